/*
 * Reacts to the result of downloading a content-info icon. Both callbacks first make the same
 * static call on the view with false. A delivered bitmap is set on the view's image, while a
 * failure or a null bitmap falls back to a default icon URL and then a privacy click URL. The two
 * flags set at construction can stop that fallback early.
 */
package unnamed;

import android.graphics.Bitmap;

import com.smaato.sdk.ng.utils.NGSDKBitmapDownloader;
import com.smaato.sdk.ng.views.NGSDKAPIContentInfoView;

public final class IconDownloadListener implements NGSDKBitmapDownloader.DownloadListener {
    public final NGSDKAPIContentInfoView view;
    /**
     * When true, neither the fallback icon nor the click URL is set, because the return comes
     * before both.
     */
    public final boolean hideDefaultIcon;
    /**
     * Only consulted once the fallback icon has been set; it then skips the click URL.
     */
    public final boolean hidePrivacyLink;

    public IconDownloadListener(NGSDKAPIContentInfoView contentInfoView, boolean hideDefaultIcon, boolean hidePrivacyLink) {
        this.view = contentInfoView;
        this.hideDefaultIcon = hideDefaultIcon;
        this.hidePrivacyLink = hidePrivacyLink;
    }

    @Override // com.smaato.sdk.ng.utils.NGSDKBitmapDownloader.DownloadListener
    public final void onDownloadFailed(String str, Exception exc) {
        NGSDKAPIContentInfoView contentInfoView = this.view;
        NGSDKAPIContentInfoView.a(contentInfoView, false);
        // Returning here also skips the click URL, since that step is nested after the icon
        // fallback.
        if (this.hideDefaultIcon) {
            return;
        }
        contentInfoView.setIconUrl("https://cdn.verve.com/logos/verve_contentinfo_new.png", true);
        if (this.hidePrivacyLink) {
            return;
        }
        contentInfoView.setIconClickUrl("https://www.smaato.com/privacy/");
    }

    @Override // com.smaato.sdk.ng.utils.NGSDKBitmapDownloader.DownloadListener
    public final void onDownloadFinish(String str, Bitmap bitmap) {
        NGSDKAPIContentInfoView contentInfoView = this.view;
        NGSDKAPIContentInfoView.a(contentInfoView, false);
        // A finished download with a null bitmap is handled the same way as a failed one.
        if (bitmap != null) {
            NGSDKAPIContentInfoView.a(contentInfoView).setImageBitmap(bitmap);
            return;
        }
        if (this.hideDefaultIcon) {
            return;
        }
        contentInfoView.setIconUrl("https://cdn.verve.com/logos/verve_contentinfo_new.png", true);
        // As in the failure path, the click URL is only set when the fallback icon was also set.
        if (this.hidePrivacyLink) {
            return;
        }
        contentInfoView.setIconClickUrl("https://www.smaato.com/privacy/");
    }
}
