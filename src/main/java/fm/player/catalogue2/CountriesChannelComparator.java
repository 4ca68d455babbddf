/*
 * Pairs a country channel with its country name and language, and orders these holders
 * alphabetically by country name, ignoring case, so a list of them can be sorted by country.
 */
package fm.player.catalogue2;

import fm.player.data.io.models.Channel;

/**
 * A country channel with the country name and the language chosen for it, ordered by country
 * name.
 */
public class CountriesChannelComparator implements Comparable<CountriesChannelComparator> {

    private Channel mChannel;
    private String mCountry;
    private String mLanguage;

    public Channel getChannel() {
        return mChannel;
    }

    public void setChannel(Channel channel) {
        mChannel = channel;
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    @Override
    public int compareTo(CountriesChannelComparator other) {
        // A null country is compared as an empty one, so holders without a country sort ahead of
        // every named country instead of throwing; the same holds for the other holder's country.
        String country = mCountry != null ? mCountry : "";
        String otherCountry = other.mCountry != null ? other.mCountry : "";
        return country.compareToIgnoreCase(otherCountry);
    }
}
