/*
 * Shows a cost/benefit ratio above two tabs, cost and benefit, each backed by a fragment that gets
 * the latest response bean. On creation the views are bound and the time filter is wired, and one
 * request is sent without a date range. A successful response stores costBenefitBean, writes the
 * ratio and rebuilds the cost tab through switchTab. Tapping the filter opens a start-date picker
 * tagged "start". Confirming it opens an end-date picker tagged "stop", and confirming that
 * refetches with both bounds. switchTab is the only place a FragmentTransaction is begun and
 * committed, and the show and hide helpers only queue operations on it.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.jzxiang.pickerview.data.Type;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.MyRadioGroup;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.CostBenefitBean;
import com.raltabex.breedingground.ui.Fragment.BenefitFragment;
import com.raltabex.breedingground.ui.Fragment.CostBenefitFragment;
import com.raltabex.breedingground.utils.DateUtils2;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.text.ParseException;

/**
 * 成本收益
 */
public class CostBenefitActivity extends MyBaseActivity implements OnDateSetListener, MyRadioGroup.OnCheckedChangeListener {


    /**
     * Shows the cost/benefit ratio, or "暂无数据" when a query returns zero benefit.
     */
    TextView ratioText;//ratio
    /**
     * Reuses the view with id ExitAccount; initViews relabels it and setupTimeFilter makes it
     * visible and clickable.
     */
    TextView timeFilterText;
    MyRadioGroup radioGroup;
    RadioButton costRadioButton;
    RadioButton benefitRadioButton;

    /**
     * Assigned in setupTimeFilter before the first request goes out, because the success callback
     * reaches switchTab, which begins transactions from it.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds the transaction opened by the current switchTab call; the fragment helpers write into
     * it, so they must run between its begin and commit.
     */
    private FragmentTransaction transaction;

    /**
     * Replaced by a new instance each time its tab is shown, so it holds whichever fragment was
     * added last.
     */
    Fragment costFragment;
    Fragment benefitFragment;

    /**
     * Data from the last successful response; it is null until one arrives, and it is passed
     * unchanged into each new fragment's arguments.
     */
    CostBenefitBean costBenefitBean;
    Boolean enabled = true;

