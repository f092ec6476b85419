/*
 * Groups eight lists: six of MedicinalAddTypeMenuEntity, one of MedicinalMoreDosagform and one of
 * MedicinalTypeEntity. Each list is set and read as a whole through its accessors, and toString
 * prints them all together.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.util.ArrayList;

/**
 * Unlike the other beans in this package it does not implement Serializable, so writing an
 * instance with ObjectOutputStream throws NotSerializableException.
 */
public class MedicinalAddAttributeEntity {
    /**
     * Fields have package access, so classes in this package can replace a list without the
     * setters; each field is null until set.
     */
    ArrayList<MedicinalAddTypeMenuEntity> form;
    ArrayList<MedicinalAddTypeMenuEntity> frequency;
    ArrayList<MedicinalAddTypeMenuEntity> unit;
    ArrayList<MedicinalAddTypeMenuEntity> usage;
    ArrayList<MedicinalAddTypeMenuEntity> saleType;
    ArrayList<MedicinalAddTypeMenuEntity> storageCondition;
    ArrayList<MedicinalMoreDosagform> formAll;
    ArrayList<MedicinalTypeEntity> commodityClass;

    /**
     * Getters return the stored ArrayList itself, so changes made through the returned list show
     * up in this object.
     */
    public ArrayList<MedicinalAddTypeMenuEntity> getStorageCondition() {
        return storageCondition;
    }

    public void setStorageCondition(ArrayList<MedicinalAddTypeMenuEntity> storageCondition) {
        this.storageCondition = storageCondition;
    }

    public ArrayList<MedicinalMoreDosagform> getFormAll() {
        return formAll;
    }

    public void setFormAll(ArrayList<MedicinalMoreDosagform> formAll) {
        this.formAll = formAll;
    }

    public ArrayList<MedicinalTypeEntity> getCommodityClass() {
        return commodityClass;
    }

    public void setCommodityClass(ArrayList<MedicinalTypeEntity> commodityClass) {
        this.commodityClass = commodityClass;
    }

    public ArrayList<MedicinalAddTypeMenuEntity> getForm() {
        return form;
    }

    public void setForm(ArrayList<MedicinalAddTypeMenuEntity> form) {
        this.form = form;
    }

    public ArrayList<MedicinalAddTypeMenuEntity> getFrequency() {
        return frequency;
    }

    public void setFrequency(ArrayList<MedicinalAddTypeMenuEntity> frequency) {
        this.frequency = frequency;
    }

    public ArrayList<MedicinalAddTypeMenuEntity> getUnit() {
        return unit;
    }

    public void setUnit(ArrayList<MedicinalAddTypeMenuEntity> unit) {
        this.unit = unit;
    }

    public ArrayList<MedicinalAddTypeMenuEntity> getUsage() {
        return usage;
    }

    public ArrayList<MedicinalAddTypeMenuEntity> getSaleType() {
        return saleType;
    }

    public void setSaleType(ArrayList<MedicinalAddTypeMenuEntity> saleType) {
        this.saleType = saleType;
    }

    public void setUsage(ArrayList<MedicinalAddTypeMenuEntity> usage) {
        this.usage = usage;
    }

    @Override
    public String toString() {
        // Each list prints through ArrayList.toString as [a, b] using the elements' own toString,
        // and an unset list prints as bare null.
        return "{" +
                "\"form\":" + form +
                ",\"frequency\":" + frequency +
                ",\"unit\":" + unit +
                ",\"usage\":" + usage +
                ",\"saleType\":" + saleType +
                ",\"storageCondition\":" + storageCondition +
                ",\"formAll\":" + formAll +
                ",\"commodityClass\":" + commodityClass +
                '}';
    }
}
