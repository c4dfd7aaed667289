/*
 * Binds the views of the activity_get_up layout, including two custom views and seven check boxes,
 * to typed public fields. The inflate overloads build the tree and pass it to bind. bind fetches
 * each child by id in a fixed order and throws on the first one it cannot find; otherwise it calls
 * the private constructor. One field, getUpRy, is not looked up at all but is the root
 * RelativeLayout itself, so that field and getRoot return the same object.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.view.AutofitTextView;
import com.zenvivel.dtclock.view.CircularSeekBar;

public final class ActivityGetUpBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same instance is also stored in getUpRy.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addBtn;

  @NonNull
  public final LinearLayout bottomLy;

  @NonNull
  public final Button cancleBtn;

  @NonNull
  public final AutofitTextView forStream;

  @NonNull
  public final CircularSeekBar getUpCircular;

  @NonNull
  public final TextView getUpName;

  /**
   * Refers to the root, not to a child; see bind.
   */
  @NonNull
  public final RelativeLayout getUpRy;

  /**
   * Typed as plain View, so any widget with this id passes the lookup, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View getUpVeil;

  @NonNull
  public final TextView indicateTxt;

  /**
   * weekBox1 through weekBox7 are bound in numeric order from week_box_1 to week_box_7; nothing
   * here ties a box index to a particular weekday.
   */
  @NonNull
  public final CheckBox weekBox1;

  @NonNull
  public final CheckBox weekBox2;

  @NonNull
  public final CheckBox weekBox3;

  @NonNull
  public final CheckBox weekBox4;

  @NonNull
  public final CheckBox weekBox5;

  @NonNull
  public final CheckBox weekBox6;

  @NonNull
  public final CheckBox weekBox7;

  @NonNull
  public final LinearLayout weeksLy;

  /**
   * Private; only bind calls it, after all lookups succeeded, and it passes the root twice, as
   * rootView and as getUpRy.
   */
  private ActivityGetUpBinding(@NonNull RelativeLayout rootView, @NonNull Button addBtn,
      @NonNull LinearLayout bottomLy, @NonNull Button cancleBtn,
      @NonNull AutofitTextView forStream, @NonNull CircularSeekBar getUpCircular,
      @NonNull TextView getUpName, @NonNull RelativeLayout getUpRy, @NonNull View getUpVeil,
      @NonNull TextView indicateTxt, @NonNull CheckBox weekBox1, @NonNull CheckBox weekBox2,
      @NonNull CheckBox weekBox3, @NonNull CheckBox weekBox4, @NonNull CheckBox weekBox5,
      @NonNull CheckBox weekBox6, @NonNull CheckBox weekBox7, @NonNull LinearLayout weeksLy) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.bottomLy = bottomLy;
    this.cancleBtn = cancleBtn;
    this.forStream = forStream;
    this.getUpCircular = getUpCircular;
    this.getUpName = getUpName;
    this.getUpRy = getUpRy;
    this.getUpVeil = getUpVeil;
    this.indicateTxt = indicateTxt;
    this.weekBox1 = weekBox1;
    this.weekBox2 = weekBox2;
    this.weekBox3 = weekBox3;
    this.weekBox4 = weekBox4;
    this.weekBox5 = weekBox5;
    this.weekBox6 = weekBox6;
    this.weekBox7 = weekBox7;
    this.weeksLy = weeksLy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent. The
    // manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_get_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetUpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order decides the error: with add_btn and weeks_ly both missing, the exception names add_btn
    // because it is checked first.
    missingId: {
      id = R.id.add_btn;
      // The generic result is checked against Button at this assignment, so a view with this id
      // but of another type throws ClassCastException rather than taking the break.
      Button addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.bottom_ly;
      LinearLayout bottomLy = ViewBindings.findChildViewById(rootView, id);
      if (bottomLy == null) {
        break missingId;
      }

      id = R.id.cancle_btn;
      Button cancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancleBtn == null) {
        break missingId;
      }

      id = R.id.for_stream;
      AutofitTextView forStream = ViewBindings.findChildViewById(rootView, id);
      if (forStream == null) {
        break missingId;
      }

      id = R.id.get_up_circular;
      CircularSeekBar getUpCircular = ViewBindings.findChildViewById(rootView, id);
      if (getUpCircular == null) {
        break missingId;
      }

      id = R.id.get_up_name;
      TextView getUpName = ViewBindings.findChildViewById(rootView, id);
      if (getUpName == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the view it is given, never the view itself,
      // so the root is cast directly instead of searched. A root that is not a RelativeLayout
      // throws ClassCastException here, but only after the six lookups above have succeeded.
      RelativeLayout getUpRy = (RelativeLayout) rootView;

      id = R.id.get_up_veil;
      View getUpVeil = ViewBindings.findChildViewById(rootView, id);
      if (getUpVeil == null) {
        break missingId;
      }

      id = R.id.indicate_txt;
      TextView indicateTxt = ViewBindings.findChildViewById(rootView, id);
      if (indicateTxt == null) {
        break missingId;
      }

      id = R.id.week_box_1;
      CheckBox weekBox1 = ViewBindings.findChildViewById(rootView, id);
      if (weekBox1 == null) {
        break missingId;
      }

      id = R.id.week_box_2;
      CheckBox weekBox2 = ViewBindings.findChildViewById(rootView, id);
      if (weekBox2 == null) {
        break missingId;
      }

      id = R.id.week_box_3;
      CheckBox weekBox3 = ViewBindings.findChildViewById(rootView, id);
      if (weekBox3 == null) {
        break missingId;
      }

      id = R.id.week_box_4;
      CheckBox weekBox4 = ViewBindings.findChildViewById(rootView, id);
      if (weekBox4 == null) {
        break missingId;
      }

      id = R.id.week_box_5;
      CheckBox weekBox5 = ViewBindings.findChildViewById(rootView, id);
      if (weekBox5 == null) {
        break missingId;
      }

      id = R.id.week_box_6;
      CheckBox weekBox6 = ViewBindings.findChildViewById(rootView, id);
      if (weekBox6 == null) {
        break missingId;
      }

      id = R.id.week_box_7;
      CheckBox weekBox7 = ViewBindings.findChildViewById(rootView, id);
      if (weekBox7 == null) {
        break missingId;
      }

      id = R.id.weeks_ly;
      LinearLayout weeksLy = ViewBindings.findChildViewById(rootView, id);
      if (weeksLy == null) {
        break missingId;
      }

      // getUpRy is passed alongside the cast root, so both fields hold the same reference.
      return new ActivityGetUpBinding((RelativeLayout) rootView, addBtn, bottomLy, cancleBtn,
          forStream, getUpCircular, getUpName, getUpRy, getUpVeil, indicateTxt, weekBox1, weekBox2,
          weekBox3, weekBox4, weekBox5, weekBox6, weekBox7, weeksLy);
    }
    // Only a break gets here; id still holds the failed lookup, which getResourceName turns into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
