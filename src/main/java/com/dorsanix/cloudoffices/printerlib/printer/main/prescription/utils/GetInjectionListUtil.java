/*
 * Keeps only the rows of groups that contain at least one infusion row, in two passes. The first
 * pass collects the group ids of qualifying rows into a set. The second pass copies every row
 * whose group id is in that set, so the input order is kept and the other rows of such a group
 * come along. The list variant trusts the injection flag, while the PDF variant decides by dosage
 * form id against two PrintConstants values.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.utils;

import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.Prescription;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 输液卡（打印类型 3）只打印输液的组：组内有一条输注药的整组（含该组的医嘱行），顺序不变
 */
public class GetInjectionListUtil {

    public static List<PrescribeItemDefault> GetInjectionList(List<PrescribeItemDefault> list) {
        Set<String> injectionGroups = new HashSet<>();
        for (PrescribeItemDefault item : list) {
            if (item.isInjection()) {
                // A null group id reads as "", so one ungrouped infusion row also pulls in every
                // other ungrouped row.
                injectionGroups.add(item.getGroupId());
            }
        }
        List<PrescribeItemDefault> result = new ArrayList<>();
        for (PrescribeItemDefault item : list) {
            if (injectionGroups.contains(item.getGroupId())) {
                result.add(item);
            }
        }
        return result;
    }

    /** 同上，用于 PDF：剂型为输注药常规用法或溶媒的是输液 */
    public static ArrayList<Prescription> GetInjectionListH5(ArrayList<Prescription> list) {
        Set<String> injectionGroups = new HashSet<>();
        for (Prescription item : list) {
            if (PrintConstants.INJECTION_DRUG_USE.equals(item.getDosageFormId())
                    || PrintConstants.INJECTION_DRUG_USE_LIQUID.equals(item.getDosageFormId())) {
                injectionGroups.add(item.getGroupId());
            }
        }
        ArrayList<Prescription> result = new ArrayList<>();
        for (Prescription item : list) {
            if (injectionGroups.contains(item.getGroupId())) {
                result.add(item);
            }
        }
        return result;
    }
}
