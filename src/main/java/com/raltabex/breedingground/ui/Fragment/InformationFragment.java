/*
 * Builds the information tab: a fixed three-entry menu plus a one-line ticker that cycles through
 * notice titles from the server. onViewCreated binds the views, initData sends the notice request
 * and builds the menu, and bindMoreListener makes the more link open the full notice list. The
 * ticker loop lives in the request callback: show one title, start scrolling two seconds later,
 * and on each completed scroll move scrollIndex to the next title and repeat. A tap on the ticker
 * opens the notice whose title is showing.
 */
package com.raltabex.breedingground.ui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.HorizontalScrollTextView;
import com.raltabex.breedingground.Views.IRecyclerView;
import com.raltabex.breedingground.Views.RecyclerViewSpacesItemDecoration;
import com.raltabex.breedingground.callback.LxSilentCallback;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseFragment;
import com.raltabex.breedingground.model.Bean.InformationBean;
import com.raltabex.breedingground.model.NoticeBean;
import com.raltabex.breedingground.ui.Activity.IndustryDynamicsActivity;
import com.raltabex.breedingground.ui.Activity.InteractionActivity;
import com.raltabex.breedingground.ui.Activity.NoticeDetailActivity;
import com.raltabex.breedingground.ui.Activity.NoticeListActivity;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InformationFragment extends MyBaseFragment {
    private IRecyclerView recyclerView;
    TextView titleText,moreText;
    HorizontalScrollTextView scrollTextView;
    BaseQuickAdapter adapter;
    LinearLayoutManager layoutManager;
    List<InformationBean> informationList;
    List<NoticeBean> noticeList;
    RefreshLayout refreshLayout;
    /**
     * Index of the title now in the ticker; it wraps back to 0 after the last fetched notice.
     */
    private int scrollIndex;
    /**
     * Runs the delayed ticker starts, each two seconds after a title is set.
     */
    Handler handler = new Handler();
    private void initData() {
        loadNotices();
        noticeList = new ArrayList<>();
        informationList = new ArrayList<>();
        informationList.add(new InformationBean("行业动态", "农业市场动态详情信息，国内外最新农业相关资讯行情，及时了解农业领域最新动态。"));
        informationList.add(new InformationBean("植保与管理", "农作物种植管理技术、病虫害植物保护方案、各类作物种植与保护方案管理办法教学及推荐优质方案。"));
        informationList.add(new InformationBean("在线互动", "专家咨询、留言互动、解决种植、生产、维护中可能遇到的各类问题，实时答疑解惑。"));
        // The adapter is set up once per list view. The order of the three entries above decides
        // both the background chosen in convert and the screen opened on click, so both must
        // change together.
        if (recyclerView.getAdapter() == null) {
            adapter = new BaseQuickAdapter<InformationBean, BaseViewHolder>(R.layout.item_information, informationList) {
                @Override
                protected void convert(BaseViewHolder helper, InformationBean item) {
                    helper.setText(R.id.TitleTextView,item.getTitle());
                    helper.setText(R.id.DetailTextView,item.getDetail());
                    //背景图直接使用
                    if(helper.getAdapterPosition()==0){
                        helper.setBackgroundRes(R.id.BackgroundLayout,R.mipmap.zixun_hanyedongtai);
                    }else if(helper.getAdapterPosition()==1){
                        helper.setBackgroundRes(R.id.BackgroundLayout,R.mipmap.zixun_zhibaoyuguanli);
                    }else if(helper.getAdapterPosition()==2){
                        helper.setBackgroundRes(R.id.BackgroundLayout,R.mipmap.zixun_zaixianhudong);
                    }
                }
            };
            // The menu list is vertical, with one row per entry.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                   // Positions 0 and 1 open the same activity and differ only in the "type" extra,
                   // 0 or 1; position 2 puts "state" 1 as a serializable for InteractionActivity.
                   if (position==0){
                       Bundle bundle=new Bundle();
                       bundle.putInt("type",0);
                       openActivity(IndustryDynamicsActivity.class,bundle);
                   }else if(position==1){
                       Bundle bundle=new Bundle();
                       bundle.putInt("type",1);
                       openActivity(IndustryDynamicsActivity.class,bundle);
                   }else if(position==2){
                       Bundle bundle=new Bundle();
                       bundle.putSerializable("state", 1);
                       openActivity(InteractionActivity.class,bundle);
                   }
                }
            });
            HashMap<String, Integer> configs = new HashMap<>();
            // Spacing between menu rows: bottom_decoration is 30. It is added only together with
            // the adapter, so repeat calls do not stack it.
            configs.put("bottom_decoration", 30);
            recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(configs));
        }
    }

    private void bindViews(View view) {
        titleText=view.findViewById(R.id.TitleText);
        moreText=view.findViewById(R.id.MoreTextView);
        scrollTextView = view.findViewById(R.id.HorizontalScrollView);
        titleText.setText("资讯");
        recyclerView = view.findViewById(R.id.RecyclerView);
        refreshLayout=(RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Refresh and load-more are both turned off, leaving the layout with only over-scroll
        // dragging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
    }
    private void loadNotices() {
        // When offline no request is made and the ticker keeps whatever text its layout gives it.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // Always asks for the first 20 notices with state 1; this screen does no paging.
        OkGo.<LxResponse<List<NoticeBean>>>post("http://farm-info.example/api/A_Notice_index")
                .tag(this)
                .params("page",1)
                .params("size",20)
                .params("state",1)
                .execute(new LxSilentCallback<LxResponse<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<LxResponse<List<NoticeBean>>> response) {
                        refreshLayout.finishRefresh(true);
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            // An empty reply leaves the ticker untouched.
                            if (!response.body().data.isEmpty()) {
                                noticeList.addAll(response.body().data);
                                // The ticker shows the title at scrollIndex, init measures it
                                // against the activity's window, and scrolling starts 2000 ms
                                // later through the handler.
                                scrollTextView.setText(response.body().data.get(scrollIndex).getTitle());
                                scrollTextView.init(getActivity().getWindowManager());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollTextView.startScroll();
                                    }
                                }, 2000);
                                scrollTextView.setOnScrollCompleteListener(new HorizontalScrollTextView.OnScrollCompleteListener() {
                                    @Override
                                    public void onScrollComplete() {
                                        // Moves on and wraps over the reply's own list: with 3
                                        // titles, index 2 becomes 3 % 3 = 0. The finished scroll
                                        // is stopped, the next title is set and measured, and
                                        // scrolling resumes after another 2 seconds.
                                        scrollIndex = (++scrollIndex) % response.body().data.size();
                                        scrollTextView.stopScroll();
                                        scrollTextView.setText(response.body().data.get(scrollIndex).getTitle());
                                        scrollTextView.init(getActivity().getWindowManager());
                                        handler.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                scrollTextView.startScroll();
                                            }
                                        }, 2000);
                                    }
                                });
                                scrollTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(getActivity(), NoticeDetailActivity.class);
                                        // noticeList received exactly this reply's items in the
                                        // same order, so scrollIndex picks the notice whose title
                                        // is on screen.
                                        intent.putExtra("NoticeBean",noticeList.get(scrollIndex));
                                        startActivity(intent);
                                    }
                                });
                            }

                        } else if (response.body().error_code == 10001) {

                        }else {

                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<LxResponse<List<NoticeBean>>> response) {
                    }
                });


    }

    private void bindMoreListener() {
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens NoticeListActivity with no extras.
                openActivity(NoticeListActivity.class);
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_information, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first because initData and bindMoreListener use the views it finds.
        bindViews(view);
        initData();
        bindMoreListener();
    }
}
