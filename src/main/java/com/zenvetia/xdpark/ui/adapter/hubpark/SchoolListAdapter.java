/*
 * Rows of the school list of SchoolParkingActivity (item_school_park_list): the school's name and
 * address; a tap reports TAG_VIEW.
 */
package com.zenvetia.xdpark.ui.adapter.hubpark;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemSchoolParkListBinding;
import com.zenvetia.xdpark.model.SchoolInfo;

public class SchoolListAdapter extends SimpleRecAdapter<SchoolInfo, SimpleRecBindingViewHolder<ItemSchoolParkListBinding>> {

    /**
     * This is the only tag this adapter ever reports, so a listener can compare against it rather
     * than against a bare 0.
     */
    public static final int TAG_VIEW = 0;

    public SchoolListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_school_park_list;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemSchoolParkListBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(SimpleRecBindingViewHolder<ItemSchoolParkListBinding> holder, int position) {
        // The school is read from the adapter's data list at this position. The name and address
        // below both come from it.
        SchoolInfo item = data.get(position);
        holder.getBinding().tvSchoolName.setText(StringUtils.getStrByEmpty(item.getSchool_name()));
        holder.getBinding().tvSchoolAddress.setText(StringUtils.getStrByEmpty(item.getAddress()));
        // A new listener is set on every bind and replaces the one left on a recycled row. A tap
        // therefore reports the school and position of the latest bind, not a row that used this
        // view earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click callback is read when the tap happens, so nothing is reported while
                // none is set.
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, item, TAG_VIEW, holder);
                }
            }
        });
    }
}
