/*
 * The grid of the items shown on the home page, in the menu editor's header. In edit view each
 * cell shows a delete badge; a tap on it reports onDeleteClick, a tap on the cell reports the item
 * to the child click listener.
 */
package com.zenvetia.xdpark.ui.adapter.menuadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemMenuGridFuncBinding;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuHeaderRecyclerGridAdapter extends RecyclerView.Adapter<MenuHeaderRecyclerGridAdapter.FuncHolder> {

    public final List<MenuItem> mRecyclerItems;
    public boolean mShowEdit;
    public OnRecyclerItemClickListener<MenuItem> mOnChildItemClickListener;
    public OnDeleteClickListener mOnDeleteClickListener;

    /**
     * Shows (and changes) this list itself.
     */
    public MenuHeaderRecyclerGridAdapter(List<MenuItem> recyclerItems) {
        // A null argument gets a fresh empty list, so getRecyclerItems and getItemCount never meet
        // null.
        mRecyclerItems = recyclerItems != null ? recyclerItems : new ArrayList<>();
    }

    /**
     * The live list is returned. Anyone who adds to it or removes from it has to notify the
     * adapter afterwards, or the rows drift from the data.
     */
    public List<MenuItem> getRecyclerItems() {
        return mRecyclerItems;
    }

    /**
     * All rows are rebound so that every delete badge appears or disappears together.
     */
    public void setShowEdit(boolean showEdit) {
        mShowEdit = showEdit;
        notifyDataSetChanged();
    }

    public void setOnChildItemClickListener(OnRecyclerItemClickListener<MenuItem> listener) {
        mOnChildItemClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    @NonNull
    @Override
    public FuncHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell is inflated with attachToRoot false because RecyclerView attaches it itself.
        return new FuncHolder(ItemMenuGridFuncBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FuncHolder holder, int position) {
        MenuItem item = mRecyclerItems.get(position);
        ItemMenuGridFuncBinding binding = holder.binding;
        binding.desc.setText(item.getName());
        // The icon is loaded from the server when the icon string starts with "http". Otherwise it
        // uses the drawable of that name, or new_default when there is no such drawable or the
        // icon is null.
        MenuRecyclerGridAdapter.loadMenuIcon(binding.pic, item);
        // The add and hot marks of the shared cell layout are always hidden in this grid.
        binding.ivAdd.setVisibility(View.GONE);
        binding.ivHeaderHot.setVisibility(View.GONE);
        binding.ivDelete.setImageResource(R.drawable.public_dele);
        binding.ivDelete.setVisibility(mShowEdit ? View.VISIBLE : View.GONE);
        binding.ivDelete.setOnClickListener(v -> {
            if (mOnDeleteClickListener != null) {
                // The position is read at tap time, not at bind time, so it stays correct after
                // earlier cells were deleted without a full rebind. It can be
                // RecyclerView.NO_POSITION (-1) while the holder is being removed.
                mOnDeleteClickListener.onDeleteClick(v, item, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (mOnChildItemClickListener != null) {
                // The third argument is always 0 here, and the last argument is the position read
                // at tap time.
                mOnChildItemClickListener.onItemClick(v, item, 0, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecyclerItems.size();
    }

    /**
     * This callback is called only from the delete badge, and only while the edit view shows it.
     * It receives the badge view, the item and the position read at tap time.
     */
    public interface OnDeleteClickListener {

        void onDeleteClick(View view, MenuItem item, int position);
    }

    /**
     * The holder keeps the binding so that onBindViewHolder can reach the cell's views without
     * calling findViewById.
     */
    public static class FuncHolder extends RecyclerView.ViewHolder {

        public final ItemMenuGridFuncBinding binding;

        public FuncHolder(ItemMenuGridFuncBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
