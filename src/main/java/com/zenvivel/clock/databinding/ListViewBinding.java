/*
 * Binds the list_view layout, a RelativeLayout root holding a ListView, a text view named
 * noSongTxt, a progress bar and a loading container with its text. Both inflate overloads end in
 * bind, which finds each child by id in a fixed order and throws, naming the first one not found.
 * A returned binding therefore has all five child fields set, and getRoot gives back the root
 * those children were found in.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class ListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView dataList;

  @NonNull
  public final TextView noSongTxt;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout ringLoadingRy;

  @NonNull
  public final TextView ringLoadingTxt;

  private ListViewBinding(@NonNull RelativeLayout rootView, @NonNull ListView dataList,
      @NonNull TextView noSongTxt, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout ringLoadingRy, @NonNull TextView ringLoadingTxt) {
    this.rootView = rootView;
    this.dataList = dataList;
    this.noSongTxt = noSongTxt;
    this.progressBar1 = progressBar1;
    this.ringLoadingRy = ringLoadingRy;
    this.ringLoadingTxt = ringLoadingTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout detached and without parent layout parameters; the caller must add the
    // root to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind always gets the layout's own root
    // and attaching is handled below.
    View root = inflater.inflate(R.layout.list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that lookup's id; the return inside runs
    // only when all five views exist.
    missingId: {
      id = R.id.data_list;
      ListView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.no_song_txt;
      TextView noSongTxt = ViewBindings.findChildViewById(rootView, id);
      if (noSongTxt == null) {
        break missingId;
      }

      // This id keeps the camel-case name progressBar1, unlike the other snake-case ids.
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.ring_loading_ry;
      RelativeLayout ringLoadingRy = ViewBindings.findChildViewById(rootView, id);
      if (ringLoadingRy == null) {
        break missingId;
      }

      id = R.id.ring_loading_txt;
      TextView ringLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (ringLoadingTxt == null) {
        break missingId;
      }

      // The root is cast after every lookup, so a missing child is always reported before a root
      // that is not a RelativeLayout.
      return new ListViewBinding((RelativeLayout) rootView, dataList, noSongTxt, progressBar1,
          ringLoadingRy, ringLoadingTxt);
    }
    // For example, if the loading container is absent, id holds R.id.ring_loading_ry and the
    // message ends with id/ring_loading_ry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
