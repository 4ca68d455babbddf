/*
 * A WebChromeClient whose overrides each switch on the mode fixed at construction. Mode 0 confirms
 * JavaScript alert, confirm, prompt and before-unload dialogs without showing them. Mode 1
 * supplies a 1x1 video poster and sends new-window requests to an external URL opener. Every other
 * mode and callback combination falls through to the stock WebChromeClient behaviour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class SwitchingWebChromeClient extends WebChromeClient {
    public final int mode;

    public SwitchingWebChromeClient(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        switch (mode) {
            case 1:
                // A new ARGB_8888 bitmap has all pixels transparent, so this 1x1 poster shows
                // nothing where a poster image would appear.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            default:
                return super.getDefaultVideoPoster();
        }
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        switch (mode) {
            case 1:
                // The link to open is taken from the hit-test result, not from the message; with
                // no extra there is nothing to open.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                String extra = hitTestResult.getExtra();
                if (extra != null) {
                    // For an image inside a link, extra is the image source; requestFocusNodeHref
                    // fills the message data with the anchor's url, which replaces it when
                    // present.
                    if (hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        Handler handler = webView.getHandler();
                        Message obtainMessage = handler.obtainMessage();
                        webView.requestFocusNodeHref(obtainMessage);
                        String string = obtainMessage.getData().getString("url");
                        if (string != null) {
                            extra = string;
                        }
                    }
                    Context context = webView.getContext();
                    if (context != null) {
                        InsetsControllerImpl.openUrl(context, extra, false);
                    }
                }
                // False tells WebView no new window was created, so resultMsg is never sent and
                // the page stays in this view.
                return false;
            default:
                return super.onCreateWindow(webView, z, z2, message);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        switch (mode) {
            case 0:
                // confirm() settles the dialog as accepted and true tells WebView the client
                // handled it, so no dialog is shown.
                jsResult.confirm();
                return true;
            default:
                return super.onJsAlert(webView, str, str2, jsResult);
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        switch (mode) {
            case 0:
                // Confirming lets the page unload without asking the user.
                jsResult.confirm();
                return true;
            default:
                return super.onJsBeforeUnload(webView, str, str2, jsResult);
        }
    }

    @Override
    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        switch (mode) {
            case 0:
                jsResult.confirm();
                return true;
            default:
                return super.onJsConfirm(webView, str, str2, jsResult);
        }
    }

    @Override
    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        switch (mode) {
            case 0:
                // The prompt is settled as accepted and WebView shows no prompt dialog.
                jsPromptResult.confirm();
                return true;
            default:
                return super.onJsPrompt(webView, str, str2, str3, jsPromptResult);
        }
    }
}
