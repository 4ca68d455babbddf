/*
 * Runnable that runs one of six MediaPlayerWrapper static tasks on the stored player, picked by
 * action, so a single player command can be handed to a thread or queue.
 */
package unnamed;

import fm.player.playback.MediaPlayerWrapper;

public final class MediaPlayerRunnable implements Runnable {

    public final MediaPlayerWrapper player;
    public final int action;

    public MediaPlayerRunnable(MediaPlayerWrapper player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void run() {
        // Actions 0 to 4 map to prepare, start, pause, stop and seek; any other value, such as 5
        // or -1, releases the player.
        switch(action) {
            case 0:
                MediaPlayerWrapper.runPrepareTask(player);
                break;
            case 1:
                MediaPlayerWrapper.runStartTask(player);
                break;
            case 2:
                MediaPlayerWrapper.runPauseTask(player);
                break;
            case 3:
                MediaPlayerWrapper.runStopTask(player);
                break;
            case 4:
                MediaPlayerWrapper.runSeekTask(player);
                break;
            default:
                MediaPlayerWrapper.runReleaseTask(player);
                break;
        }
    }
}
