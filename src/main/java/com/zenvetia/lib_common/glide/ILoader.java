package com.zenvetia.lib_common.glide;

import android.widget.ImageView;

import java.io.File;

/**
 * Loads images into ImageViews.
 */
public interface ILoader {

    void loadNet(ImageView target, String url, Options options);

    void loadResource(ImageView target, int resId, Options options);

    void loadFile(ImageView target, File file, Options options);

    /**
     * Placeholder shown while loading, image shown when loading fails ({@link #RES_NONE} = none)
     * and the ImageView's scale type (null = leave it).
     */
    class Options {

        public static final int RES_NONE = -1;

        public int loadingResId = RES_NONE;
        public int loadErrorResId = RES_NONE;
        public ImageView.ScaleType scaleType = null;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public static Options defaultOptions() {
            return new Options(RES_NONE, RES_NONE);
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
