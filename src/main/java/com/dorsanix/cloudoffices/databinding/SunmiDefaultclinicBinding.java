/*
 * Binds a layout made of a LinearLayout root and one text view, tv_name. inflate builds the view
 * tree and defers to bind. bind can also be used on its own for a tree inflated elsewhere, as long
 * as that tree contains tv_name.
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

public final class SunmiDefaultclinicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private SunmiDefaultclinicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunmiDefaultclinicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiDefaultclinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added to parent here,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.sunmi_defaultclinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiDefaultclinicBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit: a missing tv_name jumps to the lines
    // after it, and the holder is never built.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new SunmiDefaultclinicBinding((LinearLayout) rootView, tvName);
    }
    // The numeric ID is turned back into a readable name such as package:id/tv_name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
