/*
 * The types R8 merged into ClickDispatcher that nothing in the build constructs, moved here
 * verbatim: they need ad SDK internals (inmobi, smaato, pubnative, applovin), material's date
 * picker and end icon internals, or helpers of app screens of another version (the screens here
 * wire their own click listeners). Not in the build.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.android.billingclient.api.ProductDetails;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.inmobi.media.Ao;
import com.inmobi.media.Bo;
import com.torverel.appbundles.internal.AppBundlesWebViewFragment;
import com.smaato.sdk.ng.mraid.MRAIDView;

import fm.player.analytics.FA;
import fm.player.catalogue2.EpisodesListViewImpl;
import fm.player.catalogue2.EpisodesSeriesTopicsListViewImpl;
import fm.player.importing.ImportFoundSeriesFragment;
import fm.player.importing.ImportNotFoundSeriesFragment;
import fm.player.importing.ImportOpmlOtherAppItem;
import fm.player.login.ForgotPasswordDialogFragment;
import fm.player.login.GoogleSignInActivity;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.fragments.DownloadsEpisodesFragment;
import fm.player.ui.fragments.dialog.EpisodeQueuedDialogFragment;
import fm.player.ui.fragments.dialog.EpisodeStreamStatusDialogFragment;
import fm.player.ui.settings.CategoryFilterDialogFragment;
import fm.player.ui.settings.downloads.DownloadLimitsSettingsActivity;
import fm.player.ui.settings.downloads.GlobalDownloadLimitsConfirmationDialogFragment;
import fm.player.ui.settings.experimental.CampaignPickerActivity;
import fm.player.ui.themes.icon.IconConfirmationDialog;

import io.torverel.marketing.promo.ui.MarketingModalDialogFragment;
import io.torverel.marketing.promo.ui.MarketingPromoDialogFragment;

import net.pubnative.lite.sdk.models.NativeAd;

public final class ClickDispatcherLibs implements View.OnClickListener {

    /**
     * Selects the switch branch. Values 0 to 28 have their own case, and every other value falls
     * to the default branch.
     */
    public final int type;
    /**
     * Receiver for the chosen branch. Its runtime class must match what that branch casts to, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcherLibs(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                Ao.a((Bo) target, view);
                break;
            case 1:
                AppBundlesWebViewFragment.onCloseClicked((AppBundlesWebViewFragment) target, view);
                break;
            case 4: {
                ClearTextHelper helper = (ClearTextHelper) target;
                EditText editText = helper.editText;
                // With no edit field attached nothing happens, not even refresh. A field whose
                // text is null skips the clear but still gets refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    helper.refresh();
                }
                break;
            }
            case 5:
                DownloadLimitsSettingsActivity.onViewClicked((DownloadLimitsSettingsActivity) target, view);
                break;
            case 6:
                DownloadsEpisodesFragment.onViewClicked((DownloadsEpisodesFragment) target, view);
                break;
            // The only branch that does not pass the clicked view on.
            case 7:
                ((ClickHandler) target).handleClick();
                break;
            case 8:
                EpisodeItemView.onLikeButtonContainerClick((EpisodeItemView) target, view);
                break;
            case 9:
                EpisodeQueuedDialogFragment.onDownloadNowClick((EpisodeQueuedDialogFragment) target, view);
                break;
            case 10:
                EpisodeStreamStatusDialogFragment.onDownloadNowClicked((EpisodeStreamStatusDialogFragment) target, view);
                break;
            case 12:
                EpisodesSeriesTopicsListViewImpl.onViewClicked((EpisodesSeriesTopicsListViewImpl) target, view);
                break;
            case 13:
                ForgotPasswordDialogFragment.onActionButtonClick((ForgotPasswordDialogFragment) target, view);
                break;
            case 14:
                GlobalDownloadLimitsConfirmationDialogFragment.onDoNotShowAgainClick((GlobalDownloadLimitsConfirmationDialogFragment) target, view);
                break;
            case 15:
                GoogleSignInActivity.onSignInButtonClicked((GoogleSignInActivity) target, view);
                break;
            case 17:
                ImportFoundSeriesFragment.onViewClicked((ImportFoundSeriesFragment) target, view);
                break;
            case 18:
                ImportNotFoundSeriesFragment.onAddToServerClick((ImportNotFoundSeriesFragment) target, view);
                break;
            case 19:
                ImportOpmlOtherAppItem.onRootClick((ImportOpmlOtherAppItem) target, view);
                break;
            case 21: {
                // The holder's dialog is cast to SimpleDialog. A null dialog leaves nothing to
                // dismiss.
                BaseDialog dialog = (SimpleDialog) ((DialogHolder) target).dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            case 22:
                MRAIDView.c((MRAIDView) target, view);
                break;
            case 23:
                net.pubnative.lite.sdk.mraid.MRAIDView.p((net.pubnative.lite.sdk.mraid.MRAIDView) target, view);
                break;
            case 24:
                MarketingModalDialogFragment.onCloseButtonClicked((MarketingModalDialogFragment) target, view);
                break;
            case 25:
                MarketingPromoDialogFragment.onRestoreButtonClick((MarketingPromoDialogFragment) target, view);
                break;
            case 26:
                MaterialDatePicker picker = (MaterialDatePicker) target;
                picker.B.setEnabled(picker.l().N());
                picker.z.toggle();
                // Flips o between 0 and 1. The content description below is picked from the new
                // value: 1 chooses the calendar-input string and 0 the text-input string.
                picker.o = picker.o == 1 ? 0 : 1;
                View toggleView = picker.z;
                String description = picker.o == 1 ? toggleView.getContext().getString(R.string.mtrl_picker_toggle_to_calendar_input_mode) : toggleView.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode);
                picker.z.setContentDescription(description);
                // Called last, after o and the content description already hold their new values.
                picker.o();
                break;
            case 27:
                MaxNativeAdView.b((MaxNativeAd) target, view);
                break;
            case 28:
                ((NativeAd) target).onNativeClick(view);
                break;
            // Catch-all for any type outside 0 to 28, negatives included, which treats the target
            // as the smaato NativeAd.
            default:
                ((com.smaato.sdk.ng.models.NativeAd) target).onNativeClick(view);
                break;
        }
    }
}