/*
 * Gives typed access to the views of the dialog_vivo_floatview_guide layout: a start button, an
 * image, two texts and a LinearLayout. inflate creates the tree, adds it to the parent only when
 * asked, and passes the root to bind. bind resolves the five ids one after another and builds the
 * binding only when all are found. A missing view ends in a NullPointerException naming its
 * resource id.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class DialogVivoFloatviewGuideBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that class; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  /**
   * Despite its name, this is bound as a LinearLayout. The id txt_layout must be a LinearLayout in
   * the layout, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout txtLayout;

  private DialogVivoFloatviewGuideBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull Button btnStart, @NonNull ImageView img1,
                                          @NonNull TextView txt2, @NonNull TextView txt3,
                                          @NonNull LinearLayout txtLayout) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.img1 = img1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txtLayout = txtLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVivoFloatviewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not resolved against a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVivoFloatviewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, not the parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_vivo_floatview_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVivoFloatviewGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is btn_start, img_1, txt_2, txt_3, txt_layout. id tracks the current lookup, so the
    // first absent one is reported and the rest are skipped.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.txt_2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt_3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt_layout;
      LinearLayout txtLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtLayout == null) {
        break missingId;
      }

      // All five locals are non-null here, which upholds the @NonNull fields.
      return new DialogVivoFloatviewGuideBinding((ConstraintLayout) rootView, btnStart, img1, txt2,
          txt3, txtLayout);
    }
    // This is reached only through a break. getResourceName makes the message show the full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
