/*
 * Binds the pupview layout, a RelativeLayout root containing two LinearLayouts and a TextView, to
 * typed fields. inflate creates the view tree and passes it to bind. bind looks up the three
 * children by id and reuses the root as the review field. A missing child ends in a
 * NullPointerException naming its id.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class PupviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout popuRingsLayout;

  @NonNull
  public final LinearLayout popuXinLayout;

  @NonNull
  public final TextView quxiao;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout review;

  private PupviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout popuRingsLayout,
      @NonNull LinearLayout popuXinLayout, @NonNull TextView quxiao,
      @NonNull RelativeLayout review) {
    this.rootView = rootView;
    this.popuRingsLayout = popuRingsLayout;
    this.popuXinLayout = popuXinLayout;
    this.quxiao = quxiao;
    this.review = review;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PupviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PupviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.pupview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PupviewBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order popu_rings_layout, popu_xin_layout, quxiao; the first one not
    // found stops the search and is the one reported.
    missingId: {
      id = R.id.popu_rings_layout;
      LinearLayout popuRingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (popuRingsLayout == null) {
        break missingId;
      }

      id = R.id.popu_xin_layout;
      LinearLayout popuXinLayout = ViewBindings.findChildViewById(rootView, id);
      if (popuXinLayout == null) {
        break missingId;
      }

      id = R.id.quxiao;
      TextView quxiao = ViewBindings.findChildViewById(rootView, id);
      if (quxiao == null) {
        break missingId;
      }

      // review is the root itself, so no id is set and no lookup can fail here; a root that is not
      // a RelativeLayout throws ClassCastException instead.
      RelativeLayout review = (RelativeLayout) rootView;

      return new PupviewBinding((RelativeLayout) rootView, popuRingsLayout, popuXinLayout, quxiao,
          review);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
