/*
 * Binds the premium_feature_tour_item layout: a LinearLayout root with description, icon and title
 * views and an embedded tour section. bind finds each child by ID. For the tour child it passes
 * that subview to PremiumFeatureTourViewBinding.bind, so the nested holder is built from the same
 * view tree and checks its own children there. As in the other holders, the root LinearLayout is
 * kept both in root and in rootView.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class PremiumFeatureTourItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextViewRegularBodyText1 description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewBoldBodyText1 title;

  /**
   * This is a nested holder, so the tour section's inner views are reached through its fields
   * rather than through fields of this class.
   */
  @NonNull
  public final PremiumFeatureTourViewBinding tour;

  private PremiumFeatureTourItemBinding(@NonNull LinearLayout root,
      @NonNull TextViewRegularBodyText1 description, @NonNull AppCompatImageView icon,
      @NonNull LinearLayout rootView, @NonNull TextViewBoldBodyText1 title,
      @NonNull PremiumFeatureTourViewBinding tour) {
    this.root = root;
    this.description = description;
    this.icon = icon;
    this.rootView = rootView;
    this.title = title;
    this.tour = tour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PremiumFeatureTourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFeatureTourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_feature_tour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeatureTourItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextViewRegularBodyText1 description = (TextViewRegularBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast before title is looked up. A root of the wrong type therefore throws
      // ClassCastException even if every child is present.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Here the code checks only that the tour container exists. Its inner views are resolved by
      // the nested bind, which reports a missing inner view with that inner view's own ID.
      id = R.id.tour;
      View tour = ViewBindings.findChildViewById(rootView, id);
      if (tour == null) {
        break missingId;
      }
      PremiumFeatureTourViewBinding binding_tour = PremiumFeatureTourViewBinding.bind(tour);

      return new PremiumFeatureTourItemBinding((LinearLayout) rootView, description, icon, rootLayout,
              title, binding_tour);
    }
    // id holds the last ID tried in this method, which is one of description, icon, title or tour.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
