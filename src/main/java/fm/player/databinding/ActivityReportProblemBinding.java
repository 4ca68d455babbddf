/*
 * Binds the activity_report_problem layout, whose root is a FrameLayout. The layout holds an
 * editable description field, three switches, two list views, the buttons labelled for them, two
 * progress bars, a send button and a toolbar container. inflate produces the view tree, and bind
 * checks fifteen required children one by one, building the binding only when all are present. The
 * root is stored twice, so getRoot and the public rootView field return the same FrameLayout.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.RoundedActionButton;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.EditTextTintAccentColorBodyText1Color;
import fm.player.ui.themes.views.ImageViewTintBodyText2Color;
import fm.player.ui.themes.views.ProgressBarTintAccentColor;
import fm.player.ui.themes.views.SwitchTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText3;

import unnamed.ActivityChecks;

public final class ActivityReportProblemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it to the same object as the public rootView field.
   */
  private final FrameLayout rootView_;

  public final TextViewBodyText3 clearText;

  public final SwitchTintAccentColor includeDb;

  public final SwitchTintAccentColor includeLogs;

  public final SwitchTintAccentColor includeSettings;

  public final ListView logsList;

  public final EditTextTintAccentColorBodyText1Color problemDescription;

  public final ProgressBarTintAccentColor progressBar;

  public final ProgressBarTintAccentColor progressBar2;

  /**
   * The layout root itself, passed in by bind from the same reference as rootView_.
   */
  public final FrameLayout rootView;

  public final RoundedActionButton send;

  public final ListView settingsList;

  public final FrameLayout toolbarContainer;

  public final LinearLayout viewContainer;

  public final ImageViewTintBodyText2Color viewContainerUp;

  public final ButtonTintAccentColor viewLogs;

  public final ButtonTintAccentColor viewSettings;

  /**
   * Private, so a binding exists only after bind has found every child. The argument order must
   * match the call in bind, because several parameters share a type and a swap would compile
   * unnoticed.
   */
  private ActivityReportProblemBinding(FrameLayout rootView_, TextViewBodyText3 clearText,
      SwitchTintAccentColor includeDb, SwitchTintAccentColor includeLogs,
      SwitchTintAccentColor includeSettings, ListView logsList,
      EditTextTintAccentColorBodyText1Color problemDescription, ProgressBarTintAccentColor progressBar,
      ProgressBarTintAccentColor progressBar2, FrameLayout rootView, RoundedActionButton send,
      ListView settingsList, FrameLayout toolbarContainer, LinearLayout viewContainer,
      ImageViewTintBodyText2Color viewContainerUp, ButtonTintAccentColor viewLogs,
      ButtonTintAccentColor viewSettings) {
    this.rootView_ = rootView_;
    this.clearText = clearText;
    this.includeDb = includeDb;
    this.includeLogs = includeLogs;
    this.includeSettings = includeSettings;
    this.logsList = logsList;
    this.problemDescription = problemDescription;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.rootView = rootView;
    this.send = send;
    this.settingsList = settingsList;
    this.toolbarContainer = toolbarContainer;
    this.viewContainer = viewContainer;
    this.viewContainerUp = viewContainerUp;
    this.viewLogs = viewLogs;
    this.viewSettings = viewSettings;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView_;
  }

  public static ActivityReportProblemBinding inflate(LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityReportProblemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater only uses the parent for layout params.
    // Adding to the parent happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_report_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReportProblemBinding bind(View rootView) {
    int id;
    // Any null lookup breaks out with id still naming that child, so only the first missing view
    // in this order is reported, even if several are absent.
    missingId: {
      id = R.id.clear_text;
      TextViewBodyText3 clearText = (TextViewBodyText3) ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.include_db;
      // include_db, include_logs and include_settings share one switch class, so only their IDs
      // keep them apart. Swapping two IDs in the layout would still bind without error.
      SwitchTintAccentColor includeDb = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (includeDb == null) {
        break missingId;
      }

      id = R.id.include_logs;
      SwitchTintAccentColor includeLogs = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (includeLogs == null) {
        break missingId;
      }

      id = R.id.include_settings;
      SwitchTintAccentColor includeSettings = (SwitchTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (includeSettings == null) {
        break missingId;
      }

      id = R.id.logs_list;
      ListView logsList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (logsList == null) {
        break missingId;
      }

      id = R.id.problem_description;
      EditTextTintAccentColorBodyText1Color problemDescription = (EditTextTintAccentColorBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (problemDescription == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The IDs progressBar and progressBar2 are camel-cased, unlike the other IDs here, and must
      // be looked up under exactly these names.
      ProgressBarTintAccentColor progressBar = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBarTintAccentColor progressBar2 = (ProgressBarTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout; this runs after the
      // progress-bar lookups and before the rest.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.send;
      RoundedActionButton send = (RoundedActionButton) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.settings_list;
      // logs_list and settings_list are both plain ListViews; as with the switches, only the ID
      // tells them apart.
      ListView settingsList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.view_container;
      LinearLayout viewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_container_up;
      ImageViewTintBodyText2Color viewContainerUp = (ImageViewTintBodyText2Color) ViewBindings.findChildViewById(rootView, id);
      if (viewContainerUp == null) {
        break missingId;
      }

      id = R.id.view_logs;
      ButtonTintAccentColor viewLogs = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (viewLogs == null) {
        break missingId;
      }

      id = R.id.view_settings;
      ButtonTintAccentColor viewSettings = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (viewSettings == null) {
        break missingId;
      }

      // rootView appears twice, cast for rootView_ and as root for the public field, so both refer
      // to the same FrameLayout.
      return new ActivityReportProblemBinding((FrameLayout) rootView, clearText, includeDb, includeLogs, includeSettings, logsList, problemDescription, progressBar, progressBar2, root, send, settingsList, toolbarContainer, viewContainer, viewContainerUp, viewLogs, viewSettings);
    }
    // Converts the failing numeric ID to its resource name, e.g. a name ending in id/send when the
    // send button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Returns null only if ActivityChecks.fail does not end the call itself.
    return null;
  }
}
