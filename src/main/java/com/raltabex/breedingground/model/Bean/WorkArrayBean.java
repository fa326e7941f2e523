/*
 * Two-level choice lists: each base with its plots and each crop with its varieties, every entry
 * an id and a name held in the shared ItemBean.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * The choices of a harvest report: each base with its plots, and each crop with its varieties.
 */
public class WorkArrayBean implements Serializable {
    private List<BaseBean> base;
    private List<VarietiesBean> varieties;

    public List<BaseBean> getBase() {
        return base;
    }

    public List<VarietiesBean> getVarieties() {
        return varieties;
    }

    /**
     * One selectable entry, used for bases, plots, crops and varieties alike.
     */
    public static class ItemBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BaseBean implements Serializable {
        /**
         * The base itself; its plots are in massif.
         */
        private ItemBean base_name;
        private List<ItemBean> massif;

        public ItemBean getBase_name() {
            return base_name;
        }

        public List<ItemBean> getMassif() {
            return massif;
        }
    }

    public static class VarietiesBean implements Serializable {
        /**
         * The crop itself; varietie_n holds its varieties.
         */
        private ItemBean varieties_name;
        private List<ItemBean> varietie_n;

        public ItemBean getVarieties_name() {
            return varieties_name;
        }

        public List<ItemBean> getVarietie_n() {
            return varietie_n;
        }
    }
}
