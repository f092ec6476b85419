/*
 * Wraps the root LinearLayout of the sunmin_start_mainlibfort2 layout. inflate builds the views
 * and hands the root to bind, which only checks for null and casts, because this layout exposes no
 * child views.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class SunminStartMainlibfort2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private SunminStartMainlibfort2Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SunminStartMainlibfort2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SunminStartMainlibfort2Binding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from parent but still
        // returns the root, not parent; a true attachToParent then needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.sunmin_start_mainlibfort2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SunminStartMainlibfort2Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a LinearLayout.
        return new SunminStartMainlibfort2Binding((LinearLayout) rootView);
    }
}
