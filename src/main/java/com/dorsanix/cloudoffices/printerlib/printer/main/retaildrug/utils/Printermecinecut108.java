/*
 * Lays out drug bill details as fixed-width text rows for a receipt printer and gives each row a
 * position and a page. getAllLine resets the two static counters and passes the items to
 * getAllLineWester. That method wraps name, specification and quantity into three columns through
 * Line and emits one CutLine per printed row. After each row advances lineIndex, setPager uses the
 * header length and a stored show-header setting to move the page and flag the row where a cut
 * falls. Because the counters are static, each build must start from getAllLine, and the returned
 * list holds the rows in print order.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.utils;

import android.text.TextUtils;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Printermecinecut108 {
    /**
     * Rows placed on the current page so far; getAllLineWester pre-increments it before each row,
     * and setPager sets it back to 0 at a page break.
     */
    private static int lineIndex;
    private static int pager;//当前打印到第几页

    /**
     * Resetting lineIndex to 0 and pager to 1 here makes positions and page numbers restart for
     * each list; headerLeng is the number of rows the header takes on page 1.
     */
    public static ArrayList<CutLine> getAllLine(List<DrugBillDetailsDTO> items, int headerLeng, String model) {
        lineIndex = 0;//当前页已打印的行数

        pager = 1;//当前打印到第几页
        return getAllLineWester(items,  headerLeng);

    }


    /**
     * Builds rows item by item in list order. The running index numbers items from 1 and is
     * advanced before the category check, so an item whose category is not 0, 1, 2 or 3 gets no
     * rows yet still uses up a number.
     */
    private static ArrayList<CutLine> getAllLineWester(List<DrugBillDetailsDTO> items ,int headerLeng) {
        ArrayList<CutLine> arrayList = new ArrayList<CutLine>();
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            DrugBillDetailsDTO item = items.get(i);
            index++;
            StringBuilder builder = new StringBuilder();
                // Only the first row of an item carries its number, e.g. index 3 puts " 3." ahead
                // of the name cell.
                builder.append(formatNum(index));
                String showCommodityName = item.getShowCommodityName() == null ? "" : item.getShowCommodityName();
                // A missing total becomes "0", so the quantity column reads e.g. "0box" rather
                // than the bare unit.
                String totalNumber = item.getTotalNumber() == null ? "0" : item.getTotalNumber();
                String priceUnit = item.getPriceUnit() == null ? "" : item.getPriceUnit();
                String specifcations = item.getSpecifcations() == null ? "" : item.getSpecifcations();
                String usage = item.getUsage() == null ? "" : item.getUsage();
                String frequency = item.getFrequency() == null ? "" : item.getFrequency();
                String number = totalNumber + priceUnit;

                 //每行占用的空格
            ArrayList<CellLine> cellLineName = new Line(30, showCommodityName).getAllLine();
            ArrayList<CellLine> cellLineSpe = new Line(17, specifcations).getAllLine();
            ArrayList<CellLine> cellLineNumber = new Line(11, number).getAllLine();
            // The item takes as many rows as its longest column: if the name splits into 3 cell
            // lines, the spec into 1 and the quantity into 2, maxLine is 3 and the shorter columns
            // are padded on the rows they lack.
            int maxLine = Math.max(cellLineName.size(), Math.max(cellLineSpe.size(), cellLineNumber.size()));


            // Categories 0 and 1 get the column rows plus an optional dosage row; a null category
            // throws NullPointerException here.
            if ( item.getCommodityCategory().equals("1") ||  item.getCommodityCategory().equals("0")) {
                for (int j = 0; j < maxLine; j++) {//一项至少占用一行
                    if (j > 0)//续行缩进
                        builder.append("    ");
                    // A column with fewer cell lines than maxLine is filled with blanks so the
                    // columns after it stay aligned.
                    if (cellLineName.size() > j)
                        builder.append(cellLineName.get(j));
                    else
                        builder.append("                             ");
                    builder.append(' ');
                    if (cellLineSpe.size() > j) {
                        String spec = cellLineSpe.get(j).toString();
                        // Only categories 0 and 1 swap an empty spec cell for 17 blanks;
                        // categories 2 and 3 append the cell as it is.
                        if (StringUtil.isEmpty(spec)) {
                            builder.append("                 ");
                        } else {
                            builder.append(spec);
                        }
                    } else
                        builder.append("                 ");
                    builder.append(' ');
                    if (cellLineNumber.size() > j)
                        builder.append(cellLineNumber.get(j));
                    else
                        builder.append("       ");
                    CutLine cutLine = new CutLine();
                    cutLine.setPrinterContent(builder.toString());

                    // A fresh builder per row keeps earlier text out; without it each row would
                    // repeat all the rows before it.
                    builder = new StringBuilder();
                    // The position is taken before setPager so the page check counts this row;
                    // setPager may then overwrite it with 1.
                    cutLine.setPosition(++lineIndex);
                    cutLine.setPager(setPager(headerLeng,cutLine));
                    arrayList.add(cutLine);
                }
                if (item.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE)) {
                } else if (item.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE_LIQUID)) {
                }
                // The dosage row is added only when usage, frequency, dosage and dosage unit are
                // all non-blank; otherwise the item ends with its column rows.
                if (StringUtil.isBlank(usage) || StringUtil.isBlank(frequency) || StringUtil.isBlank(item.getDosageUnit()) ||
                        StringUtil.isBlank(item.getDosage())) {
                    builder.append("");
                } else {
                    // Example: usage oral, frequency tid, dosage 2 and unit tablet give oral/tid,
                    // then the per1 text, then 2/tablet, printed after 12 spaces of indent.
                    String  dosage = usage + "/" + frequency + PrintApplication.context.getString(R.string.per1) + item.getDosage()+
                            "/" + item.getDosageUnit();
                    // The dosage row counts toward the page like any other row, so it can be the
                    // one that triggers a cut.
                    CutLine cutLine = new CutLine();
                    cutLine.setPrinterContent("            " +dosage);
                    builder = new StringBuilder();
                    cutLine.setPosition(++lineIndex);
                    cutLine.setPager(setPager(headerLeng,cutLine));
                    arrayList.add(cutLine);
                }
            } else if ( item.getCommodityCategory().equals("2")) {

                // Categories 2 and 3 lay out the same three columns but never add a dosage row.
                for (int j = 0; j < maxLine; j++) {//一项至少占用一行
                    if (j > 0)//续行缩进
                        builder.append("    ");
                    if (cellLineName.size() > j)
                        builder.append(cellLineName.get(j));
                    else
                        builder.append("                             ");
                    builder.append(' ');
                    if (cellLineSpe.size() > j)
                        builder.append(cellLineSpe.get(j));
                    else
                        builder.append("                 ");
                    builder.append(' ');
                    if (cellLineNumber.size() > j)
                        builder.append(cellLineNumber.get(j));
                    else
                        builder.append("       ");

                    CutLine cutLine = new CutLine();
                    cutLine.setPrinterContent(builder.toString());

                    builder = new StringBuilder();
                    cutLine.setPosition(++lineIndex);
                    cutLine.setPager(setPager(headerLeng,cutLine));
                    arrayList.add(cutLine);
                }
            } else if ( item.getCommodityCategory().equals("3")) {

                for (int j = 0; j < maxLine; j++) {//一项至少占用一行
                    if (j > 0)//续行缩进
                        builder.append("    ");
                    if (cellLineName.size() > j)
                        builder.append(cellLineName.get(j));
                    else
                        builder.append("                             ");
                    builder.append(' ');
                    if (cellLineSpe.size() > j)
                        builder.append(cellLineSpe.get(j));
                    else
                        builder.append("                 ");
                    builder.append(' ');
                    if (cellLineNumber.size() > j)
                        builder.append(cellLineNumber.get(j));
                    else
                        builder.append("       ");

                    CutLine cutLine = new CutLine();
                    cutLine.setPrinterContent(builder.toString());

                    builder = new StringBuilder();
                    cutLine.setPosition(++lineIndex);
                    cutLine.setPager(setPager(headerLeng,cutLine));
                    arrayList.add(cutLine);
                }
            }

        }
        return arrayList;
    }


    /**
     * Decides the page of a row that has just taken position lineIndex. Page 1 shares its 26 rows
     * with the header, so with headerLeng 5 the break comes at lineIndex 22 (5 + 22 > 26); later
     * pages break at lineIndex 27. The breaking row is printed before the cut, at the foot of its
     * page, and lineIndex restarts at 0.
     */
    private static int setPager(int headerLeng,CutLine cutLine) {
        // showHead comes from shared preferences and defaults to true when unset; it only decides
        // the cut flag and position of the breaking row, and the page advances either way.
        Boolean showHead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD,true);
        if (pager == 1) {
            if (headerLeng + lineIndex > 26) {
                if (showHead){
                    // With the header shown, the breaking row is renumbered to position 1 and
                    // flagged with cutpage true.
                    cutLine.setPosition(1);
                    cutLine.setCutpage(true);
                }else{
                    cutLine.setCutpage(false);
                }

                pager++;
                lineIndex = 0;
            }
        } else {
            // After page 1 the header is not counted, so a page takes 26 rows and the 27th
            // triggers the break.
            if (lineIndex > 26) {
                if (showHead){
                    cutLine.setPosition(1);
                    cutLine.setCutpage(true);
                }else{
                    cutLine.setCutpage(false);
                }
                pager++;
                lineIndex = 0;
            }
        }
        // On a break the value returned is already advanced, so with headerLeng 5 the 22nd row
        // gets pager 2, and the next row also gets position 1 once lineIndex restarts.
        return pager;
    }

    /**
     * Joins the name, two spaces, the use level with the price unit, and the usage in brackets
     * when it is not blank after trimming, then wraps at width 21; e.g. A, 2, box and oral give "A
     * 2box(oral)".
     */
    private static ArrayList<CellLine> getallline4Item(PrescribeItemDefault item) {
        StringBuilder builderName = new StringBuilder();
        String name = item.getShowCommodityName() == null ? "" : item.getShowCommodityName();
        String dosage = item.getUseLevel() == null ? "" : item.getUseLevel();
        String priceUnit = item.getPriceUnit() == null ? "" : item.getPriceUnit();
        String usage = item.getUsage() == null ? "" : item.getUsage();
        builderName.append(name);
        builderName.append("  " + dosage + priceUnit);
        if (!TextUtils.isEmpty(usage.trim())) {
            builderName.append("(");
            builderName.append(usage);
            builderName.append(")");
        }
        return new Line(21, builderName.toString()).getAllLine();
    }


    /**
     * Gives a number-and-dot prefix three characters wide below 100: 7 becomes " 7.", 42 becomes
     * "42."; from 100 on, e.g. "123.", the prefix is four characters and shifts that item's first
     * row right by one.
     */
    private static String formatNum(int i) {
        if (i < 10) {
            return " " + i + ".";
        } else if (i < 100) {
            return String.valueOf(i) + ".";
        } else {
            return String.valueOf(i) + ".";
        }
    }
    /**
     * One printed row: its text, its position on the page, its page number, and whether a page cut
     * is flagged on it; cutpage stays false unless setPager sets it.
     */
    public static class CutLine {

        boolean cutpage = false;
        String printerContent;
        int position;
        int pager;

        public CutLine() {

        }

        public CutLine(String printerContent) {
            this.printerContent = printerContent;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getPrinterContent() {
            return printerContent;
        }

        public void setPrinterContent(String printerContent) {
            this.printerContent = printerContent;
        }

        public boolean isCutpage() {
            return cutpage;
        }

        public void setCutpage(boolean cutpage) {
            this.cutpage = cutpage;
        }

        public int getPager() {
            return pager;
        }

        public void setPager(int pager) {
            this.pager = pager;
        }
    }
}
