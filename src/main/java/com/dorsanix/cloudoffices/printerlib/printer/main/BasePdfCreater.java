/*
 * Fills protected display fields and a list of Prescription rows from prescription or retail drug
 * bill data, and builds borderless iText table cells for page layouts. Subclasses supply the
 * document and the head, table, bottom and blank-page steps; the two initData overloads, one for
 * prescriptions and one for retail bills, fill the shared state those steps can read. PDFType is
 * set by initData, and addbottom uses it to choose how wide and how padded a footer cell is. Each
 * initData call appends to prescriptionslist without clearing it, so a second call on the same
 * instance adds its rows after the first call's rows.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main;

import android.text.TextUtils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.dorsanix.cloudoffices.printerlib.PrintApplication;
import com.dorsanix.cloudoffices.printerlib.R;
import com.dorsanix.cloudoffices.printerlib.printer.main.prescription.Prescription;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillDetailsDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.DrugBillMainDTO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PatientVO;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescribeItemDefault;
import com.dorsanix.cloudoffices.printerlib.printer.model.PrescriptionMainVO;
import com.dorsanix.cloudoffices.printerlib.util.AgeUtils;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.PayType;
import com.dorsanix.cloudoffices.printerlib.util.StringUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement the five abstract layout hooks and read the protected fields directly;
 * until an initData overload runs, those fields hold their empty defaults and prescriptionslist is
 * empty.
 */
public abstract class BasePdfCreater {
    /** The A5 and A6 layouts each lay out the page through these. */
    protected abstract Document getDocument();

    protected abstract void addTable(Document document, PdfContentByte directContent, PdfPTable table) throws DocumentException;

    protected abstract void addBottom(Document document, PdfWriter writer) throws DocumentException;

    protected abstract Element[] addHead() throws DocumentException;

    protected abstract void getWhitePage(Document document) throws DocumentException;

    /**
     * Source rows for initData(int), which loops over them without a null check, so this list has
     * to be assigned before that call.
     */
    protected List<PrescribeItemDefault> medicineAndInstrumentList;

    /**
     * Built once per instance from the external files directory and a fixed file name, so every
     * instance starts with the same path; getPdfPath hands it out.
     */
    protected String pdf_address = FileUtils.getExternalFilesDirForTarget30() + File.separator + "chufang.pdf";
    protected String prescriptionid;

    /**
     * Display strings filled by initData; each starts as an empty string, so a field that a given
     * data source never sets prints as nothing rather than null.
     */
    protected String money = "";
    protected String debtcost = "";
    protected String realName = "";
    protected String clinicname = "";
    protected String menzhenNumber = "";
    protected String diagnose = ",";
    protected String complaint = "";
    protected String address = "";
    protected String phone = "";
    protected String examination = "";
    protected String name = "";
    protected String sex = "";
    protected String age = "";
    /**
     * Only the prescription overload sets this, from the age text; the retail overload leaves it
     * at its previous value.
     */
    protected boolean isChild = false;
    protected String time = "";

    /**
     * Rows ready for the table, one per printed line, in the order of the source list; the
     * numbering text for each row is stored in its id.
     */
    protected ArrayList<Prescription> prescriptionslist = new ArrayList<>();

    /**
     * Holds the type passed to initData(int), or RETAILDRUG after the retail overload; addbottom
     * compares it only with RETAILDRUG, so 0 and 1 produce the same footer layout there.
     */
    protected int PDFType;
    protected final int PRESCRIPTION_W = 0;
    protected final int PRESCRIPTION_C = 1;
    protected final int RETAILDRUG = 10;


    /**
     * Drops one trailing ".0" so whole-number quantities print without a decimal: "2.0" becomes
     * "2", while "2.5" and "2.50" come back unchanged. Only that literal suffix is removed, so
     * "1.0.0" becomes "1.0".
     */
    String cuten0(String st) {
        return StringUtil.endsWith(st, ".0") ? StringUtil.removeEnd(st, ".0") : st;
    }

    /**
     * Shortest overload: one column wide, with the 3-point top padding supplied by the next
     * overload down the chain.
     */
    void addpatientinfocell(Font font, PdfPTable table, String str) {

        addpatientinfocell(font, table, str, 1);
    }

