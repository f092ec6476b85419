/*
 * Binds the activity_login layout, a ConstraintLayout root, to fifteen typed child views. These
 * are two EditTexts, two CheckBoxes, two Buttons, a ProgressBar, an ImageView, a LinearLayout and
 * six TextViews. inflate builds the tree and calls bind, which checks each id in sequence and
 * stops at the first absent one. A binding therefore exists only when all fifteen were found. The
 * object holds references only; reading input or changing views is left to whoever holds the
 * binding.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The root, cast from the view given to bind. getRoot returns it with its ConstraintLayout
     * type, so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbLoginCheckBtn;

    @NonNull
    public final LinearLayout idLoginCheckLinear;

    @NonNull
    public final TextView mClinicName;

    @NonNull
    public final TextView mCustomerServiceInfo;

    @NonNull
    public final Button mDownloadPlugin;

    @NonNull
    public final TextView mForgotPwd;

    @NonNull
    public final Button mLogin;

    @NonNull
    public final ProgressBar mLoginLoading;

    @NonNull
    public final EditText mLoginName;

    @NonNull
    public final ImageView mLogo;

    @NonNull
    public final EditText mPassword;

    @NonNull
    public final CheckBox mRememberPwd;

    /**
     * tv_guest_login is required like the rest, so a layout without it cannot be bound at all.
     */
    @NonNull
    public final TextView tvGuestLogin;

    @NonNull
    public final TextView tvUserXieyi;

    @NonNull
    public final TextView tvUserYinsi;

    /**
     * Parameters are positional. Six are TextView, and CheckBox, Button and EditText each appear
     * twice. Reordering the arguments at the call in bind would still compile but wire views to
     * the wrong fields. Keep this list and that call in the same order.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbLoginCheckBtn,
            @NonNull LinearLayout idLoginCheckLinear, @NonNull TextView mClinicName,
            @NonNull TextView mCustomerServiceInfo, @NonNull Button mDownloadPlugin, @NonNull TextView mForgotPwd,
            @NonNull Button mLogin, @NonNull ProgressBar mLoginLoading, @NonNull EditText mLoginName,
            @NonNull ImageView mLogo, @NonNull EditText mPassword, @NonNull CheckBox mRememberPwd,
            @NonNull TextView tvGuestLogin, @NonNull TextView tvUserXieyi, @NonNull TextView tvUserYinsi) {
        this.rootView = rootView;
        this.cbLoginCheckBtn = cbLoginCheckBtn;
        this.idLoginCheckLinear = idLoginCheckLinear;
        this.mClinicName = mClinicName;
        this.mCustomerServiceInfo = mCustomerServiceInfo;
        this.mDownloadPlugin = mDownloadPlugin;
        this.mForgotPwd = mForgotPwd;
        this.mLogin = mLogin;
        this.mLoginLoading = mLoginLoading;
        this.mLoginName = mLoginName;
        this.mLogo = mLogo;
        this.mPassword = mPassword;
        this.mRememberPwd = mRememberPwd;
        this.tvGuestLogin = tvGuestLogin;
        this.tvUserXieyi = tvUserXieyi;
        this.tvUserYinsi = tvUserYinsi;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false, the return value is the layout's root, which is what bind expects.
        // With true it would be the parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Lookups run in alphabetical order of the id names, from cb_login_check_btn to
        // tv_user_yinsi. If several views are absent, only the first in this order appears in the
        // error.
        missingId: {
            id = R.id.cb_login_check_btn;
            CheckBox cbLoginCheckBtn = rootView.findViewById(id);
            if (cbLoginCheckBtn == null) {
                break missingId;
            }

            id = R.id.id_login_check_linear;
            LinearLayout idLoginCheckLinear = rootView.findViewById(id);
            if (idLoginCheckLinear == null) {
                break missingId;
            }

            id = R.id.mClinicName;
            TextView mClinicName = rootView.findViewById(id);
            if (mClinicName == null) {
                break missingId;
            }

            id = R.id.mCustomerServiceInfo;
            TextView mCustomerServiceInfo = rootView.findViewById(id);
            if (mCustomerServiceInfo == null) {
                break missingId;
            }

            id = R.id.mDownloadPlugin;
            Button mDownloadPlugin = rootView.findViewById(id);
            if (mDownloadPlugin == null) {
                break missingId;
            }

            id = R.id.mForgotPwd;
            TextView mForgotPwd = rootView.findViewById(id);
            if (mForgotPwd == null) {
                break missingId;
            }

            id = R.id.mLogin;
            Button mLogin = rootView.findViewById(id);
            if (mLogin == null) {
                break missingId;
            }

            id = R.id.mLoginLoading;
            // The ProgressBar is fetched like any other view; its visibility is not touched here.
            ProgressBar mLoginLoading = rootView.findViewById(id);
            if (mLoginLoading == null) {
                break missingId;
            }

            id = R.id.mLoginName;
            EditText mLoginName = rootView.findViewById(id);
            if (mLoginName == null) {
                break missingId;
            }

            id = R.id.mLogo;
            ImageView mLogo = rootView.findViewById(id);
            if (mLogo == null) {
                break missingId;
            }

            id = R.id.mPassword;
            EditText mPassword = rootView.findViewById(id);
            if (mPassword == null) {
                break missingId;
            }

            id = R.id.mRememberPwd;
            CheckBox mRememberPwd = rootView.findViewById(id);
            if (mRememberPwd == null) {
                break missingId;
            }

            id = R.id.tv_guest_login;
            TextView tvGuestLogin = rootView.findViewById(id);
            if (tvGuestLogin == null) {
                break missingId;
            }

            id = R.id.tv_user_xieyi;
            TextView tvUserXieyi = rootView.findViewById(id);
            if (tvUserXieyi == null) {
                break missingId;
            }

            id = R.id.tv_user_yinsi;
            TextView tvUserYinsi = rootView.findViewById(id);
            if (tvUserYinsi == null) {
                break missingId;
            }

            // All fifteen locals are non-null here, since every null result broke out of the block
            // earlier.
            return new ActivityLoginBinding((ConstraintLayout) rootView, cbLoginCheckBtn, idLoginCheckLinear,
                    mClinicName, mCustomerServiceInfo, mDownloadPlugin, mForgotPwd, mLogin, mLoginLoading, mLoginName,
                    mLogo, mPassword, mRememberPwd, tvGuestLogin, tvUserXieyi, tvUserYinsi);
        }
        // getResourceName gives the package-qualified name. For example, a missing mPassword
        // yields a message ending with the name of R.id.mPassword rather than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
