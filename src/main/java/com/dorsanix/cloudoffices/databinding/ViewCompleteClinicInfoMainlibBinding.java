/*
 * Binds the view_complete_clinic_info_mainlib layout, rooted at a ConstraintLayout, to a holder
 * exposing 22 child views as public final fields: two RadioGroups, seven RadioButtons, seven
 * TextViews, three EditTexts, a TableLayout, a LinearLayout and the Button mSubmit. inflate
 * creates the tree and delegates to bind, which resolves every child by id in a fixed order. It
 * builds the holder through the private constructor only when all are found, and otherwise throws
 * on the first missing id. The references are final, so a holder stays tied to the one tree it was
 * bound from and callers need no null checks.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ViewCompleteClinicInfoMainlibBinding implements ViewBinding {
    /**
     * The layout root, reachable from outside only through getRoot, which narrows the return type
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup mAreaPicker;

    @NonNull
    public final TextView mClinicArea;

    @NonNull
    public final TextView mClinicFeature;

    @NonNull
    public final TableLayout mClinicFeatureTab;

    @NonNull
    public final TextView mClinicName2;

    @NonNull
    public final TextView mClinicType;

    @NonNull
    public final RadioGroup mClinicTypePick;

    @NonNull
    public final TextView mDoctors;

    @NonNull
    public final EditText mInputDoctors;

    @NonNull
    public final EditText mInputNurses;

    @NonNull
    public final EditText mInputPatients;

    /**
     * mLarge, mMid, mSmall and mThanLarge are held as separate RadioButton references; this holder
     * does not record which RadioGroup contains them, so reading a choice means asking a group or
     * each button.
     */
    @NonNull
    public final RadioButton mLarge;

    @NonNull
    public final RadioButton mMid;

    @NonNull
    public final TextView mNurses;

    @NonNull
    public final TextView mPatients;

    @NonNull
    public final LinearLayout mRegisterTitle2;

    @NonNull
    public final RadioButton mSmall;

    @NonNull
    public final Button mSubmit;

    @NonNull
    public final RadioButton mThanLarge;

    @NonNull
    public final RadioButton mTypeClinic;

    @NonNull
    public final RadioButton mTypeStore;

    @NonNull
    public final RadioButton mTypeSynthesize;

    /**
     * Private, so bind is the only way to build an instance, and bind has already checked that
     * every argument is non-null; the parameter order must match the call in bind exactly.
     */
    private ViewCompleteClinicInfoMainlibBinding(@NonNull ConstraintLayout rootView,
        @NonNull RadioGroup mAreaPicker, @NonNull TextView mClinicArea,
        @NonNull TextView mClinicFeature, @NonNull TableLayout mClinicFeatureTab,
        @NonNull TextView mClinicName2, @NonNull TextView mClinicType,
        @NonNull RadioGroup mClinicTypePick, @NonNull TextView mDoctors,
        @NonNull EditText mInputDoctors, @NonNull EditText mInputNurses,
        @NonNull EditText mInputPatients, @NonNull RadioButton mLarge, @NonNull RadioButton mMid,
        @NonNull TextView mNurses, @NonNull TextView mPatients,
        @NonNull LinearLayout mRegisterTitle2, @NonNull RadioButton mSmall, @NonNull Button mSubmit,
        @NonNull RadioButton mThanLarge, @NonNull RadioButton mTypeClinic,
        @NonNull RadioButton mTypeStore, @NonNull RadioButton mTypeSynthesize) {
        this.rootView = rootView;
        this.mAreaPicker = mAreaPicker;
        this.mClinicArea = mClinicArea;
        this.mClinicFeature = mClinicFeature;
        this.mClinicFeatureTab = mClinicFeatureTab;
        this.mClinicName2 = mClinicName2;
        this.mClinicType = mClinicType;
        this.mClinicTypePick = mClinicTypePick;
        this.mDoctors = mDoctors;
        this.mInputDoctors = mInputDoctors;
        this.mInputNurses = mInputNurses;
        this.mInputPatients = mInputPatients;
        this.mLarge = mLarge;
        this.mMid = mMid;
        this.mNurses = mNurses;
        this.mPatients = mPatients;
        this.mRegisterTitle2 = mRegisterTitle2;
        this.mSmall = mSmall;
        this.mSubmit = mSubmit;
        this.mThanLarge = mThanLarge;
        this.mTypeClinic = mTypeClinic;
        this.mTypeStore = mTypeStore;
        this.mTypeSynthesize = mTypeSynthesize;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCompleteClinicInfoMainlibBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is not attached; the
        // caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCompleteClinicInfoMainlibBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than parent, which bind needs
        // to cast; parent is used only to build layout params for the root.
        View root = inflater.inflate(R.layout.view_complete_clinic_info_mainlib, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent: a true attachToParent with a null parent fails
            // here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCompleteClinicInfoMainlibBinding bind(@NonNull View rootView) {

        // Declared outside the block so its value survives the break and still names the lookup
        // that failed.
        int id;
        // Each lookup writes its identifier to id before calling findViewById, which searches
        // rootView and its descendants, and a null result breaks out of the block. Example: if
        // mAreaPicker and mClinicArea are found but mClinicFeature is not, id holds the
        // mClinicFeature identifier and the remaining 19 lookups are skipped, so only the first
        // absent view in this order is reported.
        missingId:
        {
            id = R.id.mAreaPicker;
            RadioGroup mAreaPicker = rootView.findViewById(id);
            if (mAreaPicker == null) {
                break missingId;
            }

            id = R.id.mClinicArea;
            TextView mClinicArea = rootView.findViewById(id);
            if (mClinicArea == null) {
                break missingId;
            }

            id = R.id.mClinicFeature;
            TextView mClinicFeature = rootView.findViewById(id);
            if (mClinicFeature == null) {
                break missingId;
            }

            id = R.id.mClinicFeatureTab;
            TableLayout mClinicFeatureTab = rootView.findViewById(id);
            if (mClinicFeatureTab == null) {
                break missingId;
            }

            id = R.id.mClinicName2;
            TextView mClinicName2 = rootView.findViewById(id);
            if (mClinicName2 == null) {
                break missingId;
            }

            id = R.id.mClinicType;
            TextView mClinicType = rootView.findViewById(id);
            if (mClinicType == null) {
                break missingId;
            }

            id = R.id.mClinicTypePick;
            RadioGroup mClinicTypePick = rootView.findViewById(id);
            if (mClinicTypePick == null) {
                break missingId;
            }

            id = R.id.mDoctors;
            TextView mDoctors = rootView.findViewById(id);
            if (mDoctors == null) {
                break missingId;
            }

            id = R.id.mInputDoctors;
            EditText mInputDoctors = rootView.findViewById(id);
            if (mInputDoctors == null) {
                break missingId;
            }

            id = R.id.mInputNurses;
            EditText mInputNurses = rootView.findViewById(id);
            if (mInputNurses == null) {
                break missingId;
            }

            id = R.id.mInputPatients;
            EditText mInputPatients = rootView.findViewById(id);
            if (mInputPatients == null) {
                break missingId;
            }

            id = R.id.mLarge;
            RadioButton mLarge = rootView.findViewById(id);
            if (mLarge == null) {
                break missingId;
            }

            id = R.id.mMid;
            RadioButton mMid = rootView.findViewById(id);
            if (mMid == null) {
                break missingId;
            }

            id = R.id.mNurses;
            TextView mNurses = rootView.findViewById(id);
            if (mNurses == null) {
                break missingId;
            }

            id = R.id.mPatients;
            TextView mPatients = rootView.findViewById(id);
            if (mPatients == null) {
                break missingId;
            }

            id = R.id.mRegisterTitle2;
            LinearLayout mRegisterTitle2 = rootView.findViewById(id);
            if (mRegisterTitle2 == null) {
                break missingId;
            }

            id = R.id.mSmall;
            RadioButton mSmall = rootView.findViewById(id);
            if (mSmall == null) {
                break missingId;
            }

            id = R.id.mSubmit;
            Button mSubmit = rootView.findViewById(id);
            if (mSubmit == null) {
                break missingId;
            }

            id = R.id.mThanLarge;
            RadioButton mThanLarge = rootView.findViewById(id);
            if (mThanLarge == null) {
                break missingId;
            }

            id = R.id.mTypeClinic;
            RadioButton mTypeClinic = rootView.findViewById(id);
            if (mTypeClinic == null) {
                break missingId;
            }

            id = R.id.mTypeStore;
            RadioButton mTypeStore = rootView.findViewById(id);
            if (mTypeStore == null) {
                break missingId;
            }

            id = R.id.mTypeSynthesize;
            RadioButton mTypeSynthesize = rootView.findViewById(id);
            if (mTypeSynthesize == null) {
                break missingId;
            }

            // Reached only after all 22 lookups succeed; the cast still throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new ViewCompleteClinicInfoMainlibBinding((ConstraintLayout) rootView, mAreaPicker, mClinicArea, mClinicFeature, mClinicFeatureTab, mClinicName2, mClinicType, mClinicTypePick, mDoctors, mInputDoctors, mInputNurses, mInputPatients, mLarge, mMid, mNurses, mPatients, mRegisterTitle2, mSmall, mSubmit, mThanLarge, mTypeClinic, mTypeStore, mTypeSynthesize);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message, and throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a bind call either yields a complete holder or
        // fails outright.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
