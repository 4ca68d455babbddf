/*
 * Binds the import screen layout, exposing its pager and the included toolbar-and-shadow section
 * as typed fields. The inflate methods build the tree and pass its root to bind. bind finds the
 * pager first, then the included view, which it wraps in its own binding. A missing id is reported
 * by resource name through ActivityChecks.fail, and bind then returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.customviews.CustomViewPager;

import unnamed.ActivityChecks;

public final class ActivityImportBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CustomViewPager pager;

  public final ToolbarActionbarShadowBinding toolbarActionbarShadow;

  private ActivityImportBinding(RelativeLayout rootView, CustomViewPager pager,
      ToolbarActionbarShadowBinding toolbarActionbarShadow) {
    this.rootView = rootView;
    this.pager = pager;
    this.toolbarActionbarShadow = toolbarActionbarShadow;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityImportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityImportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_import, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImportBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // A break leaves id at the failed lookup, so the message names whichever of the pager or the
    // toolbar shadow was checked and not found first.
    missingId: {
      id = R.id.pager;
      CustomViewPager pager = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.toolbar_actionbar_shadow;
      View toolbarActionbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbarShadow == null) {
        break missingId;
      }
      ToolbarActionbarShadowBinding toolbarActionbarShadowBinding = ToolbarActionbarShadowBinding.bind(toolbarActionbarShadow);
      // The root is cast to RelativeLayout, so a layout with a different root type fails here with
      // a ClassCastException.
      return new ActivityImportBinding((RelativeLayout) rootView, pager, toolbarActionbarShadowBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
