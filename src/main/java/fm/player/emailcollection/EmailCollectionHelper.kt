/*
 * Decides when to show the email collection dialog and builds the config it is shown with.
 * initialize must run first: it starts the manager core and installs a logging listener, and later
 * calls read the manager's context and state. Both maybeShow methods pass a chain of early returns
 * (feature and remote flags, membership, the stored submitted flag, the manager's shown record,
 * whether the activity is still alive). They then register a listener that removes itself on
 * close, build a config through getEmailCollectionConfig and hand a dialog fragment to
 * EmailCollectionDisplayer. A submitted address goes to uploadCollectedEmail, and
 * setEmailSubmitted writes the flag that both show paths read.
 */
package fm.player.emailcollection

import android.content.Context
import android.graphics.Color
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.torverel.ivorysdk.core.Ivory_Java

import io.torverel.email.collection.EmailCollectionListener
import io.torverel.email.collection.EmailCollectionManager

import io.torverel.email.collection.EmailCollectionListenerAdapter

import io.torverel.email.collection.EmailCollectionConfig
import io.torverel.email.collection.EmailCollectionContent
import io.torverel.email.collection.EmailCollectionMode
import io.torverel.email.collection.EmailCollectionState

import io.torverel.email.collection.EmailCollectionDisplayer

import fm.player.R
import fm.player.analytics.RemoteConfigManager
import fm.player.config.Features
import fm.player.data.api.RestApiUrls
import fm.player.data.settings.Settings
import fm.player.premium.MembershipUtils
import fm.player.premium.PremiumUpgradeActivity
import fm.player.subscriptionsengine.SubscriptionsEngineHelper
import fm.player.ui.themes.ActiveTheme
import fm.player.ui.utils.ColorUtils
import fm.player.utils.PrefUtils

import io.torverel.email.collection.ui.EmailCollectionDialogFragment

object EmailCollectionHelper {
    private const val TAG = "EmailCollectionHelper"

    @JvmStatic
    fun initialize(context: Context) {
        // The start call runs under the manager class's monitor, so two initialize calls never run
        // it at the same moment; the listener is assigned outside the lock.
        synchronized(EmailCollectionManager::class.java) {
            EmailCollectionManager.core.start(context)
        }
        // This listener only logs each event; the per-popup listeners are added separately through
        // addListener.
        EmailCollectionManager.getInstance().listener = EmailCollectionListenerAdapter {
            Log.d(
                TAG, "EmailCollectionManager: onEvent $it"
            )
        }
    }

    @JvmStatic
    fun getEmailCollectionConfig(
        context: Context,
        showKeyboard: Boolean,
        isDiscountPopup: Boolean,
        userEmail: String?,
        isFullScreen: Boolean,
        isCloseButtonPresent: Boolean
    ): EmailCollectionConfig {
        // Combines the visual state, built from the theme and flags, with the text content, built
        // from the URLs, the plan and the prefilled email.
        return EmailCollectionConfig(
            getEmailCollectionStyle(
                context,
                showKeyboard,
                isDiscountPopup,
                isFullScreen,
                isCloseButtonPresent
            ),
            getEmailCollectionContent(userEmail)
        )
    }

    /**
     * The discount flag comes from the current upgrade plan, not from isDiscountPopup, so the two
     * can differ.
     */
    private fun getEmailCollectionContent(userEmail: String?): EmailCollectionContent {
        return EmailCollectionContent(
            RestApiUrls.getTermsUrl(),
            RestApiUrls.getPrivacyUrl(),
            SubscriptionsEngineHelper.getUpgradePlan().isDiscount,
            userEmail
        )
    }

