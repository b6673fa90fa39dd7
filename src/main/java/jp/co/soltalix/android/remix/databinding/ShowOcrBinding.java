/*
 * Binds the show_ocr layout, whose root is a ConstraintLayout, to typed fields for its image
 * buttons, image, scroll view and inner layouts. Callers get an instance through inflate, which
 * creates the tree and delegates to bind, or by passing an existing root to bind. bind looks up
 * each child by id, stops at the first absent one and throws a NullPointerException naming it, so
 * every field of a returned binding is set.
 */
package jp.co.soltalix.android.remix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.soltalix.android.remix.R;

/**
 * A view binding for {@code R.layout.show_ocr}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ShowOcrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonRerotate;

  @NonNull
  public final ImageButton buttonRotate;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout liniearlayout;

  /**
   * Not looked up by id: bind stores the root itself here, so this and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout relativeLayout1;

  @NonNull
  public final ScrollView scrollview;

  private ShowOcrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton button1,
      @NonNull ImageButton buttonNext, @NonNull ImageButton buttonRerotate,
      @NonNull ImageButton buttonRotate, @NonNull ImageView image,
      @NonNull LinearLayout liniearlayout, @NonNull ConstraintLayout relativeLayout1,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.button1 = button1;
    this.buttonNext = buttonNext;
    this.buttonRerotate = buttonRerotate;
    this.buttonRotate = buttonRotate;
    this.image = image;
    this.liniearlayout = liniearlayout;
    this.relativeLayout1 = relativeLayout1;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding without a parent.
   *
   * @param inflater inflater used to create the layout
   */
  @NonNull
  public static ShowOcrBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root stands alone until the
    // caller adds it somewhere.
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
  public static ShowOcrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView because the inflater's attach mode would return the parent
    // instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.show_ocr, parent, false);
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
  public static ShowOcrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button1;
      ImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_next;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_rerotate;
      ImageButton buttonRerotate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRerotate == null) {
        break missingId;
      }

      id = R.id.button_rotate;
      ImageButton buttonRotate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRotate == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.liniearlayout;
      LinearLayout liniearlayout = ViewBindings.findChildViewById(rootView, id);
      if (liniearlayout == null) {
        break missingId;
      }

      // Cast of the root, placed between the lookups but leaving id untouched. A root of another
      // type throws ClassCastException here, after the first six views have been found.
      ConstraintLayout relativeLayout1 = (ConstraintLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new ShowOcrBinding((ConstraintLayout) rootView, button1, buttonNext, buttonRerotate,
          buttonRotate, image, liniearlayout, relativeLayout1, scrollview);
    }
    // Runs only after a break. With image missing, for example, id still equals R.id.image and the
    // message names that resource; button1 through button_rotate had been found, and later lookups
    // never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
