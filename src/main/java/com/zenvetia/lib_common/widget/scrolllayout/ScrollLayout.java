/*
 * Moves all children together by translationY. The offset is the sheet's hidden height: 0 when
 * open, the view's height when gone, and height minus child_default_height in the default status.
 * Layout and setChild_default_height snap the children to the current status's offset unless a
 * drag is under way, while toggle and the end of a drag animate there. onInterceptTouchEvent
 * claims a vertical drag past the touch slop that starts on the sheet. onTouchEvent then moves the
 * children with the finger and settles them on the nearest status when the finger lifts.
 */
package com.zenvetia.lib_common.widget.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A bottom sheet: its content (the children) slides up and down over what lies behind it.
 * Status 0 shows the bottom child_default_height pixels of the sheet, status 1 shows the whole
 * sheet, status 2 hides it. When draggable, a vertical drag moves the sheet and it settles on the
 * nearest status; toggle(status) moves it there. The OnScrollChangedListener hears the sheet's
 * position while it moves (onScrollProgress, the hidden height in px) and each new status it
 * settles on (onScrollChange).
 */
public class ScrollLayout extends FrameLayout {

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_OPENED = 1;
    public static final int STATUS_EXIT = 2;

    /**
     * Length of a settle animation in ms; the status callback is posted after the same delay.
     */
    private static final long ANIM_DURATION = 250;

    /**
     * Movement of the sheet.
     */
    public interface OnScrollChangedListener {
        void onScrollProgress(int progress);

        void onScrollChange(int currentStatus);
    }

    private OnScrollChangedListener listener;
    private int currentStatus = STATUS_DEFAULT;
    /**
     * Visible height in the default status, in px. It is 0 until set, which makes the default
     * offset the full height, so the sheet is hidden just as in exit.
     */
    private int childDefaultHeight;
    private boolean draggable = true;
    /**
     * Minimum finger travel in px before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * Y of the last down event; the slop check measures total travel from here.
     */
    private float downY;
    /**
     * Y of the previous event in onTouchEvent; each move shifts the sheet by the difference from
     * it.
     */
    private float lastY;
    /**
     * Set from a claimed drag until up or cancel. While it is set, layout and
     * setChild_default_height leave the children where the finger put them.
     */
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The height of the sheet shown in status 0 (px).
     */
    public void setChild_default_height(int height) {
        childDefaultHeight = height;
        if (!dragging) {
            applyOffset(offsetOf(currentStatus));
        }
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Moves the sheet to status (0, 1 or 2).
     */
    public void toggle(int status) {
        animateTo(status);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging) {
            applyOffset(offsetOf(currentStatus));
        }
    }

    /** The hidden height of the sheet for a status. */
    private int offsetOf(int status) {
        int height = getHeight();
        switch (status) {
            case STATUS_OPENED:
                return 0;
            case STATUS_EXIT:
                return height;
            default:
                // Clamped at 0, so a default height taller than the view shows the whole sheet.
                // For example, a height of 1200 with a default of 300 gives an offset of 900.
                return Math.max(0, height - childDefaultHeight);
        }
    }

    private int currentOffset() {
        // All children share one offset, so the first child's translation stands for the whole
        // sheet's.
        return getChildCount() == 0 ? 0 : (int) getChildAt(0).getTranslationY();
    }

