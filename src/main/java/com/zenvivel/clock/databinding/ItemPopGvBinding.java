/*
 * Binds the item_pop_gv layout, a LinearLayout root with an image and a text view. Both inflate
 * overloads end in bind, which finds both children by id and throws, naming the first one not
 * found, so a returned binding has no null field.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ItemPopGvBinding implements ViewBinding {
  /**
   * Returned by getRoot; itemPopLy holds the same view, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemPopImg;

  @NonNull
  public final LinearLayout itemPopLy;

  @NonNull
  public final TextView itemPopTxt;

  private ItemPopGvBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemPopImg,
      @NonNull LinearLayout itemPopLy, @NonNull TextView itemPopTxt) {
    this.rootView = rootView;
    this.itemPopImg = itemPopImg;
    this.itemPopLy = itemPopLy;
    this.itemPopTxt = itemPopTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopGvBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is left detached and without parent layout parameters; the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopGvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.item_pop_gv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopGvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_pop_img;
      ImageView itemPopImg = ViewBindings.findChildViewById(rootView, id);
      if (itemPopImg == null) {
        break missingId;
      }

      // This cast only runs after the image lookup succeeds, so a missing image is reported before
      // a wrong root type would be.
      LinearLayout itemPopLy = (LinearLayout) rootView;

      id = R.id.item_pop_txt;
      TextView itemPopTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemPopTxt == null) {
        break missingId;
      }

      return new ItemPopGvBinding((LinearLayout) rootView, itemPopImg, itemPopLy, itemPopTxt);
    }
    // For example, if the text view is absent, id holds R.id.item_pop_txt and the message ends
    // with id/item_pop_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
