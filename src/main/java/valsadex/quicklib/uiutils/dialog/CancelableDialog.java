/*
 * Dialog base that adds one switch, setDismissible, which turns back-key cancelling and cancelling
 * on a touch outside the window on or off together.
 */
package valsadex.quicklib.uiutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

public class CancelableDialog extends Dialog {

    public CancelableDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

}
