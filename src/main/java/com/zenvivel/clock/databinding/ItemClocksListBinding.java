/*
 * Binds the item_clocks_list layout to one object holding typed references to its name and time
 * texts, circular seek bar, delete and modification images, toggle button, week text and
 * containers. Both inflate overloads end in bind, and bind can also be given a root inflated
 * elsewhere. bind checks each required child in a fixed order and stops at the first absent one,
 * throwing with that view's resource name, so a returned binding has every field set.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.view.CircularSeekBar;

public final class ItemClocksListBinding implements ViewBinding {
  /**
   * Returned by getRoot; itemLy refers to this same view, because bind uses the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView clockGotime;

  @NonNull
  public final TextView clockName;

  @NonNull
  public final CircularSeekBar clockSeekbar;

  @NonNull
  public final ImageView deletImg;

  @NonNull
  public final RelativeLayout itemLy;

  @NonNull
  public final ImageView modificationImg;

  @NonNull
  public final LinearLayout nameLy;

  @NonNull
  public final ToggleButton toggleBtn;

  @NonNull
  public final RelativeLayout toggleRy;

  @NonNull
  public final TextView week;

  private ItemClocksListBinding(@NonNull RelativeLayout rootView, @NonNull TextView clockGotime,
      @NonNull TextView clockName, @NonNull CircularSeekBar clockSeekbar,
      @NonNull ImageView deletImg, @NonNull RelativeLayout itemLy,
      @NonNull ImageView modificationImg, @NonNull LinearLayout nameLy,
      @NonNull ToggleButton toggleBtn, @NonNull RelativeLayout toggleRy, @NonNull TextView week) {
    this.rootView = rootView;
    this.clockGotime = clockGotime;
    this.clockName = clockName;
    this.clockSeekbar = clockSeekbar;
    this.deletImg = deletImg;
    this.itemLy = itemLy;
    this.modificationImg = modificationImg;
    this.nameLy = nameLy;
    this.toggleBtn = toggleBtn;
    this.toggleRy = toggleRy;
    this.week = week;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClocksListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated row detached and without parent layout parameters, so the caller has to
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClocksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so that bind always receives the row's own root, not
    // the parent it was added to.
    View root = inflater.inflate(R.layout.item_clocks_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClocksListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was not found;
    // the return inside runs only once all nine lookups succeed.
    missingId: {
      id = R.id.clock_gotime;
      TextView clockGotime = ViewBindings.findChildViewById(rootView, id);
      if (clockGotime == null) {
        break missingId;
      }

      id = R.id.clock_name;
      TextView clockName = ViewBindings.findChildViewById(rootView, id);
      if (clockName == null) {
        break missingId;
      }

      id = R.id.clock_seekbar;
      CircularSeekBar clockSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clockSeekbar == null) {
        break missingId;
      }

      id = R.id.delet_img;
      ImageView deletImg = ViewBindings.findChildViewById(rootView, id);
      if (deletImg == null) {
        break missingId;
      }

      // This cast comes after the first four lookups, so a root of the wrong type is only reported
      // as a ClassCastException if those four views are present.
      RelativeLayout itemLy = (RelativeLayout) rootView;

      id = R.id.modification_img;
      ImageView modificationImg = ViewBindings.findChildViewById(rootView, id);
      if (modificationImg == null) {
        break missingId;
      }

      id = R.id.name_ly;
      LinearLayout nameLy = ViewBindings.findChildViewById(rootView, id);
      if (nameLy == null) {
        break missingId;
      }

      id = R.id.toggle_btn;
      ToggleButton toggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtn == null) {
        break missingId;
      }

      id = R.id.toggle_ry;
      RelativeLayout toggleRy = ViewBindings.findChildViewById(rootView, id);
      if (toggleRy == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      return new ItemClocksListBinding((RelativeLayout) rootView, clockGotime, clockName,
          clockSeekbar, deletImg, itemLy, modificationImg, nameLy, toggleBtn, toggleRy, week);
    }
    // For example, a row without the toggle button leaves id as R.id.toggle_btn, and the message
    // ends with id/toggle_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
