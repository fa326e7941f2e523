/*
 * Shows the home tab as a vertical list of fixed labels and opens the matching screen when one is
 * tapped. onViewCreated passes the entries list to showEntries, which binds each label to a row
 * through a BaseQuickAdapter. The click listener maps the tapped position back to its label, and
 * open picks the screen by that label's text. showEntries is static and package-visible, so
 * UserFragment builds its list the same way.
 */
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
import com.raltabex.breedingground.ui.Activity.AgriculturalInsuranceActivity;
import com.raltabex.breedingground.ui.Activity.CheckActivity;
import com.raltabex.breedingground.ui.Activity.CollectionRecordActivity;
import com.raltabex.breedingground.ui.Activity.CostBenefitActivity;
import com.raltabex.breedingground.ui.Activity.DivideBlockActivity;
import com.raltabex.breedingground.ui.Activity.LoanActivity;
import com.raltabex.breedingground.ui.Activity.MySubsidyActivity;
import com.raltabex.breedingground.ui.Activity.WorkerListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home tab: a list of entries, each opening one of the farm's screens.
 */
public class HomeFragment extends MyBaseFragment {
    /**
     * The order here is the row order. The text is also what open switches on, so a renamed label
     * must be renamed in its case too, or it falls through to the default branch.
     */
    private final List<String> entries = new ArrayList<>(Arrays.asList("贷款", "补贴申请", "农业保险",
            "工人管理", "采收记录", "地块划分", "成本收益", "验收工单", "完成工单"));

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showEntries((RecyclerView) view.findViewById(R.id.RecyclerView), entries, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // position indexes the same list the adapter shows, so entries.get(position) is
                // the tapped label.
                open(entries.get(position));
            }
        });
    }

    /** Lists the entries, one row each, and tells the listener which one was tapped. */
    static void showEntries(RecyclerView list, List<String> entries, BaseQuickAdapter.OnItemClickListener listener) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // convert runs for each row shown and writes that row's label into the EntryText view of
        // item_entry.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_entry, entries) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.EntryText, item);
            }
        };
        adapter.setOnItemClickListener(listener);
        list.setAdapter(adapter);
    }

    private void open(String entry) {
        Bundle bundle = new Bundle();
        // A string switch compares with equals. The seven labels named below open their screens
        // with no extras.
        switch (entry) {
            case "贷款":
                openActivity(LoanActivity.class);
                break;
            case "补贴申请":
                openActivity(MySubsidyActivity.class);
                break;
            case "农业保险":
                openActivity(AgriculturalInsuranceActivity.class);
                break;
            case "工人管理":
                openActivity(WorkerListActivity.class);
                break;
            case "采收记录":
                openActivity(CollectionRecordActivity.class);
                break;
            case "地块划分":
                openActivity(DivideBlockActivity.class);
                break;
            case "成本收益":
                openActivity(CostBenefitActivity.class);
                break;
            // Reached by the two work-order labels and by any label not named above. Only the
            // first of those gets "3"; everything else gets "4".
            default:
                // The two work-order checks: "3" lists orders to accept, "4" accepted ones.
                bundle.putString("list_state", entry.equals("验收工单") ? "3" : "4");
                openActivity(CheckActivity.class, bundle);
                break;
        }
    }
}
