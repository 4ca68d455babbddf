/*
 * Wires a WhatsnewSectionView to its layout. bind looks up six child views by resource id in the
 * given source, casts each one into the matching target field, then reads two color values from
 * that source's resources. unbind nulls the six view fields and leaves the colors as they were
 * set.
 */
package fm.player.whatsnew;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import fm.player.R;

public class WhatsnewSectionView$$ViewBinder<T extends fm.player.whatsnew.WhatsnewSectionView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, and the quoted string names the field in that
   * error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.screenshot_container, "field 'mScreenshotContainer'");
    target.mScreenshotContainer = finder.castView(view, R.id.screenshot_container, "field 'mScreenshotContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.screenshot_cropped, "field 'mScreenshotCropped'");
    target.mScreenshotCropped = finder.castView(view, R.id.screenshot_cropped, "field 'mScreenshotCropped'");
    view = finder.findRequiredView(source, R.id.screenshot, "field 'mScreenshot'");
    target.mScreenshot = finder.castView(view, R.id.screenshot, "field 'mScreenshot'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    // The colors come from the same source whose views were just bound.
    final Resources res = finder.getContext(source).getResources();
    target.colorBodyText1Inverse = res.getColor(R.color.body_text_1_inverse);
    target.colorBackgroundInverseAmoled = res.getColor(R.color.background_inverse_amoled);
  }

  /**
   * Only view references are cleared; the two color ints stay.
   */
  @Override public void unbind(T target) {
    target.mRootView = null;
    target.mScreenshotContainer = null;
    target.mTitle = null;
    target.mScreenshotCropped = null;
    target.mScreenshot = null;
    target.mText = null;
  }
}
