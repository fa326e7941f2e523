/*
 * Collects a subsidy declaration in a form and posts it to the server, either as a new record or
 * as an edit of a record passed in through the intent. onCreate binds the views, fills them from
 * the intent and only then attaches listeners. Because of that order, the prefilled area and price
 * do not fire the watchers, and the total shown is the bean's own total. While typing, the area
 * and price watchers limit input to two decimals and recompute the total as area × price. The
 * commit button validates the form, then creates or updates depending on whether a bean was
 * passed, and stays disabled until the request finishes.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.picker.view.builder.PickerBuilder;
import com.picker.view.listener.OnOptionSelectListener;
import com.picker.view.widget.OptionsPicker;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.SubsidyListBean;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的补贴【申报】
 */
public class MySubsidyActivity extends MyBaseActivity {

    /**
     * Refresh and load-more are switched off in initViews, so this layout only gives the
     * overscroll drag effect.
     */
    RefreshLayout refreshLayout;
    /**
     * Holds the header view with id ExitAccount, reused here as the link to the history list; it
     * is hidden again in edit mode.
     */
    TextView historyText;//历史记录
    EditText nameInput;//名称
    TextView typeText;//补贴类型
    RelativeLayout typeLayout;//补贴类型选择
    EditText areaInput;//补贴面积
    EditText priceInput;//补贴单价
    TextView totalText;//补贴总价
    EditText claimInput;//申请人
    EditText remarksInput;//备注
    Button commitButton;//申报

