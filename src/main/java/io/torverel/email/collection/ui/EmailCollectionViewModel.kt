package io.torverel.email.collection.ui

import androidx.lifecycle.ViewModel
import io.torverel.email.collection.EmailCollectionConfig
import io.torverel.email.collection.EmailCollectionMode

/** Keeps the dialog's placement and config across configuration changes. */
internal class EmailCollectionViewModel : ViewModel() {
    var placement: EmailCollectionMode? = null
    var params: EmailCollectionConfig? = null
}
