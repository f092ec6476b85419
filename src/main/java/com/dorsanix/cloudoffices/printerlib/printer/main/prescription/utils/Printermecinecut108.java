/*
 * Turns a prescription's item list into fixed-width text rows for a printer. Each row is a CutLine
 * carrying its text, its row position on the page and its page number. getAllLine resets the
 * shared page counters and picks a Western or a Chinese layout; both walk the items in order,
 * treat items flagged blank as doctor-order rows that close a numbered group, and lay out each
 * medicine as wrapped name, specification and amount columns. The Chinese layout first packs a
 * leading run of herbs four to a row through setChineseOneMedicineLine, then hands the rest to the
 * column layout. Every row passes through setPager, which counts rows in static fields and starts
 * a new page past 26 rows, so builds share that state and must not overlap.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.utils;

import android.text.TextUtils;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.ConfigurePrinter;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All state lives in static fields shared by every call, and the row builders read and write
 * lineCount and pager directly as they add rows.
 */
public class Printermecinecut108 {
    /**
     * Current page number while rows are built; getAllLine sets it to 1 and only setPager advances
     * it.
     */
    private static int pager;
    /**
     * Rows counted on the current page; each new row pre-increments it to get its position, and
     * setPager sets it back to 0 when it starts a new page.
     */
    private static int lineCount;
    /**
     * Group ids of every injection item, each wrapped in commas and joined together. Lookups test
     * contains with the id wrapped in commas the same way.
     */
    private static String groupIdInjection = "";
    /**
     * Herbs per row in the Chinese layout's first pass; setChineseOneMedicineLine always draws
     * this many columns, blank ones included.
     */
    private static final int MAX_NUM = 4;
    /**
     * Group number for the Chinese layout, set to 1 in getAllLineChinese, raised at order rows
     * that start a new group, and read directly by setChineseOneMedicineLine for its row prefix.
     */
    private static int group;

    /**
     * One printable row: position is its row number on its page, pager is its page number, and
     * cutpage is set true only on a row that opens a new page while the page title is shown.
     */
    public static class CutLine {
        int position;
        boolean cutpage = false;
        String printerContent;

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

        int pager;

        public int getPager() {
            return pager;
        }

        public void setPager(int pager) {
            this.pager = pager;
        }
    }

    /**
     * prescriptionFlag must not be null. Any flag containing "2" selects the Chinese layout, and
     * every other flag selects the Western layout. start is the number of rows already used on the
     * first page.
     */
    public static ArrayList<CutLine> getAllLine(List<PrescribeItemDefault> cimlist,int start,String prescriptionFlag) {
        // Both counters are static, so they are reset here before either layout appends rows;
        // getAllLineChinese itself resets lineCount but not pager.
        lineCount = 0;
        pager = 1;
        if (prescriptionFlag.contains("2")) {
            return getAllLineChinese(cimlist,start);
        } else {
            return getAllLineWester(cimlist,start);
        }

    }

