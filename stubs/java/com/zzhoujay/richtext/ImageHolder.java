/* Stand-in for RichText (see RichText): how a picture is fitted to its width. */
package com.zzhoujay.richtext;

public final class ImageHolder {
    public static final int MATCH_PARENT = Integer.MAX_VALUE;
    public static final int WRAP_CONTENT = Integer.MIN_VALUE;

    private ImageHolder() {
    }

    public enum ScaleType {
        none, center, center_crop, center_inside, fit_center, fit_start, fit_end, fit_xy, fit_auto
    }
}
