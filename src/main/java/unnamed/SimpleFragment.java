/*
 * Final fragment class that adds nothing to androidx.fragment.app.w.
 */
package unnamed;

public final class SimpleFragment extends androidx.fragment.app.w {
}
