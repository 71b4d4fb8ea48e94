/*
 * Lets the user search places by keyword within a fixed city through the AMap POI search and hands
 * the chosen place's coordinates back to the calling screen. Both the keyboard's search key and
 * the search button set keyWord and call doSearchQuery, which builds a ten-item first-page query
 * and starts an asynchronous search whose result comes back to this activity's onPoiSearched. That
 * callback rebuilds addressModels, the list the adapter reads, and tapping a row finishes with
 * RESULT_OK and that row's lat and lng as string extras. The caller's coordinates are parsed into
 * lp when the screen opens.
 */
package com.cysatix.whtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.model.AddressModel;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近停车场搜索
 *
 */

public class NearParkSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener{


    private ImageView back , btn_search ;
    private ListView       addrlist;
    private EditText mSearchText;// 输入搜索关键字

    private List<AddressModel> addressModels = new ArrayList<>() ;
    private CommonAdapter<AddressModel> commonAdapter ;

    private String keyWord = "";// 要输入的poi搜索关键字
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private String city;
    private int currentPage = 0;// 当前页面，从0开始计数
    private LatLonPoint lp = null ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearparksearchactivity);

        back = (ImageView) findViewById(R.id.back_img);
        btn_search = (ImageView) findViewById(R.id.btn_search);
        mSearchText = (EditText) findViewById(R.id.input_edittext);
        addrlist = (ListView) findViewById(R.id.list);
        city = getIntent().getStringExtra("city") ;
        // Double.parseDouble throws if either the lat or lng extra is missing or not numeric, so
        // the caller must supply both as numeric strings.
        lp = new LatLonPoint(Double.parseDouble(getIntent().getStringExtra("lat")),Double.parseDouble(getIntent().getStringExtra("lng")));


        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSuccess = false;
                // Only the search action is consumed; returning false for other actions leaves
                // them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                    // This dialog is shown only on the keyboard path; onPoiSearched closes it on
                    // both paths, including when the search object cannot be created.
                    showProgressDialog("搜索中...", mContext, null, true);
                    keyWord = mSearchText.getText().toString().trim();
                    doSearchQuery();
                    isSuccess = true;
                }
                return isSuccess;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyWord = mSearchText.getText().toString().trim();
                // Whitespace-only input trims to empty and is rejected here with a toast before
                // any query is built.
                if ("".equals(keyWord)) {
                    ToastUtils.show(mContext, "请输入搜索关键字");
                    return;
                } else {
                    doSearchQuery();
                }
            }
        });

        // Each row shows the POI title and, beneath it, the POI snippet.
        commonAdapter = new CommonAdapter<AddressModel>(mContext, addressModels, R.layout.adr_list) {
            @Override
            public void convert(ViewHolder holder, AddressModel t) {
                holder.setText(R.id.address, t.getName());
                holder.setText(R.id.city, t.getAddr());
            }
        };

        addrlist.setAdapter(commonAdapter);
        addrlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent() ;
                // The position indexes addressModels directly, which holds because the adapter
                // renders that same list.
                intent.putExtra("lat",addressModels.get(position).getLat());
                intent.putExtra("lng",addressModels.get(position).getLng());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Each new search restarts paging at the first page, so with a page size of 10 at most ten
        // places come back per search.
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "武汉");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // Keeps results inside the query's city instead of letting the service return matches from
        // elsewhere.
        query.setCityLimit(true);

        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            // The search library refuses to start (e.g. before privacy consent); shown as no results.
            onPoiSearched(null, e.getErrorCode());
            return;
        }
        // The listener is set before searchPOIAsyn so the asynchronous result reaches
        // onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        closeProgressDialog();
            // Cleared before the null check so a failed or empty search leaves an empty list
            // rather than the previous results; rCode is not read, so errors and no matches look
            // the same.
            addressModels.clear();
            if (result != null && result.getPois() != null) {
                for (int i = 0; i < result.getPois().size(); i++) {
                    AddressModel addressModel = new AddressModel();
                    addressModel.setName(result.getPois().get(i).getTitle());
                    addressModel.setAddr(result.getPois().get(i).getSnippet());
                    // Coordinates are stored as strings by appending "", so 30.5 becomes "30.5",
                    // and are later returned as string extras.
                    addressModel.setLat(result.getPois().get(i).getLatLonPoint().getLatitude() + "");
                    addressModel.setLng(result.getPois().get(i).getLatLonPoint().getLongitude() + "");
                    addressModels.add(addressModel);
                }
            }

        commonAdapter.notifyDataSetChanged();

    }

    /**
     * Single-POI lookups are never requested here, so this callback has nothing to do.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
