/*
 * Holds a summary for one base and product together with its workers: text fields for time, area,
 * base, product, counts and price, a list of data strings, and a list of Worker_arr entries, each
 * describing one worker. Values are stored as given, with counts and prices kept as Strings, so
 * worker_num is not checked against the size of worker_arr.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;
import java.util.List;

public class WorkerIndexBean implements Serializable{

    private String time;
    private String area;
    private String base;
    private String product_name;
    private String product_varieties;
    private String worker_num;
    private String collection;
    private String assif;
    /**
     * Both lists keep the caller's reference and stay null until set; element order is whatever
     * the caller supplied.
     */
    private List<String> data;
    private List<Worker_arr> worker_arr;
    /**
     * The price text is not parsed. setPrice returns this so it can be chained, while the other
     * setters return void.
     */
    private String price;

    public String getTime() {
        return time;
    }

    public String getArea() {
        return area;
    }

    public String getBase() {
        return base;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_varieties() {
        return product_varieties;
    }

    public String getWorker_num() {
        return worker_num;
    }

    public String getCollection() {
        return collection;
    }

    public String getAssif() {
        return assif;
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by later readers.
     */
    public List<Worker_arr> getWorker_arr() {
        return worker_arr;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_varieties(String product_varieties) {
        this.product_varieties = product_varieties;
    }

    public void setWorker_num(String worker_num) {
        this.worker_num = worker_num;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setAssif(String assif) {
        this.assif = assif;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setWorker_arr(List<Worker_arr> worker_arr) {
        this.worker_arr = worker_arr;
    }

    public String getPrice() {
        return price;
    }

    public WorkerIndexBean setPrice(String price) {
        this.price = price;
        return this;
    }

    /**
     * Non-static inner class, so a Worker_arr needs an existing WorkerIndexBean to be created with
     * new, and serializing it also writes that enclosing bean.
     */
    public class Worker_arr implements Serializable{
        /**
         * id, u_id and del are primitive ints, so an unset value reads as 0 and cannot be told
         * apart from an explicit 0.
         */
        private int id;
        private String name;
        private String head;
        private String sex;
        private String tel;
        private int u_id;
        /**
         * del is returned exactly as set; nothing in this class filters entries by it.
         */
        private int del;
        /**
         * Timestamps are plain Strings, not parsed or compared.
         */
        private String created_at;
        private String updated_at;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public int getU_id() {
            return u_id;
        }

        public int getDel() {
            return del;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setU_id(int u_id) {
            this.u_id = u_id;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
