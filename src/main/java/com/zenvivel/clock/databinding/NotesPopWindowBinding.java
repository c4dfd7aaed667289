/*
 * Binds the notes_pop_window layout, a LinearLayout root holding one GridView. The inflate
 * overloads end in bind, which throws with the grid's resource name if it cannot be found.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class NotesPopWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView notesGv;

  private NotesPopWindowBinding(@NonNull LinearLayout rootView, @NonNull GridView notesGv) {
    this.rootView = rootView;
    this.notesGv = notesGv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout parameters; the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout's own root and attaching happens
    // through addView below.
    View root = inflater.inflate(R.layout.notes_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesPopWindowBinding bind(@NonNull View rootView) {
    // With one required view the lookup is checked directly, without the labeled block used for
    // several views.
    int id = R.id.notes_gv;
    GridView notesGv = ViewBindings.findChildViewById(rootView, id);
    if (notesGv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast runs only after the grid is found, so a missing grid is reported before a
    // wrong root type.
    return new NotesPopWindowBinding((LinearLayout) rootView, notesGv);
  }
}
