/*
 * Binds parking-lot monthly products into item_choose_park_month rows showing the rule name, the
 * rule detail and an opening-hours line, and forwards whole-row taps to the base adapter's
 * item-click listener with TAG_VIEW. The opening hours follow the same rules as the one-card
 * product list but are read through TimePeriodBean: "0" means all day, and "1" means the periods
 * are built from the product's open-time JSON.
 */
package com.zenvetia.xdpark.ui.adapter.onecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemChooseParkMonthBinding;
import com.zenvetia.xdpark.model.ParkpotVipProduct;
import com.zenvetia.xdpark.model.TimePeriodBean;

public class ChooseParkMonthAdapter extends SimpleRecAdapter<ParkpotVipProduct, SimpleRecBindingViewHolder<ItemChooseParkMonthBinding>> {
    public final Context mcontext;
    public static final int TAG_VIEW = 0;
    public static final int TAG_INFORMATION = 1;


    public ChooseParkMonthAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_park_month;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemChooseParkMonthBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<ItemChooseParkMonthBinding>(view);
    }

    @Override
    public void onBindViewHolder(final SimpleRecBindingViewHolder<ItemChooseParkMonthBinding> holder, final int position) {
        final ParkpotVipProduct bean = data.get(position);
        // An empty or null name or detail becomes "", so every bind writes a value and a recycled
        // row does not keep text from an earlier product.
        holder.getBinding().tvProductName.setText(TextUtils.isEmpty(bean.getRuleName()) ? "" : bean.getRuleName());
        holder.getBinding().tvProductDetail.setText(TextUtils.isEmpty(bean.getRuleDetial()) ? "" : bean.getRuleDetial());


        // The listener captures the position and bean of this bind and checks for a registered
        // listener only when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, bean, TAG_VIEW, holder);
                }
            }
        });

        // Only the values "0" and "1" set tvTime; any other value leaves the field without new
        // text in this bind.
        if (bean.getIsDayparking().equals("0")) {
            holder.getBinding().tvTime.setText("00:00-24:00");
        } else if (bean.getIsDayparking().equals("1")) {
            String time = "";
            if (!StringUtils.isEmpty(bean.getOpenTimeJson())) {
                TimePeriodBean obj = JsonUtil.json2Obj(bean.getOpenTimeJson(), TimePeriodBean.class);
                if (obj != null) {
                    // Each period is appended only when its state is "1". A holiday period after a
                    // workday period gets a leading space, as in "工作日:07:00-19:00
                    // 节假日:08:00-20:00". An empty JSON, a failed parse or both states off leave
                    // time as "", which clears the field.
                    if (obj.getWorkdayState().equals("1")) {
                        time = "工作日:" + obj.getWorkdayStarttime() + "-" + obj.getWorkdayEndtime();
                    }
                    if (obj.getHolidayState().equals("1")) {
                        if (time.length() > 0) {
                            time = time + " 节假日:" + obj.getHolidayStarttime() + "-" + obj.getHolidayEndtime();
                        } else {
                            time = time + "节假日:" + obj.getHolidayStarttime() + "-" + obj.getHolidayEndtime();
                        }
                    }

                }
            }
            holder.getBinding().tvTime.setText(time);
        }
    }


}
