/*
 * Binds the continuous-play dialog's three option radio buttons and two description texts to its
 * fragment. bind looks up each required view by id and casts it into its field. Each radio button
 * also gets a debounced click listener that calls the matching update method. unbind nulls all
 * five fields.
 */
package fm.player.ui.settings.playback;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class WhenCanContinuousPlayDialogFragment$$ViewBinder<T extends WhenCanContinuousPlayDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the failure message if the id is missing from the
    // dialog_continuous_play layout.
    view = finder.findRequiredView(source, R.id.never, "field 'mNever' and method 'updateSettingsNever'");
    target.mNever = finder.castView(view, R.id.never, "field 'mNever'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateSettingsNever();
      }
    });
    view = finder.findRequiredView(source, R.id.wifi, "field 'mWifi' and method 'updateSettingsWifi'");
    target.mWifi = finder.castView(view, R.id.wifi, "field 'mWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateSettingsWifi();
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_and_3g, "field 'mWifiAnd3g' and method 'updateSettingsWifiAnd3g'");
    target.mWifiAnd3g = finder.castView(view, R.id.wifi_and_3g, "field 'mWifiAnd3g'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateSettingsWifiAnd3g();
      }
    });
    // The two description TextViews get no listener; the fragment's afterViews sets their styled
    // text.
    view = finder.findRequiredView(source, R.id.never_description, "field 'mNeverDescription'");
    target.mNeverDescription = finder.castView(view, R.id.never_description, "field 'mNeverDescription'");
    view = finder.findRequiredView(source, R.id.wifi_and_3g_description, "field 'mWifiAnd3gDescription'");
    target.mWifiAnd3gDescription = finder.castView(view, R.id.wifi_and_3g_description, "field 'mWifiAnd3gDescription'");
  }

  @Override public void unbind(T target) {
    target.mNever = null;
    target.mWifi = null;
    target.mWifiAnd3g = null;
    target.mNeverDescription = null;
    target.mWifiAnd3gDescription = null;
  }
}
