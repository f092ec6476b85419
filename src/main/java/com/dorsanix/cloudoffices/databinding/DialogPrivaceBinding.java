/*
 * Holds the views of the dialog_privace layout: two buttons and one text view under a LinearLayout
 * root. inflate creates the tree from the resource and passes it to bind, which fetches each child
 * by ID and throws as soon as one is absent.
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

public final class DialogPrivaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button button1;

  @NonNull
  public final TextView text;

  private DialogPrivaceBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull Button button1, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.button1 = button1;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_* attributes are dropped, and the caller attaches
    // the returned root where it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivaceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, button1, text. If button1 is missing, id still holds
    // R.id.button1 when the block is left, so the exception names that view and text is never
    // looked up.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new DialogPrivaceBinding((LinearLayout) rootView, button, button1, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
