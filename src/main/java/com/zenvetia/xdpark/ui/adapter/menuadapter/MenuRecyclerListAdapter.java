/*
 * The sections of the menu editor below its header: each group (EditItem) shows its title and a
 * grid of its items. While a group is in edit state (notifyShowEditChanged) its cells show an add
 * badge; a tap on the badge reports onRvAddClick, a tap on a cell reports the item to the child
 * click listener with the group's and the item's positions. Items move in and out of a group with
 * notifyChildDataAdded / notifyChildDataRemoved.
 */
package com.zenvetia.xdpark.ui.adapter.menuadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemMenuEditBinding;
import com.zenvetia.xdpark.databinding.ItemMenuGridEditBinding;
import com.zenvetia.xdpark.model.EditItem;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row of this adapter is one group from mGroups. Every bind builds a fresh ChildAdapter for
 * the row's nested grid, so any change to a group reaches its cells only through a row rebind
 * (notifyItemChanged).
 */
public class MenuRecyclerListAdapter extends RecyclerView.Adapter<MenuRecyclerListAdapter.GroupHolder> {

    /**
     * The header wrapper uses the same column count for its own grid, so the header's cells line
     * up with the groups' cells.
     */
    public static final int SPAN_COUNT = 4;

    /**
     * The list passed to the constructor is kept by reference. notifyChildDataAdded and
     * notifyChildDataRemoved change the item lists of these groups in place.
     */
    public final List<EditItem> mGroups;
    /**
     * Keyed by group name. A group with no entry counts as not in edit state.
     */
    public final Map<String, Boolean> mShowEdit = new HashMap<>();
    public OnRecyclerItemClickListener<MenuItem> mChildItemClickListener;
    public OnRvAddClickListener mOnRvAddClickListener;

    public MenuRecyclerListAdapter(List<EditItem> groups) {
        mGroups = groups;
    }

    public void setChildItemClickListener(OnRecyclerItemClickListener<MenuItem> listener) {
        mChildItemClickListener = listener;
    }

    public void setmOnRvAddClickListener(OnRvAddClickListener listener) {
        mOnRvAddClickListener = listener;
    }

    /**
     * Whether the group is in edit state (its items can be added to the home page).
     */
    public boolean getShowEdit(String group) {
        Boolean showEdit = mShowEdit.get(group);
        // The null check covers groups that never had notifyShowEditChanged called. Unboxing a
        // null Boolean would throw NullPointerException.
        return showEdit != null && showEdit;
    }

    public void notifyShowEditChanged(String group, boolean showEdit) {
        mShowEdit.put(group, showEdit);
        // The flag is stored even when no group has this name; in that case no row is refreshed.
        int position = indexOf(group);
        if (position >= 0) {
            // Rebinding the row creates a new ChildAdapter, so every cell reads getShowEdit again
            // and shows or hides its add badge.
            notifyItemChanged(position);
        }
    }

    public void notifyChildDataAdded(String group, MenuItem item) {
        int position = indexOf(group);
        if (position < 0) {
            return;
        }
        List<MenuItem> items = mGroups.get(position).getMenuItemList();
        // The duplicate check uses MenuItem.equals. Adding an item that is already present leaves
        // the list unchanged but still refreshes the row.
        if (!items.contains(item)) {
            items.add(item);
        }
        notifyItemChanged(position);
    }

    public void notifyChildDataRemoved(String group, MenuItem item) {
        int position = indexOf(group);
        if (position < 0) {
            return;
        }
        // remove(Object) drops the first equal item. An item that is not in the list changes
        // nothing, but the row is still rebound.
        mGroups.get(position).getMenuItemList().remove(item);
        notifyItemChanged(position);
    }

    private int indexOf(String group) {
        for (int i = 0; i < mGroups.size(); i++) {
            // Group names are matched by exact string equality, and the first match wins. A group
            // whose getGroup() returns null would throw here.
            if (mGroups.get(i).getGroup().equals(group)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMenuEditBinding binding = ItemMenuEditBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The grid's layout manager is set once per holder when it is created. Recycled holders
        // keep it, and onBindViewHolder only swaps the adapter.
        binding.recycler.setLayoutManager(new GridLayoutManager(parent.getContext(), SPAN_COUNT));
        return new GroupHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        EditItem group = mGroups.get(position);
        holder.binding.title.setText(group.getGroupTitle());
        // The group object and its position at bind time are captured. The position is what child
        // clicks report as the group's position.
        holder.binding.recycler.setAdapter(new ChildAdapter(group, position));
    }

    @Override
    public int getItemCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    public interface OnRvAddClickListener {

        /**
         * position is the cell's position inside its group's grid, read at tap time; it is not the
         * group's position.
         */
        void onRvAddClick(View view, MenuItem item, int position);
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {

        public final ItemMenuEditBinding binding;

        public GroupHolder(ItemMenuEditBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The grid of one group.
     */
    public class ChildAdapter extends RecyclerView.Adapter<ChildHolder> {

        public final EditItem group;
        /**
         * This is the group's index in mGroups when the row was bound. It is passed to the child
         * click listener as the first position.
         */
        public final int groupPosition;

        public ChildAdapter(EditItem group, int groupPosition) {
            this.group = group;
            this.groupPosition = groupPosition;
        }

        @NonNull
        @Override
        public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChildHolder(ItemMenuGridEditBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
            // Items are read from the group's live list, so items added by notifyChildDataAdded
            // appear on the next row rebind.
            MenuItem item = group.getMenuItemList().get(position);
            ItemMenuGridEditBinding binding = holder.binding;
            binding.desc.setText(item.getName());
            MenuRecyclerGridAdapter.loadMenuIcon(binding.pic, item);
            // The hot badge of the shared cell layout is always hidden in the editor.
            binding.ivHot.setVisibility(View.GONE);
            binding.ivAdd.setImageResource(R.drawable.feed_add);
            // The badge is decided only at bind time, so an edit-state change needs a rebind to
            // show.
            binding.ivAdd.setVisibility(getShowEdit(group.getGroup()) ? View.VISIBLE : View.GONE);
            binding.ivAdd.setOnClickListener(v -> {
                if (mOnRvAddClickListener != null) {
                    // The position is read when the tap happens, not captured at bind. It can be
                    // RecyclerView.NO_POSITION (-1) while the holder is being removed.
                    mOnRvAddClickListener.onRvAddClick(v, item, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (mChildItemClickListener != null) {
                    // Both positions are reported: for example, the third cell of the second group
                    // reports groupPosition 1 and position 2.
                    mChildItemClickListener.onItemClick(v, item, groupPosition, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A group with a null item list shows an empty grid instead of throwing.
            return group.getMenuItemList() == null ? 0 : group.getMenuItemList().size();
        }
    }

    public static class ChildHolder extends RecyclerView.ViewHolder {

        public final ItemMenuGridEditBinding binding;

        public ChildHolder(ItemMenuGridEditBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
