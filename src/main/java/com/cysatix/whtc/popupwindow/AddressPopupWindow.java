/*
 * Builds a full-width white popup from the addresspop_layout resource in which 34 text views all
 * send their clicks to one listener passed in by the caller. The popup adds no data to a click, so
 * the caller's listener must tell entries apart, for example by comparing the clicked view's id
 * with these R.id values. A touch listener on the inflated root closes the popup when a finger
 * lifts above the top edge of the pop_layout child. Showing and placing the popup are left to the
 * caller through the inherited PopupWindow methods.
 */
package com.cysatix.whtc.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysatix.whtc.R;

public class AddressPopupWindow extends PopupWindow{

	/**
	 * Root of the inflated layout; it becomes the content view and is the view whose touches
	 * decide dismissal.
	 */
	private View mMenuView;  
	
	// 省份地址  
    private TextView jing, hu, e, zhe, jin, yu, hei, ji, liao, meng, ji2, xin, gan, qing, shan, ning, yu2, lu, jin2, wan, xiang, su, chuan, gui, qian, dian, gui2, zang, gan2, yue, min, tai, qiong, gang;
    
    /**
     * The context must be non-null, since getSystemService is called on it directly. After wiring,
     * the popup takes the full parent width and a wrapping height, is made focusable so it
     * receives key input while shown, and gets an opaque white background.
     */
    public AddressPopupWindow(Activity context,View.OnClickListener itemsOnClick) {  
        super(context);  
  
        LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        
        // With a null parent the root's own layout_width and layout_height are not applied, which
        // is why the size is set later through setWidth and setHeight.
        mMenuView = inflater.inflate(R.layout.addresspop_layout, null);  
        
        // 省份地址绑定
        jing = (TextView)mMenuView.findViewById(R.id.jing);
        // Each lookup assumes the layout holds that id; a missing id gives null, and the matching
        // setOnClickListener call below then throws NullPointerException.
        hu = (TextView)mMenuView.findViewById(R.id.hu);
        e = (TextView)mMenuView.findViewById(R.id.e);
        zhe = (TextView)mMenuView.findViewById(R.id.zhe);
        jin = (TextView)mMenuView.findViewById(R.id.jin);
        yu = (TextView)mMenuView.findViewById(R.id.yu);
        hei = (TextView)mMenuView.findViewById(R.id.hei);
        ji = (TextView)mMenuView.findViewById(R.id.ji);
        liao = (TextView)mMenuView.findViewById(R.id.liao);
        meng = (TextView)mMenuView.findViewById(R.id.meng);
        ji2 = (TextView)mMenuView.findViewById(R.id.ji2);
        xin = (TextView)mMenuView.findViewById(R.id.xin);
        gan = (TextView)mMenuView.findViewById(R.id.gan);
        qing = (TextView)mMenuView.findViewById(R.id.qing);
        shan = (TextView)mMenuView.findViewById(R.id.shan);
        ning = (TextView)mMenuView.findViewById(R.id.ning);
        yu2 = (TextView)mMenuView.findViewById(R.id.yu2);
        lu = (TextView)mMenuView.findViewById(R.id.lu);
        jin2 = (TextView)mMenuView.findViewById(R.id.jin2);
        wan = (TextView)mMenuView.findViewById(R.id.wan);
        xiang = (TextView)mMenuView.findViewById(R.id.xiang);
        su = (TextView)mMenuView.findViewById(R.id.su);
        chuan = (TextView)mMenuView.findViewById(R.id.chuan);
        gui = (TextView)mMenuView.findViewById(R.id.gui);
        qian = (TextView)mMenuView.findViewById(R.id.qian);
        dian = (TextView)mMenuView.findViewById(R.id.dian);
        gui2 = (TextView)mMenuView.findViewById(R.id.gui2);
        zang = (TextView)mMenuView.findViewById(R.id.zang);
        gan2 = (TextView)mMenuView.findViewById(R.id.gan2);
        yue = (TextView)mMenuView.findViewById(R.id.yue);
        min = (TextView)mMenuView.findViewById(R.id.min);
        tai = (TextView)mMenuView.findViewById(R.id.tai);
        qiong = (TextView)mMenuView.findViewById(R.id.qiong);
        gang = (TextView)mMenuView.findViewById(R.id.gang);
        
		// 省份地址监听
        jing.setOnClickListener(itemsOnClick);
        // Every entry shares one listener instance, so a new entry needs both a lookup above and a
        // call here.
        hu.setOnClickListener(itemsOnClick);
        e.setOnClickListener(itemsOnClick);
        zhe.setOnClickListener(itemsOnClick);
        jin.setOnClickListener(itemsOnClick);
        yu.setOnClickListener(itemsOnClick);
        hei.setOnClickListener(itemsOnClick);
        ji.setOnClickListener(itemsOnClick);
        liao.setOnClickListener(itemsOnClick);
        meng.setOnClickListener(itemsOnClick);
        ji2.setOnClickListener(itemsOnClick);
        xin.setOnClickListener(itemsOnClick);
        gan.setOnClickListener(itemsOnClick);
        qing.setOnClickListener(itemsOnClick);
        shan.setOnClickListener(itemsOnClick);
        ning.setOnClickListener(itemsOnClick);
        yu2.setOnClickListener(itemsOnClick);
        lu.setOnClickListener(itemsOnClick);
        jin2.setOnClickListener(itemsOnClick);
        wan.setOnClickListener(itemsOnClick);
        xiang.setOnClickListener(itemsOnClick);
        su.setOnClickListener(itemsOnClick);
        chuan.setOnClickListener(itemsOnClick);
        gui.setOnClickListener(itemsOnClick);
        qian.setOnClickListener(itemsOnClick);
        dian.setOnClickListener(itemsOnClick);
        gui2.setOnClickListener(itemsOnClick);
        zang.setOnClickListener(itemsOnClick);
        gan2.setOnClickListener(itemsOnClick);
        yue.setOnClickListener(itemsOnClick);
        min.setOnClickListener(itemsOnClick);
        tai.setOnClickListener(itemsOnClick);
        qiong.setOnClickListener(itemsOnClick);
        gang.setOnClickListener(itemsOnClick);
        
        // 设置弹出窗体的View  
        this.setContentView(mMenuView);  
        // 设置弹出窗体的宽  
        this.setWidth(LayoutParams.FILL_PARENT);  
        // 设置弹出窗体的高  
        this.setHeight(LayoutParams.WRAP_CONTENT);  
        // 设置弹出窗体可获得焦点  
        this.setFocusable(true);  
        // 实例化一个ColorDrawable颜色为白色  
        ColorDrawable dw = new ColorDrawable(0xffffffff);  
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);  
  
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
        mMenuView.setOnTouchListener(new View.OnTouchListener() {  
  
            // Returning true keeps the root receiving the rest of a gesture after ACTION_DOWN,
            // which lets the ACTION_UP check run.
            public boolean onTouch(View v, MotionEvent event) {  
                  
                // Both values are in the root's coordinates, because getTop() is measured from the
                // parent and getY() from the view that owns this listener. For example, with
                // pop_layout's top at 200 px, lifting at y = 150 closes the popup, while lifting
                // at y = 250 leaves it open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();  
                int y=(int) event.getY();  
                // Only the lift is tested, so a press that starts above the box but ends inside it
                // keeps the popup open.
                if(event.getAction()== MotionEvent.ACTION_UP){  
                    if(y<height){  
                        dismiss();  
                    }  
                }                 
                return true;  
            }  
        });  
  
    }  
}
