/*
 * Shows one of two content sections, chosen by the integer extra "type". That choice sets the
 * title, the tab labels, and a difference value of "1" or "2". The value is sent with a POST that
 * fills an image banner of notices, and it is passed to two IndustryDynamicsFragment tabs that
 * differ by a state argument. The tabs are created lazily and swapped with hide and show inside a
 * single transaction that switchTab begins and commits. Any EmptyModel event on EventBus reloads
 * the banner. Tapping a banner image opens NoticeDetailActivity with the matching notice.
 */
package com.raltabex.breedingground.ui.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.MyRadioGroup;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.EmptyModel;
import com.raltabex.breedingground.model.NoticeBean;
import com.raltabex.breedingground.ui.Fragment.IndustryDynamicsFragment;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as its own radio-group listener, turning button checks into tab switches.
 */
public class IndustryDynamicsActivity extends MyBaseActivity implements MyRadioGroup.OnCheckedChangeListener {

    MyRadioGroup dynamicsGroup;
    RadioButton domesticButton;
    RadioButton internationalButton;
    MZBannerView banner;

    Fragment domesticFragment, internationalFragment;
    private FragmentManager fragmentManager;
    /**
     * Shared by switchTab and the show and hide helpers; those helpers only add steps to the
     * transaction switchTab has just begun, so they must not be called on their own.
     */
    private FragmentTransaction transaction;
    /**
     * currentTab and firstSelect together let the first switchTab(0) run, even though currentTab
     * already equals 0.
     */
    private int currentTab = 0;
    /**
     * Set in initData before anything reads it; it goes into fragment arguments, the banner
     * request parameters, and the state chosen on banner taps.
     */
    public String difference;

