/*
 * Holds the text of one herbal-medicine row as plain strings, with no parsing or validation of any
 * value. Most setters store the reference and return the same object, so a row can be filled in
 * one chained expression. Most getters turn an unset field into an empty string, so layout code
 * can place text without null checks. The prescription-type field breaks both patterns: its getter
 * can return null and its setter returns nothing.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template.bean;

public class PrintChineseMedicineListBean {

    private String chinese_medicine_name;//药品
    private String chinese_medicine_order_num;//贴数
    private String chinese_medicine_each_usage;
    private String chinese_medicine_doctor_advice;
    /**
     * Kept as text: nothing here parses or rounds it, so any currency formatting must already be
     * in the string the caller sets.
     */
    private String chinese_medicine_unit_price;
    private String chinese_medicine_flag;//中药标记，显示先煎，后下等标记
    private String chinese_medicine_specifcations;//中药规格
    private String chinese_medicine_doctor_advice_type;//处方类型

    /**
     * Null becomes "", so a row whose name was never set concatenates as blank rather than as the
     * text "null" that Java would produce for a null reference.
     */
    public String getChinese_medicine_name() {
        return chinese_medicine_name == null ? "" : chinese_medicine_name;
    }

    /**
     * Returns this, e.g. new
     * PrintChineseMedicineListBean().setChinese_medicine_name(a).setChinese_medicine_order_num(b)
     * builds a row in one expression.
     */
    public PrintChineseMedicineListBean setChinese_medicine_name(String chinese_medicine_name) {
        this.chinese_medicine_name = chinese_medicine_name;
        return this;
    }

    public String getChinese_medicine_order_num() {
        return chinese_medicine_order_num == null ? "" : chinese_medicine_order_num;
    }

    public PrintChineseMedicineListBean setChinese_medicine_order_num(String chinese_medicine_order_num) {
        this.chinese_medicine_order_num = chinese_medicine_order_num;
        return this;
    }

    public String getChinese_medicine_each_usage() {
        return chinese_medicine_each_usage == null ? "" : chinese_medicine_each_usage;
    }

    public PrintChineseMedicineListBean setChinese_medicine_each_usage(String chinese_medicine_each_usage) {
        this.chinese_medicine_each_usage = chinese_medicine_each_usage;
        return this;
    }

    public String getChinese_medicine_doctor_advice() {
        return chinese_medicine_doctor_advice == null ? "" : chinese_medicine_doctor_advice;
    }

    public PrintChineseMedicineListBean setChinese_medicine_doctor_advice(String chinese_medicine_doctor_advice) {
        this.chinese_medicine_doctor_advice = chinese_medicine_doctor_advice;
        return this;
    }
    public String getChinese_medicine_unit_price() {
        return chinese_medicine_unit_price == null ? "" : chinese_medicine_unit_price;
    }

    public PrintChineseMedicineListBean setChinese_medicine_unit_price(String chinese_medicine_unit_price) {
        this.chinese_medicine_unit_price = chinese_medicine_unit_price;
        return this;
    }
    public String getChinese_medicine_flag() {
        return chinese_medicine_flag == null ? "" : chinese_medicine_flag;
    }

    public PrintChineseMedicineListBean setChinese_medicine_flag(String chinese_medicine_flag) {
        this.chinese_medicine_flag = chinese_medicine_flag;
        return this;
    }
    public String getChinese_medicine_specifcations() {
        return chinese_medicine_specifcations == null ? "" : chinese_medicine_specifcations;
    }

    public PrintChineseMedicineListBean setChinese_medicine_specifcations(String chinese_medicine_specifcations) {
        this.chinese_medicine_specifcations = chinese_medicine_specifcations;
        return this;
    }

    /**
     * Unlike the other getters, returns the stored value unchanged, so an unset field yields null
     * and callers must check for it.
     */
    public String getChinese_medicine_doctor_advice_type() {
        return chinese_medicine_doctor_advice_type;
    }

    /**
     * Returns void, so it cannot sit inside a setter chain; call it as its own statement after the
     * chain.
     */
    public void setChinese_medicine_doctor_advice_type(String chinese_medicine_doctor_advice_type) {
        this.chinese_medicine_doctor_advice_type = chinese_medicine_doctor_advice_type;
    }
}
