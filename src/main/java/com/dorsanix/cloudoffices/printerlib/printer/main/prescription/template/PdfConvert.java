/*
 * Draws the whole WebView into an RGB_565 bitmap whose height is the content height times the
 * scale, rounded, then builds an iText Document for A5 or A6 that writes to pdfAddress.
 * marginStyle 1 sets a 36-point left margin and a 100-point bottom margin, with a print box 80
 * points smaller than the page; any other value sets a -30 left margin and a box 1.15 times the
 * page. addImage then adds the bitmap strip by strip, using mY as a cursor that each conversion
 * resets to 0, and closing the document completes the file.
 */
package com.dorsanix.cloudoffices.printerlib.printer.main.prescription.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.dorsanix.cloudoffices.printerlib.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Turns a WebView snapshot into an A5 or A6 PDF at pdfAddress by slicing it into 1290-pixel strips.
 * All state is static, so conversions must not overlap.
 */
public class PdfConvert {


    public static String pdfAddress =  FileUtils.getExternalFilesDirForTarget30() + File.separator + "chufang_diy.pdf"; //pdf存储地址


    private static float printWidth; //纸张宽度 如果横向打印需要交换宽高
    private static float  printHeight; //纸张高度
    private static int mY = 0;
    /**
     * Strip height in bitmap pixels; cutNextStrip advances mY by this amount even after a shorter
     * last strip, which ends the loop.
     */
    private static int mCutHeight = 1290; // 每次截取高度



    public static void webview2pdfA5(WebView webView, int marginStyle) {
        float mWebviewScale = webView.getScale();//网页缩放比例
        int mWebviewWidth = webView.getWidth();//网页宽度
        double mWebviewContentHeight = webView.getContentHeight() * mWebviewScale;//网页高度
        // Adding 0.5 before the int cast rounds the scaled height to the nearest pixel, e.g.
        // 1200.6 becomes 1201.
        Bitmap mWebviewBitmap = Bitmap.createBitmap(mWebviewWidth, (int) (mWebviewContentHeight + 0.5), Bitmap.Config.RGB_565);
        Canvas mWebviewCanvas = new Canvas(mWebviewBitmap);


        webView.draw(mWebviewCanvas);
        Document mDocument =null;
        if (marginStyle==1){
            mDocument = new Document(PageSize.A5, 36, 0, 0, 100);//pdf文档和pdf的数据
            printWidth = PageSize.A5.getWidth() - 80; //纸张宽度 如果横向打印需要交换宽高
            printHeight = PageSize.A5.getHeight() - 80; //纸张高度
        }else{
            mDocument = new Document(PageSize.A5, -30, 0, 0, 0);//pdf文档和pdf的数据
            printWidth = (float) (PageSize.A5.getWidth() * 1.15); //纸张宽度 如果横向打印需要交换宽高
            printHeight = (float) (PageSize.A5.getHeight() * 1.15); //纸张高度
        }

        // Failures to create the writer or the output file are rethrown unchecked, before the
        // document is opened.
        try {
            PdfWriter.getInstance(mDocument, new FileOutputStream(pdfAddress));//pdf文档的读写
        } catch (DocumentException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        mDocument.open();//打开pdf
        mY = 0; // 每次调用接口后 高度初始化为0
        addImage(mWebviewBitmap, mDocument);//调用添加像素实现的时候切割照片达到一面打印信息后，不剩下空白面
        mDocument.close();
    }

    public static void webview2pdfA6(WebView webView, int marginStyle) {
        float mWebviewScale = webView.getScale();//网页缩放比例
        int mWebviewWidth = webView.getWidth();//网页宽度
        double mWebviewContentHeight = webView.getContentHeight() * mWebviewScale;//网页高度
        Bitmap mWebviewBitmap = Bitmap.createBitmap(mWebviewWidth, (int) (mWebviewContentHeight + 0.5), Bitmap.Config.RGB_565);
        Canvas mWebviewCanvas = new Canvas(mWebviewBitmap);


        webView.draw(mWebviewCanvas);
        Document mDocument =null;
        if (marginStyle==1){
            mDocument = new Document(PageSize.A6, 36, 0, 0, 100);//pdf文档和pdf的数据
            printWidth = PageSize.A6.getWidth() - 80; //纸张宽度 如果横向打印需要交换宽高
            printHeight = PageSize.A6.getHeight() - 80; //纸张高度
        }else{
            mDocument = new Document(PageSize.A6, -30, 0, 0, 0);//pdf文档和pdf的数据
            printWidth = (float) (PageSize.A6.getWidth() * 1.15); //纸张宽度 如果横向打印需要交换宽高
            printHeight = (float) (PageSize.A6.getHeight() * 1.15); //纸张高度
        }

        try {
            PdfWriter.getInstance(mDocument, new FileOutputStream(pdfAddress));//pdf文档的读写
        } catch (DocumentException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        mDocument.open();//打开pdf
        mY = 0; // 每次调用接口后 高度初始化为0
        addImage(mWebviewBitmap, mDocument);//调用添加像素实现的时候切割照片达到一面打印信息后，不剩下空白面
        mDocument.close();
    }



    private static void addImage(Bitmap bitmap, Document mDocument) {
        // Each call adds one strip and recurses until mY passes the end, skipping a final
        // remainder of 50 rows or fewer. A 3000-row bitmap gives strips at 0, 1290 and 2580 (420
        // rows); with 2630 rows, the last 50 are dropped.
        if (mY >= bitmap.getHeight() || bitmap.getHeight() - mY <= 50){
            return;
        }
        Bitmap tempBitmap = cutNextStrip(bitmap);
        if (tempBitmap == null)
            return;
        ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();

        tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, mByteArrayOutputStream);

        byte[] byteArray = mByteArrayOutputStream.toByteArray();
        try {
            Image mImage = Image.getInstance(byteArray);
            // 按 70% 缩放

            mImage.scaleToFit( printWidth * 70 / 100, printHeight * 70 / 100);
            mImage.setAlignment(Image.ALIGN_CENTER);
            mDocument.add(mImage);
        } catch (Exception e) { // BadElementException | IOException
            // A strip that cannot be added is only logged, and recursion goes on with the next
            // one.
            e.printStackTrace();
        }
        addImage(bitmap, mDocument);
    }


    /**
     * 从第 mY 行起截取一段（最多 mCutHeight 行、整幅宽度），并把 mY 下移 mCutHeight
     */
    private static Bitmap cutNextStrip(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        Bitmap tempBitmap=null;
        if ((mHeight - mY) >= mCutHeight){
            tempBitmap = Bitmap.createBitmap(bitmap, 0,mY, mWidth, mCutHeight);
        }else{
            // The last strip takes only the rows that are left, so createBitmap stays inside the
            // source bitmap.
            tempBitmap = Bitmap.createBitmap(bitmap, 0,mY, mWidth, mHeight - mY);
        }
        mY = mY + mCutHeight; //高度向下移动
        return tempBitmap;
    }
}