    private fun getEmailCollectionStyle(
        context: Context,
        showKeyboard: Boolean,
        isDiscountPopup: Boolean,
        isFullScreen: Boolean,
        isCloseButtonPresent: Boolean
    ): EmailCollectionState {

        // Dark mode follows the brightness of the active theme's background; every
        // inverse-or-normal color choice below depends on it.
        val isDarkMode = ColorUtils.isColorDark(ActiveTheme.getBackgroundColor(context))

        val baseColor =
            ContextCompat.getColor(context, if (isDarkMode) R.color.background_inverse else R.color.white)
        // The full-screen layout gets a transparent window, so the host screen shows through; the
        // popups pass false and get the solid base color.
        val windowBackgroundColor = if (isFullScreen) Color.TRANSPARENT else baseColor

        val title = ContextCompat.getColor(context, if (isDarkMode) R.color.body_text_1_inverse else R.color.body_text_1)
        val description =
            ContextCompat.getColor(context, if (isDarkMode) R.color.body_text_2_inverse else R.color.body_text_2)

        val emailInputError = Color.parseColor("#FF0000")
        val successForeground = ContextCompat.getColor(context, R.color.primary_color_1)
        val linkText = ContextCompat.getColor(context, R.color.primary_color_1)
        val successIcon = ContextCompat.getColor(context, R.color.primary_color_1)
        val submitButtonText = ContextCompat.getColor(context, R.color.white)

        val checkboxText =
            ContextCompat.getColor(context, if (isDarkMode) R.color.body_text_3_inverse else R.color.body_text_3)

        val inputTextColor = ContextCompat.getColor(context, R.color.white)

        // The discount text has no color of its own and reuses the description color.
        val discountColor = description

        // Four possible images: discount or main, each with a dark and a light variant.
        val mainImageRes = when {
            isDiscountPopup -> {
                when {
                    isDarkMode -> R.drawable.mm_email_collection_discount_image_dark_more
                    else -> R.drawable.mm_email_collection_discount_image
                }
            }

            else -> {
                when {
                    isDarkMode -> R.drawable.mm_email_collection_main_image_dark_mode
                    else -> R.drawable.mm_email_collection_main_image
                }
            }
        }

        // The arguments are positional, so their order must match the EmailCollectionState
        // constructor.
        return EmailCollectionState(
            windowBackgroundColor,
            title,
            description,
            emailInputError,
            successForeground,
            linkText,
            successIcon,
            submitButtonText,
            checkboxText,
            inputTextColor,
            discountColor,
            mainImageRes,
            showKeyboard,
            isCloseButtonPresent
        )
    }

    @JvmStatic
    fun maybeShowDiscountOffer(activity: FragmentActivity) {
        if (!Features.isEmailCollectionEnabled() ||
            !RemoteConfigManager.emailCollectionDiscountOfferEnabled()
        ) return

        // The discount popup needs at least two upgrade-screen displays; with a count of 1 this is
        // false and the method returns at the shown check below.
        val showsDiscountPopup = PrefUtils.getUpgradeScreenDisplayCount(activity) >= 2

        val hasMembership = MembershipUtils.hasMembership(activity)
        if (hasMembership) return

        // Reads the same preferences file and key that setEmailSubmitted writes; if the flag was
        // never written it defaults to false.
        val isEmailCollected =
            EmailCollectionManager.getInstance().context.getSharedPreferences(
                "io.torverel.email.collection.prefs",
                Context.MODE_PRIVATE
            )
                .getBoolean("io.torverel.email.collection.KEY_EMAIL_SUBMITTED", false)
        if (isEmailCollected) return

        val eventType = EmailCollectionMode.PRE_DISCOUNT
        if (EmailCollectionManager.getInstance()
                .isShown(eventType) || !showsDiscountPopup
        ) return


        // Showing a fragment on a destroyed or finishing activity would fail, so the method stops
        // here.
        if (activity.isDestroyed || activity.isFinishing) return

        val listener: EmailCollectionListener = object : EmailCollectionListener {
            override fun onClosed() {
                // The listener removes itself when the dialog closes, so listeners from earlier
                // showings do not pile up on the manager.
                EmailCollectionManager.getInstance().removeListener(this)
            }

            override fun onEmailSubmitted(
                email: String,
                agreesToMarketing: Boolean,
                switchedToNext: Boolean
            ) {
                uploadCollectedEmail(email, agreesToMarketing)
                if (switchedToNext) {
                    SubscriptionsEngineHelper.forceSwitchToNextDiscount()
                    // This callback can arrive after the activity has ended, so liveness is
                    // checked again before the upgrade screen starts.
                    if (!activity.isDestroyed && !activity.isFinishing)
                        activity.startActivity(
                            PremiumUpgradeActivity.newIntent(
                                activity,
                                "EmailCollection"
                            )
                        )
                }
            }
        }
        EmailCollectionManager.getInstance().addListener(listener)
        EmailCollectionManager.getInstance()

        // Discount popup: discount image, not full screen, close button shown, and the keyboard
        // controlled by remote config.
        val config = getEmailCollectionConfig(
            activity,
            RemoteConfigManager.emailCollectionDiscountOfferShowKeyboard(),
            true,
            Settings.getInstance(activity).userEmail,
            false,
            true
        )

        val fragment = EmailCollectionDialogFragment()
        fragment.config = config
        fragment.mode = eventType

        EmailCollectionDisplayer.show(activity, fragment)
    }

