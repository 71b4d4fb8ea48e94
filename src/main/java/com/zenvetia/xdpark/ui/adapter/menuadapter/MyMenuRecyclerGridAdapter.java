/*
 * The service grid of the "my" page: each cell shows a menu item's icon and name; a tap reports
 * the item and its position.
 */
package com.zenvetia.xdpark.ui.adapter.menuadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.databinding.ItemMenuGridBinding;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyMenuRecyclerGridAdapter extends RecyclerView.Adapter<MenuRecyclerGridAdapter.GridHolder> {

    /**
     * The adapter holds its own list and copies the elements in. Later changes to the caller's
     * list show only after updateRecyclerItems.
     */
    public final List<MenuItem> mRecyclerItems = new ArrayList<>();
    public OnRecyclerItemClickListener<MenuItem> mOnRecyclerItemClickListener;

    public MyMenuRecyclerGridAdapter(List<MenuItem> recyclerItems) {
        // A null list gives an empty grid.
        if (recyclerItems != null) {
            mRecyclerItems.addAll(recyclerItems);
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener<MenuItem> listener) {
        mOnRecyclerItemClickListener = listener;
    }

    public void updateRecyclerItems(RecyclerView recyclerView, List<MenuItem> recyclerItems) {
        // The old contents are cleared before the copy, so a null argument leaves the grid empty.
        mRecyclerItems.clear();
        if (recyclerItems != null) {
            mRecyclerItems.addAll(recyclerItems);
        }
        notifyDataSetChanged();
        recyclerView.requestLayout();
    }

    @NonNull
    @Override
    public MenuRecyclerGridAdapter.GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell holder and the item_menu_grid binding are shared with MenuRecyclerGridAdapter.
        return new MenuRecyclerGridAdapter.GridHolder(ItemMenuGridBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuRecyclerGridAdapter.GridHolder holder, int position) {
        MenuItem item = mRecyclerItems.get(position);
        ItemMenuGridBinding binding = holder.binding;
        binding.desc.setText(item.getName());
        MenuRecyclerGridAdapter.loadMenuIcon(binding.pic, item);
        // Every badge and extra row of the shared cell layout is hidden, so this grid shows only
        // the icon and the name.
        binding.ivHomeHot.setVisibility(View.GONE);
        binding.ivCdzNew.setVisibility(View.GONE);
        binding.ivQianfeiNew.setVisibility(View.GONE);
        binding.rlGx.setVisibility(View.GONE);
        binding.rlYuyue.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnRecyclerItemClickListener != null) {
                // The position is read at tap time. It is passed as both positions because this
                // grid has no groups; for example, cell 5 reports 5, 5.
                int adapterPosition = holder.getAdapterPosition();
                mOnRecyclerItemClickListener.onItemClick(v, item, adapterPosition, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecyclerItems.size();
    }
}
