/*
 * Lets the user type a place name and pick either a parking lot from the backend or a nearby Baidu
 * map point, then returns the choice to the caller. Each edit is debounced by 500 ms on a
 * one-thread scheduler. The parking-lot request runs first, and when it answers, a Baidu nearby
 * search appends its hits. Both sources fill two parallel structures: a MatrixCursor whose rows
 * SuggestionsAdapter shows, and searchPoiCustomInfoList, which holds the object for each row at
 * the same position. With an empty box the list shows recent picks from MMKV, newest first, with a
 * clear-all row at the end. A picked row is saved to that history and handed back through start's
 * callback.
 */
package com.zenvetia.xdpark.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.lifecycle.Observer;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.google.gson.reflect.TypeToken;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.databinding.ActivityParkingSearchBinding;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListByNameResponse;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description:地点选择搜索界面
 */
public class ParkingSearchActivity extends AppActivity {

    /**
     * City passed in by the caller. When it is missing or empty, initView falls back to the stored
     * "locDistrict" value.
     */
    public static final String INTENT_KEY_IN_ARG_CITY = "city";
    /**
     * Result extra keys. start reads these three back from the returned Intent.
     */
    public static final String INTENT_KEY_OUT_KEYWORD = "keyword";
    public static final String INTENT_KEY_OUT_FROMTYPE = "fromtype";
    public static final String INTENT_KEY_OUT_POI = "poiinfo";
    /**
     * Caller marker. The value "2" makes the row click also return a "fromtype" extra of "2".
     */
    public static final String INTENT_KEY_IN_FROM = "from";
    /**
     * Set in initViewModel and used by getParkpotListByName for the backend parking-lot lookup.
     */
    public RequestViewModel requestViewModel;
    // 游标列：序号、名称、区域/地址
    public static final String[] COLUMNS = {"_id", "key", "district"};

    // 数据结果
    public String mCity;                   //城市
    public String from;                   //哪个界面过来的
    /**
     * Rebuilt for every backend lookup. Parking-lot rows are added first and Baidu rows after
     * them, so positions keep matching searchPoiCustomInfoList.
     */
    public MatrixCursor keyword_mSuggestResultCursor;      //模糊搜索数据，最终封装成游标
    // 数据源
    public final List<SearchPoiCustomInfo> hisPoiInfoList = new ArrayList<>();        //保存到SP中的最近搜索的类集合
    /**
     * The object behind each visible row. The click handler reads it by list position, so its
     * order must match the cursor's rows.
     */
    public final List<SearchPoiCustomInfo> searchPoiCustomInfoList = new ArrayList<>();       //最终显示的实体类集合
    // 搜索延迟处理
    public ScheduledExecutorService newScheduledThreadPool = new ScheduledThreadPoolExecutor(1);
    /**
     * The most recently scheduled debounce task. An older task compares itself with this field and
     * does nothing once it has been replaced.
     */
    public TimerTask timerTask; //延迟检索任务
    /**
     * True while a debounce task is waiting. It is cleared when the task fires, when the text
     * becomes empty, and in onDestroy.
     */
    public boolean can_Search = false; //是否可搜索
    /**
     * Keyword given to the last Baidu search. onGetPoiResult drops results when the current
     * keyword no longer equals it.
     */
    private String mPoiSearchKeyword; //最近一次百度检索的关键字
    /**
     * Counts Baidu searches that searchNearby accepted and that have not yet answered. Results are
     * only applied when it falls to zero.
     */
    private int mPendingPoiSearch; //未返回的百度检索数
    // 百度 POI检索
    public PoiSearch mPoiSearch;                       //百度地图的地点检索接口
    public SuggestionsAdapter mSuggestionsAdapter;     //自定义的数据适配器类
    public MyGetPoiSearchResultListener mPoiSearchResultListener;  //回调接口
    //移动参数
    public String phoneNumber;
    public String query;
    public String keyword;
    public String district;
    public ActivityParkingSearchBinding activityParkingSearchBinding;

