/*
 * Binds the rings_item layout, a LinearLayout root, to ten typed fields: four TextViews, three
 * ImageViews, two RelativeLayouts, and the root itself again as ringsItemLayout. inflate builds
 * the tree and defers to bind. bind checks nine child ids in a fixed order and throws a
 * NullPointerException naming the first one absent. A caller holding an inflated view can call
 * bind directly.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class RingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView auther;

  @NonNull
  public final RelativeLayout clickLayout;

  @NonNull
  public final TextView number;

  /**
   * Same object as rootView; bind casts the root into it rather than searching for a child id.
   */
  @NonNull
  public final LinearLayout ringsItemLayout;

  @NonNull
  public final ImageView setCai;

  @NonNull
  public final ImageView setClock;

  @NonNull
  public final RelativeLayout setControls;

  @NonNull
  public final ImageView setRings;

  @NonNull
  public final TextView times;

  @NonNull
  public final TextView titleRings;

  /**
   * Private, so bind is the only way to build a binding, and every field has been found before
   * construction.
   */
  private RingsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView auther,
      @NonNull RelativeLayout clickLayout, @NonNull TextView number,
      @NonNull LinearLayout ringsItemLayout, @NonNull ImageView setCai,
      @NonNull ImageView setClock, @NonNull RelativeLayout setControls,
      @NonNull ImageView setRings, @NonNull TextView times, @NonNull TextView titleRings) {
    this.rootView = rootView;
    this.auther = auther;
    this.clickLayout = clickLayout;
    this.number = number;
    this.ringsItemLayout = ringsItemLayout;
    this.setCai = setCai;
    this.setClock = setClock;
    this.setControls = setControls;
    this.setRings = setRings;
    this.times = times;
    this.titleRings = titleRings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by addView below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.rings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run auther, click_layout, number, then set_cai through title_rings. For example, if
    // number is absent, id still holds its id when the break fires, and the message names number.
    missingId: {
      id = R.id.auther;
      TextView auther = ViewBindings.findChildViewById(rootView, id);
      if (auther == null) {
        break missingId;
      }

      id = R.id.click_layout;
      RelativeLayout clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // This step sits between lookups but does not change id, so a later failure still reports
      // the id of the view that is actually missing.
      LinearLayout ringsItemLayout = (LinearLayout) rootView;

      id = R.id.set_cai;
      ImageView setCai = ViewBindings.findChildViewById(rootView, id);
      if (setCai == null) {
        break missingId;
      }

      id = R.id.set_clock;
      ImageView setClock = ViewBindings.findChildViewById(rootView, id);
      if (setClock == null) {
        break missingId;
      }

      id = R.id.set_controls;
      RelativeLayout setControls = ViewBindings.findChildViewById(rootView, id);
      if (setControls == null) {
        break missingId;
      }

      id = R.id.set_rings;
      ImageView setRings = ViewBindings.findChildViewById(rootView, id);
      if (setRings == null) {
        break missingId;
      }

      id = R.id.times;
      TextView times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      id = R.id.title_rings;
      TextView titleRings = ViewBindings.findChildViewById(rootView, id);
      if (titleRings == null) {
        break missingId;
      }

      return new RingsItemBinding((LinearLayout) rootView, auther, clickLayout, number,
          ringsItemLayout, setCai, setClock, setControls, setRings, times, titleRings);
    }
    // Reached only through a break; id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
