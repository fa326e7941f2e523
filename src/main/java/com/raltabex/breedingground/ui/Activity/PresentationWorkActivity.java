/*
 * Collects one harvest work report and posts it to the worker_create endpoint. A single
 * PresentationWorkerBean at index 0 of workerBeans backs the only data row of the RecyclerView.
 * Text watchers, option pickers and the two-step date dialog all write into that bean, and the
 * chosen base, plot, crop and variety are also kept as indexes into the WorkArrayBean fetched by
 * loadWorkArray. Selected workers live in workers and are shown as adapter footer views above an
 * add button. Those footers are rebuilt when a worker is deleted, a WorkerListActivity result
 * arrives or a DeleteMessageEvent is posted. Submitting runs checkInput first, then submit turns
 * the indexes and bean fields into request parameters.
 */
package com.raltabex.breedingground.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.picker.view.builder.PickerBuilder;
import com.picker.view.listener.OnOptionSelectListener;
import com.picker.view.widget.OptionsPicker;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.jzxiang.pickerview.data.Type;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.raltabex.breedingground.Views.SortModel;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.base.MyBaseViewHolder;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.PresentationWorkerBean;
import com.raltabex.breedingground.model.Bean.WorkArrayBean;
import com.raltabex.breedingground.model.Bean.WorkListBean;
import com.raltabex.breedingground.model.DeleteMessageEvent;
import com.raltabex.breedingground.utils.CircleCropTransform;
import com.raltabex.breedingground.utils.DateUtils2;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the OnDateSetListener for both date dialogs; onDateSet tells them apart by their
 * fragment tag.
 */
