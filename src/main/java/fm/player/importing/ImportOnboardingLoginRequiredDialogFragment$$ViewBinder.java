/*
 * Looks up the required description view in the source and stores it as a text view in the
 * target's mDescription field; unbind clears that field to null.
 */
package fm.player.importing;

import android.widget.TextView;

import butterknife.ButterKnife;

import fm.player.R;

public class ImportOnboardingLoginRequiredDialogFragment$$ViewBinder<T extends ImportOnboardingLoginRequiredDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // If the source has no view with this id, findRequiredView fails and names the quoted field;
    // castView then converts the result to the field's type.
    target.mDescription = finder.castView(finder.findRequiredView(source, R.id.description, "field 'mDescription'"), R.id.description, "field 'mDescription'");
  }

  @Override
  public void unbind(T target) {
    target.mDescription = null;
  }
}
