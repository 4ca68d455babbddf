/*
 * Gives typed access to the children of the stats card layout so callers do not repeat id lookups.
 * You can either inflate the layout and bind it in one call, or call bind on a tree inflated
 * elsewhere. bind looks up seven required children by id and builds the instance only when all of
 * them are found. The root view also serves as the card container, and getRoot returns it for
 * attaching elsewhere.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonFlatTintSecondaryAccentColor;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewMediumTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class ViewStatsCardBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching for a child.
   * There is therefore no separate card id to check.
   */
  public final FrameLayout cardView;

  public final FrameLayout contentClickContainer;

  public final FrameLayout contentContainer;

  public final TextViewRegularBodyText1 description;

  public final TextViewMediumTintAccentColor learnMore;

  public final TextViewMediumTintAccentColor premiumIndicator;

  public final TextViewRegularBodyText1 promoMessage;

  public final ButtonFlatTintSecondaryAccentColor share;

  public final TextViewBoldBodyText1 title;

  private ViewStatsCardBinding(FrameLayout rootView, FrameLayout cardView,
      FrameLayout contentClickContainer, FrameLayout contentContainer,
      TextViewRegularBodyText1 description, TextViewMediumTintAccentColor learnMore,
      TextViewMediumTintAccentColor premiumIndicator, TextViewRegularBodyText1 promoMessage,
      ButtonFlatTintSecondaryAccentColor share, TextViewBoldBodyText1 title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentClickContainer = contentClickContainer;
    this.contentContainer = contentContainer;
    this.description = description;
    this.learnMore = learnMore;
    this.premiumIndicator = premiumIndicator;
    this.promoMessage = promoMessage;
    this.share = share;
    this.title = title;
  }

  /**
   * The root must be a FrameLayout, since it is cast before any lookup. A root of another type
   * throws ClassCastException before any id is checked. Children are checked in a fixed order, and
   * the first null result ends the chain.
   */
  public static ViewStatsCardBinding bind(View rootView) {
    FrameLayout cardView = (FrameLayout) rootView;
    // id always holds the id of the lookup in progress. If the chain breaks at R.id.learn_more,
    // the message below names learn_more rather than the last id that succeeded.
    int id = R.id.content_click_container;
    FrameLayout contentClickContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (contentClickContainer != null) {
      id = R.id.content_container;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer != null) {
        id = R.id.description;
        TextViewRegularBodyText1 description = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
          id = R.id.learn_more;
          TextViewMediumTintAccentColor learnMore = (TextViewMediumTintAccentColor) ViewBindings.findChildViewById(rootView, id);
          if (learnMore != null) {
            id = R.id.premium_indicator;
            TextViewMediumTintAccentColor premiumIndicator = (TextViewMediumTintAccentColor) ViewBindings.findChildViewById(rootView, id);
            if (premiumIndicator != null) {
              id = R.id.promo_message;
              TextViewRegularBodyText1 promoMessage = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
              if (promoMessage != null) {
                id = R.id.share;
                ButtonFlatTintSecondaryAccentColor share = (ButtonFlatTintSecondaryAccentColor) ViewBindings.findChildViewById(rootView, id);
                if (share != null) {
                  id = R.id.title;
                  TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
                  if (title != null) {
                    return new ViewStatsCardBinding((FrameLayout) rootView, cardView, contentClickContainer, contentContainer, description, learnMore, premiumIndicator, promoMessage, share, title);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. If ActivityChecks.fail returns, the caller
    // receives null instead of a binding.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }

  public static ViewStatsCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewStatsCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean copyToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which is what bind
    // expects. When copyToParent is true the view is attached with addView, and parent must then
    // be non-null.
    View view = inflater.inflate(R.layout.view_stats_card, parent, false);
    if (copyToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
