/*
 * Binds the silde_menu layout, a RelativeLayout root, to fifteen TextViews looked up by id.
 * inflate creates the tree and defers to bind. bind resolves each TextView in field order and
 * builds the binding only after all fifteen are found, so a caller never gets a partly filled
 * binding. A missing id ends the search at once and is reported by name in a NullPointerException.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class SildeMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView codeTxt;

  @NonNull
  public final TextView feedBackTxt;

  @NonNull
  public final TextView headsetTxt;

  /**
   * Bound to the id icpTxt, while icpTxt1 is bound to icp_txt; both ids turn into the same field
   * name, so the suffix 1 keeps the two fields apart.
   */
  @NonNull
  public final TextView icpTxt;

  /**
   * Holds the view with id icp_txt; see icpTxt for why this name ends in 1.
   */
  @NonNull
  public final TextView icpTxt1;

  /**
   * Typed as TextView, so the other_app_box view must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView otherAppBox;

  @NonNull
  public final TextView privacyTxt;

  @NonNull
  public final TextView rateUsTxt;

  @NonNull
  public final TextView setCringsTxt;

  @NonNull
  public final TextView subjectTxt;

  @NonNull
  public final TextView tongchengTxt;

  @NonNull
  public final TextView tongyiTxt;

  @NonNull
  public final TextView updataTxt;

  @NonNull
  public final TextView userHelpTxt;

  @NonNull
  public final TextView yhxyTxt;

  /**
   * Private, so bind is the only way to create a binding, and it runs only after every lookup has
   * succeeded.
   */
  private SildeMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView codeTxt,
      @NonNull TextView feedBackTxt, @NonNull TextView headsetTxt, @NonNull TextView icpTxt,
      @NonNull TextView icpTxt1, @NonNull TextView otherAppBox, @NonNull TextView privacyTxt,
      @NonNull TextView rateUsTxt, @NonNull TextView setCringsTxt, @NonNull TextView subjectTxt,
      @NonNull TextView tongchengTxt, @NonNull TextView tongyiTxt, @NonNull TextView updataTxt,
      @NonNull TextView userHelpTxt, @NonNull TextView yhxyTxt) {
    this.rootView = rootView;
    this.codeTxt = codeTxt;
    this.feedBackTxt = feedBackTxt;
    this.headsetTxt = headsetTxt;
    this.icpTxt = icpTxt;
    this.icpTxt1 = icpTxt1;
    this.otherAppBox = otherAppBox;
    this.privacyTxt = privacyTxt;
    this.rateUsTxt = rateUsTxt;
    this.setCringsTxt = setCringsTxt;
    this.subjectTxt = subjectTxt;
    this.tongchengTxt = tongchengTxt;
    this.tongyiTxt = tongyiTxt;
    this.updataTxt = updataTxt;
    this.userHelpTxt = userHelpTxt;
    this.yhxyTxt = yhxyTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SildeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SildeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.silde_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SildeMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the first missing view; for
    // example, with code_txt and feed_back_txt present and headset_txt missing, the message names
    // headset_txt.
    missingId: {
      id = R.id.code_txt;
      TextView codeTxt = ViewBindings.findChildViewById(rootView, id);
      if (codeTxt == null) {
        break missingId;
      }

      id = R.id.feed_back_txt;
      TextView feedBackTxt = ViewBindings.findChildViewById(rootView, id);
      if (feedBackTxt == null) {
        break missingId;
      }

      id = R.id.headset_txt;
      TextView headsetTxt = ViewBindings.findChildViewById(rootView, id);
      if (headsetTxt == null) {
        break missingId;
      }

      // This lookup and the next use different ids, icpTxt and icp_txt; if either id is absent
      // from the layout, bind stops and reports it.
      id = R.id.icpTxt;
      TextView icpTxt = ViewBindings.findChildViewById(rootView, id);
      if (icpTxt == null) {
        break missingId;
      }

      id = R.id.icp_txt;
      TextView icpTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (icpTxt1 == null) {
        break missingId;
      }

      id = R.id.other_app_box;
      TextView otherAppBox = ViewBindings.findChildViewById(rootView, id);
      if (otherAppBox == null) {
        break missingId;
      }

      id = R.id.privacy_txt;
      TextView privacyTxt = ViewBindings.findChildViewById(rootView, id);
      if (privacyTxt == null) {
        break missingId;
      }

      id = R.id.rate_us_txt;
      TextView rateUsTxt = ViewBindings.findChildViewById(rootView, id);
      if (rateUsTxt == null) {
        break missingId;
      }

      id = R.id.set_crings_txt;
      TextView setCringsTxt = ViewBindings.findChildViewById(rootView, id);
      if (setCringsTxt == null) {
        break missingId;
      }

      id = R.id.subject_txt;
      TextView subjectTxt = ViewBindings.findChildViewById(rootView, id);
      if (subjectTxt == null) {
        break missingId;
      }

      id = R.id.tongcheng_txt;
      TextView tongchengTxt = ViewBindings.findChildViewById(rootView, id);
      if (tongchengTxt == null) {
        break missingId;
      }

      id = R.id.tongyi_txt;
      TextView tongyiTxt = ViewBindings.findChildViewById(rootView, id);
      if (tongyiTxt == null) {
        break missingId;
      }

      id = R.id.updata_txt;
      TextView updataTxt = ViewBindings.findChildViewById(rootView, id);
      if (updataTxt == null) {
        break missingId;
      }

      id = R.id.user_help_txt;
      TextView userHelpTxt = ViewBindings.findChildViewById(rootView, id);
      if (userHelpTxt == null) {
        break missingId;
      }

      id = R.id.yhxy_txt;
      TextView yhxyTxt = ViewBindings.findChildViewById(rootView, id);
      if (yhxyTxt == null) {
        break missingId;
      }

      return new SildeMenuBinding((RelativeLayout) rootView, codeTxt, feedBackTxt, headsetTxt,
          icpTxt, icpTxt1, otherAppBox, privacyTxt, rateUsTxt, setCringsTxt, subjectTxt,
          tongchengTxt, tongyiTxt, updataTxt, userHelpTxt, yhxyTxt);
    }
    // getResourceName gives the full resource name of id so the message identifies which of the
    // fifteen views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
