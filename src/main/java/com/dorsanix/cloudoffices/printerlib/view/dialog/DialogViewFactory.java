/*
 * Hands out a new CustomeDialog as a DialogView; the class cannot be instantiated.
 */
package com.dorsanix.cloudoffices.printerlib.view.dialog;

import android.content.Context;

public class DialogViewFactory {

    private DialogViewFactory(){

    }

    public static DialogView create(Context context) {
        return new CustomeDialog(context);
    }
}
