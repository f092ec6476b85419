/*
 * Binds the fragment_new_version_download layout: a cancel button, a custom HorizontalProgressView
 * and a plain ProgressBar under a LinearLayout root. Callers either inflate, which creates the
 * tree and then binds it, or call bind directly on a tree built elsewhere. Both paths yield the
 * same holder of final view references.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;
import com.dorsanix.cloudoffices.view.HorizontalProgressView;

public final class FragmentNewVersionDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  /**
   * This field is typed as the app's own progress view. If the layout declares another class for
   * hpv_rocket, the assignment in bind throws ClassCastException rather than returning null.
   */
  @NonNull
  public final HorizontalProgressView hpvRocket;

  @NonNull
  public final ProgressBar progressBackground;

  private FragmentNewVersionDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull Button btCancel, @NonNull HorizontalProgressView hpvRocket,
      @NonNull ProgressBar progressBackground) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.hpvRocket = hpvRocket;
    this.progressBackground = progressBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewVersionDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives a detached root whose layout_* attributes are ignored; the caller
    // adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewVersionDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_version_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewVersionDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each null check leaves the block with id set to the failing lookup. With hpv_rocket missing,
    // btCancel is found, id becomes R.id.hpv_rocket, the check fails, and the thrown message names
    // hpv_rocket, not progress_background.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.hpv_rocket;
      HorizontalProgressView hpvRocket = rootView.findViewById(id);
      if (hpvRocket == null) {
        break missingId;
      }

      id = R.id.progress_background;
      ProgressBar progressBackground = rootView.findViewById(id);
      if (progressBackground == null) {
        break missingId;
      }

      return new FragmentNewVersionDownloadBinding((LinearLayout) rootView, btCancel, hpvRocket,
          progressBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
