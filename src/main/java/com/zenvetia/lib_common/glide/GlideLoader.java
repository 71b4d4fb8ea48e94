/*
 * Loads images from a URL, a resource id or a file into an ImageView through Glide; all three
 * paths share one helper that applies the given Options.
 */
package com.zenvetia.lib_common.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * {@link ILoader} over Glide.
 */
public class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        load(Glide.with(target.getContext()).load(url), target, options);
    }

    @Override
    public void loadResource(ImageView target, int resId, Options options) {
        load(Glide.with(target.getContext()).load(resId), target, options);
    }

    @Override
    public void loadFile(ImageView target, File file, Options options) {
        load(Glide.with(target.getContext()).load(file), target, options);
    }

    private void load(RequestBuilder<Drawable> request, ImageView target, Options options) {
        // A null options falls back to Options.defaultOptions(). A null scaleType leaves the
        // view's current one. Placeholder and error drawables are set only when their id differs
        // from Options.RES_NONE.
        if (options == null) {
            options = Options.defaultOptions();
        }
        if (options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        RequestOptions requestOptions = new RequestOptions();
        if (options.loadingResId != Options.RES_NONE) {
            requestOptions = requestOptions.placeholder(options.loadingResId);
        }
        if (options.loadErrorResId != Options.RES_NONE) {
            requestOptions = requestOptions.error(options.loadErrorResId);
        }
        request.apply(requestOptions).into(target);
    }
}
