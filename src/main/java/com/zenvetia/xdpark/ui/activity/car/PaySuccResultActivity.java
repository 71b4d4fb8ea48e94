/*
 * Shows the result screen after a parking payment: the paid amount, a status message with optional
 * evaluation buttons, and an ad carousel built from locally cached data. A caller opens it through
 * start, which packs the payment details into Intent extras and keeps the evaluation callback in a
 * static field. initData unpacks those extras into fields, and initView then uses them to set the
 * amount, choose a message layout in setPayContentView and build the banner in setBannerLayout.
 * Every closing button first posts refresh events on the event bus before the activity finishes.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityPaysuccResultBinding;
import com.zenvetia.xdpark.model.Appad;
import com.zenvetia.xdpark.ui.adapter.banner.BannerAppadAdapter;
import com.zenvetia.xdpark.utils.RotationUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 路侧支付成功活动
 */
public class PaySuccResultActivity extends AppActivity {
    /**
     * Extra keys shared by start, which writes them, and initData, which reads them back, so both
     * sides always use the same names.
     */
    public static final String INTENT_KEY_FROMPAGE = "frompage";
    public static final String INTENT_KEY_PARKTYPE = "parktype";
    public static final String INTENT_KEY_ISEVALUTE = "isevalute";
    public static final String INTENT_KEY_AMOUNT = "amount";
    public static final String INTENT_KEY_PAYMENTDISCOUNT = "paymentdiscount";
    public static final String INTENT_KEY_FREETIME = "freetime";//免费时长
    public static final String INTENT_KEY_ROADORPARK = "roadorpark";//0是路侧
    /**
     * Static, so it is shared by every instance: each call to start replaces it, and the last
     * caller's listener is the one the evaluate button uses.
     */
    public static OnResultListener mListener;
    /**
     * These fields keep their declared defaults until initData copies the extras into them.
     */
    public int frompage;
    public int parktype;
    public String is_evaluate;
    public int amount;
    public int freetime = 0;
    public int roadorpark = 0;
    public int paymentdiscount = 0;// 折扣减免费用

    /**
     * Set by initView and used by every later view update, so no view code may run before
     * initView.
     */
    public ActivityPaysuccResultBinding binding;
    public RequestViewModel requestViewModel;
    public BannerAppadAdapter bannerAppadAdapter;
    /**
     * Holds the banner style from the first ad; setBannerLayout turns any value other than "2" or
     * "3" into "1".
     */
    public String ad_size = "1";
    /**
     * Starts empty, so if the cached data has no "ad_7" entry the banner stays hidden.
     */
    public List<Appad> appadList = new ArrayList<>();

    /**
     * 跳转首页支付成功状态页（路侧支付完成）
     *
     * @param activity
     */
    public static void start(BaseActivity activity, int frompage, int parktype, String is_evaluate, int amount, int paymentdiscount, int freetime, OnResultListener listener) {
        // Shorter overload that always passes 0 for roadorpark, so setPayContentView uses the "场"
        // wording.
        start(activity, frompage, parktype, is_evaluate, amount, paymentdiscount, 0, freetime, listener);
    }

    /**
     * 跳转首页支付成功状态页（路侧支付完成）
     * 路侧/停车返回 (除去路侧和停车到期展示二维码的主订单)
     * roadorpark
     *
     * @param activity
     */
    public static void start(BaseActivity activity, int frompage, int parktype, String is_evaluate, int amount, int paymentdiscount, int roadorpark, int freetime, OnResultListener listener) {
        Intent intent = new Intent(activity, PaySuccResultActivity.class);
        intent.putExtra(INTENT_KEY_FROMPAGE, frompage);
        intent.putExtra(INTENT_KEY_PARKTYPE, parktype);
        intent.putExtra(INTENT_KEY_ISEVALUTE, is_evaluate);
        intent.putExtra(INTENT_KEY_AMOUNT, amount);
        intent.putExtra(INTENT_KEY_PAYMENTDISCOUNT, paymentdiscount);
        intent.putExtra(INTENT_KEY_FREETIME, freetime);
        intent.putExtra(INTENT_KEY_ROADORPARK, roadorpark);
        // Stored before the activity starts, because the new instance reads the listener from this
        // static field rather than from the Intent.
        mListener = listener;
        activity.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        // Assigns the typed view model to the field and also returns it, so later code can use
        // requestViewModel without a cast.
        return requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
    }

