/*
 * Switches the plant tab among three work-order lists by swapping a child WorkOrderFragment into
 * the frame. onViewCreated wires every child of the tab strip to showTab with its index and shows
 * the first one. showTab marks that child selected and replaces the frame's fragment with a new
 * one whose arguments carry the state for that index.
 */
package com.raltabex.breedingground.ui.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseFragment;

/**
 * Plant tab: the work orders, one tab per state the work-order detail acts on: to start (1), being
 * done (2) and done (3). Each tab is a WorkOrderFragment for that state.
 */
public class PlantFragment extends MyBaseFragment {
    private static final String[] STATES = {"1", "2", "3"};
    private ViewGroup tabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plant, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs = view.findViewById(R.id.WorkOrderTabs);
        // The tab index doubles as an index into STATES, so the strip must have no more children
        // than STATES has entries.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int tab = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        showTab(0);
    }

    private void showTab(int tab) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == tab);
        }
        Bundle arguments = new Bundle();
        // Both argument keys get the same state value.
        arguments.putString("state", STATES[tab]);
        arguments.putString("list_state", STATES[tab]);
        WorkOrderFragment orders = new WorkOrderFragment();
        orders.setArguments(arguments);
        // replace drops the previous list, so each tap, even on the tab already shown, builds and
        // loads a fresh fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.FrameLayout, orders).commit();
    }
}
