/*
 * Holds the views of the dialog_app_font layout: a radio button, a demo episode row and a frame
 * around that row for each of the Lato, Roboto and system font choices. inflate builds the tree
 * and hands it to bind. bind looks up the nine ids in turn, wraps each demo row view in its own
 * EpisodeItemBinding, and builds the binding only once every lookup has succeeded. All fields are
 * final, so a binding always refers to the one view tree it was bound to.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class DialogAppFontBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RadioButtonTintAccentColor fontLato;

  /**
   * This is the binding built by EpisodeItemBinding.bind from the view with id font_lato_demo, not
   * the view itself.
   */
  public final EpisodeItemBinding fontLatoDemo;

  public final FrameLayout fontLatoDemoClickContainer;

  public final RadioButtonTintAccentColor fontRoboto;

  public final EpisodeItemBinding fontRobotoDemo;

  public final FrameLayout fontRobotoDemoClickContainer;

  public final RadioButtonTintAccentColor fontSystem;

  public final EpisodeItemBinding fontSystemDemo;

  public final FrameLayout fontSystemDemoClickContainer;

  private DialogAppFontBinding(LinearLayout rootView,
      RadioButtonTintAccentColor fontLato, EpisodeItemBinding fontLatoDemo,
      FrameLayout fontLatoDemoClickContainer,
      RadioButtonTintAccentColor fontRoboto, EpisodeItemBinding fontRobotoDemo,
      FrameLayout fontRobotoDemoClickContainer,
      RadioButtonTintAccentColor fontSystem, EpisodeItemBinding fontSystemDemo,
      FrameLayout fontSystemDemoClickContainer) {
    this.rootView = rootView;
    this.fontLato = fontLato;
    this.fontLatoDemo = fontLatoDemo;
    this.fontLatoDemoClickContainer = fontLatoDemoClickContainer;
    this.fontRoboto = fontRoboto;
    this.fontRobotoDemo = fontRobotoDemo;
    this.fontRobotoDemoClickContainer = fontRobotoDemoClickContainer;
    this.fontSystem = fontSystem;
    this.fontSystemDemo = fontSystemDemo;
    this.fontSystemDemoClickContainer = fontSystemDemoClickContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAppFontBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAppFontBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while
    // attachment is left to the addView below. The one-argument inflate passes a null parent, so
    // the root's layout_ attributes have no parent to resolve against.
    View root = inflater.inflate(R.layout.dialog_app_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAppFontBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.font_lato;
      RadioButtonTintAccentColor fontLato = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (fontLato == null) {
        break missingId;
      }

      id = R.id.font_lato_demo;
      // The demo row is fetched as a plain View because it is handed to EpisodeItemBinding.bind
      // rather than cast. The null check runs first, so that call never receives null.
      View fontLatoDemo = ViewBindings.findChildViewById(rootView, id);
      if (fontLatoDemo == null) {
        break missingId;
      }
      EpisodeItemBinding binding_fontLatoDemo = EpisodeItemBinding.bind(fontLatoDemo);

      id = R.id.font_lato_demo_click_container;
      FrameLayout fontLatoDemoClickContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fontLatoDemoClickContainer == null) {
        break missingId;
      }

      id = R.id.font_roboto;
      RadioButtonTintAccentColor fontRoboto = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (fontRoboto == null) {
        break missingId;
      }

      id = R.id.font_roboto_demo;
      View fontRobotoDemo = ViewBindings.findChildViewById(rootView, id);
      if (fontRobotoDemo == null) {
        break missingId;
      }
      EpisodeItemBinding binding_fontRobotoDemo = EpisodeItemBinding.bind(fontRobotoDemo);

      id = R.id.font_roboto_demo_click_container;
      FrameLayout fontRobotoDemoClickContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fontRobotoDemoClickContainer == null) {
        break missingId;
      }

      id = R.id.font_system;
      RadioButtonTintAccentColor fontSystem = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (fontSystem == null) {
        break missingId;
      }

      id = R.id.font_system_demo;
      View fontSystemDemo = ViewBindings.findChildViewById(rootView, id);
      if (fontSystemDemo == null) {
        break missingId;
      }
      EpisodeItemBinding binding_fontSystemDemo = EpisodeItemBinding.bind(fontSystemDemo);

      id = R.id.font_system_demo_click_container;
      FrameLayout fontSystemDemoClickContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fontSystemDemoClickContainer == null) {
        break missingId;
      }

      // This line runs only when all nine lookups returned a view. The root cast assumes the
      // layout's top element is a LinearLayout and throws ClassCastException otherwise.
      return new DialogAppFontBinding((LinearLayout) rootView, fontLato, binding_fontLatoDemo,
          fontLatoDemoClickContainer, fontRoboto, binding_fontRobotoDemo,
          fontRobotoDemoClickContainer, fontSystem, binding_fontSystemDemo,
          fontSystemDemoClickContainer);
    }
    // id holds the first id whose lookup came back null. For example, if font_roboto is missing,
    // the three Lato ids have already passed, no later id is tried, and the message names
    // font_roboto.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
