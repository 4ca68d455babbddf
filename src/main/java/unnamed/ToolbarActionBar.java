/*
 * Adapts an androidx Toolbar to the action bar interface it extends by forwarding menu, overflow,
 * title and display option calls to a ToolbarWidgetWrapper around it. A default title is stored
 * only while the wrapper's g flag is false, explicit titles set that flag, and any title reaches
 * the toolbar only while display option bit 8 is set. The menu callbacks are installed on the
 * first getMenu call. One showOverflowTask is posted and removed on the toolbar, so schedule,
 * cancel and destroy all act on the same pending runnable.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import fm.player.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBar extends ActionBarWrapper {

    public final androidx.appcompat.widget.ToolbarWidgetWrapper wrapper;
    public final Window.Callback windowCallback;
    public boolean menuCreated;
    public boolean menuVisible;
    public final ArrayList actionMenuListeners = new ArrayList<>();
    public final TaskRunnable6 showOverflowTask = new TaskRunnable6(this, 7);
    public boolean windowFocused;

    public final MultiAdapter adapter;

    /**
     * The window callback is stored both here and on the wrapper, and the title follows the same
     * rules as setDefaultTitle.
     */
    public ToolbarActionBar(Toolbar toolbar, CharSequence title, ToolbarCallback callback) {
        ViewWrapper menuListener = new ViewWrapper(this);
        wrapper = new androidx.appcompat.widget.ToolbarWidgetWrapper(toolbar, false);
        // fails fast on a null callback
        callback.getClass();
        windowCallback = callback;
        wrapper.k = callback;
        toolbar.setOnMenuItemClickListener(menuListener);
        if (!wrapper.g) {
            wrapper.h = title;
            if ((wrapper.b & 8) != 0) {
                toolbar.setTitle(title);
                if (wrapper.g) {
                    TextViewUtils.setPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
        adapter = new MultiAdapter(this);
    }

    @Override
    public final boolean hideOverflowMenu() {
        return wrapper.a.hideOverflowMenu();
    }

    /**
     * Returns false and does nothing when the toolbar has no expanded action view.
     */
    @Override
    public final boolean collapseActionView() {
        androidx.appcompat.widget.ToolbarWidgetWrapper wrapper2 = wrapper;
        if (!wrapper2.a.hasExpandedActionView()) {
            return false;
        }
        wrapper2.a.collapseActionView();
        return true;
    }

    @Override
    public final void setWindowFocusChanged(boolean hasFocus) {
        if (hasFocus != windowFocused) {
            windowFocused = hasFocus;
            ArrayList arrayList = actionMenuListeners;
            if (arrayList.size() > 0) {
                throw Helpers.listElementError(0, arrayList);
            }
        }
    }

    @Override
    public final int getDisplayOptions() {
        return wrapper.b;
    }

    @Override
    public final Context getContext() {
        return wrapper.a.getContext();
    }

    /**
     * Removing first keeps at most one pending run of the task, which is then posted for the
     * toolbar's next animation frame; always returns true.
     */
    @Override
    public final boolean scheduleShowOverflow() {
        androidx.appcompat.widget.ToolbarWidgetWrapper wrapper2 = wrapper;
        wrapper2.a.removeCallbacks(showOverflowTask);
        Toolbar toolbar = wrapper2.a;
        TaskRunnable6 taskRunnable6 = showOverflowTask;
        WeakHashMap weakHashMap = TextViewUtils.viewMap;
        toolbar.postOnAnimation(taskRunnable6);
        return true;
    }

    @Override
    public final void onDestroy() {
        wrapper.a.removeCallbacks(showOverflowTask);
    }

    @Override
    public final void cancelShowOverflow() {
        wrapper.a.removeCallbacks(showOverflowTask);
    }

    /**
     * Qwerty mode is on unless the device keyboard is numeric (type 1). Returns false when getMenu
     * yields null.
     */
    @Override
    public final boolean performKeyShortcut(int keyCode, KeyEvent event) {
        Menu menu = getMenu();
        if (menu != null) {
            menu.setQwertyMode(KeyCharacterMap.load(event.getDeviceId()).getKeyboardType() != 1);
            return menu.performShortcut(keyCode, event, 0);
        }
        return false;
    }

    /**
     * Action 1 is key up, so the overflow menu opens on release; the event is reported as handled
     * for every action.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == 1) {
            showOverflowMenu();
        }
        return true;
    }

    @Override
    public final boolean showOverflowMenu() {
        return wrapper.a.showOverflowMenu();
    }

    @Override
    public final void setHomeButtonEnabled(boolean enabled) {
    }

    /**
     * Sets or clears bit 4 while keeping all other option bits.
     */
    @Override
    public final void setDisplayHomeAsUp(boolean z) {
        updateDisplayOptions(z ? 4 : 0, 4);
    }

    @Override
    public final void setDisplayUseLogo() {
        updateDisplayOptions(2, 2);
    }

    /**
     * Clears bit 8, which also stops later title calls from reaching the toolbar.
     */
    @Override
    public final void setDisplayShowCustom() {
        updateDisplayOptions(0, 8);
    }

    @Override
    public final void setNavigationContentDescriptionRes() {
        wrapper.b(R.string.content_description_open_navigation);
    }

    @Override
    public final void clearNavigation() {
        androidx.appcompat.widget.ToolbarWidgetWrapper wrapper2 = wrapper;
        wrapper2.e = null;
        wrapper2.d();
    }

    @Override
    public final void setNavigationVisible(boolean visible) {
    }

    /**
     * A resId of 0 sets a null title. Like setWindowTitle, this sets g, so later setDefaultTitle
     * calls are ignored.
     */
    @Override
    public final void setTitleRes(int resId) {
        androidx.appcompat.widget.ToolbarWidgetWrapper wrapper2 = wrapper;
        CharSequence text = resId != 0 ? wrapper2.a.getContext().getText(resId) : null;
        wrapper2.g = true;
        Toolbar toolbar = wrapper2.a;
        wrapper2.h = text;
        if ((wrapper2.b & 8) != 0) {
            toolbar.setTitle(text);
            if (wrapper2.g) {
                TextViewUtils.setPaneTitle(toolbar.getRootView(), text);
            }
        }
    }

    @Override
    public final void setWindowTitle(String title) {
        androidx.appcompat.widget.ToolbarWidgetWrapper wrapper2 = wrapper;
        wrapper2.g = true;
        Toolbar toolbar = wrapper2.a;
        wrapper2.h = title;
        if ((wrapper2.b & 8) != 0) {
            toolbar.setTitle(title);
            if (wrapper2.g) {
                TextViewUtils.setPaneTitle(toolbar.getRootView(), title);
            }
        }
    }

    @Override
    public final void setDefaultTitle(CharSequence title) {
        androidx.appcompat.widget.ToolbarWidgetWrapper wrapper2 = wrapper;
        if (!wrapper2.g) {
            Toolbar toolbar = wrapper2.a;
            wrapper2.h = title;
            if ((wrapper2.b & 8) != 0) {
                toolbar.setTitle(title);
                if (wrapper2.g) {
                    TextViewUtils.setPaneTitle(toolbar.getRootView(), title);
                }
            }
        }
    }

    /**
     * The first call installs the menu callbacks and sets menuCreated, so later calls only return
     * the toolbar's menu.
     */
    public final Menu getMenu() {
        boolean z = menuCreated;
        androidx.appcompat.widget.ToolbarWidgetWrapper wrapper2 = wrapper;
        if (!z) {
            MenuCallbackAdapter menuCallbackAdapter = new MenuCallbackAdapter(this, 4);
            ProviderWrapper providerWrapper = new ProviderWrapper(this, 17);
            wrapper2.a.setMenuCallbacks(menuCallbackAdapter, providerWrapper);
            menuCreated = true;
        }
        return wrapper2.a.getMenu();
    }

    /**
     * Bits in mask take their value from options, and the rest keep the current value. Example:
     * with current options 8, setDisplayHomeAsUp(true) passes options 4 and mask 4, giving 4 | 8 =
     * 12.
     */
    public final void updateDisplayOptions(int options, int mask) {
        androidx.appcompat.widget.ToolbarWidgetWrapper wrapper2 = wrapper;
        wrapper2.a(options & mask | (~mask & wrapper2.b));
    }
}
