/*
 * Holds the text of one infusion-card drug row as nine independent strings, with no parsing, unit
 * checks or links between fields. Every setter stores the reference and returns the same object,
 * so a row can be filled by one chain of setters. Every getter turns null into an empty string, so
 * reading code never sees null.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template.bean;

public class PrintInfusionCardListBean{    /*输液卡*/

    private String injection_name;
    private String injection_specifcations;
    /**
     * Amount, rate, each-usage and each-dose are separate free-text fields; nothing here checks
     * that they agree, so a caller changing one must update the others itself.
     */
    private String injection_amount;
    private String injection_rate;
    private String injection_each_usage;
    private String injection_each_dose;
    private String injection_unit_price;
    private String injection_doctor_advice;
    private String injection_medicine_direction;


    /**
     * An unset name reads as "" rather than null, so a row built with no setters at all returns
     * blanks from every getter.
     */
    public String getInjection_name() {
        return injection_name == null ? "" : injection_name;
    }

    /**
     * Returning this allows new
     * PrintInfusionCardListBean().setInjection_name(n).setInjection_rate(r); fields left out of
     * the chain stay null and read back as "".
     */
    public PrintInfusionCardListBean setInjection_name(String injection_name) {
        this.injection_name = injection_name;
        return this;
    }

    public String getInjection_specifcations() {
        return injection_specifcations == null ? "" : injection_specifcations;
    }

    public PrintInfusionCardListBean setInjection_specifcations(String injection_specifcations) {
        this.injection_specifcations = injection_specifcations;
        return this;
    }

    public String getInjection_amount() {
        return injection_amount == null ? "" : injection_amount;
    }

    public PrintInfusionCardListBean setInjection_amount(String injection_amount) {
        this.injection_amount = injection_amount;
        return this;
    }

    public String getInjection_rate() {
        return injection_rate == null ? "" : injection_rate;
    }

    public PrintInfusionCardListBean setInjection_rate(String injection_rate) {
        this.injection_rate = injection_rate;
        return this;
    }

    public String getInjection_each_usage() {
        return injection_each_usage == null ? "" : injection_each_usage;
    }

    public PrintInfusionCardListBean setInjection_each_usage(String injection_each_usage) {
        this.injection_each_usage = injection_each_usage;
        return this;
    }
    public String getInjection_each_dose() {
        return injection_each_dose == null ? "" : injection_each_dose;
    }

    public PrintInfusionCardListBean setInjection_each_dose(String injection_each_dose) {
        this.injection_each_dose = injection_each_dose;
        return this;
    }

    public String getInjection_unit_price() {
        return injection_unit_price == null ? "" : injection_unit_price;
    }

    public PrintInfusionCardListBean setInjection_unit_price(String injection_unit_price) {
        this.injection_unit_price = injection_unit_price;
        return this;
    }
    public String getInjection_doctor_advice() {
        return injection_doctor_advice == null ? "" : injection_doctor_advice;
    }

    public PrintInfusionCardListBean setInjection_doctor_advice(String injection_doctor_advice) {
        this.injection_doctor_advice = injection_doctor_advice;
        return this;
    }
    /**
     * Same empty-string rule as the other getters: an empty direction and one never set look
     * identical to callers.
     */
    public String getInjection_medicine_direction() {
        return injection_medicine_direction == null ? "" : injection_medicine_direction;
    }

    public PrintInfusionCardListBean setInjection_medicine_direction(String injection_medicine_direction) {
        this.injection_medicine_direction = injection_medicine_direction;
        return this;
    }
}
