/*
 * Gives typed access to the views of the dialog_guide_task_lock layout: a start button, a help
 * image and a content text. The inflate overloads create the tree and hand its root to bind. bind
 * checks each child and constructs the binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first missing id. The resulting fields are final and refer to
 * that one inflated tree.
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

public final class DialogGuideTaskLockBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout before storing it here, so getRoot can return the
   * concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final TextView txtContent;

  private DialogGuideTaskLockBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnStart,
                                     @NonNull ImageView imgHelp, @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.imgHelp = imgHelp;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideTaskLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideTaskLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_guide_task_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideTaskLockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order btn_start, img_help, txt_content, and id is updated before each
    // one. After a break, id names the view that stopped the chain.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.img_help;
      ImageView imgHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      return new DialogGuideTaskLockBinding((ConstraintLayout) rootView, btnStart, imgHelp,
          txtContent);
    }
    // This point is reached only by a break from the block above, since the block's only normal
    // exit is the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
