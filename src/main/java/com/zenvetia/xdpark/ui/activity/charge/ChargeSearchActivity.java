/*
 * Lets the user pick a destination or charging station, either by typing a keyword or by tapping a
 * saved history entry, and returns the choice to the caller as an activity result. Typing is
 * debounced through a single-thread scheduler. When the text settles, getStationListByGps asks the
 * backend for stations, and once that answers, a Baidu nearby POI search appends map places to the
 * same MatrixCursor. Cursor rows and searchPoiCustomInfoList are filled in step, so a clicked
 * row's position selects its entity from the list. History lives in two MMKV keys that are written
 * and cleared together and is rebuilt newest-first by updateHistorySearchCurosr, while location
 * callbacks refresh the coordinates the station request sends.
 */
package com.zenvetia.xdpark.ui.activity.charge;

import android.app.Activity;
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
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityChargeSearchBinding;
import com.zenvetia.xdpark.manager.MyLocationManager;
import com.zenvetia.xdpark.model.GetStationListByGpsResponse;
import com.zenvetia.xdpark.model.LocationBean;
import com.zenvetia.xdpark.model.SearchPoiCustomInfo;
import com.zenvetia.xdpark.model.StationInfo;
import com.zenvetia.xdpark.ui.activity.map.ParkingSearchActivity;
import com.zenvetia.xdpark.ui.adapter.charge.StationListAdapter;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.utils.maputils.MapUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ChargeSearchActivity extends AppActivity implements MyLocationManager.LocationListener {
    public ActivityChargeSearchBinding binding;
    public static final String INTENT_KEY_IN_ARG_CITY = "city";
    public static final String INTENT_KEY_IN_FROM = "from";
    public static final String INTENT_KEY_OUT_KEYWORD = "keyword";
    public static final String INTENT_KEY_OUT_POI = "poiinfo";
    public static final String INTENT_KEY_OUT_FROMTYPE = "fromtype";// 标记来源页面
    public StationListAdapter adapter;
    public List<StationInfo> stationInfos = new ArrayList<>();
    public RequestViewModel requestViewModel;
    public PoiSearch mPoiSearch; // 周边检索
    /**
     * keyword holds the trimmed search text, set by the text watchers and by a row click; requests
     * read it when they are sent, not when the debounce timer is scheduled, so they carry the
     * latest text.
     */
    public String keyword="",query; // 查询关键字
    /**
     * Staging list for the JSON entity history written in restoreSearchHistory; nothing in this
     * class clears it.
     */
    public final List<SearchPoiCustomInfo> hisPoiInfoList = new ArrayList<>();

    public SuggestionsAdapter mSuggestionsAdapter;
    public MyGetPoiSearchResultListener mPoiSearchResultListener;
    public String mCity, from;
    public String district;
    /**
     * Entities in the same order as the rows of whichever cursor the adapter shows, so row n maps
     * to element n; every producer adds a cursor row and a list entry together, and history adds
     * an empty entry under the clear-all row.
     */
    public final List<SearchPoiCustomInfo> searchPoiCustomInfoList = new ArrayList<>();

    /**
     * Request centre kept as strings: copied from Global.mLocation at start and replaced by each
     * location callback.
     */
    public String longitude, latitude; //经度、纬度
    public int distance;
    public String phoneNumber; //手机号

    /**
     * CursorAdapter needs an "_id" column; key and district are read back by name in the click
     * handler and in bindView.
     */
    public static final String[] COLUMNS = new String[]{
            "_id",
            "key", //keyword
            "district"};//address

    /**
     * Cursor of the most recent search; getStationListByGps compares against it to recognise stale
     * server responses.
     */
    public MatrixCursor keyword_mSuggestResultCursor;

    /**
     * Lets onLocationFail fall back to the cached location only once; LocationDescirbe resets it.
     */
    public boolean isLocationFail;
    public LocationBean currentLocationBean;//全局地图定位信息

    /**
     * One worker thread, so debounce tasks run one at a time, and each posts its real work back to
     * the UI thread.
     */
    public ScheduledExecutorService newScheduledThreadPool = new ScheduledThreadPoolExecutor(1);
    /**
     * True while a debounce task is pending; cleared when a task searches, when the text becomes
     * empty, and in onDestroy, so runnables already posted then do nothing.
     */
    public boolean can_Search = false;//定时器搜索开关
    /**
     * The only pending task allowed to search; a replaced task still runs but sees that it no
     * longer matches this field.
     */
    public TimerTask timerTask;

    public boolean isShowGPRS;

    /**
     * Callback for start(): onSucceed on RESULT_OK, onCancel for any other code except -2, which
     * runs neither; nothing in this class calls onError.
     */
    public interface OnResultListener {
        public abstract void onSucceed(String keyword, SearchPoiCustomInfo item, String from);

        public abstract void onError(String msg);

        public default void onCancel() {
        }

    }
    /**
     * Launches the search with a city and a source tag and routes its result to mListener. On
     * RESULT_OK with no data, onSucceed gets an empty keyword, a null entity and an empty
     * fromtype; with data, any missing extra arrives as null. A null listener drops every result.
     */
    public static void start(BaseActivity activity, String city, String from, OnResultListener mListener) {
        Intent intent = new Intent(activity, ChargeSearchActivity.class);
        intent.putExtra(INTENT_KEY_IN_ARG_CITY, city);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (mListener == null) {
                return;
            } else {
                switch (resultCode) {
                    case -2:
                        break;
                    case Activity.RESULT_OK:
                        String keyword = "";
                        String fromtype = "";
                        SearchPoiCustomInfo poiinfo = null;
                        if (null != data) {
                            keyword = data.getStringExtra(INTENT_KEY_OUT_KEYWORD);
                            poiinfo = data.getParcelableExtra(INTENT_KEY_OUT_POI);
                            fromtype = data.getStringExtra(INTENT_KEY_OUT_FROMTYPE);

                        }
                        mListener.onSucceed(keyword, poiinfo, fromtype);
                        break;
                    default:
                        mListener.onCancel();
                        break;
                }
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_search;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(this.getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        binding.titlebarSearch.line.setVisibility(View.GONE);
        binding.titlebarSearch.ivEditDelete.setVisibility(View.GONE);
        binding.titlebarSearch.rlLeft.setVisibility(View.VISIBLE);
        binding.titlebarSearch.btnLeftImage.setVisibility(View.VISIBLE);
        binding.titlebarSearch.seachEdittext.setHint("请输入目的地或充电站名称");

        // Seeds the request centre from the shared location; while that is null,
        // getStationListByGps returns before sending anything.
        if (Global.mLocation != null) {
            longitude = "" + Global.mLocation.longitude;
            latitude = "" + Global.mLocation.latitude;
        }

        mCity = getString(INTENT_KEY_IN_ARG_CITY);
        from = getString(INTENT_KEY_IN_FROM);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearchResultListener = new MyGetPoiSearchResultListener();
        mPoiSearch.setOnGetPoiSearchResultListener(mPoiSearchResultListener);

        // Shows saved history before anything is typed; the null check keeps an existing adapter
        // if initView runs again.
        if (mSuggestionsAdapter == null) {
            MatrixCursor curosr = updateHistorySearchCurosr();
            mSuggestionsAdapter = new SuggestionsAdapter(this, curosr);
        }

        if (TextUtils.isEmpty(mCity)) {
            mCity = Constants.DEFAULT_CITY;
        }
        binding.chargeSeachList.setAdapter(mSuggestionsAdapter);
        // A row click reads key and district from the cursor and the entity from
        // searchPoiCustomInfoList at the same position; any exception in these steps is caught and
        // printed, and the activity stays open.
        binding.chargeSeachList.setOnItemClickListener((parent, view, position, id) -> {

            Cursor cursor = (Cursor) mSuggestionsAdapter.getItem(position);
            try {
                SearchPoiCustomInfo itemInfo = searchPoiCustomInfoList.get(position);
                String key = cursor.getString(cursor.getColumnIndex("key"));
                String district = cursor.getString(cursor.getColumnIndex("district"));
                if (district == null) {
                    district = "";
                }
                // The clear-all row is recognised by being last and by its trimmed text, because
                // its key is stored with leading tabs.
                if (position == mSuggestionsAdapter.getCount() - 1 && "清除全部历史记录".equals(key.trim())) {
                    clearSearchHistory();// 清除历史记录
                } else {
                    // The selection is saved before the result is built; fromtype is set only when
                    // from equals "2", so otherwise the caller receives null for it.
                    restoreSearchHistory(key, district, itemInfo);//保存搜索记录
                    binding.titlebarSearch.seachEdittext.clearFocus();
                    Intent intent = new Intent();
                    keyword = key;
                    intent.putExtra(INTENT_KEY_OUT_KEYWORD, keyword);
                    intent.putExtra("district", itemInfo.getDistrict());
                    intent.putExtra(INTENT_KEY_OUT_POI, itemInfo);
                    if(from.equals("2")){
                        intent.putExtra(INTENT_KEY_OUT_FROMTYPE, "2");
                    }
                    setResult(RESULT_OK, intent);
                    hideSoftInput(binding.titlebarSearch.seachEdittext);// 隐藏软键盘
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Two watchers are registered and both run, in order, on every edit; only this first one
        // sets the is_over flag and posts event 20009 for non-empty text.
        binding.titlebarSearch.seachEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                // Empty text restores the history list and cancels any pending search, so a search
                // still waiting when the box is cleared does not fire.
                if (TextUtils.isEmpty(keyword)) {
                    binding.titlebarSearch.line.setVisibility(View.GONE);
                    binding.titlebarSearch.ivEditDelete.setVisibility(View.GONE);
                    MatrixCursor curosr = updateHistorySearchCurosr();
                    if (mSuggestionsAdapter == null) {
                        mSuggestionsAdapter = new SuggestionsAdapter(ChargeSearchActivity.this, curosr);
                        binding.chargeSeachList.setAdapter(mSuggestionsAdapter);
                    } else {
                        mSuggestionsAdapter.changeCursor(curosr);
                    }

                    can_Search = false;
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                } else {
                    MMKVUtils.putBoolean("is_over", true);
                    BusFactory.getBus().post(new EventCenter<>(20009));

                    // 重新计时，延迟搜索
                    if (!can_Search) {
                        OpenTimer();
                    } else {
                        // A search is already pending, so it is dropped and a fresh 500 ms wait
                        // starts; OpenTimer itself replaces timerTask, so both branches end with
                        // one pending task.
                        can_Search = false;
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        OpenTimer();
                    }
                }
            }
        });

        // Repeats the first watcher without the flag and the event. Because the first watcher has
        // just called OpenTimer, can_Search is true here and this one replaces that task, still
        // giving a single search 500 ms after the last edit.
        binding.titlebarSearch.seachEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    binding.titlebarSearch.line.setVisibility(View.GONE);
                    binding.titlebarSearch.ivEditDelete.setVisibility(View.GONE);
                    MatrixCursor curosr = updateHistorySearchCurosr();
                    if (mSuggestionsAdapter == null) {
                        mSuggestionsAdapter = new SuggestionsAdapter(ChargeSearchActivity.this, curosr);
                        binding.chargeSeachList.setAdapter(mSuggestionsAdapter);
                    } else {
                        mSuggestionsAdapter.changeCursor(curosr);
                    }

                    can_Search = false;
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                } else {
                    // 重新计时，延迟搜索
                    if (!can_Search) {
                        OpenTimer();
                    } else {
                        can_Search = false;
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        OpenTimer();
                    }
                }
            }
        });
    }

    /**
     * Debounces typing. Example: "a" typed at 0 ms and "ab" at 300 ms; the first task wakes at 500
     * ms, finds timerTask replaced and does nothing, and the second wakes at 800 ms and searches
     * for "ab". The check runs on the UI thread, where timerTask is also assigned, so the two
     * never overlap.
     */
    public void OpenTimer() {
        can_Search = true;
        // TimerTask.cancel() only marks the task. The executor still calls this run(), so only
        // the task that is still the current timerTask searches, and it clears can_Search.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                final TimerTask self = this;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (can_Search && timerTask == self) {
                            can_Search = false;
                            binding.titlebarSearch.line.setVisibility(View.VISIBLE);
                            binding.titlebarSearch.ivEditDelete.setVisibility(View.VISIBLE);
                            // Recreates the POI searcher if it is null, reusing an existing
                            // listener, because every accepted station response ends with a nearby
                            // search on it.
                            if (mPoiSearch == null) {
                                mPoiSearch = PoiSearch.newInstance();
                                if (mPoiSearchResultListener == null) {
                                    mPoiSearchResultListener = new MyGetPoiSearchResultListener();
                                }
                                mPoiSearch.setOnGetPoiSearchResultListener(mPoiSearchResultListener);
                            }
                            getStationListByGps();
                        }
                    }
                });
            }
        };
        // The 500 ms window is measured from the most recent edit, since each edit schedules a new
        // task.
        newScheduledThreadPool.schedule(timerTask, 500, TimeUnit.MILLISECONDS);
    }
    /**
     * 保存历史记录
     *
     * @param key 关键字
     */
    public final void restoreSearchHistory(String key, String district, SearchPoiCustomInfo itemInfo) {
        // An empty key or a null entity saves nothing.
        if (TextUtils.isEmpty(key) || itemInfo == null) {
            return;
        }
        key = ParkingSearchActivity.escapeHistory(key);
        district = ParkingSearchActivity.escapeHistory(district);

        // History is stored under two keys that are always written and cleared together. One is a
        // comma-terminated "key;district," string, oldest first, with any "," or ";" of a key or
        // district escaped (ParkingSearchActivity.escapeHistory). The other is a JSON list of
        // entities in the same order.
        String searchHistory = MMKVUtils.getString("searchHistoryCharge1", "");
        String jsonPoiInfo = MMKVUtils.getString("jsonPoiInfoCharge1", "");
        if (!TextUtils.isEmpty(searchHistory) || !TextUtils.isEmpty(jsonPoiInfo)) {// 已经存在历史记录
            // 存key
            List<String> stringList = Arrays.asList(searchHistory.split(",")); // 得到字符串数组
            // Splitting drops the trailing empty piece left by the final comma.
            ArrayList<String> historyList = new ArrayList<>(stringList); // 将字符串数组转换为ArrayList对象
            String tmpKeyDistrict = "";
            // Removes earlier copies of the chosen entry so it moves to the end. Entries
            // containing the placeholder match key;district as given, while the rest treat a
            // placeholder district as empty. Example: history "a;,b;x," and a tapped history row a
            // whose district is (历史记录); neither entry holds the placeholder, so "a;" is removed
            // and the string becomes "b;x,a;(历史记录),".
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).contains("(历史记录)")) {
                    tmpKeyDistrict = key + ";" + district;
                    if (historyList.contains(tmpKeyDistrict)) {
                        historyList.remove(tmpKeyDistrict);
                    }
                } else {
                    tmpKeyDistrict = key + ";" + (district.equals("(历史记录)") ? "" : district);
                    if (historyList.contains(tmpKeyDistrict)) {
                        historyList.remove(tmpKeyDistrict);
                    }
                }
            }
            // The chosen entry is appended, which keeps the string oldest first.
            historyList.add(key + ";" + district);
            StringBuilder builder = new StringBuilder();
            for (String text : historyList) {
                builder.append(text).append(",");
            }
            MMKVUtils.putString("searchHistoryCharge1", builder.toString());

            // 存entity
            List<SearchPoiCustomInfo> mSearchPoiCustomInfoList = JsonUtil.json2Any(jsonPoiInfo, new TypeToken<List<SearchPoiCustomInfo>>() {
            }.getType());
            ArrayList<SearchPoiCustomInfo> arrayList = new ArrayList<>(mSearchPoiCustomInfoList);

            int sameIndex = -1;// 相同entity位置，用于替换掉
            for (int j = 0; j < arrayList.size(); j++) {
                SearchPoiCustomInfo customInfo = arrayList.get(j);
                if ((customInfo.getName() + customInfo.getAddress()).equals(itemInfo.getName() + itemInfo.getAddress())) {
                    sameIndex = j;
                }
            }
            if (sameIndex != -1) {
                arrayList.remove(sameIndex);
            }
            arrayList.add(itemInfo);

            // The write uses the field hisPoiInfoList, so anything it already held is written
            // ahead of the merged list.
            hisPoiInfoList.addAll(arrayList);

            MMKVUtils.putString("jsonPoiInfoCharge1", JsonUtil.toJson(hisPoiInfoList));
        } else {// 第一次，前两个sp都是空的
            String tmpKey = key + ";" + district;
            MMKVUtils.putString("searchHistoryCharge1", tmpKey + ",");
            hisPoiInfoList.add(itemInfo);
            String toJsonPoiInfo = JsonUtil.toJson(hisPoiInfoList);
            MMKVUtils.putString("jsonPoiInfoCharge1", toJsonPoiInfo);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle bundle) {
        phoneNumber = getUserMobile();

        initSpData();
    }
    /**
     * While clearHistoryChargeTag is absent or "0", history is wiped and the tag is set to "1", so
     * later launches keep their history.
     */
    public final void initSpData() {
        String clearHistory = MMKVUtils.getString("clearHistoryChargeTag", "0");
        if (clearHistory.equals("0")) {
            clearSearchHistory();
            MMKVUtils.putString("clearHistoryChargeTag", "1");
        }
    }

    @Override
    public void setListener() {
        // The three title bar views route their clicks to RxViewClick.
        setRxViewClickListener(binding.titlebarSearch.rightText, binding.titlebarSearch.btnLeftImage, binding.titlebarSearch.ivEditDelete);
    }
    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.titlebarSearch.rightText) {
            hideSoftInput(binding.titlebarSearch.seachEdittext);
            finish();
        } else if (view == binding.titlebarSearch.btnLeftImage) {
            finish();
        } else if (view == binding.titlebarSearch.ivEditDelete) {//清除按钮
            // Clearing the text fires both watchers' empty branch, which restores history and
            // cancels a pending search; the empty view is then hidden in case the last search
            // found nothing.
            binding.titlebarSearch.seachEdittext.setText("");
            binding.titlebarSearch.ivEditDelete.setVisibility(View.GONE);
            binding.titlebarSearch.line.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.chargeSeachList.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 清除历史记录
     */
    public final void clearSearchHistory() {
        // Both keys are blanked together; with an empty string, updateHistorySearchCurosr adds no
        // history rows and no clear-all row.
        MMKVUtils.putString("searchHistoryCharge1", ""); // 清除字符串
        MMKVUtils.putString("jsonPoiInfoCharge1", ""); // 清除entity
        searchPoiCustomInfoList.clear();
        MatrixCursor cursor = updateHistorySearchCurosr();
        if (mSuggestionsAdapter != null) {
            mSuggestionsAdapter.changeCursor(cursor);
        }
    }
    /**
     * 获取历史记录的Cursor
     *
     * @return MatrixCursor
     */
    public final MatrixCursor updateHistorySearchCurosr() {
        MatrixCursor churosr = new MatrixCursor(COLUMNS);//列名称固定，不能变化
        // Builds the history cursor newest first and refills searchPoiCustomInfoList to match,
        // with an empty entity under the clear-all row so positions stay aligned.
        int idx = 0;
        String searchHistory = MMKVUtils.getString("searchHistoryCharge1", "");
        String jsonPoiInfo = MMKVUtils.getString("jsonPoiInfoCharge1", "");
        List<SearchPoiCustomInfo> mSearchPoiCustomInfoList = JsonUtil.json2Any(jsonPoiInfo, new TypeToken<List<SearchPoiCustomInfo>>() {
        }.getType());

        // Reversing the JSON list puts the newest entity first, matching the reversed string
        // below.
        searchPoiCustomInfoList.clear();
        if (mSearchPoiCustomInfoList != null) {
            for (int i = mSearchPoiCustomInfoList.size(); i > 0; i--) {
                SearchPoiCustomInfo searchPoiCustomInfo = mSearchPoiCustomInfoList.get(i - 1);
                searchPoiCustomInfoList.add(searchPoiCustomInfo);
                idx++;
            }
            searchPoiCustomInfoList.add(idx, new SearchPoiCustomInfo());//给最后一个条目后面加一个空数据
        }
        String[] lines = null;
        if (!TextUtils.isEmpty(searchHistory)) {
            lines = searchHistory.split(",");
        }
        idx = 0;
        if (lines != null) {
            // Reads entries from the end to show the newest first. An entry saved as "key;" splits
            // into one part, because String.split drops trailing empty strings, and is shown with
            // the (历史记录) placeholder; "key;dist" splits into two parts.
            for (int i = lines.length; i > 0; i--) {
                String keystring = lines[i - 1];
                if (TextUtils.isEmpty(keystring)) {
                    continue;
                }
                String[] key_district_arr = keystring.split(";");
                if (key_district_arr != null) {
                    if (key_district_arr.length == 2) {
                        String key = ParkingSearchActivity.unescapeHistory(key_district_arr[0]);
                        String district = key_district_arr[1].equals("") ? "(历史记录)" : ParkingSearchActivity.unescapeHistory(key_district_arr[1]);
                        churosr.addRow(new String[]{String.valueOf(idx), key, district});
                    } else if (key_district_arr.length == 1) {
                        String key = ParkingSearchActivity.unescapeHistory(key_district_arr[0]);
                        churosr.addRow(new String[]{String.valueOf(idx), key, "(历史记录)"});
                    }
                }
                idx++;
            }
            // The clear-all row goes last with an empty district, the pair that bindView and the
            // click handler test for; it is added only when history text exists.
            churosr.addRow(new String[]{String.valueOf(idx), "\t\t清除全部历史记录", ""});//加入“清除全部历史记录”函数，并且保证最后一个来显示
        }
        return churosr;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * Binds rows of any cursor built on COLUMNS, whether history or search results.
     */
    public class SuggestionsAdapter extends CursorAdapter {
        public SuggestionsAdapter(Context context, Cursor c) {
            super(context, c, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.adapter_parking_search, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView tv = view.findViewById(R.id.adapter_parking_search_text);
            TextView tvAddress = view.findViewById(R.id.adapter_parking_address);
            ImageView imageView = view.findViewById(R.id.img_parking_icon);
            int column_index = cursor.getColumnIndex("key");
            int column_district = cursor.getColumnIndex("district");

            String text = cursor.getString(column_index);
            String district = cursor.getString(column_district);
            tv.setText(text);
            // The clear-all row is centred and styled apart; the other branch removes the centring
            // rule and resets the colour, because row views are recycled.
            if ("清除全部历史记录".equals(text.trim()) && "".equals(district)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(layoutParams);
                tv.setTextColor(Color.parseColor("#DD000000"));
                tv.setTextSize(16);
                tvAddress.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                tv.setLayoutParams(layoutParams);
                tv.setTextColor(Color.parseColor("#000000"));
                tvAddress.setText(district);
                imageView.setImageResource(R.drawable.icon_edit_search);
                imageView.setVisibility(View.GONE);
                tvAddress.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onLocationFail() {
        // Falls back to the last location cached as JSON under LocationBean; the tip and the
        // fallback happen only once, until LocationDescirbe resets the flag.
        if (!isLocationFail) {
            isLocationFail = true;
            showGPRSTip();
            this.currentLocationBean = (LocationBean) JsonUtil.json2Obj(MMKVUtils.getString("LocationBean", ""), LocationBean.class);
            LocationDescirbe(this.currentLocationBean); //定位之后吧定位信息保存在本地，把用户当前地区保存在本地
        }
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        LocationDescirbe(locationBean); //定位之后吧定位信息保存在本地，把用户当前地区保存在本地
    }

    /**
     * Stops location updates for this activity after one result. For a non-null bean it then
     * updates the request coordinates, Global.mLocation and the address and persists the city and
     * map info; a null bean only stops updates.
     */
    public void LocationDescirbe(LocationBean locationBean) {
        if (XdParkApp.getInstance().getLocationManager() != null) {
            XdParkApp.getInstance().getLocationManager().removeLocationListener(this);
            XdParkApp.getInstance().getLocationManager().ondestoryLocation();
        }
        isLocationFail = false;
        this.currentLocationBean = locationBean;
        if (currentLocationBean != null) {
            MMKVUtils.putString("city", currentLocationBean.getCity());//把用户定位地区保存在本地
            longitude = currentLocationBean.getLongitude() + "";// 经度
            latitude = currentLocationBean.getLatitude() + "";//纬度
            String cityName = currentLocationBean.getDistrict();
            // Global.mLocation is rebuilt from the string fields just set, so it matches what the
            // next request sends as longitude and latitude.
            Global.mLocation = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            Global.mLocAddress = currentLocationBean.getAddress();
            MapUtils.StoreMapInfo(currentLocationBean.getAddress(),
                    currentLocationBean.getCity(),
                    cityName,
                    currentLocationBean.getLatitude(),
                    currentLocationBean.getLongitude(),
                    currentLocationBean.getCitycode());
        }
    }

    @Override
    public void onDestroy() {
        // can_Search is cleared so a debounce runnable already posted to the UI thread does
        // nothing, shutdownNow drops queued tasks, and the POI searcher is released.
        super.onDestroy();
        can_Search = false;
        newScheduledThreadPool.shutdownNow();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    public class MyGetPoiSearchResultListener implements OnGetPoiSearchResultListener {
        private MyGetPoiSearchResultListener() {
        }

        @Override
        public void onGetPoiResult(PoiResult result) {
            // No POIs: if the station request added nothing either, the empty view is shown;
            // otherwise only the station rows are shown.
            if (result == null || result.getAllPoi() == null || result.getAllPoi().size() == 0) {
                if (StringUtils.isEmpty(searchPoiCustomInfoList)) {
                    keyword_mSuggestResultCursor.close();
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.chargeSeachList.setVisibility(View.GONE);

                } else {
                    binding.emptyView.setVisibility(View.GONE);
                    binding.chargeSeachList.setVisibility(View.VISIBLE);
                    mSuggestionsAdapter.changeCursor(keyword_mSuggestResultCursor);
                    mSuggestionsAdapter.notifyDataSetChanged();
                }
                return;
            }
            binding.emptyView.setVisibility(View.GONE);
            binding.chargeSeachList.setVisibility(View.VISIBLE);
            // Each named POI adds a cursor row and an entity together, after any station rows. The
            // tag keeps only the text before the first semicolon, so "a;b" gives "a", and POI
            // entities pass false where station entities pass true.
            for (PoiInfo info : result.getAllPoi()) {
                if (info.name != null) {
                    String tag = "";
                    if (info.getPoiDetailInfo() != null && !StringUtils.isEmpty(info.getPoiDetailInfo().getTag())) {
                        if (info.getPoiDetailInfo().getTag().contains(";")) {
                            tag = info.getPoiDetailInfo().getTag().split(";")[0];
                        } else {
                            tag = info.getPoiDetailInfo().getTag();
                        }
                    }
                    searchPoiCustomInfoList.add(new SearchPoiCustomInfo(info.location, info.getName(), info.getAddress(), info.getName(), info.getAddress(),info.getUid(),false, tag));
                    keyword_mSuggestResultCursor.addRow(new String[]{String.valueOf(keyword_mSuggestResultCursor.getCount()), info.name, info.address});
                }
            }
            mSuggestionsAdapter.changeCursor(keyword_mSuggestResultCursor);
            mSuggestionsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Detail results are only logged.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                LogUtils.i(TAG, "onGetPoiDetailResult(PoiDetailResult: 无此结果");
            } else {
                LogUtils.i(TAG, "onGetPoiDetailResult(PoiDetailResult: 查看详情");
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            if (poiDetailSearchResult.error != SearchResult.ERRORNO.NO_ERROR) {
                LogUtils.i(TAG, "onGetPoiDetailResult(PoiDetailResult: 无此结果");
            } else {
                LogUtils.i(TAG, "onGetPoiDetailResult(PoiDetailResult: 查看详情");
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    /**
     * Nothing is searched while Global.mLocation is null, because it is needed for the local
     * coordinates and the nearby search. Each call starts a fresh cursor and list, so earlier results never
     * mix in.
     */
    public final void getStationListByGps() {
        if (Global.mLocation == null) {
            return;
        }
        keyword_mSuggestResultCursor = new MatrixCursor(COLUMNS);
        // requestCursor pins this call's cursor; a response whose cursor has since been replaced
        // by a newer call is dropped, so a slow reply neither adds rows nor starts a nearby
        // search.
        final MatrixCursor requestCursor = keyword_mSuggestResultCursor;
        searchPoiCustomInfoList.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("search_type", "2");
        // The _local pair is the device position; longitude and latitude come from the string
        // fields that LocationDescirbe keeps in step.
        params.put("longitude_local", Global.mLocation.longitude);// 当前位置的经度
        params.put("latitude_local", Global.mLocation.latitude);// 当前位置的纬度
        params.put("longitude", longitude);// 经度
        params.put("latitude", latitude);// 纬度
        params.put("distance", distance + "");// 范围
        params.put("keyword", keyword);// 关键字
        requestViewModel.getStationListByGps(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> result) {
                if (requestCursor != keyword_mSuggestResultCursor) {
                    return;
                }
                try {
                    // Status "0" adds one row and one entity per station in server order, "-1"
                    // goes to CheckError, and other codes add nothing.
                    if (result.getStatusCode().equals("0")) {
                        GetStationListByGpsResponse response = (GetStationListByGpsResponse) result.getData();
                        if (response != null) {
                            if (response.getList().size() > 0) {
                                for (int i = 0; i < response.getList().size(); i++) {
                                    StationInfo stationInfo = response.getList().get(i);
                                    // _id is the current row count, so ids run 0, 1, 2 and so on
                                    // across the station rows and the POI rows added later.
                                    keyword_mSuggestResultCursor.addRow(new String[]{String.valueOf(keyword_mSuggestResultCursor.getCount()), stationInfo.getStation_name(), stationInfo.getStation_address()});
                                    searchPoiCustomInfoList.add(new SearchPoiCustomInfo(new LatLng(stationInfo.getBaidula(), stationInfo.getBaidulo()), stationInfo.getStation_name(), stationInfo.getStation_address(), stationInfo.getStation_name(), stationInfo.getStation_address(),
                                            stationInfo.getStationid(),true));
                                }
                            }
                        }
                    } else if (result.getStatusCode().equals("-1")) {
                        CheckError(result);
                    }
                } catch (Exception e) {
                    // 出错时仍继续周边检索
                } finally {
                    // Runs after every response this call accepts, even on errors: a nearby search
                    // around the device, nearest first, within 150000 m, first page of 20, with
                    // the keyword current at that moment. scope 2 requests detailed results, which
                    // is where the POI tag comes from.
                    mPoiSearch.searchNearby(new PoiNearbySearchOption().sortType(PoiSortType.distance_from_near_to_far).scope(2).radius(150000).keyword(keyword).pageNum(0).pageCapacity(20).location(Global.mLocation));
                }
            }
        });
    }

}
