/*
 * Click handler for the two buttons of a rating prompt, chosen by action code. Action 0 asks
 * NavigationUtils' review wrapper to rate the app, dismisses the prompt, logs a rate event, then
 * records in the private "data" preferences that rate was tapped and the current time. Any other
 * action dismisses the prompt and logs a not-now event. Both paths need NavigationUtils' wrappers
 * set beforehand, or they throw UninitializedPropertyAccessException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import fm.player.analytics.FA;

import kotlin.UninitializedPropertyAccessException;

import io.torverel.app.review.ui.BasicFiveStarsRatingPrompt;

public final class RatingPromptClickListener implements View.OnClickListener {
    public final int action;
    public final BasicFiveStarsRatingPrompt prompt;

    public RatingPromptClickListener(BasicFiveStarsRatingPrompt basicFiveStarsRatingPrompt, int action) {
        this.action = action;
        this.prompt = basicFiveStarsRatingPrompt;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        BasicFiveStarsRatingPrompt prompt = this.prompt;
        switch (action) {
            case 0:
                // With no context, the rate request and dismissal are skipped, but the analytics
                // check and event below still run.
                Context context = prompt.getContext();
                if (context != null) {
                    // Throws when AppReviewHelper never initialised the review wrapper, before the
                    // rating screen opens.
                    if (NavigationUtils.appReviewWrapper == null) {
                        throw new UninitializedPropertyAccessException("lateinit property appReviewWrapper has not been initialized");
                    }
                    NavigationUtils.appReviewWrapper.rateApp(context);
                    prompt.dismissAllowingStateLoss();
                }
                // Checked even when the context was null, so a missing analyticsWrapper throws
                // here before the event and before both preference writes.
                if (NavigationUtils.analyticsWrapper == null) {
                    throw new UninitializedPropertyAccessException("lateinit property analyticsWrapper has not been initialized");
                }
                FA.logEvent("pre_prompt_rate_clicked", null);
                Context context2 = prompt.getContext();
                if (context2 != null) {
                    // apply writes in the background; each value is written through its own editor
                    // on the same "data" file.
                    SharedPreferences sharedPreferences = context2.getSharedPreferences("data", Context.MODE_PRIVATE);
                    sharedPreferences.getClass();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("hasTappedRate", true);
                    editor.apply();
                    // The context is fetched again, so the timestamp is skipped if the prompt lost
                    // its context after the first write.
                    Context context3 = prompt.getContext();
                    if (context3 != null) {
                        // Wall-clock milliseconds since the epoch, stored under
                        // lastReviewRequestDate.
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences sharedPreferences2 = context3.getSharedPreferences("data", Context.MODE_PRIVATE);
                        sharedPreferences2.getClass();
                        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                        editor2.putLong("lastReviewRequestDate", currentTimeMillis);
                        editor2.apply();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Dismissal comes first, so the prompt closes even if the analyticsWrapper check
                // below throws.
                prompt.dismissAllowingStateLoss();
                if (NavigationUtils.analyticsWrapper == null) {
                    throw new UninitializedPropertyAccessException("lateinit property analyticsWrapper has not been initialized");
                }
                FA.logEvent("pre_prompt_not_now_clicked", null);
                return;
        }
    }
}
