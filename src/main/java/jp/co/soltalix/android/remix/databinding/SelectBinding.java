/*
 * Wraps the select layout's views in typed final fields, so callers reach them without repeated
 * lookups. A binding comes either from inflate, which inflates the layout, optionally attaches it
 * to a parent and hands the root to bind, or from calling bind directly on a hierarchy that is
 * already inflated. bind fetches each required child by id and throws a NullPointerException
 * naming the first missing id, so a constructed binding never holds a null view.
 */
package jp.co.soltalix.android.remix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.soltalix.android.remix.R;

/**
 * A view binding for {@code R.layout.select}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class SelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking it up by id.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ScrollView ScrollView;

  @NonNull
  public final ImageButton btnTrimBack;

  @NonNull
  public final ImageButton btnTrimTrim;

  @NonNull
  public final LinearLayout editUrl;

  @NonNull
  public final TextView loginDispLabel;

  @NonNull
  public final LinearLayout userList;

  private SelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull ScrollView ScrollView,
      @NonNull ImageButton btnTrimBack, @NonNull ImageButton btnTrimTrim,
      @NonNull LinearLayout editUrl, @NonNull TextView loginDispLabel,
      @NonNull LinearLayout userList) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.ScrollView = ScrollView;
    this.btnTrimBack = btnTrimBack;
    this.btnTrimTrim = btnTrimTrim;
    this.editUrl = editUrl;
    this.loginDispLabel = loginDispLabel;
    this.userList = userList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding without a parent.
   *
   * @param inflater inflater used to create the layout
   */
  @NonNull
  public static SelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding, optionally adding the inflated view to {@code parent}.
   *
   * @param inflater inflater used to create the layout
   * @param parent parent for the inflated layout
   * @param attachToParent true to add the inflated view to {@code parent}
   */
  @NonNull
  public static SelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted, so the parent still
    // supplies layout parameters for the root while the add happens explicitly below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view hierarchy.
   *
   * @param rootView root view of the layout
   */
  @NonNull
  public static SelectBinding bind(@NonNull View rootView) {
    // Each step assigns the id before searching, so a break leaves this naming the first view that
    // was not found, which the code after the block reports.
    int id;
    missingId: {
      // The root is cast rather than searched for, so a root that is not a RelativeLayout throws
      // ClassCastException here, before any id lookup.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.ScrollView;
      ScrollView ScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView == null) {
        break missingId;
      }

      id = R.id.btn_trim_back;
      ImageButton btnTrimBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTrimBack == null) {
        break missingId;
      }

      id = R.id.btn_trim_trim;
      ImageButton btnTrimTrim = ViewBindings.findChildViewById(rootView, id);
      if (btnTrimTrim == null) {
        break missingId;
      }

      id = R.id.editUrl;
      LinearLayout editUrl = ViewBindings.findChildViewById(rootView, id);
      if (editUrl == null) {
        break missingId;
      }

      id = R.id.loginDispLabel;
      TextView loginDispLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginDispLabel == null) {
        break missingId;
      }

      id = R.id.user_list;
      LinearLayout userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      return new SelectBinding((RelativeLayout) rootView, RelativeLayout1, ScrollView,
          btnTrimBack, btnTrimTrim, editUrl, loginDispLabel, userList);
    }
    // Reached only through a break; the numeric id becomes its resource name for the message.
    // Lookups run in field order, so if ScrollView and editUrl are both absent, only ScrollView is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
