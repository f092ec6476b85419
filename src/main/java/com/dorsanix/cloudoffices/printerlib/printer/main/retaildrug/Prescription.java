/*
 * Holds one prescription item's text fields and splits them into fixed-width printed rows. The
 * static lists give each listed ASCII character a print width of 1 to 4 units, and characters
 * accepted by PinyinUtils.isHanPrint count 5. setNum uses these widths to cut a string into pieces
 * that fit a budget. getLines runs setNum on six fields, each with its own budget, and returns one
 * Prescription per printed row, so the longest field sets the row count and shorter fields get
 * empty strings.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug;

import com.dorsanix.cloudoffices.printerlib.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Prescription {

    private String id;
    private String medicine;
    private String titel;
    private String specs;
    private String method;
    private String dosage;
    private String frequency;
    private String dosageFormId;
    private String commodityCategory;
    private String dosagein;
    /**
     * 医嘱备注
     */
    private String docterOrder;

    /**
     * 按打印宽度（1~4）分组的字符
     */
    public static final ArrayList<String> onelist = new ArrayList<String>();
    public static final ArrayList<String> twolist = new ArrayList<String>();
    public static final ArrayList<String> threelist = new ArrayList<String>();
    public static final ArrayList<String> fourlist = new ArrayList<String>();

    static {
        // The lists are still empty when the static initializer runs, so each block fills its list
        // exactly once, and setNum scans them with contains on one-character strings. A character
        // found in none of the lists and not accepted by isHanPrint, such as 'i' or '%', adds no
        // width.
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
     * Sets only the seven row fields; dosageFormId, commodityCategory, dosagein and docterOrder
     * stay null, and getLines builds its row objects this way.
     */
    public Prescription(String id, String medicine, String titel, String specs, String method, String dosage, String frequency) {
        this.id = id;
        this.medicine = medicine;
        this.titel = titel;
        this.specs = specs;
        this.method = method;
        this.dosage = dosage;
        this.frequency = frequency;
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

    /**
     * The width budgets are 8 for id, 35 for medicine, 15 for titel, and 20 each for method,
     * dosage and frequency. specs is not split, and the four fields outside this constructor are
     * not copied into rows. Example: a medicine that splits into 3 pieces, with every other field
     * in 1 piece, gives 3 rows, and rows 2 and 3 hold only medicine text.
     */
    public List<Prescription> getLines() {
        List<Prescription> list = new ArrayList<Prescription>();
        ArrayList<String> ids = setNum(8, id);
        ArrayList<String> medicines = setNum(35, medicine);
        ArrayList<String> titels = setNum(15, titel);
        ArrayList<String> methods = setNum(20, method);
        ArrayList<String> dosages = setNum(20, dosage);
        ArrayList<String> frequencys = setNum(20, frequency);

        List<Integer> intlist = new ArrayList<Integer>();
        int lines;
        intlist.add(ids.size());
        intlist.add(medicines.size());
        intlist.add(titels.size());
        intlist.add(methods.size());
        intlist.add(dosages.size());
        intlist.add(frequencys.size());
        // The row count is the largest of the six piece counts; when every field is null or empty,
        // each count is 0 and the returned list is empty.
        lines = Collections.max(intlist);
        for (int i = 0; i < lines; i++) {
            // An index past a field's last piece yields an empty string, so every row has all
            // seven strings set, and the fourth argument, specs, is always empty.
            list.add(new Prescription(
                    ids.size() < i + 1 ? "" : ids.get(i),
                    medicines.size() < i + 1 ? "" : medicines.get(i),
                    titels.size() < i + 1 ? "" : titels.get(i),
                    "",
                    methods.size() < i + 1 ? "" : methods.get(i),
                    dosages.size() < i + 1 ? "" : dosages.get(i),
                    frequencys.size() < i + 1 ? "" : frequencys.get(i)));
        }
        return list;
    }

    /**
     * 返回一种ArrayList<String>对象，每个String由setleng个字符组成（靠汉字长度），存储在List中
     *
     * @param setleng 每行的最大打印宽度
     * @param sname   要拆分的文本
     * @return 拆分后的各行
     */
    public static ArrayList<String> setNum(int setleng, String sname) {
        // Walks the string once, adding each character's width to leng and closing a piece when
        // the budget is exceeded or met exactly; a null input is treated as empty and yields an
        // empty list.
        int leng = 0;
        ArrayList<String> nums = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        if (sname == null) {
            sname = "";
        }
        for (int i = 0; i < sname.length(); i++) {
            // prev holds the width before this character, so the overflow branch can recover the
            // character's own width.
            int prev = leng;
            if (onelist.contains("" + sname.charAt(i))) {
                leng = leng + 1;
            } else if (twolist.contains("" + sname.charAt(i))) {
                leng = leng + 2;
            } else if (threelist.contains("" + sname.charAt(i))) {
                leng = leng + 3;
            } else if (fourlist.contains("" + sname.charAt(i))) {
                leng = leng + 4;
            } else if (PinyinUtils.isHanPrint("" + sname.charAt(i))) {
                leng = leng + 5;
            }

            // Overflow: the piece so far is emitted without this character, which starts the next
            // piece with leng set to its own width. With setleng 8 and "ab1", a gives 4, b gives 7
            // and 1 gives 10, so "ab" is emitted and the next piece starts at 3.
            if (leng > setleng) {
                nums.add("" + sb.toString());
                sb = new StringBuffer();
                sb.append("" + sname.charAt(i));
                leng = leng - prev;
            } else if (leng == setleng) {
                sb.append("" + sname.charAt(i));
                nums.add("" + sb.toString());
                sb = new StringBuffer();
                leng = 0;
            } else {
                sb.append("" + sname.charAt(i));
            }
            // The final piece is kept if it is non-empty.
            if ((i == sname.length() - 1) && sb.length() != 0) {
                nums.add(sb.toString());
            }
        }
        // The returned pieces concatenate back to the input, and the list is empty only when the
        // input is null or empty.
        return nums;
    }
}
