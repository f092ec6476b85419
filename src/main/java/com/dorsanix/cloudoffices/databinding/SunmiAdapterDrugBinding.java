/*
 * Binds a row layout with a LinearLayout root and three text views. inflate builds the tree from
 * the resource and forwards it to bind, which resolves the three children by ID and wraps them
 * with the root in a holder of final fields.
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

public final class SunmiAdapterDrugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDrugName;

  @NonNull
  public final TextView tvDrugNum;

  @NonNull
  public final TextView tvFrequentness;

  private SunmiAdapterDrugBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDrugName,
      @NonNull TextView tvDrugNum, @NonNull TextView tvFrequentness) {
    this.rootView = rootView;
    this.tvDrugName = tvDrugName;
    this.tvDrugNum = tvDrugNum;
    this.tvFrequentness = tvFrequentness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunmiAdapterDrugBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form has no parent: the row is inflated detached, without parent-derived
    // layout params, and the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiAdapterDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater; a true attachToParent with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.sunmi_adapter_drug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiAdapterDrugBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tv_drugName, tv_drugNum, tv_frequentness. The first null leaves the block with id
    // on that view, and nothing after it is looked up.
    missingId: {
      id = R.id.tv_drugName;
      TextView tvDrugName = rootView.findViewById(id);
      if (tvDrugName == null) {
        break missingId;
      }

      id = R.id.tv_drugNum;
      TextView tvDrugNum = rootView.findViewById(id);
      if (tvDrugNum == null) {
        break missingId;
      }

      id = R.id.tv_frequentness;
      TextView tvFrequentness = rootView.findViewById(id);
      if (tvFrequentness == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the type getRoot returns.
      return new SunmiAdapterDrugBinding((LinearLayout) rootView, tvDrugName, tvDrugNum,
          tvFrequentness);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
