/*
 * Lets the user pick parking coupons for one or more parking records from two paged lists: a
 * non-stackable list where one coupon is chosen, and a stackable list where several can be chosen,
 * plus a choice to use none. A caller opens it with start and a Bundle; initData reads amounts,
 * ids and records from it, and each onResume rebuilds both lists and requests page 1 of each
 * through getCouponList. Adapter callbacks write the choice into currentTicketInfo or
 * currentTicketInfos, and each kind of choice clears the other. The confirm button packs the
 * choice into the result Intent, which the start callback unpacks for OnResultListener. numcan and
 * numcannot are shared by both requests, so the refresh spinner stops only after both lists have
 * answered.
 */
package com.zenvetia.xdpark.ui.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecAdapter;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.PlateNoInfo;
import com.zenvetia.xdpark.databinding.ActivityChooseticketBinding;
import com.zenvetia.xdpark.model.MaxParkRecordItem;
import com.zenvetia.xdpark.model.TicketInfoItem;
import com.zenvetia.xdpark.net.bean.TicketInfoListResponse;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsVoucherTicketActivity;
import com.zenvetia.xdpark.ui.adapter.coupon.CanAddMoreAdapter;
import com.zenvetia.xdpark.ui.adapter.coupon.CannotAddMoreAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.ChooseFooterViewTicket;
import com.zenvetia.xdpark.widget.ChooseHeaderViewCanAddTicket;
import com.zenvetia.xdpark.widget.ChooseHeaderViewTicket;
import com.zenvetia.xdpark.widget.LoadMoreFooterForSelTicket;
import com.zenvetia.xdpark.widget.XRecyclerContentLayoutMore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 选择停车券
 */
public class ChooseTicketActivity extends AppActivity {

    public static int CHOOSEFIRST;

