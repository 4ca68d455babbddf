/*
 * Playback commands a watch screen sends out: forward, backward, a play/pause toggle, and seek to
 * a progress value.
 */
package fm.player.interfaces;

public interface PlayBackCommunicator {

     void sendForwardCommand();
     void sendBackwardCommand();
     void sendPlayPauseOrder();
     void sendSeekToOrder(int progress);
}
