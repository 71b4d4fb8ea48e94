// Stand-in for ShapeView (com.hjq.shape, not served by any registry): changes the shape background of a shape view.
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Works on the view's background: a shape (GradientDrawable) from the layout keeps its corners
 * and stroke and takes the new fill; any other background is replaced by a plain filled shape.
 */
public class ShapeDrawableBuilder {

    private final View view;
    private Integer solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    /** Puts the changed shape on the view as its background. */
    public void intoBackground() {
        Drawable background = view.getBackground();
        GradientDrawable shape = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        if (solidColor != null) {
            shape.setColor(solidColor);
        }
        view.setBackground(shape);
    }
}
