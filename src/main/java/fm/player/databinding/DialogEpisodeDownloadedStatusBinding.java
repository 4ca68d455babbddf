/*
 * Inflates or wraps the dialog_episode_downloaded_status layout. It exposes two
 * TextViewBoldBodyText1 views, deleteThisEpisode and redownload, and two TextViewBodyText1 views
 * for the download time and path, under a LinearLayout root. bind looks up the four children by id
 * in declaration order and builds the binding only if all are found. Otherwise it hands the first
 * missing id's name to ActivityChecks.fail and returns null.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBoldBodyText1;

import unnamed.ActivityChecks;

/**
 * Interface for type-safe access to views in {@code R.layout.dialog_episode_downloaded_status}.
 */
public final class DialogEpisodeDownloadedStatusBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewBoldBodyText1 deleteThisEpisode;

  public final TextViewBodyText1 episodeDownloadedTime;

  public final TextViewBodyText1 episodePath;

  public final TextViewBoldBodyText1 redownload;

  private DialogEpisodeDownloadedStatusBinding(LinearLayout rootView,
      TextViewBoldBodyText1 deleteThisEpisode, TextViewBodyText1 episodeDownloadedTime,
      TextViewBodyText1 episodePath, TextViewBoldBodyText1 redownload) {
    this.rootView = rootView;
    this.deleteThisEpisode = deleteThisEpisode;
    this.episodeDownloadedTime = episodeDownloadedTime;
    this.episodePath = episodePath;
    this.redownload = redownload;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEpisodeDownloadedStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEpisodeDownloadedStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the new root. Any parent only supplies layout params,
    // and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_episode_downloaded_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEpisodeDownloadedStatusBinding bind(View rootView) {
    int id;
    // Lookups run delete_this_episode, episode_downloaded_time, episode_path, redownload, and id
    // keeps the one being tried. For example, if episode_path and redownload are both absent, the
    // message names only R.id.episode_path.
    missingId: {
      id = R.id.delete_this_episode;
      TextViewBoldBodyText1 deleteThisEpisode = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (deleteThisEpisode == null) {
        break missingId;
      }

      id = R.id.episode_downloaded_time;
      TextViewBodyText1 episodeDownloadedTime = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (episodeDownloadedTime == null) {
        break missingId;
      }

      id = R.id.episode_path;
      TextViewBodyText1 episodePath = (TextViewBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (episodePath == null) {
        break missingId;
      }

      id = R.id.redownload;
      TextViewBoldBodyText1 redownload = (TextViewBoldBodyText1) ViewBindings.findChildViewById(rootView, id);
      if (redownload == null) {
        break missingId;
      }

      // All four children are non-null at this point. The cast requires a LinearLayout root, or
      // ClassCastException is thrown.
      return new DialogEpisodeDownloadedStatusBinding((LinearLayout) rootView, deleteThisEpisode,
          episodeDownloadedTime, episodePath, redownload);
    }
    // The numeric id is turned into its resource name for the message. If ActivityChecks.fail
    // returns, bind yields null.
    ActivityChecks.fail("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
