/*
 * Binds the rings_dialog layout, a LinearLayout root holding two Buttons, to typed fields; the
 * bdMapLayout field is the root itself rather than a child. inflate creates the tree and defers to
 * bind. bind resolves weather_cancel then weather_download and throws a NullPointerException
 * naming the first one absent.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class RingsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, so it has no id check of its own.
   */
  @NonNull
  public final LinearLayout bdMapLayout;

  @NonNull
  public final Button weatherCancel;

  @NonNull
  public final Button weatherDownload;

  private RingsDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bdMapLayout,
      @NonNull Button weatherCancel, @NonNull Button weatherDownload) {
    this.rootView = rootView;
    this.bdMapLayout = bdMapLayout;
    this.weatherCancel = weatherCancel;
    this.weatherDownload = weatherDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.rings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No break can occur before id is first assigned below, so the throw after the block always
      // has an id to name.
      LinearLayout bdMapLayout = (LinearLayout) rootView;

      id = R.id.weather_cancel;
      Button weatherCancel = ViewBindings.findChildViewById(rootView, id);
      if (weatherCancel == null) {
        break missingId;
      }

      id = R.id.weather_download;
      Button weatherDownload = ViewBindings.findChildViewById(rootView, id);
      if (weatherDownload == null) {
        break missingId;
      }

      return new RingsDialogBinding((LinearLayout) rootView, bdMapLayout, weatherCancel,
          weatherDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
