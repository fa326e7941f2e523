package com.raltabex.breedingground.ui.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: a list of entries, each opening one of the farm's screens.
 */
public class HomeFragment extends MyBaseFragment {
    private final List<String> entries = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_entry, entries) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.EntryText, item);
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> open(entries.get(position)));
        recyclerView.setAdapter(adapter);
    }

    private void open(String entry) {
    }
}
