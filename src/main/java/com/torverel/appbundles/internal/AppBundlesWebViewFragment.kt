/*
 * Shows a full-screen dialog whose WebView opens the login page, and captures the auth token when
 * the page redirects to the custom scheme. show adds the fragment and stores the callback.
 * onViewCreated configures the WebView and loads the page, and either shouldOverrideUrlLoading
 * variant passes a matching URI to onTokenAcquired. onTokenAcquired saves the token, closes the
 * dialog and then runs the callback. The callback lives only in a field, so a fragment the system
 * recreates keeps the default no-op.
 */
package com.torverel.appbundles.internal

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.torverel.appbundles.R

internal class AppBundlesWebViewFragment : DialogFragment(R.layout.app_bundles_web_view_fragment) {
    private var tokenAcquired = {}
    private var webView: WebView? = null

    private val url: String
        get() = "${AppBundlesData.baseURL}/login?redirect_uri=$REDIRECT_URI"

    private fun onTokenAcquired(uri: Uri) {
        // A redirect without an auth_token parameter stores null as the token, and the callback
        // still runs.
        val token = uri.getQueryParameter("auth_token")
        AppBundlesData.authToken = token
        dismissAllowingStateLoss()
        tokenAcquired()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // Uses the platform's default HTTP agent string instead of the WebView's own user agent.
        settings.userAgentString = System.getProperty("http.agent")
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                val uri = request?.url
                // Only the custom scheme is intercepted. Returning false lets every other link
                // load inside the WebView itself.
                return if (uri != null && uri.scheme == SCHEMA) {
                    this@AppBundlesWebViewFragment.onTokenAcquired(uri)
                    true
                } else {
                    false
                }
            }

            // A string-based variant with the same scheme test, which the platform calls on older
            // API levels that lack the request variant.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String?
            ): Boolean {
                if (url == null) return false
                val uri = Uri.parse(url)
                return if (uri?.scheme == SCHEMA) {
                    this@AppBundlesWebViewFragment.onTokenAcquired(uri)
                    true
                } else {
                    false
                }
            }
        }

        webView.loadUrl(url)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clears the translucent status flag so the dialog window does not draw under the status
        // bar.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val webView = view.findViewById<WebView>(R.id.web_view)
        this.webView = webView
        // If the layout has no web_view, nothing else is set up, including the header color and
        // the close button.
        if (webView == null) return
        setupWebView(webView)

        val headerColor = AppBundlesData.loginScreenHeaderColor
        // White is the stored default, so a white header keeps the layout's own background.
        if (headerColor != Color.WHITE) {
            view.findViewById<View>(R.id.header)?.setBackgroundColor(headerColor)
        }

        view.findViewById<ImageButton>(R.id.btn_close)?.setOnClickListener(::onCloseClicked)
    }

    companion object {
        private const val REDIRECT_URI = "app-bundles://auth"
        private const val SCHEMA = "app-bundles"

        fun show(activity: AppCompatActivity?, tokenAcquired: () -> Unit) {
            // Skips showing when the activity is missing or finishing. The commit below allows
            // state loss, so the dialog can still be added after the activity's state is saved.
            if (activity == null || activity.isFinishing || activity.isDestroyed)
                return

            val fragment = AppBundlesWebViewFragment()
            fragment.tokenAcquired = tokenAcquired
            val fm = activity.supportFragmentManager
            fm.beginTransaction()
                .add(fragment, "appBundles")
                .commitAllowingStateLoss()
        }
    }
}