    void addpatientinfocell(Font font, PdfPTable table, String str, int colsan) {
        addpatientinfocell(font, table, str, colsan, 3f);
    }

    /**
     * Appends a borderless, left-aligned text cell. A fixed height of 0 is not a positive height,
     * so iText sizes the row to its content; colspan sets how many of the table's columns the cell
     * fills, and iText starts a new row once a row's columns are used up.
     */
    void addpatientinfocell(Font font, PdfPTable table, String str, int colsan, float padtop) {
        Phrase p0 = new Phrase(str, font);
        PdfPCell c0 = new PdfPCell(p0);
        c0.setFixedHeight(0);
        c0.setBorder(PdfPCell.NO_BORDER);
        c0.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
        c0.setPaddingTop(padtop);
        c0.setColspan(colsan);
        table.addCell(c0);
    }

    /**
     * Same cell as the five-argument overload except that the horizontal alignment comes from the
     * caller, for example Element.ALIGN_RIGHT; neither overload calls the other, so a change to
     * the shared styling has to be made in both.
     */
    void addpatientinfocell(Font font, PdfPTable table, String str, int colsan, float padtop, int aligment) {
        Phrase p0 = new Phrase(str, font);
        PdfPCell c0 = new PdfPCell(p0);
        c0.setFixedHeight(0);
        c0.setBorder(PdfPCell.NO_BORDER);
        c0.setHorizontalAlignment(aligment);
        c0.setPaddingTop(padtop);
        c0.setColspan(colsan);
        table.addCell(c0);
    }

    /**
     * Adds one justified, borderless footer cell. When PDFType is RETAILDRUG the cell spans two
     * columns with 7-point top padding; for any other type it spans one column with 6 points.
     */
    void addbottom(Font font, PdfPTable table, String title) {
        Phrase p9 = new Phrase(title, font);
        PdfPCell c9 = new PdfPCell(p9);
        c9.setBorder(PdfPCell.NO_BORDER);
        c9.setHorizontalAlignment(Paragraph.ALIGN_JUSTIFIED);
        c9.setColspan(PDFType == RETAILDRUG ? 2 : 1);
        c9.setPaddingTop(PDFType == RETAILDRUG ? 7f : 6f);
        table.addCell(c9);
    }

    /**
     * Builds a centred cell without adding it, so the caller decides where it goes. border is
     * iText's bitmask of sides, such as PdfPCell.NO_BORDER or a sum of side flags, and fixedhight
     * is widened to float for setFixedHeight.
     */
    PdfPCell getPdfPCell(Phrase p0, int border, int fixedhight) {
        PdfPCell cell = new PdfPCell(p0);
        cell.setFixedHeight(fixedhight);
        cell.setBorder(border);
        cell.setHorizontalAlignment(Paragraph.ALIGN_CENTER);
        return cell;
    }


