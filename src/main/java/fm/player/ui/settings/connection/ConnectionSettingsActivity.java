/*
 * Shows and edits connection and account settings: it reads values from the Settings singleton and
 * renders them into rows. Those rows are the auto-update mode, the update interval or
 * sync-schedule times, the email, the username, profile visibility and a clickable OPML export
 * link. Each row click opens a dialog, runs a task or starts an activity. onCreate binds the views
 * and wires listeners, then afterViews fills the static rows, and the loadSettings override fills
 * the current values. onResume chooses between the account block and the sign-in row. onPause
 * persists settings and schedules sync and downloads. Logout overwrites the local identity fields,
 * then hands off to LogoutAsyncTask, which calls the API, wipes personal data and restarts into
 * MainActivity.
 */
package fm.player.ui.settings.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.analytics.FA;
import fm.player.analytics.LeanplumAnalytics;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.api.RestApiUrls;
import fm.player.data.settings.ConnectionSettings;
import fm.player.data.settings.Settings;
import fm.player.data.settings.SettingsHelper;
import fm.player.databinding.ActivitySettingsConnectionBinding;
import fm.player.downloads.DownloadEpisodesHelper;
import fm.player.login.LoginActivity;
import fm.player.login.LoginUtils;
import fm.player.permissions.PermissionUtil;
import fm.player.playback.PlaybackHelper;
import fm.player.playback.PlaybackService;
import fm.player.premium.MembershipUtils;
import fm.player.premium.PremiumPlanTourActivity;
import fm.player.ui.MainActivity;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.ui.settings.view.SettingsItemViewButton;
import fm.player.ui.settings.view.SettingsItemViewExpando;
import fm.player.ui.settings.view.SettingsItemViewSwitch;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.DialogUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.OpmlExportHelper;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;
import fm.player.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import unnamed.LogUtils;
import unnamed.MiscUtils;

public class ConnectionSettingsActivity extends SettingsBaseActivity {

    private static final String TAG = ConnectionSettingsActivity.class.getSimpleName();

    /**
     * Stored sync-schedule times are parsed with this pattern; FORMAT_12 re-renders them on
     * 12-hour devices, so "18:30" becomes "06:30" followed by the locale's PM marker.
     */
    private static final String FORMAT_24 = "HH:mm";
    private static final String FORMAT_12 = "hh:mm a";

    /**
     * All view fields are assigned in bindViews during onCreate and stay null before it runs.
     */
    View mAccountContainer;
    SettingsItemViewExpando mAccountEmail;
    SettingsItemViewButton mAccountUserNameRow;
    SettingsItemViewSwitch mEmailRecommendationsRow;
    SettingsItemViewExpando mWhenToUpdate;
    SettingsItemViewExpando mHowOftenToUpdate;
    View mPlayLaterOptInRow;
    SettingsItemViewSwitch mProfilePublicRow;
    TextView mExportSubscriptionsDescription;
    SettingsItemViewButton mMembershipRow;
    View mSignIn;
    /**
     * Kept so onPause can dismiss the task's progress dialog; it stays null until logout() runs.
     */
    LogoutAsyncTask mLogoutTask;

