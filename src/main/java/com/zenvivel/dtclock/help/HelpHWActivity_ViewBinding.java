/*
 * Connects the four ImageViews of HelpHWActivity to its fields and sends their clicks to
 * onViewClicked through ButterKnife's debouncing listeners. The constructor fills the target
 * fields and keeps each view, so unbind can later detach the listeners and clear the fields. The
 * target field also marks whether the bindings are still live.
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

public class HelpHWActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private HelpHWActivity target;

  private View viewBack;

  private View viewPermissionClick;

  private View viewQiClick;

  private View viewAddPersistentClick;

  @UiThread
  public HelpHWActivity_ViewBinding(final HelpHWActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the message names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // Throws if the found view is not an ImageView.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // Passing the clicked view on lets onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qi_click, "field 'qiClick' and method 'onViewClicked'");
    target.qiClick = Utils.castView(view, R.id.qi_click, "field 'qiClick'", ImageView.class);
    viewQiClick = view;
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
    view = Utils.findRequiredView(source, R.id.add_persistent_click, "field 'addPersistentClick' and method 'onViewClicked'");
    target.addPersistentClick = Utils.castView(view, R.id.add_persistent_click, "field 'addPersistentClick'", ImageView.class);
    viewAddPersistentClick = view;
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
    HelpHWActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any repeat call.
    this.target = null;

    target.back = null;
    target.qiClick = null;
    target.permissionClick = null;
    target.addPersistentClick = null;

    // Each listener is removed so the views no longer point back at the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewQiClick.setOnClickListener(null);
    viewQiClick = null;
    viewPermissionClick.setOnClickListener(null);
    viewPermissionClick = null;
    viewAddPersistentClick.setOnClickListener(null);
    viewAddPersistentClick = null;
  }
}