    /**
     * 处方数据赋值
     */
    protected void initData(int type) {
        PrescriptionMainVO prescriptionmain = null;
        PDFType = type;
        clinicname = PrintApplication.clinicName;
        if (prescriptionmain.getOutpatientNo() != null && !prescriptionmain.getOutpatientNo().equals("")) {
            menzhenNumber = PrintApplication.context.getString(R.string.prescriptionnumber) + prescriptionmain.getOutpatientNo();
        } else {
            menzhenNumber = " ";
        }

        // String.replace swaps every occurrence of PrintConstants.splitnei for
        // PrintConstants.splitTo in both texts, not only the first.
        diagnose = prescriptionmain.getDiagnoseremove().replace(PrintConstants.splitnei, PrintConstants.splitTo);
        complaint = prescriptionmain.getComplaint().replace(PrintConstants.splitnei, PrintConstants.splitTo);

        realName = prescriptionmain.getRealName();

        String systolicPressure = prescriptionmain.getSystolicPressure();
        String diastolicPressure = prescriptionmain.getDiastolicPressure();
        String pulse = prescriptionmain.getPulse();
        String temperature = prescriptionmain.getTemperature();
        String examOther = prescriptionmain.getExamOther();
        String weight = prescriptionmain.getWeight();
        String bloodGlucose = prescriptionmain.getBloodGlucose();


        // Builds the examination line from vital signs. Each reading that is present is added as
        // label, value and unit, followed by two spaces, and blood pressure needs both readings.
        // For example, systolic 120, diastolic 80 and temperature 36.5 give the blood pressure
        // label, "120/80mmHg  ", then the temperature label and "36.5℃  ". Empty readings add
        // nothing.
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(systolicPressure) && !TextUtils.isEmpty(diastolicPressure)) {
            stringBuffer.append(PrintApplication.context.getString(R.string.blood_pressure));
            stringBuffer.append(systolicPressure);
            stringBuffer.append("/");
            stringBuffer.append(diastolicPressure);
            stringBuffer.append("mmHg  ");
        }
        if (!TextUtils.isEmpty(pulse)) {
            stringBuffer.append(PrintApplication.context.getString(R.string.pulse));
            stringBuffer.append(pulse);
            stringBuffer.append(PrintApplication.context.getString(R.string.second1));
        }
        if (!TextUtils.isEmpty(temperature)) {
            stringBuffer.append(PrintApplication.context.getString(R.string.temperature));
            stringBuffer.append(temperature);
            stringBuffer.append("℃  ");
        }
        if (!TextUtils.isEmpty(weight)) {
            stringBuffer.append(PrintApplication.context.getString(R.string.weight));
            stringBuffer.append(weight);
            stringBuffer.append("kg  ");
        }
        if (!TextUtils.isEmpty(bloodGlucose)) {
            stringBuffer.append(PrintApplication.context.getString(R.string.glucose));
            stringBuffer.append(bloodGlucose);
            stringBuffer.append("mmol/L  ");
        }
        if (!TextUtils.isEmpty(examOther)) {
            // Other findings start a new line only when a vital sign came before them, so a record
            // with nothing but other findings has no leading line break.
            if (TextUtils.isEmpty(stringBuffer.toString())) {
                stringBuffer.append(PrintApplication.context.getString(R.string.other1));
                stringBuffer.append(examOther);
            } else {
                stringBuffer.append("\n" + PrintApplication.context.getString(R.string.other1));
                stringBuffer.append(examOther);
            }
        }

        examination = stringBuffer.toString();

        // Charged records show the receivable total; not-yet-accounted records show the paid
        // amount with the payment type in brackets and may add an arrears text. For any other
        // status, money and debtcost keep their earlier values, which are empty on a new instance.
        if (prescriptionmain.getDiagnosisStatus().equals(PrintConstants.PRESCRIPTION_STATUS_CHARGED))
            money = PrintApplication.context.getString(R.string.outpatient_receivable) + prescriptionmain.getTotalCast() + PrintApplication.context.getString(R.string.moneyunit);
        else if (prescriptionmain.getDiagnosisStatus().equals(PrintConstants.PRESCRIPTION_STATUS_NOACCOUNTED)) {
            StringBuilder moneyB = new StringBuilder();
            String paidCost = prescriptionmain.getPaidCost();
            moneyB.append(PrintApplication.context.getString(R.string.outpatient_paidcost)).append(paidCost).append(PrintApplication.context.getString(R.string.moneyunit)).append("(").append(PayType.getTextByPaytype(prescriptionmain.getPayType())).append(")");

            String debtCost = prescriptionmain.getDebtCost();
            String yuan = Float.valueOf(prescriptionmain.getMedDisCost()) + Float.valueOf(prescriptionmain.getOtherCost()) + PrintApplication.context.getString(R.string.yuan);
            StringBuilder debtCostB = new StringBuilder();
            if (MoneyUtil.isZero(yuan)) {
                if (!MoneyUtil.isZero(debtCost)) {
                    debtCostB.append(PrintApplication.context.getString(R.string.arrears));
                    debtCostB.append(debtCost);
                    debtCostB.append(PrintApplication.context.getString(R.string.moneyunit));
                }
            } else {
                if (!MoneyUtil.isZero(debtCost)) {
                    debtCostB.append(PrintApplication.context.getString(R.string.arrears));
                    debtCostB.append(debtCost);
                    debtCostB.append(PrintApplication.context.getString(R.string.moneyunit));
                }
            }
            // debtcost stays empty when the debt is zero, because nothing is appended in that
            // case.
            debtcost = debtCostB.toString();
            money = moneyB.toString();
        }