    @Override
    public void loadSettings() {

        // 0 and any unrecognised value both show the manual-only label; 1 shows the wifi label and
        // 2 the wifi-plus-3G label.
        int when = Settings.getInstance(this).getAutoUpdate();
        String whenToUpdate = null;
        switch (when) {
            case ConnectionSettings.AUTO_UPDATE_NEVER:
                whenToUpdate = getString(R.string.option_manual_only);
                break;
            case ConnectionSettings.AUTO_UPDATE_WIFI:
                whenToUpdate = getString(R.string.option_wifi);
                break;
            case ConnectionSettings.AUTO_UPDATE_WIFI_MOBILE:
                whenToUpdate = getString(R.string.option_wifi_3g);
                break;
            default:
                whenToUpdate = getString(R.string.option_manual_only);
        }
        mWhenToUpdate.setDescription(whenToUpdate);

        // An update interval of 0 means a sync schedule is used
        long howOftenToUpdateInMillis = Settings.getInstance(this).getUpdateInterval();
        // Only assigned and shown on the non-zero path; the zero path writes its own description.
        String howOftenToUpdate = null;
        if (howOftenToUpdateInMillis == 0) {
            // Sync schedule
            setHowOftenToUpdateSyncScheduleDescription();
        } else {
            // The interval must equal one of these millisecond constants exactly: 900000 is 15
            // minutes, 3600000 one hour, 14400000 four hours and 86400000 24 hours, while 1
            // selects the adaptive label. Any other value falls through to the four-hour label, so
            // a stored 7200000 is displayed as four hours.
            if (howOftenToUpdateInMillis
                    == 900000L) {
                howOftenToUpdate = getString(R.string.option_15minutes);
            } else if (howOftenToUpdateInMillis
                    == 3600000L) {
                howOftenToUpdate = getString(R.string.option_1hour);
            } else if (howOftenToUpdateInMillis
                    == 14400000L) {
                howOftenToUpdate = getString(R.string.option_4hours);
            } else if (howOftenToUpdateInMillis
                    == 86400000L) {
                howOftenToUpdate = getString(R.string.option_24hours);
            } else if (howOftenToUpdateInMillis
                    == 1L) {
                howOftenToUpdate = getString(R.string.setting_update_interval_adaptive);
            } else {
                howOftenToUpdate = getString(R.string.option_4hours);
            }
            mHowOftenToUpdate.setDescription(howOftenToUpdate);
        }

        String userEmail = Settings.getInstance(getContext()).getUserEmail();
        // An empty email leaves the row enabled with an "add email" prompt; once an email exists
        // the row is disabled. accountEmailClicked applies the same emptiness check.
        if (TextUtils.isEmpty(userEmail)) {
            mAccountEmail.setDescription(R.string.add_email_address);
            mAccountEmail.setEnabled(true);
        } else {
            mAccountEmail.setDescription(userEmail);
            mAccountEmail.setEnabled(false);
        }

        mEmailRecommendationsRow.setChecked(Settings.getInstance(this).isUserMailDigest());

        // Account data
        mProfilePublicRow.setChecked(Settings.getInstance(this).isUserProfilePublic());
        mAccountUserNameRow.setDescription(Settings.getInstance(this).getUserName());
        // The profile URL is built from the current username and put into the description's {url}
        // placeholder.
        mProfilePublicRow.setDescription(
                Phrase.from(this, R.string.settings_account_subscriptions_public_description)
                        .put("url", "https://player.fm/" + Settings.getInstance(this).getUserName())
                        .format());

        // Export subscription
        final String userName = Settings.getInstance(this).getUserName();
        // Built from the username and captured by the click span below; this link is separate from
        // the RestApiUrls URL that exportSubscriptions downloads.
        final String opmlUrl = "https://player.fm/" + userName + "/subs.opml";
        Resources res = getResources();
        // The URL is wrapped in [token-opml] markers. After Html.fromHtml reduces the text to
        // plain characters, setSpanBetweenTokens can find the marked span and give it the click
        // and accent-colour spans.
        String text = Phrase.from(StringUtils.replaceNewLinePlaceholder(res.getString(R.string.settings_account_export_subscriptions_description)))
                .put("url", "[token-opml]" + opmlUrl + "[token-opml]")
                .format().toString();

        CharSequence builder = StringUtils.setSpanBetweenTokens(
                Html.fromHtml(text).toString(),
                "[token-opml]",
                new ClickableSpan() {
                    @Override
                    public void onClick(android.view.View widget) {

                        // The click opens the OPML URL outside this app. It collects every
                        // activity that can VIEW the URL except those in this app's own package.
                        // When none remain, the tap does nothing.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(opmlUrl));
                        getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        List<Intent> intents = new ArrayList<>();
                        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
                        if (!list.isEmpty()) {
                            for (ResolveInfo resolveInfo : list) {
                                String packageName = resolveInfo.activityInfo.packageName;
                                if (!packageName.equals(getPackageName())) {
                                    Intent targetIntent = new Intent();
                                    targetIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                                    targetIntent.setAction(Intent.ACTION_VIEW);
                                    targetIntent.setData(Uri.parse(opmlUrl));
                                    targetIntent.setPackage(packageName);
                                    intents.add(targetIntent);
                                }
                            }
                            if (!intents.isEmpty()) {
                                // The first target becomes the chooser's main intent and is
                                // removed from the list, so it is not offered a second time among
                                // the EXTRA_INITIAL_INTENTS.
                                Intent chooserIntent = Intent.createChooser(intents.remove(0), null);
                                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
                                startActivity(chooserIntent);
                            }
                        }
                    }
                },
                new ForegroundColorSpan(ActiveTheme.getAccentColor(this)));


        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        mExportSubscriptionsDescription.setMovementMethod(LinkMovementMethod.getInstance());
        mExportSubscriptionsDescription.setText(builder);

    }

