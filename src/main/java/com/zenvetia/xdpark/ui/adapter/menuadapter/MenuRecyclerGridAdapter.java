/*
 * The home page's service grid: each cell shows a menu item's icon and name. The charging service
 * (id 27) also shows the state of the user's charging: a badge while charging (state 1) and an
 * arrears badge when a charge is left to pay (state 2). A tap reports the item and its position.
 */
package com.zenvetia.xdpark.ui.adapter.menuadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemMenuGridBinding;
import com.zenvetia.xdpark.model.MenuItem;
import com.zenvetia.xdpark.net.bean.GetChargeStateResponse;
import com.zenvetia.xdpark.widget.advrecyclerview.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuRecyclerGridAdapter extends RecyclerView.Adapter<MenuRecyclerGridAdapter.GridHolder> {

    /**
     * 充电服务的菜单 id
     */
    public static final int ID_CHARGE = 27;

    public final List<MenuItem> mRecyclerItems = new ArrayList<>();
    public OnRecyclerItemClickListener<MenuItem> mOnRecyclerItemClickListener;
    public GetChargeStateResponse mGetChargeStateResponse;

    public MenuRecyclerGridAdapter(List<MenuItem> recyclerItems) {
        if (recyclerItems != null) {
            mRecyclerItems.addAll(recyclerItems);
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener<MenuItem> listener) {
        mOnRecyclerItemClickListener = listener;
    }

    public void setGetChargeStateResponse(GetChargeStateResponse getChargeStateResponse) {
        mGetChargeStateResponse = getChargeStateResponse;
    }

    /**
     * Shows these items instead, and lays the grid out again.
     */
    public void updateRecyclerItems(RecyclerView recyclerView, List<MenuItem> recyclerItems) {
        mRecyclerItems.clear();
        if (recyclerItems != null) {
            mRecyclerItems.addAll(recyclerItems);
        }
        notifyDataSetChanged();
        recyclerView.requestLayout();
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridHolder(ItemMenuGridBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, int position) {
        MenuItem item = mRecyclerItems.get(position);
        ItemMenuGridBinding binding = holder.binding;
        binding.desc.setText(item.getName());
        loadMenuIcon(binding.pic, item);
        binding.ivHomeHot.setVisibility(View.GONE);
        binding.rlGx.setVisibility(View.GONE);
        binding.rlYuyue.setVisibility(View.GONE);
        boolean charge = item.getItemId() == ID_CHARGE && mGetChargeStateResponse != null;
        binding.ivCdzNew.setVisibility(charge && mGetChargeStateResponse.getState() == 1 ? View.VISIBLE : View.GONE);
        binding.ivQianfeiNew.setVisibility(charge && mGetChargeStateResponse.getState() == 2 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnRecyclerItemClickListener != null) {
                int adapterPosition = holder.getAdapterPosition();
                mOnRecyclerItemClickListener.onItemClick(v, item, adapterPosition, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecyclerItems.size();
    }

    /**
     * The icon of a menu item: the server's image when icon is a url, else the drawable of that
     * name (e.g. "add"), else the default picture.
     */
    public static void loadMenuIcon(ImageView view, MenuItem item) {
        String icon = item.getIcon();
        if (icon != null && icon.startsWith("http")) {
            ILFactory.getLoader().loadNet(view, icon, new ILoader.Options(R.drawable.new_default, R.drawable.new_default));
            return;
        }
        Context context = view.getContext();
        int resId = icon == null ? 0 : context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        view.setImageResource(resId != 0 ? resId : R.drawable.new_default);
    }

    public static class GridHolder extends RecyclerView.ViewHolder {

        public final ItemMenuGridBinding binding;

        public GridHolder(ItemMenuGridBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
