/*
 * Payment panel that shows a pay-method icon, a pay-type label, an amount and a QR image, built
 * from one of two layouts chosen at construction. Setters return this so callers can chain them.
 * The amount goes through debtTextView, which enlarges the part before the decimal point.
 */
package com.dorsanix.cloudoffices.sunmiComm.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsanix.cloudoffices.printerlib.util.StateUtils;
import com.dorsanix.cloudoffices.R;

public class PayCodeLayout extends RelativeLayout
{

    ImageView payIcon;
    TextView payType;
    TextView payDesc;
    ImageView iv_code_qr;
    public PayCodeLayout(Context context) {
        super(context);
        initView(context);
    }

    public PayCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        // StateUtils.isT2() selects sunmi_paycodefort2 when true and sunmi_paycode otherwise; both
        // must contain the four ids looked up below.
        View.inflate(context, !StateUtils.isT2() ?R.layout.sunmi_paycode:R.layout.sunmi_paycodefort2 ,this);
        payIcon =findViewById(R.id.iv_payIcon);
        payType =findViewById(R.id.tv_payType);
        payDesc =findViewById(R.id.tv_payDesc);
        iv_code_qr =findViewById(R.id.iv_code_qr);

    }

    /**
     * paymentAmount must be non-null, since debtTextView splits it before anything is shown.
     */
    public PayCodeLayout setpaymentAmount(String paymentAmount) {
        payDesc.setText(debtTextView(paymentAmount));
        return  this;
    }
    public PayCodeLayout setPayIcon(int resID){
        payIcon.setImageResource(resID);
        return this;
    }
    public PayCodeLayout setPayType(String paytype){
        payType.setText(paytype);
        return this;
    }
    /**
     * The Bitmap and Drawable overloads fill the same ImageView; the last call wins.
     */
    public PayCodeLayout setCodeUrl(Bitmap bitmap){
        iv_code_qr.setImageBitmap(bitmap);
        return this;
    }
    public PayCodeLayout setCodeUrl(Drawable drawable){
        iv_code_qr.setImageDrawable(drawable);
        return this;
    }
    /**
     * Sets the integer part to 68 px. For "12.50" the split gives ["12","50"], so chars 0 to 2
     * become large and ".50" keeps the view's size.
     */
    private SpannableStringBuilder debtTextView(String money) {
        String[] strings = money.split("\\.");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(money);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(68);
        // A string made only of dots, such as ".", splits to an empty array, so the whole string
        // is enlarged instead. For ".5" the first part is empty and nothing is enlarged.
        if (strings.length!=0){
            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, strings[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else{
            spannableStringBuilder.setSpan(absoluteSizeSpan, 0, money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
