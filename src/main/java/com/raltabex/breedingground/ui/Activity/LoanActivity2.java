/*
 * Runs the second screen of a financial-loan form: the user fills sixteen fields, each chosen from
 * a fixed list in a pop-up option picker, and then continues to LoanActivity3. A LoanBean arrives
 * in the intent, is filled from the sixteen text views when the next button passes validateInputs,
 * and is passed on under the same extra key. Each clickable row calls showOptionPicker with its
 * own option list and an index from 1 to 16; that index picks both the picker title and the text
 * view that receives the choice. onCreate must call initViews before bindClickListeners, because
 * the listeners are attached to the views found there.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.picker.view.builder.PickerBuilder;
import com.picker.view.listener.OnOptionSelectListener;
import com.picker.view.widget.OptionsPicker;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.Bean.LoanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：填写金融贷款信息界面2
 */
public class LoanActivity2 extends MyBaseActivity {

    Button nextButton;
    /**
     * Each of these text views holds the value chosen for one field, and it is the only store of
     * that choice. validateInputs reads these texts and so does the next button, so an empty text
     * means the field has not been picked yet.
     */
    TextView managementTypeText,loanRecordText,nongovernmentalLoanText,otherLoanText,roomLoanText,carLoanText,sesameCreditText,creditRecordText;
    TextView agriculturalMachineryText,roomText,sedanText,truckText,contractedLandText,animalHusbandryText,householdIncomeText,sourceIncomeText;
    /**
     * Clickable rows, one per field. Tapping a row opens the picker for the matching text view
     * above.
     */
    RelativeLayout managementTypeLayout,loanRecordLayout,nongovernmentalLoanLayout,otherLoanLayout,roomLoanLayout,carLoanLayout,sesameCreditLayout;
    RelativeLayout creditRecordLayout,agriculturalMachineryLayout,roomLayout,sedanLayout,truckLayout,contractedLandLayout,animalHusbandryLayout,householdIncomeLayout,sourceIncomeLayout;
    RefreshLayout refreshLayout;
    /**
     * Holds the most recently built picker. Each call to showOptionPicker builds a new one and
     * replaces it.
     */
    OptionsPicker pickerView;
    /**
     * The bean carried between the loan screens. Its fields for this screen are written only when
     * the next button passes validation.
     */
    LoanBean loanBean;

