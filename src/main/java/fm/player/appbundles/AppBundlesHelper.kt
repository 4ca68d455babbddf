/*
 * Links the app's own membership to an AppBundles login whose user id lives in the Ivory_Java user
 * profile. A login flow through AppBundlesLogin stores the returned auth token in Ivory_Java and
 * waits for the SURUS refresh event. It then reads the AppBundles user id, and a positive id
 * counts as logged in locally. Activation and deactivation run blocking server calls on the
 * networkIO executor and keep the Settings flag isAppBundlesLoggedIn matched to the server, with
 * listener callbacks posted to the main thread. invalidateAppBundlesMembership reconciles the two
 * states whenever the local id and the server flag disagree.
 */
package fm.player.appbundles

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.torverel.appbundles.internal.AppBundlesData
import com.torverel.ivorysdk.core.Ivory_Java
import fm.player.R
import fm.player.data.api.PlayerFmApi
import fm.player.data.api.PlayerFmApiImpl
import fm.player.data.io.models.LoginAppBundlesResult
import fm.player.data.io.models.Membership
import fm.player.data.settings.Settings
import fm.player.premium.MembershipUtils
import fm.player.ui.themes.ActiveTheme
import fm.player.utils.Alog
import fm.player.utils.AppExecutors
import fm.player.utils.DeviceAndNetworkUtils
import fm.player.utils.PrefUtils
import fm.player.utils.ServiceHelper
import unnamed.AppBundlesLogin
import unnamed.AppBundlesLoginListener
import unnamed.AppBundlesUserCallback

object AppBundlesHelper {
    private const val TAG = "AppBundlesHelper"

    /**
     * Configures the AppBundlesData singleton; it must run before migrateAppBundles reads
     * AppBundlesData.authToken or any login flow starts.
     */
    @JvmStatic fun initialize(context: Context) {
        val useStagingServer = PrefUtils.isAppBundlesUseStagingServer(context)
        val productNames = listOf("playerfm")
        AppBundlesData.initialize(context)
        AppBundlesData.productNames = productNames
        AppBundlesData.apiKey = "YOUR_APPBUNDLES_API_KEY"
        AppBundlesData.isStaging = useStagingServer
    }

    /**
     * The body runs at most once: after the migrated preference is set, later calls do nothing.
     * The preference is set even when no token was handed over, for example when a user id already
     * existed or the stored token was null or empty, so the hand-off is never retried.
     */
    @JvmStatic fun migrateAppBundles(context: Context) {
        if (!PrefUtils.isAppBundlesMigrated(context)) {
            if (getAppBundlesUserId() <= 0) {
                // No user id yet: hand the AppBundles SDK auth token over to Ivory
                setIvoryAppBundlesToken(AppBundlesData.authToken)
            }

            PrefUtils.setAppBundlesMigrated(context)
        }
    }

    /**
     * Activation needs a positive local user id. Without one, the listener gets
     * onActivationError(false) directly on the caller's thread rather than posted to the main
     * thread.
     */
    @JvmStatic fun activateAppBundles(context: Context, completionListener: AppBundlesCompletionListener?) {
        if (!isLoggedInLocally()) {
            completionListener?.onActivationError(false)
            return
        }
        activateAppBundlesMembership(context, completionListener)
    }

