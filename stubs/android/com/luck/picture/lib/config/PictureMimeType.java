// Stand-in for PictureSelector v2's com.luck.picture.lib.config.PictureMimeType (no usable build is
// served): the media kind and image format the app passes.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }
}
