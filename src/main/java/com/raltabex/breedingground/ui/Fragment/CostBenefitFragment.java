/*
 * Builds a cost or income breakdown from the CostBenefitBean and "type" arguments: a single-color
 * bar chart, a pie chart with randomly colored slices, and a summary line. onCreateView looks up
 * the views, and loadArguments reads the arguments, draws the bars, then draws the pie when its
 * total is non-zero. Type 0 selects expenditure items and the cost total. For the pie and the
 * text, every other type selects income, but bars are drawn only for types 0 and 1. Without the
 * bean nothing is drawn.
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

public class CostBenefitFragment extends MyBaseFragment {


    private BarChart barChart;
    private PieChartFixCover pieChart;
    private TextView descText;
    RefreshLayout refreshLayout;

    private View rootView = null;

    CostBenefitBean costBenefit;

    /**
     * These colors are fixed and opaque, and the bar chart uses palette[3], the blue one.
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
     * buildPieChart fills this with one random color per pie entry, in entry order.
     */
    List<Integer> sliceColors = new ArrayList<Integer>();
    private int[] palette = {colorYellow, colorGreen, colorRed, colorBlue, colorPink, colorCyan, colorRoyalBlue, colorKhaki, colorOrangeRed, colorGray};
    /**
     * Set from the "type" argument, this is 0 when the key is absent and is compared with == after
     * unboxing.
     */
    Integer type = 0;

    private void initChart() {
        BarChartHelper helper = new BarChartHelper(barChart);

    }


    private void initView(View rootView) {
        barChart = (BarChart) rootView.findViewById(R.id.chart1);
        pieChart = (PieChartFixCover) rootView.findViewById(R.id.PieChart);
        descText = (TextView) rootView.findViewById(R.id.Desc);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // With refresh and load-more both off, the layout serves only as an over-scroll container.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setEnableOverScrollDrag(true);

    }

    private void loadArguments() {
        costBenefit = (CostBenefitBean) getArguments().getSerializable("CostBenefitBean");
        // Both reads need an arguments bundle. The bean may be absent, which leaves both charts as
        // laid out.
        type = getArguments().getInt("type", 0);
        if (costBenefit != null) {
            showBarChart();
            // Visibility depends on the total the pie shows, the cost for type 0 and the benefit
            // otherwise: a zero total hides the pie and skips building it.
            if((type == 0 ? costBenefit.getCostPrice() : costBenefit.getBenefitPrice())!=0){
                pieChart.setVisibility(View.VISIBLE);
                buildPieChart();
            }else{
                pieChart.setVisibility(View.GONE);
            }

        }
    }

    private void buildPieChart() {
        if (type == 0) {
            ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
            for (int i = 0; i < costBenefit.getExpenditure().size(); i++) {
                // The double is converted to float through its string form, e.g. 3.75 -> "3.75" ->
                // 3.75f, and values past float range become Infinity.
                yValues.add(new PieEntry(Float.parseFloat(Double.toString(costBenefit.getExpenditure().get(i).getValue())), costBenefit.getExpenditure().get(i).getName()));
                sliceColors.add(randomColor());
            }
            // An empty item list returns before the text and helper are set, leaving the pie
            // visible but unconfigured.
            if (yValues.size() == 0)
                return;
            // getUnit_cost_a() is a String parsed here as float: text that is not a number throws
            // NumberFormatException and null throws NullPointerException. Amounts print with two
            // decimals in the default locale, e.g. 80.456 -> 80.46.
            descText.setText("成本：" + String.format("%.2f", costBenefit.getCostPrice()) + "元，" + "每亩成本：" + String.format("%.2f", Float.parseFloat(costBenefit.getUnit_cost_a())) + "元");
            // The helper receives the entries, the shared color list, a summary string built from
            // the same figures, and the total as a float.
            PieChartHelper pieHelper = new PieChartHelper(pieChart, yValues, new String[]{"", "", ""}, sliceColors, 12f,
                    Color.GRAY, PieDataSet.ValuePosition.OUTSIDE_SLICE, "成本：" + String.format("%.2f", costBenefit.getCostPrice()) + "元，" + "每亩成本：" + String.format("%.2f", Double.parseDouble(costBenefit.getUnit_cost_a())) + "元", Float.parseFloat(Double.toString(costBenefit.getCostPrice())));

            // Offsets, percent labels and legend are the same for both types, and only rotation
            // differs: off for cost, on for income.
            pieHelper.setOffsets(0, 40, 0, 40);
            pieHelper.setUsePercentValues(true);
            pieHelper.setLegendEnabled(true);
            pieHelper.setRotationEnabled(false);
        } else {
            ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
            for (int i = 0; i < costBenefit.getIncome().size(); i++) {
                yValues.add(new PieEntry(Float.parseFloat(Double.toString(costBenefit.getIncome().get(i).getValue())), costBenefit.getIncome().get(i).getName()));
                sliceColors.add(randomColor());
            }
            if (yValues.size() == 0)
                return;
            // The same rules as the cost branch apply, using income items, the benefit total and
            // getUnit_cost_b().
            descText.setText("收益：" + String.format("%.2f", costBenefit.getBenefitPrice()) + "元，" + "每亩收益：" + String.format("%.2f", Float.parseFloat(costBenefit.getUnit_cost_b())) + "元");
            PieChartHelper pieHelper = new PieChartHelper(pieChart, yValues, new String[]{"", "", ""}, sliceColors, 12f,
                    Color.GRAY, PieDataSet.ValuePosition.OUTSIDE_SLICE, "收益：" + String.format("%.2f", costBenefit.getBenefitPrice()) + "元，" + "每亩收益：" + String.format("%.2f", Double.parseDouble(costBenefit.getUnit_cost_b())) + "元", Float.parseFloat(Double.toString(costBenefit.getBenefitPrice())));

            pieHelper.setOffsets(0, 40, 0, 40);
            pieHelper.setUsePercentValues(true);
            pieHelper.setLegendEnabled(true);
            pieHelper.setRotationEnabled(true);
        }
    }

    private void showBarChart() {
        BarChartHelper barHelper = new BarChartHelper(barChart);
        if (type == 0) {
            List<Float> values = new ArrayList<>();
            List<String> names = new ArrayList<>();
            List<Float> xValues = new ArrayList<>();
            // Names and values are appended together, so bar i carries item i's label and amount.
            for (int i = 0; i < costBenefit.getExpenditure().size(); i++) {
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
     * Each RGB channel is uniform over 0..255 (the nextInt bound 256 is exclusive) with alpha
     * fixed at 255, so repeated colors are possible.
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
        // initView must run first, because loadArguments draws into the chart and text views it
        // stores.
        initView(rootView);
        loadArguments();
        initChart();
        return rootView;
    }
}
