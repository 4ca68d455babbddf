/*
 * Binds the empty_episodes_list layout, whose root is a SwipeRefreshLayout holding an empty-state
 * screen: three plain action buttons, three rounded-icon button groups (catalogue, import,
 * search), header and content containers, spacer views, an image, a title and a subtitle. inflate
 * builds the tree and hands the root to bind, which walks 25 ids in a fixed order with ViewBindings.findChildViewById and
 * stops at the first missing one. One of those ids belongs to an included empty_screen layout,
 * which is bound into a nested EmptyScreenBinding. The holder is built only after every lookup has
 * passed its null check.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.ImageViewTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class EmptyEpisodesListBinding implements ViewBinding {
  /**
   * Same object as emptyViewSwipeContainer; bind passes the one cast root for both.
   */
  private final SwipeRefreshLayout rootView;

  /**
   * Found under the framework id android.R.id.empty rather than an app id, so the layout must use
   * that id for this view.
   */
  public final RelativeLayout empty;

  public final ButtonTintAccentColor emptyActionButton;

  public final ButtonTintAccentColor emptyActionButton2;

  public final ButtonTintAccentColor emptyActionButton3;

  public final LinearLayout emptyActionButtonCatalogueStyleRoundedIcons;

  public final FrameLayout emptyActionButtonCatalogueStyleRoundedIconsBackground;

  public final ImageViewTintAccentColor emptyActionButtonCatalogueStyleRoundedIconsIcon;

  public final LinearLayout emptyActionButtonImportStyleRoundedIcons;

  public final FrameLayout emptyActionButtonImportStyleRoundedIconsBackground;

  public final ImageViewTintAccentColor emptyActionButtonImportStyleRoundedIconsIcon;

  public final LinearLayout emptyActionButtonSearchStyleRoundedIcons;

  public final FrameLayout emptyActionButtonSearchStyleRoundedIconsBackground;

  public final ImageViewTintAccentColor emptyActionButtonSearchStyleRoundedIconsIcon;

  public final LinearLayout emptyActionButtonsStyleRoundedIcons;

  public final LinearLayout emptyContent;

  public final FrameLayout emptyContentContainer;

  public final LinearLayout emptyContentSearch;

  /**
   * A nested binding, not a view: the included empty_screen views are reached through it, and its
   * root is the view found under empty_content_with_image.
   */
  public final EmptyScreenBinding emptyContentWithImage;

  public final LinearLayout emptyHeaderContainer;

  /**
   * Not looked up by id; it is the root itself, so a holder returned by bind always has it set.
   */
  public final SwipeRefreshLayout emptyViewSwipeContainer;

  /**
   * This and the other two gap fields are declared as plain View, so bind does no cast for them
   * and any view type with the matching id passes.
   */
  public final View gapAboveActionButtons;

  public final View gapAboveTitle;

  public final View gapBelowActionButtons;

  public final ImageView image;

  public final TextViewBodyText2 subtitle;

  public final TextViewBodyText1 title;

  /**
   * Only bind calls this, and only after every lookup in bind has passed its null check.
   */
  private EmptyEpisodesListBinding(SwipeRefreshLayout rootView, RelativeLayout empty,
      ButtonTintAccentColor emptyActionButton, ButtonTintAccentColor emptyActionButton2,
      ButtonTintAccentColor emptyActionButton3, LinearLayout emptyActionButtonCatalogueStyleRoundedIcons,
      FrameLayout emptyActionButtonCatalogueStyleRoundedIconsBackground,
      ImageViewTintAccentColor emptyActionButtonCatalogueStyleRoundedIconsIcon,
      LinearLayout emptyActionButtonImportStyleRoundedIcons,
      FrameLayout emptyActionButtonImportStyleRoundedIconsBackground,
      ImageViewTintAccentColor emptyActionButtonImportStyleRoundedIconsIcon,
      LinearLayout emptyActionButtonSearchStyleRoundedIcons,
      FrameLayout emptyActionButtonSearchStyleRoundedIconsBackground,
      ImageViewTintAccentColor emptyActionButtonSearchStyleRoundedIconsIcon,
      LinearLayout emptyActionButtonsStyleRoundedIcons, LinearLayout emptyContent,
      FrameLayout emptyContentContainer, LinearLayout emptyContentSearch,
      EmptyScreenBinding emptyContentWithImage, LinearLayout emptyHeaderContainer,
      SwipeRefreshLayout emptyViewSwipeContainer, View gapAboveActionButtons, View gapAboveTitle,
      View gapBelowActionButtons, ImageView image, TextViewBodyText2 subtitle,
      TextViewBodyText1 title) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyActionButton = emptyActionButton;
    this.emptyActionButton2 = emptyActionButton2;
    this.emptyActionButton3 = emptyActionButton3;
    this.emptyActionButtonCatalogueStyleRoundedIcons = emptyActionButtonCatalogueStyleRoundedIcons;
    this.emptyActionButtonCatalogueStyleRoundedIconsBackground = emptyActionButtonCatalogueStyleRoundedIconsBackground;
    this.emptyActionButtonCatalogueStyleRoundedIconsIcon = emptyActionButtonCatalogueStyleRoundedIconsIcon;
    this.emptyActionButtonImportStyleRoundedIcons = emptyActionButtonImportStyleRoundedIcons;
    this.emptyActionButtonImportStyleRoundedIconsBackground = emptyActionButtonImportStyleRoundedIconsBackground;
    this.emptyActionButtonImportStyleRoundedIconsIcon = emptyActionButtonImportStyleRoundedIconsIcon;
    this.emptyActionButtonSearchStyleRoundedIcons = emptyActionButtonSearchStyleRoundedIcons;
    this.emptyActionButtonSearchStyleRoundedIconsBackground = emptyActionButtonSearchStyleRoundedIconsBackground;
    this.emptyActionButtonSearchStyleRoundedIconsIcon = emptyActionButtonSearchStyleRoundedIconsIcon;
    this.emptyActionButtonsStyleRoundedIcons = emptyActionButtonsStyleRoundedIcons;
    this.emptyContent = emptyContent;
    this.emptyContentContainer = emptyContentContainer;
    this.emptyContentSearch = emptyContentSearch;
    this.emptyContentWithImage = emptyContentWithImage;
    this.emptyHeaderContainer = emptyHeaderContainer;
    this.emptyViewSwipeContainer = emptyViewSwipeContainer;
    this.gapAboveActionButtons = gapAboveActionButtons;
    this.gapAboveTitle = gapAboveTitle;
    this.gapBelowActionButtons = gapBelowActionButtons;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached instance; the caller must add getRoot to a container itself.
   */
  public static EmptyEpisodesListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmptyEpisodesListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the SwipeRefreshLayout root itself, which bind needs;
    // parent only contributes layout parameters here and must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.empty_episodes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a root inflated elsewhere, as long as that root is a
   * SwipeRefreshLayout and its tree carries every id looked up below.
   */
  public static EmptyEpisodesListBinding bind(View rootView) {
    RelativeLayout empty;
    ButtonTintAccentColor emptyActionButton;
    ButtonTintAccentColor emptyActionButton2;
    ButtonTintAccentColor emptyActionButton3;
    LinearLayout emptyActionButtonCatalogueStyleRoundedIcons;
    FrameLayout emptyActionButtonCatalogueStyleRoundedIconsBackground;
    ImageViewTintAccentColor emptyActionButtonCatalogueStyleRoundedIconsIcon;
    LinearLayout emptyActionButtonImportStyleRoundedIcons;
    FrameLayout emptyActionButtonImportStyleRoundedIconsBackground;
    ImageViewTintAccentColor emptyActionButtonImportStyleRoundedIconsIcon;
    LinearLayout emptyActionButtonSearchStyleRoundedIcons;
    FrameLayout emptyActionButtonSearchStyleRoundedIconsBackground;
    ImageViewTintAccentColor emptyActionButtonSearchStyleRoundedIconsIcon;
    LinearLayout emptyActionButtonsStyleRoundedIcons;
    LinearLayout emptyContent;
    FrameLayout emptyContentContainer;
    LinearLayout emptyContentSearch;
    // Kept as a plain View because it is turned into an EmptyScreenBinding rather than cast to a
    // widget type.
    View emptyContentWithImage;
    LinearLayout emptyHeaderContainer;
    View gapAboveActionButtons;
    View gapAboveTitle;
    View gapBelowActionButtons;
    ImageView image;
    TextViewBodyText2 subtitle;
    TextViewBodyText1 title;
    // Records the id of the lookup in progress so the failure path after the block can name it.
    int id;
    // Each lookup breaks out of this labeled block on null, so later lookups never run and the
    // first missing id in this order is the one reported. If both empty_content and title are
    // missing, the message names empty_content.
    missingId: {
      id = android.R.id.empty;
      empty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_action_button;
      // Each cast throws ClassCastException if a view with this id exists but has another type;
      // casting a null result does not throw, so a missing view still reaches the null check.
      emptyActionButton = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButton == null) {
        break missingId;
      }

      id = R.id.empty_action_button2;
      emptyActionButton2 = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButton2 == null) {
        break missingId;
      }

      id = R.id.empty_action_button3;
      emptyActionButton3 = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButton3 == null) {
        break missingId;
      }

      // Each of the three rounded-icon groups is looked up the same way: the group LinearLayout,
      // then its FrameLayout background, then its tinted icon, so a missing background stops the
      // walk before that icon is tried.
      id = R.id.empty_action_button_catalogue_style_rounded_icons;
      emptyActionButtonCatalogueStyleRoundedIcons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonCatalogueStyleRoundedIcons == null) {
        break missingId;
      }

      id = R.id.empty_action_button_catalogue_style_rounded_icons_background;
      emptyActionButtonCatalogueStyleRoundedIconsBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonCatalogueStyleRoundedIconsBackground == null) {
        break missingId;
      }

      id = R.id.empty_action_button_catalogue_style_rounded_icons_icon;
      emptyActionButtonCatalogueStyleRoundedIconsIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonCatalogueStyleRoundedIconsIcon == null) {
        break missingId;
      }

      id = R.id.empty_action_button_import_style_rounded_icons;
      emptyActionButtonImportStyleRoundedIcons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonImportStyleRoundedIcons == null) {
        break missingId;
      }

      id = R.id.empty_action_button_import_style_rounded_icons_background;
      emptyActionButtonImportStyleRoundedIconsBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonImportStyleRoundedIconsBackground == null) {
        break missingId;
      }

      id = R.id.empty_action_button_import_style_rounded_icons_icon;
      emptyActionButtonImportStyleRoundedIconsIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonImportStyleRoundedIconsIcon == null) {
        break missingId;
      }

      id = R.id.empty_action_button_search_style_rounded_icons;
      emptyActionButtonSearchStyleRoundedIcons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonSearchStyleRoundedIcons == null) {
        break missingId;
      }

      id = R.id.empty_action_button_search_style_rounded_icons_background;
      emptyActionButtonSearchStyleRoundedIconsBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonSearchStyleRoundedIconsBackground == null) {
        break missingId;
      }

      id = R.id.empty_action_button_search_style_rounded_icons_icon;
      emptyActionButtonSearchStyleRoundedIconsIcon = (ImageViewTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonSearchStyleRoundedIconsIcon == null) {
        break missingId;
      }

      id = R.id.empty_action_buttons_style_rounded_icons;
      emptyActionButtonsStyleRoundedIcons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyActionButtonsStyleRoundedIcons == null) {
        break missingId;
      }

      id = R.id.empty_content;
      emptyContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContent == null) {
        break missingId;
      }

      id = R.id.empty_content_container;
      emptyContentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContentContainer == null) {
        break missingId;
      }

      id = R.id.empty_content_search;
      emptyContentSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyContentSearch == null) {
        break missingId;
      }

      id = R.id.empty_content_with_image;
      // No cast: the found view is handed whole to EmptyScreenBinding.bind, which checks its own
      // children.
      emptyContentWithImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentWithImage == null) {
        break missingId;
      }
      // A child missing inside the included layout is reported by EmptyScreenBinding.bind under
      // its own id, not through this method's id variable; this runs before empty_header_container
      // is looked up.
      EmptyScreenBinding binding_emptyContentWithImage = EmptyScreenBinding.bind(emptyContentWithImage);

      id = R.id.empty_header_container;
      emptyHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyHeaderContainer == null) {
        break missingId;
      }

      // The root is cast once here, midway through the lookups, so a root of another type throws
      // ClassCastException even if a later id is also missing.
      SwipeRefreshLayout rootView_ = (SwipeRefreshLayout) rootView;

      id = R.id.gap_above_action_buttons;
      // The three gap views are fetched without a cast and only null-checked.
      gapAboveActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (gapAboveActionButtons == null) {
        break missingId;
      }

      id = R.id.gap_above_title;
      gapAboveTitle = ViewBindings.findChildViewById(rootView, id);
      if (gapAboveTitle == null) {
        break missingId;
      }

      id = R.id.gap_below_action_buttons;
      gapBelowActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (gapBelowActionButtons == null) {
        break missingId;
      }

      id = R.id.image;
      image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // subtitle and title use different themed text classes, TextViewBodyText2 and
      // TextViewBodyText1; if the layout gives either id the other class, its cast throws.
      subtitle = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      title = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView_ appears twice, once as the root and once for emptyViewSwipeContainer, matching
      // the constructor's parameter order.
      return new EmptyEpisodesListBinding(rootView_, empty, emptyActionButton, emptyActionButton2,
          emptyActionButton3, emptyActionButtonCatalogueStyleRoundedIcons,
          emptyActionButtonCatalogueStyleRoundedIconsBackground,
          emptyActionButtonCatalogueStyleRoundedIconsIcon, emptyActionButtonImportStyleRoundedIcons,
          emptyActionButtonImportStyleRoundedIconsBackground,
          emptyActionButtonImportStyleRoundedIconsIcon, emptyActionButtonSearchStyleRoundedIcons,
          emptyActionButtonSearchStyleRoundedIconsBackground,
          emptyActionButtonSearchStyleRoundedIconsIcon, emptyActionButtonsStyleRoundedIcons,
          emptyContent, emptyContentContainer, emptyContentSearch, binding_emptyContentWithImage,
          emptyHeaderContainer, rootView_, gapAboveActionButtons, gapAboveTitle,
          gapBelowActionButtons, image, subtitle, title);
    }
    // Reached only through a break, with id naming the first view not found; getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ActivityChecks.fail comes back normally.
    return null;
  }
}
