/*
 * Holds the views of the import-not-found layout, rooted at a LinearLayout: a list with its empty
 * view, a message, a suggestion block with an add-to-server action and divider, and progress
 * containers. Both inflate overloads inflate the layout without attaching it, optionally add it to
 * the parent, and hand the root to bind. bind resolves nine children by id in a fixed order. It
 * builds the binding only if none of them is missing.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class FragmentImportNotFoundBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewTintAccentColor addToServer;

  @NonNull
  public final ViewDividerTint addToServerDivider;

  @NonNull
  public final LinearLayout addingProgress;

  @NonNull
  public final TextViewBodyText1 empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextViewBodyText1 message;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final LinearLayout suggestion;

  private FragmentImportNotFoundBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewTintAccentColor addToServer,
      @NonNull ViewDividerTint addToServerDivider, @NonNull LinearLayout addingProgress,
      @NonNull TextViewBodyText1 empty, @NonNull ListView list, @NonNull LinearLayout listContainer,
      @NonNull TextViewBodyText1 message, @NonNull LinearLayout progressContainer,
      @NonNull LinearLayout suggestion) {
    this.rootView = rootView;
    this.addToServer = addToServer;
    this.addToServerDivider = addToServerDivider;
    this.addingProgress = addingProgress;
    this.empty = empty;
    this.list = list;
    this.listContainer = listContainer;
    this.message = message;
    this.progressContainer = progressContainer;
    this.suggestion = suggestion;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; the manual addView below does that. It
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_import_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportNotFoundBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id whose view was not found. The
    // labelled block lets every lookup share the single failure path below.
    missingId: {
      id = R.id.add_to_server;
      TextViewTintAccentColor addToServer = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (addToServer == null) {
        break missingId;
      }

      id = R.id.add_to_server_divider;
      ViewDividerTint addToServerDivider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (addToServerDivider == null) {
        break missingId;
      }

      id = R.id.adding_progress;
      LinearLayout addingProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addingProgress == null) {
        break missingId;
      }

      // The empty view and the list use platform ids from android.R rather than the app's R. A
      // failure here is therefore reported with an android prefix, such as android:id/empty.
      id = android.R.id.empty;
      TextViewBodyText1 empty = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextViewBodyText1 message = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.suggestion;
      LinearLayout suggestion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      // All nine children were found. The root itself is cast, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentImportNotFoundBinding((LinearLayout) rootView, addToServer,
          addToServerDivider, addingProgress, empty, list, listContainer, message,
          progressContainer, suggestion);
    }
    // Builds the message from the failing id. For example, a missing suggestion view gives the
    // fixed text followed by the app's resource package and :id/suggestion.
    ActivityChecks.fail(
        ("Missing required view with ID: ").concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