    /**
     * Persists the Settings singleton. If force-offline is now on while a stream is playing, it
     * stops playback and shows a toast. The dialog openers and onPause call it, and logout() calls
     * it after rewriting the identity fields.
     */
    private void saveSettings() {
        Settings.getInstance(this).save();
        if (Settings.getInstance(this).isForceOffline() &&
            PlaybackService.isStreaming()) {
            PlaybackHelper.getInstance(this).stop();

            final String toastMsg = getResources().getString(R.string.settings_force_offline_enabled_message);
            App.getApp().showToast(toastMsg);
        }
    }

    /**
     * Builds the interval description used when the interval is 0. The times are sorted, and at
     * most the first two are shown, converted to 12-hour form when the device isn't in 24-hour
     * mode. A plural phrase counts the rest. Example: ["18:00","07:30","12:00"] sorts to 07:30,
     * 12:00, 18:00, giving "07:30, 12:00, " plus the phrase for 1 additional time.
     */
    private void setHowOftenToUpdateSyncScheduleDescription() {

        boolean is24Hour = DateFormat.is24HourFormat(this);
        SimpleDateFormat dateFormat24 = new SimpleDateFormat(FORMAT_24);
        SimpleDateFormat dateFormat12 = new SimpleDateFormat(FORMAT_12);

        String description = "";
        ArrayList<String> times = Settings.getInstance(this).connections().getSyncScheduleTimes();
        int timesSize = 0;

        if (times != null) {
            // This is a plain string comparison, which gives chronological order only because the
            // stored times are zero-padded HH:mm.
            Collections.sort(times, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }
            });
            timesSize = times.size();
            for (int index = 0; index < timesSize; index++) {
                // Only indexes 0 and 1 contribute text; later entries are counted through
                // timesSize alone.
                if (index < 2) {
                    if (index > 0) {
                        description = MiscUtils.concatStrings(description, ", ");
                    }
                    String time = times.get(index);

                    if (!is24Hour) {
                        try {
                            // If a time doesn't match HH:mm, the exception is printed and the raw
                            // stored string is shown unchanged.
                            Date date = dateFormat24.parse(time);
                            time = dateFormat12.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    description = MiscUtils.concatStrings(description, time);
                }
            }
        }
        // Add additional if we have more than two
        int timesSizeAdditional = timesSize - 2;
        if (timesSize > 2) {
            Resources res = getResources();
            // The count is passed both as the plural quantity and as the value for the "count"
            // placeholder.
            description = LogUtils.concat(description, ", ", (String) MiscUtils.formatQuantityPhrase(R.plurals.setting_how_often_to_update_option_set_sync_times_description_additional,
                            timesSizeAdditional, timesSizeAdditional, res, "count"));
        }

        String subCaption = getResources().getString(R.string.setting_how_often_to_update_option_set_sync_times_description);
        // The joined times fill the {sync_times} placeholder of the caption.
        Phrase phrase = Phrase.from(subCaption)
                .put("sync_times", description);

        String setTimesDescription = (String) phrase.format();
        mHowOftenToUpdate.setDescription(setTimesDescription);
    }

    @Override
    public void onPause() {
        // Saving comes first, so the sync and download scheduling that follow see the values just
        // edited.
        saveSettings();

        ServiceHelper.getInstance(this).scheduleSync("connection settings");
        ServiceHelper.getInstance(this).downloadEpisodes("Connection settings activity onpause");
        // Dismisses the progress dialog, which belongs to this activity, while a logout is still
        // running as the activity pauses.
        if(mLogoutTask != null) {
            mLogoutTask.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings_connection);
        // The content view must be set before binding from getContentRoot(), and afterViews reads
        // the fields that binding assigns.
        bindViews(ActivitySettingsConnectionBinding.bind(getContentRoot()));
        afterViews();
    }

