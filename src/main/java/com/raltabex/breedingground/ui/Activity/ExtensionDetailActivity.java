/*
 * Shows the detail page for one enterprise record that arrives in the launching intent as a
 * serialized EnterPriseBean2 under the key "EnterpriseBean". onCreate inflates the layout, binds
 * the views, then fills them from the record. The address block is shown only when the record has
 * an s_address; otherwise its three views are hidden. The HTML detail is rendered with RichText,
 * and a tap on the address opens it only when it contains "http". RichText's cache directory is
 * set before rendering, and its state for this context is cleared in onDestroy.
 */
package com.raltabex.breedingground.ui.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.Bean.EnterPriseBean2;
import com.zzhoujay.richtext.CacheType;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.RichText;

import java.util.List;

public class ExtensionDetailActivity extends MyBaseActivity {

    LinearLayout baseInfoLayout;
    TextView baseInfo;
    TextView sAddress;
    TextView titleView;
    TextView richText;
    TextView zahdInfo;
    TextView detailedAddress;
    RefreshLayout refreshLayout;
    /**
     * Set once from the intent in loadEnterprise; the address click listener reads it again at tap
     * time.
     */
    EnterPriseBean2 enterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_detail);
        setBackButton(R.id.ImageBack);
        // initViews must run first, because loadEnterprise writes straight into the view fields
        // that initViews assigns.
        initViews();
        loadEnterprise();
        initExtra();
    }

    private void initExtra() {

    }

    private void loadRichText(String text, TextView textView, OnImageClickListener richTextImageLoadNotify) {
        // Puts a line break before every image tag so each image starts on its own line; for
        // example "Intro<img src=a>" becomes "Intro<br/> <img src=a>".
        text = text.replace("<img", "<br/> <img");
        RichText.from(text)
                .autoFix(true)
                .autoPlay(true)
                .showBorder(false)
                .borderColor(getResources().getColor(R.color.White))
                .scaleType(ImageHolder.ScaleType.fit_center)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .resetSize(false)
                .clickable(true)
                .imageClick(richTextImageLoadNotify)
                .cache(CacheType.all)
                .into(textView);
    }

    private void initViews() {
        baseInfo = (TextView) findViewById(R.id.BaseInfo);
        titleView = (TextView) findViewById(R.id.Titleza);
        zahdInfo = (TextView) findViewById(R.id.ZahdInfor);
        detailedAddress = (TextView) findViewById(R.id.detailed_address);
        baseInfoLayout = (LinearLayout) findViewById(R.id.BaseInfoLayout);
        sAddress = (TextView) findViewById(R.id.s_address);
        richText = (TextView) findViewById(R.id.RichText);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Configure the refresh layout with a classic header
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh and load-more are both off, while over-scroll drag is on, so the list
        // only bounces and never triggers a refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    private void loadEnterprise() {
        RichText.initCacheDir(this);
        RichText.debugMode = true;
        // getSerializableExtra returns null when the extra is absent, and then every view keeps
        // its layout default; a value of any other type fails the cast.
        enterprise = (EnterPriseBean2) getIntent().getSerializableExtra("EnterpriseBean");
        if (enterprise != null) {
            setTitleText(R.id.TitleText, enterprise.getName());
            // A non-null s_address decides whether the base-info section is filled in or hidden as
            // a whole.
            if (enterprise.getS_address() != null) {
                titleView.setText(enterprise.getName());
                // Removes every slash before joining the text with the detailed address; for
                // example "A/B/C" and "No. 5" give "ABC No. 5".
                String s = enterprise.getPara_cn().replace("/", "");
                sAddress.setText(enterprise.getS_address());
                detailedAddress.setText(s + " " + enterprise.getDetailed_address());
            } else {
                baseInfo.setVisibility(View.GONE);
                baseInfoLayout.setVisibility(View.GONE);
                zahdInfo.setVisibility(View.GONE);
            }
            loadRichText(enterprise.getDetail(), richText, new OnImageClickListener() {
                @Override
                public void imageClicked(List<String> stringList, int position) {

                }
            });
            sAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enterprise.getS_address() != null && enterprise.getS_address().contains("http")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(enterprise.getS_address()));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases RichText state tied to this activity's context once the activity is gone.
        RichText.clear(context);
    }
}
