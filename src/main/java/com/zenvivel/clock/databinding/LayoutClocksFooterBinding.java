/*
 * Binds the layout_clocks_footer layout, a RelativeLayout root holding one image view. Both
 * inflate overloads end in bind, which throws with the image's resource name if it is absent, so a
 * returned binding has every field set.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class LayoutClocksFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot; itemLy is this same view, since bind uses the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemLy;

  @NonNull
  public final ImageView shapeCircleGifBg;

  private LayoutClocksFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLy, @NonNull ImageView shapeCircleGifBg) {
    this.rootView = rootView;
    this.itemLy = itemLy;
    this.shapeCircleGifBg = shapeCircleGifBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClocksFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClocksFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind is handed the layout's own root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.layout_clocks_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClocksFooterBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of the wrong type fails with a ClassCastException
    // before a missing image is reported.
    RelativeLayout itemLy = (RelativeLayout) rootView;

    int id = R.id.shape_circle_gif_bg;
    ImageView shapeCircleGifBg = ViewBindings.findChildViewById(rootView, id);
    if (shapeCircleGifBg == null) {
      // Turns the id into its resource name, ending in id/shape_circle_gif_bg, so the exception
      // names the view that was not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutClocksFooterBinding((RelativeLayout) rootView, itemLy, shapeCircleGifBg);
  }
}
