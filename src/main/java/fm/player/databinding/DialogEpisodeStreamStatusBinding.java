/*
 * Inflates or wraps the dialog_episode_stream_status layout, exposing its LinearLayout root and
 * one TextViewBoldBodyText1, downloadNow. bind builds the binding only if that view is found by
 * id; otherwise it calls ActivityChecks.fail and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_episode_stream_status}.
 */
public final class DialogEpisodeStreamStatusBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewBoldBodyText1 downloadNow;

  private DialogEpisodeStreamStatusBinding(LinearLayout rootView,
      TextViewBoldBodyText1 downloadNow) {
    this.rootView = rootView;
    this.downloadNow = downloadNow;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEpisodeStreamStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEpisodeStreamStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root itself is returned. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_episode_stream_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEpisodeStreamStatusBinding bind(View rootView) {
    int id;
    // With one lookup, R.id.download_now is the only id this block can report.
    missingId: {
      id = R.id.download_now;
      TextViewBoldBodyText1 downloadNow = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (downloadNow == null) {
        break missingId;
      }

      return new DialogEpisodeStreamStatusBinding((LinearLayout) rootView, downloadNow);
    }
    // If ActivityChecks.fail returns, callers of bind and inflate receive null and must handle it.
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
