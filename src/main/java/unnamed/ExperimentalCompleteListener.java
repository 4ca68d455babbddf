/*
 * Forwards a completed Task, with the captured activity, to one of two static handlers on
 * ExperimentalSettingsActivity, chosen by the kind code.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import fm.player.ui.settings.experimental.ExperimentalSettingsActivity;

public final class ExperimentalCompleteListener implements OnCompleteListener {
  public final int kind;
  public final ExperimentalSettingsActivity activity;

  public ExperimentalCompleteListener(ExperimentalSettingsActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onComplete(Task task) {
    switch (kind) {
    // Every kind except 0 reaches the secondary handler; listing default first does not change how
    // the switch matches.
    default: {
      ExperimentalSettingsActivity.onSecondaryTaskComplete(
          activity,
          task);
      return;
    }
    case 0: {
      ExperimentalSettingsActivity.onPrimaryTaskComplete(
          activity,
          task);
      return;
    }
    }
  }
}
