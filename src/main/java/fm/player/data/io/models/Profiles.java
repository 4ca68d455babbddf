package fm.player.data.io.models;

/** The series' pages on other directories; itunes is its Apple Podcasts id or link when listed there. */
public class Profiles {
    public String itunes;
}