    /**
     * Copies the binding's views into the fields and attaches every row click through
     * DebouncingOnClickListener.wrap to the lambda* handlers below.
     */
    private void bindViews(ActivitySettingsConnectionBinding binding) {
        mHowOftenToUpdate = binding.autoUpdateIntervalRow;
        mWhenToUpdate = binding.autoUpdateRow;
        mPlayLaterOptInRow = binding.playLaterOptInRow;
        mMembershipRow = binding.membershipsRow;

        mSignIn = binding.signIn;
        mAccountContainer = binding.accountContainer;
        mAccountEmail = binding.accountEmailRow;
        mAccountUserNameRow = binding.accountUsernameRow;
        mEmailRecommendationsRow = binding.emailRecommendationsRow;
        mExportSubscriptionsDescription = binding.exportSubscriptionsDesc;
        mProfilePublicRow = binding.profilePublicRow;

        mWhenToUpdate.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaWhenToUpdateClick));
        binding.autoUpdateIntervalRow.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaHowOftenToUpdateClick));

        // Play Later
        binding.playLaterOptInRow.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaSyncPlayLaterClick));

        // Account
        binding.signIn.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaSignInClick));
        binding.accountEmailRow.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaAccountEmailClick));
        binding.emailRecommendationsRow.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaEmailRecommendationsClick));
        binding.profilePublicRow.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaProfileVisibilityClick));

        binding.accountUsernameRow.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaChangeUsernameClick));
        binding.exportSubscriptionsRow.setOnClickListener(DebouncingOnClickListener.wrap(this::lambdaExportSubscriptionsClick));
    }

    public void showSyncPlayLaterConfirmDialog() {
        SyncPlayLaterConfirmDialogFragment.newInstance()
            .show(getSupportFragmentManager(), "SyncPlayLaterConfirmDialogFragment");
    }

    /**
     * mShowSettingsUpgradePromo comes from the base class. When it is set, the membership row
     * shows a promo and logs an analytics event. Otherwise premium members see their plan name and
     * a manage button, and free users see the free-user label.
     */
    public void afterViews() {

        // Fill toolbar
        mActionBar.setTitle(R.string.settings_connection);

        updatePlayLaterOptInRow();
        mMembershipRow.setVisibility(mShowSettingsUpgradePromo ? View.VISIBLE : View.GONE);
        mMembershipRow.setButtonClickListener(this::lambdaMembershipClick);
        if(mShowSettingsUpgradePromo){
            FA.premiumPromoSawPremiumSettings(getContext());
        } else {
            boolean premiumMember = MembershipUtils.isPremiumMember(this);
            if (premiumMember) {
                mMembershipRow.setDescription(MembershipUtils.getActivePlanName(this));
                mMembershipRow.setButtonTitle(R.string.manage_membership_plan_tour);
            } else {
                mMembershipRow.setButtonTitle(R.string.membership_free_user);
            }
        }

        // The username placeholder is filled with an empty string, and trim() removes the
        // whitespace left where it stood; the actual username goes into the row description in
        // loadSettings.
        Phrase phrase = Phrase.from(getContext(), R.string.settings_logged_in_as)
                .put("username", "");
        mAccountUserNameRow.setTitle(phrase.format().toString().trim());
        mAccountUserNameRow.setButtonClickListener(this::lambdaLogoutWarningClick);

        String email = Settings.getInstance(this).getUserEmail();
        // The email-recommendations row is visible only when an email is stored. This is decided
        // once here and not re-checked on resume.
        if (email != null && !email.isEmpty()) {
            mEmailRecommendationsRow.setVisibility(View.VISIBLE);
        } else {
            mEmailRecommendationsRow.setVisibility(View.GONE);
        }
    }

    public void whenToUpdate() {
        // Pending changes are persisted before the dialog opens.
        saveSettings();
        WhenToUpdateDialogFragment.newInstance().show(getSupportFragmentManager(), "WhenToUpdateDialogFragment");
    }

    public void howOftenToUpdate() {
        saveSettings();

        HowOftenToUpdateDialogFragment.newInstance().show(getSupportFragmentManager(), "HowOftenToUpdateDialogFragment");
    }

    public void signIn() {
        AnalyticsUtils.openLoginPage(this, "Settings");
        startActivity(LoginActivity.newInstance(this, false, true));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-evaluated on every resume, so returning from LoginActivity after signing in swaps the
        // sign-in row for the account block.
        boolean loggedInAsTourist = Settings.getInstance(this).isLoggedInAsTourist();
        mAccountContainer.setVisibility(loggedInAsTourist ? View.GONE : View.VISIBLE);
        mSignIn.setVisibility(loggedInAsTourist ? View.VISIBLE : View.GONE);
    }

    public void accountEmailClicked() {
        // Send to update dialog
        String userEmail = Settings.getInstance(getContext()).getUserEmail();
        // Acts only when no email is stored, which matches the enabled state set in loadSettings.
        if(TextUtils.isEmpty(userEmail)) {
            DialogFragmentUtils.showDialog(UpdateUserEmailDialogFragment.newInstance(), "UpdateUserEmailDialogFragment", this);
        }
    }
    
    public void emailRecommendationsClicked() {
        
        // The new state is the inverse of the switch's current state. The switch is updated at
        // once, then the value is persisted through SettingsHelper and reported to analytics.
        final boolean isUserEmailOptedIn = !mEmailRecommendationsRow.isChecked();
        
        mEmailRecommendationsRow.setChecked(isUserEmailOptedIn);
        SettingsHelper.updateEmailRecommendationSetting(this, isUserEmailOptedIn);
        
        // Send to lean plum
        LeanplumAnalytics.updateUserEmailOptIn(isUserEmailOptedIn);
    }

    public void changeProfileVisibility() {
        // Requests the opposite of the current switch state; updateUserProfile flips the switch
        // only when the device is online.
        updateUserProfile(Settings.getInstance(this).getUserName(), !mProfilePublicRow.isChecked());
    }

    public void changeUsername() {
        ChangeUsernameDialogFragment.newInstance(Settings.getInstance(getApplicationContext()).getUserName())
                .show(getSupportFragmentManager(), "ChangeUsernameDialogFragment");
    }

    public void exportSubscriptions() {
        // When permission is missing, it is only requested here; onRequestPermissionsResult calls
        // this method again once it is granted. The saved file is named "<username>-subs.opml".
        if (OpmlExportHelper.requiresStoragePermission() && !PermissionUtil.hasWriteExternalStoragePermission(this)) {
            PermissionUtil.requestWriteExternalStoragePermission(this);
        } else {
            final String userName = Settings.getInstance(this).getUserName();
            final String opmlUrl = RestApiUrls.getOpmlAllSubscriptionsUrl(userName);
            OpmlExportHelper.export(this, opmlUrl, userName + "-subs.opml");
        }
    }

    @Override
    public String getBannerLogTag() {
        return TAG;
    }

    /**
     * The request code is ignored: any permission result that leaves write-storage permission
     * granted triggers an export.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.hasWriteExternalStoragePermission(this)) exportSubscriptions();
    }

    /**
     * When offline, it returns after the online check's toast and the switch keeps its old state.
     * When online, the switch is set before the request is sent. The task receives the new
     * visibility along with the stored email, digest flag and language, so the other profile
     * fields are resent unchanged.
     */
    private void updateUserProfile(String UserName, boolean isUserProfilePublic) {

        if (!DeviceAndNetworkUtils.isOnlineShowToast(this)) {
            return;
        }

        mProfilePublicRow.setChecked(isUserProfilePublic);

        UpdateUserProfileTask updateUserProfileTask = new UpdateUserProfileTask(this, null,
                UserName,
                isUserProfilePublic,
                Settings.getInstance(this).getUserEmail(),
                Settings.getInstance(this).isUserMailDigest(),
                Settings.getInstance(this).getUserLanguage(),
                null);

        updateUserProfileTask.execute();
    }

    /**
     * Builds a confirmation dialog coloured from ActiveTheme. Only the positive button is wired,
     * to lambdaLogoutConfirmClick, which runs logout().
     */
    private void logoutWarning() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.positiveColor(ActiveTheme.getAccentColor(this));
        builder.negativeColor(ActiveTheme.getAccentColor(this));

        LayoutInflater inflater = LayoutInflater.from(this);

        // Pass null as the parent view because its going in the dialog layout
        View logoutDialogContent =
                inflater.inflate(R.layout.dialog_logout_confirmation, null);

        builder.customView(logoutDialogContent, true);
        builder.title(R.string.log_out_confirmation_dialog_title);
        builder.positiveText(R.string.log_out);
        builder.negativeText(R.string.cancel);
        builder.onPositive(this::lambdaLogoutConfirmClick);
        builder.show();
    }

    /**
     * Order matters here. The current user id is saved as the previous id before it is
     * overwritten. Next the login type, username, session and id are replaced with the fixed
     * logged-out values and persisted. Onboarding is reset, and only then does the background task
     * clear server and local data.
     */
    private void logout() {
        Alog.addLogMessage(TAG, "logout");
        AnalyticsUtils.loggedOut(this);

        // logout from google
        if (Settings.getInstance(this).getLoggedInType() == Settings.LOGGED_IN_TYPE_GOOGLE) {
            LoginUtils.googleLogout(this);
        }
        PrefUtils.setPreviousUserId(this, Settings.getInstance(this).getUserId());
        Settings.getInstance(this).setLoginType(Settings.LOGGED_OUT);
        Settings.getInstance(this).setUserName("androidsavvy");
        Settings.getInstance(this).setLoggedInSessionValue(null, null);
        Settings.getInstance(this).setUserId("-1000");

        saveSettings();

        PrefUtils.resetPassedOnboard(this);

        mLogoutTask = new LogoutAsyncTask(this);
        mLogoutTask.execute();
    }

    // region OnClick Listeners
    //---------------------------------------------------------------------------------------------
    private void lambdaMembershipClick(View view) { membershipButtonClicked(); }
    private void lambdaWhenToUpdateClick(View view) { whenToUpdate(); }
    private void lambdaHowOftenToUpdateClick(View view) { howOftenToUpdate(); }
    private void lambdaSyncPlayLaterClick(View view) { showSyncPlayLaterConfirmDialog(); }
    private void lambdaSignInClick(View view) { signIn(); }
    private void lambdaAccountEmailClick(View view) { accountEmailClicked(); }
    private void lambdaEmailRecommendationsClick(View view) { emailRecommendationsClicked(); }
    private void lambdaProfileVisibilityClick(View view) { changeProfileVisibility(); }
    private void lambdaChangeUsernameClick(View view) { changeUsername(); }
    private void lambdaExportSubscriptionsClick(View view) { exportSubscriptions(); }
    private void lambdaLogoutWarningClick(View view) { logoutWarning(); }
    private void lambdaLogoutConfirmClick(MaterialDialog dialog, DialogAction which) {logout(); }
    //---------------------------------------------------------------------------------------------
    // endregion


    private void membershipButtonClicked() {
        // The promo case and non-premium users both go to the billing flow; premium members
        // without the promo open the plan tour with no transition animation.
        if(mShowSettingsUpgradePromo || !MembershipUtils.isPremiumMember(this)) {
            FA.openBillingScreenButtonClicked(getContext(), "p_settings");
            upgradePromoAction(null);
        } else {
            Intent intent = PremiumPlanTourActivity.newIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    public void updatePlayLaterOptInRow() {
        // The opt-in row is hidden once play-later opt-in is enabled and shown otherwise.
        mPlayLaterOptInRow.setVisibility(PrefUtils.isPlayLaterOptInEnabled(this) ? View.GONE : View.VISIBLE);
    }


    // region AsyncTask
    //---------------------------------------------------------------------------------------------
    public class LogoutAsyncTask extends ParallelAsyncTask<Void, Void, Void> {

        private Context mContext;
        private MaterialDialog mAuthenticatingDialog;

        public LogoutAsyncTask(Context context) {
            super();
            mContext = context.getApplicationContext();
        }

        /**
         * Null-checked because onPause can call this before onPreExecute has created the dialog.
         */
        public void dismiss() {
            if(mAuthenticatingDialog !=null) {
                mAuthenticatingDialog.dismiss();
            }
        }

        @Override
        public Void doInBackground(Void... params) {

            // logout
            PlayerFmApiImpl api = new PlayerFmApiImpl(mContext);
            api.logout();

            // delete data
            deleteAllPersonalData(mContext);

            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Shown before the background work begins; it is stored so both dismiss() and
            // onPostExecute can close it.
            mAuthenticatingDialog = DialogUtils.showIndeterminateProgressDialog(
                    ConnectionSettingsActivity.this,
                    getResources().getString(R.string.syncing_logout));
        }

        @Override
        public void onPostExecute(Void result) {

            Alog.addLogMessage(TAG, "logout sync source");

            if(mAuthenticatingDialog != null) {
                mAuthenticatingDialog.dismiss();
            }

            // restart the app
            ActiveTheme.reset();
            mContext.startActivity(MainActivity.newInstanceRestart(mContext));
        }

        /**
         * Services are stopped first, then dismissal flags and user data are cleared. The
         * initialized flag is set to false through apply(), which writes asynchronously, and
         * finally all episode downloads are cancelled.
         */
        private void deleteAllPersonalData(Context context) {

            // stop podcasts data and playback if any
            ServiceHelper.getInstance(context).stopServices();

            PrefUtils.resetDismissKeepSubscriptions(context);
            PrefUtils.resetDismissAllowDownloading(context);

            Settings.getInstance(context).deleteUserData();

            // Mark the app as not initialized
            SharedPreferences prefs = App.getSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("PREF_IS_INITIALIZED", false);
            editor.apply();

            // cancel all downloads
            DownloadEpisodesHelper downloadHelper = new DownloadEpisodesHelper(context);
            downloadHelper.cancelDownloads();
        }
    }
    //---------------------------------------------------------------------------------------------
    // endregion
}
