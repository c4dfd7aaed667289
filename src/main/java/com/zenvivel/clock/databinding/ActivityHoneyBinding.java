/*
 * Binds the activity_honey layout to typed fields: three text views, a button and five plain View
 * line elements under a RelativeLayout root. The inflate overloads create the tree and delegate to
 * bind. bind resolves each id in turn and either throws, naming the first absent one, or returns a
 * fully populated instance through the private constructor.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ActivityHoneyBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allow;

  @NonNull
  public final Button goToSet;

  @NonNull
  public final TextView gotoUserHelp;

  /**
   * line1 to line5 are typed as View, so a widget of any type with these ids satisfies the lookup.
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
  public final TextView mUser;

  /**
   * Private; bind is its only caller and passes only views it has checked for null.
   */
  private ActivityHoneyBinding(@NonNull RelativeLayout rootView, @NonNull TextView allow,
      @NonNull Button goToSet, @NonNull TextView gotoUserHelp, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull TextView mUser) {
    this.rootView = rootView;
    this.allow = allow;
    this.goToSet = goToSet;
    this.gotoUserHelp = gotoUserHelp;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.mUser = mUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs, rather
    // than the parent. Attaching is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_honey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHoneyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With allow missing, the message names allow even if later ids are also absent.
    missingId: {
      id = R.id.allow;
      TextView allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      id = R.id.go_to_set;
      Button goToSet = ViewBindings.findChildViewById(rootView, id);
      if (goToSet == null) {
        break missingId;
      }

      id = R.id.goto_user_help;
      TextView gotoUserHelp = ViewBindings.findChildViewById(rootView, id);
      if (gotoUserHelp == null) {
        break missingId;
      }

      id = R.id.line_1;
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

      id = R.id.m_user;
      TextView mUser = ViewBindings.findChildViewById(rootView, id);
      if (mUser == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityHoneyBinding((RelativeLayout) rootView, allow, goToSet, gotoUserHelp,
          line1, line2, line3, line4, line5, mUser);
    }
    // id is the last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