    /**
     *  index 对应要填写的选项（1～16），选中后写入对应的文本
     */
    private void showOptionPicker(final List<String> options , final Integer index) {
        // Hides any open soft keyboard before the picker appears.
        ActivityHelper.hideKeyboard(this);
        // The listener captures both the options list and the index, so each picker writes back to
        // the field it was opened for.
        pickerView = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                // The index numbers here must match the numbers passed by the row listeners in
                // bindClickListeners. An index outside 1–16 matches no branch, so the selection is
                // written nowhere.
                if (index == 1) {
                    managementTypeText.setText(options.get(options1));
                }  else if (index == 2) {
                    loanRecordText.setText(options.get(options1));
                }else if (index == 3) {
                    nongovernmentalLoanText.setText(options.get(options1));
                }else if (index == 4) {
                    otherLoanText.setText(options.get(options1));
                }else if (index == 5) {
                    roomLoanText.setText(options.get(options1));
                }else if (index == 6) {
                    carLoanText.setText(options.get(options1));
                }else if (index == 7) {
                    sesameCreditText.setText(options.get(options1));
                }else if (index == 8) {
                    creditRecordText.setText(options.get(options1));
                }else if (index == 9) {
                    agriculturalMachineryText.setText(options.get(options1));
                }else if (index == 10) {
                    roomText.setText(options.get(options1));
                }else if (index == 11) {
                    sedanText.setText(options.get(options1));
                }else if (index == 12) {
                    truckText.setText(options.get(options1));
                }else if (index == 13) {
                    contractedLandText.setText(options.get(options1));
                }else if (index == 14) {
                    animalHusbandryText.setText(options.get(options1));
                }else if (index == 15) {
                    householdIncomeText.setText(options.get(options1));
                }else if (index == 16) {
                    sourceIncomeText.setText(options.get(options1));
                }
            }
        }).build();
        // Uses the same index-to-field mapping as the listener above, this time for the title
        // only. An index outside 1–16 leaves the picker with no title set.
        if (index == 1) {
            pickerView.setTitle("选择经营类型");
        } else if (index == 2) {
            pickerView.setTitle("选择有无贷款记录");
        }else if (index == 3) {
            pickerView.setTitle("选择民间贷款");
        }else if (index == 4) {
            pickerView.setTitle("选择其它机构贷款");
        }else if (index == 5) {
            pickerView.setTitle("选择房贷");
        }else if (index == 6) {
            pickerView.setTitle("选择车贷");
        }else if (index == 7) {
            pickerView.setTitle("选择芝麻信用");
        }else if (index == 8) {
            pickerView.setTitle("选择征信记录");
        }else if (index == 9) {
            pickerView.setTitle("选择农机驾照");
        }else if (index == 10) {
            pickerView.setTitle("选择房产");
        }else if (index == 11) {
            pickerView.setTitle("选择轿车");
        }else if (index == 12) {
            pickerView.setTitle("选择货车");
        }else if (index == 13) {
            pickerView.setTitle("选择承包土地");
        }else if (index == 14) {
            pickerView.setTitle("选择畜牧养殖");
        }else if (index == 15) {
            pickerView.setTitle("选择家庭年收入");
        }else if (index == 16) {
            pickerView.setTitle("选择家庭收入来源");
        }
        // The options are set on the built picker before show, so the picker displays exactly the
        // list the caller passed.
        pickerView.setOptions(options);
        pickerView.show();
    }

    private void loadLoanBean(){
        // Reads the bean stored under the key "LoanBean". The next button sends it on under that
        // same key, so the next screen reads it the same way.
        loanBean = (LoanBean) getIntent().getSerializableExtra("LoanBean");
    }

    private void bindClickListeners(){

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is copied or sent unless all sixteen texts are non-empty. On failure,
                // validateInputs has already shown a toast for the first missing field.
                if (validateInputs()) {
                    // Maps each text view to a bean setter. Several names differ: the
                    // credit-record text goes to setInquiry, the sesame-credit text to setCredit,
                    // the agricultural-machinery text to setDriving_license, the room text to
                    // setHouse and the animal-husbandry text to setPoultry.
                    loanBean.setManagement(managementTypeText.getText().toString());
                    loanBean.setLoan(loanRecordText.getText().toString());
                    loanBean.setP_loan(nongovernmentalLoanText.getText().toString());
                    loanBean.setMechanism_loan(otherLoanText.getText().toString());
                    loanBean.setHous_loan(roomLoanText.getText().toString());
                    loanBean.setCar_loan(carLoanText.getText().toString());
                    loanBean.setCredit(sesameCreditText.getText().toString());
                    loanBean.setInquiry(creditRecordText.getText().toString());
                    loanBean.setDriving_license(agriculturalMachineryText.getText().toString());
                    loanBean.setHouse(roomText.getText().toString());
                    loanBean.setSedan(sedanText.getText().toString());
                    loanBean.setTruck(truckText.getText().toString());
                    loanBean.setLand(contractedLandText.getText().toString());
                    loanBean.setPoultry(animalHusbandryText.getText().toString());
                    loanBean.setAnnual_income(householdIncomeText.getText().toString());
                    loanBean.setSource_income(sourceIncomeText.getText().toString());
                    Bundle bundle = new Bundle();
                    // Puts the now updated bean under the same key it was read with, for
                    // LoanActivity3 to read.
                    bundle.putSerializable("LoanBean",loanBean);
                    openActivity(LoanActivity3.class,bundle);
                }
            }
        });

        managementTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is built on every click. Its order decides what each picker
                // position means: here position 0 is "务农" and position 6 is "其它".
                List<String> strings = new ArrayList<>();
                strings.add("务农");
                strings.add("农机手");
                strings.add("种植大户");
                strings.add("零工");
                strings.add("职工");
                strings.add("个体");
                strings.add("其它");
                showOptionPicker(strings, 1);
            }
        });

        // The yes/no list ["有","无"] is repeated for the rows with index 2, 3, 4, 5, 6 and 9, so
        // picking position 0 always writes "有".
        loanRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("有");
                strings.add("无");
                showOptionPicker(strings, 2);
            }
        });

        nongovernmentalLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("有");
                strings.add("无");
                showOptionPicker(strings, 3);
            }
        });

        otherLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("有");
                strings.add("无");
                showOptionPicker(strings, 4);
            }
        });

        roomLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("有");
                strings.add("无");
                showOptionPicker(strings, 5);
            }
        });
        carLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("有");
                strings.add("无");
                showOptionPicker(strings, 6);
            }
        });
        sesameCreditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the yes/no rows, "无" comes first here. Position 0 means none, and
                // positions 1 to 3 are rising score bands.
                List<String> strings = new ArrayList<>();
                strings.add("无");
                strings.add("650以上");
                strings.add("700以上");
                strings.add("750以上");
                showOptionPicker(strings, 7);
            }
        });
        creditRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four credit-record grades, written to creditRecordText as the chosen string
                // itself and not as a number.
                List<String> strings = new ArrayList<>();
                strings.add("白户");
                strings.add("良好");
                strings.add("轻度逾期");
                strings.add("黑户");
                showOptionPicker(strings, 8);
            }
        });
        agriculturalMachineryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("有");
                strings.add("无");
                showOptionPicker(strings, 9);
            }
        });
        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("无");
                strings.add("宅基地");
                strings.add("商品房");
                showOptionPicker(strings, 10);
            }
        });
        sedanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Price bands for a car. For example, options1 = 3 writes "10～15万". "无" at
                // position 0 covers owning no car.
                List<String> strings = new ArrayList<>();
                strings.add("无");
                strings.add("3～6万");
                strings.add("6～10万");
                strings.add("10～15万");
                strings.add("15～20万");
                strings.add("20万以上");
                showOptionPicker(strings, 11);
            }
        });
        truckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> strings = new ArrayList<>();
                strings.add("无");
                strings.add("小型");
                strings.add("中型");
                strings.add("大型");
                showOptionPicker(strings, 12);
            }
        });
        contractedLandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Land-area bands from none up to "1000亩以上". The picked string is stored as text,
                // not parsed into a number.
                List<String> strings = new ArrayList<>();
                strings.add("无");
                strings.add("0～50亩");
                strings.add("50～100亩");
                strings.add("100～500亩");
                strings.add("500～1000亩");
                strings.add("1000亩以上");
                showOptionPicker(strings, 13);
            }
        });
        animalHusbandryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This list mixes animal kinds with scale levels in one column, so only one of
                // them can be picked at a time.
                List<String> strings = new ArrayList<>();
                strings.add("无");
                strings.add("家禽");
                strings.add("牛");
                strings.add("羊");
                strings.add("猪");
                strings.add("小规模");
                strings.add("中规模");
                strings.add("大规模");
                showOptionPicker(strings, 14);
            }
        });
        householdIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike most lists, there is no "无" here; the lowest choice is "1～3万".
                List<String> strings = new ArrayList<>();
                strings.add("1～3万");
                strings.add("3～5万");
                strings.add("5～7万");
                strings.add("7～10万");
                strings.add("10～15万");
                strings.add("15～20万");
                strings.add("20万以上");
                showOptionPicker(strings, 15);
            }
        });
        sourceIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income sources. Only one can be picked, since the picker has a single column.
                List<String> strings = new ArrayList<>();
                strings.add("务农");
                strings.add("开农机");
                strings.add("工资");
                strings.add("畜牧养殖");
                strings.add("个体经营");
                strings.add("其它");
                showOptionPicker(strings, 16);
            }
        });
    }


    private void initViews() {
        // Pull-to-refresh and load-more are both turned off, but over-scroll drag stays on, so the
        // content can still be dragged past its edges without starting a refresh.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        ClassicsHeader header = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableOverScrollDrag(true);


        // Each id must exist in activity_loan2, the layout set in onCreate before this runs. The
        // ids are not all named like the fields; for example, carLoanText is found by CarLoanType.
        nextButton = (Button) findViewById(R.id.NextButton);
        managementTypeLayout = (RelativeLayout) findViewById(R.id.ManagementTypeLayout);
        loanRecordLayout = (RelativeLayout) findViewById(R.id.LoanRecordLayout);
        nongovernmentalLoanLayout = (RelativeLayout) findViewById(R.id.NongovernmentalLoanLayout);
        otherLoanLayout = (RelativeLayout) findViewById(R.id.OtherLoanLayout);
        roomLoanLayout = (RelativeLayout) findViewById(R.id.RoomLoanLayout);
        carLoanLayout = (RelativeLayout) findViewById(R.id.CarLoanLayout);
        sesameCreditLayout = (RelativeLayout) findViewById(R.id.SesameCreditLayout);
        creditRecordLayout = (RelativeLayout) findViewById(R.id.CreditRecordLayout);
        agriculturalMachineryLayout = (RelativeLayout) findViewById(R.id.AgriculturalMachineryLayout);
        roomLayout = (RelativeLayout) findViewById(R.id.RoomLayout);
        sedanLayout = (RelativeLayout) findViewById(R.id.SedanLayout);
        truckLayout = (RelativeLayout) findViewById(R.id.TruckLayout);
        // The order of these lookups does not matter, since each one only assigns its own field.
        sourceIncomeLayout = (RelativeLayout) findViewById(R.id.SourceIncomeLayout);
        contractedLandLayout = (RelativeLayout) findViewById(R.id.ContractedLandLayout);
        animalHusbandryLayout = (RelativeLayout) findViewById(R.id.AnimalHusbandryLayout);
        householdIncomeLayout = (RelativeLayout) findViewById(R.id.householdIncomeLayout);

        // Each text view here must be the one that sits inside its matching row, or a choice would
        // show under the wrong label.
        managementTypeText = (TextView) findViewById(R.id.ManagementType);
        loanRecordText = (TextView) findViewById(R.id.LoanRecord);
        nongovernmentalLoanText = (TextView) findViewById(R.id.NongovernmentalLoan);
        otherLoanText = (TextView) findViewById(R.id.OtherLoan);
        roomLoanText = (TextView) findViewById(R.id.RoomLoan);
        carLoanText = (TextView) findViewById(R.id.CarLoanType);
        sesameCreditText = (TextView) findViewById(R.id.SesameCredit);
        creditRecordText = (TextView) findViewById(R.id.CreditRecord);
        agriculturalMachineryText = (TextView) findViewById(R.id.AgriculturalMachinery);
        roomText = (TextView) findViewById(R.id.Room);
        sedanText = (TextView) findViewById(R.id.Sedan);
        truckText = (TextView) findViewById(R.id.Truck);
        contractedLandText = (TextView) findViewById(R.id.ContractedLand);
        animalHusbandryText = (TextView) findViewById(R.id.AnimalHusbandry);
        householdIncomeText = (TextView) findViewById(R.id.householdIncome);
        sourceIncomeText = (TextView) findViewById(R.id.SourceIncome);



    }

    /**
     *  检查各项是否都已填写
     */
    public Boolean validateInputs(){
        // The checks run in form order and stop at the first empty field, so only one toast is
        // shown per press. Trimming means a text of only spaces counts as empty.
        if (EmptyUtils.isEmpty(managementTypeText.getText().toString().trim())) {
            ToastUtils.showShort("请选择经营类型");
            return false;
        }
        if (EmptyUtils.isEmpty(loanRecordText.getText().toString().trim())) {
            ToastUtils.showShort("请选择有无贷款记录");
            return false;
        }
        if (EmptyUtils.isEmpty(nongovernmentalLoanText.getText().toString().trim())) {
            ToastUtils.showShort("请选择民间贷款");
            return false;
        }
        if (EmptyUtils.isEmpty(otherLoanText.getText().toString().trim())) {
            ToastUtils.showShort("请选择其它机构贷款");
            return false;
        }
        if (EmptyUtils.isEmpty(roomLoanText.getText().toString().trim())) {
            ToastUtils.showShort("请选择房贷");
            return false;
        }
        if (EmptyUtils.isEmpty(carLoanText.getText().toString().trim())) {
            ToastUtils.showShort("请选择车贷");
            return false;
        }
        if (EmptyUtils.isEmpty(sesameCreditText.getText().toString().trim())) {
            ToastUtils.showShort("请输入芝麻信用");
            return false;
        }
        if (EmptyUtils.isEmpty(creditRecordText.getText().toString().trim())) {
            ToastUtils.showShort("请输入征信记录");
            return false;
        }
        if (EmptyUtils.isEmpty(agriculturalMachineryText.getText().toString().trim())) {
            ToastUtils.showShort("请选择农机驾照");
            return false;
        }
        if (EmptyUtils.isEmpty(roomText.getText().toString().trim())) {
            ToastUtils.showShort("请选择房产");
            return false;
        }
        if (EmptyUtils.isEmpty(sedanText.getText().toString().trim())) {
            ToastUtils.showShort("请选择轿车");
            return false;
        }
        if (EmptyUtils.isEmpty(truckText.getText().toString().trim())) {
            ToastUtils.showShort("请选择货车");
            return false;
        }
        if (EmptyUtils.isEmpty(contractedLandText.getText().toString().trim())) {
            ToastUtils.showShort("请选择承包土地");
            return false;
        }
        if (EmptyUtils.isEmpty(animalHusbandryText.getText().toString().trim())) {
            ToastUtils.showShort("请选择畜牧养殖");
            return false;
        }
        if (EmptyUtils.isEmpty(householdIncomeText.getText().toString().trim())) {
            ToastUtils.showShort("请选择家庭年收入");
            return false;
        }
        if (EmptyUtils.isEmpty(sourceIncomeText.getText().toString().trim())) {
            ToastUtils.showShort("请选择家庭收入来源");
            return false;
        }
        // Reached only when all sixteen fields hold non-blank text.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setBackButton, setTitleText and initViews, because they
        // look up views by id in it.
        setContentView(R.layout.activity_loan2);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText,"金融贷款");
        // Finds the views first, so the fields used by the listeners and by validation are set.
        initViews();
        // Loads the bean before any click can happen, so the next button has a bean to fill.
        loadLoanBean();
        // Attaches the listeners last, after the views and the bean are ready.
        bindClickListeners();
    }


}
