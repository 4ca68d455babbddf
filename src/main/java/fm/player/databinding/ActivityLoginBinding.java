/*
 * Binds the login screen layout: a header logo, an included login section, a scroll view and a
 * custom toolbar with an up button, title and drop shadow. inflate builds the tree and passes the
 * root to bind. bind finds each child by id in a fixed order and wraps the login_view include in a
 * LoginViewBinding as soon as it is found. The binding is built only when nothing is missing;
 * otherwise the first missing id goes by name to ActivityChecks.fail and null is returned.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

public final class ActivityLoginBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView headerLogo;

  /**
   * A nested binding over the included login view, whose children are reached through its own
   * fields.
   */
  public final LoginViewBinding loginView;

  public final ImageViewTintBodyText1Color navigationUp;

  public final ScrollView scrollView;

  public final RelativeLayout toolbarContainer;

  public final FrameLayout toolbarDropshadow;

  public final TextViewBoldBodyText1 toolbarTitle;

  private ActivityLoginBinding(RelativeLayout rootView, ImageView headerLogo,
      LoginViewBinding loginView, ImageViewTintBodyText1Color navigationUp, ScrollView scrollView,
      RelativeLayout toolbarContainer, FrameLayout toolbarDropshadow,
      TextViewBoldBodyText1 toolbarTitle) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.loginView = loginView;
    this.navigationUp = navigationUp;
    this.scrollView = scrollView;
    this.toolbarContainer = toolbarContainer;
    this.toolbarDropshadow = toolbarDropshadow;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this block with id left at that view's id, skipping the
    // constructor.
    missingId: {
      id = R.id.header_logo;
      ImageView headerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }
      id = R.id.login_view;
      View loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }
      // Built before the later lookups, so the nested binding exists even if a toolbar view below
      // is missing.
      LoginViewBinding loginViewBinding = LoginViewBinding.bind(loginView);
      id = R.id.navigation_up;
      ImageViewTintBodyText1Color navigationUp = (ImageViewTintBodyText1Color) ViewBindings.findChildViewById(rootView, id);
      if (navigationUp == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      id = R.id.toolbar_dropshadow;
      FrameLayout toolbarDropshadow = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropshadow == null) {
        break missingId;
      }
      id = R.id.toolbar_title;
      TextViewBoldBodyText1 toolbarTitle = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order; nothing here is null, since every
      // lookup above breaks out on null.
      return new ActivityLoginBinding((RelativeLayout) rootView, headerLogo, loginViewBinding,
          navigationUp, scrollView, toolbarContainer, toolbarDropshadow, toolbarTitle);
    }
    // The failed id becomes its full resource name so the message says which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns, leaving the caller with null.
    return null;
  }
}
