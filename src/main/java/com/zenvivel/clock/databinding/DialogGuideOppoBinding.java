/*
 * Gives typed access to the views of the dialog_guide_oppo layout: a banner image, a start button,
 * a close image and a content text. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each child by id and builds the binding only when all four are found;
 * otherwise it throws, naming the first id it could not find. All fields are final, so a binding
 * stays tied to the one tree it was built from.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class DialogGuideOppoBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the given root to ConstraintLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtContent;

  private DialogGuideOppoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
                                 @NonNull Button btnStart, @NonNull ImageView imgClose,
                                 @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnStart = btnStart;
    this.imgClose = imgClose;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideOppoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes have no parent to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideOppoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs. The parent still supplies layout params. Attaching is done
    // by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_oppo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideOppoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent view. For
    // example, if banner is found but btn_start is not, the message names btn_start and later ids
    // are never checked.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      return new DialogGuideOppoBinding((ConstraintLayout) rootView, banner, btnStart, imgClose,
          txtContent);
    }
    // getResourceName turns the int id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
