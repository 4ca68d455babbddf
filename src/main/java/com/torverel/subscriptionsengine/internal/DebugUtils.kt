/*
 * Debug menu that pins the upgrade plan to one configured product (or lets the engine choose).
 */
package com.torverel.subscriptionsengine.internal

import android.app.AlertDialog
import android.content.Context

import com.torverel.subscriptionsengine.SubscriptionEngineProductsConfiguration

internal object DebugUtils {
    private const val AUTOMATIC = "Automatic (engine decides)"

    fun showEnforceProductDebugMenu(context: Context, productsConfiguration: SubscriptionEngineProductsConfiguration) {
        val productIds = listOf(productsConfiguration.standardProductId) + productsConfiguration.discountProductIds
        val items = (listOf(AUTOMATIC) + productIds).toTypedArray()
        val current = PrefsUtils.getEnforceProductId(context)
        // Position 0 is the automatic entry, so product positions shift by one; for ids [standard,
        // d1] a stored d1 checks position 2, while an unknown stored id gives indexOf -1 plus 1,
        // checking automatic.
        val checked = if (current.isNullOrEmpty()) 0 else productIds.indexOf(current) + 1
        AlertDialog.Builder(context)
            .setTitle("Enforce upgrade product")
            .setSingleChoiceItems(items, checked) { dialog, which ->
                PrefsUtils.setEnforceProductId(context, if (which == 0) null else productIds[which - 1])
                // A single tap both saves the choice and closes the menu.
                dialog.dismiss()
            }
            .show()
    }
}
