/*
 * Wraps a LinearLayout root and its tv_name text view in a holder of final fields. inflate creates
 * the tree from this class's layout resource and passes the root to bind. bind checks for tv_name
 * and either returns the holder or throws with the missing view's resource name.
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

public final class SunmiDefaultclinicfort2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private SunmiDefaultclinicfort2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunmiDefaultclinicfort2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent-derived layout params, ready for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiDefaultclinicfort2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root take layout params suited to that parent, while
    // attaching stays under the flag below.
    View root = inflater.inflate(R.layout.sunmi_defaultclinicfort2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiDefaultclinicfort2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new SunmiDefaultclinicfort2Binding((LinearLayout) rootView, tvName);
    }
    // The numeric ID is converted back to a readable name, of the form package:id/tv_name, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
