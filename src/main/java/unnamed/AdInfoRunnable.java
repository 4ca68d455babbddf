/*
 * Defers a call to one of five static za methods, each given the ad info and the owner, with the
 * opcode choosing which one.
 */
package unnamed;

import com.ironsource.za;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class AdInfoRunnable implements Runnable {
    public final int opcode;
    public final za owner;
    public final LevelPlayAdInfo info;

    public AdInfoRunnable(LevelPlayAdInfo levelPlayAdInfo, za zaVar, int i) {
        this.opcode = i;
        this.info = levelPlayAdInfo;
        this.owner = zaVar;
    }

    @Override
    public final void run() {
        // Opcodes 0 to 3 map to f, m, p and n, and any other value runs h. The call passes the
        // info first and then the owner.
        switch (this.opcode) {
            case 0:
                za.f(this.info, this.owner);
                return;
            case 1:
                za.m(this.info, this.owner);
                return;
            case 2:
                za.p(this.info, this.owner);
                return;
            case 3:
                za.n(this.info, this.owner);
                return;
            default:
                za.h(this.info, this.owner);
                return;
        }
    }
}
