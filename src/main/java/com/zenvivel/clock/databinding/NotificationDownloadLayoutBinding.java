/*
 * Binds the notification_download_layout layout to typed fields: a LinearLayout root holding an
 * ImageView, two TextViews and a ProgressBar. Both inflate methods end in bind, and a caller that
 * already holds the inflated view can call bind directly. bind creates no views; it only looks up
 * existing ones and keeps references to them, with no other state.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class NotificationDownloadLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it is given to LinearLayout, so a
   * root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadCancel;

  @NonNull
  public final TextView downloadName;

  @NonNull
  public final TextView downloadProgressTxt;

  @NonNull
  public final ProgressBar downloadProgressbar;

  private NotificationDownloadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadCancel, @NonNull TextView downloadName,
      @NonNull TextView downloadProgressTxt, @NonNull ProgressBar downloadProgressbar) {
    this.rootView = rootView;
    this.downloadCancel = downloadCancel;
    this.downloadName = downloadName;
    this.downloadProgressTxt = downloadProgressTxt;
    this.downloadProgressbar = downloadProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_download_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDownloadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found, checked in the order download_cancel, download_name, download_progress_txt,
    // download_progressbar.
    missingId: {
      id = R.id.download_cancel;
      ImageView downloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (downloadCancel == null) {
        break missingId;
      }

      id = R.id.download_name;
      TextView downloadName = ViewBindings.findChildViewById(rootView, id);
      if (downloadName == null) {
        break missingId;
      }

      id = R.id.download_progress_txt;
      TextView downloadProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressTxt == null) {
        break missingId;
      }

      id = R.id.download_progressbar;
      ProgressBar downloadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressbar == null) {
        break missingId;
      }

      return new NotificationDownloadLayoutBinding((LinearLayout) rootView, downloadCancel,
          downloadName, downloadProgressTxt, downloadProgressbar);
    }
    // getResourceName turns the int id into its package:type/entry name so the exception message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
