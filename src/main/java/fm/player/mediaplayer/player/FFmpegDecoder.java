package fm.player.mediaplayer.player;

/**
 * The FFmpeg decoder's side that reads the input: a DataSource hands it the bytes of a file or a
 * content URI (see FFmpegContentSource).
 */
public class FFmpegDecoder {

    public interface DataSource {
        /**
         * Reads into buffer; returns the number of bytes read, or -1 at the end.
         */
        int read(byte[] buffer, int skip);

        /**
         * Moves like lseek (whence 0 from the start, 1 from the position, 2 from the end);
         * returns the new position, or -1 when it cannot move there.
         */
        long seek(long offset, int whence);

        long size();

        void close();
    }
}
