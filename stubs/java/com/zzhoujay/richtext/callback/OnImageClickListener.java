/* Stand-in for RichText (see RichText): told which picture of the text was tapped. */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
