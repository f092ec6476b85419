/*
 * Stand-in for material-dialogs 0.9 (com.afollestad.material-dialogs), which is built on the
 * Android support library that no registry here serves. A plain Dialog showing the content text,
 * with an indeterminate spinner when progress(true, ...) was asked, light or dark.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(48, 48, 48, 48);
        root.setBackgroundColor(builder.theme == Theme.DARK ? Color.parseColor("#424242") : Color.WHITE);
        if (builder.progress) {
            ProgressBar bar = new ProgressBar(builder.context);
            bar.setIndeterminate(builder.indeterminate);
            root.addView(bar);
        }
        TextView content = new TextView(builder.context);
        content.setText(builder.content);
        content.setPadding(32, 0, 0, 0);
        content.setTextColor(builder.theme == Theme.DARK ? Color.WHITE : Color.BLACK);
        root.addView(content);
        setContentView(root);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    public static class Builder {
        final Context context;
        CharSequence content;
        Theme theme = Theme.LIGHT;
        boolean progress;
        boolean indeterminate;
        boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /** indeterminate: a spinner instead of a bar; max (-1 with a spinner) is not shown. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