    /**
     * Milliseconds from DateUtils2.parseDate, set by the start picker and divided by 1000 before
     * sending.
     */
    private Long startTime;
    /**
     * Set by the end picker in the same way as startTime; the ranged request is sent right after
     * it is assigned.
     */
    private Long endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_benefit);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText,"成本收益");

        // initViews must run first, because setupTimeFilter attaches its listener to
        // timeFilterText, which initViews assigns.
        initViews();
        setupTimeFilter();
    }

    private void setupTimeFilter() {
        fragmentManager = getSupportFragmentManager();
        timeFilterText.setVisibility(View.VISIBLE);
        timeFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //时间控件
                TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                        .setCallBack(CostBenefitActivity.this)
                        .setCancelStringId("返回")
                        .setSureStringId("确定")
                        .setTitleStringId("起始时间")
                        .setYearText("年")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("时")
                        .setMinuteText("分")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis() - Long.parseLong("31536000000"))
                        .setMaxMillseconds(System.currentTimeMillis())
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                        .setType(Type.YEAR_MONTH_DAY)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                        .setWheelItemTextSize(12)
                        .build();
                // The tag "start" is what onDateSet reads to tell this picker apart from the end
                // picker.
                mDialogAll.show(getSupportFragmentManager(), "start");
            }
        });
        // This first load sends no range, so the server picks its own default period.
        loadCostBenefit();
    }

    private void initViews() {
        ratioText = (TextView) findViewById(R.id.costbenefit);
        timeFilterText = (TextView) findViewById(R.id.ExitAccount);
        timeFilterText.setText("时间筛选");
        radioGroup = (MyRadioGroup) findViewById(R.id.CostBenefitRadioGroup);
        costRadioButton = (RadioButton) findViewById(R.id.CostRadioButton);
        benefitRadioButton = (RadioButton) findViewById(R.id.BenefitRadioButton);
        // A change of the checked button reaches onCheckedChanged, which maps the button id to a
        // tab index for switchTab.
        radioGroup.setOnCheckedChangeListener(this);

    }


    /**
     * Builds a new fragment on each call so it receives the current costBenefitBean, in place of
     * the one before. The arguments carry the keys "CostBenefitBean" and "type" 0.
     */
    private void showCostFragment() {
        costRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The old instance is removed in the same transaction before the new one is added, so
        // repeated switches never stack cost fragments in the FrameLayout.
        if (costFragment != null)
            transaction.remove(costFragment);
        costFragment = new CostBenefitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CostBenefitBean", costBenefitBean);
        bundle.putInt("type", 0);
        costFragment.setArguments(bundle);
        transaction.add(R.id.FrameLayout, costFragment);
    }

    /**
     * Mirrors showCostFragment, but builds a BenefitFragment and puts "type" 1 into its arguments.
     */
    private void showBenefitFragment() {
        benefitRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        if (benefitFragment != null)
            transaction.remove(benefitFragment);
        benefitFragment = new BenefitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CostBenefitBean", costBenefitBean);
        bundle.putInt("type", 1);
        benefitFragment.setArguments(bundle);
        transaction.add(R.id.FrameLayout, benefitFragment);
    }


    /**
     * Queues a hide for each fragment that exists. The tab being shown removes its own old
     * instance right after this, so in effect the other tab's fragment stays hidden.
     */
    private void hideFragments() {
        if (costFragment != null) {
            transaction.hide(costFragment);
        }
        if (benefitFragment != null) {
            transaction.hide(benefitFragment);
        }
    }

    /**
     * Sets both buttons back to 16sp; the show helper then raises the selected button to 20sp.
     */
    private void resetTextSizes() {
        costRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        benefitRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }


    private void loadCostBenefit() {
        // Without a connection it shows a toast and returns, so the ratio text and the tabs keep
        // their previous state.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            return;
        }
        OkGo.<LxResponse<CostBenefitBean>>post("http://farm.example/api/getEcharDatas")
                .tag(this)
                .tag("URL_GETECHARDATA")
                .execute(new LxResponseCallback<LxResponse<CostBenefitBean>>(this) {

                    @Override
                    public void onError(Response<LxResponse<CostBenefitBean>> response) {
                        // A failed request is only logged; nothing on screen changes.
                        Logger.d(response.toString());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<CostBenefitBean>> response) {

                        int code = response.body().error_code;
                        // A non-success code leaves costBenefitBean, the ratio text and the
                        // fragments as they were.
                        if (ResponseUtils.isSuccess(code)) {
                            costBenefitBean = response.body().data;
                            Float.parseFloat(response.body().data.getUnit_cost_b());
                            // Formatted to four decimals, e.g. cost 3.0 and benefit 4.0 give
                            // "成本/收益=0.7500"; a zero benefit shows the no-data text instead.
                            if (costBenefitBean.getBenefitPrice() != 0) {
                                ratioText.setText("成本/收益=" + String.format("%.4f", costBenefitBean.getCostPrice() / costBenefitBean.getBenefitPrice()));
                            } else {
                                ratioText.setText("暂无数据");
                            }
                            // Rebuilds the cost tab so its new fragment receives the bean just
                            // stored.
                            switchTab(0);

                        }

                    }
                });


    }

    /**
     * Same flow as loadCostBenefit, but it also sends the range chosen in the pickers. It is
     * called from onDateSet only after both startTime and endTime have been set.
     */
    private void loadCostBenefitByRange() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            return;
        }
        OkGo.<LxResponse<CostBenefitBean>>post("http://farm.example/api/getEcharDatas")
                .tag(this)
                .tag("URL_GETECHARDATA")
                .params("data_state", startTime / 1000)
                .params("data_end", endTime / 1000)
                .execute(new LxResponseCallback<LxResponse<CostBenefitBean>>(this) {

                    @Override
                    public void onError(Response<LxResponse<CostBenefitBean>> response) {
                        Logger.d(response.toString());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<CostBenefitBean>> response) {

                        int code = response.body().error_code;
                        if (ResponseUtils.isSuccess(code)) {
                            costBenefitBean = response.body().data;

                            // The ratio is shown only when the benefit it is divided by is non-zero;
                            // otherwise a no-data text replaces it.
                            if (costBenefitBean.getBenefitPrice() != 0) {
                                ratioText.setText("成本/收益=" + String.format("%.4f", costBenefitBean.getCostPrice() / costBenefitBean.getBenefitPrice()));
                            } else {
                                ratioText.setText("暂无数据");
                            }
                            switchTab(0);
                            // After rebuilding the cost tab, the cost button is also marked
                            // checked so the radio group matches the tab on screen.
                            costRadioButton.setChecked(true);

                        }

                    }
                });


    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Logger.d("" + timePickerView.getCurrentMillSeconds());
        // The tag is the one passed to show(): "start" for the first dialog and "stop" for the
        // second.
        if (timePickerView.getTag().equals("start")) {
            // The end picker's minimum is the chosen start, so the end date cannot be earlier than
            // the start.
            TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("返回")
                    .setSureStringId("确定")
                    .setTitleStringId("结束时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(timePickerView.getCurrentMillSeconds())
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(12)
                    .build();
            mDialogAll.show(getSupportFragmentManager(), "stop");

            // The end dialog is shown before startTime is parsed; if parsing throws, startTime
            // keeps its earlier value, which is null on the first run.
            try {
                startTime = DateUtils2.parseDate(DateUtils2.formatDate(timePickerView.getCurrentMillSeconds()).substring(0, 10));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (timePickerView.getTag().equals("stop")) {
            try {
                // Parsed the same way as startTime; if parsing fails, the ranged request still
                // goes out with whatever endTime held before.
                endTime = DateUtils2.parseDate(DateUtils2.formatDate(timePickerView.getCurrentMillSeconds()).substring(0, 10));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Logger.d("startime=" + startTime + "stopttime=" + endTime);
            loadCostBenefitByRange();

        }
    }


    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        // Any other id does nothing, so no transaction is opened for it.
        switch (checkedId) {
            case R.id.CostRadioButton:
                switchTab(0);
                break;
            case R.id.BenefitRadioButton:
                switchTab(1);
                break;

        }
    }

    /**
     * Runs in a fixed order: open one transaction, reset the text sizes, hide both tabs, add the
     * chosen tab, then commit. A position other than 0 or 1 commits a transaction that only hides.
     */
    public void switchTab(int position) {
        transaction = fragmentManager.beginTransaction();
        resetTextSizes();
        hideFragments();
        switch (position) {
            case 0:
                showCostFragment();
                break;
            case 1:
                showBenefitFragment();
                break;
        }
        transaction.commit();
    }


}
