package io.torverel.email.collection.ui

import android.view.View
import android.text.style.ClickableSpan

/** The privacy (0) or terms (1) link in the opt-in text; opens the URL from the view's config. */
internal class EmailCollectionLinkSpan(
    private val emailCollectionView: MM_EmailCollectionView,
    private val link: Int,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        val content = emailCollectionView.config?.content ?: return
        emailCollectionView.openUrl(if (link == 0) content.privacyUrl else content.termsUrl)
    }
}
