/*
 * Shows an editable loan application form, fills it from a LoanBean passed in the launching
 * Intent, and posts the edited values to a server. onCreate sets the layout, then bindViews looks
 * up every row and value view, fillForm copies the bean's values into them, and bindClickListeners
 * wires the rows and the next button. Typed answers go into EditTexts. Every other answer is
 * chosen from a picker that one of three show*Options helpers builds from a list and an integer
 * type. The next button runs validateForm, which stops at the first blank or malformed field; only
 * when it passes does submitLoan send every value plus the bean id.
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
import com.lzy.okgo.OkGo;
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

/*** 贷款详情 ***/
public class LoanDetailActivity extends MyBaseActivity {

    /**
     * Each RelativeLayout field below is the tappable row for the value view declared right after
     * it. Rows of picker answers get click listeners in bindClickListeners. Rows of typed answers,
     * like this one, get no listener, because their EditText takes focus directly.
     */
    RelativeLayout nameLayout;

    /**
     * Typed answers are held in EditTexts like this one. validateForm checks their trimmed text,
     * but submitLoan sends the raw text, so leading or trailing spaces reach the server.
     */
    EditText nameInput;//姓名

    RelativeLayout sexLayout;

    /**
     * Picker answers are held in TextViews like this one. Their text changes only through fillForm
     * or the matching branch of a show*Options listener, so after a pick the text is exactly one
     * of that row's list entries.
     */
    TextView sexText;//性别

    RelativeLayout educationLayout;

    TextView educationText;//学历

    RelativeLayout addressLayout;

    EditText addressInput;//地址

    RelativeLayout phoneLayout;

    EditText phoneInput;//手机

    RelativeLayout identificationLayout;

    EditText identificationInput;//身份证

    RelativeLayout politicalLayout;

    TextView politicalText;//政治面貌

    RelativeLayout healthLayout;

    TextView healthText;//健康状况

    RelativeLayout maritalLayout;

    TextView maritalText;//婚姻状况

    RelativeLayout spouseHealthLayout;

    TextView spouseHealthText;//配偶健康状况

    RelativeLayout spouseWorkLayout;

    TextView spouseWorkText;//配偶就业状况

    RelativeLayout childrenLayout;

    TextView childrenText;//子女情况

    RelativeLayout managementTypeLayout;

    TextView managementTypeText;//经营类型

    RelativeLayout loanRecordLayout;

    TextView loanRecordText;//有无贷款记录

    RelativeLayout nongovernmentalLoanLayout;

    TextView nongovernmentalLoanText;//民间贷款

    RelativeLayout otherLoanLayout;

    TextView otherLoanText;//其它机构贷款

    RelativeLayout roomLoanLayout;

    TextView roomLoanText;//房贷

    RelativeLayout carLoanLayout;

    TextView carLoanText;//车贷

    RelativeLayout sesameCreditLayout;

    TextView sesameCreditText;//芝麻信用

    RelativeLayout creditRecordLayout;

    TextView creditRecordText;//征信记录

    RelativeLayout agriculturalMachineryLayout;

    TextView agriculturalMachineryText;//农机驾照

    RelativeLayout roomLayout;

    TextView roomText;//房产

    RelativeLayout sedanLayout;

    TextView sedanText;//轿车

    RelativeLayout truckLayout;

    TextView truckText;//货车

    RelativeLayout contractedLandLayout;

    TextView contractedLandText;//承包土地

    RelativeLayout animalHusbandryLayout;

    TextView animalHusbandryText;//畜牧养殖

    RelativeLayout householdIncomeLayout;

    TextView householdIncomeText;//家庭年收入

    RelativeLayout sourceIncomeLayout;

    TextView sourceIncomeText;//家庭收入来源

    RelativeLayout existingMachineryLayout;

    TextView existingMachineryText;//现有农机情况

    RelativeLayout machineryBusinessLifeLayout;

    TextView machineryBusinessLifeText;//农机经营年限

    RelativeLayout familyFarmsOrCooperativesLayout;

    TextView familyFarmsOrCooperativesText;//家庭农场或合作社

    RelativeLayout bankTimeDepositCertificateLayout;

    TextView bankTimeDepositCertificateText;//银行定期存单

    RelativeLayout termOfFinancingLayout;

    TextView termOfFinancingText;//融资期限

    RelativeLayout estimatedAmountFinancingLayout;

    /**
     * The only free-text field in the financing part of the form. validateForm checks only that it
     * is not blank after trimming, with no number format or range, and submitLoan sends it as
     * financing_money.
     */
    EditText estimatedAmountFinancingInput;//融资金额

    RelativeLayout isAgreeLayout;

    TextView isAgreeText;//配偶是否同意

    RelativeLayout repaymentTypeLayout;

    TextView repaymentTypeText;//还款方式

