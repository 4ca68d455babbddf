/*
 * Members that R8 merged into MiscUtils and that need internals of AndroidX libraries: media3's
 * obfuscated androidx.media3.common.b (with MediaEvent and EventQueue, names no file holds), and fragment's
 * package-private BackStackRecord under its R8 names androidx.fragment.app.a and w. Nothing in the
 * app calls them. They stand here verbatim, and this file stays out of the build.
 */
package unnamed;

public abstract class MiscUtilsAndroidx {

    public static void postWrapped(MediaEvent event, EventQueue queue) {
        queue.post(new androidx.media3.common.b(event));
    }

    public static androidx.fragment.app.a addFragmentTransaction(androidx.fragment.app.w manager, androidx.fragment.app.w owner) {
        manager.getClass();
        return new androidx.fragment.app.a(owner);
    }
}
