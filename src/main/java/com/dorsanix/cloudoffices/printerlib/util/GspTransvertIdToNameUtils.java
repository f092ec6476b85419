/*
 * Keeps static lookup tables that translate between attribute ids and display names for medicinal
 * items, and translates in either direction on request. initAtrributs must run first: it fills the
 * unit, sale-type, form, frequency and usage maps and the commodity-class list from a
 * MedicinalAddAttributeEntity, and refills the fixed two- or four-entry maps on each call.
 * changeIdToName and changeNameToId then pick a map by one of the int type constants. The
 * commodity-class list is searched separately by getMedicinalTypeIdToName and
 * getMedicinalTypeNameToId. All tables are static, so every caller in the process shares them.
 */
package com.dorsanix.cloudoffices.printerlib.util;

import android.text.TextUtils;

import com.dorsanix.cloudoffices.printerlib.bean.yyf.MedicinalAddAttributeEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MedicinalAddTypeMenuEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MedicinalMoreDosagform;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MedicinalMoreDosagformListEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MedicinalTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GspTransvertIdToNameUtils {
    /**
     * Commodity classes matched by code or by name. initAtrributs (only with a non-empty list) and
     * reStoreTypeEntities replace its contents in place, so the list object itself never changes.
     */
    private static ArrayList<MedicinalTypeEntity> medicinalTypeEntities = new ArrayList<>();
    /**
     * Held apart from the maps: only setUnitList changes it, and it stays null until that is
     * called.
     */
    private static ArrayList<MedicinalAddTypeMenuEntity> unitList;

    /**
     * Selectors for the type argument of changeIdToName and changeNameToId. MEDICINALTYPE matches
     * a case in both but reads no map, so it always yields an empty string.
     */
    public static final int MEDICINALTYPE = 0x1;
    public static final int MEDICINALUNIT = 0x2;
    public static final int MEDICINALLOCALMADE = 0x3;
    public static final int MEDICINALFORM = 0x4;
    public static final int MEDICINALPRESCRIPTION = 0x5;
    public static final int MEDICINALCURINGTYPE = 0x6;
    public static final int MEDICINALMEDICINALENSURE = 0x7;
    public static final int MEDICINALDJCF = 0x8;
    public static final int MEDICINALHEMPCONTAIN = 0x9;
    public static final int MEDICINALUSAGE = 0xa;
    public static final int MEDICINALFREQUENCE = 0xb;
    public static final int MEDICINALSALETYPE = 0xc;
    /**
     * Each map goes from an id string to its display name. They are public and static, so writes
     * from anywhere are seen by both lookup methods.
     */
    public static HashMap<String,String> mapUnit = new HashMap<>();
    public static HashMap<String,String> mapSaleType = new HashMap<>();
    public static HashMap<String,String> mapLocalmade = new HashMap<>();
    public static HashMap<String,String> mapForm = new HashMap<>();
    public static HashMap<String,String> mapPrescription = new HashMap<>();
    public static HashMap<String,String> mapCuringType = new HashMap<>();
    public static HashMap<String,String> mapMedicinalEnsure = new HashMap<>();
    public static HashMap<String,String> mapCfdj = new HashMap<>();
    public static HashMap<String,String> mapHempContain = new HashMap<>();
    public static HashMap<String,String> mapUsage = new HashMap<>();
    public static HashMap<String,String> mapFrequence = new HashMap<>();

    //初始化所有属性
    public static void initAtrributs(MedicinalAddAttributeEntity mMedicinalAddAttributeEntity) {
        // Each list-backed map is cleared and rebuilt only when its getter returns non-null, so a
        // null list keeps the previous call's entries. When ids repeat, the later entry's name
        // wins.
        if (mMedicinalAddAttributeEntity.getUnit() != null) {
            mapUnit.clear();
            ArrayList<MedicinalAddTypeMenuEntity> medicinalAddTypeMenuEntities = new ArrayList<>();
            medicinalAddTypeMenuEntities.addAll(mMedicinalAddAttributeEntity.getUnit());
            for (int i = 0; i < medicinalAddTypeMenuEntities.size(); i++) {
                mapUnit.put(medicinalAddTypeMenuEntities.get(i).getId(), medicinalAddTypeMenuEntities.get(i).getName());
            }
        }
        if (mMedicinalAddAttributeEntity.getSaleType() != null) {
            mapSaleType.clear();
            ArrayList<MedicinalAddTypeMenuEntity> medicinalAddTypeMenuEntities = new ArrayList<>();
            medicinalAddTypeMenuEntities.addAll(mMedicinalAddAttributeEntity.getSaleType());
            for (int i = 0; i < medicinalAddTypeMenuEntities.size(); i++) {
                mapSaleType.put(medicinalAddTypeMenuEntities.get(i).getId(), medicinalAddTypeMenuEntities.get(i).getName());
            }
        }

        // Form entries arrive in groups, and all groups' form lists are flattened into one map. An
        // id repeated in two groups keeps the name from the later group.
        if (mMedicinalAddAttributeEntity.getFormAll() != null) {
            mapForm.clear();
            for (int i = 0; i < mMedicinalAddAttributeEntity.getFormAll().size(); i++) {
                for (int j = 0; j < mMedicinalAddAttributeEntity.getFormAll().get(i).getFormList().size(); j++) {
                    mapForm.put(mMedicinalAddAttributeEntity.getFormAll().get(i).getFormList().get(j).getId(), mMedicinalAddAttributeEntity.getFormAll().get(i).getFormList().get(j).getName());
                }
            }
        }

        if (mMedicinalAddAttributeEntity.getFrequency() != null) {
            mapFrequence.clear();
            ArrayList<MedicinalAddTypeMenuEntity> medicinalAddTypeMenuEntities = new ArrayList<>();
            medicinalAddTypeMenuEntities.addAll(mMedicinalAddAttributeEntity.getFrequency());
            for (int i = 0; i < medicinalAddTypeMenuEntities.size(); i++) {
                mapFrequence.put(medicinalAddTypeMenuEntities.get(i).getId(), medicinalAddTypeMenuEntities.get(i).getName());
            }
        }
        if (mMedicinalAddAttributeEntity.getUsage() != null) {
            mapUsage.clear();
            ArrayList<MedicinalAddTypeMenuEntity> medicinalAddTypeMenuEntities = new ArrayList<>();
            medicinalAddTypeMenuEntities.addAll(mMedicinalAddAttributeEntity.getUsage());
            for (int i = 0; i < medicinalAddTypeMenuEntities.size(); i++) {
                mapUsage.put(medicinalAddTypeMenuEntities.get(i).getId(), medicinalAddTypeMenuEntities.get(i).getName());
            }
        }
        // Unlike the maps, the commodity-class list is replaced only when the new list is
        // non-empty, so an empty list keeps the old classes.
        if (mMedicinalAddAttributeEntity.getCommodityClass() != null&&mMedicinalAddAttributeEntity.getCommodityClass().size()>0) {
            medicinalTypeEntities.clear();
           medicinalTypeEntities.addAll(mMedicinalAddAttributeEntity.getCommodityClass());
        }

        // The fixed tables are cleared and refilled on every call, whatever the entity contains.
        mapLocalmade.clear();
        for (int i = 0; i < 2; i++) {
            mapLocalmade.put("1", "国产");
            mapLocalmade.put("2", "进口");
        }
        mapPrescription.clear();
        for (int i = 0; i < 2; i++) {
            mapPrescription.put("1", "甲类OTC");
            mapPrescription.put("2", "乙类OTC");
            mapPrescription.put("3", "处方药");
            mapPrescription.put("4", "其他");
        }

        mapCuringType.clear();
        for (int i = 0; i < 2; i++) {
            mapCuringType.put("1", "常规");
            mapCuringType.put("2", "重点");
        }
        mapMedicinalEnsure.clear();
        for (int i = 0; i < 2; i++) {
            mapMedicinalEnsure.put("1", "是");
            mapMedicinalEnsure.put("2", "否");
        }

        mapCfdj.clear();
        for (int i = 0; i < 2; i++) {
            mapCfdj.put("1", "是");
            mapCfdj.put("2", "否");
        }

        mapHempContain.clear();
        for (int i = 0; i < 2; i++) {
            mapHempContain.put("1", "是");
            mapHempContain.put("2", "否");
        }
    }

    /**
     * Returns the name stored under id str in the map chosen by type, e.g. changeIdToName("2",
     * MEDICINALLOCALMADE) gives "进口". A missing id, an empty name or an unknown type all give an
     * empty string, never null.
     */
    public static String changeIdToName(String str, int type) {
        String s = "";
        switch (type) {
            case MEDICINALTYPE:
                break;
            case MEDICINALUNIT:
                s=mapUnit.get(str);
                break;
            case MEDICINALLOCALMADE:
                s=mapLocalmade.get(str);
                break;
            case MEDICINALFORM:
                s=mapForm.get(str);
                break;
            case MEDICINALPRESCRIPTION:
                s=mapPrescription.get(str);
                break;
            case MEDICINALCURINGTYPE:
                s=mapCuringType.get(str);
                break;
            case MEDICINALMEDICINALENSURE:
                s=mapMedicinalEnsure.get(str);
                break;
            case MEDICINALDJCF:
                s=mapCfdj.get(str);
                break;
            case MEDICINALHEMPCONTAIN:
                s=mapHempContain.get(str);
                break;
            case MEDICINALUSAGE:
                s=mapUsage.get(str);
                break;
            case MEDICINALFREQUENCE:
                s=mapFrequence.get(str);
                break;
            case MEDICINALSALETYPE:
                s=mapSaleType.get(str);
                break;

        }

        return TextUtils.isEmpty(s)?"":s;
    }

    /**
     * Reverse lookup that scans the chosen map for a name. Only the unit, form and sale-type
     * selectors search anything; all others return an empty string. HashMap iteration order is not
     * insertion order, so any fallback key chosen below depends on that order.
     */
    public static String changeNameToId(String str, int type) {
        String s = "";
        switch (type) {
            case MEDICINALTYPE:
                break;
            case MEDICINALUNIT:
                // An exact name match wins and stops the scan. Until then, each entry named 其他,
                // and every entry when str is null or empty, overwrites s. With no match the
                // result is the key of the last such entry visited, or empty if there was none.
                for (Map.Entry<String, String> item : mapUnit.entrySet()) {
                    if (item.getValue().equals(str)) {
                        s = item.getKey();
                        break;
                    }
                    if (item.getValue().equals("其他") || TextUtils.isEmpty(str)) {
                        s = item.getKey();
                        continue;
                    }

                }
                break;
            case MEDICINALLOCALMADE:
                break;
            case MEDICINALFORM:
                // Same match rule as for units, but an empty str stops at the first entry named 其他
                // rather than taking the last entry visited. A non-empty str with no match returns
                // the last 其他 key seen, or empty.
                for (Map.Entry<String, String> item : mapForm.entrySet()) {
                    if (item.getValue().equals(str)) {
                        s = item.getKey();
                        break;
                    } else {
                        if (TextUtils.isEmpty(str)) {
                            if (item.getValue().equals("其他")) {
                                s = item.getKey();
                                break;
                            }
                        } else {
                            if (item.getValue().equals("其他")) {
                                s = item.getKey();
                                continue;
                            }
                        }
                    }
                }
                break;
            case MEDICINALPRESCRIPTION:
                break;
            case MEDICINALCURINGTYPE:
                break;
            case MEDICINALMEDICINALENSURE:
                break;
            case MEDICINALDJCF:
                break;
            case MEDICINALHEMPCONTAIN:
                break;
            case MEDICINALUSAGE:
                break;
            case MEDICINALFREQUENCE:
                break;
            case MEDICINALSALETYPE:
                // Same scan as for units: an exact match first, otherwise the last 其他 entry, or
                // the last entry of all when str is empty.
                for (Map.Entry<String, String> item : mapSaleType.entrySet()) {
                    if (item.getValue().equals(str)) {
                        s = item.getKey();
                        break;
                    }
                    if (item.getValue().equals("其他") || TextUtils.isEmpty(str)) {
                        s = item.getKey();
                        continue;
                    }

                }
                break;
        }
        return s;
    }

    public static ArrayList<MedicinalAddTypeMenuEntity> getUnitList() {
        return unitList;
    }

    public static void setUnitList(ArrayList<MedicinalAddTypeMenuEntity> unitList) {
        GspTransvertIdToNameUtils.unitList = unitList;
    }



    /**
     * Linear scan with no early exit, so when several classes share a code the last one's name is
     * returned. An unknown code gives an empty string, and code must not be null because equals is
     * called on it.
     */
    public static String getMedicinalTypeIdToName(String code) {
        String name = "";
        for (int i = 0; i < medicinalTypeEntities.size(); i++) {
            if (code.equals(medicinalTypeEntities.get(i).getCode())) {
                name = medicinalTypeEntities.get(i).getName();
            }
        }
        return name;
    }

    public static String getMedicinalTypeNameToId(String name) {
        // An empty name is looked up as 其他.
        if(TextUtils.isEmpty(name)){
            return getMedicinalTypeNameToId("其他");
        }
        String code = "";
        for (int i = 0; i < medicinalTypeEntities.size(); i++) {
            // Scans the whole list, so when names repeat the last class's code is kept.
            if (name.equals(medicinalTypeEntities.get(i).getName())) {
                code = medicinalTypeEntities.get(i).getCode();
            }
        }
        // fall back to the "其他" entry once; stop if that one is missing too
        if(TextUtils.isEmpty(code) && !"其他".equals(name)){
            return getMedicinalTypeNameToId("其他");
        }
        return code;
    }

    /**
     * Replaces the shared commodity-class list wholesale and skips initAtrributs's non-empty
     * check, so an empty argument clears all classes.
     */
    public static void reStoreTypeEntities(ArrayList<MedicinalTypeEntity> entities) {
        medicinalTypeEntities.clear();
        medicinalTypeEntities.addAll(entities);
    }
}
