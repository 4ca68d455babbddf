/*
 * Chrome client for an MRAID web view that logs browser callbacks and settles every JavaScript
 * dialog itself, so no dialog is shown to the user.
 */
package unnamed;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.smaato.sdk.ng.mraid.internal.MRAIDLog;

public final class MraidChromeClient extends WebChromeClient {

    @Override
    public final void onCloseWindow(WebView webView) {
        MRAIDLog.d("hz-m MRAIDView ChromeClient - onCloseWindow");
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks console messages as handled, so they are not passed on to the
        // default logging.
        return true;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        MRAIDLog.d("hz-m MRAIDView WebViewClient - onExceededDatabaseQuota");
        // Passes back the current quota unchanged, so the database is not granted more space.
        quotaUpdater.updateQuota(quota);
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        MRAIDLog.d("JS alert", message);
        // Alerts, confirms and prompts are cancelled and reported handled, which the page sees as
        // dismissal: confirm yields false and prompt null.
        jsResult.cancel();
        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        MRAIDLog.d("hz-m MRAIDView ChromeClient - onJsBeforeUnload");
        // Before-unload is always confirmed, so the page can never block navigating away.
        jsResult.confirm();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        MRAIDLog.d("JS confirm", message);
        jsResult.cancel();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        MRAIDLog.d("JS prompt", message);
        jsPromptResult.cancel();
        return true;
    }

    @Override
    public final boolean onJsTimeout() {
        MRAIDLog.d("hz-m MRAIDView WebViewClient - onJsTimeout");
        // Returning true asks the WebView to stop the long-running script.
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        // Neither grant nor deny is called, so the request is left unanswered.
        MRAIDLog.d("hz-m MRAIDView WebViewClient - onPermissionRequest");
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        StringBuilder sb = new StringBuilder();
        sb.append("hz-m MRAIDView ChromeClient - onProgressChanged ");
        sb.append(newProgress);
        MRAIDLog.d(sb.toString());
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        // The callback is not invoked, so no custom view is shown.
        MRAIDLog.d("hz-m MRAIDView ChromeClient - showCustomView");
    }
}
