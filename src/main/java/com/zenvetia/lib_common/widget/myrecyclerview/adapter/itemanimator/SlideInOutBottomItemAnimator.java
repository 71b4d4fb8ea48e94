/*
 * Animates RecyclerView adds and removals as vertical slides. animateAdd and animateRemove only
 * queue holders; an added item is pushed down to its start position at once. runPendingAnimations
 * then starts every queued removal, followed by every queued add. A started holder stays in
 * running until its ViewPropertyAnimator ends or is cancelled; then its translation is reset, its
 * finish is dispatched, and the last one to finish dispatches animationsFinished. Moves and
 * changes are reported finished immediately and return false, so they get no animation.
 */
package com.zenvetia.lib_common.widget.myrecyclerview.adapter.itemanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Items slide in from the bottom of the list when added and slide out to the bottom when removed;
 * moves and changes are applied at once.
 */
public class SlideInOutBottomItemAnimator extends SimpleItemAnimator {

    /**
     * Length of each slide in ms.
     */
    private static final long DURATION = 250;

    /**
     * Its height sets how far an item slides, so distances only make sense once the list is laid
     * out.
     */
    private final RecyclerView recyclerView;
    /**
     * Holders from animateAdd, already offset downward, waiting for runPendingAnimations.
     */
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    /**
     * Holders from animateRemove, still in place, waiting for runPendingAnimations.
     */
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    /**
     * Holders whose slide has started but not finished; isRunning checks this and both pending
     * lists.
     */
    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    public SlideInOutBottomItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The slide runs from the item's top to the list's bottom, but never less than the item's
     * height. For example, a list 1000 px tall with an item at top 900 px and 200 px high gives
     * max(100, 200) = 200.
     */
    private float distance(View view) {
        return Math.max(recyclerView.getHeight() - view.getTop(), view.getHeight());
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // A holder that is already pending is dispatched finished and taken off its list first, so
        // it is queued at most once.
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The item starts below its final place; runPendingAnimations slides it back to
        // translation 0.
        holder.itemView.setTranslationY(distance(holder.itemView));
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        // Returning false tells RecyclerView that no runPendingAnimations call is needed for this
        // move.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // The old holder is finished as old. The new one is finished separately only when it is a
        // different holder, so one holder is not dispatched twice.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Removals start before adds. Each removal slides down by the distance measured now.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            start(holder, distance(holder.itemView), false);
        }
        pendingRemoves.clear();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            start(holder, 0f, true);
        }
        pendingAdds.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, float toY, final boolean add) {
        final View view = holder.itemView;
        // The holder is added to running before the start callback, so isRunning stays true until
        // finish removes it.
        running.add(holder);
        if (add) {
            dispatchAddStarting(holder);
        } else {
            dispatchRemoveStarting(holder);
        }
        ViewPropertyAnimator animator = view.animate().translationY(toY).setDuration(DURATION);
        animator.setListener(new AnimatorListenerAdapter() {
            // Makes finish run once even if the animator reports both a cancel and an end.
            private boolean done;

            @Override
            public void onAnimationCancel(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            private void finish() {
                if (done) return;
                done = true;
                // view.animate() hands back the same animator for this view, so the listener is
                // dropped to keep a later animation from calling this one.
                animator.setListener(null);
                // Leaves the view at rest, whether it slid in or out, before the holder is reused.
                view.setTranslationY(0f);
                running.remove(holder);
                if (add) {
                    dispatchAddFinished(holder);
                } else {
                    dispatchRemoveFinished(holder);
                }
                // Only the last holder to finish, with nothing pending, reports all done.
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }
        }).start();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        // Cancelling a started slide goes through its listener's finish(); holders still pending
        // are settled by the checks below.
        holder.itemView.animate().cancel();
        if (pendingAdds.remove(holder)) {
            holder.itemView.setTranslationY(0f);
            dispatchAddFinished(holder);
        }
        if (pendingRemoves.remove(holder)) {
            holder.itemView.setTranslationY(0f);
            dispatchRemoveFinished(holder);
        }
    }

    @Override
    public void endAnimations() {
        // Pending holders are settled directly. Running ones are cancelled, and their listeners
        // dispatch their finishes.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !running.isEmpty();
    }
}
