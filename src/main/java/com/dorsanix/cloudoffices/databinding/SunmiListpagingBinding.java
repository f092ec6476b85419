/*
 * Binds a paged list layout: a LinearLayout root holding two inner LinearLayouts, a RecyclerView
 * and seven text views. inflate creates the tree and hands its root to bind, which resolves all
 * ten children by ID in a fixed order and stops at the first missing one. The returned holder
 * keeps every reference final, so one binding serves for the life of its view tree.
 */
package com.dorsanix.cloudoffices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorsanix.cloudoffices.R;

public final class SunmiListpagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llSummarize;

  /**
   * This is a plain RecyclerView reference. Nothing here sets an adapter or layout manager, so the
   * user of this binding must.
   */
  @NonNull
  public final RecyclerView rcDrug;

  @NonNull
  public final TextView tvDrugName;

  @NonNull
  public final TextView tvDrugNum;

  @NonNull
  public final TextView tvFrequentness;

  @NonNull
  public final TextView tvGroupNum;

  @NonNull
  public final TextView tvKindNum;

  @NonNull
  public final TextView tvPageNum;

  @NonNull
  public final TextView tvTitle;

  private SunmiListpagingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llSummarize, @NonNull RecyclerView rcDrug, @NonNull TextView tvDrugName,
      @NonNull TextView tvDrugNum, @NonNull TextView tvFrequentness, @NonNull TextView tvGroupNum,
      @NonNull TextView tvKindNum, @NonNull TextView tvPageNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llGroup = llGroup;
    this.llSummarize = llSummarize;
    this.rcDrug = rcDrug;
    this.tvDrugName = tvDrugName;
    this.tvDrugNum = tvDrugNum;
    this.tvFrequentness = tvFrequentness;
    this.tvGroupNum = tvGroupNum;
    this.tvKindNum = tvKindNum;
    this.tvPageNum = tvPageNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunmiListpagingBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form drops the root's layout_* attributes and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunmiListpagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets layout params come from it. Attaching is done by
    // addView below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.sunmi_listpaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunmiListpagingBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order, ll_group through tv_title. If tv_kindNum is missing, the first
    // seven succeed, id is set to R.id.tv_kindNum, and that check fails. Control then jumps past
    // the return to the throw, so tv_pageNum and tv_title are never looked up.
    missingId: {
      id = R.id.ll_group;
      LinearLayout llGroup = rootView.findViewById(id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_summarize;
      LinearLayout llSummarize = rootView.findViewById(id);
      if (llSummarize == null) {
        break missingId;
      }

      id = R.id.rc_drug;
      RecyclerView rcDrug = rootView.findViewById(id);
      if (rcDrug == null) {
        break missingId;
      }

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

      id = R.id.tv_groupNum;
      TextView tvGroupNum = rootView.findViewById(id);
      if (tvGroupNum == null) {
        break missingId;
      }

      id = R.id.tv_kindNum;
      TextView tvKindNum = rootView.findViewById(id);
      if (tvKindNum == null) {
        break missingId;
      }

      id = R.id.tv_pageNum;
      TextView tvPageNum = rootView.findViewById(id);
      if (tvPageNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The argument order must match the private constructor: the root, then the ten children in
      // lookup order. The cast requires a LinearLayout root.
      return new SunmiListpagingBinding((LinearLayout) rootView, llGroup, llSummarize, rcDrug,
          tvDrugName, tvDrugNum, tvFrequentness, tvGroupNum, tvKindNum, tvPageNum, tvTitle);
    }
    // The message carries the full resource name of the first missing view, not the raw integer
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
