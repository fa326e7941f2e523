/*
 * Progress dialog that cannot be dismissed by the user. The constructor inflates the loading
 * layout, shows the given message and turns off back-key and outside-touch cancelling, so the
 * dialog closes only through hideLoading or dismiss. showLoading and hideLoading simply call show
 * and dismiss.
 */
package valsadex.quicklib.uiutils.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import valsadex.quicklib.R;

public class LoadingDialog extends CancelableDialog {
    TextView messageView;
    View view;

    public LoadingDialog(@NonNull Context context, String message) {
        this(context, R.style.DialogStyle, message);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId, String message) {
        super(context, themeResId);
        view = View.inflate(context, R.layout.dialog_loading_view, null);
        setContentView(view);
        messageView = view.findViewById(R.id.LoadingText);
        messageView.setText(message);
        setDismissible(false);
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        dismiss();
    }


}
