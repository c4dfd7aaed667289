/*
 * Binds the views of the activity_general_setting layout into one object whose public fields give
 * typed access to a scroll root, a container, four buttons and five text views. Either inflate
 * overload creates the view tree and hands it to bind. bind looks up each required child by id and
 * throws at the first absent one; otherwise it builds the instance through the private
 * constructor. Callers keep the returned instance and use getRoot as the content view, and no
 * field changes after construction.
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

public final class ActivityGeneralSettingBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final Button nextStep;

  @NonNull
  public final Button startAutostartBtn;

  @NonNull
  public final Button startBackgroundBtn;

  @NonNull
  public final Button startFloatBtn;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt3;

  private ActivityGeneralSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout line1, @NonNull Button nextStep, @NonNull Button startAutostartBtn,
      @NonNull Button startBackgroundBtn, @NonNull Button startFloatBtn, @NonNull TextView text2,
      @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView txt1,
      @NonNull TextView txt3) {
    this.rootView = rootView;
    this.line1 = line1;
    this.nextStep = nextStep;
    this.startAutostartBtn = startAutostartBtn;
    this.startBackgroundBtn = startBackgroundBtn;
    this.startFloatBtn = startFloatBtn;
    this.text2 = text2;
    this.text4 = text4;
    this.text5 = text5;
    this.txt1 = txt1;
    this.txt3 = txt3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout root, which bind needs. Attaching is done by hand below, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_general_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and id is reassigned before each one, so after a break it names
    // the first view missing in that order; if next_step and txt_3 were both absent, the message
    // would name next_step.
    missingId: {
      id = R.id.line_1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.next_step;
      Button nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.start_autostart_btn;
      Button startAutostartBtn = ViewBindings.findChildViewById(rootView, id);
      if (startAutostartBtn == null) {
        break missingId;
      }

      id = R.id.start_background_btn;
      Button startBackgroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBackgroundBtn == null) {
        break missingId;
      }

      id = R.id.start_float_btn;
      Button startFloatBtn = ViewBindings.findChildViewById(rootView, id);
      if (startFloatBtn == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.txt_1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt_3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityGeneralSettingBinding((NestedScrollView) rootView, line1, nextStep,
          startAutostartBtn, startBackgroundBtn, startFloatBtn, text2, text4, text5, txt1, txt3);
    }
    // Reached only by a break; getResourceName turns the int id into the package:id/entry form
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
