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
import fm.player.ui.themes.views.EditTextTintAccentColor;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

/**
 * Holds five tinted radio buttons and a tinted edit text from the dialog_parallel_downloads_count
 * layout. Every inflate path ends in bind, which resolves the six ids under the root one after
 * another. bind stops at the first that is absent and reports its resource name through
 * ActivityChecks.fail. Only when all six resolve is the holder built, with the root cast to
 * LinearLayout. Nothing here reads the edit text or ties it to the other button.
 */
public final class DialogParallelDownloadsCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButtonTintAccentColor five;

  @NonNull
  public final RadioButtonTintAccentColor one;

  @NonNull
  public final RadioButtonTintAccentColor other;

  /**
   * Kept apart from the radio buttons; this holder does not parse its text or enable it.
   */
  @NonNull
  public final EditTextTintAccentColor otherEdittext;

  @NonNull
  public final RadioButtonTintAccentColor ten;

  @NonNull
  public final RadioButtonTintAccentColor two;

  /**
   * Parameters follow the alphabetical order of the XML ids, five, one, other, other_edittext,
   * ten, two, not numeric order.
   */
  private DialogParallelDownloadsCountBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButtonTintAccentColor five, @NonNull RadioButtonTintAccentColor one,
      @NonNull RadioButtonTintAccentColor other,
      @NonNull EditTextTintAccentColor otherEdittext,
      @NonNull RadioButtonTintAccentColor ten,
      @NonNull RadioButtonTintAccentColor two) {
    this.rootView = rootView;
    this.five = five;
    this.one = one;
    this.other = other;
    this.otherEdittext = otherEdittext;
    this.ten = ten;
    this.two = two;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParallelDownloadsCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParallelDownloadsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, and the parent only supplies layout
    // parameters. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_parallel_downloads_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParallelDownloadsCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is five, one, other, other_edittext, ten, two. Example: if one and two are
    // both missing, the second lookup breaks out first, so one is named and two is never reached.
    missingId: {
      id = R.id.five;
      RadioButtonTintAccentColor five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.one;
      RadioButtonTintAccentColor one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.other;
      RadioButtonTintAccentColor other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_edittext;
      EditTextTintAccentColor otherEdittext = ViewBindings.findChildViewById(rootView, id);
      if (otherEdittext == null) {
        break missingId;
      }

      id = R.id.ten;
      RadioButtonTintAccentColor ten = ViewBindings.findChildViewById(rootView, id);
      if (ten == null) {
        break missingId;
      }

      id = R.id.two;
      RadioButtonTintAccentColor two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      return new DialogParallelDownloadsCountBinding((LinearLayout) rootView, five, one, other,
          otherEdittext, ten, two);
    }
    // id is still the value assigned just before the failing check; getResourceName turns it into
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
