/*
 * Wraps the second subchannel item layout. Its FrameLayout root holds one themed text view found
 * by R.id.normal. inflate builds the tree from R.layout.catalogue_subchannel_item_2 and hands it
 * to bind. bind returns a binding, or reports the missing ID and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewMediumBodyText1;

import unnamed.ActivityChecks;

public final class CatalogueSubchannelItem2Binding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextViewMediumBodyText1 normal;

  private CatalogueSubchannelItem2Binding(FrameLayout rootView,
      TextViewMediumBodyText1 normal) {
    // The root has a single child field, normal.
    this.rootView = rootView;
    this.normal = normal;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CatalogueSubchannelItem2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CatalogueSubchannelItem2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach false with a manual addView keeps the flag's effect explicit. A true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.catalogue_subchannel_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogueSubchannelItem2Binding bind(View rootView) {
    // Look up each required child view; the first missing one is reported.
    int id;
    // With one lookup, the break can only come from normal, so the report always names
    // R.id.normal.
    missingId: {
      id = R.id.normal;
      TextViewMediumBodyText1 normal = (TextViewMediumBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      // The FrameLayout cast of the root happens after the child lookup and throws
      // ClassCastException if the root type differs.
      return new CatalogueSubchannelItem2Binding((FrameLayout) rootView, normal);
    }
    // The message names the missing resource, and the method then returns null, so callers must
    // handle a null binding.
    ActivityChecks.fail("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
    return null;
  }
}
