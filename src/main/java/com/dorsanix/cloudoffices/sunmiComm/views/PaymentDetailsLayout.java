/*
 * Payment panel showing a pay-method icon, a pay-type label and an amount whose integer part is
 * enlarged. An optional tip line can be made visible. The layout comes from one of two resources
 * chosen at construction, and every setter returns this for chaining.
 */
package com.dorsanix.cloudoffices.sunmiComm.views;

import android.content.Context;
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

public class PaymentDetailsLayout extends RelativeLayout {

    ImageView payIcon;
    TextView payType;
    TextView payDesc;
    TextView gunTip;
    public PaymentDetailsLayout(Context context) {
        super(context);
        initView(context);
    }

    public PaymentDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaymentDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        // StateUtils.isT2() selects sunmi_paymentdetailsfort2 when true and sunmi_paymentdetails
        // otherwise.
        View.inflate(context,!StateUtils.isT2()? R.layout.sunmi_paymentdetails:R.layout.sunmi_paymentdetailsfort2 ,this);
        payIcon =findViewById(R.id.iv_payIcon);
        payType =findViewById(R.id.tv_payType);
        payDesc =findViewById(R.id.tv_payDesc);
        gunTip =findViewById(R.id.tv_gun_tip);
    }
    /**
     * findViewById returns null when the inflated layout has no tv_gun_tip, so the check keeps
     * this call from throwing in that case. The tip is only ever shown here, never hidden again.
     */
    public PaymentDetailsLayout setGunTipVisible() {
        if(gunTip!=null){
            gunTip.setVisibility(View.VISIBLE);
        }
        return this;
    }
   public PaymentDetailsLayout setpaymentAmount(String paymentAmount) {
       payDesc.setText(debtTextView(paymentAmount));
       return  this;
    }
    public PaymentDetailsLayout setPayIcon(int resID){
        payIcon.setImageResource(resID);
        return this;
    }
    public PaymentDetailsLayout setPayType(String paytype){
        payType.setText(paytype);
        return this;
    }

    /**
     * Same sizing as the other payment panels: "8.00" splits to ["8","00"], so only "8" is drawn
     * at 68 px.
     */
    private SpannableStringBuilder debtTextView(String money) {
        String[] strings = money.split("\\.");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(money);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(68);
       // Input of only dots splits to an empty array, so the whole string is enlarged instead.
       if (strings.length!=0){
           spannableStringBuilder.setSpan(absoluteSizeSpan, 0, strings[0].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
       }else{
           spannableStringBuilder.setSpan(absoluteSizeSpan, 0, money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
