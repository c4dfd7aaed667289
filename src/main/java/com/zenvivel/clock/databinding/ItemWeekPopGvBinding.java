/*
 * Binds the item_week_pop_gv layout, a LinearLayout root with one check box. The inflate overloads
 * end in bind, which throws if the check box cannot be found.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ItemWeekPopGvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox weekText;

  private ItemWeekPopGvBinding(@NonNull LinearLayout rootView, @NonNull CheckBox weekText) {
    this.rootView = rootView;
    this.weekText = weekText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekPopGvBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekPopGvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.item_week_pop_gv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekPopGvBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed; the id is checked and reported
    // directly.
    int id = R.id.week_text;
    CheckBox weekText = ViewBindings.findChildViewById(rootView, id);
    if (weekText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs only after the check box is found, so a missing check box is reported
    // first.
    return new ItemWeekPopGvBinding((LinearLayout) rootView, weekText);
  }
}
