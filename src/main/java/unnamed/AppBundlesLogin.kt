/*
 * The AppBundles sign-in flow that AppBundlesHelper drives. login opens the AppBundles login page;
 * when it hands back an auth token, the listener gets the token together with a callback that it
 * calls once the user's id and subscription state are known, and that ends the flow with
 * onCompletion. checkLogin asks the bundles endpoint with the stored token: a missing token or an
 * unauthorized answer means the user is logged out, which forgets the token and tells the
 * listener; a good answer stores the user's current subscriptions.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.torverel.appbundles.internal.AppBundlesApi
import com.torverel.appbundles.internal.AppBundlesData
import com.torverel.appbundles.internal.AppBundlesWebViewFragment
import com.torverel.appbundles.internal.Product
import fm.player.analytics.FA
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Called with the AppBundles user id (0 for none) and whether that user has a subscription. */
typealias AppBundlesUserCallback = Function2<Int, Boolean, Unit>

/** The login listener stands in the tree as LoginCallback. */
typealias AppBundlesLoginListener = LoginCallback

object AppBundlesLogin {
    /**
     * userId and hasActiveSubscription describe the app's current state; the login page is shown
     * whatever they are, since AppBundlesHelper offers logging out itself.
     */
    @JvmStatic
    fun login(activity: AppCompatActivity?, userId: Int, hasActiveSubscription: Boolean, listener: AppBundlesLoginListener) {
        AppBundlesWebViewFragment.show(activity) {
            FA.logEvent("appbundles_activate_logged_in", null)
            listener.onLoggedIn(AppBundlesData.authToken) { _: Int, _: Boolean -> listener.onCompletion() }
        }
    }

    /**
     * When showLoginIfLoggedOut is true and an activity is given, a logged-out user is sent on to
     * the login page.
     */
    @JvmStatic
    fun checkLogin(activity: AppCompatActivity?, hasActiveSubscription: Boolean, listener: AppBundlesLoginListener, showLoginIfLoggedOut: Boolean) {
        val call = if (AppBundlesData.authToken.isNullOrEmpty()) null else AppBundlesApi.bundles()
        if (call == null) {
            loggedOut(activity, hasActiveSubscription, listener, showLoginIfLoggedOut)
            return
        }
        call.enqueue(object : Callback<List<Product>> {
            override fun onResponse(call: Call<List<Product>>, response: Response<List<Product>>) {
                if (response.code() == 401) {
                    loggedOut(activity, hasActiveSubscription, listener, showLoginIfLoggedOut)
                    return
                }
                if (response.isSuccessful) {
                    AppBundlesData.currentSubscriptions = response.body()
                }
                listener.onCompletion()
            }

            override fun onFailure(call: Call<List<Product>>, t: Throwable) {
                // No answer says nothing about the login, so the state is kept.
                listener.onCompletion()
            }
        })
    }

    private fun loggedOut(activity: AppCompatActivity?, hasActiveSubscription: Boolean, listener: AppBundlesLoginListener, showLogin: Boolean) {
        AppBundlesData.authToken = null
        listener.onLoggedOut()
        if (showLogin && activity != null) {
            login(activity, 0, hasActiveSubscription, listener)
        } else {
            listener.onCompletion()
        }
    }
}
