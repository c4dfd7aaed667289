/*
 * Wraps the activity_tasteful_theme layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Either inflate overload turns the layout into a view tree and
 * passes its root to bind. bind resolves each of the ten required children by id in a fixed order
 * and builds the instance through the private constructor only when all of them are found. The
 * root is kept twice: as the private rootView returned by getRoot and as the public bgRy field,
 * both holding the same RelativeLayout.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ActivityTastefulThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching for a child;
   * a change made through bgRy also shows through getRoot.
   */
  @NonNull
  public final RelativeLayout bgRy;

  @NonNull
  public final Button btnBrowersNews;

  @NonNull
  public final ImageView cdCard;

  @NonNull
  public final ImageView cdCardBg;

  @NonNull
  public final ImageView cdCardCenterPoint;

  @NonNull
  public final TextView clockNameTxt;

  @NonNull
  public final TextView clockTimeTxt;

  @NonNull
  public final Button latterBtn;

  @NonNull
  public final ImageView slidToRightImg;

  @NonNull
  public final RelativeLayout upShowRy;

  @NonNull
  public final TextView upShowTxt;

  /**
   * Private, so bind is the only way to get an instance, and every field therefore refers to a
   * view that was actually found.
   */
  private ActivityTastefulThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgRy, @NonNull Button btnBrowersNews, @NonNull ImageView cdCard,
      @NonNull ImageView cdCardBg, @NonNull ImageView cdCardCenterPoint,
      @NonNull TextView clockNameTxt, @NonNull TextView clockTimeTxt, @NonNull Button latterBtn,
      @NonNull ImageView slidToRightImg, @NonNull RelativeLayout upShowRy,
      @NonNull TextView upShowTxt) {
    this.rootView = rootView;
    this.bgRy = bgRy;
    this.btnBrowersNews = btnBrowersNews;
    this.cdCard = cdCard;
    this.cdCardBg = cdCardBg;
    this.cdCardCenterPoint = cdCardCenterPoint;
    this.clockNameTxt = clockNameTxt;
    this.clockTimeTxt = clockTimeTxt;
    this.latterBtn = latterBtn;
    this.slidToRightImg = slidToRightImg;
    this.upShowRy = upShowRy;
    this.upShowTxt = upShowTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTastefulThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent layout params and is attached
    // nowhere; the caller must add getRoot to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTastefulThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent is used only to build the root's layout params
    // and inflate returns the layout's own top view; with true it would return the parent, and
    // bind would then run against the wrong view.
    View root = inflater.inflate(R.layout.activity_tasteful_theme, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTastefulThemeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose top view is not a RelativeLayout
      // fails here with ClassCastException instead of the missing-view error.
      RelativeLayout bgRy = (RelativeLayout) rootView;

      // id is reassigned before each lookup, so at a break it still holds the id of the first view
      // not found.
      id = R.id.btn_browers_news;
      Button btnBrowersNews = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowersNews == null) {
        break missingId;
      }

      id = R.id.cd_card;
      ImageView cdCard = ViewBindings.findChildViewById(rootView, id);
      if (cdCard == null) {
        break missingId;
      }

      id = R.id.cd_card_bg;
      ImageView cdCardBg = ViewBindings.findChildViewById(rootView, id);
      if (cdCardBg == null) {
        break missingId;
      }

      id = R.id.cd_card_center_point;
      ImageView cdCardCenterPoint = ViewBindings.findChildViewById(rootView, id);
      if (cdCardCenterPoint == null) {
        break missingId;
      }

      id = R.id.clock_name_txt;
      TextView clockNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (clockNameTxt == null) {
        break missingId;
      }

      id = R.id.clock_time_txt;
      TextView clockTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (clockTimeTxt == null) {
        break missingId;
      }

      id = R.id.latter_btn;
      Button latterBtn = ViewBindings.findChildViewById(rootView, id);
      if (latterBtn == null) {
        break missingId;
      }

      id = R.id.slid_to_right_img;
      ImageView slidToRightImg = ViewBindings.findChildViewById(rootView, id);
      if (slidToRightImg == null) {
        break missingId;
      }

      id = R.id.up_show_ry;
      RelativeLayout upShowRy = ViewBindings.findChildViewById(rootView, id);
      if (upShowRy == null) {
        break missingId;
      }

      id = R.id.up_show_txt;
      TextView upShowTxt = ViewBindings.findChildViewById(rootView, id);
      if (upShowTxt == null) {
        break missingId;
      }

      return new ActivityTastefulThemeBinding((RelativeLayout) rootView, bgRy, btnBrowersNews,
          cdCard, cdCardBg, cdCardCenterPoint, clockNameTxt, clockTimeTxt, latterBtn,
          slidToRightImg, upShowRy, upShowTxt);
    }
    // Example: if btn_browers_news is found but cd_card is not, id is R.id.cd_card at the break,
    // getResourceName turns it into a full name ending in id/cd_card, and that name becomes the
    // exception message; the lookups after cd_card never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