        try {
            // Name, address and phone go through StringUtil.notEmptyStr, while sex is copied as it
            // is. An empty age gives an empty string and isChild false; otherwise AgeUtils.isChild
            // decides from the age text.
            if (prescriptionmain.getIsNoAccounted()) {
                name = StringUtil.notEmptyStr(prescriptionmain.getPatientName());
                sex = prescriptionmain.getSex();
                if (StringUtil.isEmpty(prescriptionmain.getAge())) {
                    age = "";
                    isChild = false;
                } else {
                    age = StringUtil.notEmptyStr(prescriptionmain.getAge());
                    isChild = AgeUtils.isChild("", prescriptionmain.getAge());
                }
                address = StringUtil.notEmptyStr(prescriptionmain.getHomeAddress());
                phone = StringUtil.notEmptyStr(prescriptionmain.getPhone());

            } else {
                name = StringUtil.notEmptyStr(prescriptionmain.getPatientName());
                sex = prescriptionmain.getSex();
                if (StringUtil.isEmpty(prescriptionmain.getAge())) {
                    age = "";
                    isChild = false;
                } else {
                    age = StringUtil.notEmptyStr(prescriptionmain.getAge());

                    isChild = AgeUtils.isChild("", prescriptionmain.getAge());
                }
                address = StringUtil.notEmptyStr(prescriptionmain.getHomeAddress());
                phone = StringUtil.notEmptyStr(prescriptionmain.getPhone());

            }
        } catch (Exception ex) {
            age = "";
            isChild = false;
        }
        // A missing diagnose date prints as an empty string.
        if (prescriptionmain.getDiagnoseDate() != null)
            time = prescriptionmain.getDiagnoseDate();
        else
            time = "";
        // Each source item becomes at most one row. number counts printed rows for the "n." ids,
        // and it is reset by blank rows and by categories that none of the branches below handle.
        List<PrescribeItemDefault> prescribeItems = medicineAndInstrumentList;
        int number = 0;
        for (int i = 0; i < prescribeItems.size(); i++) {

            PrescribeItemDefault prescribeItem = prescribeItems.get(i);
            Prescription prescription = new Prescription();
            prescription.setDocterOrder(prescribeItem.getDocterOrder());
            prescription.setGroupId(prescribeItem.getGroupId());
            prescription.setDosageFormId(prescribeItem.getDosageFormId());
            prescription.setCommodityCategory(prescribeItem.getCommodityCategory());
            /*西药*/
            if (prescribeItem.getCommodityCategory().equals("1")) {
                // Blank rows of this category get no instruction, name or quantity text; they fall
                // through to the numbering step below.
                if (!prescribeItem.getIsBlank().equals(PrintConstants.ISBLANK + "")) {
                    String useLevel = prescribeItem.getUseLevel() == null ? "" : prescribeItem.getUseLevel();
                    String useLevelUnit = prescribeItem.getUseLevelUnit() == null ? "" : prescribeItem.getUseLevelUnit();

                    if (useLevel != null)
                        useLevel = cuten0(useLevel);
                    // Usage and frequency must both be present. If either is null or blank,
                    // method, dosage and frequency are all cleared, so no partial instruction
                    // prints.
                    if (prescribeItem.getUsage() == null || StringUtil.isBlank(prescribeItem.getUsage()) || prescribeItem.getFrequency() == null || StringUtil.isBlank(prescribeItem.getFrequency())) {
                        prescription.setMethod("");
                        prescription.setDosage("");
                        prescription.setDosage("");
                        prescription.setFrequency("");
                    } else {
                        prescription.setMethod(prescribeItem.getUsage());
                        prescription.setFrequency(prescribeItem.getFrequency());
                        // A unit equal to the each_amount text prints the each_amount2 text
                        // instead of a per-dose amount; any other unit prints the per label, the
                        // amount and the unit.
                        if (useLevelUnit.equals(PrintApplication.context.getString(R.string.each_amount)))
                            prescription.setDosage(PrintApplication.context.getString(R.string.each_amount2));
                        else
                            prescription.setDosage(PrintApplication.context.getString(R.string.per) + useLevel + useLevelUnit);
                    }
                    prescription.setMedicine(prescribeItem.getShowCommodityName() == null ? "" : prescribeItem.getShowCommodityName());
                    String totalNumber = prescribeItem.getTotalNumber() == null ? "" : prescribeItem.getTotalNumber();
                    String priceUnit = prescribeItem.getPriceUnit() == null ? "" : prescribeItem.getPriceUnit();
                    if (totalNumber != null)
                        totalNumber = cuten0(totalNumber);
                    // Quantity and price unit are joined with no space, and a totalNumber of "2.0"
                    // is trimmed to "2" before the unit is appended.
                    prescription.setTitel(totalNumber + priceUnit);
                    String specifcations = prescribeItem.getDosage() == null ? "" : prescribeItem.getDosage();
                    String dosageUnit = prescribeItem.getDosageUnit() == null ? "" : prescribeItem.getDosageUnit();
                    // Per-dose strength line. With no usable strength (empty or zero dosage) it
                    // shows the per label with the amount and unit. With a strength it adds that
                    // strength after a slash, so useLevel "0.5", unit "g", dosage "0.25" and
                    // dosage unit "g" give the per label plus "0.5g/0.25g". The each_amount unit
                    // overrides both cases.
                    if (((MoneyUtil.isZero(specifcations) || TextUtils.isEmpty(specifcations)) && !useLevelUnit.equals(PrintApplication.context.getString(R.string.each_amount)))) {
                        prescription.setDosagein(PrintApplication.context.getString(R.string.per) + useLevel + useLevelUnit);
                    } else {
                        if (useLevelUnit.equals(PrintApplication.context.getString(R.string.each_amount)))
                            prescription.setDosagein(PrintApplication.context.getString(R.string.each_amount2));
                        else
                            prescription.setDosagein(PrintApplication.context.getString(R.string.per) + useLevel + useLevelUnit + "/" + specifcations + dosageUnit);
                    }
                } else {
                    // a blank row restarts the numbering
                    number = 0;
                }

            }
            /*中药*/
            else if (prescribeItem.getCommodityCategory().equals("3") || prescribeItem.getCommodityCategory().equals("2")) {

                // Categories "2" and "3" print the name and quantity only: dosage, frequency and
                // method are cleared, and dosagein is left unset. Blank rows of these categories
                // are treated here the same way as filled ones.
                prescription.setDosage("");

                prescription.setFrequency("");
                prescription.setMedicine(prescribeItem.getShowCommodityName() == null ? "" : prescribeItem.getShowCommodityName());
                String totalNumber = prescribeItem.getTotalNumber() == null ? "" : prescribeItem.getTotalNumber();
                String priceUnit = prescribeItem.getPriceUnit() == null ? "" : prescribeItem.getPriceUnit();
                if (totalNumber != null)
                    totalNumber = cuten0(totalNumber);
                prescription.setTitel(totalNumber + priceUnit);
                prescription.setMethod("");

            }
            /*其他*/
            else if (prescribeItem.getCommodityCategory().equals(PrintConstants.OTHER)) {

                // Same instruction rules as category "1", but with no blank-row check and no
                // dosagein, and the quantity keeps its decimal, so "2.0" prints as "2.0" followed
                // by the unit.
                String useLevel = prescribeItem.getUseLevel() == null ? "" : prescribeItem.getUseLevel();
                String useLevelUnit = prescribeItem.getUseLevelUnit() == null ? "" : prescribeItem.getUseLevelUnit();

                if (useLevel != null)
                    useLevel = cuten0(useLevel);
                if (prescribeItem.getUsage() == null || StringUtil.isBlank(prescribeItem.getUsage()) || prescribeItem.getFrequency() == null || StringUtil.isBlank(prescribeItem.getFrequency())) {
                    prescription.setMethod("");
                    prescription.setDosage("");
                    prescription.setFrequency("");
                } else {
                    prescription.setMethod(prescribeItem.getUsage());
                    prescription.setFrequency(prescribeItem.getFrequency());
                    if (useLevelUnit.equals(PrintApplication.context.getString(R.string.each_amount)))
                        prescription.setDosage(PrintApplication.context.getString(R.string.each_amount2));
                    else
                        prescription.setDosage(PrintApplication.context.getString(R.string.per) + useLevel + useLevelUnit);
                }
                prescription.setMedicine(prescribeItem.getShowCommodityName() == null ? "" : prescribeItem.getShowCommodityName());
                String totalNumber = prescribeItem.getTotalNumber() == null ? "" : prescribeItem.getTotalNumber();
                String priceUnit = prescribeItem.getPriceUnit() == null ? "" : prescribeItem.getPriceUnit();
                prescription.setTitel(totalNumber + priceUnit);
            }
            /*拆方特殊处理*/
            else if (prescribeItem.getCommodityCategory().equals("4") && !prescribeItem.getIsBlank().equals(PrintConstants.ISBLANK + "")) {
                // Non-blank category "4" rows show the amount with the price unit, for example
                // "3.0" trimmed to "3" and then the unit, plus the usage; they set no frequency
                // and no quantity text.
                prescription.setMedicine(prescribeItem.getShowCommodityName() == null ? "" : prescribeItem.getShowCommodityName());
                String useLevel = prescribeItem.getUseLevel() == null ? "" : prescribeItem.getUseLevel();
                String priceUnit = prescribeItem.getPriceUnit() == null ? "" : prescribeItem.getPriceUnit();
                if (useLevel != null)
                    useLevel = cuten0(useLevel);
                prescription.setDosage(useLevel + priceUnit);
                prescription.setMethod(prescribeItem.getUsage() == null ? "" : prescribeItem.getUsage());
            } else {
                // Reached by blank category "4" rows and by any category the branches above do not
                // match. Such a row still gets a number below if it is not blank: for rows of
                // category 1, 1, an unmatched category, then 1, the ids run "1.", "2.", "1.",
                // "2.".
                number = 0;
            }
            // Blank rows without a doctor's order are dropped and never reach the list. Blank rows
            // that carry one are kept with a single-space id, so their order text prints without a
            // number. Every other row gets the next "n." id.
            if (prescribeItem.getIsBlank().equals(PrintConstants.ISBLANK + "")) {
                if (TextUtils.isEmpty(prescribeItem.getDocterOrder()))
                    continue;
                prescription.setId(" ");
            } else {
                number++;
                prescription.setId(String.valueOf(number) + ".");
            }

            // A null specification becomes an empty string, so every stored row carries non-null
            // specs.
            if (prescribeItem.getSpecifcations() != null) {
                prescription.setSpecs(prescribeItem.getSpecifcations());
            } else {
                prescription.setSpecs("");
            }
            prescriptionslist.add(prescription);
        }
    }

    /**
     * 零售单数据赋值
     */
    protected void initData(DrugBillMainDTO retailDrug, PatientVO patient, List<DrugBillDetailsDTO> retailDrugDetailss) {
        // Retail bills fix PDFType to RETAILDRUG, which widens the footer cells in addbottom, and
        // label the number with the order-number text instead of the prescription-number text.
        PDFType = RETAILDRUG;
        clinicname = PrintApplication.clinicName;
        // A null or empty order number becomes a single space rather than an empty string.
        if (retailDrug.getOutpatientNo() != null && !retailDrug.getOutpatientNo().equals("")) {
            menzhenNumber = PrintApplication.context.getString(R.string.ordernumber) + retailDrug.getOutpatientNo();
        } else {
            menzhenNumber = " ";
        }

        StringBuilder moneyB = new StringBuilder();
        // status is compared as a number. Unpaid bills show the receivable amount and the amount
        // to pay; paid bills show the amount paid with the payment type. Parts are separated by
        // five spaces, and any other status leaves money empty.
        if (retailDrug.getStatus() == PrintConstants.NOCHARGEDRUG) {
            moneyB.append(PrintApplication.context.getString(R.string.outpatient_receivable));
            moneyB.append(retailDrug.getReceivebleCost());
            moneyB.append(PrintApplication.context.getString(R.string.moneyunit));
            moneyB.append("     ");
            moneyB.append(PrintApplication.context.getString(R.string.needpay));
            moneyB.append(retailDrug.getPaidCost());
            moneyB.append(PrintApplication.context.getString(R.string.moneyunit));
            moneyB.append("     ");

            // The debt text is added only when debtCost is non-null and non-zero. Null, empty
            // and zero leave it out.
            if (retailDrug.getDebtCost() != null && !MoneyUtil.isZero(retailDrug.getDebtCost())) {
                moneyB.append(PrintApplication.context.getString(R.string.outpatient_debtcost));
                moneyB.append(retailDrug.getDebtCost());
                moneyB.append(PrintApplication.context.getString(R.string.moneyunit));
            }
        } else if (retailDrug.getStatus() == PrintConstants.HAVECHARGEDRUG) {
            moneyB.append(PrintApplication.context.getString(R.string.outpatient_paidcost));
            moneyB.append(retailDrug.getPaidCost());
            moneyB.append(PrintApplication.context.getString(R.string.moneyunit));
            moneyB.append("(");
            moneyB.append(PayType.getTextByPaytype(retailDrug.getPayType()));
            moneyB.append(")");
            moneyB.append("     ");
            if (retailDrug.getDebtCost() != null && !MoneyUtil.isZero(retailDrug.getDebtCost())) {
                moneyB.append(PrintApplication.context.getString(R.string.outpatient_debtcost));
                moneyB.append(retailDrug.getDebtCost());
                moneyB.append(PrintApplication.context.getString(R.string.moneyunit));
            }
        }

        money = moneyB.toString();
        realName = retailDrug.getRealName();
        // Bills already charged use the patient details stored on the bill. Otherwise a supplied
        // PatientVO takes precedence, with the age computed from its birthday; without one, the
        // bill's own fields are used. A ParseException clears only age, and the other fields keep
        // what was set.
        try {
            if (retailDrug.getIsCharge()) {
                name = StringUtil.notEmptyStr(retailDrug.getPatientName());
                address = StringUtil.notEmptyStr(retailDrug.getHomeAddress());
                phone = StringUtil.notEmptyStr(retailDrug.getPhone());
                sex = retailDrug.getSex();
                age = StringUtil.notEmptyStr(retailDrug.getAge());
            } else {
                if (patient != null) {
                    name = StringUtil.notEmptyStr(patient.getUserName());
                    address = StringUtil.notEmptyStr(patient.getHomeAddress());
                    phone = StringUtil.notEmptyStr(patient.getPhone());
                    sex = patient.getSex();
                    age = AgeUtils.getAge(patient.getBirthday());
                } else {
                    name = StringUtil.notEmptyStr(retailDrug.getPatientName());
                    address = StringUtil.notEmptyStr(retailDrug.getHomeAddress());
                    phone = StringUtil.notEmptyStr(retailDrug.getPhone());
                    sex = retailDrug.getSex();
                    age = StringUtil.notEmptyStr(retailDrug.getAge());
                }
            }
        } catch (ParseException ex) {
            age = "";
        }
        // A missing retail date prints as an empty string.
        if (retailDrug.getRetailDate() != null)
            time = retailDrug.getRetailDate();
        else
            time = "";
        // Every detail becomes exactly one row, with no blank-row handling. Ids are the 1-based
        // position without a dot, so the third detail gets "3". The list is read without a null
        // check, so it must not be null.
        for (int i = 0; i < retailDrugDetailss.size(); i++) {
            DrugBillDetailsDTO prescribeItem = retailDrugDetailss.get(i);
            Prescription prescription = new Prescription();
            prescription.setDocterOrder(prescribeItem.getDocterOrder());
            prescription.setDosageFormId(prescribeItem.getDosageFormId());
            prescription.setId((i + 1) + "");
            prescription.setCommodityCategory(prescribeItem.getCommodityCategory());
            /*西药*/
            if (prescribeItem.getCommodityCategory().equals("1")) {
                // Instruction and quantity follow the same rules as the prescription overload's
                // category "1" branch; only the dosagein line below differs.
                String useLevel = prescribeItem.getUseLevel() == null ? "" : prescribeItem.getUseLevel();
                String useLevelUnit = prescribeItem.getUseLevelUnit() == null ? "" : prescribeItem.getUseLevelUnit();
                if (useLevel != null)
                    useLevel = cuten0(useLevel);
                if (prescribeItem.getUsage() == null || StringUtil.isBlank(prescribeItem.getUsage()) || prescribeItem.getFrequency() == null || StringUtil.isBlank(prescribeItem.getFrequency())) {
                    prescription.setMethod("");
                    prescription.setDosage("");
                    prescription.setDosage("");
                    prescription.setFrequency("");
                } else {
                    prescription.setMethod(prescribeItem.getUsage());
                    prescription.setFrequency(prescribeItem.getFrequency());
                    if (useLevelUnit.equals(PrintApplication.context.getString(R.string.each_amount)))
                        prescription.setDosage(PrintApplication.context.getString(R.string.each_amount2));
                    else
                        prescription.setDosage(PrintApplication.context.getString(R.string.per) + useLevel + useLevelUnit);
                }
                prescription.setMedicine(prescribeItem.getShowCommodityName() == null ? "" : prescribeItem.getShowCommodityName());
                String totalNumber = prescribeItem.getTotalNumber() == null ? "" : prescribeItem.getTotalNumber();
                String priceUnit = prescribeItem.getPriceUnit() == null ? "" : prescribeItem.getPriceUnit();
                if (totalNumber != null)
                    totalNumber = cuten0(totalNumber);
                prescription.setTitel(totalNumber + priceUnit);
                // Only the two PrintConstants injection dosage forms get a dosagein line, and that
                // line never includes the strength; for other forms dosagein stays unset.
                // getDosageFormId is dereferenced here, so it must not be null for category "1"
                // details.
                boolean isInjection = prescribeItem.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE) || prescribeItem.getDosageFormId().equals(PrintConstants.INJECTION_DRUG_USE_LIQUID);

                if (isInjection)
                    prescription.setDosagein(PrintApplication.context.getString(R.string.per) + useLevel + useLevelUnit);
            }
            /*中药*/
            else if (prescribeItem.getCommodityCategory().equals("3") || prescribeItem.getCommodityCategory().equals("2")) {
                // Categories "2" and "3" show name and quantity only, as in the prescription
                // overload.
                prescription.setDosage("");

                prescription.setFrequency("");
                prescription.setMedicine(prescribeItem.getShowCommodityName() == null ? "" : prescribeItem.getShowCommodityName());
                String totalNumber = prescribeItem.getTotalNumber() == null ? "" : prescribeItem.getTotalNumber();
                String priceUnit = prescribeItem.getPriceUnit() == null ? "" : prescribeItem.getPriceUnit();
                if (totalNumber != null)
                    totalNumber = cuten0(totalNumber);
                prescription.setTitel(totalNumber + priceUnit);
                prescription.setMethod("");

            }
            /*其他*/
            else if (prescribeItem.getCommodityCategory().equals(PrintConstants.OTHER)) {
                String useLevel = prescribeItem.getUseLevel() == null ? "" : prescribeItem.getUseLevel();
                String useLevelUnit = prescribeItem.getUseLevelUnit() == null ? "" : prescribeItem.getUseLevelUnit();

                if (useLevel != null)
                    useLevel = cuten0(useLevel);
                if (prescribeItem.getUsage() == null || StringUtil.isBlank(prescribeItem.getUsage()) || prescribeItem.getFrequency() == null || StringUtil.isBlank(prescribeItem.getFrequency())) {
                    prescription.setMethod("");
                    prescription.setDosage("");
                    prescription.setFrequency("");
                } else {
                    prescription.setMethod(prescribeItem.getUsage());
                    prescription.setFrequency(prescribeItem.getFrequency());
                    if (useLevelUnit.equals(PrintApplication.context.getString(R.string.each_amount)))
                        prescription.setDosage(PrintApplication.context.getString(R.string.each_amount2));
                    else
                        prescription.setDosage(PrintApplication.context.getString(R.string.per) + useLevel + useLevelUnit);
                }
                prescription.setMedicine(prescribeItem.getShowCommodityName() == null ? "" : prescribeItem.getShowCommodityName());
                String totalNumber = prescribeItem.getTotalNumber() == null ? "" : prescribeItem.getTotalNumber();
                String priceUnit = prescribeItem.getPriceUnit() == null ? "" : prescribeItem.getPriceUnit();
                // The quantity keeps its decimal here, unlike in categories "1" to "3", so "2.0"
                // stays "2.0".
                prescription.setTitel(totalNumber + priceUnit);
            }
            // Details of any other category, category "4" included, are still added, with only
            // their order, form, id, category and specs set.
            if (prescribeItem.getSpecifcations() != null)
                prescription.setSpecs(prescribeItem.getSpecifcations());
            else
                prescription.setSpecs("");
            prescriptionslist.add(prescription);

        }
    }


    /**
     * Returns pdf_address as it currently stands; because the field is protected, a subclass may
     * have reassigned it.
     */
    public String getPdfPath() {
        return pdf_address;
    }

}