    /**
     * Does nothing when offline. If the server flag says activated but there is no local id, only
     * the logout dialog is shown. Otherwise the AppBundlesLogin flow runs, and its callbacks drive
     * activation or deactivation.
     */
    @JvmStatic fun handleAppBundlesButtonClick(activity: AppCompatActivity, completionListener: AppBundlesCompletionListener?) {
        if (!DeviceAndNetworkUtils.isOnlineShowToast(activity)) {
            return
        }
        // Captured before login starts, so onLoggedOut later sees the state at click time, not the
        // state after resetAppBundlesUserId has set the id to 0.
        val isLoggedInLocally = isLoggedInLocally()
        val appContext = activity.applicationContext

        // Activated on the server but not logged in locally: ask the user to confirm logout.
        if (!isLoggedInLocally && Settings.getInstance(appContext).isAppBundlesLoggedIn) {
            val builder = MaterialDialog.Builder(activity)
            builder.backgroundColor(ActiveTheme.getBackgroundColor(appContext))
            builder.titleColor(ActiveTheme.getBodyText1Color(appContext))
            builder.positiveColor(ActiveTheme.getBodyText1Color(appContext))
            builder.contentColor(ActiveTheme.getBodyText1Color(appContext))
            builder.content(R.string.logout_appbundles)
            builder.negativeText(R.string.cancel)
            builder.positiveText(R.string.logout)
            // Only the positive button has a callback, so cancelling leaves both the server flag
            // and the local id as they were.
            builder.onPositive { dialog, which -> onLogoutConfirmed(appContext, completionListener, dialog, which) }
            builder.show()
            return
        }

        AppBundlesLogin.login(activity, getAppBundlesUserId(), hasActiveSubscription(), object : AppBundlesLoginListener {
            override fun onLoggedIn(authToken: String?, onCompletionCallback: AppBundlesUserCallback) {
                // The one-time listener is registered before setIvoryAppBundlesToken triggers the
                // SURUS refresh, so the id read inside it reflects the new token. If the token is
                // null or empty no refresh is started here, and this listener waits for some later
                // refresh.
                Ivory_Java.Instance.Events.AddOneTimeListener(Ivory_Java.SystemEvents.SURUS_USER_REFRESH_Complete) { token, error ->
                    AppExecutors.getINSTANCE().mainThread.execute {
                        // The AppBundles UI callback gets the refreshed id and subscription state
                        // before any activation begins.
                        onCompletionCallback(getAppBundlesUserId(), hasActiveSubscription())

                        // An id of 0 after the refresh means the token did not resolve to a user,
                        // so activation is skipped and an error is reported instead.
                        if (getAppBundlesUserId() != 0) {
                            activateAppBundlesMembership(appContext, completionListener)

                        } else {
                            // Logged in with AppBundles but no user id
                            onActivationError(completionListener, false)
                        }
                    }
                }
                // Update user id after login to AppBundles
                setIvoryAppBundlesToken(authToken)
            }

            override fun onLoggedOut() {
                resetAppBundlesUserId()

                // Server-side deactivation happens only if a local id existed at click time;
                // otherwise the logout only clears the id.
                if(isLoggedInLocally) {
                    deactivateAppBundlesMembership(appContext, completionListener)
                }
            }

            override fun onCompletion() {

            }
        })
    }

    /**
     * Same login and token hand-off as the button click, but no membership activation or
     * deactivation follows. The onboarding listener only hears onCompletion, posted to the main
     * thread.
     */
    @JvmStatic fun onboardingHandleAppBundlesButtonClick(activity: AppCompatActivity, completionListener: OnboardingAppBundlesCompletionListener?) {
        AppBundlesLogin.login(activity, getAppBundlesUserId(), hasActiveSubscription(), object : AppBundlesLoginListener {
            override fun onLoggedIn(authToken: String?, onCompletionCallback: AppBundlesUserCallback) {
                Ivory_Java.Instance.Events.AddOneTimeListener(Ivory_Java.SystemEvents.SURUS_USER_REFRESH_Complete) { token, error ->
                    AppExecutors.getINSTANCE().mainThread.execute {
                        onCompletionCallback(getAppBundlesUserId(), hasActiveSubscription())
                    }
                }
                // Update user id after login to AppBundles
                setIvoryAppBundlesToken(authToken)
            }

            override fun onLoggedOut() {
                resetAppBundlesUserId()
            }

            override fun onCompletion() {
                completionListener?.run { AppExecutors.getINSTANCE().mainThread.execute(this::onCompletion) }
            }
        })
    }

    /**
     * Confirming logout starts server-side deactivation with the listener the button click
     * received.
     */
    private fun onLogoutConfirmed(context: Context, completionListener: AppBundlesCompletionListener?, dialog: MaterialDialog, which: DialogAction) {
        deactivateAppBundlesMembership(context, completionListener)
    }

    /**
     * Asks SURUS to refresh user info, then reconciles on the main thread once the one-time
     * completion event fires. The listener is added before RefreshUserInformation so the event
     * from this refresh reaches it.
     */
    @JvmStatic fun invalidateAppBundlesMembership(context: Context) {
        // Refresh surus to get the latest user info
        Ivory_Java.Instance.run {
            Events.AddOneTimeListener(Ivory_Java.SystemEvents.SURUS_USER_REFRESH_Complete) { token, error ->
                AppExecutors.getINSTANCE().mainThread.execute {
                    reconcileAppBundlesMembership(context)
                }
            }
            SURUS.RefreshUserInformation()
        }
    }

    /**
     * There are four cases. A local id with the server flag set, or neither, needs nothing. A
     * local id without the server flag activates, and the server flag without a local id
     * deactivates. The null listeners keep this path silent for the UI.
     */
    private fun reconcileAppBundlesMembership(context: Context) {
        val isAppBundlesLoggedIn = Settings.getInstance(context).isAppBundlesLoggedIn
        val isLoggedInLocally = isLoggedInLocally()

        if (isLoggedInLocally) {
            if (!isAppBundlesLoggedIn) {
                Alog.addLogMessage(TAG, "invalidateAppBundlesMembership: logged in but not activated on server - activate")
                activateAppBundlesMembership(context, null)
            }
        } else {
            if (isAppBundlesLoggedIn) {
                Alog.addLogMessage(TAG, "invalidateAppBundlesMembership: activated on server but not logged in - deactivate")
                deactivateAppBundlesMembership(context, null)
            }
        }
    }

