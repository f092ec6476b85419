/*
 * Holds the root LinearLayout of the t2mini_scancode layout together with its one required
 * ImageView, ivQRcode. inflate builds the view tree and passes its root to bind, which looks up
 * ivQRcode by id and throws a NullPointerException naming the resource when it is absent, so a
 * returned instance holds both references.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class T2miniScancodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivQRcode;

    private T2miniScancodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQRcode) {
        this.rootView = rootView;
        this.ivQRcode = ivQRcode;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static T2miniScancodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static T2miniScancodeBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which bind needs; parent
        // only supplies layout params here.
        View root = inflater.inflate(R.layout.t2mini_scancode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static T2miniScancodeBinding bind(@NonNull View rootView) {

        int id;
        // The labeled block lets a failed lookup jump past the return to the error path, with id
        // still holding the identifier that was not found.
        missingId:
        {
            id = R.id.iv_QRcode;
            ImageView ivQRcode = rootView.findViewById(id);
            if (ivQRcode == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the found root is not a LinearLayout, even
            // when ivQRcode was found.
            return new T2miniScancodeBinding((LinearLayout) rootView, ivQRcode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
