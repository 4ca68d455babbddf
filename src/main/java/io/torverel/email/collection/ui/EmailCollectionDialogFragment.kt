/*
 * Shows the email collection screen as a dialog that can't be cancelled, with a window shape that
 * depends on the placement mode. Callers set mode and config before the fragment is created.
 * onCreate copies them into the view model, and later steps read only the view model. If either
 * value is missing when the view is created, the dialog dismisses itself. The fragment joins the
 * manager's listeners in onViewCreated and leaves in onDestroyView. On first creation it logs an
 * appear event and, on API 30 and up, may focus the email field and show the keyboard once.
 */
package io.torverel.email.collection.ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import io.torverel.email.collection.EmailCollectionListener
import io.torverel.email.collection.EmailCollectionManager
import io.torverel.email.collection.databinding.EmailCollectionBinding
import io.torverel.email.collection.EmailCollectionConfig
import io.torverel.email.collection.EmailCollectionMode
import io.torverel.email.collection.R

internal class EmailCollectionDialogFragment : DialogFragment(), EmailCollectionListener {

    private lateinit var viewModel: EmailCollectionViewModel
    private var binding: EmailCollectionBinding? = null

    internal var mode: EmailCollectionMode? = null
    internal var config: EmailCollectionConfig? = null

    override fun getTheme(): Int = R.style.email_collection_dialog_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and taps outside the dialog don't dismiss it.
        isCancelable = false

        // Only non-null values are copied, so after recreation, when these fields are null again,
        // the view model keeps the values it got earlier.
        viewModel = viewModels<EmailCollectionViewModel>().value.also { model ->
            mode?.also { model.placement = it }
            config?.also { model.params = it }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // Title removal has to be requested before the dialog gets its content, which
                // happens after this method returns.
                requestFeature(Window.FEATURE_NO_TITLE)
            }

            // Keep the translucent status bar only for PRE_DISCOUNT
            if (viewModel.placement != EmailCollectionMode.PRE_DISCOUNT) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmailCollectionBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion can't fail here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This removal pairs with addListener in onViewCreated.
        EmailCollectionManager.getInstance().removeListener(this)
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                val layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT
                // If Email Collection is built as In-App Dialog, set the height to WRAP_CONTENT
                val layoutHeight = when (viewModel.placement) {
                    // For example, IN_APP_DIALOG gives full width and content height, while any
                    // other mode, null included, fills the screen.
                    EmailCollectionMode.IN_APP_DIALOG -> ViewGroup.LayoutParams.WRAP_CONTENT
                    else -> ViewGroup.LayoutParams.MATCH_PARENT
                }
                window.setLayout(layoutWidth, layoutHeight)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bindPlacement = viewModel.placement
        val bindParams = viewModel.params
        // This dismisses without binding. State loss is allowed so the dismissal doesn't throw if
        // state has already been saved.
        if (bindPlacement == null || bindParams == null) {
            dismissAllowingStateLoss()
            return
        }
        val objectId = bindParams.style

        EmailCollectionManager.getInstance().addListener(this)

        val isApiLevel30 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        // Precaching is on only below API 30.
        binding!!.root.bind(bindPlacement, bindParams, precache = !isApiLevel30)

        // savedInstanceState is null only on first creation, so a rotation doesn't log the appear
        // event or request the keyboard again.
        if (savedInstanceState == null) {
            binding!!.root.logAppearEvent()

            // Set showKeyboardOnStart to false, so the keyboard is shown automatically only once
            if (isApiLevel30 && objectId.showKeyboardOnStart) {
                dialog?.let { dialog ->
                    dialog.window?.let { window ->
                        objectId.showKeyboardOnStart = false
                        val txtEmail = binding!!.root.binding.emailEditText
                        txtEmail.requestFocus()
                        val focusHelper = WindowFocusHelper(txtEmail)
                        val sdkInt = Build.VERSION.SDK_INT
                        // This branch runs only on API 30 and up, so only the Api35 or Api30
                        // controller can be picked here; for example, SDK 33 gives
                        // Api30WindowInsetsController.
                        val insetsControllerCompat = when {
                            sdkInt >= 35 -> Api35WindowInsetsController(window, focusHelper)
                            sdkInt >= 30 -> Api30WindowInsetsController(window, focusHelper)
                            sdkInt >= 26 -> Api26WindowInsetsController(window, focusHelper)
                            else -> LegacyWindowInsetsController(window, focusHelper)
                        }
                        insetsControllerCompat.showKeyboard()
                    }
                }
            }
        }
    }

    //region EmailCollectionListener
    override fun onEmailSubmitted(email: String, isAutoSubmitted: Boolean, isReturning: Boolean) {
        // NO-OP
    }
    //endregion
}
