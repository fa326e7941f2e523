/*
 * Shows a paged list of enterprises fetched by POST and filtered by fertilizer category names
 * chosen with six checkboxes. onViewCreated binds the views, then builds the adapter, which starts
 * the first load, then wires pull-to-refresh and the checkbox listeners. The refresh and checkbox
 * listeners reset pageIndex to 1 before calling loadEnterprises. loadEnterprises joins
 * selectedTypes with "/" into the name parameter and, on success, fills or appends to
 * enterpriseList, which the adapter reads directly. pageIndex is shared state: the load-more
 * listener raises it before a load, and the failure paths on later pages lower it so a retry asks
 * for the same page.
 */
package com.raltabex.breedingground.ui.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseFragment;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.EnterPriseBean2;
import com.raltabex.breedingground.ui.Activity.ExtensionDetailActivity;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtensionFragment extends MyBaseFragment{

    /**
     * Built once in initAdapter. loadEnterprises and the callbacks use it, so it must exist before
     * any load runs.
     */
    BaseQuickAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Backing list handed to the adapter. Loads change it in place and then call
     * notifyDataSetChanged.
     */
    List<EnterPriseBean2>  enterpriseList;
    RefreshLayout refreshLayout;
    //组件
    TextView titleText;
    /**
     * Each of the six checkboxes adds or removes one category name in selectedTypes and reloads
     * from page 1.
     */
    CheckBox compoundFertilizers;
    CheckBox singleFertilizers;

    CheckBox organicManure;
    CheckBox bioFertilizers;
    CheckBox waterFertilizers;
    CheckBox otherFertilizers;

    private RecyclerView recyclerView;
    //字段
    private Integer pageIndex=1;
    /**
     * Sent as "size" and also used to guess whether more pages exist: a response of exactly this
     * many rows turns on load-more.
     */
    private Integer pageSize=10;
    /**
     * initViews fills this with all six names, so before any checkbox changes, the query covers
     * every category.
     */
    List<String> selectedTypes = new ArrayList<>();
    /**
     * Only ever goes from 0 to 1. The first change from any checkbox clears the six default names,
     * so from then on only checked categories stay in selectedTypes.
     */
    Integer checkedCount=0;

    /**
     * 初始适配器
     */
    private void initAdapter() {
        enterpriseList = new ArrayList<>();
        // The layout manager, adapter and click listener are created only while adapter is still
        // null.
        if (adapter == null) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter = new BaseQuickAdapter(R.layout.item_extension, enterpriseList) {
                // Sets the title, then compares b_sort as a string. Values "1", "2" and "3" show
                // the matching rank icon in the Positon view; any other value takes the last
                // branch.
                protected void bindItem(BaseViewHolder holder, EnterPriseBean2 item) {
                    holder.setText(R.id.Title, item.getName());
                    if (item.getB_sort().equals("1")) {
                        holder.setVisible(R.id.Positon, true);
                        holder.setImageResource(R.id.Positon, R.mipmap.icon_record1);
                    }else if(item.getB_sort().equals("2")){
                        holder.setVisible(R.id.Positon, true);
                        holder.setImageResource(R.id.Positon, R.mipmap.icon_record2);
                    }else if(item.getB_sort().equals("3")){
                        holder.setVisible(R.id.Positon, true);
                        holder.setImageResource(R.id.Positon, R.mipmap.icon_record3);
                    }else{
                        holder.setGone(R.id.Positon,false);
                    }
                }

                @Override
                protected void convert(BaseViewHolder holder, Object item) {
                    // The adapter is a raw type, so items arrive as Object. Every item comes from
                    // enterpriseList, which only ever receives EnterPriseBean2 objects.
                    bindItem(holder, (EnterPriseBean2) item);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // position indexes enterpriseList directly. The bean goes to the detail
                    // activity as a Serializable under the key "EnterpriseBean".
                    bundle.putSerializable("EnterpriseBean",enterpriseList.get(position));
                    openActivity(ExtensionDetailActivity.class,bundle);
                }
            });
        }
       // The first request starts here. It needs recyclerView and refreshLayout, which initViews
       // must already have found.
       loadEnterprises();
    }

    /**
     * 初始控件
     */
    private void initViews(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.TitleText);
        titleText.setText("认证企业推广");

        // These six exact strings must match the ones the checkbox listeners add and remove, and
        // the fallback list in loadEnterprises.
        selectedTypes.add("复合(混)肥类");
        selectedTypes.add("单质肥类");
        selectedTypes.add("有机肥类");
        selectedTypes.add("生物肥类");
        selectedTypes.add("微中量元素肥类");
        selectedTypes.add("其他");

        compoundFertilizers = (CheckBox) rootView.findViewById(R.id.CompoundFertilizers);
        singleFertilizers = (CheckBox) rootView.findViewById(R.id.SingleFertilizers);
        organicManure = (CheckBox) rootView.findViewById(R.id.OrganicManure);
        // bioFertilizers is bound to the view whose id is OrganicManure2.
        bioFertilizers = (CheckBox) rootView.findViewById(R.id.OrganicManure2);
        waterFertilizers = (CheckBox) rootView.findViewById(R.id.WaterFertilizers);
        otherFertilizers = (CheckBox) rootView.findViewById(R.id.OtherFertilizers);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.RecyclerView);

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // The refresh layout's own load-more stays off. Paging goes through the adapter's
        // load-more listener, which onSuccess sets.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setEnableOverScrollDrag(true);

    }

    /**
     * 初始事件
     */
    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess clear the list before adding rows, so a
                // refresh replaces rather than appends.
                pageIndex=1;
                loadEnterprises();
            }
        });
        compoundFertilizers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: with the six defaults in place, checking this box first clears the list
                // and then adds its own name. The filter becomes that one category alone.
                if(checkedCount==0){
                    selectedTypes.clear();
                    checkedCount++;
                }
                if(isChecked){
                    selectedTypes.add("复合(混)肥类");
                }else{
                    // Scans for the box's name and removes each match it finds during the pass.
                    for(int i=0;i<selectedTypes.size();i++){
                        if(selectedTypes.get(i).equals("复合(混)肥类")){
                            selectedTypes.remove(i);
                        }
                    }
                }
                // A changed filter always restarts from page 1, dropping the rows already shown
                // when the new result arrives.
                pageIndex=1;
                loadEnterprises();
            }
        });
        singleFertilizers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the first checkbox, for the single-nutrient category name.
                if(checkedCount==0){
                    selectedTypes.clear();
                    checkedCount++;
                }
                if(isChecked){
                    selectedTypes.add("单质肥类");
                }else{
                    for(int i=0;i<selectedTypes.size();i++){
                        if(selectedTypes.get(i).equals("单质肥类")){
                            selectedTypes.remove(i);
                        }
                    }
                }
                pageIndex=1;
                loadEnterprises();
            }
        });
        organicManure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern, for the organic category name.
                if(checkedCount==0){
                    selectedTypes.clear();
                    checkedCount++;
                }
                if(isChecked){
                    selectedTypes.add("有机肥类");
                }else{
                    for(int i=0;i<selectedTypes.size();i++){
                        if(selectedTypes.get(i).equals("有机肥类")){
                            selectedTypes.remove(i);
                        }
                    }
                }
                pageIndex=1;
                loadEnterprises();
            }
        });
        bioFertilizers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern, for the biological category name.
                if(checkedCount==0){
                    selectedTypes.clear();
                    checkedCount++;
                }
                if(isChecked){
                    selectedTypes.add("生物肥类");
                }else{
                    for(int i=0;i<selectedTypes.size();i++){
                        if(selectedTypes.get(i).equals("生物肥类")){
                            selectedTypes.remove(i);
                        }
                    }
                }
                pageIndex=1;
                loadEnterprises();
            }
        });
        waterFertilizers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern, for the trace-element category name.
                if(checkedCount==0){
                    selectedTypes.clear();
                    checkedCount++;
                }
                if(isChecked){
                    selectedTypes.add("微中量元素肥类");
                }else{
                    for(int i=0;i<selectedTypes.size();i++){
                        if(selectedTypes.get(i).equals("微中量元素肥类")){
                            selectedTypes.remove(i);
                        }
                    }
                }
                pageIndex=1;
                loadEnterprises();
            }
        });
        otherFertilizers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern, for the "other" category name.
                if(checkedCount==0){
                    selectedTypes.clear();
                    checkedCount++;
                }
                if(isChecked){
                    selectedTypes.add("其他");
                }else{
                    for(int i=0;i<selectedTypes.size();i++){
                        if(selectedTypes.get(i).equals("其他")){
                            selectedTypes.remove(i);
                        }
                    }
                }
                pageIndex=1;
                loadEnterprises();
            }
        });
    }

    private void loadEnterprises() {
        // When offline, no request is sent. The refresh is ended as failed, and a no-network empty
        // view is installed. Tapping its image calls autoRefresh, which runs onRefresh and so
        // retries from page 1.
        if (!NetworkUtils.isConnected()) {
                refreshLayout.finishRefresh(false);
                View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, null);
                ImageView imageNoDate = (ImageView) emptyView.findViewById(R.id.ImageNoDate);
                TextView textNoDate = (TextView) emptyView.findViewById(R.id.TextNodata);
                imageNoDate.setImageResource(R.mipmap.ic_nonet);
                imageNoDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLayout.autoRefresh();
                    }
                });
                textNoDate.setText("暂无网络，请检查网络连接～");
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adapter.setEmptyView(emptyView);
                // A load-more that found no network fails and hands its page back for the retry.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                return;
        }
            // Joins the selected names in list order with "/". For example, two entries A and B
            // give "A/B", and a single entry gives just that name.
            String typeFilter="";
        for(int i=0;i<selectedTypes.size();i++){
          if(i==0){
              typeFilter = selectedTypes.get(i);
          }else{
              typeFilter+= "/" +selectedTypes.get(i);
          }
        }

        // An empty selection, meaning every box has been unchecked, falls back to all six names.
        // That gives the same query as the initial state.
        if(typeFilter.equals("")){
            typeFilter="复合(混)肥类/单质肥类/有机肥类/生物肥类/微中量元素肥类/其他";
        }
        Logger.d(typeFilter);
        // Tagged with the fragment and with a key built from the page and size. Sends page, size
        // and the joined category string as name.
        OkGo.<LxResponse<List<EnterPriseBean2>>>post("http://enterprise.example/api/enterprise_search")
                .tag(this)
                .tag("URL_ENTERPRISESEARCH"+pageIndex+pageSize)
                .params("page", pageIndex)
                .params("size", pageSize)
                .params("name",typeFilter)
                .execute(new LxResponseCallback<LxResponse<List<EnterPriseBean2>>>(getActivity()) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onError(Response<LxResponse<List<EnterPriseBean2>>> response) {
                        // Any transport or parse error marks both the adapter's load-more and the
                        // pull-to-refresh as failed before the page-specific handling below.
                        adapter.loadMoreFail();
                        refreshLayout.finishRefresh(false);
                        Logger.d(response.message());
                        // A failure on page 1 shows a load-failed empty view. A failure on a later
                        // page keeps the rows already shown and hands its page back for the retry.
                        if(pageIndex==1){
                            View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, null);
                            ImageView imageNoDate = (ImageView) emptyView.findViewById(R.id.ImageNoDate);
                            TextView textNoDate = (TextView) emptyView.findViewById(R.id.TextNodata);
                            imageNoDate.setImageResource(R.mipmap.nodata);
                            textNoDate.setText("加载失败，请重试～");
                            imageNoDate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            adapter.setEmptyView(emptyView);
                        } else {
                            pageIndex--;
                        }
                    }
                    @Override
                    public void onSuccess(Response<LxResponse<List<EnterPriseBean2>>> response) {
                        // The refresh spinner is ended as successful even when error_code reports
                        // a failure. Only the list handling below depends on the code.
                        refreshLayout.finishRefresh(true);
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            // On page 1, the adapter's load-more state is reset and the old rows
                            // are dropped, so the response replaces the list instead of appending
                            // to it.
                            if (pageIndex == 1) {
                                adapter.notifyLoadMoreToLoading();
                                enterpriseList.clear();
                            }
                            enterpriseList.addAll(response.body().data);

                            // Example with pageSize 10: a page of 10 rows installs the listener
                            // and completes load-more, so scrolling to the end asks for the next
                            // page. A page of 7 calls loadMoreEnd and stops paging.
                            if(response.body().data.size()==pageSize){
                                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                    @Override
                                    public void onLoadMoreRequested() {
                                        // Raised before the request. The failure paths lower it
                                        // again so a retry asks for the same page.
                                        pageIndex++;
                                        loadEnterprises();
                                    }
                                });
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // Error code 10001 on page 1 clears the list and shows a no-data empty
                            // view. On a later page it ends load-more and returns without a
                            // redraw. Any other non-success code returns and leaves the list
                            // untouched.
                            switch (response.body().error_code) {
                                case 10001: //暂无数据
                                    if (pageIndex == 1) {
                                        View emptyView = getLayoutInflater().inflate(R.layout.rv_empty, null);
                                        ImageView imageNoDate = (ImageView) emptyView.findViewById(R.id.ImageNoDate);
                                        TextView textNoDate = (TextView) emptyView.findViewById(R.id.TextNodata);
                                        imageNoDate.setImageResource(R.mipmap.nodata);
                                        textNoDate.setText("暂无数据～");
                                        imageNoDate.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                refreshLayout.autoRefresh();
                                            }
                                        });
                                        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                        adapter.setEmptyView(emptyView);
                                        enterpriseList.clear();
                                    } else {
                                        adapter.loadMoreEnd();
                                        return;
                                    }
                                    break;
                                default:
                                    return;
                            }
                        }
                        // Reached after a successful page, and after code 10001 on page 1, which
                        // leaves an empty list.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. All view lookup and setup waits for onViewCreated.
        return inflater.inflate(R.layout.fragment_extension, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews finds the views that initAdapter and loadEnterprises use,
        // initAdapter starts the first load, and the listeners are attached last.
        initViews(view);
        initAdapter();
        initListeners();
    }
}
