/*
 * Shows the user's recorded workers in a list sorted by the first letter of each name's pinyin,
 * with a letter side bar, a search box, multi-select delete and a button that hands on the checked
 * workers. Each server reply to the worker-list request rebuilds sortModels and allWorkers and
 * builds a new adapter over sortModels. The search box and side bar then work on that adapter.
 * Selection lives in each SortModel's flag, which the delete button state, the delete request and
 * the go-to-work hand-off all read. Whether go-to-work opens a new screen or returns a result
 * depends on whether the launching intent carried a "Worker" list.
 */
package com.raltabex.breedingground.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.raltabex.breedingground.utils.ActivityHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.ClearEditText;
import com.raltabex.breedingground.Views.SortModel;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.model.Bean.WorkerBean;
import com.raltabex.breedingground.model.DeleteMessageEvent;
import com.raltabex.breedingground.model.EmptyModel;
import com.raltabex.breedingground.ui.Adapter.SortAdapter;
import com.raltabex.breedingground.ui.View.SideBar;
import com.raltabex.breedingground.utils.PinyinComparator;
import com.raltabex.breedingground.utils.PinyinUtils;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerListActivity extends MyBaseActivity {

    private RecyclerView recyclerView;
    private SideBar sideBar;
    private TextView dialogText;
    private Button deleteButton;
    private TextView addWorkerButton;
    private Button goWorkButton;
    /**
     * The list shown when no filter is typed; it is replaced by a new list on each successful load
     * and sorted in place.
     */
    private List<SortModel> sortModels = new ArrayList<>();
    private PinyinComparator pinyinComparator;
    private SortAdapter adapter;
    private ClearEditText filterEdit;
    LinearLayoutManager layoutManager;
    /**
     * Workers passed in by the caller; null when the screen is opened without a "Worker" extra.
     * This choice decides how the go-to-work button behaves.
     */
    List<SortModel> selectedWorkers;
    /**
     * Holds the same SortModel objects as sortModels, in server order rather than sorted order.
     */
    private List<SortModel> allWorkers = new ArrayList<>();
    /**
     * Result code sent back to the caller when this screen returns the checked workers.
     */
    final int resultCode = 2;
    /**
     * Slash-joined ids of the workers being deleted; the delete success handler reads it again to
     * post the event.
     */
    private String selectedIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_list);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText,"我记过的工人");
        // Registration must come before any EmptyModel event can be handled; onDestroy undoes it.
        EventBus.getDefault().register(this);
        loadIntentData();
        initViews();
        // onResume also calls loadWorkers, so the first start sends two list requests, and
        // returning from another screen refreshes the list.
        loadWorkers();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWorkers();
    }

    /**
     * POSTING runs this on the thread that posted the event, so deleteButton is changed on that
     * thread. The button is enabled as soon as one worker is flagged and disabled when none are.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(EmptyModel event) {
        // 控制删除按钮的可点性
        Boolean anyChecked = false;
        for (int i = 0; i < sortModels.size(); i++) {
            if (sortModels.get(i).isFlag() == true) {
                anyChecked = true;
                break;
            }
        }
        if (anyChecked) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
    }

    private void loadIntentData() {
        ActivityHelper.hideKeyboard(this);
        // The unchecked cast assumes the extra, when present, is a serializable List of SortModel.
        selectedWorkers = (List<SortModel>) getIntent().getSerializableExtra("Worker");
    }


    private void initViews() {
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sideBar);
        dialogText = (TextView) findViewById(R.id.dialog);
        deleteButton = (Button) findViewById(R.id.DeleteButton);
        goWorkButton = (Button) findViewById(R.id.GoWordButton);
        addWorkerButton = (TextView) findViewById(R.id.ExitAccount);
        addWorkerButton.setVisibility(View.VISIBLE);
        addWorkerButton.setText("新增工人");
        sideBar.setTextView(dialogText);

        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // Only the first character of the touched string is used. A result of -1 means
                    // no worker has that letter, and the list then stays where it is.
                    int position = adapter.getPositionForLetter(s.charAt(0));
                    if (position != -1) {
                        // An offset of 0 puts the first worker for that letter at the top of the
                        // list.
                        layoutManager.scrollToPositionWithOffset(position,0);
                    }
                }

            }
        });

        //根据输入框输入值的改变来过滤搜索
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterWorkers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //获取工人列表
    public void loadWorkers() {
        // The lists are recreated only when the reply arrives, so with no connection, or while
        // the request is pending, they stay the ones the adapter shows.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            return;
        }

        PostRequest<LxResponse<List<WorkerBean>>> workerListpost = OkGo.<LxResponse<List<WorkerBean>>>post("http://server.example/api/worker_list")
                .tag(this)
                .params("page", 1)
                .params("size", 10000);

        workerListpost.execute(new LxResponseCallback<LxResponse<List<WorkerBean>>>(this) {
            @Override
            public void onError(Response<LxResponse<List<WorkerBean>>> response) {
                Logger.d(response.message());
            }

            @Override
            public void onSuccess(Response<LxResponse<List<WorkerBean>>> response) {
                // Both lists are replaced before the error code is checked, so a failed reply also
                // leaves them empty.
                sortModels = new ArrayList<>();
                allWorkers = new ArrayList<>();
                if (ResponseUtils.isSuccess(response.body().error_code)) {
                    for (int i = 0; i < response.body().data.size(); i++) {
                        SortModel sortModel = new SortModel();
                        sortModel.setId(response.body().data.get(i).getId());
                        sortModel.setU_id(response.body().data.get(i).getU_id());
                        sortModel.setName(response.body().data.get(i).getName());
                        sortModel.setCreated_at(response.body().data.get(i).getCreated_at());
                        sortModel.setTel(response.body().data.get(i).getTel());
                        sortModel.setDel(response.body().data.get(i).getDel());
                        sortModel.setHead(response.body().data.get(i).getHead());
                        sortModel.setSex(response.body().data.get(i).getSex());
                        sortModel.setUpdated_at(response.body().data.get(i).getUpdated_at());
                        //名字为空时使用默认名字
                        if (response.body().data.get(i).getName() != null) {
                        } else {
                            // The placeholder name is written to the bean as well, because the
                            // pinyin step below reads the name from the bean.
                            response.body().data.get(i).setName("暂无姓名");
                            sortModel.setName("暂无姓名");
                        }

                        String pinyin = response.body().data.get(i).getName();
                        if (pinyin.equals("")) {
                            // An empty name is replaced by "##" only for the pinyin lookup, so its
                            // sort letter comes from that string.
                            pinyin = "##";
                        }
                        // Takes the first character of the pinyin, upper-cased; for example a
                        // pinyin starting with "zh" gives "Z".
                        String sortString = PinyinUtils.getPinyin(pinyin).substring(0, 1).toUpperCase();

                        //正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            sortModel.setLetters(sortString.toUpperCase());
                        } else {
                            // Any first character outside A–Z is grouped under "#".
                            sortModel.setLetters("#");
                        }
                        //若接收的selectedWorkers 列表的工人集合不为空
                        if (selectedWorkers != null && selectedWorkers.size() > 0) {
                            // Flags are set here only when the caller passed workers. A worker
                            // whose id matches any passed worker stays checked, because the loop
                            // stops at the first match.
                            for (int j = 0; j < selectedWorkers.size(); j++) {
                                //遍历接收的集合中工人的id; 并将遍历到的工人id与得到的当前工人id对比，如果有匹配的数据
                                if (response.body().data.get(i).getId().equals(selectedWorkers.get(j).getId())) {
                                    //这些id相同的工人的标记设置为true
                                    sortModel.setFlag(true);
                                    break;
                                } else {
                                    sortModel.setFlag(false);
                                }
                            }
                        }
                        WorkerListActivity.this.allWorkers.add(sortModel);
                        sortModels.add(sortModel);
                    }

                    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                    // 根据a-z进行排序源数据
                    Collections.sort(sortModels, pinyinComparator);
                    // A new layout manager and adapter are built on every successful load, so the
                    // side bar and filter use the latest ones through these fields.
                    layoutManager = new LinearLayoutManager(activityContext);
                    layoutManager.setOrientation(OrientationHelper.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    //关闭item变化时的动画
                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                    //添加适配器
                    adapter = new SortAdapter(activityContext,sortModels);
                    recyclerView.setAdapter(adapter);

                    //设置item点击监听
                    adapter.setOnItemClickListener(new SortAdapter.OnSortItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            Bundle bundle = new Bundle();
                            // The clicked row's model is passed to the detail screen, looked up by
                            // adapter position so that a filtered list maps to the right worker.
                            bundle.putSerializable("WorkerBean", adapter.getItem(position));
                            openActivity(WorkerDetailActivity.class, bundle);
                        }
                    });
                } else {
                    // Error code 10001 clears allWorkers and hands the adapter the emptied list,
                    // only if an adapter already exists. The server message is shown for every
                    // failure code.
                    if (response.body().error_code == 10001 && adapter != null && allWorkers != null) {
                        //清空工人集合数据
                        WorkerListActivity.this.allWorkers.clear();
                        //更新数据适配器
                        adapter.setModels(sortModels);
                    }
                    // The server message is shown for every failure code.
                    ToastUtils.showShort(response.body().message);
                }
            }
        });
    }

    //设置点击事件监听
    private void setClickListeners() {
        addWorkerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with no worker bundle; the onResume reload then shows
                // any worker added there.
                openActivity(WorkerDetailActivity.class);
            }
        });

        // 删除按钮绑定监听器
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("请检查网络连接");
                    return;
                }
                // The network check comes first so that no ids are built when offline.
                deleteSelectedWorkers();
            }
        });
        // 去上工按钮监听器
        goWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 收集被选中的工人
                if (selectedWorkers == null) {
                    // Opened without preselected workers: the checked workers, in sorted order, go
                    // to a new PresentationWorkActivity screen.
                    List<SortModel> checkedWorkers = new ArrayList<>();
                    for (int i = 0; i < sortModels.size(); i++) {
                        if (sortModels.get(i).isFlag()) {
                            checkedWorkers.add(sortModels.get(i));
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Worker", (Serializable) checkedWorkers);
                    openActivity(PresentationWorkActivity.class,bundle);
                } else {
                    // Opened with preselected workers: the checked workers are collected from the
                    // end of the sorted list, so they come back in reverse order, and they are
                    // returned to the caller under "WorkerBean".
                    List<SortModel> tmp = new ArrayList<>();
                    for (int i = sortModels.size() - 1 ; i >= 0; i--) {
                        if (sortModels.get(i).isFlag()) {
                            tmp.add(sortModels.get(i));
                        }
                    }

                    Intent result = new Intent();
                    result.putExtra("WorkerBean", (Serializable) tmp);
                    setResult(resultCode, result);
                }
                // The screen closes in both cases, after the new screen is started or the result
                // is set.
                finish();
            }
        });
    }

    //删除所选中的工人
    private void deleteSelectedWorkers() {
        selectedIds = "";
        for (int i = 0; i < sortModels.size(); i++) {
            if (sortModels.get(i).isFlag()) {
                // The first id goes in bare and later ids are prefixed with "/"; flagged ids 3 and
                // 7 give "3/7".
                selectedIds = selectedIds.equals("") ? selectedIds + sortModels.get(i).getId() : selectedIds + "/" +sortModels.get(i).getId();
            }
        }

        // An empty string means no worker is flagged, so no request is sent.
        if (selectedIds.equals("")) {
            ToastUtils.showShort("请选择要删除的工人");
            return;
        }

        PostRequest<LxResponse<List<String>>> deletepost = OkGo.<LxResponse<List<String>>>post("http://server.example/api/worker_del")
                .tag(this)
                .params("id", selectedIds);

        deletepost.execute(new LxResponseCallback<LxResponse<List<String>>>(this) {
            @Override
            public void onError(Response<LxResponse<List<String>>> response) {
                Logger.d(response.message());
                ToastUtils.showShort("删除失败");
            }

            @Override
            public void onSuccess(Response<LxResponse<List<String>>> response) {
                if (ResponseUtils.isSuccess(response.body().error_code)) {
                    ToastUtils.showShort("删除成功");
                    // The button is disabled because the reload below rebuilds the list, so no
                    // flags remain from this selection.
                    deleteButton.setEnabled(false);
                    if (sortModels.size() != 0) {
                        sortModels.clear();
                        // The list is cleared and reloaded before the event is posted. The event
                        // carries selectedIds before it is reset two lines later.
                        loadWorkers();
                        DeleteMessageEvent event = new DeleteMessageEvent(selectedIds);
                        EventBus.getDefault().post(event);
                    }
                    selectedIds = "";
                } else {
                    ToastUtils.showShort(response.body().message);
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     * @param filterStr 输入框中的值
     */
    private void filterWorkers(String filterStr) {
        List<SortModel> filterDataList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            // With no filter text, the shown list is sortModels itself, so the sort below reorders
            // that field in place.
            filterDataList = sortModels;
        } else {
            filterDataList.clear();
            for (SortModel sortModel : sortModels) {
                String name = sortModel.getName();
                // A worker matches if its name contains the text, or if its search pinyin starts
                // with the text as typed, lower-cased or upper-cased. Typing "zh" or "ZH" can
                // therefore match the same worker.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getSearchPinyin(name).startsWith(filterStr.toString()) ||
                        PinyinUtils.getSearchPinyin(name).toLowerCase().startsWith(filterStr.toString()) ||
                        PinyinUtils.getSearchPinyin(name).toUpperCase().startsWith(filterStr.toString())
                        ) {
                    filterDataList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        // Before the first successful load there is no adapter, and the filter result is dropped.
        if (adapter != null && filterDataList != null) {
            adapter.setModels(filterDataList);
        }
    }
}
