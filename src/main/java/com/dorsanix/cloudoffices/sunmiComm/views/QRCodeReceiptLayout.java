/*
 * Receipt panel with an icon, a QR bitmap, a pay-type label and an amount, inflated from one of
 * two layouts at construction. Callers fill it through chained setters. The amount's integer part
 * is enlarged by debtTextView.
 */
package com.dorsanix.cloudoffices.sunmiComm.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.R;

public class QRCodeReceiptLayout extends LinearLayout {
    ImageView iv_icon;
    ImageView iv_QRCode;
    TextView tv_payType,tv_payDesc;

    public QRCodeReceiptLayout(Context context) {
        super(context);
        initView(context);
    }

    public QRCodeReceiptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QRCodeReceiptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        // StateUtils.isT2() selects sunmi_qrcodefort2 when true and sunmi_qrcode otherwise; both
        // must define the four ids below.
        View.inflate(context, !StateUtils.isT2() ? R.layout.sunmi_qrcode : R.layout.sunmi_qrcodefort2 ,this);
        iv_icon =findViewById(R.id.iv_icon);
        iv_QRCode =findViewById(R.id.iv_QRCode);
        tv_payType =findViewById(R.id.tv_payType);
        tv_payDesc =findViewById(R.id.tv_payDesc);
    }

    public QRCodeReceiptLayout setIv_icon(int resID) {
        iv_icon.setImageResource(resID);
        return this;
    }

    public QRCodeReceiptLayout setTv_payType(String tv_payType) {
        this.tv_payType.setText(tv_payType);
        return this;
    }

    public QRCodeReceiptLayout setIv_QRCode(Bitmap iv_QRCode) {
        this.iv_QRCode.setImageBitmap(iv_QRCode);
        return this;
    }

    public QRCodeReceiptLayout setpaymentAmount(String paymentAmount) {
        this.tv_payDesc.setText(debtTextView(paymentAmount));
        return this;
    }


    /**
     * Uses a 40 px span, smaller than the 68 px in the payment panels. For "3.20" only "3" is
     * enlarged.
     */
    private SpannableStringBuilder debtTextView(String money) {
        String[] strings = money.split("\\.");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(money);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
        // There is no empty-array branch here, so money must be non-null and contain a character
        // other than '.'; "." splits to nothing and strings[0] throws
        // ArrayIndexOutOfBoundsException.
        spannableStringBuilder.setSpan(absoluteSizeSpan, 0, strings[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }
}
