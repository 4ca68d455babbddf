/*
 * Wraps the email-collection onboarding layout in typed fields. The inflate methods turn the
 * layout resource into a view tree, and bind finds the one required child view by id. The binding
 * then keeps that child with the FrameLayout root, and throws at once if the child is missing.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;

import io.torverel.email.collection.ui.MM_EmailCollectionView;

public final class OnboardingFragmentEmailCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MM_EmailCollectionView emailCollectionView;

  private OnboardingFragmentEmailCollectionBinding(@NonNull final FrameLayout rootView,
      @NonNull final MM_EmailCollectionView emailCollectionView) {
    this.rootView = rootView;
    this.emailCollectionView = emailCollectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingFragmentEmailCollectionBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // Passes no parent, so the root view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFragmentEmailCollectionBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflates with attachment off so that attaching happens only below; parent must be non-null
    // when attachToParent is true.
    final View root = inflater.inflate(R.layout.onboarding_fragment_email_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFragmentEmailCollectionBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block gives the failed lookup one exit, where id names the missing view.
    missingId: {
      id = R.id.email_collection_view;
      MM_EmailCollectionView emailCollectionView = ViewBindings.findChildViewById(rootView, R.id.email_collection_view);
      if (emailCollectionView == null) {
        break missingId;
      }
      // Casting assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new OnboardingFragmentEmailCollectionBinding((FrameLayout) rootView, emailCollectionView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
