/*
 * A LinearLayout that inflates a state header, inflates its ViewStub at once, and keeps the inner
 * views as public fields. Callers set the image and message texts, attach click listeners and
 * toggle visibility. showRecordHeadView rebuilds the TabLayout from a FliterItem, adding one tab
 * for the plate number and one for the dates. The two close-button fields are filled only while
 * those tabs are built, so the close-listener setters do nothing until showRecordHeadView has
 * created the matching tab, and must be called again after each rebuild.
 */
package com.zenvetia.xdpark.ui.adapter.parkrecord;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.model.FliterItem;

public class StateViewRecord extends LinearLayout {
	public ViewStub state_viewstub;
	public ImageView ivState;
	public TextView tvMsg;
	public TextView tvChildMsg;
	public TextView tvGoGetTicket;
	public LinearLayout include_record_headerview;
	public TabLayout tabLayout;
	public FrameLayout ivTagHpHmClose;
	public FrameLayout ivTagDateClose;
	public TextView tvLoadMore;
	
	public TabLayout getTabLayout() {
		return tabLayout;
	}

	public StateViewRecord(Context context) {
		super(context);
		setupView(context);
	}
	
	public StateViewRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}
	
	public StateViewRecord(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupView(context);
	}
	
	/**
	 * Inflates into this layout as parent; View.inflate with a parent returns that parent, so the
	 * lookups below can run on this view directly.
	 */
	private void setupView(Context context){
		View root = View.inflate(context, R.layout.view_state_header, this);
		state_viewstub = (ViewStub) root.findViewById(R.id.state_viewstub);
		// The stub must be inflated before the lookups below, otherwise ivState, tvMsg, tvLoadMore
		// and the rest would all come back null.
		state_viewstub.inflate();
		ivState = (ImageView) findViewById(R.id.iv_state);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		tvChildMsg = (TextView) findViewById(R.id.tv_childmsg);
		tvGoGetTicket = (TextView) findViewById(R.id.tv_gogetticket);
		include_record_headerview = (LinearLayout) findViewById(R.id.include_record_headerview);
		tvLoadMore = (TextView) findViewById(R.id.tv_LoadMore);
		// The TabLayout is searched inside the record header view only.
		tabLayout = (TabLayout) include_record_headerview.findViewById(R.id.tabLayout);
	}
	
	
	public void setImage(int resId){
		 ivState.setImageResource(resId);
	}
	
	/**
	 * Null or empty text is ignored, so the previous message stays instead of being cleared.
	 */
	public void setMsg(String strMsg){
		if(!TextUtils.isEmpty(strMsg)){
			tvMsg.setText(strMsg);
		}
		
	}

	public void setListener(OnClickListener listener){
		include_record_headerview.setOnClickListener(listener);
	}

	public void setHphmCloseListener(OnClickListener listener){
		if(ivTagHpHmClose != null) {
			ivTagHpHmClose.setOnClickListener(listener);
		}
	}

	public void setDateCloseListener(OnClickListener listener){
		if(ivTagDateClose != null) {
			ivTagDateClose.setOnClickListener(listener);
		}
	}

	public void hideRecordHeadView(){
		include_record_headerview.setVisibility(GONE);
	}

	/**
	 * Removes all tabs before adding new ones, so repeated calls never duplicate tags; a null item
	 * leaves the header visible with no tabs.
	 */
	public void showRecordHeadView(FliterItem fliterItem){
		include_record_headerview.setVisibility(VISIBLE);
		if(tabLayout != null){
			tabLayout.removeAllTabs();
		}

		if(fliterItem != null){
			//添加车牌
			if(!StringUtils.isEmpty(fliterItem.getPalteNo())){
				TabLayout.Tab tab = tabLayout.newTab();
				// Inflated with a null parent; the view becomes the tab's custom view, whose close
				// button setHphmCloseListener wires up later.
				View inflate = LayoutInflater.from(getContext()).inflate(R.layout.tab_record_item, null);
				TextView tvHphm = (TextView) inflate.findViewById(R.id.tv_tagname);
				tvHphm.setText(fliterItem.getPalteNo());
				// Each rebuild points this field at a newly inflated view, so a listener set
				// before the rebuild stays on the discarded view.
				ivTagHpHmClose = (FrameLayout) inflate.findViewById(R.id.fl_tgclose);
				tab.setCustomView(inflate);
				tabLayout.addTab(tab);
			}
			//添加时间
			if(!StringUtils.isEmpty(fliterItem.getMstartDate())){
				TabLayout.Tab tab = tabLayout.newTab();
				View inflate = LayoutInflater.from(getContext()).inflate(R.layout.tab_record_item, null);
				TextView tvDate = (TextView) inflate.findViewById(R.id.tv_tagname);
				ivTagDateClose = (FrameLayout) inflate.findViewById(R.id.fl_tgclose);
				// With start A and end B the tag reads "A~B"; with only a start it reads just A.
				if(!StringUtils.isEmpty(fliterItem.getMstartDate()) && !StringUtils.isEmpty(fliterItem.getMendDate())){
					tvDate.setText(fliterItem.getMstartDate() + "~" + fliterItem.getMendDate());
				}else{
					tvDate.setText(fliterItem.getMstartDate());
				}
				tab.setCustomView(inflate);
				tabLayout.addTab(tab);

			}
		}
	}
	
	public void hideMsg(){
		tvMsg.setVisibility(GONE);
	}
	
	public void hideChildMsg(){
		tvChildMsg.setVisibility(GONE);
	}
	
	public void setChildMsg(String childMsg){
		if(!TextUtils.isEmpty(childMsg)){
			tvChildMsg.setText(childMsg);
		}
			
	}

	public void showGoTicketMsg(){
		tvGoGetTicket.setVisibility(VISIBLE);
	}

	public void setLoadMoreListener(OnClickListener listener){
		tvLoadMore.setOnClickListener(listener);
	}

	/**
	 * Setting the text also makes the load-more view visible.
	 */
	public void setLoadMoreText(String text){
		tvLoadMore.setText(text);
		tvLoadMore.setVisibility(VISIBLE);
	}
	
}
