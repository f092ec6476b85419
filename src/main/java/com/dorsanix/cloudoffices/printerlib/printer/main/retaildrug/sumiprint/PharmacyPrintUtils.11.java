package com.dorsanix.cloudoffices.printerlib.printer.main.retaildrug.sumiprint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.print.sdk.Barcode;
import com.android.print.sdk.PrinterInstance;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.BatchEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.CalculateReduceLog;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.MarketTicketPrintEntity;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrderPaymentTicketResultBean;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.OrdersDetail;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RecipeInfoResult;
import com.dorsanix.cloudoffices.printerlib.bean.yyf.RefundTicketResponse;
import com.dorsanix.cloudoffices.printerlib.printer.main.StateCall;
import com.dorsanix.cloudoffices.printerlib.util.DateUtil;
import com.dorsanix.cloudoffices.printerlib.util.DeviceInfoUtils;
import com.dorsanix.cloudoffices.printerlib.util.MoneyUtil;
import com.dorsanix.cloudoffices.printerlib.util.SharedPreferencesUtil;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.evdeno.retail.cloudpharmacy.order.calculate.engine.cart.ReduceLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：零售管理 打印小票的工具类
 *
 */
public class PharmacyPrintUtils {

    private static void printFooter(SunmiPrinterService sunmiPrinterService, int LineWidth, Bitmap Qrcode) {

        try {

            sunmiPrinterService.lineWrap(1, null);
            // The D2s uses a 22 font for the footer and every other device uses 24.
            if (DeviceInfoUtils.isSunMiD2sPrint()) {
                //尾部祝福语
                sunmiPrinterService.setFontSize(22f, null);
            } else {
                //尾部祝福语
                sunmiPrinterService.setFontSize(24f, null);
            }
            sunmiPrinterService.setAlignment(1, null);
            // An empty stored greeting falls back to the built-in two-line text. A non-empty one
            // is printed exactly as stored.
            StringBuffer sbGreetings = new StringBuffer(TextUtils.isEmpty(SharedPreferencesUtil.getStringData("PRINT_SETTING_GREETING", "")) ? "此小票作为购药凭证，请妥善保管！"
                    + "\n谢谢惠顾，祝您身体健康！" + "\n" : SharedPreferencesUtil.getStringData("PRINT_SETTING_GREETING", ""));
            // Forces a trailing newline so the service-phone line always starts on its own line.
            // The default text already ends with one, so nothing is added to it.
            if (!sbGreetings.toString().endsWith("\n")) {
                sbGreetings.append("\n");
            }
            sunmiPrinterService.printText(sbGreetings.toString(), null);
            //售后服务电话
            sunmiPrinterService.printText("售后服务电话：" + SharedPreferencesUtil.getStringData("ADMIN_PHONE", "") + "\n", null);
            //进行会员扫码打印
            if (Qrcode != null && SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_CODE", false)) {
                sunmiPrinterService.printBitmap(Qrcode, null);
                sunmiPrinterService.lineWrap(1, null);
                sunmiPrinterService.printText(SharedPreferencesUtil.getStringData("PRINT_SETTING_VIP_GUIDE", "微信扫码开通会员，优惠多多哦~"), null);
            }

            // Feeds four blank lines before the partial cut so the last printed text is moved
            // clear before cutting.
            sunmiPrinterService.lineWrap(4, null);
            sunmiPrinterService.sendRAWData(feedPaperCutPartial(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 蓝牙 打印80或者110尾部
     *
     * @param mPrinterInstance
     * @param isSunMiT2
     */
    private static void printFooterForBlueTooth80Or110(PrinterInstance mPrinterInstance, final boolean isSunMiT2, int LineWidth, Bitmap Qrcode) {
        try {

            mPrinterInstance.printText("\n\n");


            //尾部祝福语，居中
            mPrinterInstance.setPrinter(13, 1);
            StringBuffer sbGreetings = new StringBuffer(TextUtils.isEmpty(SharedPreferencesUtil.getStringData("PRINT_SETTING_GREETING", "")) ? "此小票作为购药凭证，请妥善保管！"
                    + "\n谢谢惠顾，祝您身体健康！" + "\n" : SharedPreferencesUtil.getStringData("PRINT_SETTING_GREETING", ""));
            if (!sbGreetings.toString().endsWith("\n")) {
                sbGreetings.append("\n");
            }
            mPrinterInstance.printText(sbGreetings.toString());


            //售后服务电话
            mPrinterInstance.printText("售后服务电话：" + SharedPreferencesUtil.getStringData("ADMIN_PHONE", "") + "\n");

            //进行会员扫码打印
            if (Qrcode != null && SharedPreferencesUtil.getBoolData("PRINT_SETTING_MEMBER_CODE", false)) {
                mPrinterInstance.printBarCode(new Barcode((byte) 0x66, 0x000, 76, 5, "https://www.baidu.com/"));
                // The width passed to the line builder is 580 on a SunMi T2 and 800 on every other
                // printer.
                int w = isSunMiT2 ? 580 : 800;
                mPrinterInstance.sendByteData(BytesUtil.initLine1(w, 1));
                mPrinterInstance.printText(SharedPreferencesUtil.getStringData("PRINT_SETTING_VIP_GUIDE", "微信扫码开通会员，优惠多多哦~"));
            }
            // Same feed-then-cut order as the SunMi footer, so the guide text is not cut through.
            mPrinterInstance.printText("\n\n\n\n");
            mPrinterInstance.cutPaper();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 描述： 创建 普通处方单头信息
     *
     * @return
     */
    private static Bitmap createPrescriptionHead(RecipeInfoResult mResult) {
        // Fixed 575x100 canvas. The right box spans x 440–570 and is split at y 53 into two cells,
        // about 43 and 42 px tall. The left texts start at x -2.
        Bitmap bgBitmap = Bitmap.createBitmap(575, 100, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bgBitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint_mm = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_mm.setStyle(Paint.Style.STROKE);// 设置Paint.Style为STROKE即空心
            paint_mm.setStrokeWidth(1f);      // 设置空心边框宽度
            paint_mm.setColor(Color.BLACK);   // 设置颜色
            paint_mm.setTextSize(30);
            // 参数依次为 left, top, right, bottom
            canvas.drawRect(440f, 10, 570f, 95f, paint_mm);//打印第1框
            Paint mPaint1 = new Paint();
            mPaint1.setStyle(Paint.Style.FILL);
            mPaint1.setColor(Color.BLACK);
            mPaint1.setTextSize(20f);
            canvas.drawText("普通处方", 465f, 40f, mPaint1);
            canvas.drawLine(440f, 53f, 570f, 53f, paint_mm);   // 画中间线
            canvas.drawText("当日有效", 465f, 85, mPaint1);
            mPaint1.setTextSize(25f);
            // An empty id or time prints the label alone. A null recipe throws here, and the
            // exception is caught, so the bitmap comes back with only the parts drawn so far.
            canvas.drawText("处方号：" + (TextUtils.isEmpty(mResult.getRecipe().getRecipeId()) ? "" : mResult.getRecipe().getRecipeId()), -2, 40f, mPaint1);
            canvas.drawText("开方时间：" + (TextUtils.isEmpty(mResult.getRecipe().getCreateTime()) ? "" : DateUtil.toDateString(mResult.getRecipe().getCreateTime())), -2, 85, mPaint1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgBitmap;
    }

    /**
     * 描述： 创建 普通处方单头信息
     *
     * @return
     */
    private static Bitmap createPrescriptionHeadD2s(RecipeInfoResult mResult) {
        // Narrower 375 px variant for the D2s. Its box runs to the right edge, and the fonts are
        // smaller so the lines fit.
        Bitmap bgBitmap = Bitmap.createBitmap(375, 100, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bgBitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint_mm = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_mm.setStyle(Paint.Style.STROKE);// 设置Paint.Style为STROKE即空心
            paint_mm.setStrokeWidth(1f);      // 设置空心边框宽度
            paint_mm.setColor(Color.BLACK);   // 设置颜色
            paint_mm.setTextSize(25);
            // 参数依次为 left, top, right, bottom
            canvas.drawRect(310f, 15, 375, 90f, paint_mm);//打印第1框
            Paint mPaint1 = new Paint();
            mPaint1.setStyle(Paint.Style.FILL);
            mPaint1.setColor(Color.BLACK);
            mPaint1.setTextSize(16f);
            canvas.drawText("普通处方", 310f, 40f, mPaint1);
            canvas.drawLine(310f, 53f, 375f, 53f, paint_mm);   // 画中间线
            canvas.drawText("当日有效", 310f, 80, mPaint1);
            mPaint1.setTextSize(23f);
            canvas.drawText("处方号:" + (TextUtils.isEmpty(mResult.getRecipe().getRecipeId()) ? "" : mResult.getRecipe().getRecipeId()), -2, 40f, mPaint1);
            canvas.drawText("开方时间:" + (TextUtils.isEmpty(mResult.getRecipe().getCreateTime()) ? "" : DateUtil.toDateString(mResult.getRecipe().getCreateTime())), -2, 85, mPaint1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgBitmap;
    }

    /**
     * 描述：  病情描述（包括：主诉，过敏史，诊断）
     *
     * @return Bitmap
     */
    private static Bitmap createPatientCondition(int flag, RecipeInfoResult mResult) {

        //病情描述
        String sb_BQMS = "";
        String pdStr;
        // A flag of 0 selects the main complaint and 1 selects the allergy history. Any other
        // value selects the diagnosis. An empty field prints only the label.
        if (flag == 0) {
            if (!TextUtils.isEmpty(mResult.getRecipe().getMainAsk())) {
                sb_BQMS = mResult.getRecipe().getMainAsk();
            }
            pdStr = "主　诉：";
        } else if (1 == flag) {
            if (!TextUtils.isEmpty(mResult.getRecipe().getAllergyHistory())) {
                sb_BQMS = mResult.getRecipe().getAllergyHistory();
            }
            pdStr = "过敏史：";
        } else {
            if (!TextUtils.isEmpty(mResult.getRecipe().getDiagnosis())) {
                sb_BQMS = mResult.getRecipe().getDiagnosis();
            }
            pdStr = "诊　断：";
        }
        // 按每行可容纳的字数估算行数
        int leight;
        boolean isSunMiD2s = DeviceInfoUtils.isSunMiD2sPrint();
        if (isSunMiD2s) {
            leight = ((pdStr + sb_BQMS).length() / 18) + 1;
        } else {
            leight = ((pdStr + sb_BQMS).length() / 24) + 1;
        }
        // Height is 20 px per estimated line plus 25. Two lines give 65 px, which leaves room for
        // the 10 px top offset below.
        Bitmap bgBitmap = Bitmap.createBitmap(575, leight * 20 + 25, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(24);
        textPaint.setAntiAlias(true);
        // Wrapping is done by StaticLayout at 575 px on every device. Only the bitmap height
        // depends on the estimate above.
        StaticLayout layout = new StaticLayout(pdStr + sb_BQMS, textPaint, 575,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        canvas.save();
        // Moves the text down 10 px so the first line does not touch the top edge.
        canvas.translate(0, 10f);
        layout.draw(canvas);
        canvas.restore();
        return bgBitmap;
    }

    /**
     * 描述： 创建签名bitmaps(医师;审核;调配;核发)
     *
     * @param mResult
     * @return
     */
    private static Bitmap createPrescriptionSignature(RecipeInfoResult mResult, Bitmap ysBitmap, Bitmap hfChorsamaBipmap, Bitmap tpBitmap, Bitmap shBitmap) {
        // A 575x200 grid with two rows of 100 px. Doctor and dispense sit on the left and review
        // and issue on the right. Signature images are stretched into their RectF whatever their
        // own aspect ratio.
        Bitmap stampBg = Bitmap.createBitmap(575, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stampBg);
        canvas.drawColor(Color.WHITE);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(20f);

        // Label baselines are 60 and 150, so each label sits in the lower half of its 100 px row.
        canvas.drawText("医师：", 0f, 60f, mPaint);
        if (ysBitmap == null) {
            canvas.drawText("", 55f, 60f, mPaint);
        } else {
            canvas.drawBitmap(ysBitmap, null, new RectF(55, 0, 180, 100), mPaint);
        }
        canvas.drawText("审核：", 374f, 60f, mPaint);
        if (hfChorsamaBipmap == null) {
            canvas.drawText("", 429f, 60f, mPaint);
        } else {
            canvas.drawBitmap(hfChorsamaBipmap, null, new RectF(429, 0, 570, 100), mPaint);
        }

        canvas.drawText("调配：", 0f, 150F, mPaint);
        if (tpBitmap == null) {
            canvas.drawText("", 55f, 150f, mPaint);
        } else {
            canvas.drawBitmap(tpBitmap, null, new RectF(55, 100, 180, 200), mPaint);
        }
        canvas.drawText("核发：", 374f, 150F, mPaint);
        if (shBitmap == null) {
            canvas.drawText("", 429f, 150f, mPaint);
        } else {
            canvas.drawBitmap(shBitmap, null, new RectF(429, 100, 570, 200), mPaint);
        }

        return stampBg;
    }

    /**
     * 描述：  创建 调配 bitmap
     * @return
     */

    private static Bitmap createPrescriptionDeploy(Bitmap tpBitmap) {
        // Single-signature strip. The label is at x 0 and the image is scaled into x 75–365.
        Bitmap stampBg1 = Bitmap.createBitmap(365, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(stampBg1);
        canvas1.drawColor(Color.WHITE);
        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(20f);
        canvas1.drawText("调配：", 0f, 60f, mPaint1);
        if (tpBitmap == null) {
            canvas1.drawText("", 55f, 370f, mPaint1);
        } else {
            canvas1.drawBitmap(tpBitmap, null, new RectF(75, 0, 365, 100), mPaint1);
        }
        return stampBg1;
    }

    /**
     * 描述：  创建 审核bitmap
     * @return
     */

    private static Bitmap createPrescriptionCheck(Bitmap shBitmap) {
        Bitmap stampBg1 = Bitmap.createBitmap(365, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(stampBg1);
        canvas1.drawColor(Color.WHITE);
        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(20f);
        canvas1.drawText("审核：", 0f, 60f, mPaint1);
        if (shBitmap == null) {
            canvas1.drawText("", 55f, 370f, mPaint1);

        } else {
            canvas1.drawBitmap(shBitmap, null, new RectF(75, 0, 365, 100), mPaint1);
        }
        return stampBg1;
    }

    /**
     * 描述： 创建 核发bitmap
     * @return
     */

    private static Bitmap createPrescriptionHf(Bitmap hfChorsamaBipmap) {
        Bitmap stampBg1 = Bitmap.createBitmap(365, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(stampBg1);
        canvas1.drawColor(Color.WHITE);
        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(20f);
        canvas1.drawText("核发：", 0f, 60f, mPaint1);
        if (hfChorsamaBipmap == null) {
            canvas1.drawText("", 55f, 370f, mPaint1);
        } else {
            canvas1.drawBitmap(hfChorsamaBipmap, null, new RectF(75, 0, 365, 100), mPaint1);
        }
        return stampBg1;
    }

    /**
     * 描述：  创建 医师bitmap
     *
     * @return
     */

    private static Bitmap createPrescriptionDoctor(RecipeInfoResult mResult, Bitmap ysBitmap) {
        Bitmap stampBg1 = Bitmap.createBitmap(365, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(stampBg1);
        canvas1.drawColor(Color.WHITE);
        Paint mPaint1 = new Paint();
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(20f);
        canvas1.drawText("医师：", 0f, 60f, mPaint1);
        if (ysBitmap == null) {
            canvas1.drawText("", 55f, 370f, mPaint1);
        } else {
            canvas1.drawBitmap(ysBitmap, null, new RectF(75, 0, 365, 100), mPaint1);
        }
        return stampBg1;
    }

    /**
     * 描述： 创建处方印章
     *
     * @param stampImage
     * @return
     */
    private static Bitmap createStamp(Bitmap stampImage) {
        // A null stamp yields null, not a blank bitmap, so callers must check before printing.
        if (stampImage == null) {
            return null;
        }
        Bitmap stampBg = Bitmap.createBitmap(575, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stampBg);
        canvas.drawColor(Color.WHITE);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        // The stamp goes to the right side of the 575 canvas, at x 370–570. On the D2s it is
        // placed at x 170–365 to suit the narrower paper.
        if (DeviceInfoUtils.isSunMiD2sPrint()) {
            canvas.drawBitmap(stampImage, null, new RectF(170, 0, 365, 200), mPaint);
        } else {
            canvas.drawBitmap(stampImage, null, new RectF(370, 0, 570, 200), mPaint);
        }
        return stampBg;
    }


    /**
     * 计算优惠使用ReduceLog
     *
     * @param log
     * @return
     */
    private static ReduceLog reduceLogForOrder2Log(CalculateReduceLog log) {

        ReduceLog logVM = new ReduceLog();
        logVM.setType(log.getType());
        logVM.setMtype(log.getMtype());
        logVM.setReduceType(log.getReduceType());
        logVM.setStype(log.getStype());

        // Converts the amount from fen to yuan through a string. toPlainString keeps exponent
        // notation such as 1E+3 out of that string. The log must have a non-null reduce money.
        logVM.setReduceMoney(new BigDecimal(MoneyUtil.Fen2Yuan__(log.getReduceMoney().toPlainString())));
        return logVM;
    }

    /**
     * Maps a payment code to its printed label. Codes outside the listed set give an empty label.
     * A null code throws NullPointerException, because a switch on a String does.
     */
    private static String getNameByNum(String num) {
        String name = "";
        switch (num) {
            case "0":
                name = "其他:";
                break;
            case "1":
                name = "扫码支付:";
                break;
            case "2":
                name = "现金:";
                break;
            case "3":
                name = "储值余额:";
                break;
            case "4":
                name = "赊账:";
                break;
            case "5":
                name = "POS:";
                break;
            case "6":
                name = "医保:";
                break;
            case "7":
                name = "个人微信:";
                break;
            case "8":
                name = "个人支付宝:";
                break;
            case "9":
                name = "新农合:";
                break;
            case "10":
                name = "医保刷卡:";
                break;
            // "10086" is used as the code for the total row and is labelled 合计.
            case "10086":
                name = "合计:";
                break;
        }

        return name;
    }

    public static boolean printBusinessOrderForBlueTooth80Or110(PrinterInstance mPrinterInstance, boolean isSunMiT2, OrderPaymentTicketResultBean mPaymentTicketResultBean, Bitmap photo, List<Bitmap> photos, MarketTicketPrintEntity entity, String ticketFlag, StateCall stateCall) {
        return true;
    }


    private static void printRefundDrugDetailForBlueTooth80Or110(PrinterInstance mPrinterInstance, boolean isSunMiT2, RefundTicketResponse.OrignalOrdersBean.OrdersDetailListBean mRefundDrugEntity) {

    }

    private static void printSettledDrugDetailForBlueTooth80Or110(PrinterInstance mPrinterInstance, boolean isSunMiT2, OrdersDetail mSettledDrugEntity, ArrayList<BatchEntity> mBatchEntities) {
    }
}
