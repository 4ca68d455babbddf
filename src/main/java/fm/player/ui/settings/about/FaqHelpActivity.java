/*
 * Shows the FAQ page in the WebActivity web view, with menu actions to expand or collapse all
 * answers, refresh the FAQ or report a problem. start builds the intent with a title and the
 * localised FAQ URL from HelpUtils. onCreate starts a DownloadFAQAsyncTask when the current
 * language isn't English but the URL is still the bundled asset page. isShowAll is the state
 * shared between the menu handlers and onPrepareOptionsMenu.
 */
package fm.player.ui.settings.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import fm.player.R;
import fm.player.common.LocaleHelper;
import fm.player.ui.WebActivity;

public class FaqHelpActivity extends WebActivity {

        /**
         * True after "show all" was chosen, false initially and after "hide all"; it decides which
         * of the two menu items is offered.
         */
        public boolean isShowAll;

        public static void start(Context context) {

                String titleText = context.getResources().getString(R.string.menu_help_faq);

                Intent intent = new Intent(context, FaqHelpActivity.class);
                intent.putExtra("titleText", titleText);
                String localisedUrl = fm.player.ui.settings.about.HelpUtils.getLocalisedFAQUrlForWebview(context);
                intent.putExtra("htmlFileUrl", localisedUrl);
                // NEW_TASK lets start be called with a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Try to download non-existing FAQ for current language
                if(!LocaleHelper.getLanguage().equals("en") &&
                        "file:///android_asset/docs/index.html".equals(fm.player.ui.settings.about.HelpUtils.getLocalisedFAQUrlForWebview(this))) {
                        new DownloadFAQAsyncTask(getApplicationContext(), webView).execute();
                }

        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.faq_help, menu);
                return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
                MenuItem showAllItem = menu.findItem(R.id.show_all_answers);
                MenuItem hideAllItem = menu.findItem(R.id.hide_all_answers);

                // Exactly one of the two items is visible: with isShowAll false only "show all"
                // appears, with it true only "hide all".
                showAllItem.setVisible(!isShowAll);
                hideAllItem.setVisible(!showAllItem.isVisible());

                return super.onPrepareOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                        case R.id.show_all_answers:
                                // The javascript: URL calls the page's own showAll function inside
                                // the loaded document, then the flag flips the menu items.
                                webView.loadUrl("javascript:showAll()");
                                isShowAll = true;
                                return true;

                        case R.id.hide_all_answers:
                                webView.loadUrl("javascript:hideAll()");
                                isShowAll = false;
                                return true;

                        case R.id.update_faq:
                                // A manual refresh starts the download for any language, unlike
                                // the language check in onCreate.
                                new DownloadFAQAsyncTask(getApplicationContext(), webView).execute();
                                return true;

                        case R.id.report_problem:
                                startActivity(ReportProblemActivity.newIntent(this));
                                return true;

                        default:
                                return super.onOptionsItemSelected(item);
                }
        }

        @Override
        public void onPause() {
                super.onPause();
        }
}
