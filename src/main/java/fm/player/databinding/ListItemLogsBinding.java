/*
 * Binds the list_item_logs layout, whose root is itself the themed text view, so no child lookup
 * is needed. bind exposes that same view twice, as the root and as text1.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ListItemLogsBinding implements ViewBinding {
  @NonNull
  private final TextViewBodyText1 rootView;

  @NonNull
  public final TextViewBodyText1 text1;

  private ListItemLogsBinding(@NonNull TextViewBodyText1 rootView,
      @NonNull TextViewBodyText1 text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextViewBodyText1 getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLogsBinding bind(@NonNull View rootView) {
    // Only a null root fails here, with the message rootView; there is no id to name because
    // nothing is searched.
    if (rootView == null) {
      ActivityChecks.fail("rootView");
      return null;
    }
    // text1 and rootView are the same object, so changes through either reference act on one view;
    // a root of another class throws ClassCastException.
    TextViewBodyText1 text1 = (TextViewBodyText1) rootView;

    return new ListItemLogsBinding((TextViewBodyText1) rootView, text1);
  }
}
