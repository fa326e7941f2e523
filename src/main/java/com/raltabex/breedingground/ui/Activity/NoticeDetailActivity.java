/*
 * Shows a notice passed in through the intent, rendering its HTML details as rich text and
 * offering sharing to a WeChat chat or the WeChat timeline. loadNotice takes the first img src
 * from the details, or a default icon URL, and loads it through Glide as a small bitmap into
 * thumbnail; the share methods later attach that bitmap to the message. The int extra "state"
 * (default 1) chooses the header title and the date label, and only states 2 and 3 make the share
 * icon visible. onDestroy clears RichText and recycles the thumbnail.
 */
package com.raltabex.breedingground.ui.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.NoticeBean;
import com.raltabex.breedingground.ui.View.SharePopup;
import com.zzhoujay.richtext.CacheType;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 详情页
 */
public class NoticeDetailActivity extends MyBaseActivity {

    /**
     * Refresh and load-more are disabled, so the layout only provides the overscroll drag.
     */
    RefreshLayout refreshLayout;
    TextView titleText;//标题
    LinearLayout allLayout;
    TextView detailText;//详情
    ImageView shareImage;//分享
    TextView dateText;//时间日期

    //传递过来的公告
    NoticeBean notice;
    //传递过来的状态
    int noticeState;
    //图片的路径
    String imageUrl;

    //缩略图
    Bitmap thumbnail;

    /**
     * A new popup is created on each tap of the share icon, and shareClickListener dismisses it.
     */
    private SharePopup sharePopup;//分享
    private IWXAPI wxApi;//微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        setBackButton(R.id.ImageBack);

        initViews();
        // The WeChat API is registered before the share button is bound, so wxApi exists by the
        // time any share click can happen.
        registerWeChat();
        loadNotice();
        bindShareButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the rich-text state for this screen and recycles the thumbnail bitmap, which is
        // only used in share messages.
        RichText.clear(activity);

