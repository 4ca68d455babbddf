/*
 * Holds the four views of one discount option row: a FrameLayout root, a ConstraintLayout and
 * three text views. The constructor stores them once in final fields, and getRoot hands back the
 * root.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The views of one discount option row, as DiscountOptionView looks them up. */
public final class DiscountOfferViews implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final AppCompatTextView originalPriceText;
  @NonNull
  public final AppCompatTextView priceText;
  @NonNull
  public final AppCompatTextView titleText;

  public DiscountOfferViews(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView originalPriceText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
