/*
 * Shows a screen for importing subscriptions from an OPML file and leaves the actual file picking
 * and import to an ImportPresenter. Whether the screen was opened from onboarding is read from the
 * host activity's intent. That flag decides whether the up button shows, which permission check
 * runs before picking and whether analytics events fire. In onboarding, users who are not real
 * members get a login-required dialog that starts LoginActivity, and its result comes back through
 * onActivityResult to resume the pick. When ImportActivity is the host, the presenter is stored on
 * it and reused across fragment views.
 */
package fm.player.importing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fm.player.App
import fm.player.R
import fm.player.analytics.FA
import fm.player.databinding.FragmentImportOpmlSimpleBinding
import fm.player.login.LoginActivity
import fm.player.permissions.PermissionUtil
import fm.player.ui.fragments.dialog.DialogFragmentUtils
import fm.player.ui.themes.ActiveTheme
import fm.player.utils.ShareUtils
import fm.player.utils.UploadValidationUtils
import java.io.File
import java.util.ArrayList

class SimpleImportOpmlFragment : Fragment(), ImportView {

    private var _binding: FragmentImportOpmlSimpleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because onDestroyView sets _binding to null.
     */
    private val binding get() = _binding!!

    private var mImportPresenter: ImportPresenter? = null
    private var mContentBackgroundColor = 0

    /**
     * Read again from the activity intent on every access; it is false when the fragment is
     * detached or the extra is absent.
     */
    private val fromOnboarding: Boolean
        get() = activity?.intent?.getBooleanExtra("ARG_FROM_ONBOARDING", false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentImportOpmlSimpleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mContentBackgroundColor = ActiveTheme.getBackgroundColor(context)
        binding.mainContainer.setBackgroundColor(mContentBackgroundColor)

        binding.navigationUp.setOnClickListener { onNavigationUpClicked(it) }
        // The up button only stays visible during onboarding.
        if (!fromOnboarding) binding.navigationUp.visibility = View.GONE

        binding.buttonAddFileContainer.setOnClickListener { onAddFileClicked(it) }
        binding.buttonHelp.setOnClickListener { onHelpClicked(it) }

        // Reuses the presenter stored on ImportActivity if there is one, otherwise creates one and
        // stores it back; with any other host activity a new presenter is made each time the view
        // is created.
        mImportPresenter = (activity as? ImportActivity)?.importPresenter ?: ImportPresenter(this)
        (activity as? ImportActivity)?.importPresenter = mImportPresenter
        // Rebinding on every view creation makes a reused presenter report to this fragment
        // instance.
        mImportPresenter?.setView(this)
        mImportPresenter?.setFromOnboarding(fromOnboarding)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // PermissionUtil receives the presenter and returns true when it consumed the read-storage
        // result; only results it did not handle reach the superclass.
        if (PermissionUtil.onReadExternalStorageActivityRequestPermissionsResult(
                mImportPresenter, requestCode, grantResults)) {
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This is the result of the login started by startAuth, and it never reaches the presenter
        // or the superclass. The picker opens only if the user is now a real member, so cancelling
        // login leaves the screen unchanged.
        if (requestCode == RC_ONBOARDING_AUTH) {
            if (UploadValidationUtils.isRealMember(context)) {
                mImportPresenter?.pickAndImportOpmlFile()
            }
            return
        }
        // Requests the presenter does not claim fall through to the default handling.
        if (mImportPresenter?.onActivityResult(requestCode, resultCode, data) == true) {
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onNavigationUpClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onAddFileClicked(view: View) {
        checkUploadAllowed { pickOpmlFile() }
    }

    /**
     * Runs action only when importing is permitted. In onboarding, that means membership, or else
     * the login dialog is shown; otherwise ImportUploadGate decides through its callback.
     */
    private fun checkUploadAllowed(action: () -> Unit) {
        if (fromOnboarding) {
            if (UploadValidationUtils.isRealMember(context)) {
                action()
            } else {
                showOnboardingLoginRequired()
            }
            return
        }
        // Captured once, so the blocked dialog uses the activity that was present when the check
        // began.
        val hostActivity = activity
        ImportUploadGate.check(hostActivity, context, object : ImportUploadGate.Callback {
            override fun isActive(): Boolean = true
            override fun onAllowed() {
                // Keeps action from running if the fragment has been removed by the time the gate
                // answers.
                if (isAdded) {
                    action()
                }
            }
            override fun onBlocked(loginRequired: Boolean) {
                ImportUploadGate.showBlockedDialog(hostActivity, loginRequired)
            }
        })
    }

    /**
     * The pick always goes through the presenter; the analytics event is recorded only in
     * onboarding.
     */
    private fun pickOpmlFile() {
        mImportPresenter?.pickAndImportOpmlFile()
        if (fromOnboarding) FA.trackOnboardingAddOpml()
    }

    private fun showOnboardingLoginRequired() {
        val dialog = ImportOnboardingLoginRequiredDialogFragment.newInstance()
        dialog.setListener(object : ImportOnboardingLoginRequiredDialogFragment.Listener {
            override fun onCreateAccountClicked() {
                startAuth(false)
            }

            override fun onLoginClicked() {
                startAuth(true)
            }
        })
        DialogFragmentUtils.showDialog(dialog, "ImportOnboardingLoginRequiredDialogFragment", activity)
    }

    /**
     * Does nothing when detached. preselectLogin is true from the login button and false from
     * create-account. The onboarding extra is passed on to LoginActivity, and RC_ONBOARDING_AUTH
     * routes the result to the branch at the top of onActivityResult.
     */
    private fun startAuth(preselectLogin: Boolean) {
        val ctx = context ?: return
        val intent = LoginActivity.newInstance(ctx, preselectLogin)
        intent.putExtra("ARG_FROM_ONBOARDING", true)
        startActivityForResult(intent, RC_ONBOARDING_AUTH)
    }

    /**
     * Opens the help article in a browser; the event is tracked only in onboarding.
     */
    private fun onHelpClicked(view: View) {
        ShareUtils.openInBrowserIgnorePlayerFM(
            context,
            "https://help.example/articles/welcome-to-your-new-podcast-home"
        )
        if (fromOnboarding) FA.trackOnboardingOpmlHelp()
    }

    override fun onStorageNotMounted() {
        App.getApp().showToast(getString(R.string.import_storage_not_mounted))
    }

    override fun onStop() {
        super.onStop()
        mImportPresenter?.onStop()
    }

    override fun onDestroy() {
        // The presenter is torn down before the fragment's own destruction runs.
        mImportPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The file-listing callbacks of ImportView are ignored; this screen shows no file list.
     */
    override fun showLoadingFiles() {}
    override fun showLoadFilesButton() {}
    override fun filesLoaded(files: ArrayList<File>?) {}

    companion object {
        /**
         * Separates the login result from the presenter's own requests in onActivityResult.
         */
        private const val RC_ONBOARDING_AUTH = 4021
    }
}