    /**
     * Western layout: the first medicine of a group carries its number from formatNum and later
     * ones three spaces, and each order row ends the group and prints its wrapped text. Example:
     * items A, B, order, C give prefixes " 1.", three spaces, then " 2." for C.
     */
    private static ArrayList<CutLine> getAllLineWester(List<PrescribeItemDefault> prescribeItemDefaultsSource,int start) {
        ArrayList<CutLine> results = new ArrayList<>();
        List<PrescribeItemDefault> prescribeItemDefaults = new ArrayList<>();
        // Printer type 3 prints from the list GetInjectionListUtil builds from the source; other
        // printer types print the source items as given.
        if (ConfigurePrinter.printerType == 3) {
            prescribeItemDefaults.clear();
            prescribeItemDefaults.addAll(GetInjectionListUtil.GetInjectionList(prescribeItemDefaultsSource));
        } else {
            prescribeItemDefaults.addAll(prescribeItemDefaultsSource);
        }
        // Rebuilt for each call before the row loop, so any item can test its group against
        // injection items anywhere in the list, before or after it. Example: group ids 12 and 3
        // give ",12,,3,", which holds ",3," but not ",2,".
        groupIdInjection = "";
        for (int i = 0; i < prescribeItemDefaults.size(); i++) {
            if (prescribeItemDefaults.get(i).isInjection()) {
                groupIdInjection += "," + prescribeItemDefaults.get(i).getGroupId() + ",";
            }
        }
        int num = 0;
        int groupNum = 1;
        for (int i = 0; i < prescribeItemDefaults.size(); i++) {
            PrescribeItemDefault prescribeItemDefault = prescribeItemDefaults.get(i);
            StringBuilder builder = new StringBuilder();
            // getIsBlank must not be null; "1" marks an order row, which opens the next group and
            // resets num so the next medicine gets the new number.
            if (prescribeItemDefault.getIsBlank().equals("1")) {//医嘱
                groupNum++;
                num = 0;
                if (!TextUtils.isEmpty(prescribeItemDefault.getDocterOrder())) {
                    // Order text is wrapped at 54 after splitnei separators become splitTo; the
                    // first wrapped line gets the usage label when the group holds an injection,
                    // otherwise the order label, and later lines a ten-space indent.
                    ArrayList<CellLine> cellLines = new Line(54, prescribeItemDefault.getDocterOrder().replace(PrintConstants.splitnei, PrintConstants.splitTo)).getAllLine4Wrap();
                    for (int j = 0; j < cellLines.size(); j++) {
                        CutLine cutLine = new CutLine();

                        if (j == 0) {
                            if (groupIdInjection.contains("," + prescribeItemDefault.getGroupId() + ",")) {
                                cutLine.setPrinterContent("  ◆用法:" + cellLines.get(j).toString());
                            } else {
                                cutLine.setPrinterContent("  ◆医嘱:" + cellLines.get(j).toString());
                            }
                        } else {
                            cutLine.setPrinterContent("          " + cellLines.get(j).toString());
                        }
                        // The position is the next row count; setPager may move the row to
                        // position 1 and sets lineCount back to 0 when this row opens a new page.
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(setPager(start,cutLine));
                        results.add(cutLine);
                    }
                }
            } else {//西药

                // num counts medicines since the last order row, so only the first gets the group
                // number; the prefix goes into builder and therefore lands at the front of the
                // first column row.
                num++;
                if (num == 1) {

                    builder.append(formatNum(groupNum));
                } else {
                    builder.append("   ");
                }


                // Null fields become empty, or "0" for the total, so the column wrapping never
                // sees null.
                String name = prescribeItemDefault.getShowCommodityName() == null ? "" : prescribeItemDefault.getShowCommodityName();
                String total = prescribeItemDefault.getTotalNumber() == null ? "0" : prescribeItemDefault.getTotalNumber();
                String unit = prescribeItemDefault.getPriceUnit() == null ? "" : prescribeItemDefault.getPriceUnit();
                String specifcation = prescribeItemDefault.getSpecifcations() == null ? "" : prescribeItemDefault.getSpecifcations();
                String usage = prescribeItemDefault.getUsage() == null ? "" : prescribeItemDefault.getUsage();
                String frequency = prescribeItemDefault.getFrequency() == null ? "" : prescribeItemDefault.getFrequency();
                String amount = total + unit;

                // Each column is wrapped to its own width (30, 17, 11) and the item takes as many
                // rows as its longest column; columns that run out early are padded with spaces on
                // later rows.
                ArrayList<CellLine> nameL = new Line(30, name).getAllLine();
                ArrayList<CellLine> specL = new Line(17, specifcation).getAllLine();
                ArrayList<CellLine> totalL = new Line(11, amount).getAllLine();

                int maxSize = Math.max(nameL.size(), Math.max(specL.size(), totalL.size()));

                // With printer type 3 the first non-injection medicine ends the whole build: rows
                // made so far are returned and the rest of the list is not printed.
                if (ConfigurePrinter.printerType == 3 && !prescribeItemDefault.isInjection()) {
                    return results;
                }
                // getCommodityCategory must not be null here. Categories 0 and 1 get a bullet on
                // the first name row, a five-space indent on later rows and possibly a dosage row;
                // categories 2 and 3 get only column rows; any other category prints nothing yet
                // still counts in num.
                if (prescribeItemDefault.getCommodityCategory().equals("1") || prescribeItemDefault.getCommodityCategory().equals("0")) {

                    // Row t joins the t-th wrapped line of each column; builder is replaced after
                    // each row so the group prefix only appears on the first row.
                    for (int t = 0; t < maxSize; t++) {
                        if (t > 0) {
                            builder.append("     ");
                        }
                        if (nameL.size() > t) {
                            if (t == 0) {
                                builder.append("●" + nameL.get(t));
                            } else {
                                builder.append("" + nameL.get(t));
                            }
                        } else {
                            builder.append("                             ");
                        }
                        builder.append(" ");

                        if (specL.size() > t) {
                            builder.append(specL.get(t));
                        } else
                            builder.append("               ");
                        builder.append(" ");
                        if (totalL.size() > t) {
                            builder.append(totalL.get(t));
                        } else
                            builder.append("       ");

                        //一类字符串作换行
                        CutLine cutLine = new CutLine();

                        cutLine.setPrinterContent(builder.toString());
                        builder = new StringBuilder();
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(setPager(start,cutLine));
                        results.add(cutLine);
                    }

                    // An item whose group holds an injection gets a dosage line, the per resource
                    // text with dosage '/' unit, wrapped at 44, in place of the usage and
                    // frequency line.
                    if (groupIdInjection.contains("," + prescribeItemDefault.getGroupId() + ",")) {
                        StringBuilder dosage = new StringBuilder(PrintApplication.context.getString(R.string.per));
                        dosage.append(prescribeItemDefault.getDosage()).append("/").append(prescribeItemDefault.getDosageUnit());
                        String injectionDoc = "  　　　　" + dosage;
                        ArrayList<CellLine> injectionLines = new Line(44, injectionDoc).getAllLine();
                        for (CellLine line : injectionLines) {
                            CutLine cutLine = new CutLine();
                            cutLine.setPrinterContent( line.toString());
                            cutLine.setPosition(++lineCount);
                            cutLine.setPager(setPager(start,cutLine));
                            results.add(cutLine);
                        }
                    } else if (StringUtil.isBlank(usage) || StringUtil.isBlank(frequency) || StringUtil.isBlank(prescribeItemDefault.getDosageUnit())||StringUtil.isBlank(prescribeItemDefault.getDosage())) {
                        // If usage, frequency, dosage or dosage unit is blank, no dosage row is
                        // printed; this append adds nothing.
                        builder.append("");
                    } else {
                        // Dosage row text is usage, '/', frequency, the per1 resource text,
                        // dosage, '/', dosage unit, after two spaces and four full-width spaces.
                        StringBuilder dosage = new StringBuilder(usage);
                        dosage.append("/").append(frequency).append(PrintApplication.context.getString(R.string.per1)).append(prescribeItemDefault.getDosage()).append("/").append(prescribeItemDefault.getDosageUnit());
                        CutLine cutLine = new CutLine();
                        cutLine.setPrinterContent("  　　　　" + dosage);
                        builder = new StringBuilder();
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(setPager(start,cutLine));
                        results.add(cutLine);
                    }

                } else if (prescribeItemDefault.getCommodityCategory().equals("2")) {
                    // Same column rows as categories 0 and 1, but continuation name lines start
                    // with a four-space indent and a full-width space instead of five spaces, and
                    // no dosage row follows.
                    for (int t = 0; t < maxSize; t++) {
                        if (t > 0) {
                            builder.append("    ");
                        }
                        if (nameL.size() > t) {
                            if (t == 0) {
                                builder.append("●" + nameL.get(t));
                            } else {
                                builder.append("　" + nameL.get(t));
                            }
                        } else {
                            builder.append("                             ");
                        }
                        builder.append(" ");

                        if (specL.size() > t) {
                            builder.append(specL.get(t));
                        } else
                            builder.append("               ");
                        builder.append(" ");
                        if (totalL.size() > t) {
                            builder.append(totalL.get(t));
                        } else
                            builder.append("       ");

                        //一类字符串作换行
                        CutLine cutLine = new CutLine();

                        cutLine.setPrinterContent(builder.toString());
                        builder = new StringBuilder();
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(setPager(start,cutLine));
                        results.add(cutLine);
                    }
                } else if (prescribeItemDefault.getCommodityCategory().equals("3")) {
                    // Category 3 rows are built exactly like category 2 rows.
                    for (int t = 0; t < maxSize; t++) {
                        if (t > 0) {
                            builder.append("    ");
                        }
                        if (nameL.size() > t) {
                            if (t == 0) {
                                builder.append("●" + nameL.get(t));
                            } else {
                                builder.append("　" + nameL.get(t));
                            }
                        } else {
                            builder.append("                             ");
                        }
                        builder.append(" ");

                        if (specL.size() > t) {
                            builder.append(specL.get(t));
                        } else
                            builder.append("               ");
                        builder.append(" ");
                        if (totalL.size() > t) {
                            builder.append(totalL.get(t));
                        } else
                            builder.append("       ");

                        //一类字符串作换行
                        CutLine cutLine = new CutLine();

                        cutLine.setPrinterContent(builder.toString());
                        builder = new StringBuilder();
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(setPager(start,cutLine));
                        results.add(cutLine);
                    }
                }
            }


        }
        return results;
    }

