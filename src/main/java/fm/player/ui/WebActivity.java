/*
 * Shows a web page or a bundled HTML file (FAQ, changelog, terms, licences, links that no custom
 * tab can open) in a web view, titled with the text the intent carries. startWeb builds and starts
 * the intent; FaqHelpActivity extends this screen and drives the web view through webView.
 */
package fm.player.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import fm.player.R;
import fm.player.databinding.WebBinding;

public class WebActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "titleText";
    public static final String EXTRA_URL = "htmlFileUrl";
    /** With it set, a link tapped in the page opens in the browser instead of in this screen. */
    public static final String EXTRA_OPEN_LINKS_IN_BROWSER = "openLinksInBrowser";

    protected WebView webView;
    private ProgressBar mProgressBar;

    public static void startWeb(Context context, String url, String title) {
        startWeb(context, url, title, false);
    }

    public static void startWeb(Context context, String url, String title, boolean openLinksInBrowser) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_OPEN_LINKS_IN_BROWSER, openLinksInBrowser);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        WebBinding binding = WebBinding.bind(getContentRoot());
        webView = binding.webViewHtml;
        mProgressBar = binding.progressBar;

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            if (mActionBar != null) {
                mActionBar.setTitle(title);
            }
        }

        final boolean openLinksInBrowser = getIntent().getBooleanExtra(EXTRA_OPEN_LINKS_IN_BROWSER, false);
        // The FAQ page expands and collapses its answers with its own scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (openLinksInBrowser && url != null && url.startsWith("http")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return false;
                    }
                }
                return false;
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
