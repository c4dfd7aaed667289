/*
 * Binds the views of the find-clock dialog layout: inflate turns the layout into views and hands
 * the root to bind, which looks up btn_start and wraps root and button in one object. Callers then
 * reach the button as a field instead of by id.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

/**
 * Holds the views of dialog_find_clock: a ConstraintLayout root with the button btn_start.
 */
public final class DialogFindClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  private DialogFindClockBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart) {
    this.rootView = rootView;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFindClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFindClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards, so the returned view is
    // always the layout root itself and bind can cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_find_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFindClockBinding bind(@NonNull View rootView) {
    int id = R.id.btn_start;
    Button btnStart = ViewBindings.findChildViewById(rootView, id);
    // A missing btn_start is reported by its full resource name in the exception, instead of
    // returning a binding whose button field is null.
    if (btnStart == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast holds only when the view passed in is the layout's ConstraintLayout root.
    return new DialogFindClockBinding((ConstraintLayout) rootView, btnStart);
  }
}
