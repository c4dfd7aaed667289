/*
 * Binds the bottom_add_ly layout, a LinearLayout root holding a required ImageView, a LinearLayout
 * and a TextView. inflate turns the resource into a view tree, optionally adds it to a parent, and
 * passes the root to bind. bind looks up the three ids in order and creates the binding only when
 * all resolve. Otherwise it throws with the resource name of the first id not found.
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

public final class BottomAddLyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addCityImg;

  /**
   * Both rootView and addCityLy are LinearLayouts; rootView comes from the cast in bind, while
   * addCityLy comes from the add_city_ly lookup.
   */
  @NonNull
  public final LinearLayout addCityLy;

  @NonNull
  public final TextView addCityTxt;

  private BottomAddLyBinding(@NonNull LinearLayout rootView, @NonNull ImageView addCityImg,
      @NonNull LinearLayout addCityLy, @NonNull TextView addCityTxt) {
    this.rootView = rootView;
    this.addCityImg = addCityImg;
    this.addCityLy = addCityLy;
    this.addCityTxt = addCityTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomAddLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomAddLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; the parent,
    // if any, only supplies its layout params.
    View root = inflater.inflate(R.layout.bottom_add_ly, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomAddLyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Order matters only for the error: with both add_city_img and add_city_txt missing, the
      // message names add_city_img.
      id = R.id.add_city_img;
      ImageView addCityImg = ViewBindings.findChildViewById(rootView, id);
      if (addCityImg == null) {
        break missingId;
      }

      id = R.id.add_city_ly;
      LinearLayout addCityLy = ViewBindings.findChildViewById(rootView, id);
      if (addCityLy == null) {
        break missingId;
      }

      id = R.id.add_city_txt;
      TextView addCityTxt = ViewBindings.findChildViewById(rootView, id);
      if (addCityTxt == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a non-LinearLayout root fails
      // here with ClassCastException.
      return new BottomAddLyBinding((LinearLayout) rootView, addCityImg, addCityLy, addCityTxt);
    }
    // Example: if add_city_txt alone is missing, id holds R.id.add_city_txt at the break and
    // getResourceName gives the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
