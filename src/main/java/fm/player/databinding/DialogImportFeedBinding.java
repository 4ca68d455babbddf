/*
 * Binds the dialog_import_feed layout so callers get typed fields for its title, description, feed
 * URL input and the error text beneath it. The inflate overloads load the layout and delegate to
 * bind. bind resolves the four children in declaration order and stops at the first one that is
 * absent. A failed lookup is turned into an error naming the missing resource, so a constructed
 * binding always has every field non-null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogImportFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewBodyText1 description;

  @NonNull
  public final EditTextTintAccentColor feedUrl;

  @NonNull
  public final TextViewTintAccentColor feedUrlError;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private DialogImportFeedBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewBodyText1 description, @NonNull EditTextTintAccentColor feedUrl,
      @NonNull TextViewTintAccentColor feedUrlError, @NonNull TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.description = description;
    this.feedUrl = feedUrl;
    this.feedUrlError = feedUrlError;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the layout root; passing parent still lets
    // the root's layout params match it.
    View root = inflater.inflate(R.layout.dialog_import_feed, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportFeedBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if feed_url is missing the loop breaks with id equal to
    // R.id.feed_url and description is the only view already found.
    missingId: {
      id = R.id.description;
      TextViewBodyText1 description = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.feed_url;
      EditTextTintAccentColor feedUrl = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.feed_url);
      if (feedUrl == null) {
        break missingId;
      }

      id = R.id.feed_url_error;
      TextViewTintAccentColor feedUrlError = (TextViewTintAccentColor) ViewBindings.findChildViewById(rootView, R.id.feed_url_error);
      if (feedUrlError == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DialogImportFeedBinding((LinearLayout) rootView, description, feedUrl,
          feedUrlError, title);
    }
    // The resource name, not the numeric id, goes into the message so the missing view is readable
    // in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Needed only to satisfy Java's definite-return rule after the reporting call.
    return null;
  }
}
