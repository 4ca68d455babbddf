package fm.player.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts in res/layout hold every view that their binding classes look up. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
  private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void activityDialogAndListItemLayoutsBind() {
    ActivityTransactionsBinding activity = ActivityTransactionsBinding.inflate(inflater);
    assertSame(activity.list, activity.getRoot().findViewById(fm.player.R.id.list));
    DialogEpisodePriorityBinding dialog = DialogEpisodePriorityBinding.inflate(inflater);
    assertSame(dialog.ratingBar, dialog.getRoot().findViewById(fm.player.R.id.rating_bar));
    FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
    TransactionListItemBinding item = TransactionListItemBinding.inflate(inflater, list, true);
    assertSame(list, item.getRoot().getParent());
  }

  @Test
  public void includedLayoutBindsIntoItsOwnBinding() {
    DialogLayoutBinding binding = DialogLayoutBinding.inflate(inflater);
    // The include's id replaces the included root's id, and the nested binding gets that root.
    assertEquals(fm.player.R.id.title, binding.title.getRoot().getId());
    assertSame(binding.getRoot(), binding.title.getRoot().getParent());
  }

  /** A new user walks the onboarding with these: each shows, inside the view that shows it or takes its tap. */
  @Test
  public void onboardingControlsShowInsideTheirContainers() {
    ActivityOnboardingBinding onboarding = ActivityOnboardingBinding.inflate(inflater);
    // the slides show and hide Continue through its container
    assertSame(onboarding.buttonContinueContainer, onboarding.buttonContinue.getParent());
    // only a tap on a topic's container selects it
    OnboardingTopicsListItemBinding topic = OnboardingTopicsListItemBinding.inflate(inflater);
    assertSame(topic.topicContainer, topic.topicTitle.getParent());
    assertSame(topic.topicContainer, topic.topicCheckbox.getParent());
    FragmentLoginPromptBinding login = FragmentLoginPromptBinding.inflate(inflater);
    assertEquals("Skip", login.skip.getText().toString());
    assertEquals("Log in", ((TextView) login.login.getChildAt(0)).getText().toString());
  }

  @Test
  public void missingViewIsReportedByItsResourceName() {
    LinearLayout empty = new LinearLayout(RuntimeEnvironment.getApplication());
    NullPointerException e = assertThrows(NullPointerException.class,
        () -> DialogLayoutBinding.bind(empty));
    assertEquals("Missing required view with ID: fm.player:id/content", e.getMessage());
  }
}