    @Override
    public void initView() {
        // The fields read below are only filled in by initData, so initData must already have run
        // for the amount and status to be correct.
        binding = this.setContentViewByDb();
        //初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
        // For entry page 0 with a non-zero discount, the discount value is shown instead of the
        // amount. For example, frompage 0, amount 1000 and paymentdiscount 300 pass 300 to
        // fen2yuan, while frompage 1 with the same values passes 1000.
        if (frompage == 0 && paymentdiscount != 0) {
            binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(paymentdiscount));
        } else {
            binding.tvPayAmount.setText("￥" + StringUtils.fen2yuan(amount));
        }

        // Runs before the banner setup; it only changes the message and button views, not the
        // banner views.
        setPayContentView();

        setBannerLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paysucc_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing extra gives -1, which matches no branch in RxViewClick, so the finish
            // button then only posts refresh events and leaves the page open.
            frompage = getIntent().getIntExtra(INTENT_KEY_FROMPAGE, -1);
            parktype = getIntent().getIntExtra(INTENT_KEY_PARKTYPE, 0);
            // May be null when the extra is absent; setPayContentView checks it with isEmpty or a
            // constant-first equals before using it.
            is_evaluate = getIntent().getStringExtra(INTENT_KEY_ISEVALUTE);
            amount = getIntent().getIntExtra(INTENT_KEY_AMOUNT, 0);
            paymentdiscount = getIntent().getIntExtra(INTENT_KEY_PAYMENTDISCOUNT, 0);
            freetime = getIntent().getIntExtra(INTENT_KEY_FREETIME, 0);
            roadorpark = getIntent().getIntExtra(INTENT_KEY_ROADORPARK, 0);
        }
    }

    @Override
    public void setListener() {
        // Only these three views get click handling, and RxViewClick tells them apart by comparing
        // references.
        setRxViewClickListener(binding.tvFinish, binding.tvOk, binding.tvCancel);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // The finish button refreshes records first and then posts one event code chosen only by
        // frompage. The values 3, 5 and anything above 10 match no branch and do not finish the
        // activity.
        if (view == binding.tvFinish) {
            refreshParkrecord();
            if (frompage == 0) {//扫码入场
                finish();
            } else if (frompage == 1) {//扫码离场
                BusFactory.getBus().post(new EventCenter(296));
                finish();
            } else if (frompage == 2) {//手机号入场
                BusFactory.getBus().post(new EventCenter(356));
                finish();
            } else if (frompage == 4) {//在线缴费
                BusFactory.getBus().post(new EventCenter(361));
                finish();
            } else if (frompage == 6) {//预约入场
                BusFactory.getBus().post(new EventCenter(30001));
                finish();
            } else if (frompage == 7) {//路侧离场
                BusFactory.getBus().post(new EventCenter(374));
                finish();
            } else if (frompage == 8) {//路侧离场
                BusFactory.getBus().post(new EventCenter(375));
                finish();
            } else if (frompage == 9) {
                BusFactory.getBus().post(new EventCenter(10042));
                finish();
            } else if (frompage == 10) {
                BusFactory.getBus().post(new EventCenter(10048));
                finish();
            }
        } else if (view == binding.tvOk) {
            // Refresh events are posted before the callback runs, so the other screens are asked
            // to update before the evaluation flow begins. A null listener just skips the callback
            // and still closes the page.
            refreshParkrecord();
            if (mListener != null) mListener.startEvaluateActivity();
            finish();
        } else if (view == binding.tvCancel) {
            // The cancel button posts the same refresh events as the others but no page-specific
            // event.
            refreshParkrecord();
            finish();
        }
    }

    /**
     * 刷新停车记录
     */
    public final void refreshParkrecord() {
        //刷新在线缴费页面
        BusFactory.getBus().post(new EventCenter(266));
        //刷新预约缴费页面
        BusFactory.getBus().post(new EventCenter(276));
        //刷新预约视频缴费页面
        BusFactory.getBus().post(new EventCenter(346));
        //刷新在线缴费页面
        BusFactory.getBus().post(new EventCenter(326));

    }

    /**
     * 设置支付内容
     */
    public final void setPayContentView() {
        /**
         *支付内容展示：
         * 支付完成，请在规定时间内驶离停车点，超时将重新计费
         * 本次支付有多笔业务，可前往历史停车记录进行评价
         * 支付失败，请您选择其它支付方式重新支付
         */
        int isStatus = 1;//用于显示状态，1普通，2失败，3物业展示评论，4网上评论，5普通评论（无跳转）
        // Stays empty unless a case below sets it; status 1 hides the text anyway, so an empty
        // value does no harm there.
        String strContent = "";
        if (frompage == 0) {//扫码入场
            // The setting is read again from storage every time and defaults to "0", so evaluation
            // stays off unless "1" is stored.
            Global.app_evaluate = MMKVUtils.getString("app_evaluate", "0");//从静态数据里获取平台评价设置

            String freeTime;
            // For example, freetime 15 gives "15分钟", while 0 falls back to the generic wording.
            if (freetime == 0) {
                freeTime = "规定时间";
            } else {
                freeTime = freetime + "分钟";
            }
            String unit;
            if (roadorpark == 1) {
                unit = "点";
            } else {
                unit = "场";
            }

            // Uses a constant-less equals on the global, which works because it was just set from
            // storage with a non-null default.
            if (Global.app_evaluate.equals("1")) {//开启平台评论
                if (parktype == 1) {//物业停车场
                    isStatus = 3;
                    strContent = "已完成本次停车，请在" + freeTime + "内驶离停车" + unit + "，超时将重新计费！";
                    // For parktype 1, an empty or "0" value gives the evaluate buttons (3), "1"
                    // gives the notice with a single button (5), and any other value gives status
                    // 1, which hides the message that was just built.
                    if (StringUtils.isEmpty(is_evaluate) || "0".equals(is_evaluate)) {//无评论
                        isStatus = 3;
                    } else if ("1".equals(is_evaluate)) {//有评论
                        isStatus = 5;
                    } else {
                        isStatus = 1;
                    }
                } else if (parktype == 2) {//石油系统新型渠道停车场
                    isStatus = 4;
                    strContent = "本次支付有多笔业务，可前往历史停车记录进行评价。";
                } else if (parktype == 3) {//停车宝支付平台
                    // For parktype 3 the check runs the other way round: empty or "1" hides the
                    // message, and any other value, such as "0", shows the evaluate buttons.
                    if (StringUtils.isEmpty(is_evaluate) || is_evaluate.equals("1")) {//无评论
                        isStatus = 1;
                    } else {
                        isStatus = 3;
                        strContent = "本次支付已完成，请您对本次停车服务进行评价。";
                    }
                }
            } else {//关闭平台评论
                if (parktype == 1) {//物业停车场
                    isStatus = 5;
                    strContent = "已完成本次停车，请在" + freeTime + "内驶离停车" + unit + "，超时将重新计费！";
                } else if (parktype == 2) {//石油系统新型渠道停车场
                    // Statuses 5 here keep strContent empty, so parktypes 2 and 3 show an empty
                    // visible message with the "我知道了" button.
                    isStatus = 5;
                } else if (parktype == 3) {//停车宝支付平台
                    isStatus = 5;
                }
            }
        } else {
            // Every entry page other than 0 always gets the plain layout with only the close
            // button.
            isStatus = 1;
        }

        // Each status sets all four views together: the message text and visibility, the
        // two-button bar, and the single finish button. This way no state from an earlier call can
        // remain.
        if (isStatus == 1) {//普通
            binding.tvContent.setText(strContent);
            binding.tvContent.setVisibility(View.GONE);
            binding.llBottomBtn.setVisibility(View.GONE);
            binding.tvFinish.setText("关闭");
            binding.tvFinish.setVisibility(View.VISIBLE);
        } else if (isStatus == 2) {//失败
            binding.tvContent.setText("支付失败，请您选择其它支付方式");
            binding.tvContent.setVisibility(View.GONE);
            binding.llBottomBtn.setVisibility(View.GONE);
            binding.tvFinish.setText("关闭");
            binding.tvFinish.setVisibility(View.VISIBLE);
        } else if (isStatus == 3) {//物业停车场，展示评论
            binding.tvContent.setText(strContent);
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.llBottomBtn.setVisibility(View.VISIBLE);
            binding.tvFinish.setText("关闭");
            binding.tvFinish.setVisibility(View.GONE);
        } else if (isStatus == 5) {//物业停车场，无评论
            binding.tvContent.setText(strContent);
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.llBottomBtn.setVisibility(View.GONE);
            binding.tvFinish.setText("我知道了");
            binding.tvFinish.setVisibility(View.VISIBLE);
        } else if (isStatus == 4) {//石油系统新型渠道停车场
            binding.tvContent.setText(strContent);
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.llBottomBtn.setVisibility(View.GONE);
            binding.tvFinish.setText("我知道了");
            binding.tvFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置首页轮播
     */
    public final void setBannerLayout() {
        // An empty or malformed cached value makes the JSONObject constructor throw, and the catch
        // below hides the banner area.
        String adAll = MMKVUtils.getString("ad_", "");
        try {
            JSONObject jsonObject = new JSONObject(adAll);
            if (jsonObject.has("ad_7")) {
                // Replaces the list only when the key exists; otherwise the empty list from the
                // field declaration stays and the early return runs.
                appadList = JsonUtil.json2Any(String.valueOf(jsonObject.getJSONArray("ad_7")), new TypeToken<List<Appad>>() {
                }.getType());
            }

            if (StringUtils.isEmpty(appadList)) {//数据空
                //隐藏无消息轮播页
                binding.arlPaySuccRoCh.setVisibility(View.GONE);
                return;
            }

            // Only the first ad decides the style for the whole carousel.
            ad_size = appadList.get(0).getAd_size();
            // Created only once, so a repeated call reuses the same adapter and click handler.
            if (bannerAppadAdapter == null) {
                bannerAppadAdapter = new BannerAppadAdapter(getActivity(), 10, 1);
                bannerAppadAdapter.setWidgetClick(new BannerAppadAdapter.WidgetClick() {
                    @Override
                    public void onItemClick(int position, Appad appad, BaseViewHolder<Appad> holder) {
                        // A tap hands the tapped ad to RotationUtils, which handles the navigation
                        // for it.
                        RotationUtils.RotationChartJump(PaySuccResultActivity.this, appad, new RotationUtils.UpdateCarouseListener() {
                            @Override
                            public void update(String latlng) {
                            }
                        });
                    }
                });
            }

            //设置指示器
            binding.indicatorPaySucc.setIndicatorDrawable(R.drawable.bannerview_indicator_dot_normal,R.drawable.bannerview_indicator_dot_enable);
            binding.indicatorPaySucc.setIndicatorGap(10);

            // Normalizes the style so that exactly one of the three banner views is used below.
            // For example, "5" or an empty value becomes "1".
            if (StringUtils.isEmpty(ad_size) || (!ad_size.equals("2") && !ad_size.equals("3"))) {
                ad_size = "1";
            }

            // Only the matching banner view is made visible, and only that view is given the
            // adapter and data below.
            binding.bvPaySuccRoCh1.setVisibility(ad_size.equals("1") ? View.VISIBLE : View.GONE);
            binding.bvPaySuccRoCh2.setVisibility(ad_size.equals("2") ? View.VISIBLE : View.GONE);
            binding.bvPaySuccRoCh3.setVisibility(ad_size.equals("3") ? View.VISIBLE : View.GONE);
            if (ad_size.equals("1")) {
                // Binding it to the activity lifecycle lets the banner library follow it for
                // autoplay. Autoplay uses a 5000 interval, and the built-in indicator is hidden in
                // favour of the shared external indicator.
                binding.bvPaySuccRoCh1.setLifecycleRegistry(getLifecycle())
                        .setAdapter(bannerAppadAdapter)
                        .setAutoPlay(true)
                        .setInterval(5000)
                        .setPageMargin(30)
                        .setIndicatorVisibility(View.GONE)
                        .setIndicatorView(binding.indicatorPaySucc)
                        .create(appadList);
            } else if (ad_size.equals("2")) {
                binding.bvPaySuccRoCh2.setLifecycleRegistry(getLifecycle())
                        .setAdapter(bannerAppadAdapter)
                        .setAutoPlay(true)
                        .setInterval(5000)
                        .setPageMargin(30)
                        .setIndicatorVisibility(View.GONE)
                        .setIndicatorView(binding.indicatorPaySucc)
                        .create(appadList);
            } else if (ad_size.equals("3")) {
                binding.bvPaySuccRoCh3.setLifecycleRegistry(getLifecycle())
                        .setAdapter(bannerAppadAdapter)
                        .setAutoPlay(true)
                        .setInterval(5000)
                        .setPageMargin(30)
                        .setIndicatorVisibility(View.GONE)
                        .setIndicatorView(binding.indicatorPaySucc)
                        .create(appadList);
            }

            // Reached only after a non-empty list was handed to one banner.
            binding.arlPaySuccRoCh.setVisibility(View.VISIBLE);//展示无消息轮播页
        } catch (JSONException e) {
            // Catches only JSONException, so failures from other parts of the parsing are not
            // handled here.
            binding.arlPaySuccRoCh.setVisibility(View.GONE);//隐藏无消息轮播页
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        // Returning false turns swipe-back off for this page.
        return false;
    }

    /**
     * Left empty, so the toolbar buttons do nothing here.
     */
    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void initFragmentData() {

    }

    /**
     * 评论跳转接口
     */
    public interface OnResultListener {
        /**
         * Called only from the tvOk branch of RxViewClick, just before the activity finishes.
         */
        void startEvaluateActivity();
    }
}
