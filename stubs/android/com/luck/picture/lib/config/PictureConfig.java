// Stand-in for PictureSelector v2's com.luck.picture.lib.config.PictureConfig (no usable build is served):
// the constants the app uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    /** request code the gallery result comes back with */
    public static final int CHOOSE_REQUEST = 188;
}
