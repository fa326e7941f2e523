package com.raltabex.breedingground.ui.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltabex.breedingground.R;

public class SharePopup extends PopupWindow {

    private View contentView;

    /**
     * The activity window is dimmed to 0.5 as soon as the popup is constructed, even before it is
     * shown. It is restored to 1 on dismiss.
     */
    public SharePopup(Activity sActivity, View.OnClickListener listener) {
        super(sActivity);
        initView(sActivity, listener);
    }

    @SuppressWarnings("deprecation")
    private void initView(Activity sActivity,View.OnClickListener listener) {

        LayoutInflater inflater = (LayoutInflater) sActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow_share, null);
        LinearLayout weixinHaoyouLayout=(LinearLayout)contentView.findViewById(R.id.weixinghaoyou);
        LinearLayout pengyouquanLayout=(LinearLayout)contentView.findViewById(R.id.pengyouquan);
        LinearLayout qqHaoyouLayout=(LinearLayout)contentView.findViewById(R.id.qqhaoyou);
        LinearLayout qqKongjianLayout=(LinearLayout)contentView.findViewById(R.id.qqkongjian);

         //取消
        TextView cancelView =(TextView) contentView.findViewById(R.id.share_cancle);

        cancelView .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                setBackgroundAlpha(sActivity, 1f);
            }
        });

        // All four share targets go to the caller's listener, which tells them apart by the view
        // passed in. Choosing one does not dismiss the popup.
        weixinHaoyouLayout.setOnClickListener(listener);
        pengyouquanLayout.setOnClickListener(listener);
        qqHaoyouLayout.setOnClickListener(listener);
        qqKongjianLayout.setOnClickListener(listener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // A non-null background lets the focusable popup close on outside taps and back press.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setBackgroundAlpha(sActivity, 0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(sActivity, 1f);
            }
        });
    }



    /**
     * lp.alpha applies to the whole activity window: 0.5f dims it and 1f restores it.
     * FLAG_DIM_BEHIND is added on every call, including restores.
     */
    public void setBackgroundAlpha(Activity sActivity,float bgAlpha) {
        WindowManager.LayoutParams lp = sActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        sActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        sActivity.getWindow().setAttributes(lp);
    }
}
