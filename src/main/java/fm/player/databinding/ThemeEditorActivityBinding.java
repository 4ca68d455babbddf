/*
 * Binds the views of the theme_editor_activity layout to typed, final fields so that callers reach
 * each widget directly instead of searching by ID. Callers get an instance from inflate or bind;
 * the private constructor only stores what bind hands it. inflate creates the layout and then
 * delegates to bind. bind looks up every expected ID under the root in a fixed order and stops at
 * the first ID it cannot find. After construction the instance is read-only, and every field
 * points into the same view tree as getRoot.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fm.player.R;
import fm.player.ui.customviews.CenteredTitleToolbar;
import fm.player.ui.customviews.CircularView;
import fm.player.ui.customviews.DotsIndicatorView;
import fm.player.ui.customviews.FakeStatusbar;
import fm.player.ui.customviews.TextViewMedium;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.customviews.ads.AdBannerContainerView;
import fm.player.ui.themes.views.ImageViewTintToolbarTextColor;

import unnamed.ActivityChecks;

/**
 * Instances are immutable holders: each public field is final and refers to a view already inside
 * the tree returned by getRoot, so changing a field's view type here also requires changing its
 * cast in bind.
 */
public final class ThemeEditorActivityBinding implements ViewBinding {
  /**
   * The top-level view of the layout, kept private and exposed through getRoot; bind casts the
   * passed root to RelativeLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Most editable colour settings appear as a trio of Desc text, CircularView Preview and
   * LinearLayout Row sharing a prefix, for example accentColorDesc, accentColorPreview and
   * accentColorRow.
   */
  @NonNull
  public final TextViewRegular accentColorDesc;

  @NonNull
  public final CircularView accentColorPreview;

  @NonNull
  public final LinearLayout accentColorRow;

  /**
   * Background and primary colour have only a Preview and a Row field here, with no Desc field, so
   * code that loops over all trios cannot assume every Row has a description.
   */
  @NonNull
  public final CircularView backgroundColorPreview;

  @NonNull
  public final LinearLayout backgroundColorRow;

  /**
   * Unlike most fields, this is a custom container type, so bind's cast fails if the layout
   * declares a different class for banner_ad_container.
   */
  @NonNull
  public final AdBannerContainerView bannerAdContainer;

  @NonNull
  public final TextViewRegular bottomNavigationBackgroundDesc;

  @NonNull
  public final CircularView bottomNavigationBackgroundPreview;

  @NonNull
  public final LinearLayout bottomNavigationBackgroundRow;

  @NonNull
  public final TextViewRegular bottomNavigationSelectedColorDesc;

  @NonNull
  public final CircularView bottomNavigationSelectedColorPreview;

  @NonNull
  public final LinearLayout bottomNavigationSelectedColorRow;

  @NonNull
  public final TextViewRegular bottomNavigationUnselectedColorDesc;

  @NonNull
  public final CircularView bottomNavigationUnselectedColorPreview;

  @NonNull
  public final LinearLayout bottomNavigationUnselectedColorRow;

  @NonNull
  public final TextViewRegular detailsColorDesc;

  @NonNull
  public final CircularView detailsColorPreview;

  @NonNull
  public final LinearLayout detailsColorRow;

  /**
   * Found by the same null check as every other field, so the layout must include dropshadow even
   * where it is never shown.
   */
  @NonNull
  public final FrameLayout dropshadow;

  @NonNull
  public final LinearLayout editorContainer;

  /**
   * existingThemes is the LinearLayout found by existing_themes, while the next field is the
   * HorizontalScrollView found by its own ID; they are two separate lookups and bind checks each
   * one.
   */
  @NonNull
  public final LinearLayout existingThemes;

  @NonNull
  public final HorizontalScrollView existingThemesScrollView;

  /**
   * Typed as the custom FakeStatusbar, so the cast in bind must match the class the layout
   * declares.
   */
  @NonNull
  public final FakeStatusbar fakeStatusbar;

  /**
   * Declared as a plain TextView rather than TextViewRegular, so the layout may use any TextView
   * subclass for features and still pass bind's cast.
   */
  @NonNull
  public final TextView features;

  @NonNull
  public final LinearLayout featuresSectionContainer;

  @NonNull
  public final TextViewRegular fullscreenPlayerColorDesc;

  @NonNull
  public final CircularView fullscreenPlayerColorPreview;

