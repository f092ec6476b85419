/*
 * Holds a LinearLayout root and its single tv_name text view for the layout this class inflates.
 * Both inflate overloads end in bind, which finds tv_name by ID and builds the holder, or throws
 * with the missing ID's resource name.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class SunmiDefaultclinic2fort2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private SunmiDefaultclinic2fort2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunmiDefaultclinic2fort2Binding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's own layout_* attributes are
    // ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiDefaultclinic2fort2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sunmi_defaultclinic2fort2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiDefaultclinic2fort2Binding bind(@NonNull View rootView) {
    int id;
    // With a single lookup there is only one way out of the labeled block. A missing tv_name skips
    // the return and goes to the throw.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though tv_name was
      // found.
      return new SunmiDefaultclinic2fort2Binding((LinearLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
