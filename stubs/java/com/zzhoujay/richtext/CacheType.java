/* Stand-in for RichText (see RichText): what may be cached. */
package com.zzhoujay.richtext;

public enum CacheType {
    all
}
