/*
 * Builds its content in code: a rounded white card with one button per item, separated by
 * one-pixel lines, and a separate rounded cancel button below it, inside a padded column. The
 * window is made transparent, full width and pinned to the bottom with a dimmed background, so
 * only the rounded cards show. Builder collects the theme, titles and listener, and its show
 * creates and shows a new sheet on each call; each item button dismisses the sheet before calling
 * the listener with its index and ItemModel.
 */
package com.zenvetia.lib_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An iOS-style action sheet: a list of buttons above a cancel button at the bottom of the screen.
 * Tapping a button closes the sheet and reports the button's position and item to the listener;
 * cancel only closes it.
 */
public class IOSActionSheet extends Dialog {

    /**
     * A button of the sheet.
     */
    public static class ItemModel {

        private final CharSequence itemTitle;

        public ItemModel(CharSequence itemTitle) {
            this.itemTitle = itemTitle;
        }

        public CharSequence getItemTitle() {
            return itemTitle;
        }
    }

    /**
     * A button of the sheet was tapped.
     */
    public interface IActionSheetListener {
        /**
         * itemPosition is the index among the item buttons, starting at 0; the cancel button never
         * reports.
         */
        void onActionSheetItemClick(IOSActionSheet actionSheet, int itemPosition, ItemModel itemModel);
    }

    private final List<ItemModel> items;
    private final IActionSheetListener listener;

    /**
     * Package-private, so sheets are made through Builder; items is kept as passed, and Builder
     * hands over its own copy.
     */
    IOSActionSheet(Context context, int styleId, List<ItemModel> items, IActionSheetListener listener) {
        super(context, styleId);
        this.items = items;
        this.listener = listener;
        // requestWindowFeature has to come before setContentView; Android rejects feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
        // Tapping outside the sheet dismisses it without calling the listener.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Dims what is behind the sheet by half; FLAG_DIM_BEHIND turns the dimming on.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private View buildContent(Context context) {
        int pad = dp(context, 10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(rounded(context));
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            // Separators go between buttons only, so n items give n - 1 lines.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                group.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView button = button(context, items.get(i).getItemTitle(), 0xFF007AFF);
            button.setOnClickListener(v -> {
                // The sheet closes whether or not a listener is set.
                dismiss();
                if (listener != null) {
                    listener.onActionSheetItemClick(IOSActionSheet.this, position, items.get(position));
                }
            });
            group.addView(button);
        }
        root.addView(group);

        TextView cancel = button(context, "取消", 0xFF007AFF);
        cancel.setBackground(rounded(context));
        cancel.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel card is set off from the group by the same 10dp as the outer padding.
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);
        return root;
    }

    private static TextView button(Context context, CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(context, 50));
        return view;
    }

    private static GradientDrawable rounded(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(context, 10));
        return drawable;
    }

    private static int dp(Context context, float dp) {
        // Converts dp to whole pixels, rounded to nearest: 10dp at density 2.75 is 27.5 + 0.5 = 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds and shows an {@link IOSActionSheet}.
     */
    public static class Builder {

        private final Context context;
        /**
         * Stays 0 unless styleId is called; the value goes straight to the Dialog constructor.
         */
        private int styleId;
        private final List<ItemModel> items = new ArrayList<>();
        private IActionSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The sheet's dialog theme.
         */
        public Builder styleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        /**
         * The buttons, in this order (positions 0, 1...).
         */
        public Builder otherButtonTitlesSimple(CharSequence... titles) {
            // Each call replaces earlier titles; null gives a sheet with only the cancel button.
            items.clear();
            if (titles != null) {
                for (CharSequence title : titles) {
                    items.add(new ItemModel(title));
                }
            }
            return this;
        }

        public Builder itemClickListener(IActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public IOSActionSheet show() {
            // The items are copied, so changing the Builder afterwards leaves the shown sheet
            // alone, and one Builder can show several sheets.
            IOSActionSheet sheet = new IOSActionSheet(context, styleId, new ArrayList<>(items), listener);
            sheet.show();
            return sheet;
        }
    }
}
