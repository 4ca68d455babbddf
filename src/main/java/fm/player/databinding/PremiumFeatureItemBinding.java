/*
 * Binds the premium_feature_item layout: a LinearLayout root holding a description, an icon, an
 * accent-tinted more-info text and a bold title. The inflate overloads inflate the layout without
 * attaching it, add it to the parent when asked, and pass the root to bind. bind finds the
 * children by ID in a fixed order and builds the holder only when all of them are present. The
 * root LinearLayout is stored twice: as the private root that getRoot returns, and as the public
 * rootView field.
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
import fm.player.ui.themes.views.TextViewBoldTintAccentColor;
import fm.player.ui.themes.views.TextViewRegularBodyText1;

import unnamed.ActivityChecks;

public final class PremiumFeatureItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextViewRegularBodyText1 description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextViewBoldTintAccentColor moreInfo;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewBoldBodyText1 title;

  private PremiumFeatureItemBinding(@NonNull LinearLayout root,
      @NonNull TextViewRegularBodyText1 description, @NonNull AppCompatImageView icon,
      @NonNull TextViewBoldTintAccentColor moreInfo, @NonNull LinearLayout rootView,
      @NonNull TextViewBoldBodyText1 title) {
    this.root = root;
    this.description = description;
    this.icon = icon;
    this.moreInfo = moreInfo;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PremiumFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeatureItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break always leaves the ID of the first missing
    // child for the failure message.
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

      id = R.id.more_info;
      TextViewBoldTintAccentColor moreInfo = (TextViewBoldTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view itself. The cast happens between lookups,
      // so a root that is not a LinearLayout throws ClassCastException before title is searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title;
      TextViewBoldBodyText1 title = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PremiumFeatureItemBinding((LinearLayout) rootView, description, icon, moreInfo,
              rootLayout, title);
    }
    // Example: if more_info is absent, id still equals R.id.more_info and the message names that
    // resource. title is never looked up in that case.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
