/*
 * A LinearLayout header for the record list. During construction it inflates
 * view_state_integration_header into itself, inflates the ViewStub in that layout, and stores
 * references to the state image, the message texts, the plate and search controls and the
 * load-more text. Callers then use the setters to change the image, text, listeners and visibility
 * of those views. Each setter uses a field that setupView filled.
 */
package com.zenvetia.xdpark.ui.adapter.integration;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.xdpark.R;

public class IntegrationStateViewRecord extends LinearLayout {
    /**
     * This is inflated once in setupView. A ViewStub can only be inflated once, so later code
     * looks up the views by id instead of going through the stub.
     */
    public ViewStub state_viewstub;
    public ImageView ivState;
    public TextView tvMsg;
    public TextView tvChildMsg;
    public TextView tvGoGetTicket;

    public TextView mTvOneCardRecordHphm;
    public TextView mTvOneCardRecordSearch;
    public LinearLayout mLlOneCardRecord;
    public FrameLayout ivTagHpHmClose;

    public ImageView mIvCleanRuleName;
    public FrameLayout ivTagDateClose;

    public LinearLayout include_record_headerview;
    public TextView tvLoadMore;

    /**
     * All three constructors call setupView, so the view is fully wired whether it is built in
     * code or from XML.
     */
    public IntegrationStateViewRecord(Context context) {
        super(context);
        setupView(context);
    }

    public IntegrationStateViewRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public IntegrationStateViewRecord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        View view = inflate(context, R.layout.view_state_integration_header, this);
        state_viewstub = (ViewStub) view.findViewById(R.id.state_viewstub);
        // The stub's layout is added to the hierarchy here, before the id lookups below run.
        state_viewstub.inflate();
        ivState = (ImageView) findViewById(R.id.iv_state);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvChildMsg = (TextView) findViewById(R.id.tv_childmsg);
        tvGoGetTicket = (TextView) findViewById(R.id.tv_gogetticket);

        include_record_headerview=(LinearLayout) findViewById(R.id.include_record_headerview);

        // These three lookups search only inside include_record_headerview, not the whole header.
        mTvOneCardRecordHphm=(TextView) include_record_headerview.findViewById(R.id.tv_OneCardRecordHphm);
        mTvOneCardRecordSearch=(TextView) include_record_headerview.findViewById(R.id.tv_OneCardRecordSearch);
        mLlOneCardRecord=(LinearLayout) include_record_headerview.findViewById(R.id.ll_OneCardRecordSearch);

        mIvCleanRuleName=(ImageView) findViewById(R.id.iv_CleanRuleName);
        tvLoadMore=(TextView) findViewById(R.id.tv_LoadMore);
    }

    public void setImage(int drawId) {
        ivState.setImageResource(drawId);
    }

    /**
     * A null or empty message is ignored, so the previous text stays rather than being cleared.
     */
    public void setMsg(String msg) {
        if(!TextUtils.isEmpty(msg)){
            tvMsg.setText(msg);
        }
    }

    /**
     * This wires the plate text; setProductListener wires the search text next to it.
     */
    public void setListener( OnClickListener listener){
        mTvOneCardRecordHphm.setOnClickListener(listener);
    }

    public void setProductListener( OnClickListener listener){
        mTvOneCardRecordSearch.setOnClickListener(listener);
    }

    /**
     * This hides the whole plate and search row in one call.
     */
    public void hideRecordHeadView(){
        include_record_headerview.setVisibility(GONE);
    }

    public void hideMsg() {
        tvMsg.setVisibility(GONE);
    }

    public void hideChildMsg() {
        tvChildMsg.setVisibility(GONE);
    }

    /**
     * Like setMsg, an empty value keeps the current child text.
     */
    public void setChildMsg(String msg) {
        if(!TextUtils.isEmpty(msg)){
            tvChildMsg.setText(msg);
        }
    }

    public void showGoTicketMsg() {
        tvGoGetTicket.setVisibility(VISIBLE);
    }

    public void setLoadMoreListener(OnClickListener listener){
        tvLoadMore.setOnClickListener(listener);
    }

    /**
     * Setting the text also makes tvLoadMore visible. No method here hides it again.
     */
    public void setLoadMoreText(String msg) {
        tvLoadMore.setText(msg );
        tvLoadMore.setVisibility(VISIBLE);
    }
}
