/*
 * Keeps a p activity and, on refreshFragment, calls T() on that activity's e field.
 */
package unnamed;

public final class FragmentHostHolder {
   public final androidx.fragment.app.p activity;

   public FragmentHostHolder(androidx.fragment.app.p activity) {
      this.activity = activity;
   }

   public final void refreshFragment() {
      this.activity.e.T();
   }
}
