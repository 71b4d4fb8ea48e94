/*
 * Puts the header section (the items shown on the home page, MenuEditRecyclerListHolder) above
 * the sections of a MenuRecyclerListAdapter. The header's "编辑" switch reports onEditClick with
 * 1 and turns the header grid into edit view (delete badges, and dragging to reorder when
 * setEditable(true)); in edit view it reads "完成" and reports 0, and setFinishView ends the edit
 * view. A drag that changes the order saves the new order of the home page items (MenuHelper) and
 * is reported by isHasDragChanged.
 */
package com.zenvetia.xdpark.ui.adapter.menuadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.EditItem;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.ui.adapter.menuadapter.holder.MenuEditRecyclerListHolder;
import com.zenvetia.xdpark.widget.advrecyclerview.MenuHelper;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;

import java.util.Collections;
import java.util.List;

/**
 * Adds at most one header row at position 0. Every inner position is shifted by headerCount(),
 * which is 1 once addHeader has run and 0 before.
 */
public class MenuRecyclerListHeaderWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * MenuRecyclerListAdapter does not override getItemViewType, so its rows have type 0.
     * Integer.MIN_VALUE cannot collide with that.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;

    public final MenuRecyclerListAdapter mInnerAdapter;
    /**
     * While this is null there is no header row, and positions pass to the inner adapter
     * unshifted.
     */
    public EditItem mHeader;
    /**
     * Created only in addHeader. notifyChildDataAdded, notifyChildDataRemoved, setFinishView and
     * bindHeader dereference it, so addHeader must run first.
     */
    public MenuHeaderRecyclerGridAdapter mHeaderAdapter;
    /**
     * The listeners are kept here so addHeader can hand them to a header adapter created later.
     * The setters also forward them to an existing one, so the setters and addHeader may be called
     * in either order.
     */
    public OnRecyclerItemClickListener<MenuItem> mOnChildItemClickListener;
    public MenuHeaderRecyclerGridAdapter.OnDeleteClickListener mOnDeleteClickListener;
    public OnEditClickListener mOnEditClickListener;

    /**
     * Whether the header items may be dragged into a new order.
     */
    public boolean mEditable = true;
    /**
     * Read on every header rebind so the switch text matches the state. It is set true by the
     * switch tap and false by setFinishView.
     */
    public boolean mIsEditing;
    /**
     * Nothing in this class sets it back to false once set, so after any drag step it stays true
     * for the adapter's life.
     */
    public boolean mHasDragChanged;
    /**
     * Built lazily by attachDrag and reused on later edits. setFinishView only detaches it;
     * releaseDragManager also drops it.
     */
    public ItemTouchHelper mDragHelper;

    public MenuRecyclerListHeaderWrapper(MenuRecyclerListAdapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Inner changes are forwarded shifted by the header. For example, when the inner adapter
        // changes group 0 and a header is present, wrapper row 1 is refreshed.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }
        });
    }

    public void setEditable(boolean editable) {
        // Takes effect on the next tap on the switch, because attachDrag is only called from that
        // tap.
        mEditable = editable;
    }

    public void setOnChildItemClickListener(OnRecyclerItemClickListener<MenuItem> listener) {
        mOnChildItemClickListener = listener;
        if (mHeaderAdapter != null) {
            mHeaderAdapter.setOnChildItemClickListener(listener);
        }
    }

    public void setOnDeleteClickListener(MenuHeaderRecyclerGridAdapter.OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
        if (mHeaderAdapter != null) {
            mHeaderAdapter.setOnDeleteClickListener(listener);
        }
    }

    public void setmOnEditClickListener(OnEditClickListener listener) {
        mOnEditClickListener = listener;
    }

    public void addHeader(EditItem header) {
        mHeader = header;
        mHeaderAdapter = new MenuHeaderRecyclerGridAdapter(header.getMenuItemList());
        mHeaderAdapter.setOnChildItemClickListener(mOnChildItemClickListener);
        mHeaderAdapter.setOnDeleteClickListener(mOnDeleteClickListener);
        // A full refresh is used because the row count goes from 0 to 1 headers. Calling addHeader
        // again replaces the header adapter and its grid.
        notifyDataSetChanged();
    }

    public MenuHeaderRecyclerGridAdapter getAdapter() {
        return mHeaderAdapter;
    }

    public void notifyChildDataAdded(MenuItem item) {
        // The new item is appended, so the inserted position is the last index. For example, 4
        // items plus one gives position 4.
        List<MenuItem> items = mHeaderAdapter.getRecyclerItems();
        if (!items.contains(item)) {
            items.add(item);
            mHeaderAdapter.notifyItemInserted(items.size() - 1);
        }
    }

    public void notifyChildDataRemoved(MenuItem item) {
        List<MenuItem> items = mHeaderAdapter.getRecyclerItems();
        // The index is taken before removal because notifyItemRemoved needs the old position.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            mHeaderAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Ends the header's edit view: no badges, no dragging, the switch reads "编辑" again.
     */
    public void setFinishView(MenuEditRecyclerListHolder holder) {
        // Only the given holder's views and the header adapter are updated, with no notify call.
        // The holder passed must be the header holder currently bound.
        mIsEditing = false;
        holder.tvEdit.setText("编辑");
        mHeaderAdapter.setShowEdit(false);
        if (mDragHelper != null) {
            // Attaching to null stops dragging. The helper is kept, so the next edit reattaches
            // the same one.
            mDragHelper.attachToRecyclerView(null);
        }
    }

    public boolean isHasDragChanged() {
        return mHasDragChanged;
    }

    /**
     * Lets go of the header grid (the screen is closing).
     */
    public void releaseDragManager() {
        if (mDragHelper != null) {
            // With the helper cleared, the next attachDrag builds a new one.
            mDragHelper.attachToRecyclerView(null);
            mDragHelper = null;
        }
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When a header exists, only position 0 is below headerCount().
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Other positions map back to the inner adapter; for example, wrapper position 3 becomes
        // inner group 2.
        return mInnerAdapter.getItemViewType(position - headerCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            MenuEditRecyclerListHolder holder = new MenuEditRecyclerListHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu_edit_header, parent, false));
            // The header grid gets the same four columns as the group grids.
            holder.recycler.setLayoutManager(new GridLayoutManager(parent.getContext(), MenuRecyclerListAdapter.SPAN_COUNT));
            return holder;
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are dispatched by holder class. Every non-header holder comes from the inner
        // onCreateViewHolder, so the cast below holds.
        if (holder instanceof MenuEditRecyclerListHolder) {
            bindHeader((MenuEditRecyclerListHolder) holder);
        } else {
            mInnerAdapter.onBindViewHolder((MenuRecyclerListAdapter.GroupHolder) holder, position - headerCount());
        }
    }

    private void bindHeader(MenuEditRecyclerListHolder holder) {
        holder.title.setText(mHeader.getGroupTitle());
        // Restoring the text from mIsEditing keeps "完成" on a header that is rebound during edit.
        holder.tvEdit.setText(mIsEditing ? "完成" : "编辑");
        // The adapter is set only when it differs, so a rebind does not reset the header grid's
        // views.
        if (holder.recycler.getAdapter() != mHeaderAdapter) {
            holder.recycler.setAdapter(mHeaderAdapter);
        }
        // The listener is set again on every bind and captures the holder just bound.
        holder.tvEdit.setOnClickListener(v -> {
            if (!mIsEditing) {
                // Entering edit view shows the badges first, attaches dragging only when
                // mEditable, and then reports 1.
                mIsEditing = true;
                holder.tvEdit.setText("完成");
                mHeaderAdapter.setShowEdit(true);
                if (mEditable) {
                    attachDrag(holder.recycler);
                }
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onEditClick(holder, mHeaderAdapter, 1);
                }
            } else if (mOnEditClickListener != null) {
                mOnEditClickListener.onEditClick(holder, mHeaderAdapter, 0);
            } else {
                setFinishView(holder);
            }
        });
    }

    private void attachDrag(RecyclerView recyclerView) {
        if (mDragHelper == null) {
            mDragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    // Dragging is allowed in all four directions for a grid. The swipe flags are
                    // 0, so onSwiped has nothing to handle.
                    int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(drag, 0);
                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull RecyclerView.ViewHolder target) {
                    int from = viewHolder.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    List<MenuItem> items = mHeaderAdapter.getRecyclerItems();
                    // Adjacent swaps shift the cells between from and to by one, which is the same
                    // as a remove followed by an insert. For example, from 0 to 2 on [A,B,C,D]
                    // gives [B,A,C,D] and then [B,C,A,D].
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(items, i, i + 1);
                        }
                    } else {
                        for (int i = from; i > to; i--) {
                            Collections.swap(items, i, i - 1);
                        }
                    }
                    // One notifyItemMoved matches the single net move the swaps produced.
                    mHeaderAdapter.notifyItemMoved(from, to);
                    mHasDragChanged = true;
                    // The order is saved each time onMove runs, so a drag across three cells saves
                    // three times rather than once at the drop.
                    MenuHelper.savePreferFavoriteList(items);
                    // Returning true tells ItemTouchHelper that the adapter applied the move.
                    return true;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                }
            });
        }
        mDragHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return headerCount() + mInnerAdapter.getItemCount();
    }

    public interface OnEditClickListener {

        /**
         * @param isedit 1 开始编辑, 0 点完成
         */
        void onEditClick(MenuEditRecyclerListHolder holder, MenuHeaderRecyclerGridAdapter adapter, int isedit);
    }
}
