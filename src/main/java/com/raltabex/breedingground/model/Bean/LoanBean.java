/*
 * Stores one loan application as plain strings: the applicant's personal and family details,
 * existing debts, assets, income and the financing terms asked for. A bean is usually built
 * through the nested LoanBeanBuilder, whose fields mirror the bean's and are copied across in one
 * step by the constructor. The record-keeping fields (id, u_id and the three timestamps) are
 * filled afterwards through setters that return the bean, so they can follow build() in one chain.
 * Every field is a String, so amounts, years and choices stay as text and callers do any parsing.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

public class LoanBean implements Serializable {

    private String name;//姓名
    private String sex;//性别
    private String education;//学历
    private String tel;//手机号码
    private String address;//详细地址
    private String id_number;//身份证号码
    private String politics;//政治面貌
    private String healthy;//身体状况
    private String marriage;//婚姻
    private String marriage_healthy;//配偶身体状态
    private String marriage_job;//配偶工作
    private String children;//子女状况
    private String management;//经营状况
    private String loan;//贷款
    private String p_loan;//个人
    private String mechanism_loan;//机构
    private String hous_loan;//住房
    private String car_loan;//车
    private String credit;//信用卡
    private String inquiry;//征信记录
    private String driving_license;//驾驶证
    private String house;//房产
    private String sedan;//轿车
    private String truck;//卡车
    private String land;//土地
    private String poultry;//禽畜
    private String annual_income;//年收入
    private String source_income;//收入来源
    private String farm_machinery;//农机
    private String farm_machinery_year;//农机年份
    private String cooperative;//合作社
    private String bank;//贷款银行
    private String financing;//是否需要融资
    private String financing_money;//融资金额
    private String financing_state;//融资状态
    private String repayment;//还款方式
    private String guarantee;//担保方式
    /**
     * These five fields have no counterpart in LoanBeanBuilder, so the constructor leaves them
     * null; only their setters, each of which returns this, give them a value.
     */
    private String id;
    private String u_id;
    /**
     * created_at and create_time are separate fields with separate setters, and setting one never
     * changes the other; both keep the caller's text unchecked.
     */
    private String created_at;
    private String updated_at;
    private String create_time;

    /**
     * Copies each of the builder's 37 fields one to one, so the bean shows the builder's values at
     * the moment build() runs, and later builder calls do not reach an already built bean. Builder
     * fields never given a value arrive as null. Passing a null builder throws
     * NullPointerException on the first read.
     */
    public LoanBean(LoanBeanBuilder builder) {
        this.name = builder.name;
        this.sex = builder.sex;
        this.education = builder.education;
        this.tel = builder.tel;
        this.address = builder.address;
        this.id_number = builder.id_number;
        this.politics = builder.politics;
        this.healthy = builder.healthy;
        this.marriage = builder.marriage;
        this.marriage_healthy = builder.marriage_healthy;
        this.marriage_job = builder.marriage_job;
        this.children = builder.children;
        this.management = builder.management;
        this.loan = builder.loan;
        this.p_loan = builder.p_loan;
        this.mechanism_loan = builder.mechanism_loan;
        this.hous_loan = builder.hous_loan;
        this.car_loan = builder.car_loan;
        this.credit = builder.credit;
        this.inquiry = builder.inquiry;
        this.driving_license = builder.driving_license;
        this.house = builder.house;
        this.sedan = builder.sedan;
        this.truck = builder.truck;
        this.land = builder.land;
        this.poultry = builder.poultry;
        this.annual_income = builder.annual_income;
        this.source_income = builder.source_income;
        this.farm_machinery = builder.farm_machinery;
        this.farm_machinery_year = builder.farm_machinery_year;
        this.cooperative = builder.cooperative;
        this.bank = builder.bank;
        this.financing = builder.financing;
        this.financing_money = builder.financing_money;
        this.financing_state = builder.financing_state;
        this.repayment = builder.repayment;
        this.guarantee = builder.guarantee;
    }

    /**
     * Each getter returns the stored reference as is, so a field never set through the builder or
     * a setter reads as null.
     */
    public String getAddress() {
        return address;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public String getBank() {
        return bank;
    }

    public String getCar_loan() {
        return car_loan;
    }

    public String getChildren() {
        return children;
    }

    public String getCooperative() {
        return cooperative;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCredit() {
        return credit;
    }

    public String getDriving_license() {
        return driving_license;
    }

    public String getEducation() {
        return education;
    }

    public String getFarm_machinery() {
        return farm_machinery;
    }

    public String getFarm_machinery_year() {
        return farm_machinery_year;
    }

    public String getFinancing() {
        return financing;
    }

    public String getFinancing_money() {
        return financing_money;
    }

    public String getFinancing_state() {
        return financing_state;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public String getHealthy() {
        return healthy;
    }

    public String getHous_loan() {
        return hous_loan;
    }

    public String getHouse() {
        return house;
    }

    public String getId() {
        return id;
    }

    public String getId_number() {
        return id_number;
    }

    public String getInquiry() {
        return inquiry;
    }

    public String getLand() {
        return land;
    }

    public String getLoan() {
        return loan;
    }

    public String getManagement() {
        return management;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMarriage_healthy() {
        return marriage_healthy;
    }

    public String getMarriage_job() {
        return marriage_job;
    }

    public String getMechanism_loan() {
        return mechanism_loan;
    }

    public String getName() {
        return name;
    }

    public String getP_loan() {
        return p_loan;
    }

    public String getPolitics() {
        return politics;
    }

    public String getPoultry() {
        return poultry;
    }

    public String getRepayment() {
        return repayment;
    }

    public String getSedan() {
        return sedan;
    }

    public String getSex() {
        return sex;
    }

    public String getSource_income() {
        return source_income;
    }

    public String getTel() {
        return tel;
    }

    public String getTruck() {
        return truck;
    }

    public String getU_id() {
        return u_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Returns this, unlike most setters in this class, so it can be chained after build(), for
     * example builder.build().setAddress(a).setId(i).
     */
    public LoanBean setAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * Void setters like this one cannot be chained and must be called as separate statements; each
     * overwrites whatever value the builder supplied.
     */
    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCar_loan(String car_loan) {
        this.car_loan = car_loan;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public void setCooperative(String cooperative) {
        this.cooperative = cooperative;
    }

    /**
     * create_time has no builder method, so this chained setter is the only way to fill it.
     */
    public LoanBean setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }

    /**
     * Chains like setCreate_time; created_at is left null by the constructor until this runs.
     */
    public LoanBean setCreated_at(String created_at) {
        this.created_at = created_at;
        return this;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setDriving_license(String driving_license) {
        this.driving_license = driving_license;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setFarm_machinery(String farm_machinery) {
        this.farm_machinery = farm_machinery;
    }

    public void setFarm_machinery_year(String farm_machinery_year) {
        this.farm_machinery_year = farm_machinery_year;
    }

    public void setFinancing(String financing) {
        this.financing = financing;
    }

    public void setFinancing_money(String financing_money) {
        this.financing_money = financing_money;
    }

    public void setFinancing_state(String financing_state) {
        this.financing_state = financing_state;
    }

    public void setGuarantee(String guarantee) {
        this.guarantee = guarantee;
    }

    public void setHealthy(String healthy) {
        this.healthy = healthy;
    }

    public void setHous_loan(String hous_loan) {
        this.hous_loan = hous_loan;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    /**
     * Example chain: new LoanBeanBuilder().name(n).tel(t).build().setId(i).setU_id(u) fills
     * builder-backed and bean-only fields in one expression, because build() returns the bean and
     * each of these setters returns it again.
     */
    public LoanBean setId(String id) {
        this.id = id;
        return this;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setInquiry(String inquiry) {
        this.inquiry = inquiry;
    }

    public void setLand(String land) {
        this.land = land;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public void setManagement(String management) {
        this.management = management;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMarriage_healthy(String marriage_healthy) {
        this.marriage_healthy = marriage_healthy;
    }

    public void setMarriage_job(String marriage_job) {
        this.marriage_job = marriage_job;
    }

    public void setMechanism_loan(String mechanism_loan) {
        this.mechanism_loan = mechanism_loan;
    }

    /**
     * Overwrites the name copied from the builder; the builder keeps its own value, so a later
     * build() from the same builder brings back the old name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setP_loan(String p_loan) {
        this.p_loan = p_loan;
    }

    public void setPolitics(String politics) {
        this.politics = politics;
    }

    public void setPoultry(String poultry) {
        this.poultry = poultry;
    }

    public void setRepayment(String repayment) {
        this.repayment = repayment;
    }

    public void setSedan(String sedan) {
        this.sedan = sedan;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSource_income(String source_income) {
        this.source_income = source_income;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }

    /**
     * Chains like setId; u_id stays null until this runs.
     */
    public LoanBean setU_id(String u_id) {
        this.u_id = u_id;
        return this;
    }

    /**
     * Chains like setCreated_at and returns the same bean.
     */
    public LoanBean setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    /**
     * Gathers values before a LoanBean exists. Each method stores its argument and returns the
     * same builder, so calls chain in any order, and a repeated call keeps only the last value.
     * build() can be called more than once, and each call makes a new LoanBean from the current
     * values.
     */
    public static class LoanBeanBuilder {
        /**
         * Mirrors the bean's fields under the same names; the bean's constructor reads these
         * private fields directly, which Java allows between a nested class and the class
         * enclosing it.
         */
        private String name;//姓名
        private String sex;//性别
        private String education;//学历
        private String tel;//手机号码
        private String address;//详细地址
        private String id_number;//身份证号码
        private String politics;//政治面貌
        private String healthy;//身体状况
        private String marriage;//婚姻
        private String marriage_healthy;//配偶身体状态
        private String marriage_job;//配偶工作
        private String children;//子女状况
        private String management;//经营状况
        private String loan;//贷款
        private String p_loan;//个人
        private String mechanism_loan;//机构
        private String hous_loan;//住房
        private String car_loan;//车
        private String credit;//信用卡
        private String inquiry;//征信记录
        private String driving_license;//驾驶证
        private String house;//房产
        private String sedan;//轿车
        private String truck;//卡车
        private String land;//土地
        private String poultry;//禽畜
        private String annual_income;//年收入
        private String source_income;//收入来源
        private String farm_machinery;//农机
        private String farm_machinery_year;//农机年份
        private String cooperative;//合作社
        private String bank;//贷款银行
        private String financing;//是否需要融资
        private String financing_money;//融资金额
        private String financing_state;//融资状态
        private String repayment;//还款方式
        private String guarantee;//担保方式

        /**
         * Stores the argument as given; null is accepted and simply leaves name null in the built
         * bean.
         */
        public LoanBeanBuilder name(String name) {
            this.name = name;
            return this;
        }
        /**
         * Creates a fresh LoanBean from the builder's current fields; id, u_id and the timestamps
         * are not part of this step and need the bean's own setters.
         */
        public LoanBean build() {
            return new LoanBean(this);
        }

        /**
         * Like every builder method here, returns this so the next value can be chained.
         */
        public LoanBeanBuilder sex(String sex) {
            this.sex = sex;
            return this;
        }

        public LoanBeanBuilder education(String education) {
            this.education = education;
            return this;
        }

        public LoanBeanBuilder tel(String tel) {
            this.tel = tel;
            return this;
        }

        public LoanBeanBuilder address(String address) {
            this.address = address;
            return this;
        }

        /**
         * Stored as text, so leading zeros or letters in the value are kept exactly as passed.
         */
        public LoanBeanBuilder id_number(String id_number) {
            this.id_number = id_number;
            return this;
        }

        public LoanBeanBuilder politics(String politics) {
            this.politics = politics;
            return this;
        }

        public LoanBeanBuilder healthy(String healthy) {
            this.healthy = healthy;
            return this;
        }

        public LoanBeanBuilder marriage(String marriage) {
            this.marriage = marriage;
            return this;
        }

        public LoanBeanBuilder marriage_healthy(String marriage_healthy) {
            this.marriage_healthy = marriage_healthy;
            return this;
        }

        public LoanBeanBuilder marriage_job(String marriage_job) {
            this.marriage_job = marriage_job;
            return this;
        }

        /**
         * Last chainable method of the builder; any field without such a method can't be set here
         * and is copied into the bean as null.
         */
        public LoanBeanBuilder children(String children) {
            this.children = children;
            return this;
        }
    }
}
