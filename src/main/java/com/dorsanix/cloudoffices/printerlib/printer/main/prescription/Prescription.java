/*
 * Carries one prescription line item and splits it into printable table rows. getLines wraps six
 * columns with setNum. setNum measures text with character weights taken from four shared static
 * lists (weights 1 to 4), plus 5 for Han characters as judged by PinyinUtils. It starts a new
 * chunk whenever the running weight would pass the column limit. The wrapped columns are then
 * zipped row by row into new Prescription objects, one per printed line, with shorter columns
 * padded by empty strings. The lists are filled when the class loads and are read by setNum on
 * each character.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription;

import com.dorsanix.cloudoffices.printerlib.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Prescription {
    private String id;
    private String medicine;//药品名称
    private String titel;//药品规格单位
    private String specs;
    private String method;//用法
    private String dosage;//剂量
    private String frequency;//频率
    private String docterOrder;
    private String commodityCategory;//商品分类
    private String dosagein;
    private String groupId;
    private String dosageFormId;
    /**
     * These lists are the weight classes read by setNum, which matches each character as a
     * one-character string with contains, trying onelist first. They are public and mutable, so
     * any change to them alters wrapping for every caller.
     */
    public static final ArrayList<String> onelist = new ArrayList<String>();
    public static final ArrayList<String> twolist = new ArrayList<String>();
    public static final ArrayList<String> threelist = new ArrayList<String>();
    public static final ArrayList<String> fourlist = new ArrayList<String>();

    static {
        // 字符宽度权重：onelist 1，twolist 2，threelist 3，fourlist 4，汉字 5
        if (onelist.size() == 0) {
            onelist.add("!");
            onelist.add("-");
            onelist.add("{");
            onelist.add("}");
            onelist.add("[");
            onelist.add("]");
            onelist.add("|");
            onelist.add(";");
            onelist.add(":");
            onelist.add("'");
            onelist.add(",");
            onelist.add("/");
            onelist.add("f");
            onelist.add("j");
            onelist.add("l");
            onelist.add("t");
            onelist.add("I");
            onelist.add(" ");

        }
        if (twolist.size() == 0) {
            twolist.add("^");
            twolist.add("*");
            twolist.add("(");
            twolist.add(")");
            twolist.add("_");
            twolist.add("?");
            twolist.add(".");
            twolist.add("k");
            twolist.add("r");
            twolist.add("v");
            twolist.add("x");
            twolist.add("y");
        }
        if (threelist.size() == 0) {
            threelist.add("1");
            threelist.add("2");
            threelist.add("3");
            threelist.add("4");
            threelist.add("5");
            threelist.add("6");
            threelist.add("7");
            threelist.add("8");
            threelist.add("9");
            threelist.add("0");
            threelist.add("#");
            threelist.add("&");
            threelist.add("=");
            threelist.add("+");
            threelist.add(">");
            threelist.add("<");
            threelist.add("\"");
            threelist.add("b");
            threelist.add("c");
            threelist.add("d");
            threelist.add("g");
            threelist.add("h");
            threelist.add("n");
            threelist.add("o");
            threelist.add("p");
            threelist.add("q");
            threelist.add("s");
            threelist.add("u");
            threelist.add("A");
            threelist.add("B");
            threelist.add("C");
            threelist.add("D");
            threelist.add("E");
            threelist.add("F");
            threelist.add("G");
            threelist.add("H");
            threelist.add("J");
            threelist.add("K");
            threelist.add("L");
            threelist.add("N");
            threelist.add("O");
            threelist.add("P");
            threelist.add("Q");
            threelist.add("R");
            threelist.add("T");
            threelist.add("U");
            threelist.add("V");
            threelist.add("X");
            threelist.add("Y");
        }
        if (fourlist.size() == 0) {

            fourlist.add("$");
            fourlist.add("a");
            fourlist.add("e");
            fourlist.add("m");
            fourlist.add("w");
            fourlist.add("z");
            fourlist.add("M");
            fourlist.add("S");
            fourlist.add("W");
            fourlist.add("Z");
        }


    }


    public Prescription() {
    }

    /**
     * Sets the seven display fields only; getLines uses it to build each wrapped row, always
     * passing an empty specs value.
     */
    public Prescription(String id, String medicine, String titel, String specs, String method, String dosage, String frequency) {
        this.id = id;
        this.medicine = medicine;
        this.titel = titel;
        this.specs = specs;
        this.method = method;
        this.dosage = dosage;
        this.frequency = frequency;
        this.groupId = groupId;

    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getDocterOrder() {
        return docterOrder;
    }

    public void setDocterOrder(String docterOrder) {
        this.docterOrder = docterOrder;
    }

    public String getDosageFormId() {
        return dosageFormId;
    }

    public void setDosageFormId(String dosageFormId) {
        this.dosageFormId = dosageFormId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedicine() {
        return medicine;
    }

    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getCommodityCategory() {
        return commodityCategory;
    }

    public void setCommodityCategory(String commodityCategory) {
        this.commodityCategory = commodityCategory;
    }

    public String getDosagein() {
        return dosagein;
    }

    public void setDosagein(String dosagein) {
        this.dosagein = dosagein;
    }

    @Override
    public String toString() {
        return "Prescription{" +
                "id='" + id + '\'' +
                ", medicine='" + medicine + '\'' +
                ", titel='" + titel + '\'' +
                ", specs='" + specs + '\'' +
                ", method='" + method + '\'' +
                ", dosage='" + dosage + '\'' +
                ", frequency='" + frequency + '\'' +
                ", docterOrder='" + docterOrder + '\'' +
                ", dosageFormId='" + dosageFormId + '\'' +
                ", commodityCategory='" + commodityCategory + '\'' +
                ", dosagein='" + dosagein + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }


    /**
     * Returns one Prescription per printed row. The row count is the longest wrapped column, and
     * row i takes chunk i of each column. Only id, medicine, titel, method, dosage and frequency
     * are carried over; specs becomes an empty string, and the other fields are left unset in the
     * rows.
     */
    public List<Prescription> getLines() {
        List<Prescription> list = new ArrayList<>();
        // Each column wraps at its own weight limit: a Han character weighs 5, so the 35-unit
        // medicine column fits 7 of them per line, while the 8-unit id column fits only 1.
        ArrayList<String> id = Prescription.setNum(8, this.id);
        ArrayList<String> medicine = Prescription.setNum(35, this.medicine);
        ArrayList<String> titel = Prescription.setNum(15, this.titel);
        ArrayList<String> method = Prescription.setNum(20, this.method);
        ArrayList<String> dosage = Prescription.setNum(20, this.dosage);
        ArrayList<String> frequency = Prescription.setNum(20, this.frequency);
        List<Integer> listNo = new ArrayList<>();
        listNo.add(id.size());
        listNo.add(medicine.size());
        listNo.add(titel.size());
        listNo.add(method.size());
        listNo.add(dosage.size());
        listNo.add(frequency.size());
        // listNo always holds six sizes, so Collections.max never sees an empty list. If every
        // column is null or empty, the max is 0 and an empty list is returned.
        Integer max = Collections.max(listNo);
        for (int i = 0; i < max; i++) {
            // A column with fewer than i + 1 chunks yields an empty cell. For example, medicine
            // with 3 chunks and id with 1 gives rows 2 and 3 an empty id.
            String id2 = id.size() < i + 1 ? "" : id.get(i);
            String medicine2 = medicine.size() < i + 1 ? "" : medicine.get(i);
            String titel2 = titel.size() < i + 1 ? "" : titel.get(i);
            String method2 = method.size() < i + 1 ? "" : method.get(i);
            String dosage2 = dosage.size() < i + 1 ? "" : dosage.get(i);
            String frequency2 = frequency.size() < i + 1 ? "" : frequency.get(i);
            list.add(new Prescription(id2, medicine2, titel2, "", method2, dosage2, frequency2));
        }
        return list;
    }

    /**
     * Splits str into chunks, in order, whose summed character weight stays within limit, with no
     * characters dropped. Null is treated as empty, and empty input returns an empty list. With
     * limit 8 and "abc": a adds 4 and b adds 3 for 7, then c brings the total to 10. So "ab" is
     * emitted, c starts the next chunk with total 3, and as the last character "c" is flushed,
     * giving ["ab", "c"].
     */
    public static ArrayList<String> setNum(int limit, String str) {

        ArrayList<String> list = new ArrayList<>();
        int total = 0;

        StringBuffer chunk = new StringBuffer();
        if (str == null) {
            str = "";
        }
        for (int j = 0; j < str.length(); j++) {
            String ch = str.charAt(j) + "";
            // before holds the total prior to this character, so an overflow can cut the total
            // back to just this character's weight.
            int before = total;
            if (Prescription.onelist.contains(ch)) {
                total++;
            } else if (Prescription.twolist.contains(ch)) {
                total += 2;
            } else if (Prescription.threelist.contains(ch)) {
                total += 3;
            } else if (Prescription.fourlist.contains(ch)) {
                total += 4;
            } else if (PinyinUtils.isHanPrint(ch)) {
                total += 5;
            }
            // On overflow, the chunk built so far is emitted without this character, which opens
            // the next chunk. At limit 8, two Han characters reach 5 and then 10, so the first is
            // emitted alone and the second starts with total 5.
            if (total > limit) {
                list.add(chunk.toString());
                chunk = new StringBuffer();
                chunk.append(str.charAt(j));
                total -= before;
            } else if (total != limit) {
                chunk.append(str.charAt(j));
            } else {
                // An exact fit closes the chunk including this character and resets total to 0.
                // For example, three Han characters at limit 15 form one full chunk.
                chunk.append(str.charAt(j));
                list.add(chunk.toString());
                chunk = new StringBuffer();
                total = 0;
            }
            // After the last character, any partly filled chunk is flushed. The length check skips
            // this when the exact-fit branch has just emitted and reset the chunk, so no empty
            // string is added.
            if (j == str.length() - 1) {
                if (chunk.length() != 0) {
                    list.add(chunk.toString());
                }
            }

        }

        return list;
    }
}