    /**
     * 跳转到搜索界面
     *
     * @param context       上下文
     * @param city          城市
     * @param from          来源界面
     * @param resultListener 返回结果回调
     */
    public static void start(BaseActivity context, String city, String from, OnResultListener resultListener) {
        Intent intent = new Intent(context, ParkingSearchActivity.class);
        intent.putExtra(INTENT_KEY_IN_ARG_CITY, city);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        // RESULT_OK reads the three extras. Code -2 ends silently. Any other code, including the
        // default RESULT_CANCELED from finishing without setResult, calls onCancel.
        context.startActivityForResult(intent, (resultCode, data) -> {
            if (resultListener == null) {
                return;
            }
            switch (resultCode) {
                case RESULT_OK:
                    // These stay empty and poiInfo stays null when the result carries no Intent.
                    // The listener still gets onSucceed.
                    String keyword = "";
                    String type = "";
                    SearchPoiCustomInfo poiInfo = null;         //POI选择的地点实体类
                    if (data != null) {
                        keyword = data.getStringExtra(INTENT_KEY_OUT_KEYWORD);
                        poiInfo = data.getParcelableExtra(INTENT_KEY_OUT_POI);
                        // The fromtype extra is only put when "from" is "2". Otherwise this is
                        // null, and it is passed as onSucceed's third argument.
                        type = data.getStringExtra(INTENT_KEY_OUT_FROMTYPE);
                    }
                    resultListener.onSucceed(keyword, poiInfo, type);
                    break;
                case -2:
                    // 不回调
                    break;
                default:
                    resultListener.onCancel();
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_search;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Keeps a typed reference to the view model so the parking-lot request can be made later.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * 当EditText内容有变化的时候，执行定时处理。
     * 延迟500毫秒执行一次检索，
     * 执行前把标识变量can_Search设置为true，表示可以执行检索网络请求.
     */
    public void OpenTimer() {
        // Restarts the debounce. The caller must cancel any earlier task first, as
        // afterTextChanged does. Otherwise two tasks could both see can_Search set, and only the
        // identity check below keeps the older one from firing.
        can_Search = true;

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Inside the Runnable, "this" is the Runnable itself, so the task is captured here
                // to compare it with timerTask.
                final TimerTask self = this;
                //这里是子线程，需要回到UI线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //是否允许检索操作.
                        if (can_Search && timerTask == self) {
                            // Cleared so that this schedule produces exactly one search.
                            can_Search = false; //防止重复检索
                            activityParkingSearchBinding.titlebarSearch.line.setVisibility(View.VISIBLE);
                            activityParkingSearchBinding.titlebarSearch.ivEditDelete.setVisibility(View.VISIBLE);
                            // onDestroy sets mPoiSearch to null, so the instance and its listener
                            // are rebuilt here if a task runs after that.
                            if (mPoiSearch == null) {
                                mPoiSearch = PoiSearch.newInstance();
                                if (mPoiSearchResultListener == null) {
                                    mPoiSearchResultListener = new MyGetPoiSearchResultListener();
                                }
                                mPoiSearch.setOnGetPoiSearchResultListener(mPoiSearchResultListener);
                            }
                            // Uses the keyword field as it is when the task fires, which is the
                            // latest trimmed text, not the text that scheduled the task.
                            getParkpotListByName(keyword);
                        }
                    }
                });
            }
        };

