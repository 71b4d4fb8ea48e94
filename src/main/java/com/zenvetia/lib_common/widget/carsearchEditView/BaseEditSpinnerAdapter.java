/*
 * Holds every vehicle in one list and the ones that match the current filter in another; setItems
 * copies the given list and clears the filter, filter rebuilds the shown list, and getCount,
 * getItem and getView read only the shown list, so positions always refer to the filtered order.
 */
package com.zenvetia.lib_common.widget.carsearchEditView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list of an {@link EditSpinner}: the vehicles whose plate contains the typed text.
 */
public class BaseEditSpinnerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A copy of the caller's list, so later changes to that list are not seen until setItems is
     * called again.
     */
    private final List<CarInfo> items = new ArrayList<>();
    private final List<CarInfo> shown = new ArrayList<>();

    public BaseEditSpinnerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<CarInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        filter("");
    }

    /**
     * Shows the vehicles whose plate contains key (all when key is empty); false when none is left.
     */
    public boolean filter(String key) {
        shown.clear();
        // Key and plate are both upper-cased, so matching ignores case: key " ab1 " becomes "AB1"
        // and matches plate "xab12". A null plate counts as empty, so it matches only the empty
        // key.
        String k = key == null ? "" : key.trim().toUpperCase();
        for (CarInfo info : items) {
            String plate = info.getPlate_no() == null ? "" : info.getPlate_no().toUpperCase();
            if (k.isEmpty() || plate.contains(k)) {
                shown.add(info);
            }
        }
        // Lets a popup that is already open redraw with the new rows.
        notifyDataSetChanged();
        return !shown.isEmpty();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, which the item-click handler in EditSpinner checks
        // for.
        return position >= 0 && position < shown.size() ? shown.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as the TextView that simple_list_item_1 inflates; only the text
        // changes per row.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(shown.get(position).getPlate_no());
        return view;
    }
}
