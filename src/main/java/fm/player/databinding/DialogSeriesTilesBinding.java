/*
 * Binds the dialog_series_tiles layout's three radio buttons and their three description texts to
 * typed fields. bind checks the six IDs in the order regular, small, tiny, each description right
 * after its button, and builds the binding only when all are present; otherwise the first absent
 * ID is reported by resource name through ActivityChecks.fail.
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

import unnamed.ActivityChecks;

/**
 * Fields are final and set only by the private constructor, so a binding refers to exactly one
 * inflated view tree.
 */
public final class DialogSeriesTilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonTintAccentColor seriesTilesRegular;

  @NonNull
  public final TextViewBodyText2 seriesTilesRegularDescription;

  @NonNull
  public final RadioButtonTintAccentColor seriesTilesSmall;

  @NonNull
  public final TextViewBodyText2 seriesTilesSmallDescription;

  @NonNull
  public final RadioButtonTintAccentColor seriesTilesTiny;

  @NonNull
  public final TextViewBodyText2 seriesTilesTinyDescription;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DialogSeriesTilesBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor seriesTilesRegular,
      @NonNull TextViewBodyText2 seriesTilesRegularDescription,
      @NonNull RadioButtonTintAccentColor seriesTilesSmall,
      @NonNull TextViewBodyText2 seriesTilesSmallDescription,
      @NonNull RadioButtonTintAccentColor seriesTilesTiny,
      @NonNull TextViewBodyText2 seriesTilesTinyDescription) {
    this.rootView = rootView;
    this.seriesTilesRegular = seriesTilesRegular;
    this.seriesTilesRegularDescription = seriesTilesRegularDescription;
    this.seriesTilesSmall = seriesTilesSmall;
    this.seriesTilesSmallDescription = seriesTilesSmallDescription;
    this.seriesTilesTiny = seriesTilesTiny;
    this.seriesTilesTinyDescription = seriesTilesTinyDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesTilesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is attached nowhere and gets no parent-derived layout params;
    // the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeriesTilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the inflater returns the layout's root rather than the parent;
    // attaching happens by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_series_tiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeriesTilesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the block with id still naming that view. For example, if only
    // series_tiles_small_description is absent, the first three lookups succeed, the break skips
    // the last two and the return, and that ID is reported.
    missingId: {
      id = R.id.series_tiles_regular;
      RadioButtonTintAccentColor seriesTilesRegular = ViewBindings.findChildViewById(rootView, id);
      if (seriesTilesRegular == null) {
        break missingId;
      }

      id = R.id.series_tiles_regular_description;
      TextViewBodyText2 seriesTilesRegularDescription = ViewBindings.findChildViewById(rootView, id);
      if (seriesTilesRegularDescription == null) {
        break missingId;
      }

      id = R.id.series_tiles_small;
      RadioButtonTintAccentColor seriesTilesSmall = ViewBindings.findChildViewById(rootView, id);
      if (seriesTilesSmall == null) {
        break missingId;
      }

      id = R.id.series_tiles_small_description;
      TextViewBodyText2 seriesTilesSmallDescription = ViewBindings.findChildViewById(rootView, id);
      if (seriesTilesSmallDescription == null) {
        break missingId;
      }

      id = R.id.series_tiles_tiny;
      RadioButtonTintAccentColor seriesTilesTiny = ViewBindings.findChildViewById(rootView, id);
      if (seriesTilesTiny == null) {
        break missingId;
      }

      id = R.id.series_tiles_tiny_description;
      TextViewBodyText2 seriesTilesTinyDescription = ViewBindings.findChildViewById(rootView, id);
      if (seriesTilesTinyDescription == null) {
        break missingId;
      }

      // Reached only when all six views exist; the root passed to bind must itself be a
      // LinearLayout or this cast throws ClassCastException.
      return new DialogSeriesTilesBinding((LinearLayout) rootView, seriesTilesRegular,
          seriesTilesRegularDescription, seriesTilesSmall, seriesTilesSmallDescription,
          seriesTilesTiny, seriesTilesTinyDescription);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the failure
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