  @NonNull
  public final LinearLayout fullscreenPlayerColorRow;

  /**
   * Bound from R.id.main, which is a lookup under rootView and not the root itself; the root is
   * held separately in rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextViewRegular miniPlayerColorDesc;

  @NonNull
  public final CircularView miniPlayerColorPreview;

  @NonNull
  public final LinearLayout miniPlayerColorRow;

  @NonNull
  public final ImageViewTintToolbarTextColor overflowMenu;

  @NonNull
  public final TextViewRegular palette;

  @NonNull
  public final LinearLayout paletteSectionContainer;

  @NonNull
  public final TextViewRegular playButtonDesc;

  @NonNull
  public final CircularView playButtonPreview;

  @NonNull
  public final LinearLayout playButtonRow;

  /**
   * The preview group is previewContainer, previewIndicator, previewIndicatorBackground and
   * previewViewpager, each found by its own ID, so removing any one of them from the layout makes
   * bind fail.
   */
  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final DotsIndicatorView previewIndicator;

  @NonNull
  public final LinearLayout previewIndicatorBackground;

  /**
   * A support-library ViewPager; bind's cast requires the layout to use this class, not ViewPager2
   * or another pager.
   */
  @NonNull
  public final ViewPager previewViewpager;

  @NonNull
  public final CircularView primaryColorPreview;

  @NonNull
  public final LinearLayout primaryColorRow;

  /**
   * promoContainer and promoView are both required by bind, so they must stay in the layout even
   * when no promotion is shown.
   */
  @NonNull
  public final FrameLayout promoContainer;

  @NonNull
  public final LinearLayout promoView;

  @NonNull
  public final TextViewRegular textColorDesc;

  @NonNull
  public final CircularView textColorPreview;

  @NonNull
  public final LinearLayout textColorRow;

  /**
   * The theme edit row is split into the row container, an AppCompatImageView icon, a
   * TextViewRegular subtitle and a TextViewMedium title, each with its own cast in bind.
   */
  @NonNull
  public final LinearLayout themeEditRow;

  @NonNull
  public final AppCompatImageView themeEditRowExpandoIcon;

  @NonNull
  public final TextViewRegular themeEditRowSubtitle;

  @NonNull
  public final TextViewMedium themeEditRowTitle;

  @NonNull
  public final LinearLayout themeNameRow;

  /**
   * Another plain TextView field, like features, unlike the TextViewRegular used for the colour
   * descriptions.
   */
  @NonNull
  public final TextView themeNameValue;

  @NonNull
  public final LinearLayout titleDescriptionContainer;

  /**
   * The toolbar is the custom CenteredTitleToolbar, and overflowMenu is bound separately as its
   * own field.
   */
  @NonNull
  public final CenteredTitleToolbar toolbarActionbar;

  @NonNull
  public final TextViewRegular toolbarTextColorDesc;

  @NonNull
  public final CircularView toolbarTextColorPreview;

