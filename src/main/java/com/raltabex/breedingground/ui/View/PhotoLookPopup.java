package com.raltabex.breedingground.ui.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltabex.breedingground.R;

/**
 * 查看照片弹窗
 */
public class PhotoLookPopup extends PopupWindow {

    private View contentView;
    Context context;
    //取消
    Button cancelButton;
    //上按钮
    Button topButton;
    //中间按钮
    Button centerButton;
    //底部按钮
    Button bottomButton;
    //底部按钮提示内容
    TextView textView;

    /**
     * The caller's listener receives the clicked button view for the top, center and bottom
     * buttons, and those clicks do not dismiss the popup. mode "show" makes the hint text and
     * bottom button visible. Otherwise they keep the layout's visibility.
     */
    public PhotoLookPopup(Activity sActivity, View.OnClickListener listener, String top, String center, String bottom,String mode) {
        super(sActivity);
        this.context = sActivity;

        LayoutInflater inflater = (LayoutInflater) sActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's size comes from setWidth and setHeight below.
        contentView = inflater.inflate(R.layout.photo_look_dialog, null);
        cancelButton = (Button) contentView
                .findViewById(R.id.lookPhoto_dialog_cancel);
        topButton = (Button) contentView
                .findViewById(R.id.lookPhoto_dialog_Top);
        centerButton = (Button) contentView
                .findViewById(R.id.lookPhoto_dialog_Center);
        bottomButton = (Button) contentView
                .findViewById(R.id.lookPhoto_dialog_Bottom);
        textView=(TextView)contentView.findViewById(R.id.lookPhoto_dialog_text);

        topButton.setText(top);
        centerButton.setText(center);
        bottomButton.setText(bottom);

        if("show".equals(mode)){
            textView.setVisibility(View.VISIBLE);
            bottomButton.setVisibility(View.VISIBLE);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        topButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

        centerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with a background drawable lets back press and outside taps close the
        // window.
        this.setFocusable(true);
        // Translucent black behind the sheet, with alpha 0xb0 (176 of 255, about 69%).
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // Releasing a touch above the top of lookPhoto_dialog_layout dismisses the popup.
        // Returning true consumes every touch on the content view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果点击位置在菜单布局外边，就取消掉
                int height = contentView.findViewById(R.id.lookPhoto_dialog_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
