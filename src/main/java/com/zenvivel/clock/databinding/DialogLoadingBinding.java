/*
 * Gives typed access to the views of the dialog_loading layout: a LinearLayout, a message text and
 * two ProgressBars. inflate creates the tree without attaching it through the inflater, optionally
 * adds it to the parent, then calls bind. bind resolves the four ids in a fixed order and
 * constructs the binding only when all are present; a missing one ends in a NullPointerException
 * with that id's resource name. The root is held as a RelativeLayout.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class DialogLoadingBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given root to that class; a layout with another
   * root type fails at the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is checked and stored separately from progressBar; both ids must exist even if only one
   * bar is shown at a time.
   */
  @NonNull
  public final ProgressBar progressHorizontalBar;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout l1,
                               @NonNull TextView msgText, @NonNull ProgressBar progressBar,
                               @NonNull ProgressBar progressHorizontalBar) {
    this.rootView = rootView;
    this.l1 = l1;
    this.msgText = msgText;
    this.progressBar = progressBar;
    this.progressHorizontalBar = progressHorizontalBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not resolved against any parent, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is l1, msgText, progressBar, progressHorizontalBar. id always holds the id being
    // looked up, so the id that stopped the chain is the one reported.
    missingId: {
      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.msgText;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressHorizontalBar;
      ProgressBar progressHorizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalBar == null) {
        break missingId;
      }

      return new DialogLoadingBinding((RelativeLayout) rootView, l1, msgText, progressBar,
          progressHorizontalBar);
    }
    // This is reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
