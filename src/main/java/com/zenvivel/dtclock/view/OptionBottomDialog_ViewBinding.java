/*
 * Connects the popup's four views to OptionBottomDialog's fields and sends all their clicks to its
 * onViewClicked, which tells them apart by view id. The constructor looks up each view in the
 * inflated source. unbind clears the fields and click listeners and may be called only once.
 */
package com.zenvivel.dtclock.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivel.clock.R;

public class OptionBottomDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private OptionBottomDialog target;

  /**
   * Kept so that unbind can remove the listener from this view.
   */
  private View popuRingsLayoutView;

  private View popuXinLayoutView;

  private View quxiaoView;

  private View reviewView;

  public OptionBottomDialog_ViewBinding(final OptionBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout and uses this description in
    // its message, so every bound id must exist in pupview.
    view = Utils.findRequiredView(source, R.id.popu_rings_layout, "field 'popuRingsLayout' and method 'onViewClicked'");
    target.popuRingsLayout = Utils.castView(view, R.id.popu_rings_layout, "field 'popuRingsLayout'", LinearLayout.class);
    popuRingsLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.popu_xin_layout, "field 'popuXinLayout' and method 'onViewClicked'");
    target.popuXinLayout = Utils.castView(view, R.id.popu_xin_layout, "field 'popuXinLayout'", LinearLayout.class);
    popuXinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quxiao, "field 'quxiao' and method 'onViewClicked'");
    target.quxiao = Utils.castView(view, R.id.quxiao, "field 'quxiao'", TextView.class);
    quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.review, "field 'review' and method 'onViewClicked'");
    target.review = Utils.castView(view, R.id.review, "field 'review'", RelativeLayout.class);
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OptionBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popuRingsLayout = null;
    target.popuXinLayout = null;
    target.quxiao = null;
    target.review = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous click
    // classes.
    popuRingsLayoutView.setOnClickListener(null);
    popuRingsLayoutView = null;
    popuXinLayoutView.setOnClickListener(null);
    popuXinLayoutView = null;
    quxiaoView.setOnClickListener(null);
    quxiaoView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
  }
}
