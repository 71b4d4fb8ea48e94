/*
 * The rows of the main screen's side drawer: one line of text per row; a tap reports the row's
 * position.
 */
package com.zenvetia.xdpark.ui.adapter.gloableadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;

import java.util.List;

/**
 * Builds its rows in code instead of inflating a layout: each row is a bare TextView that is also
 * the holder's only view.
 */
public class ItemInformationAdapter extends RecyclerView.Adapter<ItemInformationAdapter.ItemHolder> {

    /**
     * Held by reference and may be null, in which case getItemCount reports 0 rows.
     */
    public final List<String> items;
    public final Context context;
    public ItemClickListener itemClickListener;

    public ItemInformationAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // The height is 48dp turned into pixels and truncated by the int cast, e.g. density 2.0
        // gives 96 px and 1.5 gives 72 px.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        view.setGravity(Gravity.CENTER_VERTICAL);
        // The size is in sp, so it follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(context.getResources().getColor(R.color.textColorFirst_Day));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.textView.setText(items.get(position));
        // getAdapterPosition is read when the row is tapped, so the index reported matches the
        // row's place in items at that moment.
        holder.textView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Callback that receives the tapped row's index into items.
     */
    public interface ItemClickListener {

        void OnItemClick(int position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public ItemHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
