/*
 * Binds the views of the dialog_whatsnew layout into one object whose final public fields hold
 * every required child view, so callers can reach them without their own lookups. Both inflate
 * overloads create the layout from R.layout.dialog_whatsnew, optionally add it to a parent, and
 * always finish in bind. bind walks forty-three ids in a fixed order and stops at the first one it
 * cannot find, reporting that id's resource name through ActivityChecks.fail and returning null if
 * that call returns. When every id resolves, the private constructor stores each view once, and
 * the references never change afterwards.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import fm.player.R;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class DialogWhatsnewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same FrameLayout as the public rootView field, because bind
   * passes the one object it received into both constructor slots.
   */
  private final FrameLayout root;

  /**
   * The views of the action button group; the constructor is reached only after bind has found
   * each of them, so none of these fields is ever null on a returned binding.
   */
  public final TextView actionButton;

  public final FrameLayout actionButtonContainer;

  public final ImageView actionButtonIcon;

  public final LinearLayout actionButtonWrapper;

  public final AppCompatImageView appIcon;

  public final TextViewBodyText1 appName;

  public final TextViewIconFont closeDialogButton;

  public final TextView dialogTitle;

  /**
   * Bound separately from staticFooterDoNotShowAgain under its own id; the layout must supply both
   * checkboxes, or bind takes the missing-id path.
   */
  public final CheckBox doNotShowAgain;

  /**
   * Typed as plain View, and bind applies no cast, so any view class under fake_status_bar is
   * accepted; the same holds for scrollTooltipGradient, scrollViewTopMargin and
   * staticFooterTopGradient.
   */
  public final View fakeStatusBar;

  public final LinearLayout followFacebook;

  public final TextViewBodyText1 followFacebookTitle;

  public final LinearLayout followJoinBeta;

  public final LinearLayout followTwitter;

  public final TextViewBodyText1 followTwitterTitle;

  public final LinearLayout footerWrapper;

  public final Button fullChangelog;

  public final CardView headerWrapper;

  /**
   * Public alias of the root passed to bind; it is identical to the object getRoot returns.
   */
  public final FrameLayout rootView;

  public final RelativeLayout scrollTooltipContainer;

  public final View scrollTooltipGradient;

  public final FrameLayout scrollTooltipView;

  public final LinearLayout scrollTooltipViewContainer;

  public final ImageView scrollTooltipViewIcon;

  public final TextView scrollTooltipViewTitle;

  public final FrameLayout scrollTooltipViewWrapper;

  /**
   * Typed as the android-observablescrollview ObservableScrollView, so scroll_view in the layout
   * must be that class or a subclass, or the cast in bind throws ClassCastException.
   */
  public final ObservableScrollView scrollView;

  public final LinearLayout scrollViewChild;

  public final View scrollViewTopMargin;

  public final LinearLayout socialFollowContainer;

  /**
   * A second set of footer controls that parallels actionButton, doNotShowAgain and fullChangelog;
   * bind requires every one of them, just as it requires the first set.
   */
  public final TextView staticFooterActionButton;

  public final FrameLayout staticFooterActionButtonContainer;

  public final ImageView staticFooterActionButtonIcon;

  public final LinearLayout staticFooterActionButtonWrapper;

  public final RelativeLayout staticFooterActionButtonsWrapper;

  public final LinearLayout staticFooterAdditionalActionsContainer;

  public final CheckBox staticFooterDoNotShowAgain;

  public final Button staticFooterFullChangelog;

  public final View staticFooterTopGradient;

  public final LinearLayout staticFooterWrapper;

  public final LinearLayout versionContainer;

  public final TextView versionNumber;

  public final TextView versionTitle;

  public final LinearLayout whatsnewContainer;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the constructor
   * just stores references and performs no checks. Many neighbouring parameters share a type, so
   * the argument order in bind must match this list exactly: a swap would still compile but would
   * bind the wrong view.
   */
  private DialogWhatsnewBinding(FrameLayout root, TextView actionButton,
      FrameLayout actionButtonContainer, ImageView actionButtonIcon,
      LinearLayout actionButtonWrapper, AppCompatImageView appIcon, TextViewBodyText1 appName,
      TextViewIconFont closeDialogButton, TextView dialogTitle, CheckBox doNotShowAgain,
      View fakeStatusBar, LinearLayout followFacebook, TextViewBodyText1 followFacebookTitle,
      LinearLayout followJoinBeta, LinearLayout followTwitter, TextViewBodyText1 followTwitterTitle,
      LinearLayout footerWrapper, Button fullChangelog, CardView headerWrapper,
      FrameLayout rootView, RelativeLayout scrollTooltipContainer, View scrollTooltipGradient,
      FrameLayout scrollTooltipView, LinearLayout scrollTooltipViewContainer,
      ImageView scrollTooltipViewIcon, TextView scrollTooltipViewTitle,
      FrameLayout scrollTooltipViewWrapper, ObservableScrollView scrollView,
      LinearLayout scrollViewChild, View scrollViewTopMargin, LinearLayout socialFollowContainer,
      TextView staticFooterActionButton, FrameLayout staticFooterActionButtonContainer,
      ImageView staticFooterActionButtonIcon, LinearLayout staticFooterActionButtonWrapper,
      RelativeLayout staticFooterActionButtonsWrapper,
      LinearLayout staticFooterAdditionalActionsContainer, CheckBox staticFooterDoNotShowAgain,
      Button staticFooterFullChangelog, View staticFooterTopGradient,
      LinearLayout staticFooterWrapper, LinearLayout versionContainer, TextView versionNumber,
      TextView versionTitle, LinearLayout whatsnewContainer) {
    this.root = root;
    this.actionButton = actionButton;
    this.actionButtonContainer = actionButtonContainer;
    this.actionButtonIcon = actionButtonIcon;
    this.actionButtonWrapper = actionButtonWrapper;
    this.appIcon = appIcon;
    this.appName = appName;
    this.closeDialogButton = closeDialogButton;
    this.dialogTitle = dialogTitle;
    this.doNotShowAgain = doNotShowAgain;
    this.fakeStatusBar = fakeStatusBar;
    this.followFacebook = followFacebook;
    this.followFacebookTitle = followFacebookTitle;
    this.followJoinBeta = followJoinBeta;
    this.followTwitter = followTwitter;
    this.followTwitterTitle = followTwitterTitle;
    this.footerWrapper = footerWrapper;
    this.fullChangelog = fullChangelog;
    this.headerWrapper = headerWrapper;
    this.rootView = rootView;
    this.scrollTooltipContainer = scrollTooltipContainer;
    this.scrollTooltipGradient = scrollTooltipGradient;
    this.scrollTooltipView = scrollTooltipView;
    this.scrollTooltipViewContainer = scrollTooltipViewContainer;
    this.scrollTooltipViewIcon = scrollTooltipViewIcon;
    this.scrollTooltipViewTitle = scrollTooltipViewTitle;
    this.scrollTooltipViewWrapper = scrollTooltipViewWrapper;
    this.scrollView = scrollView;
    this.scrollViewChild = scrollViewChild;
    this.scrollViewTopMargin = scrollViewTopMargin;
    this.socialFollowContainer = socialFollowContainer;
    this.staticFooterActionButton = staticFooterActionButton;
    this.staticFooterActionButtonContainer = staticFooterActionButtonContainer;
    this.staticFooterActionButtonIcon = staticFooterActionButtonIcon;
    this.staticFooterActionButtonWrapper = staticFooterActionButtonWrapper;
    this.staticFooterActionButtonsWrapper = staticFooterActionButtonsWrapper;
    this.staticFooterAdditionalActionsContainer = staticFooterAdditionalActionsContainer;
    this.staticFooterDoNotShowAgain = staticFooterDoNotShowAgain;
    this.staticFooterFullChangelog = staticFooterFullChangelog;
    this.staticFooterTopGradient = staticFooterTopGradient;
    this.staticFooterWrapper = staticFooterWrapper;
    this.versionContainer = versionContainer;
    this.versionNumber = versionNumber;
    this.versionTitle = versionTitle;
    this.whatsnewContainer = whatsnewContainer;
  }

  /**
   * Satisfies ViewBinding with the same FrameLayout that bind received.
   */
  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root's layout params are not resolved against any container
   * and the root is not attached anywhere; the caller has to place it itself.
   */
  public static DialogWhatsnewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is called
   * directly on it.
   */
  public static DialogWhatsnewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes parent so the root's layout params are built for that parent type, but always passes
    // false for attaching. Attaching would make LayoutInflater return the parent, whereas bind
    // must receive the inflated root.
    View root = inflater.inflate(R.layout.dialog_whatsnew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so a layout that lacks a required id fails here exactly as a direct
    // call to bind would.
    return bind(root);
  }

  /**
   * Asks ViewBindings.findChildViewById for each required id under rootView in the fixed order below
   * and casts each result to its field type. The labeled block lets any null result jump past the
   * constructor call while id still holds the failing id, so only the first missing view is
   * reported and later ids are never looked up. rootView itself must be a FrameLayout, because it
   * is cast for both root and rootView.
   */
  public static DialogWhatsnewBinding bind(View rootView) {
    // Declared outside the block so that the code after it can read which id was being looked up
    // when the break happened.
    int id;
    missingId: {
      // Example: if the layout has action_button but lacks action_button_container, the second
      // check breaks with id equal to R.id.action_button_container, and the failure names that id
      // rather than action_button.
      id = R.id.action_button;
      TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_container;
      FrameLayout actionButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.action_button_icon;
      ImageView actionButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonIcon == null) {
        break missingId;
      }

      id = R.id.action_button_wrapper;
      LinearLayout actionButtonWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonWrapper == null) {
        break missingId;
      }

      id = R.id.app_icon;
      // The cast is to AppCompatImageView, so a plain ImageView under app_icon throws
      // ClassCastException here instead of taking the missing-id path; only a null result counts
      // as missing.
      AppCompatImageView appIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextViewBodyText1 appName = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.close_dialog_button;
      // TextViewIconFont is an app view class, so close_dialog_button must be declared with that
      // exact class or a subclass for this cast to succeed.
      TextViewIconFont closeDialogButton = (TextViewIconFont) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.do_not_show_again;
      CheckBox doNotShowAgain = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (doNotShowAgain == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      // No cast is applied, so a non-null result is the only requirement for this entry.
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.follow_facebook;
      LinearLayout followFacebook = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (followFacebook == null) {
        break missingId;
      }

      id = R.id.follow_facebook_title;
      TextViewBodyText1 followFacebookTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (followFacebookTitle == null) {
        break missingId;
      }

      id = R.id.follow_join_beta;
      LinearLayout followJoinBeta = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (followJoinBeta == null) {
        break missingId;
      }

      id = R.id.follow_twitter;
      LinearLayout followTwitter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (followTwitter == null) {
        break missingId;
      }

      id = R.id.follow_twitter_title;
      TextViewBodyText1 followTwitterTitle = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (followTwitterTitle == null) {
        break missingId;
      }

      id = R.id.footer_wrapper;
      LinearLayout footerWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerWrapper == null) {
        break missingId;
      }

      id = R.id.full_changelog;
      Button fullChangelog = (Button) ViewBindings.findChildViewById(rootView, id);
      if (fullChangelog == null) {
        break missingId;
      }

      id = R.id.header_wrapper;
      // header_wrapper must be an androidx CardView; any other class fails at the cast, not at the
      // null check.
      CardView headerWrapper = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (headerWrapper == null) {
        break missingId;
      }

      // The root itself fills the rootView field, so there is no id to check for it. It is cast
      // here between lookups, which means a root that is not a FrameLayout throws
      // ClassCastException only after the eighteen earlier lookups have already run.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.scroll_tooltip_container;
      RelativeLayout scrollTooltipContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollTooltipContainer == null) {
        break missingId;
      }

      id = R.id.scroll_tooltip_gradient;
      View scrollTooltipGradient = ViewBindings.findChildViewById(rootView, id);
      if (scrollTooltipGradient == null) {
        break missingId;
      }

      id = R.id.scroll_tooltip_view;
      FrameLayout scrollTooltipView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollTooltipView == null) {
        break missingId;
      }

      id = R.id.scroll_tooltip_view_container;
      LinearLayout scrollTooltipViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollTooltipViewContainer == null) {
        break missingId;
      }

      id = R.id.scroll_tooltip_view_icon;
      ImageView scrollTooltipViewIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scrollTooltipViewIcon == null) {
        break missingId;
      }

      id = R.id.scroll_tooltip_view_title;
      TextView scrollTooltipViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scrollTooltipViewTitle == null) {
        break missingId;
      }

      id = R.id.scroll_tooltip_view_wrapper;
      FrameLayout scrollTooltipViewWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollTooltipViewWrapper == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // A scroll view of another class under scroll_view throws at this cast even though the id is
      // present.
      ObservableScrollView scrollView = (ObservableScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_child;
      LinearLayout scrollViewChild = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewChild == null) {
        break missingId;
      }

      id = R.id.scroll_view_top_margin;
      View scrollViewTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTopMargin == null) {
        break missingId;
      }

      id = R.id.social_follow_container;
      LinearLayout socialFollowContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialFollowContainer == null) {
        break missingId;
      }

      id = R.id.static_footer_action_button;
      // The static footer lookups begin here and mirror the action button group above, each with
      // its own id and null check.
      TextView staticFooterActionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterActionButton == null) {
        break missingId;
      }

      id = R.id.static_footer_action_button_container;
      FrameLayout staticFooterActionButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterActionButtonContainer == null) {
        break missingId;
      }

      id = R.id.static_footer_action_button_icon;
      ImageView staticFooterActionButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterActionButtonIcon == null) {
        break missingId;
      }

      id = R.id.static_footer_action_button_wrapper;
      LinearLayout staticFooterActionButtonWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterActionButtonWrapper == null) {
        break missingId;
      }

      id = R.id.static_footer_action_buttons_wrapper;
      RelativeLayout staticFooterActionButtonsWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterActionButtonsWrapper == null) {
        break missingId;
      }

      id = R.id.static_footer_additional_actions_container;
      LinearLayout staticFooterAdditionalActionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterAdditionalActionsContainer == null) {
        break missingId;
      }

      id = R.id.static_footer_do_not_show_again;
      // Checked independently of do_not_show_again; a layout containing only one of the two
      // checkboxes still ends in the missing-id path.
      CheckBox staticFooterDoNotShowAgain = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.static_footer_full_changelog;
      Button staticFooterFullChangelog = (Button) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterFullChangelog == null) {
        break missingId;
      }

      id = R.id.static_footer_top_gradient;
      // Like fakeStatusBar, this entry takes any View class, because no cast is applied.
      View staticFooterTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (staticFooterTopGradient == null) {
        break missingId;
      }

      id = R.id.static_footer_wrapper;
      LinearLayout staticFooterWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (staticFooterWrapper == null) {
        break missingId;
      }

      id = R.id.version_container;
      LinearLayout versionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      id = R.id.version_number;
      TextView versionNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      id = R.id.version_title;
      TextView versionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      id = R.id.whatsnew_container;
      // This is the last lookup, so reaching the return below means all forty-three ids resolved.
      LinearLayout whatsnewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (whatsnewContainer == null) {
        break missingId;
      }

      // Passes rootView cast to FrameLayout for root and the earlier rootView_ for the rootView
      // field; both are the same object.
      return new DialogWhatsnewBinding((FrameLayout) rootView, actionButton, actionButtonContainer,
          actionButtonIcon, actionButtonWrapper, appIcon, appName, closeDialogButton, dialogTitle,
          doNotShowAgain, fakeStatusBar, followFacebook, followFacebookTitle, followJoinBeta,
          followTwitter, followTwitterTitle, footerWrapper, fullChangelog, headerWrapper,
          rootView_, scrollTooltipContainer, scrollTooltipGradient, scrollTooltipView,
          scrollTooltipViewContainer, scrollTooltipViewIcon, scrollTooltipViewTitle,
          scrollTooltipViewWrapper, scrollView, scrollViewChild, scrollViewTopMargin,
          socialFollowContainer, staticFooterActionButton, staticFooterActionButtonContainer,
          staticFooterActionButtonIcon, staticFooterActionButtonWrapper,
          staticFooterActionButtonsWrapper, staticFooterAdditionalActionsContainer,
          staticFooterDoNotShowAgain, staticFooterFullChangelog, staticFooterTopGradient,
          staticFooterWrapper, versionContainer, versionNumber, versionTitle, whatsnewContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returned only if ActivityChecks.fail returns normally; the caller then gets null rather than
    // a partially filled binding.
    return null;
  }
}
