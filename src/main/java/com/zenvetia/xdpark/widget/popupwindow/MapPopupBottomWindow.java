/*
 * Bottom sheet of the map's "更多" menu: the further kinds of places (setMenuData; each item's id
 * is its map poi type) in a grid. A tap on a kind reports its id (onMenuClick); the close icon,
 * once setBackClick has wired it, reports onBack.
 */
package com.zenvetia.xdpark.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its items in a grid inside the inflated pop_map_menu. The inner adapter reads menuItems
 * and checkClickListener only when it binds a row or a row is tapped, so data and listener may be
 * set in either order.
 */
public class MapPopupBottomWindow extends PopupWindow {

    public final Activity mActivity;
    public final View ivBack;
    /**
     * Read directly by MenuAdapter and changed only through setMenuData, which replaces the
     * contents and then notifies the adapter.
     */
    public final List<MenuItem> menuItems = new ArrayList<>();
    public final MenuAdapter menuAdapter = new MenuAdapter();
    /**
     * May be null: menu taps then do nothing, and the close icon (once wired) just dismisses the
     * sheet.
     */
    public CheckClickListener checkClickListener;

    public MapPopupBottomWindow(Activity activity, Context context) {
        super(context);
        this.mActivity = activity;
        View root = LayoutInflater.from(context).inflate(R.layout.pop_map_menu, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background set (transparent, colour 0),
        // lets a tap outside the sheet or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.PopupwindowProduct);
        ivBack = root.findViewById(R.id.iv_map_menu_back);
        RecyclerView recyclerView = root.findViewById(R.id.rv_map_menu);
        // Four kinds per row, filled row by row: six items give a row of four and then a row of
        // two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(menuAdapter);
    }

    public void setCheckClickListener(CheckClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    /**
     * The close icon reports onBack.
     */
    public void setBackClick() {
        // The listener is read at tap time, not when this is wired. With a listener set, the sheet
        // is not dismissed here, so onBack must close it itself. Until setBackClick is called, the
        // icon does nothing.
        ivBack.setOnClickListener(v -> {
            if (checkClickListener != null) {
                checkClickListener.onBack();
            } else {
                dismiss();
            }
        });
    }

    public void setMenuData(List<MenuItem> items) {
        // Elements are copied into menuItems, so later changes to the caller's list are not shown.
        // A null list leaves an empty grid.
        menuItems.clear();
        if (items != null) {
            menuItems.addAll(items);
        }
        // The whole grid is redrawn, because every position may have changed.
        menuAdapter.notifyDataSetChanged();
    }

    public void onShow(View parent) {
        // Unlike the product sheets, this one does not dim the activity.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface CheckClickListener {

        void onBack();

        /**
         * @param position 所选种类的 map poi type
         */
        void onMenuClick(int position);
    }

    public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code with no layout. The height is 44dp in pixels: at density 3,
            // 44 × 3 = 132 px.
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (44 * parent.getResources().getDisplayMetrics().density)));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(parent.getResources().getColor(R.color.textColorFirst_Day));
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MenuItem item = menuItems.get(position);
            ((TextView) holder.itemView).setText(item.getName());
            // Set on every bind because row views are recycled. The lambda captures this bind's
            // item, so onMenuClick receives the item's id, not its grid position.
            holder.itemView.setOnClickListener(v -> {
                if (checkClickListener != null) {
                    checkClickListener.onMenuClick(item.getItemId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return menuItems.size();
        }
    }
}
