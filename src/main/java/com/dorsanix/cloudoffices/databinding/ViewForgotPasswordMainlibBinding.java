/*
 * Binds the view_forgot_password_mainlib layout, rooted at a ConstraintLayout, to a holder with 11
 * required child views: four LinearLayouts, three EditTexts, a TextView, an ImageButton and two
 * Buttons. inflate builds the tree and hands its root to bind. bind looks up each child by id in
 * the order the fields are declared and builds the holder through the private constructor when all
 * are present. Otherwise it throws, naming the first missing id. The references are final, so a
 * holder stays tied to the one view tree it was bound from.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ViewForgotPasswordMainlibBinding implements ViewBinding {
    /**
     * The layout root, exposed only through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * mAuthCode, mPassword and mPhone are LinearLayouts held apart from the EditText inputs; this
     * holder does not record which container holds which input.
     */
    @NonNull
    public final LinearLayout mAuthCode;

    @NonNull
    public final TextView mClinicName;

    @NonNull
    public final EditText mInputAuthCode;

    @NonNull
    public final LinearLayout mInputGroup;

    @NonNull
    public final EditText mInputPhoneNumber;

    @NonNull
    public final EditText mInputPwd;

    @NonNull
    public final ImageButton mIsSeePwd;

    @NonNull
    public final LinearLayout mPassword;

    @NonNull
    public final LinearLayout mPhone;

    @NonNull
    public final Button mRequestAuthCode;

    @NonNull
    public final Button mReset;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null;
     * the parameter order must match the call in bind.
     */
    private ViewForgotPasswordMainlibBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout mAuthCode, @NonNull TextView mClinicName,
        @NonNull EditText mInputAuthCode, @NonNull LinearLayout mInputGroup,
        @NonNull EditText mInputPhoneNumber, @NonNull EditText mInputPwd,
        @NonNull ImageButton mIsSeePwd, @NonNull LinearLayout mPassword,
        @NonNull LinearLayout mPhone, @NonNull Button mRequestAuthCode, @NonNull Button mReset) {
        this.rootView = rootView;
        this.mAuthCode = mAuthCode;
        this.mClinicName = mClinicName;
        this.mInputAuthCode = mInputAuthCode;
        this.mInputGroup = mInputGroup;
        this.mInputPhoneNumber = mInputPhoneNumber;
        this.mInputPwd = mInputPwd;
        this.mIsSeePwd = mIsSeePwd;
        this.mPassword = mPassword;
        this.mPhone = mPhone;
        this.mRequestAuthCode = mRequestAuthCode;
        this.mReset = mReset;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewForgotPasswordMainlibBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no container layout params and is not attached, so the
        // caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewForgotPasswordMainlibBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return the layout root rather than parent, which bind needs;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.view_forgot_password_mainlib, parent, false);
        // A true attachToParent needs a non-null parent, or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewForgotPasswordMainlibBinding bind(@NonNull View rootView) {

        // Kept outside the labeled block so that after a break it still holds the identifier whose
        // lookup failed.
        int id;
        // Each step stores its identifier in id, then searches rootView and its descendants, and
        // breaks out on null. Example: if the first five views are found but mInputPwd is not, id
        // holds the mInputPwd identifier, and mIsSeePwd through mReset are never looked up.
        missingId:
        {
            id = R.id.mAuthCode;
            LinearLayout mAuthCode = rootView.findViewById(id);
            if (mAuthCode == null) {
                break missingId;
            }

            id = R.id.mClinicName;
            TextView mClinicName = rootView.findViewById(id);
            if (mClinicName == null) {
                break missingId;
            }

            id = R.id.mInputAuthCode;
            EditText mInputAuthCode = rootView.findViewById(id);
            if (mInputAuthCode == null) {
                break missingId;
            }

            id = R.id.mInputGroup;
            LinearLayout mInputGroup = rootView.findViewById(id);
            if (mInputGroup == null) {
                break missingId;
            }

            id = R.id.mInputPhoneNumber;
            EditText mInputPhoneNumber = rootView.findViewById(id);
            if (mInputPhoneNumber == null) {
                break missingId;
            }

            id = R.id.mInputPwd;
            EditText mInputPwd = rootView.findViewById(id);
            if (mInputPwd == null) {
                break missingId;
            }

            id = R.id.mIsSeePwd;
            ImageButton mIsSeePwd = rootView.findViewById(id);
            if (mIsSeePwd == null) {
                break missingId;
            }

            id = R.id.mPassword;
            LinearLayout mPassword = rootView.findViewById(id);
            if (mPassword == null) {
                break missingId;
            }

            id = R.id.mPhone;
            LinearLayout mPhone = rootView.findViewById(id);
            if (mPhone == null) {
                break missingId;
            }

            id = R.id.mRequestAuthCode;
            Button mRequestAuthCode = rootView.findViewById(id);
            if (mRequestAuthCode == null) {
                break missingId;
            }

            id = R.id.mReset;
            Button mReset = rootView.findViewById(id);
            if (mReset == null) {
                break missingId;
            }

            // Reached only when all 11 views were found; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new ViewForgotPasswordMainlibBinding((ConstraintLayout) rootView, mAuthCode, mClinicName, mInputAuthCode, mInputGroup, mInputPhoneNumber, mInputPwd, mIsSeePwd, mPassword, mPhone, mRequestAuthCode, mReset);
        }
        // getResourceName converts the numeric id to its full resource name for the message, and
        // throws Resources.NotFoundException for an id these resources do not define.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
