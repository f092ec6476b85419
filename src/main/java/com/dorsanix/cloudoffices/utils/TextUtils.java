/*
 * Turns links in HTML-derived text into custom clickable spans. getClickableHtml copies the
 * Spanned text into a builder. For each URLSpan, setLinkClickable places a ClickableSpan over the
 * same range with the same flags, and the original URLSpan is then removed so only the custom
 * behaviour remains. A click opens WebViewCryActivityForLandscape with the link passed as the
 * "url" extra, and the link text is drawn in privacy_color without an underline.
 */
package com.dorsanix.cloudoffices.utils;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorsanix.client.component.activity.WebViewCryActivityForLandscape;
import com.dorsanix.cloudoffices.MyApplication;
import com.dorsanix.cloudoffices.R;

public class TextUtils {
    public static CharSequence getClickableHtml(Spanned html) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(html);
        // Collects the spans before any are changed. The new ClickableSpans are not URLSpans, so
        // the loop never revisits them.
        URLSpan[] urls = spannableStringBuilder.getSpans(0, html.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(spannableStringBuilder, span);
            // Removed only after setLinkClickable has read the span's start, end and flags, which
            // are gone once the span is removed.
            spannableStringBuilder.removeSpan(span);
        }
        return spannableStringBuilder;
    }

    private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                         final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                Intent intent = new Intent(MyApplication.application, WebViewCryActivityForLandscape.class);
                // The activity is started from the application context rather than an Activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                MyApplication.application.startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the base styling from super, then overrides the colour and turns off the
                // underline that links get by default.
                ds.setColor(ContextCompat.getColor(MyApplication.application,R.color.privacy_color));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }


}
