/* Stand-in for PictureSelector (see com.luck.picture.lib.PictureSelector): request code and selection mode. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
