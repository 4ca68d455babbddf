/*
 * Provides a base activity that signs a user in through Android's Credential Manager and passes
 * the returned credential to one of three abstract onSignInSuccess overloads that subclasses
 * implement. signIn builds a request from the configured web client id and a fresh nonce, shows a
 * progress dialog and asks for a credential asynchronously. getCredentialCallback hides the dialog
 * and sends success to handleSignIn or errors to onSignInFailure. credentialManager is created in
 * onCreate, and both signIn and signOut reach it through null-safe calls. signOut clears the
 * stored credential state and only logs errors.
 */
package fm.player.login

import android.os.Bundle
import android.os.CancellationSignal
import android.view.View
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.ClearCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialException
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.SignInButton
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import fm.player.R
import fm.player.ui.BaseActivity
import fm.player.ui.presenters.ActivityPresenter
import fm.player.ui.themes.ActiveTheme
import fm.player.ui.utils.ColorUtils
import fm.player.utils.Alog
import fm.player.utils.AppExecutors
import java.util.UUID
import unnamed.ErrorReporter

abstract class GoogleSignInActivity : BaseActivity<ActivityPresenter<Any>>() {

    companion object {
        private const val TAG = "SignInActivity"
    }

    /**
     * CredentialManager used to retrieve and clear the user's credentials.
     */
    private var credentialManager: CredentialManager? = null
    /**
     * Created on the first showProgressDialog and then reused; between attempts it is hidden
     * rather than rebuilt.
     */
    private var mProgressDialog: MaterialDialog? = null

    /**
     * Receives the parsed Google ID token together with the raw credential bundle it was parsed
     * from.
     */
    abstract fun onSignInSuccess(googleIdTokenCredential: GoogleIdTokenCredential, data: Bundle)

    /**
     * Receives the passkey authentication response as JSON.
     */
    abstract fun onSignInSuccess(responseJson: String)

    /**
     * Receives a saved username and password credential.
     */
    abstract fun onSignInSuccess(username: String, password: String)

    /**
     * Acts only if R.id.sign_in_google exists and is a SignInButton; any other view with that id
     * gets no click listener or styling.
     */
    open fun afterViews() {
        // Forced Google Sign-In button style
        findViewById<View>(R.id.sign_in_google)?.let {
            if (it is SignInButton) {
                it.setOnClickListener { view -> onSignInButtonClicked(view) }
                it.setSize(SignInButton.SIZE_WIDE)
                // dark color scheme on dark backgrounds
                if (ColorUtils.isColorDark(ActiveTheme.getBackgroundColor(this))) {
                    it.setColorScheme(SignInButton.COLOR_DARK)
                } else {
                    it.setColorScheme(SignInButton.COLOR_AUTO)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before signIn or signOut, which skip the manager call while it is still null.
        credentialManager = CredentialManager.create(this@GoogleSignInActivity)
    }

    override fun onDestroy() {
        mProgressDialog?.dismiss()
        mProgressDialog = null
        super.onDestroy()
    }

    private fun onSignInButtonClicked(v: View) {
        signIn()
    }

    /**
     * Both paths hide the progress dialog first, so it does not stay on screen after any response.
     */
    val getCredentialCallback = object :
        CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
        override fun onResult(result: GetCredentialResponse) {
            hideProgressDialog()
            handleSignIn(result)
        }

        override fun onError(e: GetCredentialException) {
            hideProgressDialog()
            Alog.e(TAG, "getCredentialAsync error", e)
            onSignInFailure(e)
        }
    }

    private fun handleSignIn(result: GetCredentialResponse) {
        // Dispatches on the credential's runtime type. A passkey yields JSON and a password yields
        // id and password. A custom credential is parsed only when its type is the Google ID token
        // type; parse failures and other custom types are only logged.
        when (val credential = result.credential) {
            is PublicKeyCredential -> {
                val responseJson = credential.authenticationResponseJson
                onSignInSuccess(responseJson)
            }

            is PasswordCredential -> {
                val username = credential.id
                val password = credential.password
                onSignInSuccess(username, password)
            }

            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential =
                            GoogleIdTokenCredential.createFrom(credential.data)
                        val data = credential.data
                        onSignInSuccess(googleIdTokenCredential, data)
                    } catch (e: GoogleIdTokenParsingException) {
                        Alog.e(TAG, "Received an invalid google id token response", e)
                    }
                } else {
                    Alog.e(TAG, "Unexpected type of credential")
                }
            }

            else -> {
                Alog.e(TAG, "Unexpected type of credential")
                onSignInFailure(null)
            }
        }
        // Logs are saved after every outcome, successful ones included.
        Alog.saveLogs(this)
    }

    /**
     * e is null when the credential type was unrecognised. The method only writes and saves logs,
     * and it is not open, so subclasses get no failure callback from it.
     */
    fun onSignInFailure(e: GetCredentialException?) {
        val errorMessage = e?.errorMessage
        if (errorMessage != null) {
            Alog.e(TAG, "handleSignInResult failed: $errorMessage", e)
        } else {
            Alog.e(TAG, "handleSignInResult failed")
        }
        Alog.saveLogs(this)
    }

    private fun hideProgressDialog() {
        // Hidden only when showing; the instance stays in mProgressDialog for the next attempt.
        mProgressDialog?.takeIf { it.isShowing }?.hide()
    }

    private fun showProgressDialog() {
        // The dialog is built once, on first use only.
        mProgressDialog = mProgressDialog ?: MaterialDialog.Builder(this)
            .content(R.string.progress_message)
            .progress(true, 0)
            .build()
        mProgressDialog?.show()
    }

    fun signIn() {
        val serverClientId: String = OAuthServiceConfig.getGoogleWebClientId()

        /*
         * Check that serverClientId is not empty
         */
        if (serverClientId.length <= 0) {
            // With no client id the request is never made and no progress dialog appears.
            ErrorReporter.report("serverClientId should not be empty")
            return
        }

        // A new random UUID is generated for each attempt, so no two requests carry the same
        // nonce.
        val nonce: String = UUID.randomUUID().toString()
        /*
         * Credential option built from the server client id and a random nonce.
         */
        val googleIdOption = GetSignInWithGoogleOption.Builder(serverClientId).setNonce(nonce).build()

        /*
         * A list of one or more credential retrieval options from which to retrieve the credential.
         */
        val credentialRequestOptions = listOf(googleIdOption)

        /*
         * A request to retrieve the credential, from one or more credential providers that the
         * credential manager interfaces with.
         */
        val getCredentialRequest = GetCredentialRequest(credentialRequestOptions.toList())
        // The dialog is shown before the asynchronous call, and getCredentialCallback hides it
        // when a result or error arrives.
        showProgressDialog()
        credentialManager?.getCredentialAsync(
            this,
            getCredentialRequest,
            CancellationSignal(),
            AppExecutors.getINSTANCE().mainThread,
            getCredentialCallback
        )
    }

    /**
     * Clears whatever credential state the providers hold. Success needs no action, and failures
     * are logged and saved without informing the user.
     */
    fun signOut() {
        val clearRequest = ClearCredentialStateRequest()
        val callback = object : CredentialManagerCallback<Void?, ClearCredentialException> {
            override fun onResult(result: Void?) {
            }

            override fun onError(e: ClearCredentialException) {
                Alog.e(TAG,"Error signing out", e);
                Alog.saveLogs(this@GoogleSignInActivity)
            }

        }
        credentialManager?.clearCredentialStateAsync(
            clearRequest,
            CancellationSignal(),
            mainExecutor,
            callback
        )
    }
}
