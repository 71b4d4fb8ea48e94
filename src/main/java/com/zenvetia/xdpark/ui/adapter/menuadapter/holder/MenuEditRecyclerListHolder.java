/*
 * The header section of the menu editor: its title, the edit / done switch and the grid of the
 * items shown on the home page (item_menu_edit_header).
 */
package com.zenvetia.xdpark.ui.adapter.menuadapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;

public class MenuEditRecyclerListHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView tvEdit;
    public final RecyclerView recycler;

    public MenuEditRecyclerListHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        tvEdit = itemView.findViewById(R.id.tv_edit);
        recycler = itemView.findViewById(R.id.recycler);
    }
}
