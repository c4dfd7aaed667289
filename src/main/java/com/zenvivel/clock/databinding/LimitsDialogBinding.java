/*
 * Binds the limits_dialog layout, a LinearLayout root holding three text views: a title and two
 * named actions. Both inflate overloads end in bind, which finds each text view by id and throws,
 * naming the first one missing, so the returned binding has no null field.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class LimitsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView limitsCancel;

  @NonNull
  public final TextView limitsDownload;

  @NonNull
  public final TextView permissionDialogTitle;

  private LimitsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView limitsCancel,
      @NonNull TextView limitsDownload, @NonNull TextView permissionDialogTitle) {
    this.rootView = rootView;
    this.limitsCancel = limitsCancel;
    this.limitsDownload = limitsDownload;
    this.permissionDialogTitle = permissionDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent layout parameters until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root; the parent, when
    // given, only lends layout parameters.
    View root = inflater.inflate(R.layout.limits_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still naming that lookup; the order limits_cancel,
    // limits_download, permission_dialog_title decides which view is reported when several are
    // missing.
    missingId: {
      id = R.id.limits_cancel;
      TextView limitsCancel = ViewBindings.findChildViewById(rootView, id);
      if (limitsCancel == null) {
        break missingId;
      }

      id = R.id.limits_download;
      TextView limitsDownload = ViewBindings.findChildViewById(rootView, id);
      if (limitsDownload == null) {
        break missingId;
      }

      id = R.id.permission_dialog_title;
      TextView permissionDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionDialogTitle == null) {
        break missingId;
      }

      // The root is cast only after all three views are found, so a missing view is reported
      // before a wrong root type.
      return new LimitsDialogBinding((LinearLayout) rootView, limitsCancel, limitsDownload,
          permissionDialogTitle);
    }
    // For example, if both action texts are missing, id holds R.id.limits_cancel, the first one
    // checked, and the message ends with id/limits_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
