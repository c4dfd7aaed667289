/*
 * Binds the activity_huaweisetting layout, rooted in a NestedScrollView, to typed public fields
 * for a container, three buttons and six text views. Creation runs inflate and then bind. bind
 * looks up each id in a set order and throws a NullPointerException naming the first missing one;
 * otherwise it returns an instance from the private constructor. Instances never change after
 * creation.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ActivityHuaweisettingBinding implements ViewBinding {
  /**
   * Reachable from outside only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final Button nextStep;

  @NonNull
  public final Button startAutoBackrunBtn;

  @NonNull
  public final Button startFloatBtn;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  /**
   * txt21 is bound to id txt_2_1, and txt41 to txt_4_1.
   */
  @NonNull
  public final TextView txt21;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txt41;

  /**
   * Private; bind calls it only once every lookup has returned non-null.
   */
  private ActivityHuaweisettingBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout line1, @NonNull Button nextStep,
      @NonNull Button startAutoBackrunBtn, @NonNull Button startFloatBtn, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt21, @NonNull TextView txt3,
      @NonNull TextView txt4, @NonNull TextView txt41) {
    this.rootView = rootView;
    this.line1 = line1;
    this.nextStep = nextStep;
    this.startAutoBackrunBtn = startAutoBackrunBtn;
    this.startFloatBtn = startFloatBtn;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt21 = txt21;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txt41 = txt41;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuaweisettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuaweisettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the manual addView then needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_huaweisetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuaweisettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in field order, so if txt_2_1 and txt_4 are both missing, the message names
    // txt_2_1.
    missingId: {
      id = R.id.line_1;
      // The result is cast to LinearLayout on assignment, so a view with this id but of another
      // type throws ClassCastException instead of reaching the break.
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.next_step;
      Button nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.start_auto_backrun_btn;
      Button startAutoBackrunBtn = ViewBindings.findChildViewById(rootView, id);
      if (startAutoBackrunBtn == null) {
        break missingId;
      }

      id = R.id.start_float_btn;
      Button startFloatBtn = ViewBindings.findChildViewById(rootView, id);
      if (startFloatBtn == null) {
        break missingId;
      }

      id = R.id.txt_1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt_2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt_2_1;
      TextView txt21 = ViewBindings.findChildViewById(rootView, id);
      if (txt21 == null) {
        break missingId;
      }

      id = R.id.txt_3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt_4;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.txt_4_1;
      TextView txt41 = ViewBindings.findChildViewById(rootView, id);
      if (txt41 == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new ActivityHuaweisettingBinding((NestedScrollView) rootView, line1, nextStep,
          startAutoBackrunBtn, startFloatBtn, txt1, txt2, txt21, txt3, txt4, txt41);
    }
    // Runs only after a break, with id holding the lookup that failed; getResourceName converts it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
