/*
 * Binds the popwindow_time layout, a LinearLayout root with a single TextView, to typed fields;
 * inflate creates the layout and hands it to bind, which looks up the TextView and throws if it is
 * absent.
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

public final class PopwindowTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popTimeTxt;

  private PopwindowTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView popTimeTxt) {
    this.rootView = rootView;
    this.popTimeTxt = popTimeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to the parent separately, so the layout params come from the
    // parent even when attachToParent is false.
    View root = inflater.inflate(R.layout.popwindow_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowTimeBinding bind(@NonNull View rootView) {
    int id;
    // If pop_time_txt is not found under the root, the break skips construction and the code after
    // the block throws a NullPointerException naming that id.
    missingId: {
      id = R.id.pop_time_txt;
      TextView popTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (popTimeTxt == null) {
        break missingId;
      }

      return new PopwindowTimeBinding((LinearLayout) rootView, popTimeTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
