/*
 * Binds the item_meter_layout layout, a RelativeLayout root holding three text views: a number, a
 * time and a time interval. Both inflate overloads end in bind, which looks up each text view by
 * id and throws, naming the first one not found, so every field of a returned binding is set.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ItemMeterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemTimeInterval;

  private ItemMeterLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemNum,
      @NonNull TextView itemTime, @NonNull TextView itemTimeInterval) {
    this.rootView = rootView;
    this.itemNum = itemNum;
    this.itemTime = itemTime;
    this.itemTimeInterval = itemTimeInterval;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent layout parameters until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root; a parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_meter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that lookup's id; the binding is built
    // only after all three succeed.
    missingId: {
      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_time_interval;
      TextView itemTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeInterval == null) {
        break missingId;
      }

      return new ItemMeterLayoutBinding((RelativeLayout) rootView, itemNum, itemTime,
          itemTimeInterval);
    }
    // For example, if item_time is absent, id holds R.id.item_time and the message ends with
    // id/item_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
