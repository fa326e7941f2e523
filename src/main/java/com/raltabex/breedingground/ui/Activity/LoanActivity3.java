/*
 * Third step of a loan application: it collects farm-machinery, financing and guarantor answers,
 * merges them into the LoanBean handed over by the previous screen, and posts the whole
 * application. onCreate inflates the layout, looks up the views, reads the bean from the launching
 * intent, then wires the click handlers, and the handlers and the submission depend on fields set
 * by those earlier steps. Most answers are picked from fixed option lists shown in a single-column
 * picker, which writes the chosen entry into a row's text view; only the amount is typed. Tapping
 * next checks that every field is filled, copies the texts into the bean and sends all of its
 * fields in one POST; on success it finishes every activity in ActivityStack.
 */
package com.raltabex.breedingground.ui.Activity;

import android.content.Intent;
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
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.LoanBean;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import valsadex.quicklib.uiutils.ActivityStack;

public class LoanActivity3 extends MyBaseActivity {


    /**
     * Used only for over-scroll bounce; initViews turns off both refresh and load-more.
     */
    RefreshLayout refreshLayout;
    Button nextButton;

    RelativeLayout existingMachineryLayout;
    TextView existingMachinery;
    RelativeLayout machineryBusinessLifeLayout;
    TextView machineryBusinessLife;
    RelativeLayout familyFarmsOrCooperativesLayout;
    TextView familyFarmsOrCooperatives;
    RelativeLayout bankTimeDepositCertificateLayout;
    TextView bankTimeDepositCertificate;
    RelativeLayout termOfFinancingLayout;
    TextView termOfFinancing;
    RelativeLayout estimatedAmountFinancingLayout;
    EditText estimatedAmountFinancing;
    RelativeLayout isAgreeLayout;
    TextView isAgree;
    RelativeLayout repaymentTypeLayout;
    TextView repaymentType;
    RelativeLayout guarantorSituationLayout;
    TextView guarantorSituation;

    /**
     * Holds the most recently built picker; each showOptionPicker call replaces it with a new one.
     */
    OptionsPicker pickerView;


    /**
     * Bean received from the previous screen through loadLoanBean; the next-button handler writes
     * this screen's answers into it, and submitLoan reads every field from it, so it must be
     * non-null by the time a valid form is submitted.
     */
    LoanBean loanBean;
    LoanBean.LoanBeanBuilder loanBeanDetail = new LoanBean.LoanBeanBuilder();

    // type selects both the picker title and the text view that receives the chosen option
    private void showOptionPicker(final List<String> options, final Integer type)
    {
        // The amount row is an EditText, so the soft keyboard may still be open; hiding it first
        // keeps it from covering the picker.
        ActivityHelper.hideKeyboard(LoanActivity3.this);
        // The listener captures both options and type; option1 is the index into options, and
        // option2 and option3 are ignored because only one column is set. Example: type 5 with the
        // five-entry term list and option1 = 1 writes the second entry into termOfFinancing.
        pickerView = new PickerBuilder(LoanActivity3.this,new OnOptionSelectListener(){
            @Override
            public void onOptionSelect(int option1, int option2, int option3, View v) {
                TextView targetText;
                if (type==1)
                {
                    targetText = existingMachinery;
                }
                else if (type==2){
                    targetText = machineryBusinessLife;
                }
                else if (type==3){
                    targetText = familyFarmsOrCooperatives;

                }
                else if (type==4){
                    targetText = bankTimeDepositCertificate;
                }
                else if (type==5){
                    targetText = termOfFinancing;
                }
                else if (type==6){
                    targetText = isAgree;
                }else if (type==7){
                    targetText = repaymentType;
                }else if (type==8){
                    targetText = guarantorSituation;
                }
                else{
                    // A type outside 1 to 8 leaves the selection unused and no text view changes.
                    return;
                }

                targetText.setText(options.get(option1));

            }
        }).build();
        // Titles use the same type codes as the listener, so a row's code picks both its title and
        // its target; a code outside 1 to 8 leaves the title unset here.
        if (type==1){
            pickerView.setTitle("选择现有农机情况");
        }
        else if (type==2){
            pickerView.setTitle("选择农机经营年限");
        }
        else if (type==3){
            pickerView.setTitle("选择家庭农场或合作社");
        }
        else if (type==4){
            pickerView.setTitle("选择银行定期存单");
        }
        else if (type==5){
            pickerView.setTitle("选择融资期限");
        }
        else if (type==6){
            pickerView.setTitle("选择配偶是否同意融资");
        }
        else if (type==7){
            pickerView.setTitle("选择还款方式");
        }
        else if (type==8){
            pickerView.setTitle("选择担保人情况");
        }

        // Options are attached after build() and before show(); the listener indexes this same
        // list.
        pickerView.setOptions(options);
        pickerView.show();
    }

