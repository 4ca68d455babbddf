package fm.player.zenden;

import java.util.ArrayList;

import fm.player.zenden.models.ZenDenSound;

/**
 * The server call for the Zen Den sounds (relax and sleep).
 */
public interface ZenDenApi {

    /**
     * @return the sounds, or null when they could not be loaded
     */
    ArrayList<ZenDenSound> getZenDenSounds();
}
