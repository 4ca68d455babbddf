/*
 * Opening the soft keyboard for the email field of the dialog, by the means each Android version
 * offers: the window insets controller from API 30, the input method manager before.
 */
package io.torverel.email.collection.ui

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi

/** Runs an action on the view once its window has focus (at once when it already has). */
internal class WindowFocusHelper(val view: View) {

    fun runWhenFocused(action: () -> Unit) {
        if (view.hasWindowFocus()) {
            action()
            return
        }
        view.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (!hasFocus) return
                view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                action()
            }
        })
    }
}

internal interface KeyboardController {
    fun showKeyboard()
}

@RequiresApi(Build.VERSION_CODES.R)
internal open class Api30WindowInsetsController(
    private val window: Window,
    private val focusHelper: WindowFocusHelper,
) : KeyboardController {
    override fun showKeyboard() {
        focusHelper.runWhenFocused {
            focusHelper.view.requestFocus()
            window.insetsController?.show(WindowInsets.Type.ime())
        }
    }
}

@RequiresApi(Build.VERSION_CODES.R)
internal class Api35WindowInsetsController(window: Window, focusHelper: WindowFocusHelper) :
    Api30WindowInsetsController(window, focusHelper)

internal open class LegacyWindowInsetsController(
    private val window: Window,
    private val focusHelper: WindowFocusHelper,
) : KeyboardController {
    override fun showKeyboard() {
        focusHelper.runWhenFocused {
            val view = focusHelper.view
            view.requestFocus()
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

internal class Api26WindowInsetsController(window: Window, focusHelper: WindowFocusHelper) :
    LegacyWindowInsetsController(window, focusHelper)