    /**
     * Decides the page of the row just numbered by lineCount and returns the current page. On page
     * 1 the start rows count too, so with start 5 the row whose lineCount becomes 22 (22 + 5 > 26)
     * opens page 2; on later pages the break comes when lineCount reaches 27. On a break the page
     * advances and lineCount returns to 0, so the next row is numbered 1.
     */
    private static int setPager(int start, CutLine cutLine) {
        // The SHOWHEAD preference, default true, decides whether a breaking row is moved to
        // position 1 and flagged with cutpage; otherwise it keeps its position and cutpage stays
        // false.
        Boolean isPrintTitle = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        if (pager == 1) {
            if (lineCount + start > 26) {
                if (isPrintTitle) {
                    cutLine.setPosition(1);
                    cutLine.setCutpage(true);
                } else {
                    cutLine.setCutpage(false);
                }
                pager++;
                lineCount = 0;
            }
        } else {
            if (lineCount > 26) {
                if (isPrintTitle) {
                    cutLine.setPosition(1);
                    cutLine.setCutpage(true);
                } else {
                    cutLine.setCutpage(false);
                }
                pager++;
                lineCount = 0;
            }
        }
        return pager;
    }


    /**
     * Adds rows for an order's text wrapped at 50. The first line is labelled usage when isUsage is
     * true. getDocterOrder must not be null, so callers check it first.
     */
    static void addBack(PrescribeItemDefault node, int start, ArrayList<CutLine> results,boolean isUsage) {
        ArrayList<CellLine> cellLines = new Line(50, node.getDocterOrder().replace(PrintConstants.splitnei, PrintConstants.splitTo)).getAllLine4Wrap();
        for (int j = 0; j < cellLines.size(); j++) {
            CutLine cutLine = new CutLine();
            if (j == 0) {
                if (isUsage) {
                    cutLine.setPrinterContent("  ◆用法:" + cellLines.get(j).toString());
                } else {
                    cutLine.setPrinterContent("  ◆医嘱:" + cellLines.get(j).toString());
                }
            } else {
                cutLine.setPrinterContent("          " + cellLines.get(j).toString());
            }
            // Rows continue the static lineCount, so order rows are numbered and paged together
            // with the medicine rows around them.
            cutLine.setPosition(++lineCount);
            cutLine.setPager(pager = setPager(start,cutLine));
            results.add(cutLine);
        }
    }