    private void applyOffset(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cancelled first, so a running settle animation cannot overwrite the snapped offset.
            child.animate().cancel();
            child.setTranslationY(offset);
        }
    }

    private void animateTo(final int status) {
        int target = offsetOf(status);
        // currentStatus changes before the animation, so getCurrentStatus and any layout during
        // the slide already see the target.
        boolean changed = status != currentStatus;
        currentStatus = status;
        // With no children, or before layout, nothing moves; the status is then reported at once
        // instead of after the animation.
        if (getChildCount() == 0 || getHeight() == 0) {
            if (changed) notifyStatus();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            // Only the first child's animation reports progress, so each frame notifies once.
            child.animate().translationY(target).setDuration(ANIM_DURATION)
                    .setUpdateListener(i == 0 ? a -> notifyProgress() : null).start();
        }
        if (changed) {
            // The callback is timed by the delay, not by the animator's end. It reads
            // currentStatus when it runs rather than the status passed here.
            postDelayed(this::notifyStatus, ANIM_DURATION);
        }
    }

    private void notifyProgress() {
        if (listener != null) {
            listener.onScrollProgress(currentOffset());
        }
    }

    private void notifyStatus() {
        if (listener != null) {
            listener.onScrollChange(currentStatus);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the sheet is not draggable or has no children, normal FrameLayout dispatch applies.
        if (!draggable || getChildCount() == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts undecided; the sheet can only claim it on a move.
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The finger must be on the visible sheet, whose top sits at the offset. For
                // example, with an offset of 900, a move at y 500 is left alone.
                if (Math.abs(dy) > touchSlop && ev.getY() >= currentOffset()) {
                    // A scrolled content keeps the drag while the sheet is fully open.
                    if (currentStatus == STATUS_OPENED && dy > 0 && canContentScrollUp(ev)) {
                        // Returning false leaves the drag with the content, which can still scroll
                        // back toward its top.
                        return false;
                    }
                    // An open sheet can go no higher, so upward drags stay with the content.
                    if (currentStatus == STATUS_OPENED && dy < 0) {
                        return false;
                    }
                    dragging = true;
                    // lastY restarts here, so the first move seen by onTouchEvent does not jump by
                    // the slop distance already travelled.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches this method when no child took the touch.
                downY = event.getY();
                lastY = downY;
                // touches above the sheet belong to what lies behind it
                return event.getY() >= currentOffset();
            case MotionEvent.ACTION_MOVE:
                // Measured from the previous event rather than the down point, so the sheet
                // follows the finger step by step.
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Covers gestures this view owned from the down event, which never passed through
                // interception.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Kept between fully open (0) and fully hidden (height). For example, an
                    // offset of 880 with dy -40 gives 840, and an offset of 10 with dy -40 gives
                    // 0.
                    int offset = (int) Math.max(0, Math.min(getHeight(), currentOffset() + dy));
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setTranslationY(offset);
                    }
                    notifyProgress();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Settles on the status whose offset is closest to where the finger left the
                    // sheet.
                    animateTo(nearestStatus(currentOffset()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Only a strictly smaller distance replaces the best so far, so ties go to default first, then
     * open. For example, with height 1000 and default 300 (offset 700), an offset of 350 gives
     * distances 350, 350 and 650, so the result is default.
     */
    private int nearestStatus(int offset) {
        int best = STATUS_DEFAULT;
        int bestDistance = Math.abs(offset - offsetOf(STATUS_DEFAULT));
        for (int status : new int[]{STATUS_OPENED, STATUS_EXIT}) {
            int distance = Math.abs(offset - offsetOf(status));
            if (distance < bestDistance) {
                best = status;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Whether a view of the sheet under the touch can still scroll up (toward its start).
     */
    protected boolean canContentScrollUp(MotionEvent ev) {
        for (int i = 0; i < getChildCount(); i++) {
            // Subtracting each child's translation turns the touch y into that child's
            // untranslated layout coordinates.
            if (canScrollUpAt(getChildAt(i), ev.getX(), ev.getY() - getChildAt(i).getTranslationY())) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScrollUpAt(View view, float x, float y) {
        // x and y are in the parent's coordinates. Outside the view's layout bounds, nothing under
        // the touch counts.
        if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
            return false;
        }
        // canScrollVertically(-1) is true while a visible view is not at its top.
        if (view.getVisibility() == VISIBLE && view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Converts to the group's content coordinates: relative to its left and top, plus its
            // own scroll.
            float cx = x - view.getLeft() + view.getScrollX();
            float cy = y - view.getTop() + view.getScrollY();
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The search goes depth-first, and the first scrollable view under the point
                // answers true.
                if (canScrollUpAt(child, cx, cy - child.getTranslationY())) {
                    return true;
                }
            }
        }
        return false;
    }
}
