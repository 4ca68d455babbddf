/*
 * Binds ThemeDialogFragment to its inflated dialog view. bind finds each of the six theme radio
 * buttons, stores it in its field and routes its click to the matching theme method. It then reads
 * six colours and the circle drawable from the context's resources into the fragment. unbind
 * clears only the radio button fields.
 */
package fm.player.ui.settings.display;

import android.content.Context;
import android.content.res.Resources;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class ThemeDialogFragment$$ViewBinder<T extends ThemeDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast fails with an error quoting the named field or method if an id is missing
   * or the view is not the field's type, AppCompatRadioButton here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classic, "field 'mClassic' and method 'themeClassic'");
    target.mClassic = finder.castView(view, R.id.classic, "field 'mClassic'");
    // The listener sits on the same view just stored in the field, so a click both checks the
    // radio button and calls the theme method, which saves at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeClassic();
      }
    });
    view = finder.findRequiredView(source, R.id.dark, "field 'mDark' and method 'themeDark'");
    target.mDark = finder.castView(view, R.id.dark, "field 'mDark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeDark();
      }
    });
    view = finder.findRequiredView(source, R.id.black, "field 'mBlack' and method 'themeBlack'");
    target.mBlack = finder.castView(view, R.id.black, "field 'mBlack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeBlack();
      }
    });
    view = finder.findRequiredView(source, R.id.green, "field 'mGreen' and method 'themeGreen'");
    target.mGreen = finder.castView(view, R.id.green, "field 'mGreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeGreen();
      }
    });
    view = finder.findRequiredView(source, R.id.purple, "field 'mPurple' and method 'themePurple'");
    target.mPurple = finder.castView(view, R.id.purple, "field 'mPurple'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themePurple();
      }
    });
    view = finder.findRequiredView(source, R.id.light_red, "field 'mLightRed' and method 'themeLightRed'");
    target.mLightRed = finder.castView(view, R.id.light_red, "field 'mLightRed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.themeLightRed();
      }
    });
    // The colours are resolved from the source's context on every bind; afterViews relies on them
    // being set before it tints the circles.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mColorClassicRed = res.getColor(R.color.theme_primary);
    target.mColorGrey = res.getColor(R.color.grey_700);
    target.mColorBlack = res.getColor(R.color.theme_primary_black);
    target.mColorGreen = res.getColor(R.color.theme_primary_green);
    target.mColorPurple = res.getColor(R.color.theme_primary_purple);
    target.mColorLightRed = res.getColor(R.color.theme_primary_material_red);
    target.mCircleDrawable = res.getDrawable(R.drawable.ic_circle);
  }

  /**
   * The colour ints and the drawable are left in place after unbind; only the view references are
   * released.
   */
  @Override public void unbind(T target) {
    target.mClassic = null;
    target.mDark = null;
    target.mBlack = null;
    target.mGreen = null;
    target.mPurple = null;
    target.mLightRed = null;
  }
}