    private List<String> bannerImages;
    /**
     * Kept in the same order as bannerImages, so banner position i refers to notices.get(i) when
     * an image is tapped.
     */
    List<NoticeBean> notices;
    private Integer type;
    Boolean firstSelect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_dynamics);
        setBackButton(R.id.ImageBack);
        // Registered here and unregistered in onDestroy so that onMessageEvent is only delivered
        // while this screen exists.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initData() {
        notices = new ArrayList<>();
        type = (Integer) getIntent().getSerializableExtra("type");
        // Type 0 keeps the layout's tab labels and uses difference "1"; any other value relabels
        // both tabs and uses "2".
        if (type == 0) {
            setTitleText(R.id.TitleText, "行业动态");
            difference = "1";
        } else {
            setTitleText(R.id.TitleText, "植保与管理");
            domesticButton.setText("大田作物");
            internationalButton.setText("经济作物");
            difference = "2";
        }
        // bannerImages and notices must exist before loadBanner, whose success callback clears and
        // refills them.
        bannerImages = new ArrayList<>();
        loadBanner();
        fragmentManager = getSupportFragmentManager();
        // fragmentManager is assigned just above because switchTab begins its transaction from it.
        switchTab(currentTab);

    }


    private void initViews() {
        dynamicsGroup = (MyRadioGroup) findViewById(R.id.DynamicsGroup);
        domesticButton = (RadioButton) findViewById(R.id.DomesticButton);
        banner = (MZBannerView) findViewById(R.id.banner);
        internationalButton = (RadioButton) findViewById(R.id.InternationalButton);
        dynamicsGroup.setOnCheckedChangeListener(this);
    }

    /**
     * The first call builds the fragment with difference and state "1" and adds it to FrameLayout;
     * later calls only show the existing instance, so its arguments keep the values from creation.
     */
    private void showDomesticFragment() {
        if (domesticFragment == null) {
            domesticFragment = new IndustryDynamicsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("difference", difference);
            bundle.putString("state", "1");
            domesticFragment.setArguments(bundle);
            transaction.add(R.id.FrameLayout, domesticFragment);
        } else {
            transaction.show(domesticFragment);
        }
    }

    /**
     * Same as the domestic tab, but with state "2"; the instance is created once and then shown
     * again on later switches.
     */
    private void showInternationalFragment() {
        if (internationalFragment == null) {
            internationalFragment = new IndustryDynamicsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("difference", difference);
            bundle.putString("state", "2");
            internationalFragment.setArguments(bundle);
            transaction.add(R.id.FrameLayout, internationalFragment);
        } else {
            transaction.show(internationalFragment);
        }
    }

    /**
     * Hides whichever tab fragments already exist, so only the one shown next remains visible;
     * fragments not yet created are skipped.
     */
    private void hideFragments() {
        if (domesticFragment != null) {
            transaction.hide(domesticFragment);
        }
        if (internationalFragment != null) {
            transaction.hide(internationalFragment);
        }
    }

    private void onBeforeSwitch() {

    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {

        // Checks from any other button id are ignored and leave the current tab in place.
        switch (checkedId) {
            case R.id.DomesticButton:
                switchTab(0);
                break;
            case R.id.InternationalButton:
                switchTab(1);
                break;
        }
    }

    public void switchTab(int index) {
        // Once the first switch has run, asking for the tab that is already current returns early;
        // for example, with currentTab 0, switchTab(0) does nothing and switchTab(1) proceeds.
        if (currentTab == index && !firstSelect) return;

        firstSelect = false;
        transaction = fragmentManager.beginTransaction();

        currentTab = index;

        onBeforeSwitch();
        hideFragments();

        switch (index) {
            case 0:
                showDomesticFragment();
                break;
            case 1:
                showInternationalFragment();
                break;
        }

        // The hide and show steps take effect only when this commit runs.
        transaction.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyModel msg) {
        loadBanner();
    }


    private void loadBanner() {
        // When offline, the current banner pages are left as they are.
        if (!NetworkUtils.isConnected()) return;
        // Requests at most 100 notices in a single page, filtered by the current difference value,
        // and tagged with this activity.
        PostRequest<LxResponse<List<NoticeBean>>> request = OkGo.<LxResponse<List<NoticeBean>>>post("http://app-server.example/api/A_Industry_Protection_index")
                .tag(this)
                .params("difference", difference)
                .params("category", 3)
                .params("page", 1)
                .params("size", 100);
        request.execute(new LxResponseCallback<LxResponse<List<NoticeBean>>>(this) {

            @Override
            public void onError(com.lzy.okgo.model.Response<LxResponse<List<NoticeBean>>> response) {
                // Failures are only logged, and the banner keeps its previous pages.
                com.orhanobut.logger.Logger.d(response.message());
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LxResponse<List<NoticeBean>>> response) {
                // Both lists are cleared and refilled from the same data in one pass, which keeps
                // their indexes aligned for the click handler.
                if (ResponseUtils.isSuccess(response.body().error_code)) {
                    notices.clear();
                    bannerImages.clear();
                    notices.addAll(response.body().data);
                    for (int i = 0; i < response.body().data.size(); i++) {
                        bannerImages.add(response.body().data.get(i).getPicture());
                    }
                    // 设置数据
                    banner.setPages(bannerImages, new MZHolderCreator<BannerHolder>() {
                        @Override
                        public BannerHolder createViewHolder() {
                            return new BannerHolder();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused in onPause and restarted in onResume, so it only runs while the
        // screen is in the foreground.
        banner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }

    /**
     * An inner class, so onBind can read the activity's notices and difference when an image is
     * tapped.
     */
    public class BannerHolder implements MZViewHolder<String> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // The image view is kept per holder, so onBind always loads into the view that this
            // holder created.
            bannerImage = (ImageView) view.findViewById(R.id.item_image);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, String data) {
            RequestOptions options = new RequestOptions();
            // centerCrop fills the banner frame and trims any part of the image that overflows.
            options.centerCrop();
            Glide.with(context)
                    .load(data)
                    .apply(options)
                    .into(bannerImage);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The notice is looked up when the tap happens, using the position of the page
                    // that was bound.
                    bundle.putSerializable("NoticeBean", notices.get(position));
                    // difference "1" sends state 2 and "2" sends state 3; any other value adds no
                    // state to the bundle.
                    if (difference.equals("1")) {
                        bundle.putInt("state", 2);
                    } else if (difference.equals("2")) {
                        bundle.putInt("state", 3);
                    }
                    openActivity(NoticeDetailActivity.class, bundle);
                }
            });
        }
    }

}
