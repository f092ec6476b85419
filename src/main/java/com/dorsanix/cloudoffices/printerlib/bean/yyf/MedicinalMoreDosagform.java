/*
 * A group of dosage forms. getFormList returns the list itself, which is null when absent, with no
 * empty default.
 */
package com.dorsanix.cloudoffices.printerlib.bean.yyf;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一组剂型
 */
public class MedicinalMoreDosagform implements Serializable {

    private ArrayList<MedicinalMoreDosagformListEntity> formList;

    public ArrayList<MedicinalMoreDosagformListEntity> getFormList() { return formList; }
}