public class PresentationWorkActivity extends MyBaseActivity implements OnDateSetListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentation_work);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "采收报工");
        // Registers for EventBus so onMessageEvent receives DeleteMessageEvent. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The order matters: initData needs recyclerView from initViews, and bindListeners needs
        // the submitButton that initViews finds.
        initViews();
        initData();
        bindListeners();
    }

    private RecyclerView recyclerView;
    TextView submitButton;
    private BaseQuickAdapter adapter;
    RequestOptions requestOptions;
    /**
     * Holds exactly one bean, created in initData; every form input reads and writes index 0, and
     * the adapter shows it as its only data row.
     */
    List<PresentationWorkerBean> workerBeans;
    /**
     * Workers chosen for the report, first read from the launching intent's "Worker" extra; each
     * one gets a footer view, and submit joins their ids.
     */
    List<SortModel> workers;
    /**
     * Display text of the chosen date range, built in two steps by onDateSet.
     */
    String dateRange;
    /**
     * Value sent as the data parameter: the start dialog's millis first, then "start/stop" once
     * the end is picked.
     */
    String dateParam;
    private void initViews(){
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        // The toolbar's ExitAccount view is reused here as the submit button.
        submitButton = (TextView) findViewById(R.id.ExitAccount);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Refresh and load more are both off, so the layout only adds over-scroll dragging to this
        // form.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableOverScrollDrag(true);
    }

    private void initData(){
        ActivityHelper.hideKeyboard(this);
        // Shared by every worker footer: avatars are cropped to circles and show the default head
        // icon while loading or on error.
        requestOptions = new RequestOptions();
        requestOptions.transform(new CircleCropTransform())
                .error(R.mipmap.ic_recovery_head_s)
                .placeholder(R.mipmap.ic_recovery_head_s);
        // Starts the asynchronous fetch of bases and varieties; the pickers work only after its
        // success callback has set workArray.
        loadWorkArray();
        workerBeans = new ArrayList<>();
        PresentationWorkerBean workerBean = new PresentationWorkerBean();
        workerBeans.add(workerBean);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // setupRecyclerView creates adapter, so footers can only be added after this call.
        setupRecyclerView();
        // The add button is inserted first, and each later footer inserted at index 0 lands above
        // it, which keeps the add button last.
        View view = createWorkerView(new SortModel(),addButtonType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adapter.addFooterView(view,0);
        workers = (List<SortModel>) getIntent().getSerializableExtra("Worker");
        if(workers != null && workers.size() != 0){
            com.orhanobut.logger.Logger.d(""+workers.size());
        }
        // Walking the list backwards while inserting each view at index 0 leaves the footers in
        // list order: for workers A, B, C they become A, B, C, then the add button.
        for(int i=workers.size()-1;i>=0;i--){
            View workerView = createWorkerView(workers.get(i),1,new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            adapter.addFooterView(workerView,0);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Inflates one footer row. With addButtonType the row shows the add-worker layout and ignores
     * model; any other type shows the worker's name, phone and avatar, plus a delete icon that
     * rebuilds all footers without that worker.
     */
    private View createWorkerView(SortModel model, int type, View.OnClickListener onClickListener){
        // Passing the parent with attachToRoot false gives the view layout params without
        // attaching it; the adapter attaches it as a footer.
        View view = getLayoutInflater().inflate(R.layout.item_worker,(ViewGroup) recyclerView.getParent(),false);
        if(type == addButtonType){

            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.AddWorker);
            relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle= new Bundle();
                    // The current selection goes to the picker screen under "Worker".
                    // onActivityResult switches on the result code, not on this request code 2.
                    bundle.putSerializable("Worker", (Serializable)workers);
                    openActivityForResult(WorkerListActivity.class,bundle,2);
                }
            });

        }else{
            ImageView userPic = (ImageView) view.findViewById(R.id.UserPic);
            ImageView deleteImage = (ImageView) view.findViewById(R.id.DeleteImage);
            TextView userName = (TextView) view.findViewById(R.id.Username);
            TextView phoneNumber = (TextView) view.findViewById(R.id.UserPhone);
            userName.setText(model.getName());
            phoneNumber.setText(model.getTel());
            Glide.with(context).load("http://server.example/"+model.getHead()).apply(requestOptions).into(userPic);
            (model.getHead() != null && model.getHead().length()>4
                    ? Glide.with(context).load("http://server.example/"+model.getHead())
                    : Glide.with(context).load(R.mipmap.ic_recovery_head_s)).apply(requestOptions).into(userPic);
            deleteImage.setVisibility(View.VISIBLE);
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting rebuilds the footer list from scratch: the add button goes in
                    // first, then each remaining worker is inserted at index 0.
                    adapter.removeAllFooterView();
                    SortModel sortModel = new SortModel();
                    View childView = createWorkerView(sortModel,addButtonType, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    adapter.addFooterView(childView,0);
                    if(workers != null){
                        if(workers != null && workers.size() != 0){
                            com.orhanobut.logger.Logger.d(""+workers.size());
                        }
                        // The loop reads a copy, so removing the deleted worker from workers does
                        // not change which entries it visits.
                        List<SortModel> sortModels = new ArrayList<>();
                        sortModels.addAll(workers);
                        Integer size = workers.size();
                        for(int i=0;i<size;i++){
                            // Workers are matched by id against this footer's model. With workers
                            // A, B, C and B deleted, workers becomes A, C.
                            if(sortModels.get(i).getId().equals(model.getId())){
                                workers.remove(i);
                            }else{
                                // Walking forward while inserting at index 0 puts the kept workers
                                // in reverse order above the add button, for example C, A, then
                                // add.
                                View temp = createWorkerView(sortModels.get(i),1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                adapter.addFooterView(temp,0);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });

        }
        view.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * Picker data from worker_array. It stays null until loadWorkArray succeeds, and every picker
     * click checks it first.
     */
    WorkArrayBean workArray;
    /**
     * Positions chosen in the four pickers, -1 until picked; submit looks up the ids it posts
     * through them, so they must match the lists in workArray.
     */
    Integer baseIndex = -1;
    Integer massifIndex = -1;
    Integer varietyIndex = -1;
    Integer varietyNameIndex = -1;

    OptionsPicker pickerDialog;
    /**
     * Shows a one-column picker. Its type (1 base, 2 plot, 3 crop, 4 variety) decides the title
     * and which bean field and index the selection updates.
     */
    private void showOptionPicker(final List<String> options, final Integer type){
        ActivityHelper.hideKeyboard(this);
        pickerDialog = new PickerBuilder(this, new OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                if(type == 1){
                    workerBeans.get(0).setWhereString(options.get(options1));
                    // A new base clears the shown plot, so checkInput rejects the form until a
                    // plot of this base is picked and massifIndex is updated.
                    workerBeans.get(0).setBlockString("");
                    baseIndex = options1;
                }
                if(type == 2){
                    workerBeans.get(0).setBlockString(options.get(options1));
                    massifIndex = options1;
                }
                if(type == 3){
                    workerBeans.get(0).setRecovecrycrop(options.get(options1));
                    // In the same way, a new crop clears the shown variety, which forces a fresh
                    // variety pick that sets varietyNameIndex again.
                    workerBeans.get(0).setRecovecryvarieties("");
                    varietyIndex = options1;
                }
                if(type == 4){
                    workerBeans.get(0).setRecovecryvarieties(options.get(options1));
                    varietyNameIndex = options1;
                }
                // Rebinding the single row makes the chosen text appear in the form.
                adapter.notifyDataSetChanged();

            }
        }).build();
        if(type == 1){
            pickerDialog.setTitle("在哪采收");
        }
        if(type == 2){
            pickerDialog.setTitle("采收地块");
        }
        if(type == 3){
            pickerDialog.setTitle("采收作物");
        }
        if(type == 4){
            pickerDialog.setTitle("采收品种");
        }
        pickerDialog.setOptions(options);

        pickerDialog.show();
    }

    private void bindListeners(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure checkInput has already shown its own toast, so nothing else is done
                // here.
                if(checkInput()){
                    submit();
                }
            }
        });
    }

    /**
     * Checks fields in a fixed order and toasts only the first problem: network, date, base, plot,
     * area, crop, variety, worker_num, collection, price, then workers. Null and empty strings
     * both count as missing.
     */
    private boolean checkInput()
    {
        String msg = "";
        if(!NetworkUtils.isConnected()){
            msg = "请检查网络连接";
        }
        else if(workerBeans.get(0).getDateString() == null || workerBeans.get(0).getDateString().equals("")){
            msg = "请选择日期";
        }else if(workerBeans.get(0).getWhereString() == null || workerBeans.get(0).getWhereString().equals("")){
            msg = "请选择采收位置";
        }else if(workerBeans.get(0).getBlockString() == null || workerBeans.get(0).getBlockString().equals("")){
            msg = "请选择采收地块";
        }else if(workerBeans.get(0).getRecovecryarea() == null || workerBeans.get(0).getRecovecryarea().equals("")){
            msg = "请输入采收面积";
        }else if(workerBeans.get(0).getRecovecrycrop() == null || workerBeans.get(0).getRecovecrycrop().equals("")){
            msg = "请选择采收作物";
        }else if(workerBeans.get(0).getRecovecryvarieties() == null || workerBeans.get(0).getRecovecryvarieties().equals("")){
            msg = "请选择采收品种";
        }else if(workerBeans.get(0).getWorker_num() == null || workerBeans.get(0).getWorker_num().equals("")){
            msg = "请输入采收重量";
        }else if(workerBeans.get(0).getCollection() == null || workerBeans.get(0).getCollection().equals("")){
            msg = "请输入采收报酬";
        }else if(workerBeans.get(0).getPrice() == null || workerBeans.get(0).getPrice().equals("")){
            msg = "请输入收益单价";
        }else if(workers == null || workers.size() == 0){
            msg = "请选择工人";
        }
        else{
            return true;
        }
        ToastUtils.showShort(msg);
        return false;
    }
    private void submit(){
        // Disabled to block a second submission while the request is in flight. The onFinish() override
        // below turns it back on.
        submitButton.setEnabled(false);
        // Ids are joined with "/", for example ids 7, 9 and 12 give "7/9/12".
        String workerIds="";
        for(int i = 0;i<workers.size();i++){
            if(i==0){
                workerIds = workers.get(i).getId();
            }else{
                workerIds = workerIds +"/"+workers.get(i).getId();
            }
        }
        // Every id is looked up through the picker indexes. Because the base, plot, crop and
        // variety strings are only filled by their pickers, passing checkInput means none of the
        // four indexes is still -1.
        OkGo.<LxResponse<List<WorkListBean>>>post("http://server.example/api/worker_create").tag(this)
                .params("data",dateParam)
                .params("base_id",workArray.getBase().get(baseIndex).getBase_name().getId())
                .params("assif_id",workArray.getBase().get(baseIndex).getMassif().get(massifIndex).getId())
                .params("area",workerBeans.get(0).getRecovecryarea())
                .params("product_varieties_id",workArray.getVarieties().get(varietyIndex).getVarieties_name().getId())
                .params("product_name_id",workArray.getVarieties().get(varietyIndex).getVarietie_n().get(varietyNameIndex).getId())
                .params("worker_arr",workerIds)
                .params("worker_num",workerBeans.get(0).getWorker_num())
                .params("collection",workerBeans.get(0).getCollection())
                .params("price",workerBeans.get(0).getPrice())
                .execute(new LxResponseCallback<LxResponse<List<WorkListBean>>>(this){
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LxResponse<List<WorkListBean>>> response) {
                        // Only a success error_code closes the screen; otherwise the server
                        // message is shown and the form stays filled in.
                        if(ResponseUtils.isSuccess(response.body().error_code)){
                            ToastUtils.showShort("提交成功");
                            PresentationWorkActivity.this.finish();
                        }else{
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<LxResponse<List<WorkListBean>>> response) {
                        // Failures are only logged; the form stays as it was for another attempt.
                        com.orhanobut.logger.Logger.d(response.message());
                    }
                });

    }
    /**
     * With no network it returns after a toast and leaves workArray null, so the base and crop
     * pickers reply with their "none" toasts.
     */
    public void loadWorkArray(){
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShort("请检查网络连接");
            return ;
        }
        OkGo.<LxResponse<WorkArrayBean>>post("http://server.example/api/worker_array").tag(this)
                .tag("http://server.example/api/worker_array")
                .execute(new LxResponseCallback<LxResponse<WorkArrayBean>>(this){

                    @Override
                    public void onError(com.lzy.okgo.model.Response<LxResponse<WorkArrayBean>> response) {
                        com.orhanobut.logger.Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LxResponse<WorkArrayBean>> response) {
                        if(ResponseUtils.isSuccess(response.body().error_code)){
                            com.orhanobut.logger.Logger.d(response.body().data.getBase().size()+"");
                            // Only a success code stores the data; any other response leaves
                            // workArray unchanged.
                            workArray = response.body().data;
                        }
                    }
                });

    }
    /**
     * Copies one EditText into the shared bean, choosing the field by the view id given to the
     * constructor.
     */
    class InputTextWatcher implements TextWatcher {
        Integer viewId;
        private InputTextWatcher(Integer viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Null or empty text is stored as "", which checkInput treats as missing.
            switch (viewId){
                case R.id.recovecryacres:
                    {
                        if(s != null && !"".equals(s.toString())){
                            workerBeans.get(0).setRecovecryarea(s.toString());
                        }else {
                            workerBeans.get(0).setRecovecryarea("");
                        }
                    }
                    break;
                case R.id.collection:
                    {
                        if(s != null && !"".equals(s.toString())){
                            workerBeans.get(0).setCollection(s.toString());
                        }else{
                            workerBeans.get(0).setCollection("");
                        }
                    }
                    break;
                case R.id.cropprice:
                    {
                        if(s != null && !"".equals(s.toString())){
                            workerBeans.get(0).setPrice(s.toString());
                        }else {
                            workerBeans.get(0).setPrice("");
                        }
                    }
                    break;
                case R.id.worker_num:
                    {
                        if(s != null && !"".equals(s.toString())){
                            workerBeans.get(0).setWorker_num(s.toString());
                        }else{
                            workerBeans.get(0).setWorker_num("");
                        }
                    }
                    break;
            }
        }
    }

    private void setupRecyclerView(){
        // The adapter's data is workerBeans, so it shows one form row; workers appear only as
        // footer views.
        adapter = new BaseQuickAdapter<PresentationWorkerBean, MyBaseViewHolder>(R.layout.item_baseinfo,workerBeans) {
            // Called from convert on each bind. It fills the row from the bean, attaches one
            // InputTextWatcher per editable field and wires the picker and date click targets.
            protected void bindItem(MyBaseViewHolder myBaseViewHolder, PresentationWorkerBean presentationWorkerBean) {

                myBaseViewHolder.setText(R.id.recoverydate,presentationWorkerBean.getDateString());
                myBaseViewHolder.setText(R.id.recoverywhere,presentationWorkerBean.getWhereString());
                myBaseViewHolder.setText(R.id.recovecryfield,presentationWorkerBean.getBlockString());
                myBaseViewHolder.setText(R.id.recovecrycrop,presentationWorkerBean.getRecovecrycrop());
                myBaseViewHolder.setText(R.id.recovecryvarieties,presentationWorkerBean.getRecovecryvarieties());
                myBaseViewHolder.setText(R.id.recovecryacres,presentationWorkerBean.getRecovecryarea());
                myBaseViewHolder.setText(R.id.worker_num,presentationWorkerBean.getWorker_num());
                myBaseViewHolder.setText(R.id.collection,presentationWorkerBean.getCollection());
                // The watchers write back to workerBeans index 0, so text typed here is what
                // checkInput and submit read.
                myBaseViewHolder.addTextWatcher(R.id.recovecryacres, new InputTextWatcher(R.id.recovecryacres));
                myBaseViewHolder.addTextWatcher(R.id.collection, new InputTextWatcher(R.id.collection));
                myBaseViewHolder.addTextWatcher(R.id.cropprice, new InputTextWatcher(R.id.cropprice));
                myBaseViewHolder.addTextWatcher(R.id.worker_num, new InputTextWatcher(R.id.worker_num));

                myBaseViewHolder.setOnClickListener(R.id.recoverywhereLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(workArray != null && workArray.getBase() != null && workArray.getBase().size() > 0){
                            // Base names are listed in workArray order, so the picked position can
                            // serve directly as baseIndex.
                            List<String> whereStrings = new ArrayList<>();
                            for(int i = 0; i < workArray.getBase().size(); i++){
                                whereStrings.add(workArray.getBase().get(i).getBase_name().getName());
                            }
                            showOptionPicker(whereStrings,1);
                        }else{
                            ToastUtils.showShort("暂无基地");
                        }
                    }
                });
                myBaseViewHolder.setOnClickListener(R.id.ic_recovery_table_fieldLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While workArray is still null the click does nothing; otherwise the plot
                        // list comes from the base at baseIndex.
                        if(workArray != null && workArray.getBase() != null){
                            // A plot can only be picked after a base.
                            if(baseIndex == -1){
                                ToastUtils.showShort("请先选择采收位置");
                            }else if(workArray.getBase().get(baseIndex).getMassif() != null){
                                List<String> fieldString = new ArrayList<>();
                                for(int i = 0; i < workArray.getBase().get(baseIndex).getMassif().size(); i++ ){
                                    fieldString.add(workArray.getBase().get(baseIndex).getMassif().get(i).getName());
                                }
                                showOptionPicker(fieldString,2);
                            }else{
                                ToastUtils.showShort("该基地暂无地块");
                            }
                        }
                    }
                });
                myBaseViewHolder.setOnClickListener(R.id.recovecrycropLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(workArray != null && workArray.getVarieties() != null && workArray.getVarieties().size() > 0){
                            List<String> cropStrings = new ArrayList<>();
                            for(int i = 0; i < workArray.getVarieties().size(); i++){
                                cropStrings.add(workArray.getVarieties().get(i).getVarieties_name().getName());
                            }
                            showOptionPicker(cropStrings,3);
                        }else{
                            ToastUtils.showShort("暂无作物");
                        }
                    }
                });
                myBaseViewHolder.setOnClickListener(R.id.recovecryvarietiesLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(workArray != null && workArray.getVarieties() != null){
                            // A variety can only be picked after a crop; its list is the chosen
                            // crop's getVarietie_n entries.
                            if(varietyIndex == -1){
                                ToastUtils.showShort("请先选择作物");
                            }else if(workArray.getVarieties().get(varietyIndex).getVarietie_n() != null) {
                                List<String> varietyString = new ArrayList<>();
                                for(int i = 0; i < workArray.getVarieties().get(varietyIndex).getVarietie_n().size(); i++){
                                    varietyString.add(workArray.getVarieties().get(varietyIndex).getVarietie_n().get(i).getName());
                                }
                                showOptionPicker(varietyString,4);
                            }else{
                                ToastUtils.showShort("该作物暂无品种");
                            }
                        }
                    }
                });
                // Date entry is two dialogs. This one is tagged "start", and its confirmation in
                // onDateSet(TimePickerDialog, long) opens the "stop" dialog.
                myBaseViewHolder.setOnClickListener(R.id.DateLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // start date may go back one year (31536000000 ms)
                        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                                .setCallBack(PresentationWorkActivity.this)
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
                                .setThemeColor(PresentationWorkActivity.this.getResources().getColor(R.color.timepicker_dialog_bg))
                                .setType(Type.YEAR_MONTH_DAY)
                                .setWheelItemTextNormalColor(PresentationWorkActivity.this.getResources().getColor(R.color.timetimepicker_default_text_color))
                                .setWheelItemTextSelectorColor(PresentationWorkActivity.this.getResources().getColor(R.color.timepicker_toolbar_bg))
                                .setWheelItemTextSize(12)
                                .build();
                        // The "start" tag tells onDateSet to open the end dialog next.
                        mDialogYearMonthDay.show(PresentationWorkActivity.this.getSupportFragmentManager(), "start");

                    }
                });
            }

            @Override
            protected void convert(MyBaseViewHolder helper, PresentationWorkerBean item) {
                bindItem(helper, item);
            }

        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        com.orhanobut.logger.Logger.d(""+timePickerView.getCurrentMillSeconds());
        // A start choice opens an end dialog whose earliest allowed time is that start. It also
        // overwrites dateParam and dateRange, so picking again restarts the range.
        if(timePickerView.getTag().equals("start")){

            TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                    .setCallBack(PresentationWorkActivity.this)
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
            mDialogYearMonthDay.show(getSupportFragmentManager(), "stop");
            dateParam = timePickerView.getCurrentMillSeconds()+"";
            // Keeps the first ten characters of the formatted start date as the first half of the
            // range text.
            dateRange = DateUtils2.formatDate(timePickerView.getCurrentMillSeconds()).substring(0,10);
        }else if(timePickerView.getTag().equals("stop")){
            // The range text becomes start, "至", end, and dateParam becomes "S/E" with S and E the
            // two millis values.
            dateRange = dateRange+"至"+DateUtils2.formatDate(timePickerView.getCurrentMillSeconds()).substring(0,10);
            dateParam = dateParam+"/"+timePickerView.getCurrentMillSeconds();
            // Only now does the bean get a date, which satisfies checkInput's date check.
            workerBeans.get(0).setDateString(dateRange);
            adapter.notifyDataSetChanged();

        }
    }
    // footer type of the "add worker" button; worker footers use type 1
    final int addButtonType = 2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            default:

                break;
            case 2:
                adapter.removeAllFooterView();
                workers.clear();
                // Footers are rebuilt with the add button first, then each returned worker
                // inserted at index 0, so the workers show in reverse of the returned order above
                // the add button.
                View view = createWorkerView(new SortModel(),addButtonType, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                adapter.addFooterView(view,0);
                // A null extra leaves workers null, and only the add button is shown.
                workers = (List<SortModel>) data.getSerializableExtra("WorkerBean");
                if(workers!= null){
                    if(workers != null && workers.size() != 0){
                        com.orhanobut.logger.Logger.d(""+workers.size());
                    }
                    for(int i=0;i<workers.size();i++){
                        View v = createWorkerView(workers.get(i),1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        adapter.addFooterView(v,0);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
    /**
     * ThreadMode.POSTING runs this on the posting thread; since it changes adapter footers, the
     * event has to be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(DeleteMessageEvent event){
        // The event id holds one or more worker ids joined by "/"; each worker whose id is among
        // them is dropped from workers and gets no footer.
        String[] userId = event.getId().split("/");
        adapter.removeAllFooterView();

        View view = createWorkerView(new SortModel(),addButtonType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adapter.addFooterView(view,0);
        if(workers != null){
            if(workers != null && workers.size() != 0){
                com.orhanobut.logger.Logger.d(""+workers.size());
            }
            for(int j =0;j<workers.size();j++){

                Boolean result = true;
                // For ids "3/5" and workers with ids 3, 4, 5: worker 3 is removed and j steps
                // back, worker 4 is kept, worker 5 is removed, leaving only worker 4.
                for(int i =0;i<userId.length;i++){
                    if(workers.get(j).getId().equals(userId[i])){
                        result = false;
                        break;
                    }
                }
                if(result){
                    View childView = createWorkerView(workers.get(j),1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    adapter.addFooterView(childView,0);
                }else{
                    workers.remove(j);
                    // the next worker moved into index j
                    j--;
                }

            }

            adapter.notifyDataSetChanged();
        }

    }
    RefreshLayout refreshLayout;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