    /**
     * Stores the bundle under INTENT_KEY_IN_ARGS, where initData reads it back. Result code -2
     * calls neither listener method. RESULT_OK calls onSucceed, even when data is null, in which
     * case every argument is null or false. Any other code, such as RESULT_CANCELED, goes to
     * onCancel.
     */
    public static void start(BaseActivity activity, Bundle bundle, ChooseTicketActivity.OnResultListener listener) {
        Intent intent = new Intent(activity, ChooseTicketActivity.class);
        intent.putExtra(INTENT_KEY_IN_ARGS, bundle);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            switch (resultCode) {
                case -2:
                    break;
                case RESULT_OK:
                    TicketInfoItem ticketInfoItem = null;
                    HashMap<String, TicketInfoItem> ticketInfoItems = null;
                    List<MaxParkRecordItem> maxParkRecordItems = null;
                    boolean unUse = false;
                    if (data != null) {
                        // Each extra is unchecked-cast and is null when absent; the record list in
                        // particular is only written when a single non-stackable coupon was
                        // chosen.
                        ticketInfoItem = (TicketInfoItem) data.getSerializableExtra(INTENT_KEY_OUT_TICKETINFO);
                        ticketInfoItems = (HashMap<String, TicketInfoItem>) data.getSerializableExtra(INTENT_KEY_OUT_TICKETINFOS);
                        maxParkRecordItems = (List<MaxParkRecordItem>) data.getSerializableExtra(INTENT_KEY_OUT_SELMAXPARKRECORD);
                        unUse = data.getBooleanExtra(INTENT_KEY_OUT_UNUSE, false);
                    }
                    listener.onSucceed(ticketInfoItem, ticketInfoItems, maxParkRecordItems, unUse);
                    break;
                default:
                    listener.onCancel();
                    break;
            }

        });
    }

    //页面输入输出参数
    public static final String INTENT_KEY_OUT_TICKETINFO = "ticketinfo";
    /**
     * These keys must match the ones RxViewClick writes into the result Intent.
     */
    public static final String INTENT_KEY_OUT_TICKETINFOS = "ticketinfos";
    public static final String INTENT_KEY_OUT_SELMAXPARKRECORD = "selmaxparkrecord";
    public static final String INTENT_KEY_OUT_UNUSE = "unUse";
    public static final String INTENT_KEY_IN_ARGS = "args";

    public ActivityChooseticketBinding binding;

    public RequestViewModel requestViewModel;

    /**
     * Records handed in under "maxparkrecords"; initData copies them into plateNoList, and
     * initAdapter gives the same list to both adapters.
     */
    public List<MaxParkRecordItem> maxParkRecordItems=new ArrayList<>();
    /**
     * Replaced by the record list from ChooseItemMore; it is returned only together with a
     * non-null currentTicketInfo.
     */
    public List<MaxParkRecordItem> selMaxParkRecordItems=new ArrayList<>();
    /**
     * One entry per parking record, serialized to JSON as "business_list" on every coupon request.
     */
    public List<PlateNoInfo> plateNoList=new ArrayList<>();
    /**
     * Starts from the "unUse" argument and then follows the checkbox. While it is true, every
     * successful page load calls UnUseCoupon.
     */
    public boolean unUse;
    /**
     * The single non-stackable choice and the stackable map are kept mutually exclusive: choosing
     * in one list resets the other.
     */
    public TicketInfoItem currentTicketInfo;
    public HashMap<String, TicketInfoItem> currentTicketInfos;
    /**
     * maxMoney comes from "payment" and sumMoney from "sumMoney", both -1 when absent. maxMoney
     * feeds the non-stackable adapter and requests, and sumMoney the stackable ones.
     */
    public int maxMoney;
    public int sumMoney;//计算总的费用
    /**
     * getCouponList strips '#' from these ids in place and then sends one of them wrapped in '#'.
     */
    public String maxparkpotid;
    public  String maxGroupid;

    public String  maxbusinesstype;
    public String maxparktime;
    /**
     * Sent as "couponid" on every request, 0 when absent.
     */
    public int best_couponid;

    /**
     * Current page of each list, starting at 1; loadData sets them before each request.
     */
    public int pagenumCannot = 1, pagenumCan = 1;//刷新的页码
    /**
     * -1 means the list's request is still pending and 0 means it has answered. Pull-to-refresh
     * sets both back to -1.
     */
    public int numcan = -1;
    public int numcannot = -1;

    /**
     * Created once in initAdapter and reused by every later initRc.
     */
    public CannotAddMoreAdapter cannotAddMoreAdapter;//不可叠加
    public CanAddMoreAdapter canAddMoreAdapter;//可叠加

    public final boolean is_use=false;
    /**
     * Event code 360 reloads page 1 of the list this flag names.
     */
    public boolean preCan;//最近一次加载的是否为可叠加券

    /**
     * 添加  不可叠加布局
     */
    public TextView tvLoadMoreCannot, tvGoticketCannot;
    public ChooseHeaderViewTicket chooseHeaderViewTicket;
    public ChooseFooterViewTicket chooseFooterViewTicketCannot;
    /**
     * Lives in the non-stackable header, so it exists only after initRcView has run its non-header
     * branch.
     */
    public CheckBox cbUnuseTicket;
    public RelativeLayout rlTop;

    /**
     * 添加 可叠加布局
     */
    public TextView tvLoadMoreCan, tvGoticket;
    public TextView tvReset;
    public ChooseHeaderViewCanAddTicket chooseHeaderViewCanAddTicket;
    public ChooseFooterViewTicket chooseFooterViewTicketCan;

    public LoadMoreFooterForSelTicket loadMoreFooter;


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chooseticket;
    }

    @Override
    public BaseViewModel initViewModel() {
        // The same instance is kept for getCouponList.
        requestViewModel =  getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // Must run before anything else reads binding.
        binding= setContentViewByDb();
        initToolbar(binding.toolbar, "选择停车券");
    }

    @Override
    public void initData(Bundle bundle) {
        // The bundle from start is required here; a missing bundle fails on the next line.
        Bundle argBundle = getIntent().getBundleExtra(INTENT_KEY_IN_ARGS);
        maxMoney = argBundle.getInt("payment", -1);
        sumMoney = argBundle.getInt("sumMoney", -1);
        maxbusinesstype=argBundle.getString("maxbusinesstype");
        maxparktime=argBundle.getString("maxparktime");
        maxparkpotid = argBundle.getString("maxparkpotid");
        maxGroupid = argBundle.getString("maxGroupid");
        maxParkRecordItems = (List<MaxParkRecordItem>) argBundle.getSerializable("maxparkrecords");
        best_couponid=argBundle.getInt("best_couponid",0);
        unUse = argBundle.getBoolean("unUse", false);
        // Copies each record into a PlateNoInfo; for business type "1" it also copies parkpointid
        // and leave_time.
        if(!StringUtils.isEmpty(maxParkRecordItems)){
            plateNoList.clear();
            for (MaxParkRecordItem mp:maxParkRecordItems){
                PlateNoInfo plateNoInfo=new PlateNoInfo();
                plateNoInfo.setPlate_no(mp.getHphm());
                plateNoInfo.setPlate_type(mp.getHpzl());
                plateNoInfo.setPayment(mp.getPayment());
                plateNoInfo.setPark_time(mp.getParktime());
                if(mp.getBusinesstype().equals("1")){
                    plateNoInfo.setParkpointid(mp.getParkpointid());
                    plateNoInfo.setLeave_time(mp.getLeave_time());
                }
                plateNoList.add(plateNoInfo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, such as after the voucher screens, so both lists
        // are reloaded from page 1 and any choice is cleared.
        initRc();
    }

    /**
     * Adapters must exist before their selections are reset. The non-stackable list is set up
     * first because JudgeUseHeaderView returns false, which builds cbUnuseTicket; the adapter
     * callbacks need it. Each initRcView call also requests page 1.
     */
    public final void initRc(){
        initAdapter();
        currentTicketInfos = new HashMap<>();
        currentTicketInfo = null;
        cannotAddMoreAdapter.setCurrentTicketInfoItem(null);
        canAddMoreAdapter.ResetMap();
        initRcView(cannotAddMoreAdapter, binding.xrcChooseticketCannotAdd, JudgeUseHeaderView());
        initRcView(canAddMoreAdapter, binding.xrcChooseticketCanAdd, true);
    }

    /**
     * 初始化回调
     */
    public final void initAdapter() {
        // The null checks build each adapter and its listener only once, capturing sumMoney or
        // maxMoney as they were at that time.
        if (canAddMoreAdapter == null) {
            canAddMoreAdapter = new CanAddMoreAdapter(this,this, sumMoney, maxparkpotid,maxGroupid, maxbusinesstype);
            canAddMoreAdapter.setMaxParkRecordItems(maxParkRecordItems);
            canAddMoreAdapter.setChooseTicketListener(new CanAddMoreAdapter.ChooseTicketListener() {

                @Override
                public void ChooseItem(TicketInfoItem t) {

                }

                // Merges ts into the current map, overwriting equal keys, and clears the single
                // choice. The label sums only the amounts in ts. For example, amounts 200 and 300
                // give mamount 500, which goes through StringUtils.fen2yuan into the "已选…元券" text.
                // An empty ts shows zero items but leaves the confirm button as it was.
                @Override
                public void ChooseItemList(HashMap<String, TicketInfoItem> ts) {
                    for (String key : ts.keySet()) {
                        currentTicketInfos.put(key, ts.get(key));
                    }
                    currentTicketInfo = null;
                    if (ts.size() > 0) {
                        int mamount = 0;
                        for (String key : ts.keySet()) {
                            mamount += ts.get(key).getAmount();
                        }
                        binding.tvChooseTicket.setText("已选" + StringUtils.fen2yuan(mamount) +"元券");
                        binding.btnChooseTicket.setEnabled(true);
                    } else {
                        binding.tvChooseTicket.setText("已选0"+"张");
                    }
                    // Choosing stackable coupons unchecks "don't use" and clears the non-stackable
                    // adapter.
                    cbUnuseTicket.setChecked(false);
                    cannotAddMoreAdapter.Reset();
                }

                @Override
                public void ChooseItemRemove(String id) {
                    // Unlike ChooseItemList, the label is recomputed from the whole map. For
                    // example, {a:200, b:300} minus a leaves mamount 300.
                    currentTicketInfos.remove(id);
                    if(currentTicketInfos!=null&&currentTicketInfos.size()>0){
                        int mamount=0;
                        for (String key:currentTicketInfos.keySet()){
                            mamount+=currentTicketInfos.get(key).getAmount();
                        }
                        binding.tvChooseTicket.setText("已选" + StringUtils.fen2yuan(mamount) +"元券");
                        binding.btnChooseTicket.setEnabled(true);
                    }else{
                        binding.tvChooseTicket.setText("已选0"+"张");
                    }
                    cbUnuseTicket.setChecked(false);
                    cannotAddMoreAdapter.Reset();
                }
            });
        }
        if (cannotAddMoreAdapter == null) {
            cannotAddMoreAdapter = new CannotAddMoreAdapter(this, this,maxMoney, maxparkpotid,maxGroupid, maxbusinesstype);
            cannotAddMoreAdapter.setMaxParkRecordItems(maxParkRecordItems);
            cannotAddMoreAdapter.setChooseTicketListener(new CannotAddMoreAdapter.ChooseTicketListener() {
                // A single choice drops any stackable map. The label depends on discounttype: "0"
                // shows the amount, "1" a duration coupon and "2" a single-use coupon. Any other
                // value leaves the label unchanged but still enables the button. A null choice
                // shows zero items but does not disable the button.
                @Override
                public void ChooseItem(TicketInfoItem i) {
                    currentTicketInfo = i;
                    currentTicketInfos = new HashMap<>();
                    if (i != null) {
                        if (i.getDiscounttype().equals("0")) {
                            binding.tvChooseTicket.setText("已选1张" + StringUtils.fen2yuan(i.getAmount()) +"元券");
                        } else if (i.getDiscounttype().equals("1")) {
                            binding.tvChooseTicket.setText("已选1张时长券");
                        } else if (i.getDiscounttype().equals("2")) {
                            binding.tvChooseTicket.setText("已选1张单次券");
                        }
                        binding.btnChooseTicket.setEnabled(true);
                    } else {
                        binding.tvChooseTicket.setText("已选0张");
                    }
                    cbUnuseTicket.setChecked(false);
                    canAddMoreAdapter.notifyJuBu();
                }

                @Override
                public void ChooseItemMore(TicketInfoItem i, List<MaxParkRecordItem> maxParkRecordItems) {
                    currentTicketInfo = i;
                    currentTicketInfos = new HashMap<>();
                    if (i != null) {
                        if (i.getDiscounttype().equals("0")) {
                            binding.tvChooseTicket.setText("已选1张" + StringUtils.fen2yuan(i.getAmount()) +"元券");
                        } else if (i.getDiscounttype().equals("1")) {
                            binding.tvChooseTicket.setText("已选1张时长券");
                        } else if (i.getDiscounttype().equals("2")) {
                            binding.tvChooseTicket.setText("已选1张单次券");
                        }
                        selMaxParkRecordItems=maxParkRecordItems;
                        binding.btnChooseTicket.setEnabled(true);
                    } else {
                        binding.tvChooseTicket.setText("已选0张");
                    }
                    cbUnuseTicket.setChecked(false);
                    canAddMoreAdapter.notifyJuBu();

                }
            });
        }

    }

    /**
     * 初始化列表
     *
     * @param adapter
     * @param xRecyclerContentLayoutMore
     */
    public final void initRcView(SimpleRecAdapter adapter, XRecyclerContentLayoutMore xRecyclerContentLayoutMore, boolean usechoosehead) {
        //添加列表
        xRecyclerContentLayoutMore.getRecyclerView().verticalLayoutManager(this);
        // Turning off change animations stops a changed row from cross-fading when it is notified;
        // the durations below still apply to the remaining animations.
        RecyclerView.ItemAnimator itemAnimator = xRecyclerContentLayoutMore.getRecyclerView().getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        xRecyclerContentLayoutMore.getRecyclerView().getItemAnimator().setChangeDuration(300);
        xRecyclerContentLayoutMore.getRecyclerView().getItemAnimator().setMoveDuration(300);
        //设置动画
        ScaleInAnimatorAdapter scaleInAnimatorAdapter = new ScaleInAnimatorAdapter<>(adapter, xRecyclerContentLayoutMore.getRecyclerView());
        xRecyclerContentLayoutMore.loadingView(View.inflate(this, R.layout.view_loading, null));
        xRecyclerContentLayoutMore.getRecyclerView().setAdapter(scaleInAnimatorAdapter);

        //判断是可叠加还是不可叠加
        if (usechoosehead) {
            chooseHeaderViewCanAddTicket = new ChooseHeaderViewCanAddTicket(this);
            chooseFooterViewTicketCan = new ChooseFooterViewTicket(this);
            loadMoreFooter=new LoadMoreFooterForSelTicket(this);
            tvLoadMoreCan = chooseFooterViewTicketCan.findViewById(R.id.tv_LoadMore);
            tvGoticket = chooseFooterViewTicketCan.findViewById(R.id.tv_goticket);
            tvReset=chooseHeaderViewCanAddTicket.findViewById(R.id.tv_Reset);
            // Reset empties the stackable map. Only when no single coupon is chosen does it call
            // initUseCoupon, which disables confirm; otherwise confirm stays enabled for that
            // coupon.
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    canAddMoreAdapter.notifyJuBu();
                    currentTicketInfos = new HashMap<>();
                    if (currentTicketInfo == null) initUseCoupon();
                }
            });
            tvLoadMoreCan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests the page after the last one loaded. For example, with pagenumCan at
                    // 2, page 3 is requested and stored before the answer arrives.
                    int index_pageNum = pagenumCan + 1;
                    loadData(index_pageNum, true);
                }
            });
            tvGoticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VoucherCenterActivity.start(ChooseTicketActivity.this, "2");
                }
            });
            xRecyclerContentLayoutMore.getRecyclerView().addHeaderView(chooseHeaderViewCanAddTicket);
            xRecyclerContentLayoutMore.getRecyclerView().addFooterView(chooseFooterViewTicketCan);
            loadData(1, true);
        } else {
            chooseHeaderViewTicket = new ChooseHeaderViewTicket(this);
            chooseFooterViewTicketCannot = new ChooseFooterViewTicket(this);
            tvLoadMoreCannot = chooseFooterViewTicketCannot.findViewById(R.id.tv_LoadMore);
            tvGoticketCannot = chooseFooterViewTicketCannot.findViewById(R.id.tv_goticket);

            // Copies the checked state into unUse, so later page loads honour it.
            cbUnuseTicket = chooseHeaderViewTicket.findViewById(R.id.cb_unuse_ticket);
            cbUnuseTicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    unUse = cbUnuseTicket.isChecked();
                }
            });
            rlTop = chooseHeaderViewTicket.findViewById(R.id.rl_top);
            xRecyclerContentLayoutMore.getRecyclerView().addHeaderView(chooseHeaderViewTicket);
            xRecyclerContentLayoutMore.getRecyclerView().addFooterView(chooseFooterViewTicketCannot);
            // Acts only when the box is unchecked. It checks the box, enables confirm and clears
            // both selections; a second tap does not uncheck it.
            rlTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!cbUnuseTicket.isChecked()) {
                        cbUnuseTicket.setChecked(true);
                        binding.btnChooseTicket.setEnabled(true);
                        currentTicketInfo = null;
                        currentTicketInfos = new HashMap<>();
                        canAddMoreAdapter.notifyJuBu();
                        cannotAddMoreAdapter.notifyJuBu();
                        binding.tvChooseTicket.setText("已选0张");
                    }

                }
            });
            tvLoadMoreCannot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index_pageNum = pagenumCannot + 1;
                    loadData(index_pageNum, false);
                }
            });
            tvGoticketCannot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The MMKV value, defaulting to "0", is copied into Global.shop_discount. "1"
                    // opens HbEsVoucherTicketActivity, and anything else opens
                    // VoucherCenterActivity.
                    Global.shop_discount = MMKVUtils.getString("shop_discount","0");
                    if (Global.shop_discount.equals("1")) {
                        HbEsVoucherTicketActivity.start(ChooseTicketActivity.this, "2",0);
                    } else {
                        VoucherCenterActivity.start(ChooseTicketActivity.this, "2");
                    }
                }
            });
            loadData(1, false);
        }
    }

    /**
     * 不使用停车券
     */
    public final void UnUseCoupon() {
        // Unlike initUseCoupon, this checks the box and enables confirm. Neither method touches
        // currentTicketInfos.
        cbUnuseTicket.setChecked(true);
        binding.btnChooseTicket.setEnabled(true);
        currentTicketInfo = null;
        binding.tvChooseTicket.setText("已选0张");
    }

    /**
     * 使用停车券
     */
    public final void initUseCoupon() {
        // Leaves confirm disabled until a coupon is chosen or "don't use" is picked.
        cbUnuseTicket.setChecked(false);
        binding.btnChooseTicket.setEnabled(false);
        currentTicketInfo = null;
        binding.tvChooseTicket.setText("已选0张");
    }

    /**
     * 不可叠加列表是否按可叠加列表的方式初始化
     */
    public boolean JudgeUseHeaderView() {
        // Returning false makes initRc build the non-stackable list with its own header, footer
        // and checkbox.
        return false;
    }


    @Override
    public void setListener() {
        // Resets both pages and marks both lists pending, so the spinner stops only after both
        // page-1 answers arrive.
        binding.swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagenumCannot = 1;
                pagenumCan = 1;
                numcan = -1;
                numcannot = -1;
                initRc();
            }
        });
        // Clicks on the confirm button arrive in RxViewClick.
        setRxViewClickListener(binding.btnChooseTicket);
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.btnChooseTicket) {
            // The single coupon may be null and the map may be empty; the "don't use" flag comes
            // from the checkbox, not from unUse. start reads these same keys.
            Intent i = new Intent();
            i.putExtra(INTENT_KEY_OUT_TICKETINFO, currentTicketInfo);
            i.putExtra(INTENT_KEY_OUT_TICKETINFOS, currentTicketInfos);
            i.putExtra(INTENT_KEY_OUT_UNUSE, cbUnuseTicket.isChecked());
            // Records are returned only with a single coupon and a non-empty list, so a stale list
            // from a cleared choice is never sent.
            if(currentTicketInfo!=null&&selMaxParkRecordItems!=null&&selMaxParkRecordItems.size()>0){
                //选择了券，传回参与券的停车记录
                i.putExtra(INTENT_KEY_OUT_SELMAXPARKRECORD, (Serializable)selMaxParkRecordItems);
            }
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCode) {
        // Null events are not dispatched locally, but the superclass still receives them.
        if (eventCode != null) onEventComming(eventCode);
        super.onEventMainThread(eventCode);
    }

    public void onEventComming(EventCenter eventCode) {
        // Only code 360 is handled; it reloads page 1 of whichever list was requested last. Other
        // codes are ignored here.
        switch (eventCode.getEventCode()) {
            case 360:
                loadData(1, preCan);
                break;
        }
    }

    /**
     * 加载停车券列表
     *
     * @param loadMore   要加载的页码
     * @param ifJustMore 是否为可叠加券列表
     */
    public void loadData(int loadMore, boolean ifJustMore) {
        // The page is stored before the request because getCouponList reads the page from these
        // fields, not from a parameter.
        preCan=ifJustMore;
        if (ifJustMore) {
            pagenumCan = loadMore;
        } else {
            pagenumCannot = loadMore;
        }
        getCouponList(ifJustMore);
    }

    public final void getCouponList(boolean can) {
        // Each request asks for 3 coupons per page with coupon_state 0. For example, stackable
        // page 2 sends pageNum "2", usage_mode "1" and payment sumMoney, while the non-stackable
        // list sends usage_mode "0" and payment maxMoney.
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", "" + getUserMobile());
        map.put("coupon_state", "" + 0);
        map.put("pageNum", (can?pagenumCan:pagenumCannot)+"");
        map.put("pageSize", 3 + "");
        map.put("couponid", best_couponid + "");
        map.put("usage_mode", (can?1:0) + "");
        map.put("business_type", "" + maxbusinesstype);
        //可叠加需要筛选符合支付金额的
        map.put("payment", (can?sumMoney:maxMoney) + "");//检索出符合所有的停车券
        // Business type "2" sends the park point id, and anything else sends the group id. The
        // field is stripped of '#' and rewrapped, so repeated calls keep one wrap; for example,
        // "#12#" becomes "12" and is sent as "#12#".
        if (maxbusinesstype != null && maxbusinesstype.equals("2")) {
            if(maxparkpotid.contains("#")){
                maxparkpotid=maxparkpotid.replace("#","");
            }
            map.put("extid", "#" + maxparkpotid + "#");//停车点id
        } else {
            if (maxGroupid != null && maxGroupid.contains("#")) {
                maxGroupid = maxGroupid.replace("#", "");
            }
            map.put("extid", "#" + maxGroupid + "#");//公司ID 停车场id
        }

        //附带各车辆的停车信息
        if(!StringUtils.isEmpty(plateNoList)){
            map.put("business_list", JsonUtil.toJson(plateNoList));
        }

        requestViewModel.getCouponList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> objectBaseDto) {
                // Status "0" is handled as success: this list is marked answered, and the wait
                // dialog and spinner are cleared once both lists have answered.
                if (objectBaseDto.getStatusCode().equals("0")) {
                    if (can) {
                        numcan = 0;
                    } else {
                        numcannot = 0;
                    }
                    if (numcannot == 0 && numcan == 0) {
                        hideWaitDialog();
                        binding.swiper.setRefreshing(false);
                    }
                    TicketInfoListResponse ticketInfoListResponse = (TicketInfoListResponse) objectBaseDto.getData();
                    // unUse takes precedence. Otherwise, page 1 of the list being loaded clears
                    // that list's selection and disables confirm, and later pages keep existing
                    // selections.
                    if (unUse) {
                        UnUseCoupon();
                    } else if (pagenumCannot == 1 && !can) {
                        initUseCoupon();
                        cannotAddMoreAdapter.setCurrentTicketInfoItem(null);
                     } else if (pagenumCan == 1 && can) {
                        initUseCoupon();
                        canAddMoreAdapter.ResetMap();
                        currentTicketInfos = new HashMap<>();
                    }
                    // A null payload leaves both lists and the empty view untouched.
                    if (ticketInfoListResponse != null) {
                        if (!can) {
                            // Page 1 replaces the rows and later pages append. The header title is
                            // hidden either way, and the footer only when the list is empty.
                            if (pagenumCannot == 1) {
                                cannotAddMoreAdapter.setData(ticketInfoListResponse.getList());
                            } else {
                                cannotAddMoreAdapter.addData(ticketInfoListResponse.getList());
                            }
                            if (cannotAddMoreAdapter.getItemCount() < 1) {
                                binding.xrcChooseticketCannotAdd.showContent();
                                chooseHeaderViewTicket.hideTItle(true);
                                chooseFooterViewTicketCannot.hide(true);
                            } else {
                                chooseHeaderViewTicket.hideTItle(true);
                                chooseFooterViewTicketCannot.hide(false);
                            }
                            binding.llBottomGogetticket.setVisibility(View.VISIBLE);
                            binding.xrcChooseticketCannotAdd.getRecyclerView().setPage(pagenumCannot, pagenumCannot);
                            // On the last page, or when there are 0 pages, load-more gives way to
                            // the get-coupon link. Otherwise the remaining count is total minus
                            // rows loaded; for example, a total of 8 with two pages of 3 loaded
                            // shows 2.
                            if (pagenumCannot == ticketInfoListResponse.getPages() || ticketInfoListResponse.getPages() == 0) {
                                tvLoadMoreCannot.setVisibility(View.GONE);
                                tvGoticketCannot.setVisibility(View.VISIBLE);
                            } else {
                                tvLoadMoreCannot.setVisibility(View.VISIBLE);
                                tvGoticketCannot.setVisibility(View.GONE);
                                tvLoadMoreCannot.setText("轻按查看剩余" + (ticketInfoListResponse.getTotal() - cannotAddMoreAdapter.getDataSource().size()) + "张【不可叠加券】");
                            }
                        } else {
                            if (pagenumCan == 1) {
                                // An empty first page of stackable coupons hides that whole list.
                                if (ticketInfoListResponse.getList().size() > 0) {
                                    canAddMoreAdapter.setData(ticketInfoListResponse.getList());
                                    binding.xrcChooseticketCanAdd.setVisibility(View.VISIBLE);
                                } else {
                                    canAddMoreAdapter.setData(ticketInfoListResponse.getList());
                                    binding.xrcChooseticketCanAdd.setVisibility(View.GONE);
                                }
                            } else {
                                canAddMoreAdapter.addData(ticketInfoListResponse.getList());
                            }
                            if (canAddMoreAdapter.getItemCount() < 1) {
                                binding.xrcChooseticketCanAdd.showContent();
                                chooseFooterViewTicketCan.hide(true);
                            } else {
                                chooseFooterViewTicketCan.hide(false);
                            }
                            binding.llBottomGogetticket.setVisibility(View.VISIBLE);
                            binding.xrcChooseticketCanAdd.getRecyclerView().setPage(pagenumCan, pagenumCan);
                            if (pagenumCan == ticketInfoListResponse.getPages() || ticketInfoListResponse.getPages() == 0) {
                                tvLoadMoreCan.setVisibility(View.GONE);
                                tvGoticket.setVisibility(View.VISIBLE);
                            } else {
                                tvLoadMoreCan.setVisibility(View.VISIBLE);
                                tvGoticket.setVisibility(View.GONE);
                                tvLoadMoreCan.setText("轻按查看剩余" + (ticketInfoListResponse.getTotal() - canAddMoreAdapter.getDataSource().size()) + "张【叠加券】");
                            }
                        }
                        // The empty-state view replaces the swipe layout only when both lists have
                        // no rows.
                        if (cannotAddMoreAdapter.getItemCount() < 1 && canAddMoreAdapter.getItemCount() < 1) {
                            binding.rlNo.setVisibility(View.VISIBLE);
                            binding.swiper.setVisibility(View.GONE);
                        } else {
                            binding.rlNo.setVisibility(View.GONE);
                            binding.swiper.setVisibility(View.VISIBLE);
                        }

                    }
                } else if (objectBaseDto.getStatusCode().equals("-1")) {
                    // Only the list that failed shows its error view; the answer still counts
                    // toward stopping the spinner.
                    hideWaitDialog();
                    if (can) {
                        binding.xrcChooseticketCanAdd.showError();
                    } else {
                        binding.xrcChooseticketCannotAdd.showError();
                    }
                    CheckError(objectBaseDto);
                    stopRefreshWhenAnswered(can);
                } else if (objectBaseDto.getStatusCode().equals("1")) {
                    // Statuses "1" and "-99" count as answered and show errors on whichever list
                    // is empty, not just the requested one.
                    stopRefreshWhenAnswered(can);
                    if (cannotAddMoreAdapter.getItemCount() < 1) {
                        binding.xrcChooseticketCannotAdd.showError();
                    }
                    if (canAddMoreAdapter.getItemCount() < 1) {
                        binding.xrcChooseticketCanAdd.showError();
                    }
                } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    stopRefreshWhenAnswered(can);
                    if (cannotAddMoreAdapter.getItemCount() < 1) {
                        binding.xrcChooseticketCannotAdd.showError();
                    }
                    if (canAddMoreAdapter.getItemCount() < 1) {
                        binding.xrcChooseticketCanAdd.showError();
                    }
                }
            }
        });
    }

    /**
     * Uses the same both-answered rule as the success branch, but leaves the wait dialog alone.
     */
    private void stopRefreshWhenAnswered(boolean can) {
        if (can) {
            numcan = 0;
        } else {
            numcannot = 0;
        }
        if (numcannot == 0 && numcan == 0) {
            binding.swiper.setRefreshing(false);
        }
    }

    /**
     * start calls onSucceed for RESULT_OK and onCancel, which does nothing by default, for codes
     * other than -2; onError is never called by start.
     */
    public interface OnResultListener {
        void onSucceed(TicketInfoItem ticketInfoItem, HashMap<String, TicketInfoItem> ticketInfoItems, List<MaxParkRecordItem> maxParkRecordItems,boolean unUse);

        void onError(String s);

        default void onCancel() {
        }
    }
}
