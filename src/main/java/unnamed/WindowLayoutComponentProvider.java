/*
 * A shared no-argument function that yields the platform's WindowLayoutComponent, or null when
 * WindowSupport's class loader is unavailable, the API level is below 24, any of four ClassCheck
 * probes fails, or the extensions throw UnsupportedOperationException; invoke simply runs
 * loadComponent.
 */
package unnamed;

import android.os.Build;

import androidx.window.extensions.WindowExtensionsProvider;
import androidx.window.extensions.layout.WindowLayoutComponent;

import kotlin.jvm.functions.Function0;

public final class WindowLayoutComponentProvider extends BaseLambda implements Function0 {
    public static final WindowLayoutComponentProvider INSTANCE;

    public WindowLayoutComponentProvider(int arity) {
        super(arity);
    }

    public static WindowLayoutComponent loadComponent() {
        ClassLoader classLoader = WindowSupport.class.getClassLoader();
        if (classLoader != null) {
            // The && chain short-circuits, so probes run in the order 3, 1, 2, 0 and stop at the
            // first failure; none run below API 24.
            if (Build.VERSION.SDK_INT >= 24 && WindowSupport.isSupported(new ClassCheck(classLoader, 3)) && WindowSupport.isSupported(new ClassCheck(classLoader, 1)) && WindowSupport.isSupported(new ClassCheck(classLoader, 2)) && WindowSupport.isSupported(new ClassCheck(classLoader, 0))) {
                try {
                    return WindowExtensionsProvider.getWindowExtensions().getWindowLayoutComponent();
                } catch (UnsupportedOperationException e) {
                    return null;
                }
            }
        }

        return null;
    }

    @Override
    public final Object invoke() {
        return loadComponent();
    }

    static {
        INSTANCE = new WindowLayoutComponentProvider(0);
    }
}
