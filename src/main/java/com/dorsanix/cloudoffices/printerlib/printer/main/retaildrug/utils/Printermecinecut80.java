/*
 * Turns retail bill items into numbered receipt lines of three fixed-width columns and tags each
 * line with its position and page. getAllLine resets the two static counters. For each item of
 * category 0 to 3 it wraps name, spec and quantity, emits as many lines as the longest column, and
 * for categories 0 and 1 may add a usage line. Every line goes through addLine, which bumps
 * lineIndex and asks setPager whether the page has overflowed. The counters are static and shared,
 * so each call restarts the count for its own receipt.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.utils;

import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.PrintConstants;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.CellLine;
import com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.bluetable.Line;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.android.broker.component.utils.SharedPreferencesUtil;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 80mm 零售小票的药品行：名称 22、规格 11、数量 7 个字符宽的三列，按每页 26 行分页
 * （版式同 Printermecinecut108 的 110mm 小票）
 */
public class Printermecinecut80 {
    private static int lineIndex;//当前页已打印的行数
    private static int pager;//当前打印到第几页

    public static ArrayList<CutLine> getAllLine(List<DrugBillDetailsDTO> items, int headerLeng, String model) {
        // Resetting here makes every receipt start on page 1 with no lines used.
        lineIndex = 0;
        pager = 1;
        ArrayList<CutLine> arrayList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DrugBillDetailsDTO item = items.get(i);
            String category = item.getCommodityCategory();
            // Skipped items still use up their index, so the printed numbers come from i + 1 and
            // can jump. For example, the rows are numbered 1 and 3 when the second item has
            // category "4".
            if (!category.equals("0") && !category.equals("1") && !category.equals("2") && !category.equals("3")) {
                continue;
            }
            // An empty quantity prints as 0, and the unit follows with no separator: quantity ""
            // with unit "box" gives "0box".
            String number = (StringUtil.isEmpty(item.getTotalNumber()) ? "0" : item.getTotalNumber()) + item.getPriceUnit();
            ArrayList<CellLine> cellLineName = new Line(22, item.getShowCommodityName()).getAllLine();
            ArrayList<CellLine> cellLineSpe = new Line(11, item.getSpecifcations()).getAllLine();
            ArrayList<CellLine> cellLineNumber = new Line(7, number).getAllLine();
            // The outer max with 1 keeps one line even when all three texts are empty and wrap to
            // no cells.
            int maxLine = Math.max(1, Math.max(cellLineName.size(), Math.max(cellLineSpe.size(), cellLineNumber.size())));
            for (int j = 0; j < maxLine; j++) {//一项至少占用一行
                // formatNum gives 3 characters for numbers below 100, the same width as the
                // continuation indent, so the columns line up.
                StringBuilder builder = new StringBuilder(j == 0 ? formatNum(i + 1) : "   ");//续行缩进
                // The blank fillers are 22, 11 and 7 spaces, the widths of the three columns, so a
                // column that has run out of cells keeps the later ones aligned. A full row is 3 +
                // 22 + 1 + 11 + 1 + 7 = 45 character widths.
                builder.append(cellLineName.size() > j ? cellLineName.get(j).toString() : "                      ");
                builder.append(' ');
                builder.append(cellLineSpe.size() > j ? cellLineSpe.get(j).toString() : "           ");
                builder.append(' ');
                builder.append(cellLineNumber.size() > j ? cellLineNumber.get(j).toString() : "       ");
                addLine(arrayList, builder.toString(), headerLeng);
            }
            // 药品（0、1 类）在用法、频次、单次用量和单位都有时多打一行用法
            if ((category.equals("0") || category.equals("1")) && !StringUtil.isBlank(item.getUsage())
                    && !StringUtil.isBlank(item.getFrequency()) && !StringUtil.isBlank(item.getDosage())
                    && !StringUtil.isBlank(item.getDosageUnit())) {
                // The usage line uses the same 3-space indent and is added as a single line
                // whatever its length, so it counts as one line toward the page.
                addLine(arrayList, "   " + item.getUsage() + "/" + item.getFrequency()
                        + PrintApplication.context.getString(R.string.per1) + item.getDosage() + "/" + item.getDosageUnit(), headerLeng);
            }
        }
        return arrayList;
    }

    /**
     * lineIndex is incremented before it is stamped, so positions on a page start at 1. setPager
     * may then overwrite the position and reset the counter.
     */
    private static void addLine(ArrayList<CutLine> arrayList, String content, int headerLeng) {
        CutLine cutLine = new CutLine();
        cutLine.setPrinterContent(content);
        cutLine.setPosition(++lineIndex);
        cutLine.setPager(setPager(headerLeng, cutLine));
        arrayList.add(cutLine);
    }

    /**
     * 第一页与表头共 26 行，之后每页 26 行；换页的那一行排在新页第 1 行，打印表头时标为切纸
     */
    private static int setPager(int headerLeng, CutLine cutLine) {
        // On page 1 the header rows share the 26-line budget. With headerLeng 10, the 17th line
        // gives used = 10 + 17 = 27, which is over 26, so that line is put on page 2 and lineIndex
        // restarts from 0.
        int used = pager == 1 ? headerLeng + lineIndex : lineIndex;
        if (used > 26) {
            // The moving line gets position 1 and a cut mark only when the header is shown
            // (preference SHOWHEAD, default true); otherwise it keeps its old position.
            if (SharedPreferencesUtil.getBoolData(PrintConstants.SHOWHEAD, true)) {
                cutLine.setPosition(1);
                cutLine.setCutpage(true);
            }
            // The page advances whether or not the header is shown.
            pager++;
            lineIndex = 0;
        }
        return pager;
    }

    /** 序号占 3 个字符：7 为 " 7."，42 为 "42." */
    private static String formatNum(int i) {
        // Numbers of 100 or more take 4 characters, for example "100.", which pushes that row one
        // place to the right.
        return i < 10 ? " " + i + "." : i + ".";
    }

    /**
     * 一行打印内容：文字、在页内的行号、页码，以及该行前是否切纸（同 110mm 小票）
     */
    public static class CutLine extends Printermecinecut108.CutLine {
    }
}
