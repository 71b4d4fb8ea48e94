/*
 * Binds one-card product entries into item_choose_one_card rows. Each row shows the name, the
 * detail, the remaining count and an opening-hours line, and taps are reported through the base
 * adapter's item-click listener with a tag that says which view was tapped. The caller sets
 * oneCardCanVipDay and isshowFirst before the list binds, because onBindViewHolder reads both on
 * every bind. The day count is written into each bound product, and the flag decides whether row 0
 * carries the section header. The opening-hours text is either the fixed full-day range or is
 * built from the product's open-time JSON, parsed into TimePeriodOneCardBean.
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
import com.zenvetia.xdpark.databinding.ItemChooseOneCardBinding;
import com.zenvetia.xdpark.model.TimePeriodOneCardBean;
import com.zenvetia.xdpark.net.bean.OneCardProduct;

public class ChooseOneCardAdapter extends SimpleRecAdapter<OneCardProduct, SimpleRecBindingViewHolder<ItemChooseOneCardBinding>> {
    public final Context mcontext;
    /**
     * When true, only the row at position 0 shows the header block with its information button;
     * every other row hides it.
     */
    public boolean isshowFirst = false;
    /**
     * Copied into each product as its row is bound, so a new value only reaches products whose
     * rows are bound again after the setter call.
     */
    public int oneCardCanVipDay = 0;
    /**
     * Passed to the click listener as the tag for a tap on the whole row; TAG_INFORMATION marks a
     * tap on the header's information button instead.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_INFORMATION = 1;

    public boolean isIsshowFirst() {
        return isshowFirst;
    }

    public void setIsshowFirst(boolean isshowFirst) {
        this.isshowFirst = isshowFirst;
    }

    public int getOneCardCanVipDay() {
        return oneCardCanVipDay;
    }

    public void setOneCardCanVipDay(int oneCardCanVipDay) {
        this.oneCardCanVipDay = oneCardCanVipDay;
    }


    public ChooseOneCardAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choose_one_card;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemChooseOneCardBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<ItemChooseOneCardBinding>(view);
    }

    @Override
    public void onBindViewHolder(final SimpleRecBindingViewHolder<ItemChooseOneCardBinding> holder, final int position) {
        final OneCardProduct bean = data.get(position);
        // Writes into the product object held in data itself, so the product already carries the
        // current day count when a click hands it to the listener.
        bean.setCanvip_days_card(oneCardCanVipDay);

        holder.getBinding().tvProductName.setText(TextUtils.isEmpty(bean.getRule_name()) ? "" : bean.getRule_name());
        holder.getBinding().tvProductDetail.setText(TextUtils.isEmpty(bean.getRule_detail()) ? "" : bean.getRule_detail());
        holder.getBinding().tvRemain.setText("剩余数量：" + bean.getVip_remain_count());
        // "0" means open all day and shows 00:00-24:00; "1" builds the text from the JSON; any
        // other value sets no time text in this bind.
        if (bean.getIs_dayparking().equals("0")) {
            holder.getBinding().tvTime.setText("00:00-24:00");
        } else if (bean.getIs_dayparking().equals("1")) {
            String time = "";
            if (!StringUtils.isEmpty(bean.getOpen_time_json())) {
                TimePeriodOneCardBean obj = JsonUtil.json2Obj(bean.getOpen_time_json(), TimePeriodOneCardBean.class);
                if (obj != null) {
                    // Each period is added only when its state is "1". With both enabled the text
                    // reads like "工作日:08:00-18:00 节假日:09:00-17:00", with the space added only when
                    // workday text came first. If neither is enabled, or the JSON is empty or
                    // fails to parse, tvTime is set to "".
                    if (obj.getWorkday_state().equals("1")) {
                        time = "工作日:" + obj.getWorkday_starttime() + "-" + obj.getWorkday_endtime();
                    }
                    if (obj.getHoliday_state().equals("1")) {
                        if (time.length() > 0) {
                            time = time + " 节假日:" + obj.getHoliday_starttime() + "-" + obj.getHoliday_endtime();
                        } else {
                            time = time + "节假日:" + obj.getHoliday_starttime() + "-" + obj.getHoliday_endtime();
                        }
                    }

                }
            }
            holder.getBinding().tvTime.setText(time);
        }

        // Visibility is set in both branches because row views are recycled, and a header shown
        // for row 0 must be hidden when that view is reused at another position.
        if (position == 0 && isshowFirst) {
            holder.getBinding().llCardProductTitle.setVisibility(View.VISIBLE);
            holder.getBinding().tvCardProductTitle.setText("该车场支持的联合包月产品");
            holder.getBinding().tvInformation.setText("联合包月说明");
            holder.getBinding().tvInformation.getShapeDrawableBuilder().setSolidColor(mcontext.getResources().getColor(R.color.cD0F3EE)).intoBackground();
            // The listener captures the position and bean of this bind and is replaced each time
            // row 0 is bound.
            holder.getBinding().tvInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getRecItemClick() != null) {
                        getRecItemClick().onItemClick(position, bean, TAG_INFORMATION, holder);
                    }
                }
            });
        } else {
            holder.getBinding().llCardProductTitle.setVisibility(View.GONE);
        }

        // getRecItemClick is read at click time rather than at bind time, so a listener registered
        // after the rows were bound still receives the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, bean, TAG_VIEW, holder);
                }
            }
        });
    }


}
