/*
 * Shows a closing onboarding screen that lets the user retry finishing onboarding, close the app,
 * or opt into a notification. Its debounced click handlers delegate to the hosting
 * OnboardingActivity or to the OnboardingPresenter. The presenter must be supplied through
 * setPresenter before any backup action runs. The notification checkbox state is what
 * backupUserAndScheduleAutoComplete passes to the presenter's backup of the onboarding user model.
 */
package fm.player.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.settings.Settings;
import fm.player.databinding.OnboardingFragmentFinishOfflineBinding;
import fm.player.onboarding.models.UserOnboard;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ButtonTintAccentColor;
import fm.player.ui.themes.views.CheckBoxTintAccentColor;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.utils.Alog;

public class FinishOfflineFragment extends OnboardingFragmentBase {

    private final static String TAG = FinishOfflineFragment.class.getSimpleName();

    LinearLayout mRootView;
    CheckBoxTintAccentColor mNotificationCheckbox;
    ButtonTintAccentColor mTryLater;

    private OnboardingPresenter mPresenter;

    private void bindViews(OnboardingFragmentFinishOfflineBinding binding) {
        mRootView = binding.rootView;
        mNotificationCheckbox = binding.sendNotificationCheckbox;
        mTryLater = binding.tryLater;
        // Long-pressing the image saves logs and opens the problem report screen; returning true
        // consumes the long press.
        binding.image.setOnLongClickListener(v -> imageLongClicked());
        binding.sendNotification.setOnClickListener(DebouncingOnClickListener.wrap(v -> sendNotificationClicked()));
        binding.retry.setOnClickListener(DebouncingOnClickListener.wrap(v -> retry()));
        binding.tryLater.setOnClickListener(DebouncingOnClickListener.wrap(v -> tryLater()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so mPresenter survives activity recreation, while
        // view fields are rebound in each onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.onboarding_fragment_finish_offline, container, false);
        bindViews(OnboardingFragmentFinishOfflineBinding.bind(root));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNotificationCheckbox.setTextColor(ActiveTheme.getBodyText2Color(getContext()));
    }

    public void onPageSelected() {
        if (getContext() != null) {
            // Records onboarding phase 14 and the screen visit only while the fragment has a
            // context.
            FA.setUserPropertyOnboardingPhase(getContext(), 14);

            FA.onboardingVisitedScreenFinishOffline(getContext());
        }
    }

    public boolean imageLongClicked() {
        Alog.saveLogs(getContext());
        startActivity(ReportProblemActivity.newIntent(getContext()));
        return true;
    }

    @Override
    public void invalidateTheme() {
        // Returns early when detached or before views are bound, since the view fields used below
        // would be null.
        if (!isAdded() || mRootView == null || getContext() == null) {
            return;
        }

        mTryLater.init();
        mNotificationCheckbox.setTextColor(ActiveTheme.getBodyText2Color(getContext()));
        mNotificationCheckbox.setColor(ActiveTheme.getAccentColor(getContext()));
        invalidateScreen(mRootView);
    }

    public void sendNotificationClicked() {
        // Toggles the checkbox first so the backup receives the new state; neither callback does
        // anything here.
        mNotificationCheckbox.setChecked(!mNotificationCheckbox.isChecked());
        mPresenter.backupUserOnboardModel(mNotificationCheckbox.isChecked(), new OnboardingPresenter.IUserBackup() {
            @Override
            public void onUserBackedUp() {}

            @Override
            public void onUserBackupLoaded(UserOnboard userOnboard) {}
        });
    }

    public void retry() {
        if (getActivity() instanceof OnboardingActivity) {
            ((OnboardingActivity) getActivity()).finishOnboarding();
        }
    }

    public void tryLater() {
        if (getActivity() instanceof OnboardingActivity) {
            ((OnboardingActivity) getActivity()).closeApp();
        }
    }

    public void backupUserAndScheduleAutoComplete() {
        // A null checkbox, as before onCreateView has run, defaults to sending the notification.
        final boolean sendNotification = mNotificationCheckbox == null || mNotificationCheckbox.isChecked();
        // Captured now so the callback uses this context rather than calling getContext() later,
        // when the fragment may no longer be attached.
        final Context context = getContext();

        // finish onboarding from the backup on next resume
        mPresenter.getOnboardUser().onResumeFinishOnboardingFromBackup = true;
        mPresenter.backupUserOnboardModel(sendNotification, new OnboardingPresenter.IUserBackup() {
            @Override
            public void onUserBackedUp() {
                // Runs from onUserBackedUp, setting the user id to "-2" and persisting it at once
                // with save().
                Settings.getInstance(context).setUserId("-2");
                Settings.getInstance(context).save();
            }

            @Override
            public void onUserBackupLoaded(UserOnboard userOnboard) {}
        });
    }

    public void setPresenter(OnboardingPresenter presenter) {
        mPresenter = presenter;
    }
}
