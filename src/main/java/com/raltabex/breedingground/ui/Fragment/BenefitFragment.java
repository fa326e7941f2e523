/*
 * Draws a cost or income breakdown from a CostBenefitBean passed in the arguments, as a bar chart,
 * a pie chart and a summary line. onCreateView finds the views, then loadArguments reads the bean
 * and the "type" flag and drives both charts. Type 0 uses getExpenditure() and the cost total, and
 * type 1 uses getIncome(). The pie and the text treat any non-zero type as income, while the bar
 * chart draws nothing for types other than 0 and 1. Nothing is drawn when the bean argument is
 * absent.
 */
package com.raltabex.breedingground.ui.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teaanddogdog.mpandroidchartutil.PieChartFixCover;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseFragment;
import com.raltabex.breedingground.model.Bean.CostBenefitBean;
import com.raltabex.breedingground.utils.BarChartHelper;
import com.raltabex.breedingground.utils.PieChartHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BenefitFragment extends MyBaseFragment {


    private BarChart barChart;
    private PieChartFixCover pieChart;
    private TextView descText;
    RefreshLayout refreshLayout;

    private View rootView = null;

    CostBenefitBean costBenefit;

    /**
     * These are opaque ARGB colors with alpha 255. Bars use palette[3], the blue one, while pie
     * slices take random colors.
     */
    private int colorYellow = Color.argb(255, 253, 197, 53);
    private int colorGreen = Color.argb(255, 27, 147, 76);
    private int colorRed = Color.argb(255, 211, 57, 53);
    private int colorBlue = Color.argb(255, 76, 139, 245);
    private int colorPink = Color.argb(255, 255, 20, 147);
    private int colorCyan = Color.argb(255, 0, 255, 255);
    private int colorRoyalBlue = Color.argb(255, 65, 105, 225);
    private int colorKhaki = Color.argb(255, 240, 230, 140);
    private int colorOrangeRed = Color.argb(255, 255, 69, 0);
    private int colorGray = Color.argb(255, 169, 169, 169);
    private Random random = new Random();
    /**
     * buildPieChart appends one random color per pie entry, in the same order as the entries.
     */
    List<Integer> sliceColors = new ArrayList<Integer>();
    private int[] palette = {colorYellow, colorGreen, colorRed, colorBlue, colorPink, colorCyan, colorRoyalBlue, colorKhaki, colorOrangeRed, colorGray};
    /**
     * Chart mode comes from the "type" argument and defaults to 0, the cost view, when the key is
     * absent.
     */
    Integer type = 0;

    private void initChart() {
        BarChartHelper helper = new BarChartHelper(barChart);

    }


    private void initView(View rootView) {
        barChart = (BarChart) rootView.findViewById(R.id.chart1);
        descText = (TextView) rootView.findViewById(R.id.Desc);
        pieChart = (PieChartFixCover) rootView.findViewById(R.id.PieChart);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // With both refresh and load-more off, the layout only gives the over-scroll drag effect
        // and never fires a refresh callback.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setEnableOverScrollDrag(true);

    }

    private void loadArguments() {
        // getArguments() must be non-null here, and getInt falls back to 0 when "type" is missing.
        costBenefit = (CostBenefitBean) getArguments().getSerializable("CostBenefitBean");
        type = getArguments().getInt("type", 0);
        if (costBenefit != null) {
            showBarChart();
            // Pie visibility follows the total the pie shows, the cost for type 0 and the benefit
            // otherwise: a zero total hides the pie and it is never built.
            if((type == 0 ? costBenefit.getCostPrice() : costBenefit.getBenefitPrice())!=0){
                pieChart.setVisibility(View.VISIBLE);
                buildPieChart();
            }else{
                pieChart.setVisibility(View.GONE);
            }

        }
    }

    private void buildPieChart() {
        PieChartHelper pieHelper;
        if (type == 0) {
            ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
            for (int i = 0; i < costBenefit.getExpenditure().size(); i++) {
                // Each double becomes a float through its decimal string, e.g. 12.5 -> "12.5" ->
                // 12.5f, and a value beyond float range becomes Infinity.
                yValues.add(new PieEntry(Float.parseFloat(Double.toString(costBenefit.getExpenditure().get(i).getValue())), costBenefit.getExpenditure().get(i).getName()));
                sliceColors.add(randomColor());
            }
            // With no entries the method returns before the text or helper is set, so the pie,
            // already made visible by loadArguments, is left unconfigured.
            if (yValues.size() == 0)
                return;
            // The unit value is a String parsed as double: a non-numeric string throws
            // NumberFormatException and null throws NullPointerException. Both amounts print with
            // two decimals in the default locale, e.g. 1234.5 -> 1234.50.
            descText.setText("成本：" + String.format("%.2f", costBenefit.getCostPrice()) + "元，" + "每亩成本：" + String.format("%.2f", Double.parseDouble(costBenefit.getUnit_cost_a())) + "元");
            // The helper gets the entries, their colors, the same summary text and the total as a
            // float.
            pieHelper = new PieChartHelper(pieChart, yValues, new String[]{"", "", ""}, sliceColors, 12f,
                    Color.GRAY, PieDataSet.ValuePosition.OUTSIDE_SLICE, "成本：" + String.format("%.2f", costBenefit.getCostPrice()) + "元，" + "每亩成本：" + String.format("%.2f", Double.parseDouble(costBenefit.getUnit_cost_a())) + "元", Float.parseFloat(Double.toString(costBenefit.getCostPrice())));
        } else {
            ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
            for (int i = 0; i < costBenefit.getIncome().size(); i++) {
                yValues.add(new PieEntry(Float.parseFloat(Double.toString(costBenefit.getIncome().get(i).getValue())), costBenefit.getIncome().get(i).getName()));
                sliceColors.add(randomColor());
            }
            if (yValues.size() == 0)
                return;
            descText.setText("收益：" + String.format("%.2f", costBenefit.getBenefitPrice()) + "元，" + "每亩收益：" + String.format("%.2f", Double.parseDouble(costBenefit.getUnit_cost_b())) + "元");
            pieHelper = new PieChartHelper(pieChart, yValues, new String[]{"", "", ""}, sliceColors, 12f,
                    Color.GRAY, PieDataSet.ValuePosition.OUTSIDE_SLICE, "收益：" + String.format("%.2f", costBenefit.getBenefitPrice()) + "元，" + "每亩收益：" + String.format("%.2f", Double.parseDouble(costBenefit.getUnit_cost_b())) + "元", Float.parseFloat(Double.toString(costBenefit.getBenefitPrice())));
        }
        // This runs after either branch, since both assign pieHelper unless they return early on
        // empty data.
        pieHelper.setOffsets(0, 40, 0, 40);
        pieHelper.setUsePercentValues(true);
        pieHelper.setLegendEnabled(true);
        pieHelper.setRotationEnabled(false);
    }

    private void showBarChart() {
        BarChartHelper barHelper = new BarChartHelper(barChart);
        if (type == 0) {
            List<Float> values = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<Float> xValues = new ArrayList<>();
            for (int i = 0; i < costBenefit.getExpenditure().size(); i++) {
                // Names and values are added at the same index, so bar i is labeled with item i's
                // name.
                names.add(costBenefit.getExpenditure().get(i).getName());
                xValues.add((float) i);
                values.add(Float.parseFloat(Double.toString(costBenefit.getExpenditure().get(i).getValue())));
            }
            barHelper.show(values, names, palette[3], "支出占比分析柱状图");
        } else if (type == 1) {
            List<Float> values = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<Float> xValues = new ArrayList<>();
            for (int i = 0; i < costBenefit.getIncome().size(); i++) {
                values.add(Float.parseFloat(Double.toString(costBenefit.getIncome().get(i).getValue())));
                names.add(costBenefit.getIncome().get(i).getName());
            }
            barHelper.show(values, names, palette[3], "收益占比分析柱状图");
        }
    }

    /**
     * Each channel is drawn uniformly from 0 to 255 (the nextInt bound is exclusive) with full
     * alpha, so neighboring slices can get similar or equal colors.
     */
    private int randomColor() {
        int a = 255;
        int r = random.nextInt(256);
        int g = random.nextInt(256);
        int b = random.nextInt(256);
        return Color.argb(a, r, g, b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_benefit, container, false);
        initView(rootView);
        // Arguments are read after initView, because loadArguments draws into the views it looked
        // up.
        loadArguments();
        initChart();
        return rootView;
    }
}
