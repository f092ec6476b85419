/*
 * Gives typed access to the fragment_new_version_des layout: two buttons and two text views inside
 * a LinearLayout root. inflate turns the resource into a view tree and always routes it through
 * bind, so both entry points share one lookup-and-check path. The result holds the root and every
 * child as final fields.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class FragmentNewVersionDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button appCancel;

  @NonNull
  public final TextView appRemark;

  @NonNull
  public final Button appUpdate;

  @NonNull
  public final TextView appVersion;

  private FragmentNewVersionDesBinding(@NonNull LinearLayout rootView, @NonNull Button appCancel,
      @NonNull TextView appRemark, @NonNull Button appUpdate, @NonNull TextView appVersion) {
    this.rootView = rootView;
    this.appCancel = appCancel;
    this.appRemark = appRemark;
    this.appUpdate = appUpdate;
    this.appVersion = appVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewVersionDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewVersionDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout params; the inflater never attaches it.
    // The explicit addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_version_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewVersionDesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_cancel;
      Button appCancel = rootView.findViewById(id);
      if (appCancel == null) {
        break missingId;
      }

      id = R.id.app_remark;
      TextView appRemark = rootView.findViewById(id);
      if (appRemark == null) {
        break missingId;
      }

      id = R.id.app_update;
      Button appUpdate = rootView.findViewById(id);
      if (appUpdate == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned non-null. The cast requires the layout
      // root to be a LinearLayout.
      return new FragmentNewVersionDesBinding((LinearLayout) rootView, appCancel, appRemark,
          appUpdate, appVersion);
    }
    // getResourceName turns the failing integer ID back into its full resource name, giving a
    // message of the form package:id/app_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
