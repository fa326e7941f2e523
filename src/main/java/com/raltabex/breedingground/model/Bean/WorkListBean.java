/*
 * Holds one work-list entry as plain Serializable beans: top-level identifiers, counts, prices,
 * times and status codes, plus nested MList, Launch, Materiel and Resourcess objects that carry
 * related names and details. Several values appear both at the top level and in a nested object
 * (materiel_num, resources_unit_price, actual_start_time, division and others). They are separate
 * fields, so setting one copy never updates the other. Amounts and all times are Strings and are
 * not parsed here. A few setters return this for chaining while most return void, so a chain must
 * stop at the first void setter.
 */
package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the nested beans too, and the lists inside MList must be a
 * Serializable List implementation for writeObject to succeed.
 */
public class WorkListBean implements Serializable{

    /**
     * id and mechanism are primitive ints, so an unset value reads as 0, while the Integer fields
     * below start as null.
     */
    private int id;
    private String account;
    private String name;

    /**
     * Fluent setter declared ahead of its field. It returns this, so it can start a chain such as
     * setIdentity(1).setMateriel(m).
     */
    public WorkListBean setIdentity(Integer identity) {
        this.identity = identity;
        return this;
    }

    /**
     * Nested detail object that stays null until setList is called, so a call such as
     * getList().getProduct_name() needs it set first.
     */
    private MList list;
    private String order_num;
    /**
     * procedure, plan, executor, acceptor and state are Integer fields, but their getters return
     * int. Each of those getters unboxes and throws NullPointerException while its field is still
     * null. division and identity are returned as Integer and can be null.
     */
    private Integer procedure;
    private Integer division;
    private Integer plan;
    private String materiel_num;
    /**
     * Nested Materiel, null until setMateriel is called; it keeps its own materiel_num, separate
     * from the string field just above.
     */
    private Materiel materiel;
    private String resources_num;
    /**
     * Prices and the area are Strings, so arithmetic needs explicit parsing by the caller: "2.5"
     * and "4" must each be converted before 2.5 * 4 = 10.0 can be computed.
     */
    private String resources_unit_price;
    private String materiel_unit_price;
    private String actual_area;
    /**
     * Time values are stored as given; nothing orders actual_start_time, actual_end_time and
     * actual_check_time or checks their format.
     */
    private String actual_start_time;
    private String actual_end_time;
    private String actual_check_time;
    private String divisioncolonization_time;
    private Integer executor;
    private Integer acceptor;
    private int mechanism;
    private Integer state;
    private String time;
    private String remarks;
    private String create_time;
    /**
     * Launch details, null until setLaunch is called.
     */
    private Launch launch;

    public Integer getIdentity() {
        return identity;
    }

    private Integer identity;

    public String getActual_check_time() {
        return actual_check_time;
    }

    public WorkListBean setActual_check_time(String actual_check_time) {
        this.actual_check_time = actual_check_time;
        return this;
    }

    public String getDivisioncolonization_time() {
        return divisioncolonization_time;
    }

    public WorkListBean setDivisioncolonization_time(String divisioncolonization_time) {
        this.divisioncolonization_time = divisioncolonization_time;
        return this;
    }

