/*
 * Binds the activity_hardware layout, a LinearLayout with two buttons, btn_code_scanning_gun and
 * btn_id_card_reader. inflate creates the views and passes the root to bind. bind looks up both
 * buttons and builds the binding, or throws with the missing id's name.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ActivityHardwareBinding implements ViewBinding {
    /**
     * Private; other code reaches the root only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCodeScanningGun;

    @NonNull
    public final Button btnIdCardReader;

    private ActivityHardwareBinding(@NonNull LinearLayout rootView, @NonNull Button btnCodeScanningGun,
            @NonNull Button btnIdCardReader) {
        this.rootView = rootView;
        this.btnCodeScanningGun = btnCodeScanningGun;
        this.btnIdCardReader = btnIdCardReader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHardwareBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, LayoutInflater does not turn the root's own layout attributes into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHardwareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_hardware, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHardwareBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.btn_code_scanning_gun;
            // The result of findViewById is cast to Button on assignment. A view with this id but
            // of another type throws ClassCastException here; it is not reported as missing.
            Button btnCodeScanningGun = rootView.findViewById(id);
            if (btnCodeScanningGun == null) {
                break missingId;
            }

            id = R.id.btn_id_card_reader;
            Button btnIdCardReader = rootView.findViewById(id);
            if (btnIdCardReader == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null.
            return new ActivityHardwareBinding((LinearLayout) rootView, btnCodeScanningGun, btnIdCardReader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
