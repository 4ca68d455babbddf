/*
 * Binds the progress_container layout: a LinearLayout root that is itself the progress container
 * and holds a single TextViewBodyText1 for the progress text. The inflate overloads inflate the
 * layout without attaching it, add it to the parent when asked, and pass the root to bind. bind
 * casts the root and looks up only the text child by ID.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;

import unnamed.ActivityChecks;

public final class ProgressContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextViewBodyText1 progressText;

  private ProgressContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout progressContainer, @NonNull TextViewBodyText1 progressText) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so progressContainer and rootView are the same object
      // and only progress_text can be missing.
      LinearLayout progressContainer = (LinearLayout) rootView;

      id = R.id.progress_text;
      TextViewBodyText1 progressText = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ProgressContainerBinding((LinearLayout) rootView, progressContainer, progressText);
    }
    // The only ID that can reach this message is progress_text, because that is the only lookup
    // that can break out.
    ActivityChecks.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
