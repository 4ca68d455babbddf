/*
 * Describes a channel filter by language, titles and lookup keys. Equality and hashing look only
 * at the language, so filters with the same language but different titles or lookups are equal.
 */
package fm.player.data.io.models;

public class Filter {

    public String language;
    public String title;
    public String shortTitle;
    public String lookup;
    public String customLookup;

    public Filter() {
    }

    public Filter(String language) {
        this.language = language;
    }

    public Filter(String language, String title, String lookup) {
        this.language = language;
        this.title = title;
        this.lookup = lookup;
    }

    @Override
    public boolean equals(Object o) {
        // Two null languages count as equal; otherwise String.equals decides.
        return (language == null && ((Filter)o).language == null)
                || (language != null && language.equals(((Filter)o).language));
    }

    @Override
    public int hashCode() {
        if(language != null) {
            return language.hashCode();
        } else {
            return 0;
        }
    }
}
