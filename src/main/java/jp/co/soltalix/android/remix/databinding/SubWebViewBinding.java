package jp.co.soltalix.android.remix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.soltalix.android.remix.R;

/**
 * A view binding for {@code R.layout.sub_web_view}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class SubWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final LinearLayout buttonCancelBar;

  @NonNull
  public final LinearLayout subWebViewToolBar;

  @NonNull
  public final WebView subWebview;

  @NonNull
  public final ImageButton webviewBack;

  @NonNull
  public final ImageButton webviewNext;

  /**
   * Every view is non-null; only bind() calls this, after all six lookups have succeeded.
   */
  private SubWebViewBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull LinearLayout buttonCancelBar, @NonNull LinearLayout subWebViewToolBar,
      @NonNull WebView subWebview, @NonNull ImageButton webviewBack,
      @NonNull ImageButton webviewNext) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCancelBar = buttonCancelBar;
    this.subWebViewToolBar = subWebViewToolBar;
    this.subWebview = subWebview;
    this.webviewBack = webviewBack;
    this.webviewNext = webviewNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding without a parent.
   *
   * @param inflater inflater used to create the layout
   */
  @NonNull
  public static SubWebViewBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static SubWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without attaching the view yet, so
    // attaching happens once, below.
    View root = inflater.inflate(R.layout.sub_web_view, parent, false);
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
  public static SubWebViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the last lookup, so the exception names the first required view not found.
    int id;
    // Lookups run in this order and stop at the first miss. With two views absent, only the
    // earlier one is reported.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonCancelBar;
      LinearLayout buttonCancelBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelBar == null) {
        break missingId;
      }

      id = R.id.subWebViewToolBar;
      LinearLayout subWebViewToolBar = ViewBindings.findChildViewById(rootView, id);
      if (subWebViewToolBar == null) {
        break missingId;
      }

      id = R.id.sub_webview;
      WebView subWebview = ViewBindings.findChildViewById(rootView, id);
      if (subWebview == null) {
        break missingId;
      }

      id = R.id.webviewBack;
      ImageButton webviewBack = ViewBindings.findChildViewById(rootView, id);
      if (webviewBack == null) {
        break missingId;
      }

      id = R.id.webviewNext;
      ImageButton webviewNext = ViewBindings.findChildViewById(rootView, id);
      if (webviewNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all six children
      // were found.
      return new SubWebViewBinding((LinearLayout) rootView, buttonCancel, buttonCancelBar,
          subWebViewToolBar, subWebview, webviewBack, webviewNext);
    }
    // getResourceName throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
