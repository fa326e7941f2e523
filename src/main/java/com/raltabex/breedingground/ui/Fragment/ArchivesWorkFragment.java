/*
 * Shows a pull-to-refresh page whose loading is keyed by the "produceId" argument. onViewCreated
 * sets up the refresh layout for pull only, with load-more off. It then reads the argument,
 * attaches the pull listener, and runs loadData once at start, but only when produceId is
 * non-empty. Each later pull resets pageIndex to 1 and calls loadData again.
 */
package com.raltabex.breedingground.ui.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseFragment;

import butterknife.BindView;

public class ArchivesWorkFragment extends MyBaseFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Paging state starts at page 1 with 10 items per page, and a refresh always goes back to page
     * 1.
     */
    private Integer pageIndex = 1;

    private Integer pageSize = 10;

    String produceId="";

    private void readArguments(){
        // An arguments bundle must have been set on the fragment, because getArguments() returns
        // null otherwise.
        produceId = getArguments().getString("produceId");
    }

    private void initRefreshLayout(View rootView) {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setEnableOverScrollDrag(true);

    }

    private void initData() {

    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }
        });
    }

    private void loadData(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pesticide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefreshLayout(view);
        readArguments();
        initData();
        setRefreshListener();
        if(!produceId.equals("")){
            loadData();
        }


    }
}
