/*
 * Wraps the activity_berth layout in typed references to its root and six child views. Both
 * inflate overloads build the tree and hand its root to bind, which finds each child by id.
 * Callers may also call bind on a root they already hold. The constructor is private and bind is
 * its only caller, so an instance exists only when every view was found.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ActivityBerthBinding implements ViewBinding {
    /**
     * Root of the layout, reached only through getRoot. bind casts its argument to
     * ConstraintLayout, so a root of another type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView customerPhone;

    @NonNull
    public final TextView mBusinessName;

    @NonNull
    public final TextView mHint;

    @NonNull
    public final ImageView mLogo;

    @NonNull
    public final ProgressBar mProgressBar;

    @NonNull
    public final Button mReload;

    private ActivityBerthBinding(@NonNull ConstraintLayout rootView, @NonNull TextView customerPhone,
            @NonNull TextView mBusinessName, @NonNull TextView mHint, @NonNull ImageView mLogo,
            @NonNull ProgressBar mProgressBar, @NonNull Button mReload) {
        this.rootView = rootView;
        this.customerPhone = customerPhone;
        this.mBusinessName = mBusinessName;
        this.mHint = mHint;
        this.mLogo = mLogo;
        this.mProgressBar = mProgressBar;
        this.mReload = mReload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBerthBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attachment means LayoutInflater applies none of the root's
        // parent-dependent layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBerthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the call returns the layout's own root. The given parent
        // still lets the inflater build layout params for it.
        View root = inflater.inflate(R.layout.activity_berth, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBerthBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each lookup sets id before calling findViewById. After a break, id therefore names the
        // missing view. For example, if mHint is absent, the third lookup breaks with id =
        // R.id.mHint.
        missingId: {
            id = R.id.customer_phone;
            TextView customerPhone = rootView.findViewById(id);
            if (customerPhone == null) {
                break missingId;
            }

            id = R.id.mBusinessName;
            TextView mBusinessName = rootView.findViewById(id);
            if (mBusinessName == null) {
                break missingId;
            }

            id = R.id.mHint;
            TextView mHint = rootView.findViewById(id);
            if (mHint == null) {
                break missingId;
            }

            id = R.id.mLogo;
            ImageView mLogo = rootView.findViewById(id);
            if (mLogo == null) {
                break missingId;
            }

            id = R.id.mProgressBar;
            ProgressBar mProgressBar = rootView.findViewById(id);
            if (mProgressBar == null) {
                break missingId;
            }

            id = R.id.mReload;
            Button mReload = rootView.findViewById(id);
            if (mReload == null) {
                break missingId;
            }

            return new ActivityBerthBinding((ConstraintLayout) rootView, customerPhone, mBusinessName, mHint, mLogo,
                    mProgressBar, mReload);
        }
        // getResourceName turns the integer id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
