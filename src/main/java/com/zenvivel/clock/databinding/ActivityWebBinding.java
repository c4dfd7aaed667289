/*
 * Binds the activity_web layout: a LinearLayout root holding a TextView, an XStateController from
 * the imported library, a RelativeLayout and a platform WebView. The inflate overloads create the
 * view tree and optionally attach it, then pass its root to bind. bind resolves the four ids in
 * declaration order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.droidlover.xstatecontroller.XStateController;

import com.zenvivel.clock.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backTxt;

  /**
   * Declared with the library's XStateController type; a view of another type at the contentLayout
   * id fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final XStateController contentLayout;

  @NonNull
  public final RelativeLayout topTitleRy;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull TextView backTxt,
      @NonNull XStateController contentLayout, @NonNull RelativeLayout topTitleRy,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backTxt = backTxt;
    this.contentLayout = contentLayout;
    this.topTitleRy = topTitleRy;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned binding's root is detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root, which bind
    // expects; the parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this addView call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.back_txt;
      TextView backTxt = ViewBindings.findChildViewById(rootView, id);
      if (backTxt == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      XStateController contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.top_title_ry;
      RelativeLayout topTitleRy = ViewBindings.findChildViewById(rootView, id);
      if (topTitleRy == null) {
        break missingId;
      }

      // The web view is looked up last, so it is named in the error only when the three earlier
      // ids were all found.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, backTxt, contentLayout, topTitleRy,
          webView);
    }
    // Example: if top_title_ry is absent, back_txt and contentLayout are found first, id is left
    // at R.id.top_title_ry, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
