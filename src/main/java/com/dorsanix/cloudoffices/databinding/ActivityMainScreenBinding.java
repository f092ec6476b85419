/*
 * Binds the activity_main_screen layout, a LinearLayout root with eight required children. These
 * are three ImageViews, a FrameLayout, two RelativeLayouts, a RadioGroup and a SurfaceView.
 * inflate creates the tree and passes its root to bind. bind resolves the children in order and
 * builds the binding only when all are present; otherwise it throws with the missing id's resource
 * name. The binding holds view references and no other state.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ActivityMainScreenBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts its argument to LinearLayout, so binding a view with
     * another root type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconLogo;

    @NonNull
    public final ImageView imExperience;

    @NonNull
    public final ImageView imgDoctorOrgSelect;

    /**
     * Held as a FrameLayout, so callers can add or replace children in it through the ViewGroup
     * API.
     */
    @NonNull
    public final FrameLayout mainSysContent;

    @NonNull
    public final RelativeLayout mainSysImage;

    @NonNull
    public final RelativeLayout mainSysMenu;

    @NonNull
    public final RadioGroup rgMenu;

    /**
     * Only the SurfaceView object is bound. Its drawing surface is created later by the platform,
     * so holding this reference does not mean drawing can start.
     */
    @NonNull
    public final SurfaceView surfaceView;

    private ActivityMainScreenBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconLogo,
            @NonNull ImageView imExperience, @NonNull ImageView imgDoctorOrgSelect,
            @NonNull FrameLayout mainSysContent, @NonNull RelativeLayout mainSysImage,
            @NonNull RelativeLayout mainSysMenu, @NonNull RadioGroup rgMenu, @NonNull SurfaceView surfaceView) {
        this.rootView = rootView;
        this.iconLogo = iconLogo;
        this.imExperience = imExperience;
        this.imgDoctorOrgSelect = imgDoctorOrgSelect;
        this.mainSysContent = mainSysContent;
        this.mainSysImage = mainSysImage;
        this.mainSysMenu = mainSysMenu;
        this.rgMenu = rgMenu;
        this.surfaceView = surfaceView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes that need a parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given, the inflater creates matching layout params even though attach
        // is false.
        View root = inflater.inflate(R.layout.activity_main_screen, parent, false);
        if (attachToParent) {
            // Adding the view after inflation keeps the return value of inflate as the layout root
            // that bind needs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainScreenBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // There are eight lookups, each setting id first. For example, if surface_view is absent,
        // the first seven succeed and the break leaves id = R.id.surface_view for the message.
        missingId: {
            id = R.id.icon_logo;
            ImageView iconLogo = rootView.findViewById(id);
            if (iconLogo == null) {
                break missingId;
            }

            id = R.id.im_experience;
            ImageView imExperience = rootView.findViewById(id);
            if (imExperience == null) {
                break missingId;
            }

            id = R.id.img_doctor_org_select;
            ImageView imgDoctorOrgSelect = rootView.findViewById(id);
            if (imgDoctorOrgSelect == null) {
                break missingId;
            }

            id = R.id.main_sys_content;
            FrameLayout mainSysContent = rootView.findViewById(id);
            if (mainSysContent == null) {
                break missingId;
            }

            id = R.id.main_sys_image;
            RelativeLayout mainSysImage = rootView.findViewById(id);
            if (mainSysImage == null) {
                break missingId;
            }

            id = R.id.main_sys_menu;
            RelativeLayout mainSysMenu = rootView.findViewById(id);
            if (mainSysMenu == null) {
                break missingId;
            }

            id = R.id.rg_menu;
            RadioGroup rgMenu = rootView.findViewById(id);
            if (rgMenu == null) {
                break missingId;
            }

            id = R.id.surface_view;
            SurfaceView surfaceView = rootView.findViewById(id);
            if (surfaceView == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameters. The three ImageViews
            // share a type, as do the two RelativeLayouts, so swapping them would still compile.
            return new ActivityMainScreenBinding((LinearLayout) rootView, iconLogo, imExperience, imgDoctorOrgSelect,
                    mainSysContent, mainSysImage, mainSysMenu, rgMenu, surfaceView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
