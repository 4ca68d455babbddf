/*
 * Gives typed access to the views of the connection settings layout, covering the account, update,
 * export and sign-in rows. Callers obtain an instance through inflate, with or without a parent,
 * or through bind on a root they already hold. In every case bind resolves each required child by
 * id in a fixed order, and it constructs the binding only if none is missing. The first missing
 * child ends the lookup and is reported by its resource name through ActivityChecks.fail.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.settings.view.SettingsItemViewButton;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.views.TextViewBodyText2;

import unnamed.ActivityChecks;

public final class ActivitySettingsConnectionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout accountContainer;

  public final SettingsItemViewExpando accountEmailRow;

  public final SettingsItemViewButton accountUsernameRow;

  public final SettingsItemViewExpando autoUpdateIntervalRow;

  public final SettingsItemViewExpando autoUpdateRow;

  /**
   * Holds the root view itself rather than a looked-up child, so it is the same object getRoot()
   * returns.
   */
  public final RelativeLayout containerWrapper;

  public final SettingsItemViewSwitch emailRecommendationsRow;

  public final TextViewBodyText2 exportSubscriptionsDesc;

  public final SettingsItemViewExpando exportSubscriptionsRow;

  public final SettingsItemViewButton membershipsRow;

  public final SettingsItemViewExpando playLaterOptInRow;

  public final SettingsItemViewSwitch profilePublicRow;

  public final ScrollView scrollView;

  public final SettingsItemViewButton signIn;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so all public fields are
   * non-null for the life of the instance.
   */
  private ActivitySettingsConnectionBinding(RelativeLayout rootView,
      LinearLayout accountContainer, SettingsItemViewExpando accountEmailRow,
      SettingsItemViewButton accountUsernameRow,
      SettingsItemViewExpando autoUpdateIntervalRow,
      SettingsItemViewExpando autoUpdateRow,
      RelativeLayout containerWrapper,
      SettingsItemViewSwitch emailRecommendationsRow,
      TextViewBodyText2 exportSubscriptionsDesc,
      SettingsItemViewExpando exportSubscriptionsRow,
      SettingsItemViewButton membershipsRow,
      SettingsItemViewExpando playLaterOptInRow,
      SettingsItemViewSwitch profilePublicRow, ScrollView scrollView,
      SettingsItemViewButton signIn) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.accountEmailRow = accountEmailRow;
    this.accountUsernameRow = accountUsernameRow;
    this.autoUpdateIntervalRow = autoUpdateIntervalRow;
    this.autoUpdateRow = autoUpdateRow;
    this.containerWrapper = containerWrapper;
    this.emailRecommendationsRow = emailRecommendationsRow;
    this.exportSubscriptionsDesc = exportSubscriptionsDesc;
    this.exportSubscriptionsRow = exportSubscriptionsRow;
    this.membershipsRow = membershipsRow;
    this.playLaterOptInRow = playLaterOptInRow;
    this.profilePublicRow = profilePublicRow;
    this.scrollView = scrollView;
    this.signIn = signIn;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingsConnectionBinding inflate(LayoutInflater inflater) {
    // Convenience form that neither supplies a parent nor attaches the inflated root.
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsConnectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the root is added by hand below when
    // requested, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_settings_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The passed root must be a RelativeLayout, because it is cast to one for both rootView and
   * containerWrapper.
   */
  public static ActivitySettingsConnectionBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup first records its id, so after a break id names the view that was not found;
    // for example, a missing memberships_row leaves id as R.id.memberships_row, and
    // play_later_opt_in_row is never searched.
    missingId: {
      id = R.id.account_container;
      LinearLayout accountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.account_email_row;
      SettingsItemViewExpando accountEmailRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (accountEmailRow == null) {
        break missingId;
      }

      id = R.id.account_username_row;
      SettingsItemViewButton accountUsernameRow = (SettingsItemViewButton) ViewBindings.findChildViewById(rootView, id);
      if (accountUsernameRow == null) {
        break missingId;
      }

      id = R.id.auto_update_interval_row;
      SettingsItemViewExpando autoUpdateIntervalRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateIntervalRow == null) {
        break missingId;
      }

      id = R.id.auto_update_row;
      SettingsItemViewExpando autoUpdateRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateRow == null) {
        break missingId;
      }

      // No lookup is done here, and id keeps the value from auto_update_row, because this field is
      // the root itself.
      RelativeLayout containerWrapper = (RelativeLayout) rootView;

      id = R.id.email_recommendations_row;
      SettingsItemViewSwitch emailRecommendationsRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (emailRecommendationsRow == null) {
        break missingId;
      }

      id = R.id.export_subscriptions_desc;
      TextViewBodyText2 exportSubscriptionsDesc = (TextViewBodyText2) ViewBindings.findChildViewById(rootView, id);
      if (exportSubscriptionsDesc == null) {
        break missingId;
      }

      id = R.id.export_subscriptions_row;
      SettingsItemViewExpando exportSubscriptionsRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (exportSubscriptionsRow == null) {
        break missingId;
      }

      id = R.id.memberships_row;
      SettingsItemViewButton membershipsRow = (SettingsItemViewButton) ViewBindings.findChildViewById(rootView, id);
      if (membershipsRow == null) {
        break missingId;
      }

      id = R.id.play_later_opt_in_row;
      SettingsItemViewExpando playLaterOptInRow = (SettingsItemViewExpando) ViewBindings.findChildViewById(rootView, id);
      if (playLaterOptInRow == null) {
        break missingId;
      }

      id = R.id.profile_public_row;
      SettingsItemViewSwitch profilePublicRow = (SettingsItemViewSwitch) ViewBindings.findChildViewById(rootView, id);
      if (profilePublicRow == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sign_in;
      SettingsItemViewButton signIn = (SettingsItemViewButton) ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups found their views.
      return new ActivitySettingsConnectionBinding((RelativeLayout) rootView, accountContainer,
          accountEmailRow, accountUsernameRow, autoUpdateIntervalRow, autoUpdateRow, containerWrapper,
          emailRecommendationsRow, exportSubscriptionsDesc, exportSubscriptionsRow, membershipsRow,
          playLaterOptInRow, profilePublicRow, scrollView, signIn);
    }
    // Only a break reaches this point; the numeric id is converted to its resource name so the
    // message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Only returned if ActivityChecks.fail comes back normally, in which case callers receive null
    // rather than a binding.
    return null;
  }
}
