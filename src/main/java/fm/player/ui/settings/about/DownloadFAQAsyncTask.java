/*
 * Fetches the FAQ off the main thread and loads the resulting URL into a WebView that is held only
 * weakly. doInBackground checks that a network operation may run, then asks PlayerFmApiImpl for
 * the FAQ, and onPostExecute passes any non-null result to loadToWebView.
 */
package fm.player.ui.settings.about;

import android.content.Context;
import android.webkit.WebView;

import fm.player.data.api.PlayerFmApiImpl;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.ParallelAsyncTask;

import java.lang.ref.WeakReference;

public class DownloadFAQAsyncTask extends ParallelAsyncTask<String, Void, String> {

    public static final String TAG = "DownloadFAQAsyncTask";

    public Context mContext;
    public WeakReference<WebView> mWebViewWeakReference;

    public DownloadFAQAsyncTask(Context context, WebView webView) {
        // The application context is kept instead of the caller's, so a running task does not hold
        // on to an activity.
        mContext = context.getApplicationContext();
        mWebViewWeakReference = new WeakReference<>(webView);
    }

    private void loadToWebView(String url) {
        // The WebView may already have been collected if its screen went away, so a null referent
        // is skipped.
        if(mWebViewWeakReference != null && mWebViewWeakReference.get() != null) {
            mWebViewWeakReference.get().loadUrl(url);
        }
    }

    @Override
    public String doInBackground(String... params) {
        // Get FAQ
        if(DeviceAndNetworkUtils.canRunNetworkOperation(mContext, false)) {
            PlayerFmApiImpl apiImpl = new PlayerFmApiImpl(mContext);
            return apiImpl.downloadFAQ(true);
        }

        // Returning null when no network operation may run makes onPostExecute do nothing.
        return null;
    }

    @Override
    public void onPostExecute(String url) {
        if(url != null) {
            loadToWebView(url);
        }
    }
}
