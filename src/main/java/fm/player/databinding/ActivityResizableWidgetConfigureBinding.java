/*
 * Holds typed references to every control of the resizable-widget configuration screen, whose root
 * is a ScrollView. Both inflate methods inflate R.layout.activity_resizable_widget_configure and
 * pass the root to bind. bind looks up each required child by id in a fixed order and wraps the
 * eight included preview layouts in their own binding classes. Only when every lookup succeeds
 * does it call the private constructor. After that, callers read the public final fields, which
 * never change.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;

import unnamed.ActivityChecks;

public final class ActivityResizableWidgetConfigureBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind passes the same rootView object both here and to the public rootView
   * field, so the two always refer to one ScrollView.
   */
  private final ScrollView rootView_;

  public final ButtonTintAccentColor createWidgetButton;

  public final RadioButtonTintAccentColor darkStyleRadioButton;

  public final FrameLayout darkWidgetButton;

  /**
   * There is one include field for each pairing of dark or light, solid or semi-transparent, and
   * rounded or not, as the type names show: 2 × 2 × 2 gives eight nested bindings.
   */
  public final ResizableWidgetLayoutDarkSemiTransparentBinding includeDarkSemiTransparent;

  public final ResizableWidgetLayoutDarkSemiTransparentRoundedBinding includeDarkSemiTransparentRounded;

  public final ResizableWidgetLayoutDarkSolidBinding includeDarkSolid;

  public final ResizableWidgetLayoutDarkSolidRoundedBinding includeDarkSolidRounded;

  public final ResizableWidgetLayoutLightSemiTransparentBinding includeLightSemiTransparent;

  public final ResizableWidgetLayoutLightSemiTransparentRoundedBinding includeLightSemiTransparentRounded;

  public final ResizableWidgetLayoutLightSolidBinding includeLightSolid;

  public final ResizableWidgetLayoutLightSolidRoundedBinding includeLightSolidRounded;

  public final RadioButtonTintAccentColor lightStyleRadioButton;

  public final FrameLayout lightWidgetButton;

  /**
   * Same object as rootView_, made public. The layout root is taken from the argument to bind, not
   * from an id lookup.
   */
  public final ScrollView rootView;

  public final CheckBoxTintAccentColor roundedCornersStyleCheckbox;

  public final CheckBoxTintAccentColor styleSemitransparentCheckbox;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the constructor
   * stores the references without checking them again.
   */
  private ActivityResizableWidgetConfigureBinding(@NonNull ScrollView rootView_,
      @NonNull ButtonTintAccentColor createWidgetButton,
      @NonNull RadioButtonTintAccentColor darkStyleRadioButton,
      @NonNull FrameLayout darkWidgetButton,
      @NonNull ResizableWidgetLayoutDarkSemiTransparentBinding includeDarkSemiTransparent,
      @NonNull
      ResizableWidgetLayoutDarkSemiTransparentRoundedBinding includeDarkSemiTransparentRounded,
      @NonNull ResizableWidgetLayoutDarkSolidBinding includeDarkSolid,
      @NonNull ResizableWidgetLayoutDarkSolidRoundedBinding includeDarkSolidRounded,
      @NonNull
      ResizableWidgetLayoutLightSemiTransparentBinding includeLightSemiTransparent,
      @NonNull
      ResizableWidgetLayoutLightSemiTransparentRoundedBinding includeLightSemiTransparentRounded,
      @NonNull ResizableWidgetLayoutLightSolidBinding includeLightSolid,
      @NonNull ResizableWidgetLayoutLightSolidRoundedBinding includeLightSolidRounded,
      @NonNull RadioButtonTintAccentColor lightStyleRadioButton,
      @NonNull FrameLayout lightWidgetButton, @NonNull ScrollView rootView,
      @NonNull CheckBoxTintAccentColor roundedCornersStyleCheckbox,
      @NonNull CheckBoxTintAccentColor styleSemitransparentCheckbox) {
    this.rootView_ = rootView_;
    this.createWidgetButton = createWidgetButton;
    this.darkStyleRadioButton = darkStyleRadioButton;
    this.darkWidgetButton = darkWidgetButton;
    this.includeDarkSemiTransparent = includeDarkSemiTransparent;
    this.includeDarkSemiTransparentRounded = includeDarkSemiTransparentRounded;
    this.includeDarkSolid = includeDarkSolid;
    this.includeDarkSolidRounded = includeDarkSolidRounded;
    this.includeLightSemiTransparent = includeLightSemiTransparent;
    this.includeLightSemiTransparentRounded = includeLightSemiTransparentRounded;
    this.includeLightSolid = includeLightSolid;
    this.includeLightSolidRounded = includeLightSolidRounded;
    this.lightStyleRadioButton = lightStyleRadioButton;
    this.lightWidgetButton = lightWidgetButton;
    this.rootView = rootView;
    this.roundedCornersStyleCheckbox = roundedCornersStyleCheckbox;
    this.styleSemitransparentCheckbox = styleSemitransparentCheckbox;
  }

  /**
   * Fulfils ViewBinding with the narrower ScrollView return type, so callers get the root without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the root to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityResizableWidgetConfigureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so a given parent only supplies layout parameters,
   * and addView does the attaching afterwards. If attachToParent is true with a null parent,
   * addView throws NullPointerException.
   */
  @NonNull
  public static ActivityResizableWidgetConfigureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resizable_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a missing child is reported the
    // same way in both cases.
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree whose root must be a ScrollView. Otherwise the
   * cast further down throws ClassCastException.
   */
  @NonNull
  public static ActivityResizableWidgetConfigureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    // id always holds the last id tried, so after a break it names the first missing view, and
    // views later in the order are never looked up. Example: if dark_widget_button is absent,
    // create_widget_button and dark_style_radio_button are found, the third lookup returns null,
    // and only dark_widget_button is reported.
    missingId: {
      id = R.id.create_widget_button;
      ButtonTintAccentColor createWidgetButton = (ButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (createWidgetButton == null) {
        break missingId;
      }

      id = R.id.dark_style_radio_button;
      RadioButtonTintAccentColor darkStyleRadioButton = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (darkStyleRadioButton == null) {
        break missingId;
      }

      id = R.id.dark_widget_button;
      FrameLayout darkWidgetButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (darkWidgetButton == null) {
        break missingId;
      }

      // Included layouts are fetched as plain Views and then wrapped by the matching binding's
      // bind, which works from that include's root. The same pattern repeats for all eight
      // includes.
      id = R.id.include_dark_semi_transparent;
      View includeDarkSemiTransparent = ViewBindings.findChildViewById(rootView, id);
      if (includeDarkSemiTransparent == null) {
        break missingId;
      }
      ResizableWidgetLayoutDarkSemiTransparentBinding binding_includeDarkSemiTransparent = ResizableWidgetLayoutDarkSemiTransparentBinding.bind(includeDarkSemiTransparent);

      id = R.id.include_dark_semi_transparent_rounded;
      View includeDarkSemiTransparentRounded = ViewBindings.findChildViewById(rootView, id);
      if (includeDarkSemiTransparentRounded == null) {
        break missingId;
      }
      ResizableWidgetLayoutDarkSemiTransparentRoundedBinding binding_includeDarkSemiTransparentRounded = ResizableWidgetLayoutDarkSemiTransparentRoundedBinding.bind(includeDarkSemiTransparentRounded);

      id = R.id.include_dark_solid;
      View includeDarkSolid = ViewBindings.findChildViewById(rootView, id);
      if (includeDarkSolid == null) {
        break missingId;
      }
      ResizableWidgetLayoutDarkSolidBinding binding_includeDarkSolid = ResizableWidgetLayoutDarkSolidBinding.bind(includeDarkSolid);

      id = R.id.include_dark_solid_rounded;
      View includeDarkSolidRounded = ViewBindings.findChildViewById(rootView, id);
      if (includeDarkSolidRounded == null) {
        break missingId;
      }
      ResizableWidgetLayoutDarkSolidRoundedBinding binding_includeDarkSolidRounded = ResizableWidgetLayoutDarkSolidRoundedBinding.bind(includeDarkSolidRounded);

      id = R.id.include_light_semi_transparent;
      View includeLightSemiTransparent = ViewBindings.findChildViewById(rootView, id);
      if (includeLightSemiTransparent == null) {
        break missingId;
      }
      ResizableWidgetLayoutLightSemiTransparentBinding binding_includeLightSemiTransparent = ResizableWidgetLayoutLightSemiTransparentBinding.bind(includeLightSemiTransparent);

      id = R.id.include_light_semi_transparent_rounded;
      View includeLightSemiTransparentRounded = ViewBindings.findChildViewById(rootView, id);
      if (includeLightSemiTransparentRounded == null) {
        break missingId;
      }
      ResizableWidgetLayoutLightSemiTransparentRoundedBinding binding_includeLightSemiTransparentRounded = ResizableWidgetLayoutLightSemiTransparentRoundedBinding.bind(includeLightSemiTransparentRounded);

      id = R.id.include_light_solid;
      View includeLightSolid = ViewBindings.findChildViewById(rootView, id);
      if (includeLightSolid == null) {
        break missingId;
      }
      ResizableWidgetLayoutLightSolidBinding binding_includeLightSolid = ResizableWidgetLayoutLightSolidBinding.bind(includeLightSolid);

      id = R.id.include_light_solid_rounded;
      View includeLightSolidRounded = ViewBindings.findChildViewById(rootView, id);
      if (includeLightSolidRounded == null) {
        break missingId;
      }
      ResizableWidgetLayoutLightSolidRoundedBinding binding_includeLightSolidRounded = ResizableWidgetLayoutLightSolidRoundedBinding.bind(includeLightSolidRounded);

      id = R.id.light_style_radio_button;
      RadioButtonTintAccentColor lightStyleRadioButton = (RadioButtonTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (lightStyleRadioButton == null) {
        break missingId;
      }

      id = R.id.light_widget_button;
      FrameLayout lightWidgetButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lightWidgetButton == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly. Because this cast sits midway through the
      // sequence, a root that is not a ScrollView throws only after every earlier lookup has
      // succeeded.
      ScrollView rootView2 = (ScrollView) rootView;

      id = R.id.rounded_corners_style_checkbox;
      CheckBoxTintAccentColor roundedCornersStyleCheckbox = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (roundedCornersStyleCheckbox == null) {
        break missingId;
      }

      id = R.id.style_semitransparent_checkbox;
      CheckBoxTintAccentColor styleSemitransparentCheckbox = (CheckBoxTintAccentColor) ViewBindings.findChildViewById(rootView, id);
      if (styleSemitransparentCheckbox == null) {
        break missingId;
      }

      // The root is cast a second time for rootView_, so rootView_ and rootView2 hold the same
      // object.
      return new ActivityResizableWidgetConfigureBinding((ScrollView) rootView, createWidgetButton,
          darkStyleRadioButton, darkWidgetButton, binding_includeDarkSemiTransparent,
          binding_includeDarkSemiTransparentRounded, binding_includeDarkSolid,
          binding_includeDarkSolidRounded, binding_includeLightSemiTransparent,
          binding_includeLightSemiTransparentRounded, binding_includeLightSolid,
          binding_includeLightSolidRounded, lightStyleRadioButton, lightWidgetButton, rootView2,
          roundedCornersStyleCheckbox, styleSemitransparentCheckbox);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if ActivityChecks.fail returns normally.
    return null;
  }
}
