/*
 * Holds a reference to one PreferenceHeaderFragmentCompat and does nothing else with it.
 */
package unnamed;

import androidx.preference.PreferenceHeaderFragmentCompat;

public final class PreferenceHeaderHolder {
   public final PreferenceHeaderFragmentCompat fragment;

   public PreferenceHeaderHolder(PreferenceHeaderFragmentCompat fragment) {
      this.fragment = fragment;
   }
}
