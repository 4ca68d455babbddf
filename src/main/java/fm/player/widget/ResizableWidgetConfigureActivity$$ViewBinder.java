/*
 * Binds the views of the widget configuration screen from the activity's layout and connects their
 * events to its methods. bind looks up each required view by id, casts it into the matching
 * package-private field, and attaches click, long-click or checked-change listeners that forward
 * to the target's public methods. Preview frames only get assigned, with no listeners. unbind
 * clears the fields again.
 */
package fm.player.widget;

import android.view.View;

/**
 * The type parameter lets the binder work with the activity or any subclass of it, while the
 * methods it calls keep their exact types.
 */
public class ResizableWidgetConfigureActivity$$ViewBinder<T extends fm.player.widget.ResizableWidgetConfigureActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the listed field or methods if the id is missing
    // from the layout, so every view here must exist.
    view = finder.findRequiredView(source, fm.player.R.id.light_style_radio_button, "field 'lightStyleRadioButton'");
    target.lightStyleRadioButton = finder.castView(view, fm.player.R.id.light_style_radio_button, "field 'lightStyleRadioButton'");
    view = finder.findRequiredView(source, fm.player.R.id.dark_style_radio_button, "field 'darkStyleRadioButton'");
    target.darkStyleRadioButton = finder.castView(view, fm.player.R.id.dark_style_radio_button, "field 'darkStyleRadioButton'");
    view = finder.findRequiredView(source, fm.player.R.id.light_widget_button, "field 'lightWidgetButton', method 'setLightStyleChecked', and method 'setLightStyleContentDescription'");
    target.lightWidgetButton = finder.castView(view, fm.player.R.id.light_widget_button, "field 'lightWidgetButton'");
    // The debouncing listener ignores a click that comes too soon after the previous one, so a
    // quick double tap runs the handler only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setLightStyleChecked();
        }
      });
    // The long-click result is passed straight back, so a true return from the target consumes the
    // event.
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.setLightStyleContentDescription();
        }
      });
    // Wired the same way as the light button, but calls the dark-style methods.
    view = finder.findRequiredView(source, fm.player.R.id.dark_widget_button, "field 'darkWidgetButton', method 'setDarkStyleChecked', and method 'setDarkStyleContentDescription'");
    target.darkWidgetButton = finder.castView(view, fm.player.R.id.dark_widget_button, "field 'darkWidgetButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setDarkStyleChecked();
        }
      });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.setDarkStyleContentDescription();
        }
      });
    // This checkbox gets two listeners, one for checked changes and one for clicks. Both end in
    // the same preview refresh, which depends only on current state, so running it twice gives the
    // same preview.
    view = finder.findRequiredView(source, fm.player.R.id.style_semitransparent_checkbox, "field 'semitransparentStyleCheckbox', method 'showPreviewOpacityStyle', and method 'showPreviewSemitransparentStyle'");
    target.semitransparentStyleCheckbox = finder.castView(view, fm.player.R.id.style_semitransparent_checkbox, "field 'semitransparentStyleCheckbox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.showPreviewOpacityStyle();
        }
      });
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showPreviewSemitransparentStyle();
        }
      });
    // Unlike the semitransparent checkbox, this one has only a checked-change listener, which
    // fires whether the change comes from a tap or from code.
    view = finder.findRequiredView(source, fm.player.R.id.rounded_corners_style_checkbox, "field 'roundedCornersStyleCheckbox' and method 'showPreviewCornersStyle'");
    target.roundedCornersStyleCheckbox = finder.castView(view, fm.player.R.id.rounded_corners_style_checkbox, "field 'roundedCornersStyleCheckbox'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.showPreviewCornersStyle();
        }
      });
    // The eight preview frames are only assigned to fields; the activity later strips touch
    // handling from their children itself.
    view = finder.findRequiredView(source, fm.player.R.id.include_light_solid, "field 'mIncludeLightSolid'");
    target.mIncludeLightSolid = finder.castView(view, fm.player.R.id.include_light_solid, "field 'mIncludeLightSolid'");
    view = finder.findRequiredView(source, fm.player.R.id.include_light_solid_rounded, "field 'mIncludeLightSolidRounded'");
    target.mIncludeLightSolidRounded = finder.castView(view, fm.player.R.id.include_light_solid_rounded, "field 'mIncludeLightSolidRounded'");
    view = finder.findRequiredView(source, fm.player.R.id.include_light_semi_transparent, "field 'mIncludeLightSolidSemiTransparent'");
    target.mIncludeLightSolidSemiTransparent = finder.castView(view, fm.player.R.id.include_light_semi_transparent, "field 'mIncludeLightSolidSemiTransparent'");
    view = finder.findRequiredView(source, fm.player.R.id.include_light_semi_transparent_rounded, "field 'mIncludeLightSolidSemiTransparentRounded'");
    target.mIncludeLightSolidSemiTransparentRounded = finder.castView(view, fm.player.R.id.include_light_semi_transparent_rounded, "field 'mIncludeLightSolidSemiTransparentRounded'");
    view = finder.findRequiredView(source, fm.player.R.id.include_dark_solid, "field 'mIncludeDarkSolid'");
    target.mIncludeDarkSolid = finder.castView(view, fm.player.R.id.include_dark_solid, "field 'mIncludeDarkSolid'");
    view = finder.findRequiredView(source, fm.player.R.id.include_dark_solid_rounded, "field 'mIncludeDarkSolidRounded'");
    target.mIncludeDarkSolidRounded = finder.castView(view, fm.player.R.id.include_dark_solid_rounded, "field 'mIncludeDarkSolidRounded'");
    view = finder.findRequiredView(source, fm.player.R.id.include_dark_semi_transparent, "field 'mIncludeDarkSolidSemiTransparent'");
    target.mIncludeDarkSolidSemiTransparent = finder.castView(view, fm.player.R.id.include_dark_semi_transparent, "field 'mIncludeDarkSolidSemiTransparent'");
    view = finder.findRequiredView(source, fm.player.R.id.include_dark_semi_transparent_rounded, "field 'mIncludeDarkSolidSemiTransparentRounded'");
    target.mIncludeDarkSolidSemiTransparentRounded = finder.castView(view, fm.player.R.id.include_dark_semi_transparent_rounded, "field 'mIncludeDarkSolidSemiTransparentRounded'");
    // The create button is not stored in a field; it exists here only to carry the click and
    // long-click listeners that create the widget or show its description.
    view = finder.findRequiredView(source, fm.player.R.id.create_widget_button, "method 'createWidget' and method 'createWidgetContentDescription'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.createWidget();
        }
      });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          return target.createWidgetContentDescription();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views and still hold a
   * reference to the target.
   */
  @Override public void unbind(T target) {
    target.lightStyleRadioButton = null;
    target.darkStyleRadioButton = null;
    target.lightWidgetButton = null;
    target.darkWidgetButton = null;
    target.semitransparentStyleCheckbox = null;
    target.roundedCornersStyleCheckbox = null;
    target.mIncludeLightSolid = null;
    target.mIncludeLightSolidRounded = null;
    target.mIncludeLightSolidSemiTransparent = null;
    target.mIncludeLightSolidSemiTransparentRounded = null;
    target.mIncludeDarkSolid = null;
    target.mIncludeDarkSolidRounded = null;
    target.mIncludeDarkSolidSemiTransparent = null;
    target.mIncludeDarkSolidSemiTransparentRounded = null;
  }
}