        if (thumbnail != null) thumbnail.recycle();
    }

    /**
     * 绑定分享点击事件
     */
    private void bindShareButton() {
        //显示分享框
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup = new SharePopup(NoticeDetailActivity.this, shareClickListener);
                sharePopup.showAtLocation(allLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        shareImage = (ImageView) findViewById(R.id.ShareImage);
        // This view shows the notice's own title; the header title is set separately through
        // setTitleText.
        titleText = (TextView) findViewById(R.id.TitleTextza);
        allLayout = (LinearLayout) findViewById(R.id.AllLayout);
        detailText = (TextView) findViewById(R.id.DetailText);
        dateText = (TextView) findViewById(R.id.DateText);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
    }

    /**
     * 加载公告
     */
    private void loadNotice() {
        // The cache directory has to be set before loadRichText, which uses CacheType.all.
        RichText.initCacheDir(this);

        // The steps below dereference notice without a null check, so callers must put a
        // NoticeBean under this key.
        notice = (NoticeBean) getIntent().getSerializableExtra("NoticeBean");

        //提取图片的路径
        extractImageUrl();
        Logger.d(imageUrl);
        //得到消息类型
        noticeState = getIntent().getIntExtra("state", 1);
        //提取缩略图
        if (imageUrl != null && imageUrl.length() > 0) {
            // centerCrop with override(100, 100) makes Glide deliver a 100×100 drawable, which
            // keeps the share thumbnail small. An empty src such as src="" yields an empty URL and
            // skips the load.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().override(100, 100);
            Glide.with(this)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The bitmap is stored only when Glide delivers it; until then
                            // thumbnail stays null.
                            if (resource != null) {
                                //转换drawable为bitmap、这个bitmap就是我们要的图片
                                thumbnail = drawableToBitmap(resource);
                            }
                        }
                    });
        }
        //根据消息类型不同显示不同的界面
        if (noticeState == 1) {//公告
            // A state other than 1, 2 or 3 leaves both the header title and the date line unset.
            setTitleText(R.id.TitleText, "公告");
            dateText.setText("公告     " + notice.getCreated_at());
        } else if (noticeState == 2) {//行业动态
            shareImage.setVisibility(View.VISIBLE);
            setTitleText(R.id.TitleText, "行业动态");
            dateText.setText("行业动态     " + notice.getCreated_at());
        } else if (noticeState == 3) {//植保与管理
            shareImage.setVisibility(View.VISIBLE);
            setTitleText(R.id.TitleText, "植保与管理");
            dateText.setText("植保与管理     " + notice.getCreated_at());
        }

        titleText.setText(notice.getTitle());

        //加载详细内容
        if (notice.getDetails() != null && !notice.getDetails().equals("")) {
            // Null or empty details leave detailText untouched, and the empty click listener means
            // tapping an image does nothing.
            loadRichText(notice.getDetails(), detailText, new OnImageClickListener() {
                @Override
                public void imageClicked(List<String> imgList, int index) {

                }
            });
        }
    }

    /**
     * 提取公告中的缩略图的URL
     */
    private void extractImageUrl() {
        // Null details are searched as empty text, since Pattern.matcher rejects null; they get
        // the default icon.
        String noticeDetail = notice.getDetails() != null ? notice.getDetails() : "";

        //定义 html 中的 img 标签规则
        String regx = "<img.*src\\s*=\\s*(.*?)[^>]*?>";

        // After "src=" and an optional quote, the lazy group stops at the first quote, '>' or run
        // of whitespace.
        String img_regx = "src\\s*=\\s*[\"']?(.*?)([\"'>]|\\s+)";

        Pattern p_image = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);

        Pattern pa = Pattern.compile(img_regx);

        // The outer pattern finds the whole first img tag; the inner pattern then extracts only
        // its src value.
        Matcher m = p_image.matcher(noticeDetail);

        if (m.find()) {
            // Only the first img tag is used. For <img src="a.png">, <img src='a.png'>,
            // <img src = a.png> or <img src=a.png>, the inner match's first group is a.png.
            Matcher ma = pa.matcher(m.group());
            if (ma.find()) {
                imageUrl = ma.group(1);
            } else {
                //没有取出内容 那么给它个默认的
                imageUrl = "http://img.app.example/app_icon22.png";
            }
        } else {
            //没有取出内容 那么给它个默认的
            imageUrl = "http://img.app.example/app_icon22.png";
        }

    }

    /**
     * 将内容中的URL转换为图片 并且装载文本内容到UI控件
     *
     * @param content 内容
     * @param ui      UI控件
     * @param imageClickListener 图片回调
     */
    private void loadRichText(String content, TextView ui, OnImageClickListener imageClickListener) {
        // A line break is inserted before every img tag so that each image starts on its own line.
        // The images are fitted centred, clickable, and cached together with the text.
        RichText.from(content.replace("<img", "<br/> <img"))
                .autoFix(true)
                .autoPlay(true)
                .showBorder(false)
                .borderColor(getResources().getColor(R.color.White)) //图片背景设置成白色
                .scaleType(ImageHolder.ScaleType.fit_center)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .resetSize(false)
                .clickable(true)
                .imageClick(imageClickListener)
                .cache(CacheType.all)
                .into(ui);
    }

    /**
     * 初始化微信相关的内容
     */
    private void registerWeChat() {
        //注册微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // The app must be registered with WeChat before sendReq will be accepted.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 分享的按钮监听
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses the popup and restores the window background alpha to 1, fully opaque.
            sharePopup.dismiss();
            sharePopup.setBackgroundAlpha(NoticeDetailActivity.this, 1f);
            // Clicks on any other popup view match neither case and do nothing.
            switch (v.getId()) {
                case R.id.weixinghaoyou://微信好友
                    if (notice != null) {
                        shareToSession();
                    }
                    break;
                case R.id.pengyouquan://朋友圈
                    if (notice != null) {
                        shareToTimeline();
                    }
                    break;
            }
        }
    };

    /**
     * 分享到微信好友
     */
    private void shareToSession() {
        // Checks that WeChat is installed and then that the network is connected, showing a toast
        // and sending nothing if either check fails.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查您的网络连接");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            // The base URL, the H5 path and the id are joined with no separator, so the H5 value
            // must supply any slash needed before the id.
            webpageObject.webpageUrl = "http://app.example" + notice.getH5() + notice.getId();
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = notice.getTitle();
            msg.description = notice.getContent();

            msg.setThumbImage(thumbnail);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;

            wxApi.sendReq(req);
        }
    }

    /**
     * 分享到朋友圈
     */
    private void shareToTimeline() {
        // Builds the same message as shareToSession but sends it to the timeline scene.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查您的网络连接");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = "http://app.example" + notice.getH5() + notice.getId();
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = notice.getTitle();
            msg.description = notice.getContent();

            msg.setThumbImage(thumbnail);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            wxApi.sendReq(req);
        }
    }

    /**
     * 将Drawable转化为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Bitmap.createBitmap throws for a width or height of 0 or less, so the drawable must
        // report a positive intrinsic size.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use RGB_565, which takes 2
        // bytes per pixel instead of 4.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the bitmap size makes draw fill the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
