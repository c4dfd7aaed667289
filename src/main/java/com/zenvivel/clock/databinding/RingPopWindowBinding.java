/*
 * Binds the ring_pop_window layout, a RelativeLayout root, to eight typed children: a
 * LinearLayout, TextView and View for each of the custom and system groups, a ViewPager, and a
 * title LinearLayout. inflate builds the tree and defers to bind. bind resolves every child by id
 * in field order and constructs the binding only once all eight are found. A caller that already
 * has the inflated view can call bind directly.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenvivel.clock.R;

public final class RingPopWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout customRingLy;

  @NonNull
  public final TextView customRingTxt;

  /**
   * Declared as plain View, so a view of any class carrying the custom_ring_v id satisfies the
   * lookup.
   */
  @NonNull
  public final View customRingV;

  @NonNull
  public final ViewPager ringVp;

  @NonNull
  public final LinearLayout systemRingLy;

  @NonNull
  public final TextView systemRingTxt;

  /**
   * Plain View like customRingV, so any view class with the system_ring_v id is accepted.
   */
  @NonNull
  public final View systemRingV;

  @NonNull
  public final LinearLayout titleLy;

  private RingPopWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout customRingLy, @NonNull TextView customRingTxt,
      @NonNull View customRingV, @NonNull ViewPager ringVp, @NonNull LinearLayout systemRingLy,
      @NonNull TextView systemRingTxt, @NonNull View systemRingV, @NonNull LinearLayout titleLy) {
    this.rootView = rootView;
    this.customRingLy = customRingLy;
    this.customRingTxt = customRingTxt;
    this.customRingV = customRingV;
    this.ringVp = ringVp;
    this.systemRingLy = systemRingLy;
    this.systemRingTxt = systemRingTxt;
    this.systemRingV = systemRingV;
    this.titleLy = titleLy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ring_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingPopWindowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left either by returning a finished binding or by a break. id always
    // holds the last id tried, so with custom_ring_ly and custom_ring_txt present but
    // custom_ring_v missing, the message names custom_ring_v.
    missingId: {
      id = R.id.custom_ring_ly;
      LinearLayout customRingLy = ViewBindings.findChildViewById(rootView, id);
      if (customRingLy == null) {
        break missingId;
      }

      id = R.id.custom_ring_txt;
      TextView customRingTxt = ViewBindings.findChildViewById(rootView, id);
      if (customRingTxt == null) {
        break missingId;
      }

      id = R.id.custom_ring_v;
      View customRingV = ViewBindings.findChildViewById(rootView, id);
      if (customRingV == null) {
        break missingId;
      }

      id = R.id.ring_vp;
      // The lookup's type comes from the assignment target, so a view with this id that is not a
      // ViewPager throws ClassCastException here rather than reaching the missing-id message.
      ViewPager ringVp = ViewBindings.findChildViewById(rootView, id);
      if (ringVp == null) {
        break missingId;
      }

      id = R.id.system_ring_ly;
      LinearLayout systemRingLy = ViewBindings.findChildViewById(rootView, id);
      if (systemRingLy == null) {
        break missingId;
      }

      id = R.id.system_ring_txt;
      TextView systemRingTxt = ViewBindings.findChildViewById(rootView, id);
      if (systemRingTxt == null) {
        break missingId;
      }

      id = R.id.system_ring_v;
      View systemRingV = ViewBindings.findChildViewById(rootView, id);
      if (systemRingV == null) {
        break missingId;
      }

      id = R.id.title_ly;
      LinearLayout titleLy = ViewBindings.findChildViewById(rootView, id);
      if (titleLy == null) {
        break missingId;
      }

      return new RingPopWindowBinding((RelativeLayout) rootView, customRingLy, customRingTxt,
          customRingV, ringVp, systemRingLy, systemRingTxt, systemRingV, titleLy);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
