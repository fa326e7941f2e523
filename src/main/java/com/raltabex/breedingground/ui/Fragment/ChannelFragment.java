/*
 * Shows a fixed list of five category names on the left with one highlighted, next to a second
 * list and a text label. A tap on the left list moves the highlight. A ValueHolder posted on the
 * default EventBus selects the category whose name equals its value, shows that name in
 * serviceText and scrolls to it. The fragment registers in onCreateView and unregisters in
 * onDestroyView, so events are handled only while the view exists.
 */
package com.raltabex.breedingground.ui.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.IRecyclerView;
import com.raltabex.breedingground.base.MyBaseFragment;
import com.raltabex.breedingground.model.Bean.EnterPriseBean2;
import com.raltabex.breedingground.model.ValueHolder;
import com.raltabex.breedingground.ui.Adapter.LeftAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelFragment extends MyBaseFragment {

    IRecyclerView leftRecycler;
    IRecyclerView rightRecycler;
    TextView serviceText;

    LeftAdapter leftAdapter;
    private List<String> categories;


    List<List<EnterPriseBean2>> groups;
    List<EnterPriseBean2> enterprises;

    private View rootView = null;

    private void initRightListener() {

        rightRecycler.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initView(View rootView) {
        leftRecycler = (IRecyclerView) rootView.findViewById(R.id.LeftIRecyclerView);
        rightRecycler = (IRecyclerView) rootView.findViewById(R.id.RightIRecyclerView);
        serviceText = (TextView) rootView.findViewById(R.id.ServiceText);
    }

    private void initData() {
        // Each call replaces the lists and rebuilds the left adapter, so it runs once per created
        // view.
        groups = new ArrayList<>();
        enterprises = new ArrayList<>();
        initLeftList();

    }

    private void initLeftList() {
        categories = new ArrayList<>();

        categories.add("复合(混)肥类");

        categories.add("单质肥类");
        categories.add("有机肥生物肥类");
        categories.add("水溶肥叶面肥类");
        categories.add("其他");

        // The category order fixes the adapter positions that both the tap handler and
        // onDataSynEvent select by.
        leftAdapter = new LeftAdapter(categories);
        leftRecycler.setAdapter(leftAdapter);
        leftRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        leftAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        leftRecycler.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the highlight changes here, and serviceText keeps whatever the last event
                // set. notifyDataSetChanged rebinds every row, which also clears the previous
                // highlight.
                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetChanged();

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_channel, container, false);
        // The subscription lasts from here until onDestroyView. MAIN-mode events run on the main
        // thread, so none is handled until this method has finished and categories exists.
        EventBus.getDefault().register(this);
        initView(rootView);
        initData();
        initRightListener();
        return rootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ValueHolder data) {
        // The search uses exact string equality and the first match wins. An unknown or null value
        // falls back to index 0, the first category; e.g. a value of "单质肥类" gives index 1.
        int index = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).equals(data.getValue())) {
                index = i;
                break;
            }
        }
        leftAdapter.setSelectedPosition(index);
        leftAdapter.notifyDataSetChanged();
        serviceText.setText(categories.get(index));
        // This keeps the selected row visible when the event picks one outside the viewport.
        leftRecycler.scrollToPosition(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onCreateView. EventBus throws if the
        // same subscriber registers twice, so this must have run before a recreated view registers
        // again.
        EventBus.getDefault().unregister(this);
    }

}
