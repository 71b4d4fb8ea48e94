/*
 * Renders a user's one-card monthly records into item_one_card_record rows. Each row shows the
 * plate, the product name, the validity range, the payment time and the fee passed through
 * fen2yuan, plus a status label and the action views that status allows. The status is chosen in a
 * fixed order: a refund type that is neither empty nor "0" wins over everything else. Otherwise
 * the state code picks the label and its color, and the freeze flag decides whether the seal
 * button appears. Every actionable view forwards its taps to the base adapter's item-click
 * listener with one of the TAG_ constants, so the owning screen tells the actions apart by tag.
 * The caller-set type only matters for rows in state "1".
 */
package com.zenvetia.xdpark.ui.adapter.onecard;

import android.content.Context;
import android.view.View;

import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.databinding.ItemOneCardRecordBinding;
import com.zenvetia.xdpark.model.OneCardRecord;

public class OneCardRecordAdapter extends SimpleRecAdapter<OneCardRecord, SimpleRecBindingViewHolder<ItemOneCardRecordBinding>> {
    /**
     * Values passed as the third argument of onItemClick. Each one names the view whose tap
     * produced the callback, and the listener has to switch on these same numbers.
     */
    public static final int TAG_VIEW = 0;
    public static final int TAG_GENDUO_VIEW = 1;
    public static final int TAG_CLICKMORE_VIEW = 2;
    public static final int TAG_XB_VIEW = 3;
    public static final int TAG_FENCUN_VIEW = 4;
    public static final int TAG_BHYY_VIEW = 5;
    /**
     * Compared with "1" when a state "1" row is bound. It starts as "", so an adapter whose type
     * was never set takes the path that attaches no tvXb listener.
     */
    public String type = "";

    public OneCardRecordAdapter(Context context) {
        super(context);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_one_card_record;
    }

    @Override
    public SimpleRecBindingViewHolder<ItemOneCardRecordBinding> newViewHolder(View view) {
        return new SimpleRecBindingViewHolder<ItemOneCardRecordBinding>(view);
    }

