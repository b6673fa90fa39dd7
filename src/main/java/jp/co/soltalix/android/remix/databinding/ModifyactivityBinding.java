package jp.co.soltalix.android.remix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.soltalix.android.remix.R;
import jp.co.soltalix.android.remix.ocr.modify.TrimView;

/**
 * A view binding for {@code R.layout.modifyactivity}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ModifyactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnTrimBack;

  @NonNull
  public final ImageButton btnTrimTrim;

  @NonNull
  public final ImageView ivTrimPreview;

  @NonNull
  public final TrimView ivTrimTrim;

  @NonNull
  public final TextView tvTrimTitle;

  /**
   * Every view is non-null; only bind() calls this, after all five lookups have succeeded.
   */
  private ModifyactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnTrimBack, @NonNull ImageButton btnTrimTrim,
      @NonNull ImageView ivTrimPreview, @NonNull TrimView ivTrimTrim,
      @NonNull TextView tvTrimTitle) {
    this.rootView = rootView;
    this.btnTrimBack = btnTrimBack;
    this.btnTrimTrim = btnTrimTrim;
    this.ivTrimPreview = ivTrimPreview;
    this.ivTrimTrim = ivTrimTrim;
    this.tvTrimTitle = tvTrimTitle;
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
  public static ModifyactivityBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ModifyactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without attaching the view yet, so
    // attaching happens once, below.
    View root = inflater.inflate(R.layout.modifyactivity, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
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
  public static ModifyactivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the last lookup, so the exception names the first required view not found.
    int id;
    // Lookups run in this order and stop at the first miss. With two views absent, only the
    // earlier one is reported.
    missingId: {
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

      id = R.id.iv_trim_preview;
      ImageView ivTrimPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTrimPreview == null) {
        break missingId;
      }

      id = R.id.iv_trim_trim;
      // The found view must be a TrimView. A plain view with this ID makes the assignment throw
      // ClassCastException.
      TrimView ivTrimTrim = ViewBindings.findChildViewById(rootView, id);
      if (ivTrimTrim == null) {
        break missingId;
      }

      id = R.id.tv_trim_title;
      TextView tvTrimTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrimTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all five children
      // were found.
      return new ModifyactivityBinding((RelativeLayout) rootView, btnTrimBack, btnTrimTrim,
          ivTrimPreview, ivTrimTrim, tvTrimTitle);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
