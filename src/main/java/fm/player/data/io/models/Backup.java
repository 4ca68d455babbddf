package fm.player.data.io.models;

/** The server backup of a playlist's episode files: how many files, and their total size as text. */
public class Backup {
    public int files;
    public String size;
}
