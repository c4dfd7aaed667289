/*
 * Gives typed access to the 21 views of the fragment_clock layout. These include a ListView, the
 * maxim layouts and texts, a permission tip with its setting text, and an included layout exposed
 * as a nested BottomAddLyBinding. Both inflate overloads build the tree and hand its root to bind.
 * bind resolves every id in a fixed order, wrapping the included view in its own binding along the
 * way. It calls the constructor only when every lookup succeeded; otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final, so one binding serves
 * one inflated tree.
 */
package com.zenvivel.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvivel.clock.R;

public final class FragmentClockBinding implements ViewBinding {
  /**
   * Stored after bind casts the root to RelativeLayout. A layout with another root type fails at
   * that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomRy;

  @NonNull
  public final ListView cityList;

  @NonNull
  public final LinearLayout clockListLy;

  @NonNull
  public final LinearLayout clockListV;

  @NonNull
  public final LinearLayout clockLy;

  @NonNull
  public final ImageView img1;

  /**
   * This holds a nested binding rather than a plain view. Callers reach the included layout's
   * children through it, and its root is the view found under list_btn_ly.
   */
  @NonNull
  public final BottomAddLyBinding listBtnLy;

  @NonNull
  public final LinearLayout maximEnLy;

  @NonNull
  public final TextView maximEnNameText;

  @NonNull
  public final RelativeLayout maximEnRy;

  @NonNull
  public final TextView maximEnText1;

  @NonNull
  public final TextView maximEnText2;

  @NonNull
  public final LinearLayout maximLy;

  @NonNull
  public final TextView maximNameText;

  @NonNull
  public final RelativeLayout maximZhRy;

  @NonNull
  public final TextView maximZhText1;

  @NonNull
  public final TextView maximZhText2;

  @NonNull
  public final ImageView menuImg;

  @NonNull
  public final RelativeLayout permissionTips;

  @NonNull
  public final TextView timeDifferenceTxt;

  @NonNull
  public final TextView txtPermissionSetting;