    RelativeLayout guarantorSituationLayout;

    TextView guarantorSituationText;//担保人情况

    /**
     * Starts validation and then submission. submitLoan disables it while a request is running.
     */
    Button nextButton;

    /**
     * bindViews turns off both its refresh and load-more actions, so it acts only as a container
     * that can be dragged past its edges.
     */
    RefreshLayout refreshLayout;

    /**
     * Holds the most recently built picker. Each show*Options call replaces it with a new
     * instance, so only the latest picker is reachable through this field.
     */
    OptionsPicker pickerView;

    /**
     * Set by fillForm from the Intent extra, and left null when that extra is absent. submitLoan
     * reads its id and sends it as the id parameter alongside the edited values.
     */
    LoanBean loanBean;

    /**
     * Order matters here. setContentView must come first, because setBackButton and setTitleText
     * take view ids from activity_loan_detail. bindViews must fill the view fields before fillForm
     * writes into them and before bindClickListeners attaches listeners; swapped, both would
     * dereference null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "金融贷款");
        bindViews();
        fillForm();
        bindClickListeners();
    }

    /**
     * Looks up every row and value view once by id, so the other methods can use the fields
     * directly. findViewById returns null for an id not present in the layout, and that field
     * would then fail on its first use in fillForm or bindClickListeners.
     */
    private void bindViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // With refresh and load-more both off, a pull does not trigger the ClassicsHeader set
        // below. Over-scroll drag is turned on afterwards, so the content can still be pulled past
        // its ends and spring back.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);

        nextButton = findViewById(R.id.NextButton);
        // This first group is the personal section: the typed name, address, phone and ID fields,
        // plus the rows whose values showPersonalOptions writes.
        nameLayout = findViewById(R.id.NameLayout);
        sexLayout = findViewById(R.id.SexLayout);
        educationLayout = findViewById(R.id.EducationLayout);
        addressLayout = findViewById(R.id.AddressLayout);
        phoneLayout = findViewById(R.id.PhoneLayout);
        identificationLayout = findViewById(R.id.IdentificationLayout);
        politicalLayout = findViewById(R.id.PoliticalLayout);
        healthLayout = findViewById(R.id.HealthLayout);
        maritalLayout = findViewById(R.id.MaritalLayout);
        spouseHealthLayout = findViewById(R.id.SpouseHealthLayout);
        spouseWorkLayout = findViewById(R.id.SpouseWorkLayout);
        // A few ids here start lower-case (childrenLayout, children, name, phone), and later
        // householdIncomeLayout and householdIncome do too. Copy ids from the layout rather than
        // guessing them from the pattern.
        childrenLayout = findViewById(R.id.childrenLayout);

        nameInput = findViewById(R.id.name);
        sexText = findViewById(R.id.Sex);
        educationText = findViewById(R.id.Education);
        addressInput = findViewById(R.id.Address);
        phoneInput = findViewById(R.id.phone);
        identificationInput = findViewById(R.id.Identification);
        healthText = findViewById(R.id.Health);
        maritalText = findViewById(R.id.Marital);
        spouseWorkText = findViewById(R.id.SpouseWork);
        politicalText = findViewById(R.id.Political);
        spouseHealthText = findViewById(R.id.SpouseHealth);
        childrenText = findViewById(R.id.children);

        // This group holds the rows whose values showLoanOptions writes, types 1 to 16.
        managementTypeLayout = findViewById(R.id.ManagementTypeLayout);
        loanRecordLayout = findViewById(R.id.LoanRecordLayout);
        nongovernmentalLoanLayout = findViewById(R.id.NongovernmentalLoanLayout);
        otherLoanLayout = findViewById(R.id.OtherLoanLayout);
        roomLoanLayout = findViewById(R.id.RoomLoanLayout);
        carLoanLayout = findViewById(R.id.CarLoanLayout);
        sesameCreditLayout = findViewById(R.id.SesameCreditLayout);
        creditRecordLayout = findViewById(R.id.CreditRecordLayout);
        agriculturalMachineryLayout = findViewById(R.id.AgriculturalMachineryLayout);
        roomLayout = findViewById(R.id.RoomLayout);
        sedanLayout = findViewById(R.id.SedanLayout);
        truckLayout = findViewById(R.id.TruckLayout);
        sourceIncomeLayout = findViewById(R.id.SourceIncomeLayout);
        contractedLandLayout = findViewById(R.id.ContractedLandLayout);
        animalHusbandryLayout = findViewById(R.id.AnimalHusbandryLayout);
        householdIncomeLayout = findViewById(R.id.householdIncomeLayout);

