/*
 * Shows the about settings screen. onCreate inflates the layout, has ButterKnife fill the view
 * fields and then lets afterViews fill in the review label, the about text with the current year,
 * and the version line. The remaining methods are click handlers reached through the generated
 * binder. They open the store listing, help, sharing, the changelog, the legal dialog, the beta
 * community or the problem report screen.
 */
package fm.player.ui.settings.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fm.player.R;
import fm.player.ui.WebActivity;
import fm.player.ui.fragments.dialog.LegalAndPrivacyDialogFragment;
import fm.player.ui.settings.SettingsBaseActivity;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.Phrase;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;
import fm.player.utils.VersionUtils;

import java.util.Calendar;

public class AboutSettingsActivity extends SettingsBaseActivity {

    private static final String TAG = AboutSettingsActivity.class.getSimpleName();

    @Bind(R.id.about_content)                   TextView        mAbout;
    @Bind(R.id.review)                          TextView        mReview;
    @Bind(R.id.about_version)                   TextView        mVersion;

    public AboutSettingsActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about);
        // bind must follow setContentView, which creates the views, and must come before
        // afterViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        afterViews();
    }


    protected void afterViews() {

        // The settings_review string goes to StringUtils together with the "[token-red]" marker
        // and two spans, a red foreground colour and bold, and the returned CharSequence is shown
        // as is.
        CharSequence review = StringUtils.setSpanBetweenTokens(getString(R.string.settings_review), "[token-red]",
                new ForegroundColorSpan(getResources().getColor(R.color.default_red)), new StyleSpan(Typeface.BOLD));
        mReview.setText(review);

        // The current_year placeholder in the template is replaced with the calendar year before
        // the result is parsed as HTML.
        mAbout.setText(Html.fromHtml(Phrase.from(this, R.string.settings_about_content)
                .put("current_year", Calendar.getInstance().get(Calendar.YEAR))
                .format().toString()));
        // Without LinkMovementMethod the links produced by Html.fromHtml would render but not
        // respond to taps.
        mAbout.setMovementMethod(LinkMovementMethod.getInstance());

        // The version template gets the installed version name, and getLocale's result is appended
        // after formatting.
        mVersion.setText(Phrase.from(this, R.string.settings_about_version)
                .put("version_number", DeviceAndNetworkUtils.getVersionName(this)).format() + getLocale());

    }

    private String getLocale() {
        return "";
    }

    @Override
    public void loadSettings() {

    }

    @OnClick(R.id.review)
    void openReview() {
        // The market: URI opens the listing in an installed store app. When no activity handles
        // it, the ActivityNotFoundException branch opens the store's web page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fm.player")));
        } catch (android.content.ActivityNotFoundException anfe) {
            Alog.v("AskRate", "No Play Store installed on device");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fm.player")));
        }
    }

    @OnClick(R.id.help_faq)
    void help() {
        FaqHelpActivity.start(this);
    }

    @OnClick(R.id.share_app)
    void shareApp() {
        ShareUtils.shareApp(this);
    }

    @OnClick(R.id.version_history)
    void versionHistory() {
        String title = getResources().getString(R.string.settings_about_version_history);
        WebActivity.startWeb(this, VersionUtils.getChanelogFileUrl(), title);
    }

    @OnClick(R.id.legal_and_privacy)
    void legalAndPrivacy() {
        LegalAndPrivacyDialogFragment fragment = new LegalAndPrivacyDialogFragment();
        fragment.show(getSupportFragmentManager(), "LegalAndPrivacyDialogFragment");
    }

    @OnClick(R.id.beta_access)
    void betaAccess() {
        // If no activity can open the community link, the failure is only logged and the tap has
        // no effect.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/communities/000000000000000000000"));
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Alog.e(TAG, "No activity found which can open beta community", exception);

        }

    }

    @OnClick(R.id.report_problem)
    void reportProblem() {
        startActivity(ReportProblemActivity.newIntent(this));
    }

}
