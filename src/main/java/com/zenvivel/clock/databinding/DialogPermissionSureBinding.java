/*
 * Gives typed access to the views of the dialog_permission_sure layout: two buttons and three
 * texts. The inflate overloads create the tree, attach it to the parent only on request, and
 * delegate to bind. bind resolves five ids in sequence and returns a binding only when every
 * lookup succeeds. A failed lookup throws a NullPointerException carrying the missing view's
 * resource name, so callers never see a binding with null fields.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class DialogPermissionSureBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout before storing it, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoSetting;

  /**
   * Declared as a Button although its name starts with txt. The id txt_cannel must be a Button (or
   * subclass) in the layout; another view type fails with a ClassCastException at the assignment
   * in bind.
   */
  @NonNull
  public final Button txtCannel;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtPermission;

  @NonNull
  public final TextView txtTips;

  private DialogPermissionSureBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull Button btnGoSetting, @NonNull Button txtCannel,
                                      @NonNull TextView txtContent, @NonNull TextView txtPermission,
                                      @NonNull TextView txtTips) {
    this.rootView = rootView;
    this.btnGoSetting = btnGoSetting;
    this.txtCannel = txtCannel;
    this.txtContent = txtContent;
    this.txtPermission = txtPermission;
    this.txtTips = txtTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionSureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_* attributes are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent.
    // Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_permission_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionSureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run btn_go_setting, txt_cannel, txt_content, txt_permission, txt_tips. For example,
    // if only txt_permission is absent, the first three succeed and the message names
    // txt_permission.
    missingId: {
      id = R.id.btn_go_setting;
      Button btnGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnGoSetting == null) {
        break missingId;
      }

      id = R.id.txt_cannel;
      Button txtCannel = ViewBindings.findChildViewById(rootView, id);
      if (txtCannel == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_permission;
      TextView txtPermission = ViewBindings.findChildViewById(rootView, id);
      if (txtPermission == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. This is why the @NonNull fields
      // hold.
      return new DialogPermissionSureBinding((ConstraintLayout) rootView, btnGoSetting, txtCannel,
          txtContent, txtPermission, txtTips);
    }
    // getResourceName converts the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
