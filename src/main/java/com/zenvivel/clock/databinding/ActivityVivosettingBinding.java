/*
 * Binds the activity_vivosetting layout, a LinearLayout root holding two required ImageViews, back
 * and permissionClick. inflate builds the tree from the resource and optionally adds it to a
 * parent. bind then checks that both ids resolve and throws with the missing resource name if
 * either does not.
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

public final class ActivityVivosettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView permissionClick;

  /**
   * Reached only from bind, after both lookups have returned non-null views.
   */
  private ActivityVivosettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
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
  public static ActivityVivosettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVivosettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching, when requested, is
    // done by addView on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vivosetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVivosettingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // back is checked first, so if both views are missing the error names back.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.permission_click;
      ImageView permissionClick = ViewBindings.findChildViewById(rootView, id);
      if (permissionClick == null) {
        break missingId;
      }

      // The root is cast only here, so a non-LinearLayout root throws ClassCastException after
      // both ids were found.
      return new ActivityVivosettingBinding((LinearLayout) rootView, back, permissionClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
