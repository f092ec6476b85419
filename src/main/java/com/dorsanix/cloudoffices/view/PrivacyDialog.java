/*
 * Shows a modal consent prompt whose text links to the user agreement and privacy policy pages,
 * all built in the one-argument constructor. The caller supplies an InterfaceListener through
 * setInterfaceListener, and the two buttons forward to it and dismiss the dialog. Back presses and
 * outside taps are disabled, so a listener must be set before the user taps, or the dialog cannot
 * be closed.
 */
package com.dorsanix.cloudoffices.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.utils.TextUtils;
import com.dorsanix.cloudoffices.utils.UrlUtils;

public class PrivacyDialog extends Dialog {
    /**
     * Read when a button is tapped, so it may be set at any time after construction and before
     * that tap.
     */
    private InterfaceListener interface_listener;

    public PrivacyDialog(Context context) {
        super(context, R.style.dialog_common );
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.CENTER);
        // A no-argument ColorDrawable is transparent. Together with the zero decor padding, this
        // lets the inflated layout supply the whole visible frame.
        win.setBackgroundDrawable(new ColorDrawable());


        // The cast means this constructor requires an Activity; any other Context throws
        // ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = win.getAttributes();
        // For example, a display 1080 pixels wide gives a dialog 864 pixels wide.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        win.setAttributes(lp);

        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_privace, null);

        TextView textView = mView.findViewById(R.id.text);
        String content="我们非常重视您的个人信息和隐私保护,为了更好的保障您的个人权益,在您使用产品前,请您务必认真阅读"+
                "<a href=\""+ UrlUtils.getUserAgreement()+"\">《用户协议》</a>和"
        +"<a href=\""+ UrlUtils.getPrivacyPolicy()+"\">《隐私协议》</a>"+
       "内的全部内容,我们会严格按照内容使用要求保护您的个人信息,感谢您的信任。";
        textView.setLinksClickable(true);
        // Without LinkMovementMethod, the anchor spans from Html.fromHtml are drawn but do not
        // react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence spannableString = TextUtils.getClickableHtml(Html.fromHtml(content));
        textView.setText(spannableString);


        Button button = mView.findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored and the dialog stays open.
                if (interface_listener != null) {
                    interface_listener.onSubmitClick();
                    dismiss();
                }
            }
        });
        Button button1 = mView.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interface_listener != null) {
                    interface_listener.onCancelClick();
                    dismiss();
                }
            }
        });
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        setContentView(mView);


    }


    /**
     * Only applies the theme; none of the layout, text, buttons or window sizing above is set up
     * here.
     */
    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public void setInterfaceListener(InterfaceListener listener) {
        this.interface_listener = listener;
    }

    public interface InterfaceListener {
        void onCancelClick();

        void onSubmitClick();

    }


}