  @NonNull
  public final LinearLayout toolbarTextColorRow;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, for
   * example the CircularView previews. Swapping two of them in bind's call still compiles, but it
   * would wire the wrong widget to a field, so the argument order in bind must match this list
   * exactly.
   */
  private ThemeEditorActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewRegular accentColorDesc, @NonNull CircularView accentColorPreview,
      @NonNull LinearLayout accentColorRow, @NonNull CircularView backgroundColorPreview,
      @NonNull LinearLayout backgroundColorRow, @NonNull AdBannerContainerView bannerAdContainer,
      @NonNull TextViewRegular bottomNavigationBackgroundDesc,
      @NonNull CircularView bottomNavigationBackgroundPreview,
      @NonNull LinearLayout bottomNavigationBackgroundRow,
      @NonNull TextViewRegular bottomNavigationSelectedColorDesc,
      @NonNull CircularView bottomNavigationSelectedColorPreview,
      @NonNull LinearLayout bottomNavigationSelectedColorRow,
      @NonNull TextViewRegular bottomNavigationUnselectedColorDesc,
      @NonNull CircularView bottomNavigationUnselectedColorPreview,
      @NonNull LinearLayout bottomNavigationUnselectedColorRow,
      @NonNull TextViewRegular detailsColorDesc, @NonNull CircularView detailsColorPreview,
      @NonNull LinearLayout detailsColorRow, @NonNull FrameLayout dropshadow,
      @NonNull LinearLayout editorContainer, @NonNull LinearLayout existingThemes,
      @NonNull HorizontalScrollView existingThemesScrollView,
      @NonNull FakeStatusbar fakeStatusbar, @NonNull TextView features,
      @NonNull LinearLayout featuresSectionContainer,
      @NonNull TextViewRegular fullscreenPlayerColorDesc,
      @NonNull CircularView fullscreenPlayerColorPreview,
      @NonNull LinearLayout fullscreenPlayerColorRow, @NonNull LinearLayout main,
      @NonNull TextViewRegular miniPlayerColorDesc,
      @NonNull CircularView miniPlayerColorPreview, @NonNull LinearLayout miniPlayerColorRow,
      @NonNull ImageViewTintToolbarTextColor overflowMenu, @NonNull TextViewRegular palette,
      @NonNull LinearLayout paletteSectionContainer, @NonNull TextViewRegular playButtonDesc,
      @NonNull CircularView playButtonPreview, @NonNull LinearLayout playButtonRow,
      @NonNull FrameLayout previewContainer, @NonNull DotsIndicatorView previewIndicator,
      @NonNull LinearLayout previewIndicatorBackground, @NonNull ViewPager previewViewpager,
      @NonNull CircularView primaryColorPreview, @NonNull LinearLayout primaryColorRow,
      @NonNull FrameLayout promoContainer, @NonNull LinearLayout promoView,
      @NonNull TextViewRegular textColorDesc, @NonNull CircularView textColorPreview,
      @NonNull LinearLayout textColorRow, @NonNull LinearLayout themeEditRow,
      @NonNull AppCompatImageView themeEditRowExpandoIcon,
      @NonNull TextViewRegular themeEditRowSubtitle, @NonNull TextViewMedium themeEditRowTitle,
      @NonNull LinearLayout themeNameRow, @NonNull TextView themeNameValue,
      @NonNull LinearLayout titleDescriptionContainer, @NonNull CenteredTitleToolbar toolbarActionbar,
      @NonNull TextViewRegular toolbarTextColorDesc,
      @NonNull CircularView toolbarTextColorPreview,
      @NonNull LinearLayout toolbarTextColorRow) {
    // Plain field stores with no checks; non-null values are ensured by bind, which reaches this
    // constructor only after every lookup has succeeded.
    this.rootView = rootView;
    this.accentColorDesc = accentColorDesc;
    this.accentColorPreview = accentColorPreview;
    this.accentColorRow = accentColorRow;
    this.backgroundColorPreview = backgroundColorPreview;
    this.backgroundColorRow = backgroundColorRow;
    this.bannerAdContainer = bannerAdContainer;
    this.bottomNavigationBackgroundDesc = bottomNavigationBackgroundDesc;
    this.bottomNavigationBackgroundPreview = bottomNavigationBackgroundPreview;
    this.bottomNavigationBackgroundRow = bottomNavigationBackgroundRow;
    this.bottomNavigationSelectedColorDesc = bottomNavigationSelectedColorDesc;
    this.bottomNavigationSelectedColorPreview = bottomNavigationSelectedColorPreview;
    this.bottomNavigationSelectedColorRow = bottomNavigationSelectedColorRow;
    this.bottomNavigationUnselectedColorDesc = bottomNavigationUnselectedColorDesc;
    this.bottomNavigationUnselectedColorPreview = bottomNavigationUnselectedColorPreview;
    this.bottomNavigationUnselectedColorRow = bottomNavigationUnselectedColorRow;
    this.detailsColorDesc = detailsColorDesc;
    this.detailsColorPreview = detailsColorPreview;
    this.detailsColorRow = detailsColorRow;
    this.dropshadow = dropshadow;
    this.editorContainer = editorContainer;
    this.existingThemes = existingThemes;
    this.existingThemesScrollView = existingThemesScrollView;
    this.fakeStatusbar = fakeStatusbar;
    this.features = features;
    this.featuresSectionContainer = featuresSectionContainer;
    this.fullscreenPlayerColorDesc = fullscreenPlayerColorDesc;
    this.fullscreenPlayerColorPreview = fullscreenPlayerColorPreview;
    this.fullscreenPlayerColorRow = fullscreenPlayerColorRow;
    this.main = main;
    this.miniPlayerColorDesc = miniPlayerColorDesc;
    this.miniPlayerColorPreview = miniPlayerColorPreview;
    this.miniPlayerColorRow = miniPlayerColorRow;
    this.overflowMenu = overflowMenu;
    this.palette = palette;
    this.paletteSectionContainer = paletteSectionContainer;
    this.playButtonDesc = playButtonDesc;
    this.playButtonPreview = playButtonPreview;
    this.playButtonRow = playButtonRow;
    this.previewContainer = previewContainer;
    this.previewIndicator = previewIndicator;
    this.previewIndicatorBackground = previewIndicatorBackground;
    this.previewViewpager = previewViewpager;
    this.primaryColorPreview = primaryColorPreview;
    this.primaryColorRow = primaryColorRow;
    this.promoContainer = promoContainer;
    this.promoView = promoView;
    this.textColorDesc = textColorDesc;
    this.textColorPreview = textColorPreview;
    this.textColorRow = textColorRow;
    this.themeEditRow = themeEditRow;
    this.themeEditRowExpandoIcon = themeEditRowExpandoIcon;
    this.themeEditRowSubtitle = themeEditRowSubtitle;
    this.themeEditRowTitle = themeEditRowTitle;
    this.themeNameRow = themeNameRow;
    this.themeNameValue = themeNameValue;
    this.titleDescriptionContainer = titleDescriptionContainer;
    this.toolbarActionbar = toolbarActionbar;
    this.toolbarTextColorDesc = toolbarTextColorDesc;
    this.toolbarTextColorPreview = toolbarTextColorPreview;
    this.toolbarTextColorRow = toolbarTextColorRow;
  }

  /**
   * Returns the RelativeLayout cast in bind, the same object that was passed to bind or produced
   * by inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // No copy is made, so a caller that adds this root to a parent changes the tree that all the
    // other fields point into.
    return rootView;
  }

  /**
   * Convenience form for activities that set the root as their content themselves; it passes no
   * parent and does not attach.
   */
  @NonNull
  public static ThemeEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Because parent is null here, attachToParent must be false, which this overload always
    // passes.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added with
   * parent.addView. A null parent with true therefore fails before bind runs.
   */
  @NonNull
  public static ThemeEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater only uses parent to build layout params for the root.
    // Attaching is done by hand on the next lines, so the returned View is always the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.theme_editor_activity, parent, false);
    // Adds the root only after inflation and before bind, so the binding is built over a tree that
    // is already attached when the caller asked for it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing ID in the inflated layout is handled inside bind, so inflate adds no checks of
    // its own.
    return bind(root);
  }

  /**
   * Finds each required view under rootView in alphabetical field order and builds the binding
   * only when all are present. It can also wrap a tree inflated elsewhere, as long as that tree
   * has the same IDs and view classes. Each cast throws ClassCastException if the view found for
   * an ID has a different class.
   */
  @NonNull
  public static ThemeEditorActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed, for the error message below.
    int id;
    // Every lookup uses break missingId on null, which jumps to the error path after the block.
    // The block's only normal exit is the return at its end, so the code after it runs only when a
    // view is missing.
    missingId: {
      // Each step sets id first and then looks it up. If accent_color_desc is absent, the break
      // leaves id equal to R.id.accent_color_desc, and the message names that resource.
      id = R.id.accent_color_desc;
      TextViewRegular accentColorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (accentColorDesc == null) {
        break missingId;
      }

      id = R.id.accent_color_preview;
      CircularView accentColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (accentColorPreview == null) {
        break missingId;
      }

      id = R.id.accent_color_row;
      LinearLayout accentColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accentColorRow == null) {
        break missingId;
      }

      id = R.id.background_color_preview;
      CircularView backgroundColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorPreview == null) {
        break missingId;
      }

      id = R.id.background_color_row;
      LinearLayout backgroundColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorRow == null) {
        break missingId;
      }

      // The check order matters only for the message: if both banner_ad_container and dropshadow
      // are missing, the earlier lookup breaks first, so only banner_ad_container is reported.
      id = R.id.banner_ad_container;
      AdBannerContainerView bannerAdContainer = (AdBannerContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_background_desc;
      TextViewRegular bottomNavigationBackgroundDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBackgroundDesc == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_background_preview;
      CircularView bottomNavigationBackgroundPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBackgroundPreview == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_background_row;
      LinearLayout bottomNavigationBackgroundRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBackgroundRow == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_selected_color_desc;
      TextViewRegular bottomNavigationSelectedColorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationSelectedColorDesc == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_selected_color_preview;
      CircularView bottomNavigationSelectedColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationSelectedColorPreview == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_selected_color_row;
      LinearLayout bottomNavigationSelectedColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationSelectedColorRow == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_unselected_color_desc;
      TextViewRegular bottomNavigationUnselectedColorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationUnselectedColorDesc == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_unselected_color_preview;
      CircularView bottomNavigationUnselectedColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationUnselectedColorPreview == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_unselected_color_row;
      LinearLayout bottomNavigationUnselectedColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationUnselectedColorRow == null) {
        break missingId;
      }

      id = R.id.details_color_desc;
      TextViewRegular detailsColorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (detailsColorDesc == null) {
        break missingId;
      }

      id = R.id.details_color_preview;
      CircularView detailsColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (detailsColorPreview == null) {
        break missingId;
      }

      id = R.id.details_color_row;
      LinearLayout detailsColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsColorRow == null) {
        break missingId;
      }

      id = R.id.dropshadow;
      FrameLayout dropshadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }

      id = R.id.editor_container;
      LinearLayout editorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editorContainer == null) {
        break missingId;
      }

      id = R.id.existing_themes;
      LinearLayout existingThemes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (existingThemes == null) {
        break missingId;
      }

      id = R.id.existing_themes_scroll_view;
      HorizontalScrollView existingThemesScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (existingThemesScrollView == null) {
        break missingId;
      }

      id = R.id.fake_statusbar;
      FakeStatusbar fakeStatusbar = (FakeStatusbar) ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbar == null) {
        break missingId;
      }

      id = R.id.features;
      TextView features = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }

      id = R.id.features_section_container;
      LinearLayout featuresSectionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (featuresSectionContainer == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_color_desc;
      TextViewRegular fullscreenPlayerColorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerColorDesc == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_color_preview;
      CircularView fullscreenPlayerColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerColorPreview == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_color_row;
      LinearLayout fullscreenPlayerColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerColorRow == null) {
        break missingId;
      }

      // The lookup for main is an ID search under rootView like the others; it does not refer to
      // rootView itself.
      id = R.id.main;
      LinearLayout main = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.mini_player_color_desc;
      TextViewRegular miniPlayerColorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerColorDesc == null) {
        break missingId;
      }

      id = R.id.mini_player_color_preview;
      CircularView miniPlayerColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerColorPreview == null) {
        break missingId;
      }

      id = R.id.mini_player_color_row;
      LinearLayout miniPlayerColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerColorRow == null) {
        break missingId;
      }

      id = R.id.overflow_menu;
      ImageViewTintToolbarTextColor overflowMenu = (ImageViewTintToolbarTextColor) ViewBindings.findChildViewById(rootView, id);
      if (overflowMenu == null) {
        break missingId;
      }

      id = R.id.palette;
      TextViewRegular palette = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (palette == null) {
        break missingId;
      }

      id = R.id.palette_section_container;
      LinearLayout paletteSectionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paletteSectionContainer == null) {
        break missingId;
      }

      id = R.id.play_button_desc;
      TextViewRegular playButtonDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (playButtonDesc == null) {
        break missingId;
      }

      id = R.id.play_button_preview;
      CircularView playButtonPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (playButtonPreview == null) {
        break missingId;
      }

      id = R.id.play_button_row;
      LinearLayout playButtonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (playButtonRow == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_indicator;
      DotsIndicatorView previewIndicator = (DotsIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (previewIndicator == null) {
        break missingId;
      }

      id = R.id.preview_indicator_background;
      LinearLayout previewIndicatorBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewIndicatorBackground == null) {
        break missingId;
      }

      // The pager is only located and cast here; no adapter or listener is set, so callers must
      // configure it after binding.
      id = R.id.preview_viewpager;
      ViewPager previewViewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (previewViewpager == null) {
        break missingId;
      }

      id = R.id.primary_color_preview;
      CircularView primaryColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (primaryColorPreview == null) {
        break missingId;
      }

      id = R.id.primary_color_row;
      LinearLayout primaryColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (primaryColorRow == null) {
        break missingId;
      }

      id = R.id.promo_container;
      FrameLayout promoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoContainer == null) {
        break missingId;
      }

      id = R.id.promo_view;
      LinearLayout promoView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoView == null) {
        break missingId;
      }

      id = R.id.text_color_desc;
      TextViewRegular textColorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (textColorDesc == null) {
        break missingId;
      }

      id = R.id.text_color_preview;
      CircularView textColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (textColorPreview == null) {
        break missingId;
      }

      id = R.id.text_color_row;
      LinearLayout textColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textColorRow == null) {
        break missingId;
      }

      id = R.id.theme_edit_row;
      LinearLayout themeEditRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeEditRow == null) {
        break missingId;
      }

      id = R.id.theme_edit_row_expando_icon;
      AppCompatImageView themeEditRowExpandoIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (themeEditRowExpandoIcon == null) {
        break missingId;
      }

      id = R.id.theme_edit_row_subtitle;
      TextViewRegular themeEditRowSubtitle = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (themeEditRowSubtitle == null) {
        break missingId;
      }

      id = R.id.theme_edit_row_title;
      TextViewMedium themeEditRowTitle = (TextViewMedium) ViewBindings.findChildViewById(rootView, id);
      if (themeEditRowTitle == null) {
        break missingId;
      }

      id = R.id.theme_name_row;
      LinearLayout themeNameRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (themeNameRow == null) {
        break missingId;
      }

      id = R.id.theme_name_value;
      TextView themeNameValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (themeNameValue == null) {
        break missingId;
      }

      id = R.id.title_description_container;
      LinearLayout titleDescriptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_actionbar;
      CenteredTitleToolbar toolbarActionbar = (CenteredTitleToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      id = R.id.toolbar_text_color_desc;
      TextViewRegular toolbarTextColorDesc = (TextViewRegular) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextColorDesc == null) {
        break missingId;
      }

      id = R.id.toolbar_text_color_preview;
      CircularView toolbarTextColorPreview = (CircularView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextColorPreview == null) {
        break missingId;
      }

      // The last lookup; once it passes, every local holds a non-null view of its expected class.
      id = R.id.toolbar_text_color_row;
      LinearLayout toolbarTextColorRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTextColorRow == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root cast to RelativeLayout happens here,
      // after the ID checks, so a wrong root type surfaces as a ClassCastException and not as the
      // missing-view message.
      return new ThemeEditorActivityBinding((RelativeLayout) rootView, accentColorDesc,
          accentColorPreview, accentColorRow, backgroundColorPreview, backgroundColorRow,
          bannerAdContainer, bottomNavigationBackgroundDesc, bottomNavigationBackgroundPreview,
          bottomNavigationBackgroundRow, bottomNavigationSelectedColorDesc,
          bottomNavigationSelectedColorPreview, bottomNavigationSelectedColorRow,
          bottomNavigationUnselectedColorDesc, bottomNavigationUnselectedColorPreview,
          bottomNavigationUnselectedColorRow, detailsColorDesc, detailsColorPreview, detailsColorRow,
          dropshadow, editorContainer, existingThemes, existingThemesScrollView, fakeStatusbar,
          features, featuresSectionContainer, fullscreenPlayerColorDesc,
          fullscreenPlayerColorPreview, fullscreenPlayerColorRow, main, miniPlayerColorDesc,
          miniPlayerColorPreview, miniPlayerColorRow, overflowMenu, palette, paletteSectionContainer,
          playButtonDesc, playButtonPreview, playButtonRow, previewContainer, previewIndicator,
          previewIndicatorBackground, previewViewpager, primaryColorPreview, primaryColorRow,
          promoContainer, promoView, textColorDesc, textColorPreview, textColorRow, themeEditRow,
          themeEditRowExpandoIcon, themeEditRowSubtitle, themeEditRowTitle, themeNameRow,
          themeNameValue, titleDescriptionContainer, toolbarActionbar, toolbarTextColorDesc,
          toolbarTextColorPreview, toolbarTextColorRow);
    }
    // Reached only through a break, with id naming the first view that was not found.
    // getResourceName turns the integer into the resource's full name in package:type/entry form,
    // for example one ending in id/palette when the palette lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that resource name, so exactly one missing ID is
    // reported per call, even when several are absent.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // This line runs only if ActivityChecks.fail returns normally; in that case the caller
    // receives null rather than a binding.
    return null;
  }
}
