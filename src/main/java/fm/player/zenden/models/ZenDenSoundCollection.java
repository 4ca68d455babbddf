package fm.player.zenden.models;

import java.util.ArrayList;

import fm.player.data.io.models.TypeableResource;

/**
 * The body of the sounds endpoint: the list of Zen Den sounds.
 */
public class ZenDenSoundCollection extends TypeableResource {

    public ArrayList<ZenDenSound> sounds;
}
