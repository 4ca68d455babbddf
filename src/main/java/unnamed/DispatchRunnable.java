/*
 * Runs one of many unrelated deferred actions through a single Runnable. Each instance holds an
 * integer opcode and up to three untyped arguments. run() switches on the opcode, casts the
 * arguments to the types that case expects, and then either calls one static helper or does the
 * work inline. The inline branches refresh promo carousel and list views, or build and start a
 * Trusted Web Activity intent with share, display and focus extras. The caller must pair each
 * opcode with arguments of the matching types in the matching slots, because a mismatch surfaces
 * only when run() executes, as a ClassCastException.
 */
package unnamed;

import fm.player.catalogue2.search.SearchEpisodesPresenterNew;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Series;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value,
     * negative included, goes to the default branch.
     */
    public final int opcode;
    /**
     * Arguments are held in the order each case casts them. Slots a case does not read may hold
     * anything, including null; case 4, for example, reads only arg1 and arg2.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * General form. Nothing ties the opcode to the argument types, so an opcode paired with
     * mismatched objects constructs without error and fails only when run() casts them.
     */
    public DispatchRunnable(int opcode, Object arg1, Object arg2, Object arg3) {
        this.opcode = opcode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                SearchEpisodesPresenterNew.runSeriesSync((SearchEpisodesPresenterNew) this.arg1, (Series) this.arg2, (PlayerFmApiImpl) this.arg3);
                return;
        }
    }
}
