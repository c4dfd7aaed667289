/*
 * Binds the item_citys_time layout to one object whose public final fields give typed access to
 * its text views, circular seek bar, delete image and container. Both inflate overloads end in
 * bind, and callers holding an already inflated root can call bind directly. bind looks up each
 * required child by id and throws, naming the first one missing, so a built binding never holds a
 * null view.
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
import com.zenvivel.dtclock.view.CircularSeekBar;

public final class ItemCitysTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the root view itself in as cityItem too, so both refer to the
   * same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cityItem;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final CircularSeekBar clockSeekbar;

  @NonNull
  public final TextView dayDiffer;

  @NonNull
  public final ImageView deletImg;

  @NonNull
  public final LinearLayout differLy;

  @NonNull
  public final TextView hourDiffer;

  private ItemCitysTimeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cityItem,
      @NonNull TextView cityName, @NonNull CircularSeekBar clockSeekbar,
      @NonNull TextView dayDiffer, @NonNull ImageView deletImg, @NonNull LinearLayout differLy,
      @NonNull TextView hourDiffer) {
    this.rootView = rootView;
    this.cityItem = cityItem;
    this.cityName = cityName;
    this.clockSeekbar = clockSeekbar;
    this.dayDiffer = dayDiffer;
    this.deletImg = deletImg;
    this.differLy = differLy;
    this.hourDiffer = hourDiffer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCitysTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and stays detached; the
    // caller must add it to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCitysTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root; a given parent
    // only supplies layout parameters, and attaching is done below.
    View root = inflater.inflate(R.layout.item_citys_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCitysTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    RelativeLayout cityItem = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.city_name;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.clock_seekbar;
      CircularSeekBar clockSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clockSeekbar == null) {
        break missingId;
      }

      id = R.id.day_differ;
      TextView dayDiffer = ViewBindings.findChildViewById(rootView, id);
      if (dayDiffer == null) {
        break missingId;
      }

      id = R.id.delet_img;
      ImageView deletImg = ViewBindings.findChildViewById(rootView, id);
      if (deletImg == null) {
        break missingId;
      }

      id = R.id.differ_ly;
      LinearLayout differLy = ViewBindings.findChildViewById(rootView, id);
      if (differLy == null) {
        break missingId;
      }

      id = R.id.hour_differ;
      TextView hourDiffer = ViewBindings.findChildViewById(rootView, id);
      if (hourDiffer == null) {
        break missingId;
      }

      return new ItemCitysTimeBinding((RelativeLayout) rootView, cityItem, cityName, clockSeekbar,
          dayDiffer, deletImg, differLy, hourDiffer);
    }
    // For example, if the seek bar lookup failed, id still holds R.id.clock_seekbar and the
    // message ends with its resource name, id/clock_seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
