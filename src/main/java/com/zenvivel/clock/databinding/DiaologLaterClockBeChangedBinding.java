/*
 * Wraps the diaolog_later_clock_be_changed layout, exposing only its root LinearLayout and no
 * child views. inflate builds the tree, attaches it only on request, and calls bind. Since there
 * are no children to look up, bind only rejects a null root and casts it.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvivel.clock.R;

public final class DiaologLaterClockBeChangedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DiaologLaterClockBeChangedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaologLaterClockBeChangedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaologLaterClockBeChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.diaolog_later_clock_be_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaologLaterClockBeChangedBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. A null root throws with the message "rootView" rather
    // than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    return new DiaologLaterClockBeChangedBinding((LinearLayout) rootView);
  }
}