    @JvmStatic
    fun maybeShowInAppPopupTiedToSessions(activity: FragmentActivity) {
        if (!Features.isEmailCollectionEnabled() ||
            !RemoteConfigManager.emailCollectionAppSessionsEnabled()
        ) return

        val appSessionsFrequency =
            RemoteConfigManager.emailCollectionAppSessionsFrequency()
        // The launch count comes from the Ivory metrics and drives the frequency check below.
        val appLaunchCount =
            Ivory_Java.Instance.Metrics.GetValueLong(Ivory_Java.SystemMetrics.APPLICATION_LaunchCount)

        val hasMembership = MembershipUtils.hasMembership(activity)
        if (hasMembership) return

        val isEmailCollected =
            EmailCollectionManager.getInstance().context.getSharedPreferences(
                "io.torverel.email.collection.prefs",
                Context.MODE_PRIVATE
            )
                .getBoolean("io.torverel.email.collection.KEY_EMAIL_SUBMITTED", false)
        if (isEmailCollected) return


        val eventType = EmailCollectionMode.IN_APP
        val lastLaunchCount = EmailCollectionManager.getInstance().lastLaunchCount
        // Shows only on launches that are a multiple of the frequency and were not handled before;
        // with frequency 3, launch 6 qualifies, launch 7 does not, and a second call during launch
        // 6 is stopped by lastLaunchCount.
        if (!EmailCollectionManager.getInstance()
                .isShown(eventType) && lastLaunchCount != appLaunchCount && appSessionsFrequency > 0 &&
            appLaunchCount > 0 &&
            appLaunchCount % appSessionsFrequency == 0L
        ) {
            // This is stored before the activity check, so a qualifying launch whose activity is
            // already finishing still counts as handled.
            EmailCollectionManager.getInstance().lastLaunchCount = appLaunchCount
            if (activity.isDestroyed || activity.isFinishing) return

            val listener: EmailCollectionListener = object : EmailCollectionListener {
                override fun onClosed() {
                    EmailCollectionManager.getInstance().removeListener(this)
                }

                override fun onEmailSubmitted(
                    email: String,
                    agreesToMarketing: Boolean,
                    switchedToNext: Boolean
                ) {
                    // Unlike the discount path, a submission here ignores switchedToNext and only
                    // uploads.
                    uploadCollectedEmail(email, agreesToMarketing)
                }
            }
            EmailCollectionManager.getInstance().addListener(listener)
            EmailCollectionManager.getInstance()

            val config = getEmailCollectionConfig(
                activity,
                RemoteConfigManager.emailCollectionAppSessionsShowKeyboard(),
                false,
                Settings.getInstance(activity).userEmail,
                false,
                true
            )

            val openAsDialog = RemoteConfigManager.emailCollectionAppSessionsShowAsDialog()

            // The dialog variant uses IN_APP_DIALOG mode, while the shown check above always asks
            // about IN_APP.
            val fragment = when {
                openAsDialog -> {
                    EmailCollectionDialogFragment().apply {
                        mode = EmailCollectionMode.IN_APP_DIALOG
                        this.config = config
                    }
                }

                else -> {
                    EmailCollectionDialogFragment().apply {
                        mode = eventType
                        this.config = config
                    }
                }
            }

            EmailCollectionDisplayer.show(activity, fragment)
        }
    }

    /**
     * Stores the address and the user's marketing choice on the Ivory user profile, sets send
     * consent to true in every case, then refreshes user information; it does not set the
     * submitted flag.
     */
    @JvmStatic
    fun uploadCollectedEmail(email: String, agreesToMarketing: Boolean) {
        val ivory = Ivory_Java.Instance
        ivory.UserProfile.SetUserEmail(email)
        ivory.UserProfile.SetUserEmailConsent(agreesToMarketing)
        ivory.UserProfile.SetUserEmailSendConsent(true)
        ivory.SURUS.RefreshUserInformation()
    }

    /**
     * apply() writes asynchronously; both maybeShow methods stop showing once this flag is true.
     */
    @JvmStatic
    fun setEmailSubmitted(submitted: Boolean) {
        EmailCollectionManager.getInstance().context.getSharedPreferences(
            "io.torverel.email.collection.prefs",
            Context.MODE_PRIVATE
        ).edit().putBoolean("io.torverel.email.collection.KEY_EMAIL_SUBMITTED", submitted).apply()
    }
}
