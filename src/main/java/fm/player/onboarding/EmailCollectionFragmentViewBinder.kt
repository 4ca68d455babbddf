/*
 * Sets EmailCollectionFragment's view field from R.id.email_collection_view when ButterKnife binds
 * it, and clears the field on unbind.
 */
package fm.player.onboarding

import android.view.View

import butterknife.ButterKnife

import fm.player.R

import io.torverel.email.collection.ui.MM_EmailCollectionView

// ButterKnife finds this binder by the "$$ViewBinder" class name.
class `EmailCollectionFragment$$ViewBinder`<T : EmailCollectionFragment> : ButterKnife.ViewBinder<T> {
    override fun bind(finder: ButterKnife.Finder, target: T, source: Any) {
        // findRequiredView throws when the layout lacks this id, naming the field in its message.
        target.mEmailCollectionView =
            finder.castView<MM_EmailCollectionView>(finder.findRequiredView<View>(source, R.id.email_collection_view, "field 'mEmailCollectionView'"), R.id.email_collection_view, "field 'mEmailCollectionView'")
    }

    override fun unbind(target: T) {
        target.mEmailCollectionView = null
    }
}
