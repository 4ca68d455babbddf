/*
 * Binds the personal search input layout: a FrameLayout root holding a clear button, a divider, an
 * edit text and a progress bar. inflate creates the layout and hands the root to bind, which finds
 * four children by ID in order and builds the holder, stopping at the first one not found. The
 * root is exposed twice, once through getRoot and once through the personalSearchView field, and
 * both refer to the same object.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.EditTextTintAccentColorBodyText1Color;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.ViewDividerTint;

import unnamed.ActivityChecks;

public final class ViewPersonalSearchInputBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageViewTintAccentColor clearSearchEditText;

  public final ViewDividerTint divider;

  public final FrameLayout personalSearchView;

  public final EditTextTintAccentColorBodyText1Color searchEditText;

  public final ProgressBarTintAccentColor searchProgressBar;

  private ViewPersonalSearchInputBinding(FrameLayout rootView,
      ImageViewTintAccentColor clearSearchEditText, ViewDividerTint divider,
      FrameLayout personalSearchView,
      EditTextTintAccentColorBodyText1Color searchEditText,
      ProgressBarTintAccentColor searchProgressBar) {
    this.rootView = rootView;
    this.clearSearchEditText = clearSearchEditText;
    this.divider = divider;
    this.personalSearchView = personalSearchView;
    this.searchEditText = searchEditText;
    this.searchProgressBar = searchProgressBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewPersonalSearchInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewPersonalSearchInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params; attaching happens afterwards so that the
    // value passed to bind is the new root.
    View root = inflater.inflate(R.layout.view_personal_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPersonalSearchInputBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // id is reassigned before each lookup so that, when the block is left early, the report names
    // the view whose lookup returned null.
    missingId: {
      id = R.id.clear_search_edit_text;
      ImageViewTintAccentColor clearSearchEditText = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (clearSearchEditText == null) {
        break missingId;
      }

      id = R.id.divider;
      ViewDividerTint divider = (ViewDividerTint) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // personalSearchView is the root itself rather than a child lookup, so id is not changed and
      // this step cannot fail except by the cast, which throws ClassCastException if the root is
      // not a FrameLayout.
      FrameLayout personalSearchView = (FrameLayout) rootView;

      id = R.id.search_edit_text;
      EditTextTintAccentColorBodyText1Color searchEditText = (EditTextTintAccentColorBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_progress_bar;
      ProgressBarTintAccentColor searchProgressBar = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      // rootView and personalSearchView are the same FrameLayout, so getRoot and the field always
      // return the identical instance.
      return new ViewPersonalSearchInputBinding((FrameLayout) rootView, clearSearchEditText, divider,
          personalSearchView, searchEditText, searchProgressBar);
    }
    // Reached only through a break, with id set to the last ID searched: for example, a missing
    // search_progress_bar after the other three were found is reported by its resource name.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
