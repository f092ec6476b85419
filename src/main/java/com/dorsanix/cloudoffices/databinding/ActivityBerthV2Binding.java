/*
 * Binds the activity_berth_v2 layout, whose root is a RelativeLayout, to three typed child
 * references. Both inflate overloads end in bind. bind looks the children up in the order
 * downloading_ll, id_loading_iv, loading_text. It either returns a complete binding or throws.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ActivityBerthV2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout downloadingLl;

    @NonNull
    public final ImageView idLoadingIv;

    @NonNull
    public final TextView loadingText;

    private ActivityBerthV2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout downloadingLl,
            @NonNull ImageView idLoadingIv, @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.downloadingLl = downloadingLl;
        this.idLoadingIv = idLoadingIv;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBerthV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Builds a standalone tree with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBerthV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_berth_v2, parent, false);
        // The view is inflated with attach false and added here by hand. This way bind always
        // receives the layout's root rather than the parent. A true flag with a null parent fails
        // at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBerthV2Binding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // If all three lookups succeed, the return exits the method, so the lines after this block
        // run only after a break.
        missingId: {
            id = R.id.downloading_ll;
            LinearLayout downloadingLl = rootView.findViewById(id);
            if (downloadingLl == null) {
                break missingId;
            }

            id = R.id.id_loading_iv;
            ImageView idLoadingIv = rootView.findViewById(id);
            if (idLoadingIv == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = rootView.findViewById(id);
            if (loadingText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout, for example
            // when bind is called on a view from another layout.
            return new ActivityBerthV2Binding((RelativeLayout) rootView, downloadingLl, idLoadingIv, loadingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
