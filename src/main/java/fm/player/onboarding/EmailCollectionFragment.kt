/*
 * Hosts the email collection view as an onboarding page. ButterKnife binds the view in
 * onCreateView, onViewCreated binds it in ONBOARDING mode, and invalidateTheme and onPageSelected
 * rebuild and reapply the config. mUserEmail stays null until a page selection fills it from the
 * settings or from the onboarding model.
 */
package fm.player.onboarding

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.Bind
import butterknife.ButterKnife

import io.torverel.email.collection.EmailCollectionConfig
import io.torverel.email.collection.EmailCollectionMode

import fm.player.R
import fm.player.data.settings.Settings
import fm.player.emailcollection.EmailCollectionHelper
import fm.player.onboarding.models.UserOnboard

import io.torverel.email.collection.ui.MM_EmailCollectionView

class EmailCollectionFragment : OnboardingFragmentBase() {
    @Bind(R.id.email_collection_view)
    var mEmailCollectionView: MM_EmailCollectionView? = null

    private var mUserEmail: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and mUserEmail with it, across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(
            R.layout.onboarding_fragment_email_collection,
            container, false
        )
        ButterKnife.bind(this, v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val style = getEmailCollectionConfig(false)
        // The !! relies on ButterKnife having set the field in onCreateView.
        mEmailCollectionView!!.bind(EmailCollectionMode.ONBOARDING, style, true)
    }

    override fun invalidateTheme() {
        // requireContext throws when the fragment is detached, so the rebuild runs only while it
        // is added.
        if (isAdded) {
            mEmailCollectionView?.let {
                val config = getEmailCollectionConfig(false)
                it.config = config
                it.applyConfig(true)
                it.prefillEmail()
            }
        }
    }

    /**
     * Onboarding layout: full screen, no close button, never a discount popup.
     */
    private fun getEmailCollectionConfig(showKeyboard: Boolean): EmailCollectionConfig {
        return EmailCollectionHelper.getEmailCollectionConfig(
            requireContext(),
            showKeyboard,
            false,
            mUserEmail,
            true,
            false
        )
    }

    fun onPageSelected(userOnboard: UserOnboard?) {
        mEmailCollectionView?.logAppearEvent()

        mUserEmail = Settings.getInstance(context).userEmail
        // A saved settings email takes precedence and is pushed to the activity when the
        // onboarding model has none; otherwise the model's email is used. Either branch throws if
        // userOnboard is null.
        if (!TextUtils.isEmpty(mUserEmail)) {
            if (TextUtils.isEmpty(userOnboard!!.email) && activity is OnboardingActivity) {
                (activity as OnboardingActivity?)!!.setUserEmail(mUserEmail)
            }
        } else {
            mUserEmail = userOnboard!!.email
        }

        mEmailCollectionView?.let {
            // Selecting the page requests the keyboard, unlike the first bind and the theme
            // refresh, which pass false.
            val config = getEmailCollectionConfig(true)
            it.config = config
            it.applyConfig(true)
            it.prefillEmail()
        }
    }


}
