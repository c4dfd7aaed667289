/*
 * Binds the item_pop_ring layout, a RelativeLayout root holding a name text view and a check box.
 * Both inflate overloads end in bind, which finds both children by id and throws, naming the first
 * one not found, so the binding holds no null view.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ItemPopRingBinding implements ViewBinding {
  /**
   * Returned by getRoot; itemRing is the same object, because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemRing;

  @NonNull
  public final TextView name;

  @NonNull
  public final CheckBox ringCheckbox;

  private ItemPopRingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemRing,
      @NonNull TextView name, @NonNull CheckBox ringCheckbox) {
    this.rootView = rootView;
    this.itemRing = itemRing;
    this.name = name;
    this.ringCheckbox = ringCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopRingBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout parameters; the caller must add it to a view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout's own root, never the
    // parent.
    View root = inflater.inflate(R.layout.item_pop_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopRingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root cast comes first inside the block, so a root that is not a RelativeLayout fails
      // before either lookup.
      RelativeLayout itemRing = (RelativeLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ring_checkbox;
      CheckBox ringCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ringCheckbox == null) {
        break missingId;
      }

      return new ItemPopRingBinding((RelativeLayout) rootView, itemRing, name, ringCheckbox);
    }
    // For example, if the check box is absent, id holds R.id.ring_checkbox and the message ends
    // with id/ring_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
