package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cost and benefit totals with their per-item lists. unit_cost_a and unit_cost_b are the cost and
 * the benefit per mu, held as numeric text.
 */
public class CostBenefitBean implements Serializable {
    private Double costPrice;
    private Double benefitPrice;
    private String unit_cost_a;
    private String unit_cost_b;
    private List<ItemBean> expenditure;
    private List<ItemBean> income;

    public Double getCostPrice() {
        return costPrice;
    }

    public Double getBenefitPrice() {
        return benefitPrice;
    }

    public String getUnit_cost_a() {
        return unit_cost_a;
    }

    public String getUnit_cost_b() {
        return unit_cost_b;
    }

    public List<ItemBean> getExpenditure() {
        return expenditure;
    }

    public List<ItemBean> getIncome() {
        return income;
    }

    public static class ItemBean implements Serializable {
        private String name;
        private double value;

        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }
    }
}
