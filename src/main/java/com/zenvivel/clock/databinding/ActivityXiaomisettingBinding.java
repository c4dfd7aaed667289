/*
 * Binds the activity_xiaomisetting layout, a LinearLayout root with two required ImageViews named
 * back and permissionClick. Callers inflate the resource through inflate, which may also attach it
 * to a parent, and bind confirms both ids resolve before building the instance. If either id is
 * missing, bind throws a NullPointerException that names it.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ActivityXiaomisettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView permissionClick;

  /**
   * Only bind calls this, and only once both image views have been found.
   */
  private ActivityXiaomisettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView permissionClick) {
    this.rootView = rootView;
    this.back = back;
    this.permissionClick = permissionClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXiaomisettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXiaomisettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root rather than the parent, which
    // is what bind must receive; the optional attach follows.
    View root = inflater.inflate(R.layout.activity_xiaomisetting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXiaomisettingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Checked after back, so this id appears in the error only when back was found and
      // permission_click was not.
      id = R.id.permission_click;
      ImageView permissionClick = ViewBindings.findChildViewById(rootView, id);
      if (permissionClick == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, not with the
      // missing-view error.
      return new ActivityXiaomisettingBinding((LinearLayout) rootView, back, permissionClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