        managementTypeText = findViewById(R.id.ManagementType);
        loanRecordText = findViewById(R.id.LoanRecord);
        nongovernmentalLoanText = findViewById(R.id.NongovernmentalLoan);
        otherLoanText = findViewById(R.id.OtherLoan);
        roomLoanText = findViewById(R.id.RoomLoan);
        // The car-loan value view is looked up by CarLoanType, not by a name matching its row.
        // Keep this id in step with the layout if either side is renamed.
        carLoanText = findViewById(R.id.CarLoanType);
        sesameCreditText = findViewById(R.id.SesameCredit);
        creditRecordText = findViewById(R.id.CreditRecord);
        agriculturalMachineryText = findViewById(R.id.AgriculturalMachinery);
        roomText = findViewById(R.id.Room);
        sedanText = findViewById(R.id.Sedan);
        truckText = findViewById(R.id.Truck);
        contractedLandText = findViewById(R.id.ContractedLand);
        animalHusbandryText = findViewById(R.id.AnimalHusbandry);
        householdIncomeText = findViewById(R.id.householdIncome);
        sourceIncomeText = findViewById(R.id.SourceIncome);

        // This last group covers the machinery and financing rows that showFarmOptions fills, plus
        // the typed financing amount.
        existingMachineryLayout = findViewById(R.id.ExistingMachineryLayout);
        machineryBusinessLifeLayout = findViewById(R.id.MachineryBusinessLifeLayout);
        familyFarmsOrCooperativesLayout = findViewById(R.id.FamilyFarmsOrCooperativesLayout);
        bankTimeDepositCertificateLayout = findViewById(R.id.BankTimeDepositCertificateLayout);
        termOfFinancingLayout = findViewById(R.id.TermOfFinancingLayout);
        estimatedAmountFinancingLayout = findViewById(R.id.EstimatedAmountFinancingLayout);
        isAgreeLayout = findViewById(R.id.IsAgreeLayout);
        repaymentTypeLayout = findViewById(R.id.RepaymentTypeLayout);
        guarantorSituationLayout = findViewById(R.id.GuarantorSituationLayout);

