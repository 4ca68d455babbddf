/*
 * Defers one of two static ZenDenStorage operations on a captured storage instance until run:
 * action 0 calls performPrimaryTask and every other value calls performSecondaryTask. Both fields
 * are final, so each run repeats the same call.
 */
package unnamed;

import fm.player.zenden.storage.ZenDenStorage;

public final class ZenDenStorageTask implements Runnable {
    public final int action;
    public final ZenDenStorage storage;

    public ZenDenStorageTask(ZenDenStorage storage, int zeroArg) {
        this.action = zeroArg;
        this.storage = storage;
    }

    @Override
    public final void run() {
        int action = this.action;
        ZenDenStorage zenDenStorage = this.storage;
        switch (action) {
            case 0:
                ZenDenStorage.performPrimaryTask(zenDenStorage);
                break;
            default:
                ZenDenStorage.performSecondaryTask(zenDenStorage);
                break;
        }
    }
}