    @Override
    public void onBindViewHolder(final SimpleRecBindingViewHolder<ItemOneCardRecordBinding> holder, final int position) {
        final OneCardRecord bean = data.get(position);

        holder.getBinding().tvMonthlyCarHphm.setText("" + StringUtils.getStrByEmpty(bean.getPlate_no()));

        holder.getBinding().tvMonthlyParkPotName.setText("包月产品：" + StringUtils.getStrByEmpty(bean.getRule_name()));
        // Either date may be missing; getStrByEmpty is applied to both before they are joined with
        // 至.
        holder.getBinding().tvMonthlyTime.setText("包月时间：" + StringUtils.getStrByEmpty(bean.getValid_startdate()) + "至" + StringUtils.getStrByEmpty(bean.getValid_enddate()));
        holder.getBinding().tvMonthlyCarRecordDate.setText(StringUtils.getStrByEmpty(bean.getPaytime()));
        holder.getBinding().tvMonthlyRecordAmount.setText("￥" + StringUtils.fen2yuan(bean.getVip_fee()));
        // The "more" listener is attached on every bind regardless of status.
        holder.getBinding().tvGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, bean, TAG_CLICKMORE_VIEW, holder);
                }
            }
        });
        // These two blocks are reset on every bind because rows are recycled. The branches below
        // only hide them again and never show them.
        holder.getBinding().llGengduo.setVisibility(View.GONE);
        holder.getBinding().llXF.setVisibility(View.GONE);
        // A refund overrides every other state
        if (!StringUtils.isEmpty(bean.getVip_refund_type()) && !bean.getVip_refund_type().equals("0")) {
            // An empty or "0" refund type falls through to the state codes. Any other value, for
            // example "1", shows 已退款 in red and hides both the seal block and the reason button.
            holder.getBinding().tvStatus.setText("已退款");
            holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.red_f13333));
            holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
            holder.getBinding().llFenCun.setVisibility(View.GONE);
            holder.getBinding().tvBhReson.setVisibility(View.GONE);
        } else {
            // A null state hides the label, the seal block and the reason button, the same as an
            // unrecognised code. The codes handled are "0" to "5" and "7"; "6" or anything else
            // falls to the final else.
            if (bean.getState() != null) {
                // In state "0" the label is grey. A freeze flag of "1" shows the seal block with
                // the text 封存, and an empty flag or any other value hides it; state "1" applies
                // the same rule.
                if (bean.getState().equals("0")) {
                    holder.getBinding().llGengduo.setVisibility(View.GONE);
                    holder.getBinding().tvStatus.setText("未开始");
                    holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.CCCCCC));
                    holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                    holder.getBinding().tvBhReson.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(bean.getIs_freeze())) {
                        if (bean.getIs_freeze().equals("1")) {
                            holder.getBinding().llFenCun.setVisibility(View.VISIBLE);
                            holder.getBinding().tvFenCun.setVisibility(View.VISIBLE);
                            holder.getBinding().tvFenCun.setText("封存");
                            holder.getBinding().tvBhReson.setVisibility(View.GONE);
                        } else {
                            holder.getBinding().llFenCun.setVisibility(View.GONE);
                        }
                    } else {
                        holder.getBinding().llFenCun.setVisibility(View.GONE);
                    }
                } else if (bean.getState().equals("1")) {
                    holder.getBinding().tvStatus.setText("进行中");
                    holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.cF78812));
                    holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                    holder.getBinding().tvBhReson.setVisibility(View.GONE);
                    // With type "1", llXF stays hidden and tvXb gets a listener that reports
                    // TAG_XB_VIEW. With any other type, this bind sets no tvXb listener.
                    if (getType().equals("1")) {
                        holder.getBinding().llXF.setVisibility(View.GONE);
                        holder.getBinding().tvXb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (getRecItemClick() != null) {
                                    getRecItemClick().onItemClick(position, bean, TAG_XB_VIEW, holder);
                                }
                            }
                        });
                    }
                    if (!StringUtils.isEmpty(bean.getIs_freeze())) {
                        if (bean.getIs_freeze().equals("1")) {
                            holder.getBinding().llFenCun.setVisibility(View.VISIBLE);
                            holder.getBinding().tvFenCun.setVisibility(View.VISIBLE);
                            holder.getBinding().tvFenCun.setText("封存");
                            holder.getBinding().tvBhReson.setVisibility(View.GONE);
                        } else {
                            holder.getBinding().llFenCun.setVisibility(View.GONE);
                        }
                    } else {
                        holder.getBinding().llFenCun.setVisibility(View.GONE);
                    }
                } else if (bean.getState().equals("2")) {
                    // States "2", "3" and "4" differ only in their label text; all three use the
                    // orange color and hide the seal block and the reason button.
                    holder.getBinding().tvStatus.setText("封存待审核");
                    holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.cF78812));
                    holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                    holder.getBinding().llFenCun.setVisibility(View.GONE);
                    holder.getBinding().tvBhReson.setVisibility(View.GONE);
                } else if (bean.getState().equals("3")) {
                    holder.getBinding().tvStatus.setText("已封存");
                    holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.cF78812));
                    holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                    holder.getBinding().llFenCun.setVisibility(View.GONE);
                    holder.getBinding().tvBhReson.setVisibility(View.GONE);
                } else if (bean.getState().equals("4")) {
                    holder.getBinding().tvStatus.setText("封存中");
                    holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.cF78812));
                    holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                    holder.getBinding().llFenCun.setVisibility(View.GONE);
                    holder.getBinding().tvBhReson.setVisibility(View.GONE);
                } else if (bean.getState().equals("5")) {
                    // State "5" is the only state that shows the reason button. Within it, a
                    // freeze flag of "1" relabels the seal button 重发封存, while any other value
                    // hides that button even though its block stays visible.
                    holder.getBinding().tvStatus.setText("封存未通过");
                    holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.red_f13333));
                    holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                    holder.getBinding().llFenCun.setVisibility(View.VISIBLE);
                    holder.getBinding().tvBhReson.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(bean.getIs_freeze())) {
                        if (bean.getIs_freeze().equals("1")) {
                            holder.getBinding().tvFenCun.setVisibility(View.VISIBLE);
                            holder.getBinding().tvFenCun.setText("重发封存");
                        } else {
                            holder.getBinding().tvFenCun.setVisibility(View.GONE);
                        }
                    } else {
                        holder.getBinding().tvFenCun.setVisibility(View.GONE);
                    }

                } else if (bean.getState().equals("7")) {
                    // State "7" marks the record as ended in grey, with no seal or reason actions.
                    holder.getBinding().tvStatus.setText("已结束");
                    holder.getBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.CCCCCC));
                    holder.getBinding().tvStatus.setVisibility(View.VISIBLE);
                    holder.getBinding().llFenCun.setVisibility(View.GONE);
                    holder.getBinding().tvBhReson.setVisibility(View.GONE);
                } else {
                    holder.getBinding().tvStatus.setVisibility(View.GONE);
                    holder.getBinding().llFenCun.setVisibility(View.GONE);
                    holder.getBinding().tvBhReson.setVisibility(View.GONE);
                }
            } else {
                holder.getBinding().tvStatus.setVisibility(View.GONE);
                holder.getBinding().llFenCun.setVisibility(View.GONE);
                holder.getBinding().tvBhReson.setVisibility(View.GONE);
            }
        }


        // The listeners below are set on every bind whatever the status, so they always capture
        // the position and bean of this bind; a view hidden above simply receives no taps.
        holder.getBinding().llGengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, bean, TAG_GENDUO_VIEW, holder);
                }
            }
        });

        holder.getBinding().tvFenCun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, bean, TAG_FENCUN_VIEW, holder);
                }
            }
        });
        holder.getBinding().tvBhReson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getRecItemClick() != null) {
                    getRecItemClick().onItemClick(position, bean, TAG_BHYY_VIEW, holder);
                }
            }
        });

        // A tap on a child view that has its own listener, such as tvFenCun or tvBhReson, is
        // handled by that view, so this row-level TAG_VIEW callback covers only taps elsewhere on
        // the row.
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
