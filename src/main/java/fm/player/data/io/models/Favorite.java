/*
 * Wraps a favourite channel so that two favourites match only when both the channel and its
 * language match. isSameChannel drops the language check, so the same channel saved under two
 * languages counts as one channel but as two favourites.
 */
package fm.player.data.io.models;

public class Favorite {

    public Channel channel;

    public Favorite() {
    }

    public Favorite(Channel channel) {
        this.channel = channel;
    }

    @Override
    public boolean equals(Object o) {

        // Two null languages count as equal; otherwise String.equals decides.
        boolean languageEquals = (channel.language() == null && ((Favorite)o).channel.language() == null)
                || (channel.language() != null && channel.language().equals(((Favorite)o).channel.language()));
        boolean channelEquals = channel.equals(((Favorite)o).channel);
        return languageEquals && channelEquals;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Language adds to the hash only when present, so a channel without one hashes as the
        // channel alone.
        if(channel.language() != null) {
            hashCode += channel.filter.language.hashCode();
        }
        return hashCode + channel.hashCode();
    }

    public boolean isSameChannel(Favorite o) {
        return channel.equals(o.channel);
    }
}
