/*
 * Shows one work order passed in the intent and, depending on a "state" extra, lets the user start
 * it, confirm that it is finished with an actual area, or record an acceptance result. onCreate
 * finds the views, populateData fills them and picks the mode, and then the button is wired to
 * submit. Each mode sets resultCode, the state value submit will send. In acceptance mode
 * resultCode starts at "-1", and only showResultPicker changes it, to "4" or "5". submit posts the
 * order's division and id with resultCode and the actual area, and closes the screen on a
 * successful reply.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.picker.view.builder.PickerBuilder;
import com.picker.view.listener.OnOptionSelectListener;
import com.picker.view.widget.OptionsPicker;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.WorkListBean;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

public class WordDetailActivity extends MyBaseActivity {
    //refreshLayout
    RefreshLayout refreshLayout;
    //TextView
    TextView baseNameText,landNameText,productVarietiesText,timeStartText,nameText,timeEndText,
            varietyNameText,divisionTimeText,actualStartTimeText,actualEndTimeText,areaText,
            procedureNameText,standardText,resourceStyleText,resourceTypeText,codeNameText,unitPriceText,resourcesNumText,
            materielBigTypeText,materielSmallTypeText,materielPriceText,materielNumText,launchPeopleText,launchTimeText,acceptanceTimeText,
            resultText,executorNameText,acceptorNameText;
    ImageView rightIcon;
    //EditText
    EditText actualAreaInput;
    Button startButton;
    /**
     * Read from the "WorkRecord" extra; every row on the screen is filled from it.
     */
    WorkListBean workRecord;
    /**
     * populateData sets this to "2" for state "1" and to "3" for state "2". In state "3" it holds
     * "-1" until a result is picked. In all other modes it stays "".
     */
    String resultCode = "";
    /**
     * Always overwritten in populateData by the "state" extra, which may be null, so the "-1"
     * default is never used.
     */
    String stateExtra = "-1";
    RelativeLayout resultLayout;
    LinearLayout executorAcceptorLayout,divisionColonizationLayout,actualTimeLayout,executorNameLayout,procedureNameLayout,actualAreaLayout;
    /**
     * Options for the acceptance picker, rebuilt each time it opens.
     */
    List<String> resultOptions = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail);
        setTitleText(R.id.TitleText, "工单详情");
        setBackButton(R.id.ImageBack);


        // initViews must run first, because populateData writes into every view it finds.
        initViews();
        populateData();
        bindListeners();


    }

    private void bindListeners(){
        //开始执行
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Checks run in this order: network, then actual area in mode "2", then a picked result in
     * mode "3". Only after all pass is the button disabled, so repeated taps can't send twice; the
     * onFinish() override turns it back on.
     */
    private void submit() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            return;
        }
        // An empty actual area blocks submission only in mode "2". Otherwise the field text is
        // sent without the "亩" that populateData adds for display.
        if(stateExtra.equals("2") && actualAreaInput.getText().toString().equals("")){
            ToastUtils.showShort("请输入实际执行面积");
            return;
        }
        if(resultCode.equals("-1")){
            ToastUtils.showShort("请选择验收结果");
            return;
        }
        startButton.setEnabled(false);
        PostRequest request = OkGo
                .post("http://service.example/api/work_list_sup")
                .tag(this)
                .params("division",workRecord.getDivision())
                .params("id", workRecord.getId())
                .params("state",resultCode)
                .params("actual_area",actualAreaInput.getText().toString().replace("亩", ""));
        request.execute(new LxResponseCallback<LxResponse<List<WorkListBean>>>(this) {

            @Override
            public void onFinish() {
                super.onFinish();
                startButton.setEnabled(true);
            }

            @Override
            public void onError(Response<LxResponse<List<WorkListBean>>> response) {
                // A failure is only logged. The screen stays open, and onFinish still turns the
                // button back on so the user can retry.
                Logger.d(response.message());
            }

            @Override
            public void onSuccess(Response<LxResponse<List<WorkListBean>>> response) {
                // Success closes the screen; otherwise the server's message is shown and the
                // button comes back through onFinish.
                if (ResponseUtils.isSuccess(response.body().error_code)){
                    ToastUtils.showShort("提交成功");
                    finish();
                }else {
                    ToastUtils.showShort(response.body().message);
                }
            }
        });
    }

    /**
     * The state extra selects the mode: "1" starts the order, "2" confirms it with an editable
     * area, and "3" records acceptance with a read-only area and a result picker. Any other value
     * only views the order, and null hides the button as well. The code after the mode switch
     * fills the rows from workRecord and can override result visibility. Resource and materiel
     * rows join price, "元/" and unit, so 3 and "kg" give "3元/kg", and quantities put the unit
     * straight after the number.
     */
    private void populateData(){
        workRecord = (WorkListBean) getIntent().getSerializableExtra("WorkRecord");
        // Cast from a serializable extra. A missing extra gives null, which the else at the end of
        // this if handles.
        stateExtra = (String) getIntent().getSerializableExtra("state");
        if(stateExtra != null){
            if(stateExtra.equals("1")){
                startButton.setText("开始执行");
                resultLayout.setVisibility(View.GONE);
                actualAreaLayout.setVisibility(View.GONE);
                resultCode = "2";
            }else if(stateExtra.equals("2")){
                resultLayout.setVisibility(View.GONE);
                startButton.setText("确认完成");
                resultCode = "3";
                //显示实际面积
                actualAreaLayout.setVisibility(View.VISIBLE);
            }else if(stateExtra.equals("3")){
                actualAreaLayout.setVisibility(View.VISIBLE);
                // Turning off both focus flags makes the area read-only in this mode while it
                // still shows the stored value.
                actualAreaInput.setFocusable(false);
                actualAreaInput.setFocusableInTouchMode(false);
                startButton.setText("验收");
                resultLayout.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                resultText.setTextColor(getResources().getColor(R.color.GreenColor));
                // "-1" means no acceptance result has been picked yet; submit won't send until the
                // picker sets "4" or "5".
                resultCode = "-1";
                // The result row is only tappable in mode "3", the only mode that attaches this
                // listener.
                resultLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        showResultPicker();
                    }
                });
            }else {
                // A view-only mode: the row is shown here without the arrow, but the record-state
                // check below hides it again unless the record's state is 4 or 5.
                resultLayout.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                actualAreaLayout.setVisibility(View.VISIBLE);
                actualAreaInput.setFocusable(false);
                actualAreaInput.setFocusableInTouchMode(false);
            }
            // The executor is filled in modes "3" and "4". The acceptor row appears only when a
            // non-empty acceptance time exists.
            if(stateExtra.equals("4") || stateExtra.equals("3")){
                // 状态3、4时显示执行人
                executorNameText.setText(workRecord.getList().getExecutor_name());

                if(workRecord.getActual_check_time() != null && (!workRecord.getActual_check_time().equals(""))){
                    // 有验收时间才显示验收人
                    executorAcceptorLayout.setVisibility(View.VISIBLE);
                    acceptanceTimeText.setText(workRecord.getActual_check_time());
                    acceptorNameText.setText(workRecord.getList().getAcceptor_name());
                }
            }
        }else {
            // With no state extra the button is hidden, so submit can't be reached, and the area
            // is read-only.
            startButton.setVisibility(View.GONE);
            actualAreaLayout.setVisibility(View.VISIBLE);
            actualAreaInput.setFocusable(false);
            actualAreaInput.setFocusableInTouchMode(false);
        }
        // Only this block checks workRecord for null. The lines after it read workRecord directly,
        // so the WorkRecord extra is required.
        if(workRecord != null){
            baseNameText.setText(workRecord.getList().getBase_name());
            String land=null;
            // Land names are joined with newlines, so ["A","B"] gives "A\nB". An empty list leaves
            // land null.
            for(int i=0;i<workRecord.getList().getLand_name().size();i++){
                if(i==0){
                    land=workRecord.getList().getLand_name().get(i);
                }else {
                    land=land+"\n"+workRecord.getList().getLand_name().get(i);
                }
            }
            landNameText.setText(land);
        }
        // Only a two-entry time list is shown. Each entry keeps the text before its first space,
        // so "x y" shows "x".
        if((workRecord.getList().getTime() != null)&&workRecord.getList().getTime().size()==2){
            String timeStr=workRecord.getList().getTime().get(0);
            String[] timeArray=timeStr.split(" ");
            timeStr=timeArray[0];
            timeStartText.setText(timeStr);
            String timeStr2=workRecord.getList().getTime().get(1);
            String[] timeArray2=timeStr2.split(" ");
            timeStr2=timeArray2[0];
            timeEndText.setText(timeStr2);
        }
        //名字
        nameText.setText(workRecord.getName());
        // A record in state 4 or 5 always shows its result in the indexText colour, which replaces
        // the green set in mode "3".
        if(workRecord.getState() == 4 || workRecord.getState() == 5) {
            resultLayout.setVisibility(View.VISIBLE);
            if(workRecord.getState() == 4){
                resultText.setText("合格");
            }else {
                resultText.setText("不合格");
            }
            resultText.setTextColor(getResources().getColor(R.color.indexText));
        }else {
            // Otherwise the result row is hidden, except in mode "3", where it must stay visible
            // so the picker can be opened.
            if(stateExtra == null || (!stateExtra.equals("3"))){
                resultLayout.setVisibility(View.GONE);}
        }

        if(workRecord.getList().getExecutor_name() != null && !workRecord.getList().getExecutor_name().equals("")){
            // The executor row appears only for a non-empty name; otherwise the layout keeps its
            // visibility.
            executorNameLayout.setVisibility(View.VISIBLE);
            executorNameText.setText(workRecord.getList().getExecutor_name());
        }
        //品种名字
        productVarietiesText.setText(workRecord.getList().getProduct_varieties());
        //产品名字
        varietyNameText.setText(workRecord.getList().getProduct_name());

        //显示实际执行时间
        if(workRecord.getList().getActual_start_time()!=null&&workRecord.getList().getActual_end_time()!=null){
            // Both actual times must be present; if either is missing, the whole row is hidden.
            actualTimeLayout.setVisibility(View.VISIBLE);
            actualStartTimeText.setText(workRecord.getList().getActual_start_time());
            actualEndTimeText.setText(workRecord.getList().getActual_end_time());
        }
        else {
            actualTimeLayout.setVisibility(View.GONE);
        }


        // The stored area is shown with "亩" added, so "12" shows as "12亩", and submit strips it
        // back to "12".
        if(workRecord.getList().getActual_area() != null)
            actualAreaInput.setText(workRecord.getList().getActual_area() + "亩");

        //面积
        if(workRecord.getList().getArea().contains("亩")){
            // A value that already contains the unit is shown as it is, such as "5亩". The else
            // adds the unit, so "5" shows "5亩". getArea must not be null here.
            areaText.setText(workRecord.getList().getArea()+"");
        }else {
            areaText.setText(workRecord.getList().getArea() + "亩");
        }

        //显示流程名字
        if(workRecord.getList().getProcedure_name()!=null && !workRecord.getList().getProcedure_name().equals("")){
            procedureNameText.setText(workRecord.getList().getProcedure_name());
        }else{
            procedureNameLayout.setVisibility(View.GONE);
        }

        //显示分株时间
        if(workRecord.getDivisioncolonization_time()!=null&&!workRecord.getDivisioncolonization_time().equals("")){
            divisionColonizationLayout.setVisibility(View.VISIBLE);
            // Keeps the first 10 characters. A non-empty value shorter than that makes substring
            // throw.
            String time=workRecord.getDivisioncolonization_time().substring(0,10);
            divisionTimeText.setText(time);
        }else {
            divisionColonizationLayout.setVisibility(View.GONE);
        }

        //标准
        standardText.setText(workRecord.getList().getStandard());
        //类别
        resourceStyleText.setText(workRecord.getResourcess().getStyle());
        //类型
        resourceTypeText.setText(workRecord.getResourcess().getType());
        //编码名称
        codeNameText.setText(workRecord.getResourcess().getModel());
        //单价
        unitPriceText.setText(workRecord.getResourcess().getResources_unit_price()+"元/"+workRecord.getResourcess().getResources_unit());
        //数量
        resourcesNumText.setText(workRecord.getResourcess().getResources_num()+workRecord.getResourcess().getResources_unit());

        //耗材大类
        materielBigTypeText.setText(workRecord.getMateriel().getBig_name());
        //耗材小类
        materielSmallTypeText.setText(workRecord.getMateriel().getSmall_name());
        //单价
        materielPriceText.setText(workRecord.getMateriel().getMateriel_unit_price()+"元/"+workRecord.getMateriel().getSpecification());

        //数量
        materielNumText.setText(workRecord.getMateriel().getMateriel_num()+workRecord.getMateriel().getSpecification());
        //发起人
        launchPeopleText.setText(workRecord.getLaunch().getPeople());
        //发起时间
        launchTimeText.setText(workRecord.getLaunch().getLaunch_time());

    }
    private void initViews() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // The refresh layout is kept only for over-scroll bounce: both pull-to-refresh and
        // load-more are turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        baseNameText = (TextView) findViewById(R.id.base_name);
        landNameText = (TextView) findViewById(R.id.land_name);
        productVarietiesText = (TextView) findViewById(R.id.product_varieties);
        timeStartText = (TextView) findViewById(R.id.time_star);
        nameText = (TextView) findViewById(R.id.name);
        timeEndText = (TextView) findViewById(R.id.time_end);
        varietyNameText = (TextView) findViewById(R.id.VarietyName);
        divisionTimeText = (TextView) findViewById(R.id.divisioncolonization_time);
        actualStartTimeText = (TextView) findViewById(R.id.actual_start_time);
        actualEndTimeText = (TextView) findViewById(R.id.actual_end_time);
        areaText = (TextView) findViewById(R.id.area);
        actualAreaInput = (EditText) findViewById(R.id.actual_area);
        procedureNameText = (TextView) findViewById(R.id.procedure_name);
        standardText = (TextView) findViewById(R.id.standard);
        resourceStyleText = (TextView) findViewById(R.id.ResourceStyle);
        resourceTypeText = (TextView) findViewById(R.id.ResourceType);
        codeNameText = (TextView) findViewById(R.id.code_name);
        unitPriceText = (TextView) findViewById(R.id.resources_unit_price);
        resourcesNumText = (TextView) findViewById(R.id.resources_num);
        materielBigTypeText = (TextView) findViewById(R.id.MaterielBigType);
        materielSmallTypeText = (TextView) findViewById(R.id.MaterielSmallType);
        materielPriceText = (TextView) findViewById(R.id.MaterielPrice);
        materielNumText = (TextView) findViewById(R.id.MaterielNum);
        launchPeopleText = (TextView) findViewById(R.id.people);
        launchTimeText = (TextView) findViewById(R.id.launch_time);
        acceptanceTimeText = (TextView) findViewById(R.id.AcceptanceTime);
        executorAcceptorLayout = (LinearLayout) findViewById(R.id.ExecutorAcceptorLayout);
        divisionColonizationLayout = (LinearLayout) findViewById(R.id.divisioncolonization_timeLayout);
        actualTimeLayout = (LinearLayout) findViewById(R.id.actual_time_layout);
        procedureNameLayout = (LinearLayout) findViewById(R.id.procedure_nameLayout);
        actualAreaLayout = (LinearLayout) findViewById(R.id.ActualExecutionAreaLayout);
        startButton = (Button) findViewById(R.id.StartExecution);
        resultText = (TextView) findViewById(R.id.ResultText);
        executorNameText = (TextView) findViewById(R.id.executor_name);
        acceptorNameText = (TextView) findViewById(R.id.acceptor_name);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        resultLayout = (RelativeLayout) findViewById(R.id.ResultLayout);
        executorNameLayout = (LinearLayout) findViewById(R.id.executor_nameLayout);

    }

    private void showResultPicker() {
        // Clearing first keeps the list at two entries however often the picker is opened.
        resultOptions.clear();
        resultOptions.add("合格");
        resultOptions.add("不合格");
        OptionsPicker pickerView = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                // options1 indexes resultOptions, so 0 gives 合格 and then "4", and 1 gives 不合格 and
                // then "5". The code comes from the text now shown, and any other text leaves
                // resultCode unchanged.
                resultText.setText(resultOptions.get(options1));
                if(resultText.getText().toString().equals("合格")){
                    resultCode = "4";
                }else if(resultText.getText().toString().equals("不合格")){
                    resultCode = "5";
                }else {
                    return;
                }
            }
        }).build();
        pickerView.setOptions(resultOptions);
        pickerView.show();
    }



}
