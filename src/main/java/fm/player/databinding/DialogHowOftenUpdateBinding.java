/*
 * Binds the dialog_how_often_update layout to typed fields under a root LinearLayout. The fields
 * are six radio buttons: adaptiveSync, daily, every15Minutes, every4Hours, hourly and setManually.
 * There are also two text views: adaptiveSyncValue and updatedTimeAgo. inflate builds the tree and
 * hands it to bind. bind looks up all eight children in order and calls the private constructor
 * only when none is missing. Callers then work with the public final fields directly.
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
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewLightBodyText1;

import unnamed.ActivityChecks;

public final class DialogHowOftenUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonTintAccentColor adaptiveSync;

  /**
   * adaptiveSyncValue is a TextViewBodyText2 rather than a radio button. bind resolves it right
   * after adaptiveSync.
   */
  @NonNull
  public final TextViewBodyText2 adaptiveSyncValue;

  @NonNull
  public final RadioButtonTintAccentColor daily;

  @NonNull
  public final RadioButtonTintAccentColor every15Minutes;

  @NonNull
  public final RadioButtonTintAccentColor every4Hours;

  @NonNull
  public final RadioButtonTintAccentColor hourly;

  @NonNull
  public final RadioButtonTintAccentColor setManually;

  /**
   * updatedTimeAgo is a TextViewLightBodyText1 and the last view bind looks up.
   */
  @NonNull
  public final TextViewLightBodyText1 updatedTimeAgo;

  private DialogHowOftenUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor adaptiveSync,
      @NonNull TextViewBodyText2 adaptiveSyncValue, @NonNull RadioButtonTintAccentColor daily,
      @NonNull RadioButtonTintAccentColor every15Minutes,
      @NonNull RadioButtonTintAccentColor every4Hours, @NonNull RadioButtonTintAccentColor hourly,
      @NonNull RadioButtonTintAccentColor setManually,
      @NonNull TextViewLightBodyText1 updatedTimeAgo) {
    this.rootView = rootView;
    this.adaptiveSync = adaptiveSync;
    this.adaptiveSyncValue = adaptiveSyncValue;
    this.daily = daily;
    this.every15Minutes = every15Minutes;
    this.every4Hours = every4Hours;
    this.hourly = hourly;
    this.setManually = setManually;
    this.updatedTimeAgo = updatedTimeAgo;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHowOftenUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached and the caller decides
    // where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHowOftenUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is only used for layout parameters. addView below
    // does the attaching when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_how_often_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHowOftenUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The eight lookups run adaptive_sync, adaptive_sync_value, daily, every_15_minutes,
      // every_4_hours, hourly, set_manually, updated_time_ago. id is reassigned before each one,
      // so a break leaves it on the first view that was not found.
      id = R.id.adaptive_sync;
      RadioButtonTintAccentColor adaptiveSync = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveSync == null) {
        break missingId;
      }

      id = R.id.adaptive_sync_value;
      TextViewBodyText2 adaptiveSyncValue = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveSyncValue == null) {
        break missingId;
      }

      id = R.id.daily;
      RadioButtonTintAccentColor daily = ViewBindings.findChildViewById(rootView, id);
      if (daily == null) {
        break missingId;
      }

      id = R.id.every_15_minutes;
      RadioButtonTintAccentColor every15Minutes = ViewBindings.findChildViewById(rootView, id);
      if (every15Minutes == null) {
        break missingId;
      }

      id = R.id.every_4_hours;
      RadioButtonTintAccentColor every4Hours = ViewBindings.findChildViewById(rootView, id);
      if (every4Hours == null) {
        break missingId;
      }

      id = R.id.hourly;
      RadioButtonTintAccentColor hourly = ViewBindings.findChildViewById(rootView, id);
      if (hourly == null) {
        break missingId;
      }

      id = R.id.set_manually;
      RadioButtonTintAccentColor setManually = ViewBindings.findChildViewById(rootView, id);
      if (setManually == null) {
        break missingId;
      }

      // Reaching this lookup means the seven earlier views were all found. A tree lacking only
      // updated_time_ago breaks here with id set to R.id.updated_time_ago.
      id = R.id.updated_time_ago;
      TextViewLightBodyText1 updatedTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (updatedTimeAgo == null) {
        break missingId;
      }

      // The constructor receives all eight views in declaration order. The cast requires the
      // layout root to be a LinearLayout.
      return new DialogHowOftenUpdateBinding((LinearLayout) rootView, adaptiveSync,
          adaptiveSyncValue, daily, every15Minutes, every4Hours, hourly, setManually,
          updatedTimeAgo);
    }
    // getResourceName converts the id left by the break into its resource name, and that name is
    // added to the failure message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
