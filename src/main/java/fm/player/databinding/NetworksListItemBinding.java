/*
 * Binds the networks_list_item layout, a FrameLayout root holding a network icon, name and meta
 * text, a subscribe button inside its own container, and a view-network button. Both inflate
 * overloads funnel into bind, which resolves the seven required views in a fixed order. If any
 * lookup returns null, bind reports that ID and returns without building the object. Callers then
 * use the public final fields directly.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.player.R;

import unnamed.ActivityChecks;

public final class NetworksListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView networkIcon;

  /**
   * This ConstraintLayout sits below the FrameLayout root and is a separate view from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout networkListItemContainer;

  @NonNull
  public final TextView networkMeta;

  @NonNull
  public final TextView networkName;

  /**
   * In this layout subscribe_button is a plain ImageButton, while the carousel item layout uses
   * the same ID for a SubscribeButton.
   */
  @NonNull
  public final ImageButton subscribeButton;

  @NonNull
  public final FrameLayout subscribeButtonContainer;

  @NonNull
  public final Button viewNetworkButton;

  private NetworksListItemBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView networkIcon,
      @NonNull ConstraintLayout networkListItemContainer, @NonNull TextView networkMeta,
      @NonNull TextView networkName, @NonNull ImageButton subscribeButton,
      @NonNull FrameLayout subscribeButtonContainer, @NonNull Button viewNetworkButton) {
    this.rootView = rootView;
    this.networkIcon = networkIcon;
    this.networkListItemContainer = networkListItemContainer;
    this.networkMeta = networkMeta;
    this.networkName = networkName;
    this.subscribeButton = subscribeButton;
    this.subscribeButtonContainer = subscribeButtonContainer;
    this.viewNetworkButton = viewNetworkButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworksListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate builds the view with the parent's layout params but without attaching it, then adds
    // it itself. attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.networks_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworksListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the code after the block can name whichever view
    // was absent. For example, a layout lacking network_meta fails on the third lookup and reports
    // R.id.network_meta.
    missingId: {
      id = R.id.network_icon;
      CircleImageView networkIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.network_list_item_container;
      ConstraintLayout networkListItemContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (networkListItemContainer == null) {
        break missingId;
      }

      id = R.id.network_meta;
      // networkMeta and networkName are both plain TextView, so the compiler would not catch them
      // being swapped in the constructor call.
      TextView networkMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networkMeta == null) {
        break missingId;
      }

      id = R.id.network_name;
      TextView networkName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networkName == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      ImageButton subscribeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribe_button_container;
      FrameLayout subscribeButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButtonContainer == null) {
        break missingId;
      }

      id = R.id.view_network_button;
      Button viewNetworkButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkButton == null) {
        break missingId;
      }

      // Constructor arguments must stay in parameter order. rootView is cast to FrameLayout here,
      // which throws if the layout's root is another type.
      return new NetworksListItemBinding((FrameLayout) rootView, networkIcon,
          networkListItemContainer, networkMeta, networkName, subscribeButton,
          subscribeButtonContainer, viewNetworkButton);
    }
    // The fallthrough path converts the saved ID to its resource name for the report.
    String missingId = rootView.getResources().getResourceName(id);
    ActivityChecks.fail("Missing required view with ID: " + missingId);
    return null;
  }
}
