/* Stand-in for RichText (see RichText): how a picture is fitted to its width. */
package com.zzhoujay.richtext;

public final class ImageHolder {
    private ImageHolder() {
    }

    public enum ScaleType {
        fit_center
    }
}
