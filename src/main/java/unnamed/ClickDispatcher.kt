/*
 * Serves as one click listener for many screens. The constructor pairs a target object with a
 * kind, and onClick casts the target to the type that kind expects, then either forwards the click
 * to that type's handler or performs the action inline. Kinds 0 to 28 are listed, and any other
 * kind, negative included, is treated as a stats card. A mismatched kind and target therefore
 * throws a ClassCastException only when the view is clicked. The inline kinds handle a discount
 * purchase, dismissing a dialog held in a reference, a date picker, and several media player menu
 * actions.
 */
package unnamed

import android.view.View
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.R
import com.android.billingclient.api.ProductDetails
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.datepicker.MaterialDatePicker
import com.inmobi.media.Ao
import com.inmobi.media.Bo
import com.torverel.appbundles.internal.AppBundlesWebViewFragment
import com.smaato.sdk.ng.mraid.MRAIDView
import fm.player.analytics.FA
import fm.player.catalogue2.EpisodesSeriesTopicsListViewImpl
import fm.player.importing.ImportOpmlActivity
import fm.player.login.GoogleSignInActivity
import fm.player.login.LoginPromptDialogFragment
import fm.player.premium.BillingActivity
import fm.player.premium.PremiumPlanBaseFragment
import fm.player.premium.promo.PremiumDiscountSubscriptionsView
import fm.player.ui.customviews.StatsCardView
import fm.player.ui.customviews.ads.AdBannerContainerView
import fm.player.ui.fragments.DownloadsEpisodesFragment
import fm.player.ui.settings.experimental.CampaignPickerActivity
import fm.player.ui.settings.notifications.NotificationsSettingsActivity
import fm.player.ui.themes.icon.IconConfirmationDialog
import io.torverel.marketing.promo.ui.MarketingModalDialogFragment
import io.torverel.marketing.promo.ui.MarketingPromoDialogFragment
import kotlin.jvm.internal.Ref
import net.pubnative.lite.sdk.models.NativeAd

