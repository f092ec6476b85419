/*
 * Turns a list of prescription items into fixed-width text rows, each tagged with a page number
 * and a row position within its page. getAllLine resets the shared counters and then picks either
 * the herbal-first layout or the plain item layout. Both layouts wrap the item's name,
 * specification and quantity into columns through Line, and every row they emit goes through
 * setPager. setPager advances lineIndex and pager and flags the row that opens a new page. Blank
 * items act as group separators: they raise the group number and may carry a doctor's order, which
 * is printed either inline or by addBack. Because pager, group, lineIndex and groupIdInjection are
 * static, one getAllLine run must finish before another starts, and addBack continues from
 * whatever counters the last run left.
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
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Printermecinecut80 {

    /**
     * Current page number. getAllLine sets it to 1, setPager raises it at each page break, and
     * every row stores the value setPager returns.
     */
    private static int pager;
    /**
     * Group number used in herbal-layout prefixes. getAllLineChinese sets it to 1 and raises it at
     * each blank separator. setChineseOneMedicineLine reads it directly, so it must already hold
     * the right group when that method is called.
     */
    private static int group;//分组编号
    /**
     * Comma-wrapped group ids, for example ",7,,9," for groups 7 and 9. Because the lookup
     * searches for ",7,", it cannot match group 17 or 70.
     */
    private static String groupIdInjection = "";
    /**
     * Number of herbal items that share one printed line. The buffer is flushed when it reaches
     * this size, and setChineseOneMedicineLine pads shorter buffers up to it.
     */
    private final static int MAX_NUM = 3;//一行汉方最大数码

    /*当前页内的行位置*/
    private static int lineIndex;

    /**
     * Resets lineIndex and pager so that the output starts on page 1. The group counter is reset
     * only inside the herbal path. A typeCode containing "2" anywhere, such as "2" or "12",
     * selects the herbal layout. A null typeCode throws. mHeadTotal is the number of header rows
     * that setPager reserves on the first page.
     */
    public static ArrayList<CutLine> getAllLine(List<PrescribeItemDefault> list, int mHeadTotal, String typeCode) {
        lineIndex = 0;
        pager = 1;
        if (typeCode.contains("2")) {
            return getAllLineChinese(list, mHeadTotal);
        } else {
            return getAllLineWester(list, mHeadTotal);
        }
    }

    /**
     * Plain layout. Blank items end a group, and the first item after a blank is prefixed with the
     * new group number. Items with category "0" or "1" get their column rows plus one extra usage
     * or dosage line. Categories "2" and "3" get only the column rows. Any other category adds no
     * rows but still counts toward id.
     */
    private static ArrayList<CutLine> getAllLineWester(List<PrescribeItemDefault> list, int mHeadTotal) {
        ArrayList<CutLine> arrayLine = new ArrayList<>();
        List<PrescribeItemDefault> newlyList = new ArrayList<>();
        // With printerType 3 the working list comes from GetInjectionListUtil. Otherwise the items
        // are copied in their given order.
        if (ConfigurePrinter.printerType == 3) {
            newlyList.clear();
            newlyList.addAll(GetInjectionListUtil.GetInjectionList(list));
        }else {
            newlyList.addAll(list);
        }
        // Collects the group ids of injection items, each wrapped in commas. Later group checks
        // test this string with contains.
        groupIdInjection="";
        for (int j = 0; j < newlyList.size(); j++) {
            if (newlyList.get(j).isInjection()) {
                groupIdInjection += "," + newlyList.get(j).getGroupId() + ",";
            }
        }
        // id counts the items since the last blank. groupNum starts at 1, so items before the
        // first blank belong to group 1. Example: [A, B, blank, C] prints A with "1.", B with "
        // ", and C with "2.".
        int id = 0;//组内序号
        int groupNum = 1;//组号
        for (int i = 0; i < newlyList.size(); i++) {

            PrescribeItemDefault prescribeItemDefault = newlyList.get(i);
            StringBuilder sb = new StringBuilder();

            // getIsBlank must not return null here. A blank's doctor order is wrapped at width 35.
            // Its first row is labelled 用法 when the blank's group holds an injection item and 医嘱
            // otherwise, and later rows are indented by 10 spaces. Resetting id makes the next
            // item print the raised group number.
            if (prescribeItemDefault.getIsBlank().equals("1")) {
                groupNum++;
                if (!TextUtils.isEmpty(prescribeItemDefault.getDocterOrder())) {
                    ArrayList<CellLine> docterOrderLine = new Line(35, prescribeItemDefault.getDocterOrder().replace(PrintConstants.splitnei,PrintConstants.splitTo)).getAllLine4Wrap();
                    for (int k = 0; k < docterOrderLine.size(); k++) {
                        CutLine mCutLine = new CutLine();
                        if (k == 0) {
                            if (groupIdInjection.contains("," + prescribeItemDefault.getGroupId() + ",")) {
                                mCutLine.setPrinterContent("  ◆用法:" + docterOrderLine.get(k).toString());
                            } else {
                                mCutLine.setPrinterContent("  ◆医嘱:" + docterOrderLine.get(k).toString());
                            }
                        } else {
                            mCutLine.setPrinterContent("          " + docterOrderLine.get(k).toString());
                        }
                        mCutLine.setPosition(++lineIndex);
                        mCutLine.setPager(setPager(mHeadTotal, mCutLine));
                        arrayLine.add(mCutLine);
                    }
                }
                id = 0;
                continue;
            }
            id++;
            // Only the first item of a group carries the number prefix. Later items get two spaces
            // in its place.
            if (id == 1) {
                sb.append(formatNum(groupNum));

            } else {
                sb.append("  ");
            }

            String showName, total, priceUnit, specifcations, usage, frequency;

            // Null fields become empty strings, except the total, which becomes "0". A missing
            // total with unit "盒" therefore shows "0盒".
            if (prescribeItemDefault.getShowCommodityName() == null) {
                showName = "";
            } else {
                showName = prescribeItemDefault.getShowCommodityName();//名称
            }

            if (prescribeItemDefault.getTotalNumber() == null) {
                total = "0";
            } else {
                total = prescribeItemDefault.getTotalNumber();//总量
            }

            if (prescribeItemDefault.getPriceUnit() == null) {
                priceUnit = "";
            } else {
                priceUnit = prescribeItemDefault.getPriceUnit();//单位
            }

            if (prescribeItemDefault.getSpecifcations() == null) {
                specifcations = "";
            } else {
                specifcations = prescribeItemDefault.getSpecifcations();//规格
            }

            if (prescribeItemDefault.getUsage() == null) {
                usage = "";
            } else {
                usage = prescribeItemDefault.getUsage();//用法
            }

            if (prescribeItemDefault.getFrequency() == null) {
                frequency = "";
            } else {
                frequency = prescribeItemDefault.getFrequency();//频次
            }

            String medicineNum = total + priceUnit;

            // Each field splits into as many rows as Line yields at widths 22, 11 and 7, and
            // maxSize is the number of rows the item needs. Example: a name taking 2 rows with a
            // spec and total of 1 row each gives maxSize 2. The second row then pads the spec with
            // 12 spaces and the total with 7 spaces.
            ArrayList<CellLine> showNameCellLine = new Line(22, showName).getAllLine();//显示名称按宽度截取,超出时显示多行
            ArrayList<CellLine> specifcationsCellLine = new Line(11, specifcations).getAllLine();
            ArrayList<CellLine> totalNumCellLine = new Line(7, medicineNum).getAllLine();
            int maxSize = Math.max(showNameCellLine.size(), specifcationsCellLine.size());
            maxSize = Math.max(maxSize, totalNumCellLine.size());
            prescribeItemDefault.isInjection();
            // getCommodityCategory must not return null. Categories other than "0" to "3" fall
            // through every branch, so they produce no rows.
            if (prescribeItemDefault.getCommodityCategory().equals("1") || prescribeItemDefault.getCommodityCategory().equals("0")) {
                for (int j = 0; j < maxSize; j++) {
                    if (j > 0) {
                        sb.append("    ");
                    }
                    if (showNameCellLine.size() > j) {
                        if (j == 0) {
                            sb.append("●" + showNameCellLine.get(j));
                        } else {
                            sb.append(" " + showNameCellLine.get(j));
                        }
                    } else {
                        // The 23-space pad fills the width of "●" plus a 22-wide name cell when
                        // the name has fewer rows than the other columns.
                        sb.append("                       ");
                    }
                    sb.append(" ");
                    if (specifcationsCellLine.size() > j) {
                        String spe = specifcationsCellLine.get(j).toString();
                        if (StringUtil.isEmpty(spe)) {
                            sb.append("            ");
                        } else {
                            sb.append(spe);
                        }
                    } else {
                        sb.append("            ");
                    }
                    sb.append(" ");
                    if (totalNumCellLine.size() > j) {
                        sb.append(totalNumCellLine.get(j));
                    } else {
                        sb.append("       ");
                    }
                    // Each assembled row becomes one CutLine. Replacing sb afterwards keeps the
                    // group prefix on row 0 only.
                    CutLine mCutLine = new CutLine();
                    mCutLine.setPrinterContent(sb.toString());
                    sb = new StringBuilder();
                    mCutLine.setPosition(++lineIndex);
                    mCutLine.setPager(setPager(mHeadTotal, mCutLine));
                    arrayLine.add(mCutLine);

                }
                //追加行
                if (groupIdInjection.contains("," + prescribeItemDefault.getGroupId() + ",")) {
                    String str = "";
                    if (groupIdInjection.contains("," + prescribeItemDefault.getGroupId() + ",") && !TextUtils.isEmpty(prescribeItemDefault.getDosage()) && !MoneyUtil.isZero(prescribeItemDefault.getDosage())) {
                        str = "  　　　　" + PrintApplication.context.getString(R.string.per) + prescribeItemDefault.getDosage() + "/" + prescribeItemDefault.getDosageUnit();
                    }
                    ArrayList<CellLine> docterOrderLine = new Line(44, str).getAllLine();
                    for (int k = 0; k < docterOrderLine.size(); k++) {
                        CutLine mCutLine = new CutLine();
                        mCutLine.setPrinterContent(docterOrderLine.get(k).toString());
                        mCutLine.setPosition(++lineIndex);
                        mCutLine.setPager(setPager(mHeadTotal, mCutLine));
                        arrayLine.add(mCutLine);
                    }

                } else if (!StringUtil.isBlank(usage) && !StringUtil.isBlank(frequency)
                        && !StringUtil.isBlank(prescribeItemDefault.getDosageUnit()) && !StringUtil.isBlank(prescribeItemDefault.getDosage())) {
                    String str = usage + "/" + frequency + PrintApplication.context.getString(R.string.per1) + prescribeItemDefault.getDosage() + "/" + prescribeItemDefault.getDosageUnit();
                    CutLine mCutLine = new CutLine();
                    mCutLine.setPrinterContent("  　　　　" + str);
                    sb = new StringBuilder();
                    mCutLine.setPosition(++lineIndex);
                    mCutLine.setPager(setPager(mHeadTotal, mCutLine));
                    arrayLine.add(mCutLine);
                } else {
                    sb.append("");
                }
            } else if (prescribeItemDefault.getCommodityCategory().equals("2")) {
                for (int j = 0; j < maxSize; j++) {
                    if (j > 0) {
                        sb.append("    ");
                    }
                    if (showNameCellLine.size() > j) {
                        if (j == 0) {
                            sb.append("●" + showNameCellLine.get(j));
                        } else {
                            sb.append(" " + showNameCellLine.get(j));
                        }
                    } else {
                        sb.append("                       ");
                    }
                    sb.append(" ");
                    if (specifcationsCellLine.size() > j) {
                        String spe = specifcationsCellLine.get(j).toString();
                        if (StringUtil.isEmpty(spe)) {
                            sb.append("            ");
                        } else {
                            sb.append(spe);
                        }
                    } else {
                        sb.append("            ");
                    }
                    sb.append(" ");
                    if (totalNumCellLine.size() > j) {
                        sb.append(totalNumCellLine.get(j));
                    } else {
                        sb.append("       ");
                    }
                    CutLine mCutLine = new CutLine();
                    mCutLine.setPrinterContent(sb.toString());
                    sb = new StringBuilder();
                    mCutLine.setPosition(++lineIndex);
                    mCutLine.setPager(setPager(mHeadTotal, mCutLine));
                    arrayLine.add(mCutLine);
                }
            } else if (prescribeItemDefault.getCommodityCategory().equals("3")) {
                for (int j = 0; j < maxSize; j++) {
                    if (j > 0) {
                        sb.append("    ");
                    }
                    if (showNameCellLine.size() > j) {
                        if (j == 0) {
                            sb.append("●" + showNameCellLine.get(j));
                        } else {
                            sb.append(" " + showNameCellLine.get(j));
                        }
                    } else {
                        sb.append("                       ");
                    }
                    sb.append(" ");
                    if (specifcationsCellLine.size() > j) {
                        String spe = specifcationsCellLine.get(j).toString();
                        if (StringUtil.isEmpty(spe)) {
                            sb.append("            ");
                        } else {
                            sb.append(spe);
                        }
                    } else {
                        sb.append("            ");
                    }
                    sb.append(" ");
                    if (totalNumCellLine.size() > j) {
                        sb.append(totalNumCellLine.get(j));
                    } else {
                        sb.append("       ");
                    }
                    CutLine mCutLine = new CutLine();
                    mCutLine.setPrinterContent(sb.toString());
                    sb = new StringBuilder();
                    mCutLine.setPosition(++lineIndex);
                    mCutLine.setPager(setPager(mHeadTotal, mCutLine));
                    arrayLine.add(mCutLine);
                }
            }
        }
        return arrayLine;
    }

    /**
     * Decides the page for the row just positioned at lineIndex. On page 1 the limit counts the
     * header rows: with mHeadTotal 10, rows up to lineIndex 16 stay on page 1 because 16 + 10 = 26
     * is not above 26. The 17th row breaks the page and is labelled page 2. Later pages break when
     * lineIndex passes 26. At a break, pager rises and lineIndex returns to 0, so counting
     * restarts from the next row.
     */
    private static int setPager(int mHeadTotal, CutLine cutLine) {
        // The header setting is read on every call and defaults to true when unset.
        Boolean showHead = SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true);
        if(pager == 1){
            if(lineIndex+mHeadTotal>26) {
                // When the header is shown, the breaking row is moved to position 1 and flagged to
                // start a new page. When it is hidden, the flag is cleared and the position is
                // left unchanged.
                if(showHead) {
                    cutLine.setPosition(1);
                    cutLine.setCutpage(true);
                }else {
                    cutLine.setCutpage(false);
                }
                pager++;
                lineIndex=0;
            }
        } else {
            if(lineIndex>26) {
                if(showHead){
                    cutLine.setPosition(1);
                    cutLine.setCutpage(true);
                }else {
                    cutLine.setCutpage(false);
                }
                pager++;
                lineIndex=0;
            }
        }
        return pager;
    }

    /**
     * Adds rows for a doctor order wrapped at 38. The first line is labelled 用法 when isChineses is
     * true and 医嘱 otherwise, and later lines are indented 7 spaces. The doctor order must be
     * non-null.
     */
    static void addBack(PrescribeItemDefault prescribeItemDefault, int mHeadTotal, ArrayList<CutLine> arrayLine, boolean isChineses) {
        // Rows are numbered from the shared lineIndex, so doctor-order rows interleave with item
        // rows in exactly the order the calls happen. getDocterOrder must not return null.
        ArrayList<CellLine> docterOrderLine = new Line(38, prescribeItemDefault.getDocterOrder().replace(PrintConstants.splitnei,PrintConstants.splitTo)).getAllLine4Wrap();
        for (int k = 0; k < docterOrderLine.size(); k++) {
            CutLine mCutLine = new CutLine();
            if (k == 0) {
                if (isChineses) {
                    mCutLine.setPrinterContent("  ◆用法:" + docterOrderLine.get(k).toString());
                } else {
                    mCutLine.setPrinterContent("  ◆医嘱:" + docterOrderLine.get(k).toString());
                }
            } else {
                mCutLine.setPrinterContent("       " + docterOrderLine.get(k).toString());
            }
            mCutLine.setPosition(++lineIndex);
            mCutLine.setPager(pager = setPager(mHeadTotal, mCutLine));
            arrayLine.add(mCutLine);
        }
    }

    /**
     * Herbal layout in two phases. The first loop consumes leading herbal items and blanks,
     * printing herbs three to a line through setChineseOneMedicineLine. At the first item of
     * another category it records start and breaks. The second loop prints the items from start
     * onward in columns, like the plain layout but without the "●" marker, and also gives category
     * "4" a dosage line.
     */
    private static ArrayList<CutLine> getAllLineChinese(List<PrescribeItemDefault> list, int mHeadTotal) {
        ArrayList<CutLine> arrayLine = new ArrayList<>();
        // count is the number of herbs seen in the current group since the last blank. It keeps
        // growing across flushes of the buffer, which lets setChineseOneMedicineLine tell a
        // group's first line from its later lines.
        group = 1;
        int count = 0;
        List<PrescribeItemDefault> tmpItems1 = new ArrayList<>();
        // start defaults to the list size, so the second loop does nothing when every item is
        // herbal or blank. A trailing blank is the exception, because it sets start to the last
        // index.
        int start = list.size();
        lineIndex=0;

        for (int i = 0; i < list.size(); i++) {
            PrescribeItemDefault prescribeItemDefault = list.get(i);
            if (prescribeItemDefault.getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE) || prescribeItemDefault.getIsBlank().equals("1")) {
                if (prescribeItemDefault.getIsBlank().equals("1")) {
                    // At a blank, a partly filled buffer is flushed. A full buffer was already
                    // flushed when it reached MAX_NUM.
                    if (tmpItems1.size() < MAX_NUM && tmpItems1.size() != 0) {
                        ArrayList<CutLine> lineArray = setChineseOneMedicineLine(count, tmpItems1, mHeadTotal, MAX_NUM);
                        if (lineArray != null)
                            arrayLine.addAll(lineArray);

                        tmpItems1.clear();
                    }
                    // Resetting count makes the next group's first printed line carry its group
                    // number.
                    count = 0;
                    // A blank followed by another herbal item starts a new herbal group, and its
                    // doctor order, when present, is printed now. A blank followed by anything else is skipped
                    // here. The next non-herbal item then sets start to i - 1, so the second loop
                    // handles that blank. list.get(i - 1) requires that a blank is never the first
                    // item.
                    if (i != list.size() - 1) {
                        if (PrintConstants.MEDICINE_CHINESE.equals(list.get(i + 1).getCommodityCategory())) {
                            group++;
                            if (!TextUtils.isEmpty(prescribeItemDefault.getDocterOrder())) {
                                addBack(prescribeItemDefault, mHeadTotal, arrayLine, list.get(i - 1).getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE));
                            }
                        }
                        continue;
                    } else {
                        // A trailing blank is left for the second loop, which raises group and
                        // prints its doctor order.
                        start = list.size() - 1;
                    }

                }
                // Only non-blank herbal items are buffered. A trailing blank that reaches here is
                // skipped.
                if (prescribeItemDefault.getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE) && !prescribeItemDefault.getIsBlank().equals("1")) {
                    count++;
                    tmpItems1.add(list.get(i));
                }

                // Flushes each full line of three herbs. Example: a group of 5 herbs flushes at
                // count 3, and that line starts with the group number. The remaining two flush at
                // the next blank or at the end with count 5, which is above MAX_NUM, so their line
                // starts with two spaces.
                if (tmpItems1.size() == MAX_NUM) {
                    ArrayList<CutLine> lineArray = setChineseOneMedicineLine(count, tmpItems1, mHeadTotal, MAX_NUM);
                    if (lineArray != null)
                        arrayLine.addAll(lineArray);

                    tmpItems1.clear();
                }
            } else {
                //遇到非汉方药品时结束汉方部分
                start = i != 0 ? i - 1 : 0;
                break;
            }
        }
        // Flushes herbs still buffered when the loop ended at the list end or at the break for
        // another category.
        if (tmpItems1.size() != 0) {
            ArrayList<CutLine> lineArray = setChineseOneMedicineLine(count, tmpItems1, mHeadTotal, MAX_NUM);
            if (lineArray != null)
                arrayLine.addAll(lineArray);

            tmpItems1.clear();
        }
        // id plays the same role as in the plain layout, so the first item after start or after a
        // blank gets the group prefix.
        int id = 0;
        for (int i = start; i < list.size(); i++) {


            PrescribeItemDefault prescribeItemDefault = list.get(i);
            StringBuilder sb = new StringBuilder();

            // A blank here raises group and prints its doctor order. The label is chosen by
            // whether the item before it is herbal, so i must be at least 1.
            if (prescribeItemDefault.getIsBlank().equals("1")) {
                group++;
                id = 0;
                if (!TextUtils.isEmpty(prescribeItemDefault.getDocterOrder())) {
                    addBack(prescribeItemDefault, mHeadTotal, arrayLine, list.get(i - 1).getCommodityCategory().equals(PrintConstants.MEDICINE_CHINESE));
                }
                continue;
            }

            id++;
            if (id == 1) {
                sb.append(formatNum(group));

            } else {
                sb.append("  ");
            }

            String showName, total, priceUnit, specifcations, usage, frequency;

            if (prescribeItemDefault.getShowCommodityName() == null) {
                showName = "";
            } else {
                showName = prescribeItemDefault.getShowCommodityName();//名称
            }

            if (prescribeItemDefault.getTotalNumber() == null) {
                total = "0";
            } else {
                total = prescribeItemDefault.getTotalNumber();//总量
            }
            if (prescribeItemDefault.getPriceUnit() == null) {
                priceUnit = "";
            } else {
                priceUnit = prescribeItemDefault.getPriceUnit();//单位
            }


            if (prescribeItemDefault.getSpecifcations() == null) {
                specifcations = "";
            } else {
                specifcations = prescribeItemDefault.getSpecifcations();//规格
            }

            if (prescribeItemDefault.getUsage() == null) {
                usage = "";
            } else {
                usage = prescribeItemDefault.getUsage();//用法
            }


            if (prescribeItemDefault.getFrequency() == null) {
                frequency = "";
            } else {
                frequency = prescribeItemDefault.getFrequency();//频次
            }

            String medicineNum = total + priceUnit;

            ArrayList<CellLine> showNameCellLine = new Line(22, showName).getAllLine();//显示名称按宽度截取,超出时显示多行
            ArrayList<CellLine> specifcationsCellLine = new Line(11, specifcations).getAllLine();
            ArrayList<CellLine> totalNumCellLine = new Line(7, medicineNum).getAllLine();
            int maxSize = Math.max(showNameCellLine.size(), specifcationsCellLine.size());
            maxSize = Math.max(maxSize, totalNumCellLine.size());

            // Categories "0", "1" and "4" get column rows and then, unless the item is an
            // injection, a dosage line. Missing name cells are padded with 20 spaces because no
            // "●" marker precedes the name here.
            if (prescribeItemDefault.getCommodityCategory().equals("1") ||
                    prescribeItemDefault.getCommodityCategory().equals("0") || prescribeItemDefault.getCommodityCategory().equals("4")) {
                for (int j = 0; j < maxSize; j++) {
                    if (j > 0) {
                        sb.append("    ");
                    }
                    if (showNameCellLine.size() > j) {
                        sb.append(showNameCellLine.get(j));
                    } else {
                        sb.append("                    ");
                    }
                    sb.append(" ");
                    if (specifcationsCellLine.size() > j) {
                        String spe = specifcationsCellLine.get(j).toString();
                        if (StringUtil.isEmpty(spe)) {
                            sb.append("            ");
                        } else {
                            sb.append(spe);
                        }

                    } else {
                        sb.append("            ");
                    }
                    sb.append(" ");
                    if (totalNumCellLine.size() > j) {
                        sb.append(totalNumCellLine.get(j));
                    } else {
                        sb.append("       ");
                    }
                    CutLine mCutLine = new CutLine();
                    mCutLine.setPrinterContent(sb.toString());
                    sb = new StringBuilder();
                    mCutLine.setPosition(++lineIndex);
                    mCutLine.setPager(pager = setPager(mHeadTotal, mCutLine));
                    arrayLine.add(mCutLine);

                }
                //追加行

                if (prescribeItemDefault.isInjection()) {

                    sb.append("");

                } else if (!StringUtil.isBlank(usage) && !StringUtil.isBlank(frequency)
                        && !StringUtil.isBlank(prescribeItemDefault.getDosageUnit()) && !StringUtil.isBlank(prescribeItemDefault.getDosage())) {

                    // sb was replaced after the last column row, so the line reads two spaces,
                    // then dosage and unit, then "/" and the frequency. For example, dosage "2",
                    // unit "片" and frequency "tid" give "  2片/tid".
                    StringBuilder sbd = sb.append("  ");
                    String str = prescribeItemDefault.getDosage() + prescribeItemDefault.getDosageUnit() + "/" + frequency;
                    sbd.append(str);
                    CutLine mCutLine = new CutLine();
                    mCutLine.setPrinterContent(sbd.toString());
                    sb = new StringBuilder();
                    mCutLine.setPosition(++lineIndex);
                    mCutLine.setPager(pager = setPager(mHeadTotal, mCutLine));
                    arrayLine.add(mCutLine);
                } else {
                    sb.append("");
                }
            } else if (prescribeItemDefault.getCommodityCategory().equals("2")) {
                for (int j = 0; j < maxSize; j++) {
                    if (j > 0) {
                        sb.append("    ");
                    }
                    if (showNameCellLine.size() > j) {
                        sb.append(showNameCellLine.get(j));
                    } else {
                        sb.append("                    ");
                    }
                    sb.append(" ");
                    if (specifcationsCellLine.size() > j) {
                        String spe = specifcationsCellLine.get(j).toString();
                        if (StringUtil.isEmpty(spe)) {
                            sb.append("            ");
                        } else {
                            sb.append(spe);
                        }

                    } else {
                        sb.append("            ");
                    }
                    sb.append(" ");
                    if (totalNumCellLine.size() > j) {
                        sb.append(totalNumCellLine.get(j));
                    } else {
                        sb.append("       ");
                    }
                    CutLine mCutLine = new CutLine();
                    mCutLine.setPrinterContent(sb.toString());
                    sb = new StringBuilder();
                    mCutLine.setPosition(++lineIndex);
                    mCutLine.setPager(pager = setPager(mHeadTotal, mCutLine));
                    arrayLine.add(mCutLine);
                }
            } else if (prescribeItemDefault.getCommodityCategory().equals("3")) {
                for (int j = 0; j < maxSize; j++) {
                    if (j > 0) {
                        sb.append("    ");
                    }
                    if (showNameCellLine.size() > j) {
                        sb.append(showNameCellLine.get(j));
                    } else {
                        sb.append("                    ");
                    }
                    sb.append(" ");
                    if (specifcationsCellLine.size() > j) {
                        String spe = specifcationsCellLine.get(j).toString();
                        if (StringUtil.isEmpty(spe)) {
                            sb.append("            ");
                        } else {
                            sb.append(spe);
                        }

                    } else {
                        sb.append("            ");
                    }
                    sb.append(" ");
                    if (totalNumCellLine.size() > j) {
                        sb.append(totalNumCellLine.get(j));
                    } else {
                        sb.append("       ");
                    }
                    CutLine mCutLine = new CutLine();
                    mCutLine.setPrinterContent(sb.toString());
                    sb = new StringBuilder();
                    mCutLine.setPosition(++lineIndex);
                    mCutLine.setPager(pager = setPager(mHeadTotal, mCutLine));
                    arrayLine.add(mCutLine);
                }
            }
        }
        return arrayLine;
    }

    /**
     * Lays out exactly two items side by side and returns null for any other count. Each row joins
     * the two items' cells from getallline4Item. An item with no cell left on a row is padded with
     * 20 spaces. The first item's cells are prefixed with the literal "1." when count is 1, and
     * with two spaces otherwise.
     */
    private static ArrayList<CutLine> setChineseMedicineLine(int count, List<PrescribeItemDefault> list, int mHeadTotal) {

        if (list.size() != 2) {
            return null;
        }

        ArrayList<CutLine> lineArray = new ArrayList<>();

        //逐行遍历
        StringBuilder builder = new StringBuilder();

        PrescribeItemDefault line1PrescribeItemDefault = list.get(0);//第1个药品
        PrescribeItemDefault line2PrescribeItemDefault = list.get(1);//第2个药品

        ArrayList<CellLine> line1Cell = getallline4Item(line1PrescribeItemDefault);
        ArrayList<CellLine> line2Cell = getallline4Item(line2PrescribeItemDefault);
        int maxLineSize = Math.max(line1Cell.size(), line2Cell.size());
        for (int i = 0; i < maxLineSize; i++) {
            CutLine mCutLine = new CutLine();
            // The builder is reused and cleared for each row.
            builder.delete(0, builder.length());
            if (line1Cell.size() <= i) { //超出该药品的行数时补空格
                builder.append("                    ");
            } else {
                if (count == 1) {
                    builder.append("1.");
                    builder.append(line1Cell.get(i));
                } else {
                    builder.append("  ");
                    builder.append(line1Cell.get(i));
                }
            }
            if (line2Cell.size() <= i) { //超出该药品的行数时补空格
                builder.append("                    ");
            } else {
                builder.append(line2Cell.get(i));
            }

            mCutLine.setPrinterContent(builder.toString());
            mCutLine.setPosition(++lineIndex);
            mCutLine.setPager(pager = setPager(mHeadTotal, mCutLine));
            lineArray.add(mCutLine);
        }
        return lineArray;
    }

    /*
     * 一行几个药品汉方
     *@param count 第几个汉方
     * @param list 汉方内容
     * @param mHeadTotal 头部行数
     * @param maxNum 一行最多几个汉方
     *
     * */
    private static ArrayList<CutLine> setChineseOneMedicineLine(int count, List<PrescribeItemDefault> list, int mHeadTotal, int maxNum) {

        ArrayList<CutLine> lineArray = new ArrayList<>();

        //逐行遍历
        StringBuilder builder = new StringBuilder();

        int maxLineSize = 0;//一组汉方一行显示最多的行数
        ArrayList<ArrayList<CellLine>> listAllLine = new ArrayList<>();//当前组的汉方一行显示多个行数

        // Missing slots are filled with an empty item, so every printed line has maxNum columns.
        for (int i = 0; i < maxNum; i++) {
            PrescribeItemDefault medicineDefault;
            if (i >= list.size()) {
                medicineDefault = new PrescribeItemDefault();//不足时用空药品补位
            } else {
                medicineDefault = list.get(i);
            }

            ArrayList<CellLine> lineCell = getallline4Item(medicineDefault);
            if (lineCell.size() > maxLineSize) {
                maxLineSize = lineCell.size();
            }
            listAllLine.add(lineCell);
        }

        // The first line of a 14-wide Line built from a single space serves as the blank cell for
        // a column whose item has fewer rows.
        Line mLine = new Line(14, " ");

        // Each row concatenates the maxNum columns, each followed by one space. The first column
        // is prefixed with the group number and "." only on row 0 of a group's first line, and
        // with two spaces everywhere else.
        for (int i = 0; i < maxLineSize; i++) {
            CutLine mCutLine = new CutLine();
            builder.delete(0, builder.length());
            for (int j = 0; j < listAllLine.size(); j++) {
                ArrayList<CellLine> lineCell = listAllLine.get(j);
                // A column that has run out of rows prints the blank cell. Under both values of
                // count, the i == 0 && j == 0 branch produces the same text as the plain j == 0
                // branch.
                if (lineCell.size() <= i) {
                    //超出该药品的行数时补空白
                    if (count <= maxNum) {
                        if (i == 0 && j == 0) {
                            builder.append("  ");
                            builder.append(mLine.getAllLine().get(0).toString() + " ");//后面1个空格
                        } else {
                            if (j == 0) {
                                builder.append("  ");//缩进2个空格
                                builder.append(mLine.getAllLine().get(0).toString() + " ");//后面1个空格
                            } else {
                                builder.append(mLine.getAllLine().get(0).toString() + " ");//后面1个空格
                            }

                        }
                    } else {
                        if (j == 0) {
                            builder.append("  ");//缩进2个空格
                            builder.append(mLine.getAllLine().get(0).toString() + " ");//后面1个空格
                        } else {
                            builder.append(mLine.getAllLine().get(0).toString() + " ");//后面1个空格
                        }

                    }
                } else {
                    // count <= maxNum holds only for the first flush of a group, because count is
                    // 1 to 3 there. Example: in group 2 with 4 herbs, the first line starts "2."
                    // and the second flush, with count 4, starts with two spaces.
                    if (count <= maxNum) {
                        if (i == 0 && j == 0) {
                            builder.append(group + ".");
                            builder.append(lineCell.get(i) + " ");//后面1个空格
                        } else {
                            if (j == 0) {
                                builder.append("  ");//缩进2个空格
                                builder.append(lineCell.get(i) + " ");//后面1个空格
                            } else {
                                builder.append(lineCell.get(i) + " ");//后面1个空格
                            }
                        }
                    } else {
                        if (j == 0) {
                            builder.append("  ");//缩进2个空格
                            builder.append(lineCell.get(i) + " ");//后面1个空格
                        } else {

                            builder.append(lineCell.get(i) + " ");//后面1个空格

                        }
                    }
                }
            }
            mCutLine.setPrinterContent(builder.toString());
            mCutLine.setPosition(++lineIndex);
            mCutLine.setPager(pager = setPager(mHeadTotal, mCutLine));
            lineArray.add(mCutLine);
        }
        return lineArray;
    }

    /**
     * Builds one herbal cell as the name, then "(usage)" when the trimmed usage is non-empty, then
     * a space followed by dosage and unit. Example: name 当归, usage 先煎, dosage 10, unit g gives
     * "当归(先煎) 10g". When StringUtil.chineseLength counts more than 14, every space is removed,
     * including any inside the name. The text is then wrapped at width 14.
     */
    private static ArrayList<CellLine> getallline4Item(PrescribeItemDefault item) {
        String name = item.getShowCommodityName() == null ? "" : item.getShowCommodityName();//名称
        String usage = item.getUsage() == null ? "" : item.getUsage();//用法
        String count = item.getDosage() == null ? "" : item.getDosage();//剂量
        String countUnit = item.getDosageUnit() == null ? "" : item.getDosageUnit();//剂量单位

        StringBuilder builder = new StringBuilder();
        builder.append(name);
        String content;
        if (!TextUtils.isEmpty(usage.trim())) {
            builder.append("(");
            builder.append(usage);
            builder.append(")");
        }
        content = (builder.toString() + " " + count + countUnit);
        if (StringUtil.chineseLength(content) > 14) {
            content = content.replace(" ", "");
        }
        return new Line(14, content).getAllLine();
    }

    /**
     * Returns the number followed by a dot for values below 100. For example, 7 gives "7." and 42
     * gives "42.".
     */
    private static String formatNum(int num) {
        if (num < 10) {
            return num + ".";
        } else if (num >= 10 && num < 100) {
            return String.valueOf(num) + ".";
        }
        return String.valueOf(num / 10);
    }

    /**
     * One printable row holding its text, its page, its position within the page, and whether it
     * opens a new page. setPager sets cutpage to true only on a breaking row when the header is
     * shown. Otherwise cutpage stays false.
     */
    public static  class CutLine{
        int pager;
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

        public int getPager() {
            return pager;
        }

        public void setPager(int pager) {
            this.pager = pager;
        }
    }
}
