/*
 * Confirmation dialog built from a custom layout. The constructor inflates it, looks up the title,
 * message, divider and button views, and sets it as the content. setMessage shows or hides the
 * message text. Each button setter sets its label, falls back to a string resource when the label
 * is empty, and wires a click that runs the caller's listener and then dismisses the dialog.
 */
package valsadex.quicklib.uiutils.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

import valsadex.quicklib.R;

public class ConfirmDialog extends CancelableDialog {

    private TextView titleView;
    private LinearLayout bottomLayout;
    private TextView negativeButton;
    private TextView messageView;
    private TextView positiveButton;
    private View verticalLine;
    private View horizontalLine;
    View view;

    public ConfirmDialog(@NonNull Context context) {
        // Uses the library's DialogStyle theme when no theme is given.
        this(context, R.style.DialogStyle);
    }

    public ConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        view = View.inflate(context, R.layout.dialog_customer_view, null);
        titleView = view.findViewById(R.id.dcv_tv_title);
        messageView = view.findViewById(R.id.dcv_tv_message);
        horizontalLine = view.findViewById(R.id.dcv_v_horizontalLine);
        bottomLayout = view.findViewById(R.id.dcv_ll_bottom);
        positiveButton = view.findViewById(R.id.dcv_tv_true);
        verticalLine = view.findViewById(R.id.dcv_v_verticalLine);
        negativeButton = view.findViewById(R.id.dcv_tv_cancle);
        setContentView(view);
    }

    private void dismissDialog() {
        dismiss();
    }

    public void setMessage(String message) {
        // An empty message hides the view with GONE, so it takes no space in the layout.
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    public void setPositiveButton(String yes, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(yes)) {
            positiveButton.setText(yes);
        } else {
            positiveButton.setText(getContext().getString(R.string.dcv_dialog_ok));
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called unconditionally, so it must not be null. The dialog
                // closes only after the listener returns.
                listener.onClick(view);
                dismissDialog();
            }
        });
    }

    public void setNegativeButton(String no, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(no)) {
            negativeButton.setText(no);
        } else {
            negativeButton.setText(getContext().getString(R.string.dcv_dialog_cancle));
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dismissDialog();
            }
        });
        // Setting a negative button also shows it and the vertical divider beside it.
        // setPositiveButton changes no visibility.
        negativeButton.setVisibility(View.VISIBLE);
        verticalLine.setVisibility(View.VISIBLE);
    }

}
