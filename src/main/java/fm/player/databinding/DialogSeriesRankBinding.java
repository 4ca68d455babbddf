/*
 * Binds the dialog_series_rank layout: a LinearLayout root with five numbered rank radio buttons,
 * an "other" radio button and its edit text. inflate inflates the layout and hands the root to
 * bind. bind checks other and other_edittext first, then rank_1 through rank_5. It fails on the
 * first child missing in that order, so a valid binding always holds all seven children.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogSeriesRankBinding implements ViewBinding {
  /**
   * Private; callers read it through getRoot as a LinearLayout.
   */
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor other;

  public final EditTextTintAccentColor otherEdittext;

  public final RadioButtonTintAccentColor rank1;

  public final RadioButtonTintAccentColor rank2;

  public final RadioButtonTintAccentColor rank3;

  public final RadioButtonTintAccentColor rank4;

  public final RadioButtonTintAccentColor rank5;

  /**
   * Private, so every instance comes from bind with all seven children non-null.
   */
  private DialogSeriesRankBinding(LinearLayout rootView,
      RadioButtonTintAccentColor other, EditTextTintAccentColor otherEdittext,
      RadioButtonTintAccentColor rank1, RadioButtonTintAccentColor rank2,
      RadioButtonTintAccentColor rank3, RadioButtonTintAccentColor rank4,
      RadioButtonTintAccentColor rank5) {
    this.rootView = rootView;
    this.other = other;
    this.otherEdittext = otherEdittext;
    this.rank1 = rank1;
    this.rank2 = rank2;
    this.rank3 = rank3;
    this.rank4 = rank4;
    this.rank5 = rank5;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root gets no parent-derived
   * LayoutParams.
   */
  public static DialogSeriesRankBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSeriesRankBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching happens only in the addView branch below
    // and never twice.
    View root = inflater.inflate(R.layout.dialog_series_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order other, other_edittext, rank_1 to rank_5 decides which missing view is
   * reported.
   */
  public static DialogSeriesRankBinding bind(View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the failing view. If rank_3 is missing,
    // for example, the message names rank_3, and rank_4 and rank_5 are never looked up.
    missingId: {
      id = R.id.other;
      RadioButtonTintAccentColor other = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_edittext;
      EditTextTintAccentColor otherEdittext = (EditTextTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (otherEdittext == null) {
        break missingId;
      }

      id = R.id.rank_1;
      RadioButtonTintAccentColor rank1 = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (rank1 == null) {
        break missingId;
      }

      id = R.id.rank_2;
      RadioButtonTintAccentColor rank2 = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (rank2 == null) {
        break missingId;
      }

      id = R.id.rank_3;
      RadioButtonTintAccentColor rank3 = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (rank3 == null) {
        break missingId;
      }

      id = R.id.rank_4;
      RadioButtonTintAccentColor rank4 = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (rank4 == null) {
        break missingId;
      }

      id = R.id.rank_5;
      RadioButtonTintAccentColor rank5 = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (rank5 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; casting the root throws ClassCastException
      // if it is not a LinearLayout.
      return new DialogSeriesRankBinding((LinearLayout) rootView, other, otherEdittext, rank1, rank2,
          rank3, rank4, rank5);
    }
    // Builds the message from the resource name of the failing id; if fail returns, bind returns
    // null.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
