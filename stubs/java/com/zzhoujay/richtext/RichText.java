/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves: renders an HTML
 * string into a TextView, loads its <img> pictures through Glide and reports taps on them.
 */
package com.zzhoujay.richtext;

import android.content.Context;

public final class RichText {
    public static boolean debugMode;

    private RichText() {
    }

    /** Pictures are cached by Glide, so no cache folder of its own is needed. */
    public static void initCacheDir(Context context) {
    }

    /** Pictures belong to Glide's requests, which end with their activity: nothing to clear. */
    public static void clear(Object tag) {
    }

    public static RichTextConfig from(String html) {
        return new RichTextConfig(html);
    }
}
