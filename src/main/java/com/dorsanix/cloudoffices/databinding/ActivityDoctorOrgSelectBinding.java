/*
 * Binds the activity_doctor_org_select layout: a LinearLayout root holding img_back and the
 * RecyclerView rv_doctor_organize_select. inflate creates the tree and passes it to bind. bind
 * resolves both children and returns them with the root, or throws naming the first missing id.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ActivityDoctorOrgSelectBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final RecyclerView rvDoctorOrganizeSelect;

    private ActivityDoctorOrgSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
            @NonNull RecyclerView rvDoctorOrganizeSelect) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.rvDoctorOrganizeSelect = rvDoctorOrganizeSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDoctorOrgSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDoctorOrgSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here; attachment is left to the flag check
        // below.
        View root = inflater.inflate(R.layout.activity_doctor_org_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDoctorOrgSelectBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // img_back is checked first, so if both views are absent the error names img_back.
            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.rv_doctor_organize_select;
            // findViewById searches the whole subtree under rootView, including rootView itself,
            // so a matching id at any depth is found.
            RecyclerView rvDoctorOrganizeSelect = rootView.findViewById(id);
            if (rvDoctorOrganizeSelect == null) {
                break missingId;
            }

            return new ActivityDoctorOrgSelectBinding((LinearLayout) rootView, imgBack, rvDoctorOrganizeSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message is the fixed prefix
        // followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
