/*
 * Binds the view_register_mainlib layout, rooted at a ConstraintLayout, to a holder with 14
 * required child views: six LinearLayouts, four EditTexts, a TextView, an ImageButton and two
 * Buttons. inflate builds the tree and passes its root to bind. bind resolves each child by id in
 * the order the fields are declared, then either builds the holder through the private constructor
 * or throws naming the first id it could not find. Several identifiers share names with those
 * bound for the forgot-password layout, but each lookup searches only the tree given to bind, so
 * the two holders never share views.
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

public final class ViewRegisterMainlibBinding implements ViewBinding {
    /**
     * The layout root, reachable only through getRoot, which returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * mAuthCode, mPassword, mPhone and mUserName are LinearLayouts kept separate from the EditText
     * inputs; this holder does not record which container holds which input.
     */
    @NonNull
    public final LinearLayout mAuthCode;

    @NonNull
    public final TextView mClinicName1;

    @NonNull
    public final EditText mInputAuthCode;

    @NonNull
    public final LinearLayout mInputGroup;

    @NonNull
    public final EditText mInputPhoneNumber;

    @NonNull
    public final EditText mInputPwd;

    @NonNull
    public final EditText mInputUserName;

    @NonNull
    public final ImageButton mIsSeePwd;

    @NonNull
    public final LinearLayout mPassword;

    @NonNull
    public final LinearLayout mPhone;

    @NonNull
    public final Button mRegister;

    @NonNull
    public final LinearLayout mRegisterTitle1;

    @NonNull
    public final Button mRequestAuthCode;

    @NonNull
    public final LinearLayout mUserName;

    /**
     * Private, so bind is the only source of instances and has null-checked each argument first;
     * the parameter order must match the call in bind.
     */
    private ViewRegisterMainlibBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout mAuthCode, @NonNull TextView mClinicName1,
        @NonNull EditText mInputAuthCode, @NonNull LinearLayout mInputGroup,
        @NonNull EditText mInputPhoneNumber, @NonNull EditText mInputPwd,
        @NonNull EditText mInputUserName, @NonNull ImageButton mIsSeePwd,
        @NonNull LinearLayout mPassword, @NonNull LinearLayout mPhone, @NonNull Button mRegister,
        @NonNull LinearLayout mRegisterTitle1, @NonNull Button mRequestAuthCode,
        @NonNull LinearLayout mUserName) {
        this.rootView = rootView;
        this.mAuthCode = mAuthCode;
        this.mClinicName1 = mClinicName1;
        this.mInputAuthCode = mInputAuthCode;
        this.mInputGroup = mInputGroup;
        this.mInputPhoneNumber = mInputPhoneNumber;
        this.mInputPwd = mInputPwd;
        this.mInputUserName = mInputUserName;
        this.mIsSeePwd = mIsSeePwd;
        this.mPassword = mPassword;
        this.mPhone = mPhone;
        this.mRegister = mRegister;
        this.mRegisterTitle1 = mRegisterTitle1;
        this.mRequestAuthCode = mRequestAuthCode;
        this.mUserName = mUserName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRegisterMainlibBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root receives no container layout params and stays unattached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewRegisterMainlibBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false returns the layout root itself rather than parent, which bind needs to
        // cast; parent contributes only layout params.
        View root = inflater.inflate(R.layout.view_register_mainlib, parent, false);
        // A true attachToParent needs a non-null parent, otherwise addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRegisterMainlibBinding bind(@NonNull View rootView) {

        // Declared outside the block so its last value survives the break and names the view that
        // was not found.
        int id;
        // Each step records its identifier in id before searching rootView and its descendants,
        // then breaks out on a null result. Example: if mAuthCode through mInputPwd are found but
        // mInputUserName is not, id holds the mInputUserName identifier and the seven later
        // lookups, mIsSeePwd through mUserName, are skipped.
        missingId:
        {
            id = R.id.mAuthCode;
            LinearLayout mAuthCode = rootView.findViewById(id);
            if (mAuthCode == null) {
                break missingId;
            }

            id = R.id.mClinicName1;
            TextView mClinicName1 = rootView.findViewById(id);
            if (mClinicName1 == null) {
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

            id = R.id.mInputUserName;
            EditText mInputUserName = rootView.findViewById(id);
            if (mInputUserName == null) {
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

            id = R.id.mRegister;
            Button mRegister = rootView.findViewById(id);
            if (mRegister == null) {
                break missingId;
            }

            id = R.id.mRegisterTitle1;
            LinearLayout mRegisterTitle1 = rootView.findViewById(id);
            if (mRegisterTitle1 == null) {
                break missingId;
            }

            id = R.id.mRequestAuthCode;
            Button mRequestAuthCode = rootView.findViewById(id);
            if (mRequestAuthCode == null) {
                break missingId;
            }

            id = R.id.mUserName;
            LinearLayout mUserName = rootView.findViewById(id);
            if (mUserName == null) {
                break missingId;
            }

            // Reached only when all 14 lookups succeeded; the cast still throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new ViewRegisterMainlibBinding((ConstraintLayout) rootView, mAuthCode, mClinicName1, mInputAuthCode, mInputGroup, mInputPhoneNumber, mInputPwd, mInputUserName, mIsSeePwd, mPassword, mPhone, mRegister, mRegisterTitle1, mRequestAuthCode, mUserName);
        }
        // getResourceName turns the numeric id into its full resource name for the message, and
        // throws Resources.NotFoundException if these resources do not define it.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns a partly filled holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
