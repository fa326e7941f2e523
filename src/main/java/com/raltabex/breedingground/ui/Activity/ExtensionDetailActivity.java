package com.raltabex.breedingground.ui.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.Bean.EnterPriseBean2;
import com.zzhoujay.richtext.CacheType;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.b.i;
import com.zzhoujay.richtext.c_2;

import java.util.List;

public class ExtensionDetailActivity extends MyBaseActivity {

    LinearLayout baseInfoLayout;
    TextView baseInfo;
    TextView sAddress;
    TextView titleView;
    TextView richText;
    TextView zahdInfo;
    TextView detailedAddress;
    j refreshLayout;
    EnterPriseBean2 enterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_detail);
        setBackButton(R.id.ImageBack);
        initViews();
        loadEnterprise();
        initExtra();
    }

    private void initExtra() {

    }

    private void loadRichText(String text, TextView textView, i richTextImageLoadNotify) {
        text = text.replace("<img", "<br/> <img");
        c_2.b(text)
                .a(true)
                .d(true)
                .e(false)
                .a(getResources().getColor(R.color.White))
                .a(ImageHolder.ScaleType.fit_center)
                .a(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .b(false)
                .c(true)
                .a(richTextImageLoadNotify)
                .a(CacheType.all)
                .a(textView);
    }

    private void initViews() {
        baseInfo = (TextView) findViewById(R.id.BaseInfo);
        titleView = (TextView) findViewById(R.id.Titleza);
        zahdInfo = (TextView) findViewById(R.id.ZahdInfor);
        detailedAddress = (TextView) findViewById(R.id.detailed_address);
        baseInfoLayout = (LinearLayout) findViewById(R.id.BaseInfoLayout);
        sAddress = (TextView) findViewById(R.id.s_address);
        richText = (TextView) findViewById(R.id.RichText);
        refreshLayout = (j) findViewById(R.id.refreshLayout);
        // Configure the refresh layout with a classic header
        refreshLayout.m(false);
        refreshLayout.l(false);
        refreshLayout.b(new ClassicsHeader(this));
        refreshLayout.j(true);
    }

    private void loadEnterprise() {
        c_2.a(this);
        c_2.a_4 = true;
        enterprise = (EnterPriseBean2) getIntent().getSerializableExtra("EnterpriseBean");
        if (enterprise != null) {
            setTitleText(R.id.TitleText, enterprise.getName());
            if (enterprise.getS_address() != null) {
                titleView.setText(enterprise.getName());
                String s = enterprise.getPara_cn().replace("/", "");
                sAddress.setText(enterprise.getS_address());
                detailedAddress.setText(s + " " + enterprise.getDetailed_address());
            } else {
                baseInfo.setVisibility(View.GONE);
                baseInfoLayout.setVisibility(View.GONE);
                zahdInfo.setVisibility(View.GONE);
            }
            loadRichText(enterprise.getDetail(), richText, new i() {
                @Override
                public void a(List<String> stringList, int position) {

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
        c_2.a((Object) context);
    }
}
