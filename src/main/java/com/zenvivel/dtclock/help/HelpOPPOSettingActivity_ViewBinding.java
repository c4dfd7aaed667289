/*
 * Binds the back and permission ImageViews of HelpOPPOSettingActivity and routes their clicks to
 * onViewClicked through debouncing listeners. unbind detaches both listeners and clears the
 * fields; a second call throws because target is already null.
 */
package com.zenvivel.dtclock.help;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dt.h5toolbox.R;

public class HelpOPPOSettingActivity_ViewBinding implements Unbinder {
  private HelpOPPOSettingActivity target;

  private View viewBack;

  private View viewPermissionClick;

  @UiThread
  public HelpOPPOSettingActivity_ViewBinding(final HelpOPPOSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not an ImageView, throws here with a message naming the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // The clicked view is handed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_click, "field 'permissionClick' and method 'onViewClicked'");
    target.permissionClick = Utils.castView(view, R.id.permission_click, "field 'permissionClick'", ImageView.class);
    viewPermissionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOPPOSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind fails at the guard.
    this.target = null;

    target.back = null;
    target.permissionClick = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPermissionClick.setOnClickListener(null);
    viewPermissionClick = null;
  }
}