/** Routes a click to the handler selected by [kind], passing [target] along. */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Delegating branches pass the clicked view on. The inline branches mostly use only target,
     * and kind 26 reads the view's id.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> AdBannerContainerView.handleClick(target as AdBannerContainerView, view)
            1 -> Ao.a(target as Bo, view)
            2 -> AppBundlesWebViewFragment.e(target as AppBundlesWebViewFragment, view)
            3 -> BillingActivity.handleClick(target as BillingActivity, view)
            4 -> CampaignPickerActivity.Holder.handleClick(target as CampaignPickerActivity.Holder, view)
            5 -> DownloadsEpisodesFragment.onSortOrderButtonClick(target as DownloadsEpisodesFragment, view)
            6 -> EpisodesSeriesTopicsListViewImpl.handleImportClick(target as EpisodesSeriesTopicsListViewImpl, view)
            7 -> GoogleSignInActivity.handleClick(target as GoogleSignInActivity, view)
            8 -> IconConfirmationDialog.handleClick(target as IconConfirmationDialog, view)
            9 -> ImportOpmlActivity.handleClick(target as ImportOpmlActivity, view)
            10 -> {
                val productDetails = target as ProductDetails
                // The listener, if set, receives the product id before reset is called. With no
                // listener, only the reset and the analytics logging run.
                ItcDiscount.listener?.onPurchaseClicked(productDetails.getProductId())
                ItcDiscount.reset()
                FA.logEvent("ITC_discount_purchase_pressed", null)
            }
            // Nothing happens when the reference holds null.
            11 -> ((target as Ref.ObjectRef<*>).element as DismissibleDialog?)?.dismiss()
            12 -> LoginPromptDialogFragment.handleClick(target as LoginPromptDialogFragment, view)
            13 -> MRAIDView.c(target as MRAIDView, view)
            14 -> net.pubnative.lite.sdk.mraid.MRAIDView.p(target as net.pubnative.lite.sdk.mraid.MRAIDView, view)
            15 -> MarketingModalDialogFragment.h(target as MarketingModalDialogFragment, view)
            16 -> MarketingPromoDialogFragment.i(target as MarketingPromoDialogFragment, view)
            17 -> {
                val datePicker = target as MaterialDatePicker<*>
                val selector = datePicker.e()
                // setEnabled receives whether the selector's current selection is complete.
                datePicker.B.setEnabled(selector.isSelectionComplete())
                datePicker.z.toggle()
                // Flips o between 0 and 1: a value of 1 becomes 0, and any other value becomes 1.
                datePicker.o = if (datePicker.o == 1) 0 else 1
                datePicker.i(datePicker.z)
                datePicker.h()
            }
            18 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            19 -> (target as NativeAd).onNativeClick(view)
            20 -> (target as com.smaato.sdk.ng.models.NativeAd).onNativeClick(view)
            21 -> NotificationsSettingsActivity.handleClick(target as NotificationsSettingsActivity, view)
            22 -> {
                val playerView = target as PlayerControlView
                // Passes the negation of r0, so each click inverts the value that is passed.
                playerView.o(!playerView.r0)
            }
            23 -> {
                (target as SettingsPopup).run {
                    val player = playerView.q0
                    // Nothing happens when there is no player or when it does not report command
                    // 29 as available.
                    if (player != null && (player as PlayerImpl).isCommandAvailable(29)) {
                        val parameters = (playerView.q0 as PlayerImpl).getTrackSelectionParameters()
                        val activePlayer = playerView.q0
                        val builder = SelectorParametersBuilder(parameters as SelectorParameters)
                        // The builder starts from the player's current parameters, so only the
                        // changes made here differ from what the player already had.
                        builder.clearOverrides(1)
                        builder.setTrackTypeDisabled(1, false)
                        (activePlayer as PlayerImpl).setTrackSelectionParameters(builder.build())
                        // Index 1 of mainText is set to the automatic-selection label from the
                        // media3 resources before the popup is dismissed.
                        playerView.m.mainText[1] = playerView.getResources().getString(R.string.exo_track_selection_auto)
                        playerView.r.dismiss()
                    }
                }
            }
            24 -> (target as OptionHolder).apply {
                val rootPosition = bindingAdapterPosition
                // Positions 0 and 1 both call d, with different first arguments and the same
                // second argument. Any other position, including a negative one, only dismisses.
                if (rootPosition == 0) {
                    playerView.d(playerView.n, playerView.G)
                } else if (rootPosition == 1) {
                    playerView.d(playerView.p, playerView.G)
                } else {
                    playerView.r.dismiss()
                }
            }
            25 -> {
                (target as SettingsPopup).run {
                    val player = playerView.q0
                    if (player != null && (player as PlayerImpl).isCommandAvailable(29)) {
                        val parameters = (playerView.q0 as PlayerImpl).getTrackSelectionParameters()
                        val activePlayer = playerView.q0
                        val builder = SelectorParametersBuilder(parameters as SelectorParameters)
                        // Unlike kind 23, this branch resets all overrides, enables every track
                        // type and disables adaptive selection before applying the parameters.
                        builder.clearOverrides(3)
                        builder.resetOverrides()
                        builder.enableAllTrackTypes()
                        builder.disableAdaptiveSelection()
                        (activePlayer as PlayerImpl).setTrackSelectionParameters(builder.build())
                        playerView.r.dismiss()
                    }
                }
            }
            26 -> (target as FadeTarget).apply {
                // prepare runs on every click. The show or hide animator starts only for the two
                // overflow button ids, and clicks from other ids start neither.
                prepare()
                when (view.id) {
                    R.id.exo_overflow_show -> showAnimator.start()
                    R.id.exo_overflow_hide -> hideAnimator.start()
                }
            }
            27 -> PremiumDiscountSubscriptionsView.handleClick(target as PremiumDiscountSubscriptionsView, view)
            28 -> PremiumPlanBaseFragment.handleClick(target as PremiumPlanBaseFragment, view)
            else -> StatsCardView.handleClick(target as StatsCardView, view)
        }
    }
}