    /**
     * Re-reads the id at call time. An id of 0 reports an error with
     * isAlreadyAssociatedWithAnotherUser = false, and no onActivationStarted is sent first.
     */
    private fun activateAppBundlesMembership(context: Context, completionListener: AppBundlesCompletionListener?) {
        val userId = getAppBundlesUserId()

        if (userId != 0) {
            activateAppBundlesMembership(context, userId, completionListener)
        } else {
            onActivationError(completionListener, false)
        }
    }

    /**
     * onActivationStarted is posted before the network work is queued. Completion or error is
     * posted only after the blocking calls return.
     */
    private fun activateAppBundlesMembership(context: Context, userId: Int, completionListener: AppBundlesCompletionListener?) {
        if (completionListener != null) {
            AppExecutors.getINSTANCE().mainThread.execute { completionListener.onActivationStarted() }
        }

        AppExecutors.getINSTANCE().networkIO.execute(Runnable {
            // A new PlayerFmApiImpl is built for each call on the networkIO thread, where the
            // blocking login and membership calls below run.
            val api: PlayerFmApi = PlayerFmApiImpl(context)

            // Login to AppBundles
            val loginSuccess: LoginAppBundlesResult = api.loginAppBundles(userId.toString());

            // The server flag is set true as soon as login succeeds, even if membership creation
            // then returns null. onActivationCompleted is still sent in that case.
            if (loginSuccess.isLoginSuccess()) {
                Alog.addLogMessage(TAG, "activateAppBundlesMembership: login successful")
                Settings.getInstance(context).setAppBundlesLoggedIn(true)

                // Create membership
                val membership: Membership? = api.createAppBundlesMembership()

                if (membership != null) {
                    Alog.addLogMessage(TAG, "activateAppBundlesMembership: membership created")
                    MembershipUtils.onMembershipCreated(context, membership, null, null, null)
                } else {
                    Alog.addLogMessage(TAG, "activateAppBundlesMembership: membership not created")
                }

                if (completionListener != null) {
                    AppExecutors.getINSTANCE().mainThread.execute { completionListener.onActivationCompleted() }
                }
            } else {
                Alog.addLogMessage(TAG, "activateAppBundlesMembership: login failed")
                // Passes the result's isAlreadyAssociatedWithAnotherUser flag to the listener, so
                // the UI can tell that case apart from other login failures.
                onActivationError(completionListener, loginSuccess.isAlreadyAssociatedWithAnotherUser)
            }
        })
    }

    private fun deactivateAppBundlesMembership(context: Context, completionListener: AppBundlesCompletionListener?) {
        if (completionListener != null) {
            AppExecutors.getINSTANCE().mainThread.execute { completionListener.onDeactivationStarted() }
        }

        AppExecutors.getINSTANCE().networkIO.execute { deactivateAppBundles(context, completionListener) }
    }

    /**
     * Runs on networkIO. The server flag is cleared only when logout succeeds, but app
     * synchronization and onDeactivationCompleted happen either way, so the listener gets the same
     * completion callback on success and on failure.
     */
    private fun deactivateAppBundles(context: Context, completionListener: AppBundlesCompletionListener?) {
        val api: PlayerFmApi = PlayerFmApiImpl(context)
        val success = api.logoutAppBundles()
        Alog.addLogMessage(TAG, "deactivateAppBundlesMembership: successful? $success")

        if (success) {
            Settings.getInstance(context).setAppBundlesLoggedIn(false)
        }

        ServiceHelper.getInstance(context).synchronizeApp(false)

        if (completionListener != null) {
            AppExecutors.getINSTANCE().mainThread.execute { completionListener.onDeactivationCompleted() }
        }
    }

    /**
     * Every activation failure except the early one in activateAppBundles funnels through here and
     * is handed to the main thread.
     */
    private fun onActivationError(completionListener: AppBundlesCompletionListener?, isAlreadyAssociatedWithAnotherUser: Boolean) {
        AppExecutors.getINSTANCE().mainThread.execute { notifyActivationError(completionListener, isAlreadyAssociatedWithAnotherUser) }
    }

