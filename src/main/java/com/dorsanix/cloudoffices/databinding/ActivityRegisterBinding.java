/*
 * Binds the activity_register layout to typed fields. inflate builds the view tree from that
 * resource and hands its root to bind, which finds each required child by ID, wraps the two
 * included groups in their own binding objects, and returns one holder of final references. A
 * missing child stops construction with an exception, so no field is ever left null.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.view.FlowViewHorizontal;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewCompleteClinicInfoMainlibBinding mCompleteClinicInfoGroup;

  @NonNull
  public final ViewRegisterMainlibBinding mRegisterGroup;

  @NonNull
  public final ViewSwitcher mStep;

  @NonNull
  public final FlowViewHorizontal mStepView;

  @NonNull
  public final LinearLayout mTopTitle;

  @NonNull
  public final TextView tvTopTitle;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCompleteClinicInfoMainlibBinding mCompleteClinicInfoGroup,
      @NonNull ViewRegisterMainlibBinding mRegisterGroup, @NonNull ViewSwitcher mStep,
      @NonNull FlowViewHorizontal mStepView, @NonNull LinearLayout mTopTitle,
      @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.mCompleteClinicInfoGroup = mCompleteClinicInfoGroup;
    this.mRegisterGroup = mRegisterGroup;
    this.mStep = mStep;
    this.mStepView = mStepView;
    this.mTopTitle = mTopTitle;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent-derived layout params, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and the addView
    // below does the attaching. A true attachToParent with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. id still holds the ID of the lookup
    // that failed, so the message names the first missing view in lookup order.
    missingId: {
      id = R.id.mCompleteClinicInfoGroup;
      View mCompleteClinicInfoGroup = rootView.findViewById(id);
      if (mCompleteClinicInfoGroup == null) {
        break missingId;
      }
      // The included group is wrapped in its own binding as soon as its view is found, before the
      // later lookups run.
      ViewCompleteClinicInfoMainlibBinding binding_mCompleteClinicInfoGroup = ViewCompleteClinicInfoMainlibBinding.bind(mCompleteClinicInfoGroup);

      id = R.id.mRegisterGroup;
      View mRegisterGroup = rootView.findViewById(id);
      if (mRegisterGroup == null) {
        break missingId;
      }
      ViewRegisterMainlibBinding binding_mRegisterGroup = ViewRegisterMainlibBinding.bind(mRegisterGroup);

      id = R.id.mStep;
      ViewSwitcher mStep = rootView.findViewById(id);
      if (mStep == null) {
        break missingId;
      }

      id = R.id.mStepView;
      FlowViewHorizontal mStepView = rootView.findViewById(id);
      if (mStepView == null) {
        break missingId;
      }

      id = R.id.mTopTitle;
      LinearLayout mTopTitle = rootView.findViewById(id);
      if (mTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, binding_mCompleteClinicInfoGroup,
          binding_mRegisterGroup, mStep, mStepView, mTopTitle, tvTopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