        //延迟500毫秒执行一次定时任务
        newScheduledThreadPool.schedule(timerTask,500,TimeUnit.MILLISECONDS);
    }

    @Override
    public void initView() {
        activityParkingSearchBinding = setContentViewByDb();
        // The divider and delete icon stay hidden until the first non-empty search fires.
        activityParkingSearchBinding.titlebarSearch.line.setVisibility(View.GONE);
        activityParkingSearchBinding.titlebarSearch.ivEditDelete.setVisibility(View.GONE);
        //上个界面提供的信息
        mCity = getString(INTENT_KEY_IN_ARG_CITY);
        from = getString(INTENT_KEY_IN_FROM);
        // Created up front so that getParkpotListByName can call searchNearby without a null check
        // on the normal path.
        mPoiSearch = PoiSearch.newInstance();   //百度地图POI检索接口
        mPoiSearchResultListener = new MyGetPoiSearchResultListener();  //实现回调接口的对象
        mPoiSearch.setOnGetPoiSearchResultListener(mPoiSearchResultListener);
        if (mSuggestionsAdapter == null) {
            // The first screen shows the saved history. This also fills searchPoiCustomInfoList to
            // match.
            MatrixCursor cursor = updateHistorySearchCurosr();
            mSuggestionsAdapter = new SuggestionsAdapter(this, cursor);
        }
        if (TextUtils.isEmpty(mCity)) {//为空则重新赋值
            // The fallback city is also written to Global.mLocDistrict.
            mCity = Global.mLocDistrict = MMKVUtils.getString("locDistrict", Constants.DEFAULT_CITY);
        }
        activityParkingSearchBinding.parkingSeachList.setAdapter(mSuggestionsAdapter);


        activityParkingSearchBinding.parkingSeachList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor row and the list entry are looked up at the same position. An index
                // outside the list throws, the catch below swallows it, and the click does
                // nothing.
                Cursor c = (Cursor) mSuggestionsAdapter.getItem(position);
                try {
                    //选中的地点对象
                    SearchPoiCustomInfo searchPoiCustomInfo = searchPoiCustomInfoList.get(position);
                    String keyword = c.getString(c.getColumnIndex("key"));
                    String area = c.getString(c.getColumnIndex("district"));
                    if (area == null){
                        area = "";
                    }
                    //点击最后一个，清除全部历史纪录
                    if (position == mSuggestionsAdapter.getCount() - 1 && "清除全部历史记录".equals(keyword.trim())) {// 清除全部历史记录
                        //清除历史记录Sp
                        clearSearchHistory();
                    } else {
                        //存入搜索历史到Sp中
                        restoreSearchHistory(keyword, area, searchPoiCustomInfo);
                        activityParkingSearchBinding.titlebarSearch.seachEdittext.clearFocus();
                        //最终的Intent
                        Intent intent = new Intent();
                        //返回poi选中地点的名字 给前一个界面
                        ParkingSearchActivity.this.keyword = keyword;
                        intent.putExtra(INTENT_KEY_OUT_KEYWORD, ParkingSearchActivity.this.keyword);
                        //返回行政区划名
                        intent.putExtra("district", searchPoiCustomInfo.getDistrict());
                        //返回poi对象
                        intent.putExtra(INTENT_KEY_OUT_POI, searchPoiCustomInfo);
                        if(from.equals("2")){
                            intent.putExtra("fromtype","2");
                        }
                        //返回结果
                        setResult(RESULT_OK, intent);
                        //隐藏输入法
                        hideSoftInput(activityParkingSearchBinding.titlebarSearch.seachEdittext);
                        //结束Activity
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });





        activityParkingSearchBinding.titlebarSearch.seachEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This field is the shared current query. OpenTimer, the backend callback and the
                // Baidu callback all compare against it.
                keyword = s.toString().trim();
                //不搜索关键字为空时的情况
                if (TextUtils.isEmpty(keyword)) {
                    activityParkingSearchBinding.titlebarSearch.line.setVisibility(View.GONE);
                    activityParkingSearchBinding.titlebarSearch.ivEditDelete.setVisibility(View.GONE);
                    MatrixCursor cursor = updateHistorySearchCurosr();
                    if (mSuggestionsAdapter == null) {
                        mSuggestionsAdapter = new SuggestionsAdapter(ParkingSearchActivity.this, cursor);
                        activityParkingSearchBinding.parkingSeachList.setAdapter(mSuggestionsAdapter);
                    } else
                        mSuggestionsAdapter.changeCursor(cursor);
                    can_Search = false;
                    if(timerTask!=null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                } else {
                    // Runs on every non-empty edit, before the debounced search is scheduled.
                    MMKVUtils.putBoolean("is_over", true);
                    BusFactory.getBus().post(new EventCenter<>(20009));
                    //用户输入后延迟检索
                    if (can_Search == false) {
                        //执行定时任务
                        OpenTimer();
                    } else {
                        can_Search = false;//先关闭上一个定时任务
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        //执行定时任务
                        OpenTimer();
                    }
                }
            }
        });
    }

    /**
     * 初始化相关的数据
     */

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sent as "mobilenum" with every parking-lot lookup.
        phoneNumber = getUserMobile();
        initSpData();
    }

    /**
     * 系统SP相关的初始化
     */
    public final void initSpData() {
        // One-time wipe. While "clearHistoryTag" is "0", history is cleared and the tag is set to
        // "1", so later launches keep their history.
        String state = MMKVUtils.getString("clearHistoryTag", "0");
        if (state.equals("0")) {
            clearSearchHistory();
            MMKVUtils.putString("clearHistoryTag", "1");
        }
    }

    /**
     * 设置监听器
     */

    @Override
    public void setListener() {

        // All three title-bar views send their clicks to RxViewClick.
        setRxViewClickListener(activityParkingSearchBinding.titlebarSearch.rightText, activityParkingSearchBinding.titlebarSearch.btnLeftImage,activityParkingSearchBinding.titlebarSearch.ivEditDelete);

    }


    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        // Swipe-back is turned off for this screen.
        return false;
    }



    //自定义Adapter
    public class SuggestionsAdapter extends CursorAdapter {

        public SuggestionsAdapter(Context context, Cursor c) {
            // Flags 0 means the adapter neither auto-requeries nor watches its cursor. Every
            // refresh here goes through changeCursor.
            super(context, c, 0);
        }

        /**
         * 开始创建每个POI条目View的样式
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Each row is inflated from adapter_parking_search. bindView fills it in and may later
            // rebind it for a different row.
            return LayoutInflater.from(context).inflate(R.layout.adapter_parking_search, parent, false);
        }

        /**
         * 对每个POI条目的组件进行数据绑定
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            //声明相关组件对象
            TextView keyTextView;
            TextView addressTextView;
            ImageView iconView;
            //绑定相关组件对象
            keyTextView = (TextView) view.findViewById(R.id.adapter_parking_search_text);
            addressTextView = (TextView) view.findViewById(R.id.adapter_parking_address);
            iconView = (ImageView) view.findViewById(R.id.img_parking_icon);
            //根据自定义的列表游标cursor属性名，获取列的索引位置
            int keyTextColumn = cursor.getColumnIndex("key");//列的索引
            int addressTextColumn = cursor.getColumnIndex("district");//列的索引

            String keyText = cursor.getString(keyTextColumn);//这里使用索引定位列
            String addressText = cursor.getString(addressTextColumn);//这里使用索引定位列
            //为组件添加数据
            keyTextView.setText(keyText);
            //判断清除全部历史记录状态
            if ("清除全部历史记录".equals(keyText.trim()) && "".equals(addressText)) {
                RelativeLayout.LayoutParams keyTextViewLayoutParams = null;
                keyTextViewLayoutParams = (RelativeLayout.LayoutParams) keyTextView.getLayoutParams();
                // Rows are recycled, so each branch sets the rule, colour and visibility it relies
                // on. The other branch removes CENTER_IN_PARENT by passing 0, so a reused view
                // does not keep the centred layout.
                keyTextViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                keyTextView.setLayoutParams(keyTextViewLayoutParams);
                keyTextView.setTextColor(Color.parseColor("#DD000000"));
                keyTextView.setTextSize(16);
                addressTextView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams keyTextViewLayoutParams = null;
                keyTextViewLayoutParams = (RelativeLayout.LayoutParams) keyTextView.getLayoutParams();
                keyTextViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                keyTextView.setLayoutParams(keyTextViewLayoutParams);
                keyTextView.setTextColor(Color.BLACK);
                addressTextView.setText(addressText);
                iconView.setImageResource(R.drawable.icon_edit_search);
                // The icon image is set, but the icon stays hidden in both branches.
                iconView.setVisibility(View.GONE);
                addressTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 百度地图POI检索结果监听对象
     */
    public class MyGetPoiSearchResultListener implements OnGetPoiSearchResultListener {

        private MyGetPoiSearchResultListener() {
        }

        @Override
        public void onGetPoiResult(PoiResult f_poiResult) {
            // Every answer decrements the counter, stale ones included, so it keeps tracking
            // outstanding requests.
            mPendingPoiSearch--;
            //只处理当前关键字最后一次检索的结果
            if (mPendingPoiSearch > 0 || !TextUtils.equals(keyword, mPoiSearchKeyword)) {
                return;
            }
            // With no Baidu hits, the parking-lot rows already collected are shown on their own.
            // If there are none, the empty view is shown.
            if (f_poiResult == null || f_poiResult.getAllPoi() == null || f_poiResult.getAllPoi().size() == 0) {
                //百度检索无结果时，只显示停车场结果；都没有则显示空视图
                if (StringUtils.isEmpty(searchPoiCustomInfoList)) {
                    // The adapter keeps its previous cursor here. Only the unused search cursor is
                    // closed.
                    keyword_mSuggestResultCursor.close();
                    activityParkingSearchBinding.emptyView.setVisibility(View.VISIBLE);
                    activityParkingSearchBinding.parkingSeachList.setVisibility(View.GONE);
                }else{
                    activityParkingSearchBinding.emptyView.setVisibility(View.GONE);
                    activityParkingSearchBinding.parkingSeachList.setVisibility(View.VISIBLE);
                    mSuggestionsAdapter.changeCursor(keyword_mSuggestResultCursor);
                    mSuggestionsAdapter.notifyDataSetChanged();
                }
            } else {
                activityParkingSearchBinding.emptyView.setVisibility(View.GONE);
                activityParkingSearchBinding.parkingSeachList.setVisibility(View.VISIBLE);
                //获取检索结果
                List<PoiInfo> poiInfos = f_poiResult.getAllPoi();
                // Rows are appended after the parking-lot rows, and "_id" continues from the
                // current count. Any POI without a name is skipped in both structures so they stay
                // aligned.
                for (PoiInfo poiInfo : poiInfos) {         //遍历所有POI地点列表
                    if (poiInfo.name != null) {
                        String tag ="";
                        // Only the first category is kept. A tag of "a;b" becomes "a".
                        if (poiInfo.getPoiDetailInfo()!=null&&!StringUtils.isEmpty(poiInfo.getPoiDetailInfo().getTag())){
                            tag = poiInfo.getPoiDetailInfo().getTag();
                            if (tag.contains(";")){
                                tag = tag.split(";")[0];
                            }
                        }
                        // The false flag marks a Baidu hit. Parking lots from getParkpotListByName
                        // are built with true.
                        SearchPoiCustomInfo searchPoiCustomInfo = new SearchPoiCustomInfo(poiInfo.location, poiInfo.getName(), poiInfo.getAddress(), poiInfo.getName(), poiInfo.getAddress(), poiInfo.getUid(), false, tag);
                        searchPoiCustomInfoList.add(searchPoiCustomInfo);
                        keyword_mSuggestResultCursor.addRow(new String[]{keyword_mSuggestResultCursor.getCount() + "", poiInfo.name, poiInfo.address});
                    }
                }
                //开始绑定到列表中
                mSuggestionsAdapter.changeCursor(keyword_mSuggestResultCursor);
                // The appended rows become visible once the filled cursor is handed to the
                // adapter.
                mSuggestionsAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Detail results are only logged. Nothing here requests them.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                LogUtils.i(TAG, "onGetPoiDetailResult(PoiDetailResult: 无此结果");
            } else {
                LogUtils.i(TAG, "onGetPoiDetailResult(PoiDetailResult: 查看详情");
            }
        }

        /**
         * Indoor results are ignored.
         */
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult f_indoorResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            // Same logging as the older detail callback, for the newer result type.
            if (poiDetailSearchResult.error != SearchResult.ERRORNO.NO_ERROR) {
                LogUtils.i(TAG, "onGetPoiDetailResult(PoiDetailResult: 无此结果");
            } else {
                LogUtils.i(TAG, "onGetPoiDetailResult(PoiDetailResult: 查看详情");
            }
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void RxViewClick(View v) {
        // The base handling runs before this screen's own buttons are checked.
        super.RxViewClick(v);

        // None of these paths call setResult, so start's callback sees a cancel and calls
        // onCancel.
        if (v == activityParkingSearchBinding.titlebarSearch.rightText) {
            hideSoftInput(activityParkingSearchBinding.titlebarSearch.seachEdittext);
            finish();
        } else if (v == activityParkingSearchBinding.titlebarSearch.btnLeftImage) {
            finish();
        }else if(v == activityParkingSearchBinding.titlebarSearch.ivEditDelete){
            // Clearing the text triggers afterTextChanged with an empty string. That shows the
            // history again and cancels any pending search.
            activityParkingSearchBinding.titlebarSearch.seachEdittext.setText("");
            activityParkingSearchBinding.titlebarSearch.ivEditDelete.setVisibility(View.GONE);
            activityParkingSearchBinding.titlebarSearch.line.setVisibility(View.GONE);
            activityParkingSearchBinding.emptyView.setVisibility(View.GONE);
            activityParkingSearchBinding.parkingSeachList.setVisibility(View.VISIBLE);
        }
    }





    /**
     * @param keyword
     * @param area
     * @param searchPoiCustomInfo
     * 存入的时候 追加在最后 keyword;area（其中的","和";"转义，见escapeHistory）
     * 获取的时候 按照逗号间隔 拆分成的数组 倒序展示
     * 获取的时候 按照分号间隔 拆分成的数组 第一个是名字 第二个是区域
     */
    public final void restoreSearchHistory(String keyword, String area, SearchPoiCustomInfo searchPoiCustomInfo) {
        //存入历史纪录
        if (!TextUtils.isEmpty(keyword) && searchPoiCustomInfo != null) {
            // Both parts are escaped so that a comma or semicolon inside a name cannot break the
            // later splitting.
            keyword = escapeHistory(keyword);
            area = escapeHistory(area);
            //取出历史纪录
            String history = MMKVUtils.getString("searchHistory1", "");
            String jsonPoiInfo = MMKVUtils.getString("jsonPoiInfo1", "");
            // This path is for the first entry. Example: keyword "A" with an empty area is stored
            // as "A;,".
            if ((TextUtils.isEmpty(history) && TextUtils.isEmpty(jsonPoiInfo))) {
                if (!TextUtils.isEmpty(area)) {
                    history = keyword + ";" + area;
                } else {
                    history = keyword + ";";
                }
                history = history + ",";    //逗号分割好存储
                MMKVUtils.putString("searchHistory1", history);
                //存入实现序列化的列表集合
                hisPoiInfoList.add(searchPoiCustomInfo);
                //此处序列化，全局使用
                String poiJson = JsonUtil.toJson(hisPoiInfoList);
                MMKVUtils.putString("jsonPoiInfo1", poiJson);
            } else {
                // Any stored entry equal to the new one is removed and the new one is appended, so
                // a repeated pick moves to the end, which is shown first.
                List<String> historyList = Arrays.asList(history.split(","));
                List<String> historyEntries = new ArrayList<>(historyList);
                for (int i = 0; i < historyEntries.size(); i++) {
                    if (historyEntries.get(i).contains("(历史记录)")) {
                        if (!TextUtils.isEmpty(area)) {
                            String add = keyword + ";" + area;
                            if (historyEntries.contains(add)) {          //不要有重复的记录
                                historyEntries.remove(add);
                            }
                        } else {
                            String add = keyword + ";" + area;
                            if (historyEntries.contains(add)) {           //不要有重复的记录
                                historyEntries.remove(add);
                            }
                        }
                    } else {
                        // For entries without the placeholder, a selected area of "(历史记录)" is
                        // compared as empty, the form in which an empty area was saved.
                        String add = keyword + ";" + (area.equals("(历史记录)") ? "" : area);
                        if (historyEntries.contains(add)) {          //不要有重复的记录
                            historyEntries.remove(add);
                        }
                    }
                }
                // Appended at the end. updateHistorySearchCurosr reads the entries backwards, so
                // the newest shows on top.
                if (!TextUtils.isEmpty(area)) {
                    historyEntries.add(keyword + ";" + area);
                } else {
                    historyEntries.add(keyword + ";" + area);
                }
                // The string is rebuilt with a trailing comma after every entry, keeping the same
                // format as the first-entry path.
                history = "";
                for (String s : historyEntries) {
                    history += s + ",";
                }
                MMKVUtils.putString("searchHistory1", history);
                //取出POI历史纪录
                Type listType = new TypeToken<List<SearchPoiCustomInfo>>() {
                }.getType();
                // Stored objects count as duplicates when name plus address match. The last
                // matching index is removed and the new object is appended at the end.
                List<SearchPoiCustomInfo> searchPoiCustomTemp = JsonUtil.json2Any(jsonPoiInfo, listType);
                List<SearchPoiCustomInfo> listPoiTemp = new ArrayList<>(searchPoiCustomTemp);
                int isSame = -1;
                for (int i = 0; i < listPoiTemp.size(); i++) {
                    SearchPoiCustomInfo s = listPoiTemp.get(i);
                    if ((s.getName() + s.getAddress()).equals(searchPoiCustomInfo.getName() + searchPoiCustomInfo.getAddress())) {
                        isSame = i;    //出现重复poi纪录
                    }
                }
                if (isSame != -1) {
                    listPoiTemp.remove(isSame);    //移除相同的--进行更新替换
                }
                listPoiTemp.add(searchPoiCustomInfo);
                // The merged list is added to hisPoiInfoList, and that field is what gets
                // serialized.
                hisPoiInfoList.addAll(listPoiTemp);
                String poiJson = JsonUtil.toJson(hisPoiInfoList);
                MMKVUtils.putString("jsonPoiInfo1", poiJson);
            }
        }
    }

    /**
     * 历史记录中名字和区域的分隔符","和";"转义存入，unescapeHistory还原
     */
    public static String escapeHistory(String text) {
        // "%" is escaped first so the escapes added afterwards are not escaped again. Example:
        // "a,b;c%" becomes "a%2Cb%3Bc%25".
        return text.replace("%", "%25").replace(",", "%2C").replace(";", "%3B");
    }

    public static String unescapeHistory(String text) {
        // "%25" is undone last, so escaped text that contained a literal "%2C" comes back intact.
        // Example: "%252C" becomes "%2C", not ",".
        return text.replace("%3B", ";").replace("%2C", ",").replace("%25", "%");
    }

    /**
     * 清除全部搜索的历史记录
     */
    public final void clearSearchHistory() {
        // Both stores are emptied and the row list is cleared. Then the visible cursor is rebuilt
        // from the now-empty keys.
        MMKVUtils.putString("searchHistory1", "");
        MMKVUtils.putString("jsonPoiInfo1", "");
        searchPoiCustomInfoList.clear();
        MatrixCursor cursor = updateHistorySearchCurosr();
        if (mSuggestionsAdapter != null) {
            mSuggestionsAdapter.changeCursor(cursor);
        }
    }


    /**
     * 更新搜索历史记录,展示所有的历史记录
     */
    public final MatrixCursor updateHistorySearchCurosr() {

        // Builds the history cursor and refills searchPoiCustomInfoList in the same display order,
        // newest first.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String history = MMKVUtils.getString("searchHistory1", "");
        String jsonPoiInfo = MMKVUtils.getString("jsonPoiInfo1", "");
        Type listType = new TypeToken<List<SearchPoiCustomInfo>>() {
        }.getType();
        List<SearchPoiCustomInfo> listPoi = JsonUtil.json2Any(jsonPoiInfo, listType);
        // The object list is read backwards and a blank object is put at the end to match the
        // clear-all row. Example: a stored [X, Y] becomes [Y, X, blank].
        searchPoiCustomInfoList.clear();
        if (listPoi != null) {
            int j = 0;
            int count = listPoi.size();
            while (count > 0) {
                SearchPoiCustomInfo s = listPoi.get(count - 1);
                searchPoiCustomInfoList.add(s);
                count--;
                j++;
            }
            SearchPoiCustomInfo c = new SearchPoiCustomInfo();
            searchPoiCustomInfoList.add(j, c);  //对应"清除全部历史记录"一行
        }
        String[] componentsTemp = null;
        if (!(TextUtils.isEmpty(history))) {
            componentsTemp = history.split(",");
        }
        // 最近添加的放在最上面
        if (componentsTemp != null) {
            int j = 0;
            int count = componentsTemp.length;
            while (count > 0) {
                String result = componentsTemp[count - 1];
                if (!TextUtils.isEmpty(result)) {
                    String[] split = result.split(";");
                    if (split != null && split.length == 2) {
                        String name = unescapeHistory(split[0]);
                        String area = unescapeHistory(split[1]);
                        area = area.equals("") ? "(历史记录)" : area;
                        cursor.addRow(new String[]{j + "", name, area});
                    } else if (split.length == 1) {
                        String name = unescapeHistory(split[0]);
                        cursor.addRow(new String[]{j + "", name, "(历史记录)"});
                    }
                    // j only advances for non-empty entries, so "_id" values stay consecutive.
                    j++;
                }
                count--;
            }
            // The clear-all row is only added when history text exists. Its two leading tabs are
            // why the checks elsewhere trim the label.
            cursor.addRow(new String[]{j + "", "\t\t清除全部历史记录", ""});
        }
        return cursor;
    }





    public final void getParkpotListByName(String parkpot_name) {
        // A fresh cursor and an empty list, so a new lookup never mixes with the rows of the
        // previous keyword.
        keyword_mSuggestResultCursor = new MatrixCursor(COLUMNS);
        //先查询停车场，再追加百度POI检索结果
        searchPoiCustomInfoList.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("parkpot_name", parkpot_name);
        // Request parameters for the backend name search.
        map.put("search_type", "2");
        requestViewModel.getParkpotListByName(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // A response that arrives after the text has changed is ignored, so an older query
                // cannot overwrite newer rows.
                if (!parkpot_name.equals(keyword)) {
                    return;
                }
                //停车场列表
                if (baseDto.getStatusCode().equals("0")) {
                    ParkPotInfoListByNameResponse parkPotInfoListByNameResponse = (ParkPotInfoListByNameResponse) baseDto.getData();
                    if (parkPotInfoListByNameResponse.getList().size() > 0) {
                        for (int i = 0; i < parkPotInfoListByNameResponse.getList().size(); i++) {
                            ParkPotInfo parkPotInfo = (ParkPotInfo) parkPotInfoListByNameResponse.getList().get(i);
                            keyword_mSuggestResultCursor.addRow(new String[]{keyword_mSuggestResultCursor.getCount() + "", parkPotInfo.getParkpotname(), parkPotInfo.getAddress()});
                            // Lots without both coordinates get (0, 0).
                            LatLng latLng =  new LatLng(0, 0);
                            if (!StringUtils.isEmpty(parkPotInfo.getBaidula()) && !StringUtils.isEmpty(parkPotInfo.getBaidulo())) {
                                 latLng = new LatLng(Double.parseDouble(parkPotInfo.getBaidula()), Double.parseDouble(parkPotInfo.getBaidulo()));
                            }
                            SearchPoiCustomInfo searchPoiCustomInfo = new SearchPoiCustomInfo(latLng, parkPotInfo.getParkpotname(), parkPotInfo.getAddress(), parkPotInfo.getParkpotname(), parkPotInfo.getAddress(), parkPotInfo.getParkpotid(), true);
                            searchPoiCustomInfoList.add(searchPoiCustomInfo);
                        }

                    }
                }

                // Set before the search so that onGetPoiResult can tell this request's results
                // from older ones.
                mPoiSearchKeyword = parkpot_name;
                // Searches near Global.mLocation within 150000 metres, sorted from near to far,
                // first page of 20 results. The counter only rises when searchNearby accepts the
                // request.
                if (mPoiSearch.searchNearby(new PoiNearbySearchOption().sortType(PoiSortType.distance_from_near_to_far).scope(2).radius(150000).keyword(parkpot_name).pageNum(0).pageCapacity(20).location(Global.mLocation))) {
                    mPendingPoiSearch++;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending debounce. shutdownNow interrupts and drops queued tasks, and
        // can_Search blocks a task already posted to the UI thread.
        can_Search = false;
        newScheduledThreadPool.shutdownNow();
        //及时销毁POI检索实例，防止内存泄露
        if (mPoiSearch != null) {
            // The Baidu search instance is destroyed and set to null, so OpenTimer would have to
            // create a new one.
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    /**
     * 结果回调监听接口类
     */
    public interface OnResultListener {
        // 出错的回调
        void onError(String error);

        // 成功的回调
        void onSucceed(String keyword, SearchPoiCustomInfo poi, String area);

        // 取消的回调
        default void onCancel() {
        }
    }
}
