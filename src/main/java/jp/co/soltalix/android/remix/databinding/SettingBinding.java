/*
 * Gives typed, non-null access to the seven child views of the setting layout, whose root is a
 * RelativeLayout. inflate builds the view tree and passes its root to bind, and bind can also be
 * called alone on a hierarchy inflated elsewhere. bind resolves every child by id in a fixed order
 * and constructs the binding only when all are present. Otherwise it throws a NullPointerException
 * carrying the resource name of the first absent view.
 */
package jp.co.soltalix.android.remix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.soltalix.android.remix.R;

/**
 * A view binding for {@code R.layout.setting}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class SettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnTrimBack;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final EditText editSettingDispLabel;

  @NonNull
  public final EditText editSettingUrl;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView loginDispLabel;

  private SettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnTrimBack,
      @NonNull Button buttonDelete, @NonNull Button buttonDone,
      @NonNull EditText editSettingDispLabel, @NonNull EditText editSettingUrl,
      @NonNull LinearLayout linearLayout1, @NonNull TextView loginDispLabel) {
    this.rootView = rootView;
    this.btnTrimBack = btnTrimBack;
    this.buttonDelete = buttonDelete;
    this.buttonDone = buttonDone;
    this.editSettingDispLabel = editSettingDispLabel;
    this.editSettingUrl = editSettingUrl;
    this.linearLayout1 = linearLayout1;
    this.loginDispLabel = loginDispLabel;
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
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is built without a parent's layout parameters and left
    // unattached.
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
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because in attach mode it would return the parent
    // rather than the layout root. addView below does the attaching, so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.setting, parent, false);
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
  public static SettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with break,
    // skipping the constructor. id is set before each search, so it always names the view being
    // sought at that moment.
    missingId: {
      id = R.id.btn_trim_back;
      ImageButton btnTrimBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTrimBack == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      // findChildViewById searches the descendants of rootView and returns null rather than
      // throwing when the id is absent. Its generic result is cast to the declared type, so a view
      // of another class under this id fails with ClassCastException.
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.editSettingDispLabel;
      EditText editSettingDispLabel = ViewBindings.findChildViewById(rootView, id);
      if (editSettingDispLabel == null) {
        break missingId;
      }

      id = R.id.editSettingUrl;
      EditText editSettingUrl = ViewBindings.findChildViewById(rootView, id);
      if (editSettingUrl == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.loginDispLabel;
      TextView loginDispLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginDispLabel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found, so a root of the wrong
      // type surfaces as ClassCastException, not as the missing-id message.
      return new SettingBinding((RelativeLayout) rootView, btnTrimBack, buttonDelete, buttonDone,
          editSettingDispLabel, editSettingUrl, linearLayout1, loginDispLabel);
    }
    // Example: if editSettingUrl is absent, the break leaves id equal to R.id.editSettingUrl, and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