    /**
     * Two passes share results and the static group counter: the first packs leading herbs four
     * per row, grouped by order rows, and the second lays out everything from restStart onward in
     * columns like the Western layout but without bullets.
     */
    public static ArrayList<CutLine> getAllLineChinese(List<PrescribeItemDefault> cimlist,int start) {
        ArrayList<CutLine> results = new ArrayList<CutLine>();
        group = 1;
        // Herbs counted in the current group; it is not reset when a full row of four is flushed,
        // so a value above MAX_NUM tells setChineseOneMedicineLine the row continues a group and
        // gets no number. Example: six herbs give a numbered first row (count 4) and an unnumbered
        // second row (count 6).
        int group4one = 0;
        lineCount = 0;
        // Herbs waiting for the current packed row, never more than MAX_NUM.
        List<PrescribeItemDefault> line = new ArrayList<>();
        // index where the second part starts
        int restStart = cimlist.size();
        //第一部分 中药一行打印
        for(int i=0; i < cimlist.size(); i++){
            // The first pass runs only while items are herbs or order rows; the first item of any
            // other kind ends it.
            PrescribeItemDefault cim = cimlist.get(i);
            // An order row flushes a partial row of one to three items. A partial row left when
            // the run ends is flushed after this loop.
            if(cim.getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE)||cim.getIsBlank().equals("1")){
                if(cim.getIsBlank().equals("1")){
                    if(line.size()<MAX_NUM&&line.size()!=0){
                        //最后一个4个一行
                        ArrayList<CutLine> lines = setChineseOneMedicineLine(group4one, line, start,MAX_NUM);
                        if (lines != null) {
                            results.addAll(lines);
                        }
                        line.clear();
                    }
                    // An order row that is not last closes the group here only when a herb
                    // follows: group advances and its text prints, labelled usage if a herb
                    // precedes it. When a non-herb follows, the next step breaks with restStart at
                    // this order row, so the second pass prints it.
                    if(i!=(cimlist.size()-1)){
                        if(PrintConstants.MEDICINE_CHINESE.equals(cimlist.get(i+1).getCommodityCategory())){
                            group++;
                            if (!StringUtil.isEmpty(cim.getDocterOrder())) {
                                addBack(cim, start, results,cimlist.get(i-1).getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE));
                            }
                        }
                        group4one = 0;
                        continue;
                    }
                    // A last order row is left to the second pass, which starts at it, advances
                    // group and prints its text.
                    restStart = cimlist.size() - 1;
                    group4one = 0;
                }
                // Only herbs fill the packed row; an order row that reaches this point adds
                // nothing.
                if(cim.getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE) && !cim.getIsBlank().equals("1")){
                    group4one++;
                    line.add(cimlist.get(i));
                }
                // A full row of four is flushed at once, without waiting for an order row.
                if(line.size()==MAX_NUM){
                    //4个一行
                    ArrayList<CutLine> lines = setChineseOneMedicineLine(group4one, line, start,MAX_NUM);
                    if (lines != null) {
                        results.addAll(lines);
                    }
                    line.clear();
                }
                continue;
            }else{
                // The second pass starts at the item just before the first non-herb, which is the
                // preceding order row when one sits there, or at 0 when the non-herb is first.
                restStart = i != 0 ? i - 1 : 0;
                break;
            }
        }
        // Flushes herbs still waiting when the first pass ends, whether by break or by the end of
        // the list.
        if(line.size()!=0){
            ArrayList<CutLine> lines = setChineseOneMedicineLine(group4one, line, start,MAX_NUM);
            if (lines != null) {
                results.addAll(lines);
            }
            line.clear();
        }
        // num counts items since the last order row, so only the first item of a group gets
        // formatNum(group); group continues from the first pass.
        int num = 0;
        for (int j = restStart; j < cimlist.size(); j++) {
            PrescribeItemDefault prescribeItemDefault = cimlist.get(j);
            StringBuilder builder = new StringBuilder();
            // Each order row here advances group and prints its text, labelled usage when the item
            // just before it is a herb.
            if (prescribeItemDefault.getIsBlank().equals("1")) {//医嘱
                group++;
                num = 0;
                if (!StringUtil.isEmpty(prescribeItemDefault.getDocterOrder())) {
                    addBack(prescribeItemDefault, start, results,cimlist.get(j-1).getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE));
                }

            } else {
                num++;
                if (num == 1) {

                    builder.append(formatNum(group));
                } else {
                    // Later items in a group get a full-width space and a space in place of the
                    // number.
                    builder.append("　 ");
                }


                String name = prescribeItemDefault.getShowCommodityName() == null ? "" : prescribeItemDefault.getShowCommodityName();
                String total = prescribeItemDefault.getTotalNumber() == null ? "0" : prescribeItemDefault.getTotalNumber();
                String unit = prescribeItemDefault.getPriceUnit() == null ? "" : prescribeItemDefault.getPriceUnit();
                String specifcation = prescribeItemDefault.getSpecifcations() == null ? "" : prescribeItemDefault.getSpecifcations();
                String usage = prescribeItemDefault.getUsage() == null ? "" : prescribeItemDefault.getUsage();
                String frequency = prescribeItemDefault.getFrequency() == null ? "" : prescribeItemDefault.getFrequency();

                String amount = total + unit;

                ArrayList<CellLine> nameL = new Line(30, name).getAllLine();
                ArrayList<CellLine> specL = new Line(17, specifcation).getAllLine();
                ArrayList<CellLine> totalL = new Line(11, amount).getAllLine();

                int maxSize = Math.max(nameL.size(), Math.max(specL.size(), totalL.size()));

                // Categories 0 and 1 get column rows and, unless the item is an injection or a
                // needed field is blank, a dosage row; categories 2 and 3 get only column rows;
                // others print nothing.
                if (prescribeItemDefault.getCommodityCategory().equals("1") || prescribeItemDefault.getCommodityCategory().equals("0")) {
                    for (int t = 0; t < maxSize; t++) {
                        if (t > 0) {
                            builder.append("    ");
                        }
                        if (nameL.size() > t) {
                            builder.append(nameL.get(t));
                        } else {
                            builder.append("                             ");
                        }
                        builder.append(" ");

                        if (specL.size() > t) {
                            builder.append(specL.get(t));
                        } else
                            builder.append("               ");
                        builder.append(" ");
                        if (totalL.size() > t) {
                            builder.append(totalL.get(t));
                        } else
                            builder.append("       ");

                        //一类字符串作换行
                        CutLine cutLine = new CutLine();

                        cutLine.setPrinterContent(builder.toString());
                        builder = new StringBuilder();
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(pager = setPager(start,cutLine));
                        results.add(cutLine);
                    }
                    // Injection items get no dosage row in this layout.
                    if (prescribeItemDefault.isInjection()) {
                        builder.append("");
                    } else if (StringUtil.isBlank(usage) || StringUtil.isBlank(frequency)
                            || StringUtil.isBlank(prescribeItemDefault.getDosageUnit())|| StringUtil.isBlank(prescribeItemDefault.getDosage())) {
                        builder.append("");
                    } else {
                        // The dosage row order differs from the Western one: usage, the per1 text,
                        // dosage and unit joined, then '/' and frequency, after two spaces;
                        // builder is empty at this point.
                        StringBuilder dosage = new StringBuilder(usage);
                        dosage.append(PrintApplication.context.getString(R.string.per1) ).append(prescribeItemDefault.getDosage()).append(prescribeItemDefault.getDosageUnit())
                                .append("/").append(frequency);
                        CutLine cutLine = new CutLine();
                        cutLine.setPrinterContent(builder.append("  ").append(dosage).toString());
                        builder = new StringBuilder();
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(pager = setPager(start,cutLine));
                        results.add(cutLine);
                    }

                } else if (prescribeItemDefault.getCommodityCategory().equals("2")) {
                    // Categories 2 and 3 build the same column rows as 0 and 1, without a dosage
                    // row.
                    for (int t = 0; t < maxSize; t++) {
                        if (t > 0) {
                            builder.append("    ");
                        }
                        if (nameL.size() > t) {
                            builder.append(nameL.get(t));
                        } else {
                            builder.append("                             ");
                        }
                        builder.append(" ");

                        if (specL.size() > t) {
                            builder.append(specL.get(t));
                        } else
                            builder.append("               ");
                        builder.append(" ");
                        if (totalL.size() > t) {
                            builder.append(totalL.get(t));
                        } else
                            builder.append("       ");

                        //一类字符串作换行
                        CutLine cutLine = new CutLine();

                        cutLine.setPrinterContent(builder.toString());
                        builder = new StringBuilder();
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(pager = setPager(start,cutLine));
                        results.add(cutLine);
                    }
                } else if (prescribeItemDefault.getCommodityCategory().equals("3")) {
                    for (int t = 0; t < maxSize; t++) {
                        if (t > 0) {
                            builder.append("    ");
                        }
                        if (nameL.size() > t) {
                            builder.append(nameL.get(t));
                        } else {
                            builder.append("                             ");
                        }
                        builder.append(" ");

                        if (specL.size() > t) {
                            builder.append(specL.get(t));
                        } else
                            builder.append("               ");
                        builder.append(" ");
                        if (totalL.size() > t) {
                            builder.append(totalL.get(t));
                        } else
                            builder.append("       ");

                        //一类字符串作换行
                        CutLine cutLine = new CutLine();

                        cutLine.setPrinterContent(builder.toString());
                        builder = new StringBuilder();
                        cutLine.setPosition(++lineCount);
                        cutLine.setPager(pager = setPager(start,cutLine));
                        results.add(cutLine);
                    }
                }
            }
        }
        return results;
    }

    /**
     * Lays out up to maxNum herbs side by side. Each is wrapped to 14 by getallline4Item, missing
     * slots are filled from an empty PrescribeItemDefault so there are always maxNum columns, and
     * the row count is the tallest column's. The number prefix comes from the static group field.
     */
    private static ArrayList<CutLine> setChineseOneMedicineLine(int group4one,List<PrescribeItemDefault> medicines,int start, int maxNum) {
        ArrayList<CutLine> results = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        ArrayList<ArrayList<CellLine>> alllines = new ArrayList<ArrayList<CellLine>>();
        PrescribeItemDefault medicine;
        int maxSize = 0;
        for (int i = 0; i < maxNum; i++) {
            if (i >= medicines.size()) {
                medicine = new PrescribeItemDefault();
            } else {
                medicine = medicines.get(i);
            }

            ArrayList<CellLine> lines4item = getallline4Item(medicine);
            if (lines4item.size() > maxSize) {
                maxSize = lines4item.size();
            }
            alllines.add(lines4item);
        }

        // The first wrapped line of a single space serves as the blank cell for columns that have
        // run out of lines.
        ArrayList<CellLine> spaces = new Line(14, " ").getAllLine();

        for (int t = 0; t < maxSize; t++) {
            CutLine cutLine = new CutLine();
            // builder is reused for every row, so it is emptied first.
            builder.delete(0, builder.length());

            for (int i = 0; i < alllines.size(); i++) {
                ArrayList<CellLine> line = alllines.get(i);
                // A column with no line at row t gets the blank cell; the first column also gets
                // "group." on row 0 when group4one is at most maxNum, otherwise a two-space
                // indent.
                if (line.size() <= t) {
                    if (group4one <= maxNum) {
                        if (t == 0 && i == 0) {
                            builder.append(group);
                            builder.append(".");
                            builder.append(spaces.get(0).toString() + " ");
                        } else if (i == 0) {
                            builder.append("  ");
                            builder.append(spaces.get(0).toString() + " ");
                        } else {
                            builder.append(spaces.get(0).toString() + " ");
                        }
                    } else {
                        if (i == 0) {
                            builder.append("  ");
                            builder.append(spaces.get(0).toString() + " ");
                        } else {
                            builder.append(spaces.get(0).toString() + " ");
                        }
                    }

                } else {
                    // A column with text at row t: the first column gets a space and "group." on
                    // row 0 of a numbered row, else a full-width space and a space; other columns
                    // just append their text and a space.
                    if (group4one <= maxNum) {
                        if (t == 0 && i == 0) {
                            builder.append(" ");
                            builder.append(group);
                            builder.append(".");
                            builder.append(line.get(t));
                            builder.append(" ");
                        } else if (i == 0) {
                            builder.append("　 ");
                            builder.append(line.get(t));
                            builder.append(" ");
                        } else {
                            builder.append(line.get(t));
                            builder.append(" ");
                        }
                    } else {
                        if (i == 0) {
                            builder.append("　 ");
                            builder.append(line.get(t));
                            builder.append(" ");
                        } else {
                            builder.append(line.get(t));
                            builder.append(" ");
                        }
                    }

                }
            }
            cutLine.setPrinterContent(builder.toString());
            // Each packed row takes the next lineCount and goes through setPager like any other
            // row.
            cutLine.setPosition(++lineCount);
            cutLine.setPager(pager = setPager(start,cutLine));
            results.add(cutLine);
        }
        return results;
    }

    /**
     * Cell text is the name, the usage in parentheses when it is not blank, a space, then dosage
     * and unit, wrapped at 14. Example: name A, usage x, dosage 10, unit g give "A(x) 10g".
     */
    private static ArrayList<CellLine> getallline4Item(PrescribeItemDefault medicine) {
        StringBuilder builder = new StringBuilder();
        String name = medicine.getShowCommodityName() == null ? "" : medicine.getShowCommodityName();
        String dosage = medicine.getDosage() == null ? "" : medicine.getDosage();
        String dosageUnit = medicine.getDosageUnit() == null ? "" : medicine.getDosageUnit();
        String usage = medicine.getUsage() == null ? "" : medicine.getUsage();

        builder.append(name);

        if (!StringUtil.isEmpty(usage.trim())) {
            builder.append("(");
            builder.append(usage);
            builder.append(")");
        }

        builder.append(" " + dosage + dosageUnit);

        return new Line(14, builder.toString()).getAllLine();
    }

    /**
     * Group number prefix: 7 gives " 7.", 42 gives "42.", and from 100 on the number divided by
     * ten with no dot, so 123 gives "12".
     */
    private static String formatNum(int num) {
        if (num < 10) {
            return " " + num + ".";
        } else if (num < 100) {
            return String.valueOf(num) + ".";
        } else
            return String.valueOf(num / 10);
    }
}