    private void loadLoanBean()
    {
        Intent intent = getIntent();
        // Reads the serializable extra stored under the key "LoanBean"; if the intent carries no
        // such extra, loanBean is null.
        loanBean = (LoanBean) intent.getSerializableExtra("LoanBean");
    }

    /**
     * Each picker row builds its own option list and passes a type code; the code has to match the
     * one showOptionPicker maps to that row's text view, otherwise the choice lands in the wrong
     * field. The amount row gets no listener because its value is typed.
     */
    private void bindClickListeners() {

        existingMachineryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt on every tap, so picking again starts from the full fixed
                // set.
                List<String> optionItems = new ArrayList<>();
                optionItems.add("无");
                optionItems.add("拖拉机");
                optionItems.add("玉米机");
                optionItems.add("联合收割机");
                optionItems.add("青储机");
                optionItems.add("其它");
                showOptionPicker(optionItems,1);
            }
        });

        machineryBusinessLifeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> optionItems = new ArrayList<>();
                optionItems.add("0年");
                optionItems.add("1～3年");
                optionItems.add("3～5年");
                optionItems.add("5～10年");
                optionItems.add("10年以上");
                showOptionPicker(optionItems,2);
            }
        });

        familyFarmsOrCooperativesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> optionItems = new ArrayList<>();
                optionItems.add("有");
                optionItems.add("无");
                showOptionPicker(optionItems,3);
            }
        });

        bankTimeDepositCertificateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> optionItems = new ArrayList<>();
                optionItems.add("有");
                optionItems.add("无");
                showOptionPicker(optionItems,4);
            }
        });

        termOfFinancingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> optionItems = new ArrayList<>();
                optionItems.add("3个月");
                optionItems.add("6个月");
                optionItems.add("9个月");
                optionItems.add("12个月");
                optionItems.add("24个月");
                showOptionPicker(optionItems,5);
            }
        });

        isAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> optionItems = new ArrayList<>();
                optionItems.add("同意");
                optionItems.add("不同意");
                showOptionPicker(optionItems,6);
            }
        });

        repaymentTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> optionItems = new ArrayList<>();
                optionItems.add("等本等息月均还款");
                optionItems.add("等本等息按季还款");
                showOptionPicker(optionItems,7);
            }
        });

        guarantorSituationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> optionItems = new ArrayList<>();
                optionItems.add("公务员担保");
                optionItems.add("事业职工单位担保");
                optionItems.add("普通个人家庭担保");
                showOptionPicker(optionItems,8);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // inputValidation
                if(validateInputs()){
                    // Runs only after validateInputs passes; it copies the raw text, whereas
                    // validation checked trimmed copies, so surrounding spaces in the typed amount
                    // are stored as typed.
                    loanBean.setFarm_machinery(existingMachinery.getText().toString());
                    loanBean.setFarm_machinery_year(machineryBusinessLife.getText().toString());
                    loanBean.setCooperative(familyFarmsOrCooperatives.getText().toString());
                    loanBean.setBank(bankTimeDepositCertificate.getText().toString());
                    loanBean.setFinancing(termOfFinancing.getText().toString());
                    loanBean.setFinancing_money(estimatedAmountFinancing.getText().toString());
                    loanBean.setFinancing_state(isAgree.getText().toString());
                    loanBean.setRepayment(repaymentType.getText().toString());
                    loanBean.setGuarantee(guarantorSituation.getText().toString());
                    // Sends the bean only after all nine fields from this screen are written into
                    // it.
                    submitLoan();
                }
            }
        });

    }
    private void submitLoan(){
        // Disabled before the request so repeated taps cannot start a second submission; onFinish
        // turns it back on.
        nextButton.setEnabled(false);
        // Sends every bean field as a form parameter, including those gathered on earlier screens;
        // tag(this) links the request to this activity so OkGo can cancel it by that tag.
        OkGo.<LxResponse<String>>post("https://loanservice.example/api/loan")
                .tag(this)
                .params("name", loanBean.getName())
                .params("sex", loanBean.getSex())
                .params("tel", loanBean.getTel())
                .params("education", loanBean.getEducation())
                .params("address", loanBean.getAddress())
                .params("id_number", loanBean.getId_number())
                .params("politics", loanBean.getPolitics())
                .params("healthy", loanBean.getHealthy())
                .params("marriage", loanBean.getMarriage())
                .params("marriage_healthy", loanBean.getMarriage_healthy())
                .params("marriage_job", loanBean.getMarriage_job())
                .params("children", loanBean.getChildren())
                .params("management", loanBean.getManagement())
                .params("loan", loanBean.getLoan())
                .params("p_loan", loanBean.getP_loan())
                .params("mechanism_loan", loanBean.getMechanism_loan())
                .params("hous_loan", loanBean.getHous_loan())
                .params("car_loan", loanBean.getCar_loan())
                .params("credit", loanBean.getCredit())
                .params("inquiry", loanBean.getInquiry())
                .params("driving_license", loanBean.getDriving_license())
                .params("house", loanBean.getHouse())
                .params("sedan", loanBean.getSedan())
                .params("truck", loanBean.getTruck())
                .params("land", loanBean.getLand())
                .params("poultry", loanBean.getPoultry())
                .params("annual_income", loanBean.getAnnual_income())
                .params("source_income", loanBean.getSource_income())
                .params("farm_machinery", loanBean.getFarm_machinery())
                .params("farm_machinery_year", loanBean.getFarm_machinery_year())
                .params("cooperative", loanBean.getCooperative())
                .params("bank", loanBean.getBank())
                .params("financing", loanBean.getFinancing())
                .params("financing_money", loanBean.getFinancing_money())
                .params("financing_state", loanBean.getFinancing_state())
                .params("repayment", loanBean.getRepayment())
                .params("guarantee", loanBean.getGuarantee())
                .execute(new LxResponseCallback<LxResponse<String>>(LoanActivity3.this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and after error alike, so the button is usable again
                        // whatever the outcome.
                        nextButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<LxResponse<String>> response) {
                        // Network or parse failures are logged only; the user sees no toast for
                        // them, and onFinish re-enables the button.
                        com.orhanobut.logger.Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<String>> response) {
                        // Success is judged from error_code in the response body through
                        // ResponseUtils, not from the HTTP status. On success a toast is shown and
                        // every activity in the stack is finished; otherwise the server's message
                        // is shown and the form stays open for another attempt.
                        if(ResponseUtils.isSuccess(response.body().error_code)){
                            ToastUtils.showShort("提交成功");
                            ActivityStack.getInstance().finishAll();
                        }else{
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });
    }

    /**
     * Must run before bindClickListeners and validateInputs, which dereference these fields.
     */
    private void initViews()
    {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more and refresh are off, but a header is set and over-scroll drag is on, so the
        // content can be pulled and springs back without starting a refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(LoanActivity3.this));
        refreshLayout.setEnableOverScrollDrag(true);
        nextButton = findViewById(R.id.NextButton);

        existingMachineryLayout = findViewById(R.id.ExistingMachineryLayout);
        machineryBusinessLifeLayout = findViewById(R.id.MachineryBusinessLifeLayout);
        familyFarmsOrCooperativesLayout = findViewById(R.id.FamilyFarmsOrCooperativesLayout);
        bankTimeDepositCertificateLayout = findViewById(R.id.BankTimeDepositCertificateLayout);
        termOfFinancingLayout = findViewById(R.id.TermOfFinancingLayout);
        estimatedAmountFinancingLayout = findViewById(R.id.EstimatedAmountFinancingLayout);
        isAgreeLayout = findViewById(R.id.IsAgreeLayout);
        repaymentTypeLayout = findViewById(R.id.RepaymentTypeLayout);
        guarantorSituationLayout = findViewById(R.id.GuarantorSituationLayout);

        existingMachinery = findViewById(R.id.ExistingMachinery);
        machineryBusinessLife = findViewById(R.id.MachineryBusinessLife);
        familyFarmsOrCooperatives = findViewById(R.id.FamilyFarmsOrCooperatives);
        bankTimeDepositCertificate = findViewById(R.id.BankTimeDepositCertificate);
        termOfFinancing = findViewById(R.id.TermOfFinancing);
        estimatedAmountFinancing = findViewById(R.id.EstimatedAmountFinancing);
        isAgree = findViewById(R.id.IsAgree);
        repaymentType = findViewById(R.id.RepaymentType);
        guarantorSituation = findViewById(R.id.GuarantorSituation);

    }
    /**
     * Checks the fields in screen order and returns false at the first empty one, after a toast
     * for that field; later fields are not checked. Values are trimmed, so a whitespace-only
     * amount counts as empty. Example: all pickers set but the amount left blank gives one toast
     * about the amount and false, and nothing is copied into the bean.
     */
    public Boolean validateInputs(){
        String exMachinery = existingMachinery.getText().toString().trim();
        String busLife = machineryBusinessLife.getText().toString().trim();
        String familyFarm = familyFarmsOrCooperatives.getText().toString().trim();
        String bankCer = bankTimeDepositCertificate.getText().toString().trim();
        String fiPeriod = termOfFinancing.getText().toString().trim();
        String fiAmount = estimatedAmountFinancing.getText().toString().trim();
        String agree = isAgree.getText().toString().trim();
        String repTyp = repaymentType.getText().toString().trim();
        String guaSit = guarantorSituation.getText().toString().trim();

        if(EmptyUtils.isEmpty(exMachinery))
        {
            ToastUtils.showShort("请选择农机情况");
            return false;
        }
        if(EmptyUtils.isEmpty(busLife))
        {
            ToastUtils.showShort("请选择农机经营年限");
            return false;
        }
        if(EmptyUtils.isEmpty(familyFarm))
        {
            ToastUtils.showShort("家庭农场或合作社");
            return false;
        }
        if(EmptyUtils.isEmpty(bankCer))
        {
            ToastUtils.showShort("请选择银行定期存单");
            return false;
        }
        if(EmptyUtils.isEmpty(fiPeriod))
        {
            ToastUtils.showShort("请选择融资期限");
            return false;
        }
        // This is the only typed field; only emptiness is checked, not the number's format or
        // range.
        if(EmptyUtils.isEmpty(fiAmount))
        {
            ToastUtils.showShort("请输入预计融资金额");
            return false;
        }
        if(EmptyUtils.isEmpty(agree))
        {
            ToastUtils.showShort("请选择配偶是否同意");
            return false;
        }
        if(EmptyUtils.isEmpty(repTyp))
        {
            ToastUtils.showShort("请选择还款方式");
            return false;
        }
        if(EmptyUtils.isEmpty(guaSit))
        {
            ToastUtils.showShort("请选择担保人情况");
            return false;
        }

        // Reached only when all nine values are non-empty after trimming.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three private steps below run in this order: views first, then the bean, then
        // handlers, because the handlers use both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan3);
        // Back button and title are set through helpers inherited from MyBaseActivity, using ids
        // from the layout inflated just above.
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText,"金融贷款");
        initViews();
        loadLoanBean();
        bindClickListeners();
    }
}
