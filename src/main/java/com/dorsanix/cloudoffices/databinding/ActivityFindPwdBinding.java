/*
 * Binds the activity_find_pwd layout to a back ImageView, a title bar with its TextView, and a
 * nested binding for an included group. bind resolves mBack first. It then wraps the
 * mForgotPasswordGroup view in its own ViewForgotPasswordMainlibBinding, looks up the title views,
 * and hands everything to the private constructor. inflate only builds the tree and delegates to
 * bind.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class ActivityFindPwdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView mBack;

    /**
     * The included group is held as its binding object rather than as a plain View.
     */
    @NonNull
    public final ViewForgotPasswordMainlibBinding mForgotPasswordGroup;

    @NonNull
    public final RelativeLayout mTopTitle;

    @NonNull
    public final TextView tvTopTitle;

    private ActivityFindPwdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mBack,
            @NonNull ViewForgotPasswordMainlibBinding mForgotPasswordGroup, @NonNull RelativeLayout mTopTitle,
            @NonNull TextView tvTopTitle) {
        this.rootView = rootView;
        this.mBack = mBack;
        this.mForgotPasswordGroup = mForgotPasswordGroup;
        this.mTopTitle = mTopTitle;
        this.tvTopTitle = tvTopTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFindPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_find_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFindPwdBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.mBack;
            ImageView mBack = rootView.findViewById(id);
            if (mBack == null) {
                break missingId;
            }

            id = R.id.mForgotPasswordGroup;
            View mForgotPasswordGroup = rootView.findViewById(id);
            if (mForgotPasswordGroup == null) {
                break missingId;
            }
            // The nested bind runs before mTopTitle and tv_top_title are looked up. Any exception
            // it throws therefore propagates ahead of a missing-title error.
            ViewForgotPasswordMainlibBinding binding_mForgotPasswordGroup = ViewForgotPasswordMainlibBinding.bind(mForgotPasswordGroup);

            id = R.id.mTopTitle;
            RelativeLayout mTopTitle = rootView.findViewById(id);
            if (mTopTitle == null) {
                break missingId;
            }

            id = R.id.tv_top_title;
            TextView tvTopTitle = rootView.findViewById(id);
            if (tvTopTitle == null) {
                break missingId;
            }

            // The nested binding, not the raw group view, goes into the constructor.
            return new ActivityFindPwdBinding((ConstraintLayout) rootView, mBack, binding_mForgotPasswordGroup,
                    mTopTitle, tvTopTitle);
        }
        // If mTopTitle is missing, id still holds R.id.mTopTitle here, even though the nested bind
        // ran in between. id was last assigned at the mTopTitle lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
