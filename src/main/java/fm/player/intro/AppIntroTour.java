/*
 * Runs the four-slide intro tour shown before the main screen. An A/B experiment picks between two
 * slide sets and layouts, and each callback repeats that check to show or hide the experiment's
 * own next and skip buttons. Slide index 3 is the last one: reaching it marks the intro passed,
 * locks swiping and disables the progress button, and a later launch jumps straight back to it.
 * Skipping asks a service to create a tourist user and waits for the result over EventBus, which
 * is registered only between onResume and onPause, before opening MainActivity.
 */
package fm.player.intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.paolorotolo.appintro.AppIntro;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.ABTesting;
import fm.player.analytics.FA;
import fm.player.common.LocaleHelper;
import fm.player.eventsbus.Events;
import fm.player.onboarding.OnboardingFragment;
import fm.player.onboarding.generated.OnboardingChannelsGenerated;
import fm.player.ui.MainActivity;
import fm.player.ui.utils.DialogUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.NotificationsUtils;
import fm.player.utils.PrefUtils;
import fm.player.utils.ServiceHelper;

import java.util.ArrayList;

public class AppIntroTour extends AppIntro {

    private static final String TAG = AppIntroTour.class.getSimpleName();

    private MaterialDialog mSkipDialog;

    /**
     * The dragon layout must provide the dragon_get_started, dragon_show_me_more and dragon_skip
     * views that onCreate and the page callbacks look up.
     */
    @Override
    protected int getLayoutId() {
        if (ABTesting.experimentAppIntroDragon(this)) {
            return R.layout.app_intro_layout_dragon;
        }

        return super.getLayoutId();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity together with the activities below it in the task
        // that share its affinity, so going back from the tour leaves those screens as well.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NotificationsUtils.schedulePodcastOfTheDayNotification(this);

        // Slide order matters: the onboarding fragment must stay fourth, because index 3 is
        // hard-coded as the last slide throughout this class.
        if (ABTesting.experimentAppIntroDragon(this)) {
            addSlide(StepDragon.newInstance1(false));
            addSlide(StepDragon.newInstance2(false));
            addSlide(StepDragon.newInstance3(false));
            addSlide(OnboardingFragment.newInstance());

            findViewById(R.id.dragon_get_started).setVisibility(View.GONE);
            findViewById(R.id.dragon_get_started).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FA.introTourGetStarted(getBaseContext());
                    PrefUtils.setPassedAppintro(getBaseContext());

                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);

                    finish();
                }
            });

            findViewById(R.id.dragon_show_me_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
            });

            findViewById(R.id.dragon_skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FA.introTourSkip(getApplicationContext(), pager.getCurrentItem());
                    skip();
                }
            });

        } else {

            addSlide(Step1.newInstance());
            addSlide(Step2.newInstance());
            addSlide(Step3.newInstance());
            addSlide(OnboardingFragment.newInstance());

            // Hide skip button
            showSkipButton(false);
            if (skipButton instanceof TextView) {
                ((TextView) skipButton).setText(R.string.intro_tour_skip);
            }
        }

        setColors();

        // 0 is a fully transparent colour int, so the separator is hidden.
        setSeparatorColor(0);

        // Posted rather than run inline, so the page switch happens after onCreate returns. A user
        // who already reached the last slide is returned to index 3 without animation, and
        // everyone else starts at 0.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (PrefUtils.isPassedAppintro(getApplicationContext())) {
                    pager.setCurrentItem(3, false);
                } else {
                    pager.setCurrentItem(0, false);
                }
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Alog.v(TAG, "onPageScrolled: position: " + position + " position offset: " + positionOffset + " positionOffsetPixels: " + positionOffsetPixels);
                // Buttons stay enabled on slides 0 and 1, and on slide 2 only until the drag
                // toward slide 3 passes 3 pixels. For example, position 2 with an offset of 1 px
                // keeps them, while position 2 with 40 px, or any position 3, hides them and makes
                // the indicator transparent.
                if (position <= 2 && (position != 2 || positionOffsetPixels <= 3)) {
                    setProgressButtonEnabled(true);
                    setColors();

                    // Show next page and skip button.
                    if (ABTesting.experimentAppIntroDragon(getApplicationContext())) {
                        findViewById(R.id.dragon_show_me_more).setVisibility(View.VISIBLE);
                        findViewById(R.id.dragon_skip).setVisibility(View.VISIBLE);
                    }

                } else {
                    setProgressButtonEnabled(false);
                    setIndicatorColor(Color.TRANSPARENT, Color.TRANSPARENT);

                    // Hide next page and skip button.
                    if (ABTesting.experimentAppIntroDragon(getApplicationContext())) {
                        findViewById(R.id.dragon_show_me_more).setVisibility(View.GONE);
                        findViewById(R.id.dragon_skip).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // nothing here
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing here
            }
        });
    }

    /**
     * The unselected indicator and the skip button reuse the selected blue with partial alpha.
     */
    private void setColors() {
        if (ABTesting.experimentAppIntroDragon(this)) {
            setIndicatorColor(Color.parseColor("#2282ce"), Color.parseColor("#aa2282ce"));
            setColorSkipButton(Color.parseColor("#aa2282ce"));
        } else {
            setIndicatorColor(Color.WHITE, Color.LTGRAY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the UI count and the EventBus registration stay balanced;
        // TouristUserCreationEvent is delivered only while the activity is resumed.
        App.increaseUiCount();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        App.decreaseUiCount();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);

        if (ABTesting.experimentAppIntroDragon(this)) {
            findViewById(R.id.dragon_show_me_more).setVisibility(position == 3 ? View.GONE : View.VISIBLE);
            if (position == 3) {
                findViewById(R.id.dragon_skip).setVisibility(View.GONE);
            } else {
                findViewById(R.id.dragon_skip).setVisibility(View.VISIBLE);
            }
        }

        // Disable progress/next button if we are on last slide
        setProgressButtonEnabled(position != 3);

        // Change swipe lock when we reach last slide
        setSwipeLock(position == 3 ? true : false);

        // Set that we passed this step when reached last slide
        if (position == 3) {
            // Persisting the passed flag here is what lets onCreate reopen the tour at slide 3 on
            // a later launch.
            PrefUtils.setPassedAppintro(this);
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        FA.introTourSkip(getApplicationContext(), pager.getCurrentItem());
        skip();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
    }

    /**
     * Without a network, only a toast is shown and the tour stays open. When online, the tourist
     * language is the current locale language if the generated onboarding list contains it,
     * otherwise "en". The progress dialog kept in mSkipDialog stays up until onEventMainThread
     * handles the creation event.
     */
    private void skip() {

        if (DeviceAndNetworkUtils.isOnline(this)) {
            String lang = LocaleHelper.getLanguage();
            String defaultLang = OnboardingChannelsGenerated.LANGUAGES.contains(lang) ? lang : "en";
            mSkipDialog = DialogUtils.showIndeterminateProgressDialog(this, getResources().getString(R.string.loading));
            // The tourist is created with an empty list, and the outcome arrives asynchronously as
            // a TouristUserCreationEvent.
            ServiceHelper.getInstance(this).createTourist(new ArrayList<>(), defaultLang);
        } else {
            Toast.makeText(this, R.string.alert_no_network_connection, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(Events.TouristUserCreationEvent event) {
        // Events that arrive once the pager is on the last slide are ignored here, including
        // dismissing the dialog. Below that slide, success marks the intro passed and opens
        // MainActivity, while failure leaves the user on the tour with an error toast.
        if (pager.getCurrentItem() < 3) {
            DialogUtils.dismiss(mSkipDialog);
            if (event.created) {
                PrefUtils.setPassedAppintro(this);
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(this, getResources().getString(R.string.onboarding_tourist_error), Toast.LENGTH_LONG).show();
            }
        }
    }
}