    private String created_at;
    private String updated_at;
    /**
     * Nested resource details, distinct from the resources_num and resources_unit_price strings
     * above, which hold their own values.
     */
    private Resourcess resourcess;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public MList getList() {
        return list;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getProcedure() {
        return procedure;
    }

    public Integer getDivision() {
        return division;
    }

    public int getPlan() {
        return plan;
    }

    public String getMateriel_num() {
        return materiel_num;
    }

    public Materiel getMateriel() {
        return materiel;
    }

    public String getResources_num() {
        return resources_num;
    }

    public String getResources_unit_price() {
        return resources_unit_price;
    }

    public String getMateriel_unit_price() {
        return materiel_unit_price;
    }

    public String getActual_area() {
        return actual_area;
    }

    public String getActual_start_time() {
        return actual_start_time;
    }

    public String getActual_end_time() {
        return actual_end_time;
    }

    public int getExecutor() {
        return executor;
    }

    public int getAcceptor() {
        return acceptor;
    }

    /**
     * mechanism is a primitive, so this returns 0 when nothing was set, and 0 cannot be told apart
     * from unset.
     */
    public int getMechanism() {
        return mechanism;
    }

    /**
     * Returns the status code unboxed; the code is not checked against any set of allowed values
     * here.
     */
    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Launch getLaunch() {
        return launch;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public Resourcess getResourcess() {
        return resourcess;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setList(MList list) {
        this.list = list;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    /**
     * The int argument is autoboxed, so after this call getProcedure returns it without throwing;
     * setPlan, setExecutor, setAcceptor and setState work the same way.
     */
    public void setProcedure(int procedure) {
        this.procedure = procedure;
    }

    public void setDivision(Integer division) {
        this.division = division;
    }

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public void setMateriel_num(String materiel_num) {
        this.materiel_num = materiel_num;
    }

    /**
     * Unlike most setters here, it returns this, so it can be chained after setIdentity.
     */
    public WorkListBean setMateriel(Materiel materiel) {
        this.materiel = materiel;
        return this;
    }

    public void setResources_num(String resources_num) {
        this.resources_num = resources_num;
    }

    public void setResources_unit_price(String resources_unit_price) {
        this.resources_unit_price = resources_unit_price;
    }

    public void setMateriel_unit_price(String materiel_unit_price) {
        this.materiel_unit_price = materiel_unit_price;
    }

    public void setActual_area(String actual_area) {
        this.actual_area = actual_area;
    }

    public void setActual_start_time(String actual_start_time) {
        this.actual_start_time = actual_start_time;
    }

    public void setActual_end_time(String actual_end_time) {
        this.actual_end_time = actual_end_time;
    }

    public void setExecutor(int executor) {
        this.executor = executor;
    }

    public void setAcceptor(int acceptor) {
        this.acceptor = acceptor;
    }

    public void setMechanism(int mechanism) {
        this.mechanism = mechanism;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setLaunch(Launch launch) {
        this.launch = launch;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setResourcess(Resourcess resourcess) {
        this.resourcess = resourcess;
    }

    /**
     * Non-static inner class: a Launch needs an existing WorkListBean to be created with new, and
     * serializing one also writes that enclosing bean. The same holds for MList, Materiel and
     * Resourcess.
     */
    public class Launch implements Serializable{

        private String launch_time;
        private String people;

        public String getLaunch_time() {
            return launch_time;
        }

        public String getPeople() {
            return people;
        }

        public void setLaunch_time(String launch_time) {
            this.launch_time = launch_time;
        }

        public void setPeople(String people) {
            this.people = people;
        }
    }

    /**
     * Carries names and details that belong with the entry. land_name and time are lists of
     * Strings here, while the outer bean's time is a single String.
     */
    public class MList implements Serializable{

        private String product_name;
        private String product_varieties;
        private String base_name;
        private String area;
        private List<String> land_name;
        private String standard;
        private String procedure_name;
        private String executor_name;

        /**
         * identity and division here are separate from the outer bean's identity and division;
         * both are returned as Integer and can be null.
         */
        public Integer getIdentity() {
            return identity;
        }

        public void setIdentity(Integer identity) {
            this.identity = identity;
        }

        private Integer identity;
        private Integer division;
        private String acceptor_name;
        /**
         * A list of time strings, not parsed; the field may be null or an empty list, and nothing
         * here treats those cases differently.
         */
        private List<String> time;
        private String actual_start_time;
        private String actual_end_time;
        private String actual_area;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_varieties() {
            return product_varieties;
        }

        public String getBase_name() {
            return base_name;
        }

        public String getArea() {
            return area;
        }

        public List<String> getLand_name() {
            return land_name;
        }

        public String getStandard() {
            return standard;
        }

        public String getProcedure_name() {
            return procedure_name;
        }

        public String getExecutor_name() {
            return executor_name;
        }

        public Integer getDivision() {
            return division;
        }

        public String getAcceptor_name() {
            return acceptor_name;
        }

        public List<String> getTime() {
            return time;
        }

        public String getActual_start_time() {
            return actual_start_time;
        }

        public String getActual_end_time() {
            return actual_end_time;
        }

        public String getActual_area() {
            return actual_area;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_varieties(String product_varieties) {
            this.product_varieties = product_varieties;
        }

        public void setBase_name(String base_name) {
            this.base_name = base_name;
        }

        public void setArea(String area) {
            this.area = area;
        }

        /**
         * Stores the caller's list reference, so later edits to that list are seen through
         * getLand_name; setTime behaves the same way.
         */
        public void setLand_name(List<String> land_name) {
            this.land_name = land_name;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public void setProcedure_name(String procedure_name) {
            this.procedure_name = procedure_name;
        }

        public void setExecutor_name(String executor_name) {
            this.executor_name = executor_name;
        }

        public void setDivision(Integer division) {
            this.division = division;
        }

        public void setAcceptor_name(String acceptor_name) {
            this.acceptor_name = acceptor_name;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }

        public void setActual_start_time(String actual_start_time) {
            this.actual_start_time = actual_start_time;
        }

        public void setActual_end_time(String actual_end_time) {
            this.actual_end_time = actual_end_time;
        }

        public void setActual_area(String actual_area) {
            this.actual_area = actual_area;
        }
    }

    /**
     * Repeats materiel_num and materiel_unit_price from the outer bean as independent fields.
     * specification has a fluent setter, while the rest return void.
     */
    public class Materiel implements Serializable{

        private String materiel_num;
        private String materiel_unit_price;
        private String small_name;
        private String big_name;
        private String specification;

        public String getMateriel_num() {
            return materiel_num;
        }

        public String getMateriel_unit_price() {
            return materiel_unit_price;
        }

        public String getSmall_name() {
            return small_name;
        }

        public String getBig_name() {
            return big_name;
        }

        public String getSpecification() {
            return specification;
        }

        public void setMateriel_num(String materiel_num) {
            this.materiel_num = materiel_num;
        }

        public void setMateriel_unit_price(String materiel_unit_price) {
            this.materiel_unit_price = materiel_unit_price;
        }

        public void setSmall_name(String small_name) {
            this.small_name = small_name;
        }

        public void setBig_name(String big_name) {
            this.big_name = big_name;
        }

        public Materiel setSpecification(String specification) {
            this.specification = specification;
            return this;
        }
    }

    /**
     * Resource details. setResources_unit, setModel and setType return this for chaining, while
     * the other three setters return void, so setModel("a").setType("b") works but a chain cannot
     * continue past setStyle.
     */
    public class Resourcess implements Serializable{

        private String resources_num;
        private String resources_unit;
        private String resources_unit_price;
        private String model;
        private String style;
        private String type;

        public String getResources_num() {
            return resources_num;
        }

        public String getResources_unit() {
            return resources_unit;
        }

        public String getResources_unit_price() {
            return resources_unit_price;
        }

        public String getModel() {
            return model;
        }

        public String getStyle() {
            return style;
        }

        /**
         * type, model and style are free text, and no value here is checked against the outer
         * bean's fields.
         */
        public String getType() {
            return type;
        }

        public void setResources_num(String resources_num) {
            this.resources_num = resources_num;
        }

        public Resourcess setResources_unit(String resources_unit) {
            this.resources_unit = resources_unit;
            return this;
        }

        public void setResources_unit_price(String resources_unit_price) {
            this.resources_unit_price = resources_unit_price;
        }

        public Resourcess setModel(String model) {
            this.model = model;
            return this;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public Resourcess setType(String type) {
            this.type = type;
            return this;
        }
    }
}
