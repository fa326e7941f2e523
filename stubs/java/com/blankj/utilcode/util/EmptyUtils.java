/* Stand-in for utilcode (see ToastUtils): null or empty checks. */
package com.blankj.utilcode.util;

public final class EmptyUtils {
    private EmptyUtils() {
    }

    /** Null, or text of length 0. */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
    }
}
