/*
 * Binds the activity_welcome layout, whose root is a FrameLayout, and gives typed access to five
 * required children: three LinearLayouts, a TextView and a RelativeLayout. inflate creates the
 * tree from the resource and, when asked, adds it to a parent before calling bind. bind looks up
 * each child id in a fixed sequence, stops at the first one it cannot find and throws with that
 * id's resource name. Otherwise it returns a binding whose getRoot gives the FrameLayout.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that class; a layout with a different root
   * type cannot be bound.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clockShow;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final RelativeLayout splashContainer1;

  @NonNull
  public final LinearLayout welcomeBottom;

  @NonNull
  public final LinearLayout welcomeTop;

  /**
   * Private; bind calls it only after each of the five lookups has returned a view.
   */
  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clockShow,
      @NonNull TextView skipText, @NonNull RelativeLayout splashContainer1,
      @NonNull LinearLayout welcomeBottom, @NonNull LinearLayout welcomeTop) {
    this.rootView = rootView;
    this.clockShow = clockShow;
    this.skipText = skipText;
    this.splashContainer1 = splashContainer1;
    this.welcomeBottom = welcomeBottom;
    this.welcomeTop = welcomeTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach, so the result must be added
    // to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout root instead of the parent; attaching is
    // done on the following lines so bind always receives the FrameLayout root.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Lookup order decides which id the error names when more than one child is missing;
      // clock_show is checked first.
      id = R.id.clock_show;
      LinearLayout clockShow = ViewBindings.findChildViewById(rootView, id);
      if (clockShow == null) {
        break missingId;
      }

      id = R.id.skipText;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.splash_container1;
      RelativeLayout splashContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer1 == null) {
        break missingId;
      }

      id = R.id.welcome_bottom;
      LinearLayout welcomeBottom = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBottom == null) {
        break missingId;
      }

      id = R.id.welcome_top;
      LinearLayout welcomeTop = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTop == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a wrongly typed root surfaces as
      // ClassCastException only once every child id has been found.
      return new ActivityWelcomeBinding((FrameLayout) rootView, clockShow, skipText,
          splashContainer1, welcomeBottom, welcomeTop);
    }
    // Example: if only welcome_top is missing, all four earlier lookups succeed, id is
    // R.id.welcome_top at the break, and the message ends with its id/welcome_top name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