  /**
   * The parameter order must match the argument order in bind's return. Many neighbours share a
   * type (several TextViews, LinearLayouts and RelativeLayouts), so a swapped pair still compiles
   * but binds the wrong view to a field.
   */
  private FragmentClockBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomRy, @NonNull ListView cityList,
      @NonNull LinearLayout clockListLy, @NonNull LinearLayout clockListV,
      @NonNull LinearLayout clockLy, @NonNull ImageView img1, @NonNull BottomAddLyBinding listBtnLy,
      @NonNull LinearLayout maximEnLy, @NonNull TextView maximEnNameText,
      @NonNull RelativeLayout maximEnRy, @NonNull TextView maximEnText1,
      @NonNull TextView maximEnText2, @NonNull LinearLayout maximLy,
      @NonNull TextView maximNameText, @NonNull RelativeLayout maximZhRy,
      @NonNull TextView maximZhText1, @NonNull TextView maximZhText2,
      @NonNull ImageView menuImg, @NonNull RelativeLayout permissionTips,
      @NonNull TextView timeDifferenceTxt, @NonNull TextView txtPermissionSetting) {
    this.rootView = rootView;
    this.bottomRy = bottomRy;
    this.cityList = cityList;
    this.clockListLy = clockListLy;
    this.clockListV = clockListV;
    this.clockLy = clockLy;
    this.img1 = img1;
    this.listBtnLy = listBtnLy;
    this.maximEnLy = maximEnLy;
    this.maximEnNameText = maximEnNameText;
    this.maximEnRy = maximEnRy;
    this.maximEnText1 = maximEnText1;
    this.maximEnText2 = maximEnText2;
    this.maximLy = maximLy;
    this.maximNameText = maximNameText;
    this.maximZhRy = maximZhRy;
    this.maximZhText1 = maximZhText1;
    this.maximZhText2 = maximZhText2;
    this.menuImg = menuImg;
    this.permissionTips = permissionTips;
    this.timeDifferenceTxt = timeDifferenceTxt;
    this.txtPermissionSetting = txtPermissionSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any parent, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the fragment layout's root instead of the
    // parent, which is what bind expects. The parent only lends layout params here. Attaching
    // happens by hand below, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each of the 21 steps sets id before its lookup, so a break leaves id on the first absent
    // view. For example, if the first five are found but img_1 is absent, img_1 is reported and
    // list_btn_ly onward are never checked.
    missingId: {
      id = R.id.bottom_ry;
      RelativeLayout bottomRy = ViewBindings.findChildViewById(rootView, id);
      if (bottomRy == null) {
        break missingId;
      }

      id = R.id.city_list;
      ListView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missingId;
      }

      id = R.id.clock_list_ly;
      LinearLayout clockListLy = ViewBindings.findChildViewById(rootView, id);
      if (clockListLy == null) {
        break missingId;
      }

      id = R.id.clock_list_v;
      LinearLayout clockListV = ViewBindings.findChildViewById(rootView, id);
      if (clockListV == null) {
        break missingId;
      }

      id = R.id.clock_ly;
      LinearLayout clockLy = ViewBindings.findChildViewById(rootView, id);
      if (clockLy == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.list_btn_ly;
      // This is fetched as a plain View because it is passed to BottomAddLyBinding.bind below, not
      // stored directly.
      View listBtnLy = ViewBindings.findChildViewById(rootView, id);
      if (listBtnLy == null) {
        break missingId;
      }
      // This call sits outside the missingId checks. Any exception it throws propagates directly,
      // and id is not used for the message. Only the returned binding, never the raw view, is
      // passed to the constructor.
      BottomAddLyBinding binding_listBtnLy = BottomAddLyBinding.bind(listBtnLy);

      id = R.id.maxim_en_ly;
      LinearLayout maximEnLy = ViewBindings.findChildViewById(rootView, id);
      if (maximEnLy == null) {
        break missingId;
      }

      id = R.id.maxim_en_name_text;
      TextView maximEnNameText = ViewBindings.findChildViewById(rootView, id);
      if (maximEnNameText == null) {
        break missingId;
      }

      id = R.id.maxim_en_ry;
      RelativeLayout maximEnRy = ViewBindings.findChildViewById(rootView, id);
      if (maximEnRy == null) {
        break missingId;
      }

      id = R.id.maxim_en_text_1;
      TextView maximEnText1 = ViewBindings.findChildViewById(rootView, id);
      if (maximEnText1 == null) {
        break missingId;
      }

      id = R.id.maxim_en_text_2;
      TextView maximEnText2 = ViewBindings.findChildViewById(rootView, id);
      if (maximEnText2 == null) {
        break missingId;
      }

      id = R.id.maxim_ly;
      LinearLayout maximLy = ViewBindings.findChildViewById(rootView, id);
      if (maximLy == null) {
        break missingId;
      }

      id = R.id.maxim_name_text;
      TextView maximNameText = ViewBindings.findChildViewById(rootView, id);
      if (maximNameText == null) {
        break missingId;
      }

      id = R.id.maxim_zh_ry;
      RelativeLayout maximZhRy = ViewBindings.findChildViewById(rootView, id);
      if (maximZhRy == null) {
        break missingId;
      }

      id = R.id.maxim_zh_text_1;
      TextView maximZhText1 = ViewBindings.findChildViewById(rootView, id);
      if (maximZhText1 == null) {
        break missingId;
      }

      id = R.id.maxim_zh_text_2;
      TextView maximZhText2 = ViewBindings.findChildViewById(rootView, id);
      if (maximZhText2 == null) {
        break missingId;
      }

      id = R.id.menu_img;
      ImageView menuImg = ViewBindings.findChildViewById(rootView, id);
      if (menuImg == null) {
        break missingId;
      }

      // The permission tip container and the setting text below are both required, so a layout
      // must keep them even if they are hidden at runtime.
      id = R.id.permission_tips;
      RelativeLayout permissionTips = ViewBindings.findChildViewById(rootView, id);
      if (permissionTips == null) {
        break missingId;
      }

      id = R.id.time_difference_txt;
      TextView timeDifferenceTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeDifferenceTxt == null) {
        break missingId;
      }

      id = R.id.txt_permission_setting;
      TextView txtPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtPermissionSetting == null) {
        break missingId;
      }

      // This is reached only after every lookup returned non-null and the nested binding was
      // built. That is what makes each @NonNull field hold.
      return new FragmentClockBinding((RelativeLayout) rootView, bottomRy, cityList, clockListLy,
          clockListV, clockLy, img1, binding_listBtnLy, maximEnLy, maximEnNameText, maximEnRy,
          maximEnText1, maximEnText2, maximLy, maximNameText, maximZhRy, maximZhText1, maximZhText2,
          menuImg, permissionTips, timeDifferenceTxt, txtPermissionSetting);
    }
    // This is reached only by a break. getResourceName turns the int id into its full resource
    // name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
