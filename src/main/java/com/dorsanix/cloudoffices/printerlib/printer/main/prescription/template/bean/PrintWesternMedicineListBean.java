/*
 * Holds the text of one western-medicine row as thirteen independent strings, with no parsing or
 * checks across fields. Every setter stores the value and returns the same object for chaining.
 * Every getter, including the two without a get prefix, replaces null with an empty string. Those
 * two, western_medicine_type() and western_group_type(), share their field's name, so code looking
 * for getX accessors will not find them and must call them directly.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template.bean;

public class PrintWesternMedicineListBean {

    private String western_medicine_name;
    private String western_medicine_specifcations;
    private String western_medicine_amount;
    /**
     * quantum, quantum_unit and quantum_new are three separate fields; nothing here derives one
     * from another, so setting quantum leaves quantum_new unchanged.
     */
    private String western_medicine_quantum;
    private String western_medicine_quantum_unit;
    private String western_medicine_rate;
    private String western_medicine_doctor_advice;
    private String western_medicine_unit_price;
    private String western_each_dose;
    private String western_medicine_direction;
    private String western_medicine_quantum_new;
    private String western_medicine_type;
    private String western_group_type;

    /**
     * Blank instead of null when unset, so string concatenation shows nothing rather than "null".
     */
    public String getWestern_medicine_name() {
        return western_medicine_name == null ? "" : western_medicine_name;
    }

    /**
     * Returns this, so a row can be built as new
     * PrintWesternMedicineListBean().setWestern_medicine_name(n).setWestern_medicine_amount(a);
     * skipped fields read back as "".
     */
    public PrintWesternMedicineListBean setWestern_medicine_name(String western_medicine_name) {
        this.western_medicine_name = western_medicine_name;
        return this;
    }

    public String getWestern_medicine_specifcations() {
        return western_medicine_specifcations == null ? "" : western_medicine_specifcations;
    }

    public PrintWesternMedicineListBean setWestern_medicine_specifcations(String western_medicine_specifcations) {
        this.western_medicine_specifcations = western_medicine_specifcations;
        return this;
    }

    public String getWestern_medicine_amount() {
        return western_medicine_amount == null ? "" : western_medicine_amount;
    }

    public PrintWesternMedicineListBean setWestern_medicine_amount(String western_medicine_amount) {
        this.western_medicine_amount = western_medicine_amount;
        return this;
    }

    public String getWestern_medicine_direction() {
        return western_medicine_direction == null ? "" : western_medicine_direction;
    }

    public PrintWesternMedicineListBean setWestern_medicine_direction(String western_medicine_direction) {
        this.western_medicine_direction = western_medicine_direction;
        return this;
    }

    public String getWestern_medicine_quantum() {
        return western_medicine_quantum == null ? "" : western_medicine_quantum;
    }

    public PrintWesternMedicineListBean setWestern_medicine_quantum(String western_medicine_quantum) {
        this.western_medicine_quantum = western_medicine_quantum;
        return this;
    }


    public String getWestern_medicine_quantum_unit() {
        return western_medicine_quantum_unit == null ? "" : western_medicine_quantum_unit;
    }

    public PrintWesternMedicineListBean setWestern_medicine_quantum_unit(String western_medicine_quantum_unit) {
        this.western_medicine_quantum_unit = western_medicine_quantum_unit;
        return this;
    }

    public String getWestern_medicine_rate() {
        return western_medicine_rate == null ? "" : western_medicine_rate;
    }

    public PrintWesternMedicineListBean setWestern_medicine_rate(String western_medicine_rate) {
        this.western_medicine_rate = western_medicine_rate;
        return this;
    }

    public String getWestern_medicine_doctor_advice() {
        return western_medicine_doctor_advice == null ? "" : western_medicine_doctor_advice;
    }

    public PrintWesternMedicineListBean setWestern_medicine_doctor_advice(String western_medicine_doctor_advice) {
        this.western_medicine_doctor_advice = western_medicine_doctor_advice;
        return this;
    }

    public String getWestern_medicine_unit_price() {
        return western_medicine_unit_price == null ? "" : western_medicine_unit_price;
    }

    public PrintWesternMedicineListBean setWestern_medicine_unit_price(String western_medicine_unit_price) {
        this.western_medicine_unit_price = western_medicine_unit_price;
        return this;
    }

    public String getWestern_each_dose() {
        return western_each_dose == null ? "" : western_each_dose;
    }

    public PrintWesternMedicineListBean setWestern_each_dose(String western_each_dose) {
        this.western_each_dose = western_each_dose;
        return this;
    }

    /**
     * Independent of getWestern_medicine_quantum: a bean with only quantum set returns "" here.
     */
    public String getWestern_medicine_quantum_new() {
        return western_medicine_quantum_new == null ? "" : western_medicine_quantum_new;
    }

    public PrintWesternMedicineListBean setWestern_medicine_quantum_new(String western_medicine_quantum_new) {
        this.western_medicine_quantum_new = western_medicine_quantum_new;
        return this;
    }

    /**
     * Lacks the get prefix, so JavaBeans-style introspection does not list it as the
     * western_medicine_type property; its null-to-"" rule matches the other getters.
     */
    public String western_medicine_type() {
        return western_medicine_type == null ? "" : western_medicine_type;
    }

    /**
     * Named as a normal setter although its reader is western_medicine_type(), so pairing setters
     * with getters by name finds this setter without a matching getX.
     */
    public PrintWesternMedicineListBean setWestern_medicine_type(String western_medicine_type) {
        this.western_medicine_type = western_medicine_type;
        return this;
    }

    /**
     * Same shape as western_medicine_type(): no get prefix, returns "" when the group type was
     * never set.
     */
    public String western_group_type() {
        return western_group_type == null ? "" : western_group_type;
    }

    /**
     * Any string is accepted; no set of group codes is checked here, so grouping rules are left to
     * the caller.
     */
    public PrintWesternMedicineListBean setWestern_group_type(String western_group_type) {
        this.western_group_type = western_group_type;
        return this;
    }

}