    //类型选择器
    OptionsPicker pickerView;
    //传递过来的补贴
    SubsidyListBean subsidyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subsidy);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, getString(R.string.MySubsidy));

        // fillFromIntent must run before bindListeners so that setting the prefilled area and
        // price does not trigger the total recomputation.
        initViews();
        fillFromIntent();
        bindListeners();
    }

    private void initViews() {
        historyText = (TextView) findViewById(R.id.ExitAccount);
        historyText.setVisibility(View.VISIBLE);
        historyText.setText("历史记录");

        nameInput = (EditText) findViewById(R.id.Name);
        typeText = (TextView) findViewById(R.id.SubsidyType);
        typeLayout = (RelativeLayout) findViewById(R.id.SubsidyTypeLayout);
        areaInput = (EditText) findViewById(R.id.SubsidyArea);
        priceInput = (EditText) findViewById(R.id.SubsidyUnitPrice);
        totalText = (TextView) findViewById(R.id.SubsidyTotalPrice);
        claimInput = (EditText) findViewById(R.id.SubsidyPeople);
        remarksInput = (EditText) findViewById(R.id.Remarks);
        commitButton = (Button) findViewById(R.id.CommitButton);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    private void fillFromIntent() {
        // A non-null bean puts the screen into edit mode; the commit listener reads this field
        // again to choose between update and create.
        subsidyBean = (SubsidyListBean) getIntent().getSerializableExtra("SubsidyBean");

        if (subsidyBean != null) {
            nameInput.setText(subsidyBean.getName());
            typeText.setText(subsidyBean.getType());
            areaInput.setText(subsidyBean.getArea());
            priceInput.setText(subsidyBean.getPrice());
            totalText.setText(subsidyBean.getTotal());
            claimInput.setText(subsidyBean.getClaim());
            remarksInput.setText(subsidyBean.getRemarks());

            // In edit mode the history link is hidden and the button is relabelled, since the form
            // now edits an existing record.
            historyText.setVisibility(View.INVISIBLE);
            commitButton.setText("修改");
        }
    }

    private void bindListeners() {
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three type labels are built fresh on each tap, and the picker copies the
                // chosen label text into typeText, so the server receives the label string itself.
                List<String> list = new ArrayList<>();
                list.add("国家补贴");
                list.add("保险补贴");
                list.add("其它补贴");

                showTypePicker(list);
            }
        });

        //提交
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateInput shows a toast for the first empty required field and returns
                // false, in which case no request is sent.
                if (validateInput()) {
                    if (subsidyBean != null) {
                        //修改模式
                        submitUpdatedSubsidy();
                    } else {
                        //申请补贴模式
                        submitNewSubsidy();
                    }
                }
            }
        });

        //点击历史记录
        historyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SubsidyRecordActivity.class);
            }
        });

        areaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制输入的小数点
                if (s.toString().contains(".")) {
                    // Counts the characters after the point. For "12.345" the length is 6 and the
                    // point is at 2, so 6-1-2 = 3 > 2 and the text is cut to 2+3 = 5 characters,
                    // "12.34", with the caret at the end; setText re-enters this watcher with the
                    // shortened text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        areaInput.setText(s);
                        areaInput.setSelection(s.length());
                    }
                }
                //输入的第一个字符就是小数点的事件，默认成0.
                if (s.toString().trim().substring(0).equals(".")) {
                    // Typing "." alone turns the field into "0." and places the caret at index 2,
                    // after the point.
                    s = "0" + s;
                    areaInput.setText(s);
                    areaInput.setSelection(2);
                }
                //当第一个字符是0的时候，不可以继续输入0，需要是小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a point: "05" is cut back to "0" with
                    // the caret at 1, while "0.5" passes.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        areaInput.setText(s.subSequence(0, 1));
                        areaInput.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every area edit and recomputes the total only when both fields have
                // text; clearing either field empties the total.
                if (priceInput.getText().toString().length() > 0 && areaInput.getText().toString().length() > 0) {
                    String area = areaInput.getText().toString();
                    String price = priceInput.getText().toString();

                    if (area.substring(area.length() - 1, area.length()).equals(".")) {
                        area.replace(".", "");
                    }

                    if (price.substring(price.length() - 1, price.length()).equals(".")) {
                        price.replace(".", "");
                    }

                    // A trailing point such as "2." still parses, because Double.parseDouble
                    // accepts it as 2.0.
                    Logger.d(Double.parseDouble(area) + "");
                    Logger.d(Double.parseDouble(price) + "");
                    Logger.d((Double.parseDouble(area) * Double.parseDouble(price)) + "");
                    //保留两位小数
                    totalText.setText((String.format("%.2f", Double.parseDouble(area) * Double.parseDouble(price))) + "");
                } else {
                    // Either field being empty leaves no total, so the server gets an empty total
                    // if this state is submitted.
                    totalText.setText("");
                }
            }
        });

        // Applies the same two-decimal, leading-point and leading-zero rules as the area watcher,
        // and the same total computation without the log lines.
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制输入的小数点
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        priceInput.setText(s);
                        priceInput.setSelection(s.length());
                    }
                }
                //输入的第一个字符就是小数点的事件，默认成0.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    priceInput.setText(s);
                    priceInput.setSelection(2);
                }
                //当第一个字符是0的时候，不可以继续输入0，需要是小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        priceInput.setText(s.subSequence(0, 1));
                        priceInput.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: area "2.5" and price "3" give 7.5, which is formatted with two decimals
                // as "7.50".
                if (priceInput.getText().toString().length() > 0 && areaInput.getText().toString().length() > 0) {
                    String area = areaInput.getText().toString();
                    String price = priceInput.getText().toString();

                    if (area.substring(area.length() - 1, area.length()).equals(".")) {
                        area.replace(".", "");
                    }

                    if (price.substring(price.length() - 1, price.length()).equals(".")) {
                        price.replace(".", "");
                    }

                    //保留两位小数
                    totalText.setText((String.format("%.2f", Double.parseDouble(area) * Double.parseDouble(price))) + "");
                } else {
                    totalText.setText("");
                }
            }
        });

        // Applies the same trimming rules to the computed total, but without caret handling,
        // because totalText is a TextView. Each setText here re-enters this watcher.
        totalText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制输入的小数点
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        totalText.setText(s);
                    }
                }
                //输入的第一个字符就是小数点的事件，默认成0.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    totalText.setText(s);
                }
                //当第一个字符是0的时候，不可以继续输入0，需要是小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        totalText.setText(s.subSequence(0, 1));
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 申请补贴模式
     */
    private void submitNewSubsidy() {
        // The button stays disabled while the request is in flight, which prevents double
        // submission; onFinish enables it again after either success or error.
        commitButton.setEnabled(false);
        // Sends every form field as text along with state 1. The total sent is whatever totalText
        // currently shows.
        OkGo.<LxResponse<String>>post("http://app.example/api/subsidy  ")
                .params("state", "1")
                .params("name", nameInput.getText().toString())
                .params("type", typeText.getText().toString())
                .params("area", areaInput.getText().toString())
                .params("price", priceInput.getText().toString())
                .params("total", totalText.getText().toString())
                .params("claim", claimInput.getText().toString())
                .params("remarks", remarksInput.getText().toString())
                .tag(this)
                .execute(new LxResponseCallback<LxResponse<String>>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        commitButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<LxResponse<String>> response) {
                        // Errors are logged and shown, and onFinish still re-enables the button.
                        Logger.d(response.message());
                        ToastUtils.showShort("提交失败");
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<String>> response) {
                        // Only a response whose error_code ResponseUtils.isSuccess accepts closes
                        // the screen. Otherwise the server's message is shown and the form stays
                        // filled for another try.
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            ToastUtils.showShort("提交成功");
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });
    }

    /**
     * 修改模式
     */
    private void submitUpdatedSubsidy() {
        // Sends the same request as submitNewSubsidy to the same endpoint, except that it carries
        // the bean's id in place of the state parameter.
        commitButton.setEnabled(false);
        OkGo.<LxResponse<String>>post("http://app.example/api/subsidy  ")
                .params("id", subsidyBean.getId())
                .params("name", nameInput.getText().toString())
                .params("type", typeText.getText().toString())
                .params("area", areaInput.getText().toString())
                .params("price", priceInput.getText().toString())
                .params("total", totalText.getText().toString())
                .params("claim", claimInput.getText().toString())
                .params("remarks", remarksInput.getText().toString())
                .tag(this)
                .execute(new LxResponseCallback<LxResponse<String>>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        commitButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<LxResponse<String>> response) {
                        Logger.d(response.message());
                        ToastUtils.showShort("提交失败");
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<String>> response) {
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            ToastUtils.showShort("提交成功");
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });
    }

    /**
     * 显示类型选择器
     */
    private void showTypePicker(final List<String> types) {
        // Closes the soft keyboard first so that it does not stay open over the picker.
        ActivityHelper.hideKeyboard(this);
        // A new picker is built on each call. For this single-level list only options1 is used, as
        // an index into types.
        pickerView = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                typeText.setText(types.get(options1));
            }
        }).build();

        pickerView.setTitle("选择补贴类型");
        pickerView.setOptions(types);
        pickerView.show();
    }

    /**
     * 验证各项
     *
     * @return 是否通过
     */
    public Boolean validateInput() {

        // Checks run in the order name, type, area, price. Whitespace-only text counts as empty
        // because of the trim, and the applicant and remarks fields are optional.
        if (EmptyUtils.isEmpty(nameInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入名称");
            return false;
        }

        if (EmptyUtils.isEmpty(typeText.getText().toString().trim())) {
            ToastUtils.showShort("请选择补贴类型");
            return false;
        }

        if (EmptyUtils.isEmpty(areaInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入补贴面积");
            return false;
        }

        if (EmptyUtils.isEmpty(priceInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入补贴单价");
            return false;
        }

        return true;
    }
}