    /**
     * Runs AppBundlesLogin.checkLogin with no activity and only a logout handler. If the check
     * reports logged out, the local id is reset to 0, so isLoggedInLocally turns false.
     */
    private fun notifyActivationError(completionListener: AppBundlesCompletionListener?, isAlreadyAssociatedWithAnotherUser: Boolean) {
        val appBundlesLoggedInListener = object : AppBundlesLoginListener {
            override fun onLoggedIn(authToken: String?, onCompletionCallback: AppBundlesUserCallback) {
            }

            override fun onLoggedOut() {
                Alog.addLogMessage(TAG, "onActivationError: silently logged out")
                resetAppBundlesUserId()
            }

            override fun onCompletion() {
            }
        }

        AppBundlesLogin.checkLogin(null, hasActiveSubscription(), appBundlesLoggedInListener, false)

        if (completionListener != null) {
            completionListener.onActivationError(isAlreadyAssociatedWithAnotherUser)
        }
    }

    /**
     * Source of the local login state: the id stored in the Ivory_Java user profile, with 0
     * meaning none.
     */
    fun getAppBundlesUserId(): Int {
        return Ivory_Java.Instance.UserProfile.GetAppBundlesId()
    }

    /**
     * There are three labels. Not logged in on the server gives activate_appbundles. Logged in
     * with an AppBundles membership gives appbundles_activated. Logged in with a null or
     * non-AppBundles membership gives appbundles_not_activated.
     */
    @JvmStatic fun getAppBundlesButtonLabel(context: Context): String {
        val membership: Membership? = Settings.getInstance(context).userMembership
        val isAppBundlesLoggedIn = Settings.getInstance(context).isAppBundlesLoggedIn
        val hasAppBundlesMembership = membership != null && membership.isAppBundles
        var appBundlesLabelStringRes = R.string.activate_appbundles

        if (isAppBundlesLoggedIn) {
            appBundlesLabelStringRes = if (hasAppBundlesMembership) R.string.appbundles_activated else R.string.appbundles_not_activated
        }

        return context.resources.getString(appBundlesLabelStringRes)
    }

    /**
     * Returns a string resource id, not text. For example, id 42 with an active subscription gives
     * continue_membership, id 42 without one gives resume_membership, and id 0 gives
     * activate_appbundles regardless of the subscription.
     */
    @JvmStatic fun getOnboardingAppBundlesButtonLabel(): Int {
        val userId: Int = getAppBundlesUserId()
        val hasActiveSubscription: Boolean = AppBundlesHelper.hasActiveSubscription()
        return if (userId > 0 && hasActiveSubscription) {
            R.string.activate_appbundles_continue_membership
        } else if (userId > 0 && !hasActiveSubscription) {
            R.string.activate_appbundles_resume_membership
        } else {
            R.string.activate_appbundles
        }
    }

    /**
     * Null or empty tokens are ignored, and no refresh starts. Otherwise the token is stored and
     * SURUS refreshed, which fires the SURUS_USER_REFRESH_Complete event the login flows wait for.
     */
    private fun setIvoryAppBundlesToken(token: String?) {
        if (!TextUtils.isEmpty(token)) {
            Ivory_Java.Instance.run {
                UserProfile.SetAppBundlesToken(token)
                SURUS.RefreshUserInformation()
            }
        }
    }

    /**
     * Setting the id to 0 makes isLoggedInLocally false immediately, before the SURUS refresh
     * completes.
     */
    private fun resetAppBundlesUserId() {
        // Logged out
        Ivory_Java.Instance.run {
            UserProfile.SetAppBundlesId(0)
            SURUS.RefreshUserInformation()
        }
    }

    /**
     * Only positive ids count, so 0 and negative ids are treated as logged out.
     */
    @JvmStatic fun isLoggedInLocally(): Boolean {
        return getAppBundlesUserId() > 0
    }

    /**
     * Subscription state comes from SURUS, not from the membership stored in Settings.
     */
    @JvmStatic fun hasActiveSubscription(): Boolean {
        return Ivory_Java.Instance.SURUS.IsAppBundlesBundledProduct()
    }

    /**
     * Callbacks arrive on the main thread, except the early onActivationError(false) from
     * activateAppBundles. Activation reports started, then completed or error, though an error for
     * a missing id comes without started. Deactivation reports started, then completed.
     */
    interface AppBundlesCompletionListener {
        fun onActivationStarted()
        fun onActivationCompleted()
        fun onActivationError(isAlreadyAssociatedWithAnotherUser: Boolean)
        fun onDeactivationStarted()
        fun onDeactivationCompleted()
    }

    /**
     * Receives a single onCompletion, on the main thread, when the onboarding login flow finishes.
     */
    interface OnboardingAppBundlesCompletionListener {
        fun onCompletion()
    }
}
