/*
 * Decides whether a tourist user should see the login prompt and shows it at most once at a time.
 * canAsk applies its checks in order: online, logged in as tourist, then, unless the screen has a
 * TV show header, a cap of eight showings and a gap of over four days since the last one, and
 * finally the user id bucket. prompt shows the dialog under the tag login_prompt only when canAsk
 * passes and none is already present, then records the time and count and logs the analytics
 * event.
 */
package fm.player.login;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import fm.player.analytics.FA;
import fm.player.data.io.models.Series;
import fm.player.data.settings.Settings;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NumberUtils;
import fm.player.utils.PrefUtils;

public class LoginPrompt {

    /**
     * 1000*60*60*24*4 = 345,600,000 ms, which still fits in an int.
     */
    private static final int FOUR_DAYS_MILLI_SECONDS = 1000 * 60 * 60 * 24 * 4;
    private static final int MAX_TIMES_SHOW_LOGIN_PROMPT = 8;

    private FragmentActivity mActivity;

    public LoginPrompt(FragmentActivity activity) {
        mActivity = activity;
    }

    public static boolean canAsk(Context context, boolean hasTvShowHeader) {

        if (!DeviceAndNetworkUtils.isOnline(context)) {
            return false;
        }

        // display only to tourists
        boolean isLoggedAsTourist = Settings.getInstance(context).isLoggedInAsTourist();
        if (!isLoggedAsTourist) {
            return false;
        }

        // count and time limits apply only when screen has no TV show header
        if (!hasTvShowHeader) {
            // show max 8 times
            if (!(PrefUtils.getLoginPromptCount(context) < MAX_TIMES_SHOW_LOGIN_PROMPT)) {
                return false;
            }

            // every 4 days
            if (!((System.currentTimeMillis() - PrefUtils.getLoginPromptLastTime(context)) > FOUR_DAYS_MILLI_SECONDS)) {
                return false;
            }
        }

        // type split by user id
        boolean isUserType1 = isUserType1(context);
        boolean isUserType2 = isUserType2(context);
        boolean isUserType3 = isUserType3(context);


        // The three buckets cover remainders 0, 1 and 2, so any non-negative id passes; a negative
        // parsed id gives -1 or -2 in Java and fails all three.
        if (!(isUserType1
                || isUserType2
                || isUserType3)) {
            return false;
        }

        return true;
    }


    // 33%
    public static boolean isUserType1(Context context) {
        // Example: user id 7 gives 7 % 3 = 1, so it is type 2, not type 1.
        return (NumberUtils.parseInt(Settings.getInstance(context).getUserId()) % 3) == 0;
    }

    // 33%
    public static boolean isUserType2(Context context) {
        return (NumberUtils.parseInt(Settings.getInstance(context).getUserId()) % 3) == 1;
    }

    // 33%
    public static boolean isUserType3(Context context) {
        return (NumberUtils.parseInt(Settings.getInstance(context).getUserId()) % 3) == 2;
    }

    public void prompt(boolean hasTvShowHeader, Series subscribeTo) {
        if (canAsk(mActivity, hasTvShowHeader) && mActivity.getSupportFragmentManager().findFragmentByTag("login_prompt") == null) {

            DialogFragmentUtils.showDialog(LoginPromptDialogFragment.newInstance( hasTvShowHeader, subscribeTo), "login_prompt", mActivity);

            PrefUtils.setLoginPromptLastTime(mActivity, System.currentTimeMillis());
            PrefUtils.increaseLoginPromptCount(mActivity);

            FA.onboardingLoginPrompt(mActivity);

        }

    }
    public void prompt(boolean hasTvShowHeader) {
        prompt(hasTvShowHeader, null);
    }



}
