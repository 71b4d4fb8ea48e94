package com.zenvetia.lib_common.widget.imgcrop;

import java.io.Serializable;

/**
 * The shape of the crop frame of {@link CropImageView}: its width to height ratio.
 */
public class CropBorderOption implements Serializable {

    private final int ratioWidth;
    private final int ratioHeight;

    public CropBorderOption(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }
}
