/*
 * Connects WebActivity's view fields to the views under a given root and routes clicks on the back
 * text to onViewClicked. The constructor fills the fields, and unbind clears them and the click
 * listener. unbind works once: a second call throws because target is already null.
 */
package com.zenvivel.dtclock.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.zenvivel.dtclock.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View backTxtView;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the described field if the id is missing or
    // the view has the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    view = Utils.findRequiredView(source, R.id.backTxt, "field 'backTxt' and method 'onViewClicked'");
    target.backTxt = Utils.castView(view, R.id.backTxt, "field 'backTxt'", TextView.class);
    // Kept so unbind can detach the listener after the target's fields are nulled.
    backTxtView = view;
    // The debouncing listener drops rapid repeat taps before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.topTitleRy = Utils.findRequiredViewAsType(source, R.id.topTitleRy, "field 'topTitleRy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind hits the check above.
    this.target = null;

    target.webView = null;
    target.contentLayout = null;
    target.backTxt = null;
    target.topTitleRy = null;

    backTxtView.setOnClickListener(null);
    backTxtView = null;
  }
}
