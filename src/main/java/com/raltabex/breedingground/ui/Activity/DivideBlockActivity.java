/*
 * Lets the user pick a base and then one of its plots from a three-column grid, and opens the map
 * screen for the chosen plot. setupAdapter creates the item list, grid and adapter and then calls
 * loadMassifs. A successful response fills the list with a title row followed by one entry per
 * base, and installs a click handler bound to that response. Clicking a base rebuilds the whole
 * list with that base marked selected, then appends its plots under a second title. Clicking a
 * plot opens DivideMapBlockActivity with the plot's id and name. When the device is offline or the
 * request fails, an empty view is installed whose image retries the load.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.MassifArrayBean;
import com.raltabex.breedingground.model.Bean.MultiItemBean;
import com.raltabex.breedingground.ui.Adapter.DivideBlockQuickAdapter;
import com.raltabex.breedingground.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 划分地块
 */
public class DivideBlockActivity extends MyBaseActivity{
    RecyclerView recyclerView;
    BaseQuickAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * The same list object the adapter was built with; it is changed in place and then followed by
     * notifyDataSetChanged so the grid shows the change.
     */
    List<MultiItemBean> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divide_block);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "划分地块");
        // bindViews must come first, because setupAdapter attaches the layout manager and adapter
        // to recyclerView.
        bindViews();
        setupAdapter();

    }

    private void setupAdapter() {
        // A fresh list is created on each call, but the adapter is only built when none exists
        // yet.
        items = new ArrayList<>();
        if (adapter == null) {
            layoutManager = new GridLayoutManager(mContext, 3);//创建布局管理
            recyclerView.setLayoutManager(layoutManager);//设置布局管理器
            adapter = new DivideBlockQuickAdapter(items);
            recyclerView.setAdapter(adapter);
            // The grid span comes only from itemType: type 1 takes all three columns and other
            // types take one. The beans' own spanSize (1 for bases, 2 for plots) plays no part in
            // layout; the click handler uses it to tell bases from plots.
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    /**
                     * 根据返回item的类型（标题还是内容），返回占用GridView的列数（position这里是从0开始算起）
                     * 如果是标题的话，那就独占一行，因此返回3，否则就返回1占一列
                     */
                    if (items.get(position).getItemType() == 1) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });

        }
        // Runs even when the adapter already existed, so each call to setupAdapter refetches.
        loadMassifs();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
    }

    public void loadMassifs() {

        // Offline, no request is sent; an empty view with a no-network image is installed, and
        // tapping the image runs this method again, connection check included.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            View view = getLayoutInflater().inflate(R.layout.rv_empty, null);
            ImageView imageView = view.findViewById(R.id.ImageNoDate);
            TextView textView = view.findViewById(R.id.TextNodata);
            imageView.setImageResource(R.mipmap.ic_nonet);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadMassifs();
                }
            });
            textView.setText("暂无网络，请检查网络连接～");
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(view);
            return;
        }
        OkGo.<LxResponse<List<MassifArrayBean>>>post("http://farm.example/api/massif_array")
                .tag(this)
                .tag("URL_MASSIFARRAY")
                .execute(new LxResponseCallback<LxResponse<List<MassifArrayBean>>>(this) {
                    // Builds the same kind of empty view as the offline path, with a no-data image
                    // and a retry message; tapping the image repeats the request.
                    @Override
                    public void onError(Response<LxResponse<List<MassifArrayBean>>> response) {
                        View view = getLayoutInflater().inflate(R.layout.rv_empty, null);
                        ImageView imageView = view.findViewById(R.id.ImageNoDate);
                        TextView textView = view.findViewById(R.id.TextNodata);
                        imageView.setImageResource(R.mipmap.nodata);
                        textView.setText("加载失败，请重试～");
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadMassifs();
                            }
                        });
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        adapter.setEmptyView(view);
                        Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<MassifArrayBean>>> response) {
                        // Only a success carries bases; a failure may come without data.
                        if (adapter != null && ResponseUtils.isSuccess(response.body().error_code)) {
                            // The title row is added only before the first base, so an empty list
                            // adds no rows at all. For example, bases A and B give the items
                            // [title, A, B].
                            for (int i = 0; i < response.body().data.size(); i++) {
                                MultiItemBean.Builder builder = new MultiItemBean.Builder();

                                if (i == 0) {//标题
                                    MultiItemBean itemtitle = builder.setContent("选择基地（必选）")
                                            .setItemType(1)
                                            .setSpanSize(1)
                                            .build();
                                    items.add(itemtitle);
                                }
                                MultiItemBean item = builder.setTitle(response.body().data.get(i).getName())
                                        .setPosition(response.body().data.get(i).getId())
                                        .setItemType(2)
                                        .setSpanSize(1)
                                        .build();
                                items.add(item);
                            }
                            // Set again after each successful load; the handler keeps a reference
                            // to this response and rebuilds rows from it on every click.
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                                    // Title rows are type 1 and fall through this check, so
                                    // clicking them does nothing.
                                    if (items.get(position).getItemType() == 2) {//点击的是基地
                                        if (items.get(position).getSpanSize() == 1) {
                                            // Clearing the list drops any plots shown for a base
                                            // clicked earlier, before the bases are rebuilt.
                                            items.clear();
                                            for (int i = 0; i < response.body().data.size(); i++) {
                                                MultiItemBean.Builder builder = new MultiItemBean.Builder();
                                                if (i == 0) {//标题
                                                    MultiItemBean itemtitle = builder.setContent("选择基地（必选）")
                                                            .setItemType(1)
                                                            .setSpanSize(1)
                                                            .build();
                                                    items.add(itemtitle);
                                                }
                                                // The bases are rebuilt in the same order, so when
                                                // the clicked base is about to be added, the list
                                                // size equals its position. For example, with
                                                // [title, A, B], clicking B at position 2 rebuilds A
                                                // when the size is 1 and B when it is 2, so only B
                                                // is selected.
                                                MultiItemBean item;
                                                //通过判断要修改的item position是否在循环的item内来判断该item是否被选中
                                                if (items.size() == position) {

                                                    item = builder.setTitle(response.body().data.get(i).getName())
                                                            .setPosition(response.body().data.get(i).getId())
                                                            .setItemType(2)
                                                            .setSpanSize(1)
                                                            .setSelected(true)
                                                            .build();
                                                } else {
                                                    item = builder.setTitle(response.body().data.get(i).getName())
                                                            .setPosition(response.body().data.get(i).getId())
                                                            .setItemType(2)
                                                            .setSpanSize(1)
                                                            .build();
                                                }

                                                items.add(item);
                                            }
                                            // After the rebuild, items.get(position) is again the
                                            // clicked base, so matching its position value against
                                            // each base id finds the source record.
                                            for (int i = 0; i < response.body().data.size(); i++) {
                                                if (response.body().data.get(i).getId() == items.get(position).getPosition()) {//找到点击的相同的基地
                                                    // Plots follow all the bases, under one "选择地块"
                                                    // title. A null plot list shows a toast, while an
                                                    // empty one adds nothing and shows no toast.
                                                    if (response.body().data.get(i).getLand()!=null) {

                                                        for (int j = 0; j < response.body().data.get(i).getLand().size(); j++) {

                                                            MultiItemBean.Builder builder = new MultiItemBean.Builder();
                                                            if (j == 0) {
                                                                MultiItemBean itemtitle = builder.setContent("选择地块（必选）")
                                                                        .setItemType(1)
                                                                        .setSpanSize(2)
                                                                        .build();
                                                                items.add(itemtitle);
                                                            }
                                                            MultiItemBean item = builder.setTitle(response.body().data.get(i).getLand().get(j).getName())
                                                                    .setPosition(response.body().data.get(i).getLand().get(j).getId())
                                                                    .setItemType(2)
                                                                    .setSpanSize(2)
                                                                    .build();
                                                            items.add(item);
                                                        }
                                                    }else{
                                                        ToastUtils.showShort("该基地暂未添加地块");
                                                    }
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                        }else if (items.get(position).getSpanSize() == 2){
                                            //点击的是地块，进入地图详情
                                            Bundle bundle=new Bundle();
                                            // The id is passed as a string, formed by
                                            // concatenating it with an empty string.
                                            bundle.putString("massif_id",""+items.get(position).getPosition());
                                            bundle.putString("massif_name",items.get(position).getTitle());
                                            openActivity(DivideMapBlockActivity.class,bundle);
                                        }

                                    }
                                }

                            });
                        }
                        // On a non-success code, 10001 installs a no-data empty view and clears
                        // the list. Any other code returns before notifyDataSetChanged, so the
                        // grid keeps its old contents.
                        if (!ResponseUtils.isSuccess(response.body().error_code)) {
                            switch (response.body().error_code) {
                                case 10001:
                                    View view = getLayoutInflater().inflate(R.layout.rv_empty, null);
                                    ImageView imageView = view.findViewById(R.id.ImageNoDate);
                                    imageView.setImageResource(R.mipmap.nodata);
                                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    adapter.setEmptyView(view);
                                    items.clear();
                                    break;
                                default:
                                    return;
                            }
                        }
                        // Reached after a success or after the 10001 case, so the grid redraws
                        // from the list as it now stands.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

}
