/*
 * Builds a full-width white popup from the carnumberpop_layout resource holding 36 text views,
 * laid out as ten digit keys and 26 letter keys, and sends a click on any of them to one listener
 * supplied by the caller. The listener gets only the clicked view, so it has to map the view's id,
 * or its text, to the character to use. A touch listener on the inflated root closes the popup
 * when a finger lifts above the top edge of the pop_layout child. The caller shows and positions
 * the popup through the inherited PopupWindow methods.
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

public class CarNumberPopupWindow extends PopupWindow{
	
	/**
	 * Inflated root, used both as the content view and as the view whose touches decide dismissal.
	 */
	private View mMenuView;  
	
	// 车牌号
    private TextView zero,one,two,three,four,five,six,seven,eight,nine,Q,W,E,Rr,T,Y,U,I,O,P,A,S,D,F,G,H,J,K,L,Z,X,C,V,B,N,M;
  
    /**
     * The context must be non-null, because getSystemService is called on it directly. After the
     * keys are wired, the popup is sized to the parent's full width and a wrapping height, made
     * focusable so it takes key input while shown, and given an opaque white background.
     */
    public CarNumberPopupWindow(Activity context,View.OnClickListener itemsOnClick) {  
        super(context);  
  
        LayoutInflater inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        
        // Inflating without a parent drops the root's own layout_width and layout_height, so the
        // size comes from the setWidth and setHeight calls that follow.
        mMenuView = inflater.inflate(R.layout.carnumberpop_layout, null);  
        
        // 车牌绑定
        zero = (TextView)mMenuView.findViewById(R.id.zero);
        // A missing id here gives null, and the matching setOnClickListener call below then throws
        // NullPointerException.
        one = (TextView)mMenuView.findViewById(R.id.one);
        two = (TextView)mMenuView.findViewById(R.id.two);
        three = (TextView)mMenuView.findViewById(R.id.three);
        four = (TextView)mMenuView.findViewById(R.id.four);
        five = (TextView)mMenuView.findViewById(R.id.five);
        six = (TextView)mMenuView.findViewById(R.id.six);
        seven = (TextView)mMenuView.findViewById(R.id.seven);
        eight = (TextView)mMenuView.findViewById(R.id.eight);
        nine = (TextView)mMenuView.findViewById(R.id.nine);
        Q = (TextView)mMenuView.findViewById(R.id.Q);
        W = (TextView)mMenuView.findViewById(R.id.W);
        E = (TextView)mMenuView.findViewById(R.id.E);
        // The field is called Rr because a field named R would shadow the generated R class inside
        // this class and break every R.id and R.layout reference.
        Rr = (TextView)mMenuView.findViewById(R.id.R);
        T = (TextView)mMenuView.findViewById(R.id.T);
        Y = (TextView)mMenuView.findViewById(R.id.Y);
        U = (TextView)mMenuView.findViewById(R.id.U);
        I = (TextView)mMenuView.findViewById(R.id.I);
        O = (TextView)mMenuView.findViewById(R.id.O);
        P = (TextView)mMenuView.findViewById(R.id.P);
        A = (TextView)mMenuView.findViewById(R.id.A);
        S = (TextView)mMenuView.findViewById(R.id.S);
        D = (TextView)mMenuView.findViewById(R.id.D);
        F = (TextView)mMenuView.findViewById(R.id.F);
        G = (TextView)mMenuView.findViewById(R.id.G);
        H = (TextView)mMenuView.findViewById(R.id.H);
        J = (TextView)mMenuView.findViewById(R.id.J);
        K = (TextView)mMenuView.findViewById(R.id.K);
        L = (TextView)mMenuView.findViewById(R.id.L);
        Z = (TextView)mMenuView.findViewById(R.id.Z);
        X = (TextView)mMenuView.findViewById(R.id.X);
        C = (TextView)mMenuView.findViewById(R.id.C);
        V = (TextView)mMenuView.findViewById(R.id.V);
        B = (TextView)mMenuView.findViewById(R.id.B);
        N = (TextView)mMenuView.findViewById(R.id.N);
        M = (TextView)mMenuView.findViewById(R.id.M);
        
        // 车牌监听
        zero.setOnClickListener(itemsOnClick);
        // All keys share the same listener, so adding a key means adding both a lookup above and a
        // call here.
        one.setOnClickListener(itemsOnClick);
        two.setOnClickListener(itemsOnClick);
        three.setOnClickListener(itemsOnClick);
        four.setOnClickListener(itemsOnClick);
        five.setOnClickListener(itemsOnClick);
        six.setOnClickListener(itemsOnClick);
        seven.setOnClickListener(itemsOnClick);
        eight.setOnClickListener(itemsOnClick);
        nine.setOnClickListener(itemsOnClick);
        Q.setOnClickListener(itemsOnClick);
        W.setOnClickListener(itemsOnClick);
        E.setOnClickListener(itemsOnClick);
        Rr.setOnClickListener(itemsOnClick);
        T.setOnClickListener(itemsOnClick);
        Y.setOnClickListener(itemsOnClick);
        U.setOnClickListener(itemsOnClick);
        I.setOnClickListener(itemsOnClick);
        O.setOnClickListener(itemsOnClick);
        P.setOnClickListener(itemsOnClick);
        A.setOnClickListener(itemsOnClick);
        S.setOnClickListener(itemsOnClick);
        D.setOnClickListener(itemsOnClick);
        F.setOnClickListener(itemsOnClick);
        G.setOnClickListener(itemsOnClick);
        H.setOnClickListener(itemsOnClick);
        J.setOnClickListener(itemsOnClick);
        K.setOnClickListener(itemsOnClick);
        L.setOnClickListener(itemsOnClick);
        Z.setOnClickListener(itemsOnClick);
        X.setOnClickListener(itemsOnClick);
        C.setOnClickListener(itemsOnClick);
        V.setOnClickListener(itemsOnClick);
        B.setOnClickListener(itemsOnClick);
        N.setOnClickListener(itemsOnClick);
        M.setOnClickListener(itemsOnClick);
        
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
  
            // Returning true on every event keeps the rest of the gesture coming to the root after
            // ACTION_DOWN, so the ACTION_UP check can run.
            public boolean onTouch(View v, MotionEvent event) {  
                  
                // getTop() is measured in the root's coordinates, and getY() is relative to the
                // root because the listener is attached to it. For example, with the box top at
                // 300 px, a lift at y = 120 dismisses the popup, while a lift at y = 320 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();  
                int y=(int) event.getY();  
                // Only the lifting event is checked, so a press that begins above the box and ends
                // inside it leaves the popup open.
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
