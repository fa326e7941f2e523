/*
 * Collects a loan applicant's personal details on one form screen and hands them to the next step.
 * `onCreate` loads the layout, looks up every row and value view in `initViews`, and then attaches
 * click handlers in `bindClickListeners`. Tapping a choice row opens `showOptionPicker` with a
 * fixed list and a type code; the picked entry is written back into that row's text view. Tapping
 * the next button runs `validateInput`, fills the shared `loanBuilder` from the current view
 * texts, and passes the built bean to `LoanActivity2` in a Bundle.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.picker.view.builder.PickerBuilder;
import com.picker.view.listener.OnOptionSelectListener;
import com.picker.view.widget.OptionsPicker;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.Bean.LoanBean;

import java.util.ArrayList;
import java.util.List;

public class LoanActivity extends MyBaseActivity {

    RefreshLayout   refreshLayout;

    TextView            historyText;

    Button             nextButton;

    RelativeLayout      nameLayout;

    EditText       name;

    RelativeLayout sexLayout;
    TextView       sex;

    RelativeLayout educationLayout;
    TextView       education;

    RelativeLayout addressLayout;
    EditText       address;

    RelativeLayout phoneLayout;
    EditText       phone;

    RelativeLayout identificationLayout;
    TextView       identification;

    RelativeLayout politicalLayout;
    TextView       political;

    RelativeLayout healthLayout;
    TextView       health;

    RelativeLayout maritalLayout;
    TextView       marital;

    RelativeLayout spouseHealthLayout;
    TextView       spouseHealth;

    RelativeLayout spouseWorkLayout;
    TextView       spouseWork;

    RelativeLayout childrenLayout;
    TextView        children;

    /**
     * One builder lives for the whole screen and is reused on every next click; each click sets
     * all twelve fields again before calling build, so values from an earlier attempt are
     * overwritten rather than kept.
     */
    LoanBean.LoanBeanBuilder loanBuilder = new LoanBean.LoanBeanBuilder();

    /**
     * Holds the most recently built picker; each call to showOptionPicker replaces it with a new
     * instance.
     */
    OptionsPicker optionPicker;

    /**
     * @desc 底部弹窗
     * @param options 可选项
     * @param type 选择器类型，决定标题和回填的控件
     * @return void
     */
    private void showOptionPicker(List<String> options, Integer type) {
        // Hides the soft keyboard first, so a keyboard opened by the name, address or phone field
        // does not stay up while the bottom picker is showing.
        ActivityHelper.hideKeyboard(this);
        optionPicker = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                if (type == 1) {
                    sex.setText(options.get(options1));
                } else if (type == 2) {
                    education.setText(options.get(options1));
                } else if (type == 3) {
                    political.setText(options.get(options1));
                } else if (type == 4) {
                    health.setText(options.get(options1));
                } else if (type == 5) {
                    marital.setText(options.get(options1));
                } else if (type == 6) {
                    spouseHealth.setText(options.get(options1));
                } else if (type == 7) {
                    spouseWork.setText(options.get(options1));
                } else if (type == 8) {
                    children.setText(options.get(options1));
                }
            }
        }).build();
        // The same type code picks the title here and the target view in the listener above, so a
        // new picker kind needs a branch in both chains. An unknown type leaves the title unset.
        if (type == 1) {
            optionPicker.setTitle("选择性别");
        } else if (type == 2) {
            optionPicker.setTitle("选择学历");
        } else if (type == 3) {
            optionPicker.setTitle("选择政治面貌");
        } else if (type == 4) {
            optionPicker.setTitle("选择健康状况");
        } else if (type == 5) {
            optionPicker.setTitle("选择婚姻状况");
        } else if (type == 6) {
            optionPicker.setTitle("选择配偶健康状况");
        } else if (type == 7) {
            optionPicker.setTitle("选择配偶就业状况");
        } else if (type == 8) {
            optionPicker.setTitle("选择儿女情况");
        }
        // Options are set on the built picker and only then shown; the listener indexes into this
        // same list.
        optionPicker.setOptions(options);
        optionPicker.show();
    }

    /**
     * @desc 绑定点击事件
     * @return void
     */
    private void bindClickListeners() {

        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh list. The entry order here fixes the index that the
                // picker reports back.
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                showOptionPicker(list, 1);
            }
        });

        educationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("小学");
                list.add("初中");
                list.add("高中");
                list.add("大学及以上");
                showOptionPicker(list, 2);
            }
        });

        politicalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("群众");
                list.add("党员");
                showOptionPicker(list, 3);
            }
        });

        // The health and spouse-health rows offer the same three entries but use different type
        // codes (4 and 6), so each result goes to its own view.
        healthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("好");
                list.add("一般");
                list.add("差");
                showOptionPicker(list, 4);
            }
        });

        maritalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("已婚");
                list.add("未婚");
                list.add("离异");
                showOptionPicker(list, 5);
            }
        });

        spouseHealthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("好");
                list.add("一般");
                list.add("差");
                showOptionPicker(list, 6);
            }
        });

        // Seven spouse-employment entries; the picked text itself, not its index, is what ends up
        // in the bean.
        spouseWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("养殖");
                list.add("待业");
                list.add("务农");
                list.add("零工");
                list.add("职工");
                list.add("个体");
                list.add("其它");
                showOptionPicker(list, 7);
            }
        });

        // Ten entries for children; type 8 sends the choice to the children text view.
        childrenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                list.add("无");
                list.add("幼儿");
                list.add("小学");
                list.add("初中");
                list.add("高中");
                list.add("大学及以上");
                list.add("待业");
                list.add("零工");
                list.add("企事业单位员工");
                list.add("公务员");
                showOptionPicker(list, 8);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is filled only after every check passes; on the first failed check
                // `validateInput` has already shown a toast, and nothing is built or opened.
                if(validateInput()) {
                    // Values are read untrimmed from the views, although validation tested the
                    // trimmed text. The phone field goes into tel and the identification view into
                    // id_number.
                    LoanBean loanBean = loanBuilder.name(name.getText().toString()).sex(sex.getText().toString())
                            .education(education.getText().toString()).tel(phone.getText().toString()).address(address.getText().toString())
                            .id_number(identification.getText().toString()).politics(political.getText().toString())
                            .healthy(health.getText().toString()).marriage(marital.getText().toString())
                            .marriage_healthy(spouseHealth.getText().toString()).marriage_job(spouseWork.getText().toString())
                            .children(children.getText().toString()).build();
                    Bundle bundle = new Bundle();
                    // The key under which the serialized bean travels to `LoanActivity2`; the
                    // receiving screen has to read it with the same key.
                    bundle.putSerializable("LoanBean", loanBean);
                    openActivity(LoanActivity2.class, bundle);
                }

            }
        });

        historyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(LoanRecordActivity.class);
            }
        });
    }

    /**
     * @desc 初始化控件
     * @return void
     */
    private void initViews() {
        // 页面刷新功能
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both turned off, but over-scroll drag stays on, so the
        // page can still be dragged past its edges without starting a refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);

        // The view with id ExitAccount is made visible and relabelled as the history link, which
        // opens the loan record screen when tapped.
        historyText = (TextView) findViewById(R.id.ExitAccount);
        historyText.setVisibility(View.VISIBLE);
        historyText.setText("历史记录");

        nextButton = (Button) findViewById(R.id.NextButton);

        nameLayout = (RelativeLayout) findViewById(R.id.NameLayout);

        sexLayout = (RelativeLayout) findViewById(R.id.SexLayout);

        educationLayout = (RelativeLayout) findViewById(R.id.EducationLayout);

        addressLayout = (RelativeLayout) findViewById(R.id.AddressLayout);

        phoneLayout = (RelativeLayout) findViewById(R.id.PhoneLayout);

        identificationLayout = (RelativeLayout) findViewById(R.id.IdentificationLayout);

        politicalLayout = (RelativeLayout) findViewById(R.id.PoliticalLayout);

        healthLayout = (RelativeLayout) findViewById(R.id.HealthLayout);

        maritalLayout = (RelativeLayout) findViewById(R.id.MaritalLayout);

        spouseHealthLayout = (RelativeLayout) findViewById(R.id.SpouseHealthLayout);

        spouseWorkLayout = (RelativeLayout) findViewById(R.id.SpouseWorkLayout);

        // The children row and value ids are lower-case, unlike most other ids here; they must
        // match the layout exactly, or findViewById returns null and binding a listener fails.
        childrenLayout = (RelativeLayout) findViewById(R.id.childrenLayout);

        name = (EditText) findViewById(R.id.name);

        sex = (TextView) findViewById(R.id.Sex);

        education = (TextView) findViewById(R.id.Education);

        address = (EditText) findViewById(R.id.Address);

        phone = (EditText) findViewById(R.id.phone);

        identification = (TextView) findViewById(R.id.Identification);

        health = (TextView) findViewById(R.id.Health);

        marital = (TextView) findViewById(R.id.Marital);

        spouseWork = (TextView) findViewById(R.id.SpouseWork);

        political = (TextView) findViewById(R.id.Political);

        spouseHealth = (TextView) findViewById(R.id.SpouseHealth);

        children = (TextView) findViewById(R.id.children);
    }

    /**
     * @desc 校验输入信息
     * @return java.lang.Boolean
     */
    public Boolean validateInput() {
        // Checks run in a fixed order and stop at the first failure, so the user sees only one
        // toast per tap. Trimming means a value made only of spaces counts as empty.
        if (EmptyUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtils.showShort("请输入名字");
            return false;
        }

        if (EmptyUtils.isEmpty(sex.getText().toString().trim())) {
            ToastUtils.showShort("请选择性别");
            return false;
        }

        if (EmptyUtils.isEmpty(education.getText().toString().trim())) {
            ToastUtils.showShort("请选择学历");
            return false;
        }

        if (EmptyUtils.isEmpty(address.getText().toString().trim())) {
            ToastUtils.showShort("请输入地址");
            return false;
        }

        // The emptiness check comes before the pattern check, so an empty phone gets the "please
        // enter" toast rather than the "incorrect number" one.
        if (EmptyUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机");
            return false;
        }

        // `RegexUtils.isMobileSimple` applies a simple mobile-number pattern to the trimmed phone
        // text.
        if (!RegexUtils.isMobileSimple(phone.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确手机号");
            return false;
        }

        if (EmptyUtils.isEmpty(identification.getText().toString().trim())) {
            ToastUtils.showShort("请输入身份证号");
            return false;
        }

        // The identification text must match `RegexUtils`' 18-character ID card pattern; an empty
        // value was already rejected by the check just above.
        if (!RegexUtils.isIDCard18(identification.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确身份证号");
            return false;
        }

        if (EmptyUtils.isEmpty(health.getText().toString().trim())) {
            ToastUtils.showShort("请选择健康状态");
            return false;
        }

        if (EmptyUtils.isEmpty(marital.getText().toString().trim())) {
            ToastUtils.showShort("请选择婚姻状态");
            return false;
        }

        // Spouse employment is checked before the political and spouse-health rows; this order
        // differs from the order of the rows' pickers, and it decides which toast appears when
        // several rows are blank.
        if (EmptyUtils.isEmpty(spouseWork.getText().toString().trim())) {
            ToastUtils.showShort("请选择配偶就业状态");
            return false;
        }

        if (EmptyUtils.isEmpty(political.getText().toString().trim())) {
            ToastUtils.showShort("请选择政治面貌");
            return false;
        }

        if (EmptyUtils.isEmpty(spouseHealth.getText().toString().trim())) {
            ToastUtils.showShort("请选择配偶健康状态");
            return false;
        }

        if (EmptyUtils.isEmpty(children.getText().toString().trim())) {
            ToastUtils.showShort("请选择儿女情况");
            return false;
        }

        // Reached only when all fourteen checks pass: twelve emptiness checks plus the phone and
        // ID patterns.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initViews`, because every findViewById there searches
        // this content view.
        setContentView(R.layout.activity_loan);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "金融贷款");
        // Views are looked up before listeners are bound; `bindClickListeners` calls methods on
        // the fields assigned in `initViews`, which would still be null otherwise.
        initViews();
        bindClickListeners();
    }
}
