/*
 * Wraps the activity_user_help layout, whose root is a LinearLayout, and exposes fifteen required
 * child views as typed final fields. inflate builds the view tree from the layout resource and, if
 * asked, adds it to a parent before handing the root to bind. bind finds each child by id, one
 * after another, and constructs the binding only when every lookup succeeds. Otherwise it throws
 * with the resource name of the first missing id. The instance holds nothing but these view
 * references.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ActivityUserHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button goToSetStartSelf;

  /**
   * The five line fields are typed as plain View, so bind accepts any view class at line_1 to
   * line_5, but callers get only View methods without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final ImageView spcialImg;

  @NonNull
  public final RelativeLayout specialRy;

  @NonNull
  public final TextView specialTxt;

  @NonNull
  public final LinearLayout startSelf;

  @NonNull
  public final TextView userHelp;

  @NonNull
  public final ImageView whiteListImg;

  @NonNull
  public final LinearLayout whiteListIndicateLy;

  @NonNull
  public final RelativeLayout whiteListRy;

  @NonNull
  public final TextView whiteListTxt;

  /**
   * Private, so bind is the only way to get an instance; that is what guarantees all sixteen
   * arguments are non-null views.
   */
  private ActivityUserHelpBinding(@NonNull LinearLayout rootView, @NonNull Button goToSetStartSelf,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull ImageView spcialImg, @NonNull RelativeLayout specialRy,
      @NonNull TextView specialTxt, @NonNull LinearLayout startSelf, @NonNull TextView userHelp,
      @NonNull ImageView whiteListImg, @NonNull LinearLayout whiteListIndicateLy,
      @NonNull RelativeLayout whiteListRy, @NonNull TextView whiteListTxt) {
    this.rootView = rootView;
    this.goToSetStartSelf = goToSetStartSelf;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.spcialImg = spcialImg;
    this.specialRy = specialRy;
    this.specialTxt = specialTxt;
    this.startSelf = startSelf;
    this.userHelp = userHelp;
    this.whiteListImg = whiteListImg;
    this.whiteListIndicateLy = whiteListIndicateLy;
    this.whiteListRy = whiteListRy;
    this.whiteListTxt = whiteListTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither given parent layout params nor attached; adding
    // getRoot somewhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent;
    // the optional attach is done separately below so bind still receives that root.
    View root = inflater.inflate(R.layout.activity_user_help, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHelpBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in field order; when several views are missing, only the first one in this
      // order is named in the error.
      id = R.id.go_to_set_start_self;
      Button goToSetStartSelf = ViewBindings.findChildViewById(rootView, id);
      if (goToSetStartSelf == null) {
        break missingId;
      }

      id = R.id.line_1;
      // findChildViewById is generic, so assigning its result to View needs no cast and accepts
      // whatever view type the layout declares at line_1.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line_5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.spcial_img;
      ImageView spcialImg = ViewBindings.findChildViewById(rootView, id);
      if (spcialImg == null) {
        break missingId;
      }

      id = R.id.special_ry;
      RelativeLayout specialRy = ViewBindings.findChildViewById(rootView, id);
      if (specialRy == null) {
        break missingId;
      }

      id = R.id.special_txt;
      TextView specialTxt = ViewBindings.findChildViewById(rootView, id);
      if (specialTxt == null) {
        break missingId;
      }

      id = R.id.start_self;
      LinearLayout startSelf = ViewBindings.findChildViewById(rootView, id);
      if (startSelf == null) {
        break missingId;
      }

      id = R.id.user_help;
      TextView userHelp = ViewBindings.findChildViewById(rootView, id);
      if (userHelp == null) {
        break missingId;
      }

      id = R.id.white_list_img;
      ImageView whiteListImg = ViewBindings.findChildViewById(rootView, id);
      if (whiteListImg == null) {
        break missingId;
      }

      id = R.id.white_list_indicate_ly;
      LinearLayout whiteListIndicateLy = ViewBindings.findChildViewById(rootView, id);
      if (whiteListIndicateLy == null) {
        break missingId;
      }

      id = R.id.white_list_ry;
      RelativeLayout whiteListRy = ViewBindings.findChildViewById(rootView, id);
      if (whiteListRy == null) {
        break missingId;
      }

      id = R.id.white_list_txt;
      TextView whiteListTxt = ViewBindings.findChildViewById(rootView, id);
      if (whiteListTxt == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all fifteen lookups succeed, so a root of
      // another type fails here with ClassCastException, after the id checks rather than before
      // them.
      return new ActivityUserHelpBinding((LinearLayout) rootView, goToSetStartSelf, line1, line2,
          line3, line4, line5, spcialImg, specialRy, specialTxt, startSelf, userHelp, whiteListImg,
          whiteListIndicateLy, whiteListRy, whiteListTxt);
    }
    // Example: with every view present except white_list_txt, the last lookup breaks, id holds
    // R.id.white_list_txt, and the message ends with that entry's id/white_list_txt name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
