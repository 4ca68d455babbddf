/*
 * Binds the feed import screen, whose root is a ScrollView. The root is exposed both through
 * getRoot and as the scrollView field, next to a content container and six import option cards.
 * inflate creates the tree and calls bind. bind resolves the children in declared order and builds
 * the binding only when every lookup succeeds. The first missing child's resource name is passed
 * to ActivityChecks.fail. All six card fields share the ImportItemCardView type, so they differ
 * only by the id each was found under.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.ImportItemCardView;

import unnamed.ActivityChecks;

public final class FragmentImportFeedsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImportItemCardView contactSupportButton;

  @NonNull
  public final LinearLayout mainContentContainer;

  @NonNull
  public final ImportItemCardView opmlImportButton;

  @NonNull
  public final ImportItemCardView privateRssFeedButton;

  @NonNull
  public final ImportItemCardView publicItunesLinkButton;

  @NonNull
  public final ImportItemCardView publicRssFeedButton;

  /**
   * Same object as rootView; bind assigns it from the root rather than looking it up by id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImportItemCardView searchButton;

  /**
   * Private, so only bind creates instances, after seven lookups and the root cast.
   */
  private FragmentImportFeedsBinding(@NonNull ScrollView rootView,
      @NonNull ImportItemCardView contactSupportButton,
      @NonNull LinearLayout mainContentContainer, @NonNull ImportItemCardView opmlImportButton,
      @NonNull ImportItemCardView privateRssFeedButton,
      @NonNull ImportItemCardView publicItunesLinkButton,
      @NonNull ImportItemCardView publicRssFeedButton, @NonNull ScrollView scrollView,
      @NonNull ImportItemCardView searchButton) {
    this.rootView = rootView;
    this.contactSupportButton = contactSupportButton;
    this.mainContentContainer = mainContentContainer;
    this.opmlImportButton = opmlImportButton;
    this.privateRssFeedButton = privateRssFeedButton;
    this.publicItunesLinkButton = publicItunesLinkButton;
    this.publicRssFeedButton = publicRssFeedButton;
    this.scrollView = scrollView;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens below under the caller's flag. That step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_import_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportFeedsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Assigning id before each lookup lets a break report the exact missing view. For example,
      // if the first five cards resolve but public_rss_feed_button does not, the message ends in
      // id/public_rss_feed_button.
      id = R.id.contact_support_button;
      ImportItemCardView contactSupportButton = (ImportItemCardView) ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      LinearLayout mainContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.opml_import_button;
      // Since the cards share a type, a swapped id in the layout would still cast cleanly and bind
      // the wrong card without any error.
      ImportItemCardView opmlImportButton = (ImportItemCardView) ViewBindings.findChildViewById(rootView, id);
      if (opmlImportButton == null) {
        break missingId;
      }

      id = R.id.private_rss_feed_button;
      ImportItemCardView privateRssFeedButton = (ImportItemCardView) ViewBindings.findChildViewById(rootView, id);
      if (privateRssFeedButton == null) {
        break missingId;
      }

      id = R.id.public_itunes_link_button;
      ImportItemCardView publicItunesLinkButton =
          (ImportItemCardView) ViewBindings.findChildViewById(rootView, id);
      if (publicItunesLinkButton == null) {
        break missingId;
      }

      id = R.id.public_rss_feed_button;
      ImportItemCardView publicRssFeedButton = (ImportItemCardView) ViewBindings.findChildViewById(rootView, id);
      if (publicRssFeedButton == null) {
        break missingId;
      }

      // Taken from the root directly, so id is not reassigned. A missing search_button is still
      // reported under its own id.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.search_button;
      ImportItemCardView searchButton = (ImportItemCardView) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView, or ClassCastException is thrown.
      return new FragmentImportFeedsBinding((ScrollView) rootView, contactSupportButton,
          mainContentContainer, opmlImportButton, privateRssFeedButton, publicItunesLinkButton,
          publicRssFeedButton, scrollView, searchButton);
    }
    // Reached only through a break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Runs only if ActivityChecks.fail returns normally.
    return null;
  }
}
