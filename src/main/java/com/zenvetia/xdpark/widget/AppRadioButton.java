/*
 * A radio button that can draw a red badge with a short count near its top centre, on top of the
 * normal button drawing. setNumberDot sets the text, stores it under "NumberDot" through MMKVUtils
 * and triggers a redraw. onDraw caps the text at "99+" and draws a pill behind text of two or more
 * characters, or a circle behind one character. Pixel sizes come from dp values converted with the
 * application context.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.xdpark.app.XdParkApp;

public class AppRadioButton extends AppCompatRadioButton {

    public Context mContext;

    /**
     *小灰点属性
     */
    public boolean isShowDot;
    /**
     * Pixel sizes are computed once per instance from dp, using the application context, not the
     * constructor's context.
     */
    public final int circleDotRadius = ViewUtil.dp2px(XdParkApp.getContext(),4);
    public final int drawableSize = ViewUtil.dp2px(XdParkApp.getContext(),22);
    public final int drawablePadding = ViewUtil.dp2px(XdParkApp.getContext(),2);

    /**
     * 角落数字属性
     */
    public boolean isShowNumberDot;
    public Paint mPaint;
    public final int PAINT_COLOR_DEFAULT = Color.parseColor("#FF3C3C");
    public final int rectFPaddingX = ViewUtil.dp2px(XdParkApp.getContext(),4);
    public final int rectFPaddingY = ViewUtil.dp2px(XdParkApp.getContext(),3);
    /**
     * Corner radius of the badge pill; onDraw sets it to 6dp once a one-character text is seen.
     */
    public int rectFRadius = ViewUtil.dp2px(XdParkApp.getContext(),8);
    /**
     * 数字Text
     */
    public String numberText;

    public AppRadioButton(Context context) {
        super(context);
        init(context);
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        mContext = context;
        mPaint = new Paint();
        mPaint.setStrokeWidth(2F);
        mPaint.setAntiAlias(true);
        mPaint.setColor(PAINT_COLOR_DEFAULT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifting by the scroll offset keeps the badge at a fixed place on screen when the
        // button's content scrolls.
        canvas.translate(getScrollX(),0);
        /**
         *  角落数字
         */
        if (!TextUtils.isEmpty(numberText)) {
            // Any text of three or more characters, such as "100" or "abc", is shown as "99+".
            if (numberText.length()>=3){
                numberText="99+";
            }
            if (numberText.length() == 1) {
                rectFRadius = ViewUtil.dp2px(XdParkApp.getContext(), 6);
            }
            mPaint.setColor(PAINT_COLOR_DEFAULT);
            mPaint.setTextSize(ViewUtil.dp2px(XdParkApp.getContext(), 12));
            float textWidth = mPaint.measureText(numberText);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // The absolute value of top plus bottom is used as the text's vertical extent, both to
            // size the pill and to centre the text.
            float baseLine = Math.abs(fontMetrics.top + fontMetrics.bottom);
            // The pill starts at the horizontal centre and is textWidth plus 4dp of padding on
            // each side wide; for example, a textWidth of 30px with 12px padding gives a pill 54px
            // wide.
            RectF rectF = new RectF(getWidth() / 2, getHeight()/4 - baseLine + rectFPaddingY,
                    getWidth() / 2 + textWidth + rectFPaddingX * 2, getHeight() / 4 + rectFPaddingY*3);
            if (numberText.length() > 1) {
                canvas.drawRoundRect(rectF,rectFRadius,rectFRadius, mPaint);
                mPaint.setColor(Color.parseColor("#ffffff"));
                mPaint.setTextAlign(Paint.Align.CENTER);
                // With centre alignment, x = left + textWidth/2 + paddingX is the pill's
                // horizontal midpoint.
                canvas.drawText(numberText, getWidth() / 2 + textWidth / 2 + rectFPaddingX, getHeight()/4 + baseLine / 2, mPaint);
            } else {
                // A single character gets a circle whose radius equals the text width, centred one
                // text width to the right of the view's centre.
                canvas.drawCircle(getWidth() / 2 + textWidth, getHeight()/4, textWidth, mPaint);
                mPaint.setColor(Color.parseColor("#ffffff"));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(numberText, getWidth() / 2 + textWidth, getHeight()/4 + baseLine / 2, mPaint);
            }
        }
    }

    public void setShowSmallDot(boolean showSmallDot){
        isShowDot = showSmallDot;
        invalidate();
    }

    /**
     * Persists the value under the key "NumberDot" as well as showing it; an empty string hides
     * the badge because onDraw skips empty text.
     */
    public void setNumberDot(@NonNull String showNumberDot){
        numberText = showNumberDot;
        MMKVUtils.putString("NumberDot", showNumberDot);
        invalidate();
    }
}