        existingMachineryText = findViewById(R.id.ExistingMachinery);
        machineryBusinessLifeText = findViewById(R.id.MachineryBusinessLife);
        familyFarmsOrCooperativesText = findViewById(R.id.FamilyFarmsOrCooperatives);
        bankTimeDepositCertificateText = findViewById(R.id.BankTimeDepositCertificate);
        termOfFinancingText = findViewById(R.id.TermOfFinancing);
        estimatedAmountFinancingInput = findViewById(R.id.EstimatedAmountFinancing);
        isAgreeText = findViewById(R.id.IsAgree);
        repaymentTypeText = findViewById(R.id.RepaymentType);
        guarantorSituationText = findViewById(R.id.GuarantorSituation);
    }

    /**
     * Each picker row gets a listener that builds a fresh option list on every tap. It passes that
     * list, with a fixed type number, to one of the three show*Options methods. The number only
     * has meaning inside the method it is passed to. Type 1 means sex in showPersonalOptions,
     * management type in showLoanOptions and existing machinery in showFarmOptions. A new row
     * therefore needs an unused number within its own method, plus branches in both of that
     * method's chains.
     */
    private void bindClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateForm shows a toast for the first failing field and returns false, so
                // submitLoan runs only after every field has passed.
                if (validateForm()) {
                    submitLoan();
                }
            }
        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: picking the second entry gives options1 = 1. showPersonalOptions with
                // type 1 then writes options.get(1) into sexText.
                List<String> options = new ArrayList<>();
                options.add("男");
                options.add("女");
                showPersonalOptions(options, 1);
            }
        });
        educationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("小学");
                options.add("初中");
                options.add("高中");
                options.add("大学及以上");
                showPersonalOptions(options, 2);
            }
        });
        politicalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("群众");
                options.add("党员");
                showPersonalOptions(options, 3);
            }
        });
        healthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("好");
                options.add("一般");
                options.add("差");
                showPersonalOptions(options, 4);
            }
        });
        maritalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No rule links the spouse rows to this choice. validateForm requires spouse
                // health, spouse work and spouse agreement whatever marital status is picked.
                List<String> options = new ArrayList<>();
                options.add("已婚");
                options.add("未婚");
                options.add("离异");
                showPersonalOptions(options, 5);
            }
        });
        spouseHealthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("好");
                options.add("一般");
                options.add("差");
                showPersonalOptions(options, 6);
            }
        });
        spouseWorkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("养殖");
                options.add("待业");
                options.add("务农");
                options.add("零工");
                options.add("职工");
                options.add("个体");
                options.add("其它");
                showPersonalOptions(options, 7);
            }
        });
        childrenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of this list is the order shown in the picker. The wheel index maps
                // straight to a list position, so reordering entries changes which text each
                // position stores.
                List<String> options = new ArrayList<>();
                options.add("无");
                options.add("幼儿");
                options.add("小学");
                options.add("初中");
                options.add("高中");
                options.add("大学及以上");
                options.add("待业");
                options.add("零工");
                options.add("企事业单位员工");
                options.add("公务员");
                showPersonalOptions(options, 8);
            }
        });
        // From here on, rows go to showLoanOptions, numbered 1 to 16 in the same order as its two
        // if-chains.
        managementTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("务农");
                options.add("农机手");
                options.add("种植大户");
                options.add("零工");
                options.add("职工");
                options.add("个体");
                options.add("其它");
                showLoanOptions(options, 1);
            }
        });
        loanRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The yes/no rows each build their own two-entry list. Editing this one does not
                // change the others.
                List<String> options = new ArrayList<>();
                options.add("有");
                options.add("无");
                showLoanOptions(options, 2);
            }
        });
        nongovernmentalLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("有");
                options.add("无");
                showLoanOptions(options, 3);
            }
        });
        otherLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("有");
                options.add("无");
                showLoanOptions(options, 4);
            }
        });
        roomLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("有");
                options.add("无");
                showLoanOptions(options, 5);
            }
        });
        carLoanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("有");
                options.add("无");
                showLoanOptions(options, 6);
            }
        });
        sesameCreditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries are stored as their displayed label, not as a number. submitLoan posts
                // this exact string as credit.
                List<String> options = new ArrayList<>();
                options.add("无");
                options.add("650以上");
                options.add("700以上");
                options.add("750以上");
                showLoanOptions(options, 7);
            }
        });
        creditRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("白户");
                options.add("良好");
                options.add("轻度逾期");
                options.add("黑户");
                showLoanOptions(options, 8);
            }
        });
        agriculturalMachineryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("有");
                options.add("无");
                showLoanOptions(options, 9);
            }
        });
        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("无");
                options.add("宅基地");
                options.add("商品房");
                showLoanOptions(options, 10);
            }
        });
        sedanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("无");
                options.add("3～6万");
                options.add("6～10万");
                options.add("10～15万");
                options.add("15～20万");
                options.add("20万以上");
                showLoanOptions(options, 11);
            }
        });
        truckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("无");
                options.add("小型");
                options.add("中型");
                options.add("大型");
                showLoanOptions(options, 12);
            }
        });
        contractedLandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("无");
                options.add("0～50亩");
                options.add("50～100亩");
                options.add("100～500亩");
                options.add("500～1000亩");
                options.add("1000亩以上");
                showLoanOptions(options, 13);
            }
        });
        animalHusbandryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("无");
                options.add("家禽");
                options.add("牛");
                options.add("羊");
                options.add("猪");
                options.add("小规模");
                options.add("中规模");
                options.add("大规模");
                showLoanOptions(options, 14);
            }
        });
        householdIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike sedan, truck or land, this list has no entry for none, so one income band
                // must be picked to pass validation.
                List<String> options = new ArrayList<>();
                options.add("1～3万");
                options.add("3～5万");
                options.add("5～7万");
                options.add("7～10万");
                options.add("10～15万");
                options.add("15～20万");
                options.add("20万以上");
                showLoanOptions(options, 15);
            }
        });
        sourceIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("务农");
                options.add("开农机");
                options.add("工资");
                options.add("畜牧养殖");
                options.add("个体经营");
                options.add("其它");
                showLoanOptions(options, 16);
            }
        });
        // From here on, rows go to showFarmOptions, types 1 to 8.
        existingMachineryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("无");
                options.add("拖拉机");
                options.add("玉米机");
                options.add("联合收割机");
                options.add("青储机");
                options.add("其它");
                showFarmOptions(options, 1);
            }
        });
        machineryBusinessLifeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("0年");
                options.add("1～3年");
                options.add("3～5年");
                options.add("5～10年");
                options.add("10年以上");
                showFarmOptions(options, 2);
            }
        });
        familyFarmsOrCooperativesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("有");
                options.add("无");
                showFarmOptions(options, 3);
            }
        });
        bankTimeDepositCertificateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("有");
                options.add("无");
                showFarmOptions(options, 4);
            }
        });
        termOfFinancingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The term is kept as its label text. Nothing here converts it to a month count
                // before it is sent as financing.
                List<String> options = new ArrayList<>();
                options.add("3个月");
                options.add("6个月");
                options.add("9个月");
                options.add("12个月");
                options.add("24个月");
                showFarmOptions(options, 5);
            }
        });
        isAgreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent as financing_state. For type 6, showFarmOptions sets a title that asks
                // about consent to the financing, so this row is answered by consent rather than
                // by marital status.
                List<String> options = new ArrayList<>();
                options.add("同意");
                options.add("不同意");
                showFarmOptions(options, 6);
            }
        });
        repaymentTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("等本等息月均还款");
                options.add("等本等息按季还款");
                showFarmOptions(options, 7);
            }
        });
        guarantorSituationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> options = new ArrayList<>();
                options.add("公务员担保");
                options.add("事业职工单位担保");
                options.add("普通个人家庭担保");
                showFarmOptions(options, 8);
            }
        });
    }

    /**
     * Reads the Serializable extra stored under the key LoanBean and copies each bean getter into
     * its view. If the extra is missing, the cast of null yields null, the block is skipped, the
     * form starts blank, and loanBean stays null. If the extra holds another type, the cast throws
     * ClassCastException.
     */
    private void fillForm() {
        loanBean = (LoanBean) getIntent().getSerializableExtra("LoanBean");
        if (loanBean != null) {
            // Bean values go in unchecked. A stored value that is not one of a picker's entries
            // still shows, and it passes validateForm as long as it is not blank.
            nameInput.setText(loanBean.getName());
            sexText.setText(loanBean.getSex());
            educationText.setText(loanBean.getEducation());
            addressInput.setText(loanBean.getAddress());
            phoneInput.setText(loanBean.getTel());
            identificationInput.setText(loanBean.getId_number());
            // The selection index comes from the text just set. An empty ID gives length 0, which
            // leaves the cursor at the start.
            identificationInput.setSelection(identificationInput.getText().toString().length()); // 光标移动到末尾
            healthText.setText(loanBean.getHealthy());
            maritalText.setText(loanBean.getMarriage());
            spouseWorkText.setText(loanBean.getMarriage_job());
            politicalText.setText(loanBean.getPolitics());
            spouseHealthText.setText(loanBean.getMarriage_healthy());
            childrenText.setText(loanBean.getChildren());
            // Views are matched to getters by meaning, not by order. Each bean property name
            // equals the parameter name submitLoan sends, for example getHous_loan and hous_loan,
            // or getP_loan and p_loan.
            managementTypeText.setText(loanBean.getManagement());
            loanRecordText.setText(loanBean.getLoan());
            roomLoanText.setText(loanBean.getHous_loan());
            carLoanText.setText(loanBean.getCar_loan());
            nongovernmentalLoanText.setText(loanBean.getP_loan());
            otherLoanText.setText(loanBean.getMechanism_loan());
            carLoanText.setText(loanBean.getCar_loan());
            sesameCreditText.setText(loanBean.getCredit());
            creditRecordText.setText(loanBean.getInquiry());
            agriculturalMachineryText.setText(loanBean.getDriving_license());
            roomText.setText(loanBean.getHouse());
            sedanText.setText(loanBean.getSedan());
            truckText.setText(loanBean.getTruck());
            contractedLandText.setText(loanBean.getLand());
            animalHusbandryText.setText(loanBean.getPoultry());
            householdIncomeText.setText(loanBean.getAnnual_income());
            sourceIncomeText.setText(loanBean.getSource_income());
            existingMachineryText.setText(loanBean.getFarm_machinery());
            machineryBusinessLifeText.setText(loanBean.getFarm_machinery_year());
            familyFarmsOrCooperativesText.setText(loanBean.getCooperative());
            bankTimeDepositCertificateText.setText(loanBean.getBank());
            termOfFinancingText.setText(loanBean.getFinancing());
            // The amount goes back into the EditText as the bean stores it, so an untouched form
            // can be resubmitted with the same amount.
            estimatedAmountFinancingInput.setText(loanBean.getFinancing_money());
            isAgreeText.setText(loanBean.getFinancing_state());
            repaymentTypeText.setText(loanBean.getRepayment());
            guarantorSituationText.setText(loanBean.getGuarantee());
        }
    }

    /**
     * Checks the fields in a fixed order and returns at the first failure, so the user sees one
     * toast at a time, for the earliest failing field in this method. Every value is trimmed
     * first, so text of only spaces counts as empty. Only the phone and ID number get a format
     * check beyond emptiness. The boxed Boolean returned is always true or false, never null, so
     * unboxing it in the click handler cannot throw.
     */
    public Boolean validateForm() {
        if (EmptyUtils.isEmpty(nameInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入名字");
            return false;
        }
        if (EmptyUtils.isEmpty(sexText.getText().toString().trim())) {
            ToastUtils.showShort("请选择性别");
            return false;
        }
        if (EmptyUtils.isEmpty(educationText.getText().toString().trim())) {
            ToastUtils.showShort("请选择学历");
            return false;
        }
        if (EmptyUtils.isEmpty(addressInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入地址");
            return false;
        }
        // Emptiness is checked before format so each case gets its own message.
        // RegexUtils.isMobileSimple applies the library's simple mobile-number pattern to the
        // trimmed text.
        if (EmptyUtils.isEmpty(phoneInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机");
            return false;
        } else if (!RegexUtils.isMobileSimple(phoneInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确手机号");
            return false;
        }
        // RegexUtils.isIDCard18 matches only the 18-character form, so a 15-character number gets
        // the format toast here, not the empty one.
        if (EmptyUtils.isEmpty(identificationInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入身份证号");
            return false;
        } else if (!RegexUtils.isIDCard18(identificationInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确身份证号");
            return false;
        }
        if (EmptyUtils.isEmpty(healthText.getText().toString().trim())) {
            ToastUtils.showShort("请选择健康状态");
            return false;
        }
        if (EmptyUtils.isEmpty(maritalText.getText().toString().trim())) {
            ToastUtils.showShort("请选择婚姻状态");
            return false;
        }
        if (EmptyUtils.isEmpty(spouseWorkText.getText().toString().trim())) {
            ToastUtils.showShort("请选择配偶就业状态");
            return false;
        }
        if (EmptyUtils.isEmpty(politicalText.getText().toString().trim())) {
            ToastUtils.showShort("请选择政治面貌");
            return false;
        }
        if (EmptyUtils.isEmpty(spouseHealthText.getText().toString().trim())) {
            ToastUtils.showShort("请选择配偶健康状态");
            return false;
        }
        if (EmptyUtils.isEmpty(childrenText.getText().toString().trim())) {
            ToastUtils.showShort("请选择儿女情况");
            return false;
        }
        if (EmptyUtils.isEmpty(managementTypeText.getText().toString().trim())) {
            ToastUtils.showShort("请选择经营信息");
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
        if (EmptyUtils.isEmpty(existingMachineryText.getText().toString().trim())) {
            ToastUtils.showShort("请选择农机情况");
            return false;
        }
        if (EmptyUtils.isEmpty(machineryBusinessLifeText.getText().toString().trim())) {
            ToastUtils.showShort("请选择农机经营年限");
            return false;
        }
        if (EmptyUtils.isEmpty(familyFarmsOrCooperativesText.getText().toString().trim())) {
            ToastUtils.showShort("家庭农场或合作社");
            return false;
        }
        if (EmptyUtils.isEmpty(bankTimeDepositCertificateText.getText().toString().trim())) {
            ToastUtils.showShort("请选择银行定期存单");
            return false;
        }
        if (EmptyUtils.isEmpty(termOfFinancingText.getText().toString().trim())) {
            ToastUtils.showShort("请选择融资期限");
            return false;
        }
        // Only non-blank is required. No numeric parsing, range or format check is applied to the
        // amount.
        if (EmptyUtils.isEmpty(estimatedAmountFinancingInput.getText().toString().trim())) {
            ToastUtils.showShort("请输入预计融资金额");
            return false;
        }
        if (EmptyUtils.isEmpty(isAgreeText.getText().toString().trim())) {
            ToastUtils.showShort("请选择配偶是否同意");
            return false;
        }
        if (EmptyUtils.isEmpty(repaymentTypeText.getText().toString().trim())) {
            ToastUtils.showShort("请选择还款方式");
            return false;
        }
        if (EmptyUtils.isEmpty(guarantorSituationText.getText().toString().trim())) {
            ToastUtils.showShort("请选择担保人情况");
            return false;
        }
        // Reached only when every check above has passed.
        return true;
    }

    /**
     * The button is disabled before sending, so repeated taps cannot post the form again while the
     * request runs.
     */
    private void submitLoan() {
        nextButton.setEnabled(false);
        // Posts each value as a form parameter named after the matching LoanBean property. The
        // views are read at call time, and their text goes out untrimmed even though validateForm
        // checked trimmed text. tag(this) files the request under this activity, so OkGo can
        // cancel it by that tag.
        OkGo.<LxResponse<String>>post("https://api.example/api/loan_edit")
                .tag(this)
                .params("id", loanBean.getId())
                .params("name", nameInput.getText().toString())
                .params("sex", sexText.getText().toString())
                .params("tel", phoneInput.getText().toString())
                .params("education", educationText.getText().toString())
                .params("address", addressInput.getText().toString())
                .params("id_number", identificationInput.getText().toString())
                .params("politics", politicalText.getText().toString())
                .params("healthy", healthText.getText().toString())
                .params("marriage", maritalText.getText().toString())
                .params("marriage_healthy", spouseHealthText.getText().toString())
                .params("marriage_job", spouseWorkText.getText().toString())
                .params("children", childrenText.getText().toString())
                .params("management", managementTypeText.getText().toString())
                .params("loan", loanRecordText.getText().toString())
                .params("p_loan", nongovernmentalLoanText.getText().toString())
                .params("mechanism_loan", otherLoanText.getText().toString())
                .params("hous_loan", roomLoanText.getText().toString())
                .params("car_loan", carLoanText.getText().toString())
                .params("credit", sesameCreditText.getText().toString())
                .params("inquiry", creditRecordText.getText().toString())
                .params("driving_license", agriculturalMachineryText.getText().toString())
                .params("house", roomText.getText().toString())
                .params("sedan", sedanText.getText().toString())
                .params("truck", truckText.getText().toString())
                .params("land", contractedLandText.getText().toString())
                .params("poultry", animalHusbandryText.getText().toString())
                .params("annual_income", householdIncomeText.getText().toString())
                .params("source_income", sourceIncomeText.getText().toString())
                .params("farm_machinery", existingMachineryText.getText().toString())
                .params("farm_machinery_year", machineryBusinessLifeText.getText().toString())
                .params("cooperative", familyFarmsOrCooperativesText.getText().toString())
                .params("bank", bankTimeDepositCertificateText.getText().toString())
                .params("financing", termOfFinancingText.getText().toString())
                .params("financing_money", estimatedAmountFinancingInput.getText().toString())
                .params("financing_state", isAgreeText.getText().toString())
                .params("repayment", repaymentTypeText.getText().toString())
                .params("guarantee", guarantorSituationText.getText().toString())
                .execute(new LxResponseCallback<LxResponse<String>>(this) {

                    // This is the only code in the class that turns nextButton back on. Without it
                    // the form could be sent only once per visit. super.onFinish() runs first so the base
                    // callback keeps its own handling.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        nextButton.setEnabled(true);
                    }

                    // This override does not call super, so the error handling of
                    // LxResponseCallback's onError is skipped and the failure is only logged. OkGo
                    // still calls onFinish afterwards, which turns the button back on.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<LxResponse<String>> response) {
                        com.orhanobut.logger.Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LxResponse<String>> response) {
                        // Success is decided by the error_code in the parsed body, through
                        // ResponseUtils.isSuccess. A body that reports failure goes to the else
                        // branch, even though the request itself completed.
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            ToastUtils.showShort("保存成功");
                            // Closing the activity ends the edit. No result is set here, so a
                            // calling screen gets nothing back from this path.
                            finish();
                        } else {
                            // The server's message is shown as it is. The activity stays open with
                            // the user's input intact, and the user can retry once onFinish
                            // re-enables the button.
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });
    }

    // type 决定选择结果写入哪个字段以及选择器的标题
    private void showLoanOptions(List<String> options, final Integer type) {
        // Hides the soft keyboard first, so an EditText that had focus does not stay open while
        // the picker is shown. Only options1, the first wheel's index, is read, because setOptions
        // is given a single list.
        ActivityHelper.hideKeyboard(this);
        // The listener captures options and type, so it indexes the same list that was shown. A
        // type with no branch, such as 17, would set no title and write nothing on selection.
        pickerView = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                // Example: sedanLayout calls with type 11 and six entries. Choosing the third
                // gives options1 = 2, so sedanText receives options.get(2).
                if (type == 1) {
                    managementTypeText.setText(options.get(options1));
                } else if (type == 2) {
                    loanRecordText.setText(options.get(options1));
                } else if (type == 3) {
                    nongovernmentalLoanText.setText(options.get(options1));
                } else if (type == 4) {
                    otherLoanText.setText(options.get(options1));
                } else if (type == 5) {
                    roomLoanText.setText(options.get(options1));
                } else if (type == 6) {
                    carLoanText.setText(options.get(options1));
                } else if (type == 7) {
                    sesameCreditText.setText(options.get(options1));
                } else if (type == 8) {
                    creditRecordText.setText(options.get(options1));
                } else if (type == 9) {
                    agriculturalMachineryText.setText(options.get(options1));
                } else if (type == 10) {
                    roomText.setText(options.get(options1));
                } else if (type == 11) {
                    sedanText.setText(options.get(options1));
                } else if (type == 12) {
                    truckText.setText(options.get(options1));
                } else if (type == 13) {
                    contractedLandText.setText(options.get(options1));
                } else if (type == 14) {
                    animalHusbandryText.setText(options.get(options1));
                } else if (type == 15) {
                    householdIncomeText.setText(options.get(options1));
                } else if (type == 16) {
                    sourceIncomeText.setText(options.get(options1));
                }
            }
        }).build();
        // The title is set on the picker returned by build(), before setOptions and show.
        if (type == 1) {
            pickerView.setTitle("选择经营类型");
        } else if (type == 2) {
            pickerView.setTitle("选择有无贷款记录");
        } else if (type == 3) {
            pickerView.setTitle("选择民间贷款");
        } else if (type == 4) {
            pickerView.setTitle("选择其它机构贷款");
        } else if (type == 5) {
            pickerView.setTitle("选择房贷");
        } else if (type == 6) {
            pickerView.setTitle("选择车贷");
        } else if (type == 7) {
            pickerView.setTitle("选择芝麻信用");
        } else if (type == 8) {
            pickerView.setTitle("选择征信记录");
        } else if (type == 9) {
            pickerView.setTitle("选择农机驾照");
        } else if (type == 10) {
            pickerView.setTitle("选择房产");
        } else if (type == 11) {
            pickerView.setTitle("选择轿车");
        } else if (type == 12) {
            pickerView.setTitle("选择货车");
        } else if (type == 13) {
            pickerView.setTitle("选择承包土地");
        } else if (type == 14) {
            pickerView.setTitle("选择畜牧养殖");
        } else if (type == 15) {
            pickerView.setTitle("选择家庭年收入");
        } else if (type == 16) {
            pickerView.setTitle("选择家庭收入来源");
        }
        // setOptions fills the single wheel and show opens the picker. The chosen value arrives
        // later through the listener above, not as a return value.
        pickerView.setOptions(options);
        pickerView.show();
    }

    // type 决定选择结果写入哪个字段以及选择器的标题
    private void showPersonalOptions(List<String> options, final Integer type) {
        // Same flow as showLoanOptions, for the personal-detail rows, types 1 to 8. Hiding the
        // keyboard matters here because the typed name, address, phone and ID fields are in this
        // same section.
        ActivityHelper.hideKeyboard(this);
        pickerView = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                // Example: maritalLayout passes three entries with type 5. Picking the first gives
                // options1 = 0, so maritalText receives options.get(0).
                if (type == 1) {
                    sexText.setText(options.get(options1));
                } else if (type == 2) {
                    educationText.setText(options.get(options1));
                } else if (type == 3) {
                    politicalText.setText(options.get(options1));
                } else if (type == 4) {
                    healthText.setText(options.get(options1));
                } else if (type == 5) {
                    maritalText.setText(options.get(options1));
                } else if (type == 6) {
                    spouseHealthText.setText(options.get(options1));
                } else if (type == 7) {
                    spouseWorkText.setText(options.get(options1));
                } else if (type == 8) {
                    childrenText.setText(options.get(options1));
                }
            }
        }).build();
        // These numbers must match the chain above. For example, type 6 gets the spouse-health
        // title and writes spouseHealthText.
        if (type == 1) {
            pickerView.setTitle("选择性别");
        } else if (type == 2) {
            pickerView.setTitle("选择学历");
        } else if (type == 3) {
            pickerView.setTitle("选择政治面貌");
        } else if (type == 4) {
            pickerView.setTitle("选择健康状况");
        } else if (type == 5) {
            pickerView.setTitle("选择婚姻状况");
        } else if (type == 6) {
            pickerView.setTitle("选择配偶健康状况");
        } else if (type == 7) {
            pickerView.setTitle("选择配偶就业状况");
        } else if (type == 8) {
            pickerView.setTitle("选择儿女情况");
        }
        pickerView.setOptions(options);
        pickerView.show();
    }

    // type 决定选择结果写入哪个字段以及选择器的标题
    private void showFarmOptions(List<String> options, final Integer type) {
        // Same flow again, for the machinery and financing rows, types 1 to 8. A new row here
        // needs a branch with the same unused number in both chains below.
        ActivityHelper.hideKeyboard(this);
        pickerView = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                // Example: termOfFinancingLayout passes five entries with type 5. Picking the last
                // gives options1 = 4, so termOfFinancingText receives options.get(4), the label
                // text itself.
                if (type == 1) {
                    existingMachineryText.setText(options.get(options1));
                } else if (type == 2) {
                    machineryBusinessLifeText.setText(options.get(options1));
                } else if (type == 3) {
                    familyFarmsOrCooperativesText.setText(options.get(options1));
                } else if (type == 4) {
                    bankTimeDepositCertificateText.setText(options.get(options1));
                } else if (type == 5) {
                    termOfFinancingText.setText(options.get(options1));
                } else if (type == 6) {
                    isAgreeText.setText(options.get(options1));
                } else if (type == 7) {
                    repaymentTypeText.setText(options.get(options1));
                } else if (type == 8) {
                    guarantorSituationText.setText(options.get(options1));
                }
            }
        }).build();
        if (type == 1) {
            pickerView.setTitle("选择现有农机情况");
        } else if (type == 2) {
            pickerView.setTitle("选择农机经营年限");
        } else if (type == 3) {
            pickerView.setTitle("选择家庭农场或合作社");
        } else if (type == 4) {
            pickerView.setTitle("选择银行定期存单");
        } else if (type == 5) {
            pickerView.setTitle("选择融资期限");
        } else if (type == 6) {
            pickerView.setTitle("选择配偶是否同意融资");
        } else if (type == 7) {
            pickerView.setTitle("选择还款方式");
        } else if (type == 8) {
            pickerView.setTitle("选择担保人情况");
        }
        // A fresh picker is built on every call, so neither the list nor the title carries over
        // from a previously opened row.
        pickerView.setOptions(options);
        pickerView.show();
    }
}
