package fm.player.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import fm.player.data.io.models.Chapter;
import fm.player.playback.EpisodeHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the chapters of an MP3 file from its ID3v2 tag (CHAP frames, ID3v2.3 and 2.4): each
 * chapter's start time, its title (TIT2) and link (WXXX). The tag sits at the start of the file,
 * so a stream is only read as far as the tag reaches. Files without chapters give null.
 */
public class ChapterUtils {

    private static final String TAG = "ChapterUtils";
    /** Tags larger than this are not read. */
    private static final int MAX_TAG_SIZE = 4 * 1024 * 1024;

    public static List<Chapter> loadChaptersFromFileUrl(Context context, EpisodeHelper episodeHelper) {
        return loadChaptersFromFileUrl(context, episodeHelper.getEpisodeLocalUrl());
    }

    public static List<Chapter> loadChaptersFromFileUrl(Context context, String localUrl) {
        if (TextUtils.isEmpty(localUrl)) {
            return null;
        }
        if (localUrl.startsWith("content://")) {
            return loadChaptersFromContentUri(context, Uri.parse(localUrl));
        }
        String path = localUrl.startsWith("file://") ? Uri.parse(localUrl).getPath() : localUrl;
        try (InputStream in = new BufferedInputStream(new FileInputStream(new File(path)))) {
            return readChapters(in);
        } catch (IOException e) {
            Alog.addLogMessage(TAG, "loadChaptersFromFileUrl: " + e.getMessage());
            return null;
        }
    }

    public static List<Chapter> loadChaptersFromContentUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : readChapters(new BufferedInputStream(in));
        } catch (IOException | SecurityException e) {
            Alog.addLogMessage(TAG, "loadChaptersFromContentUri: " + e.getMessage());
            return null;
        }
    }

    public static List<Chapter> loadChaptersFromStreamUrl(EpisodeHelper episodeHelper) {
        String url = episodeHelper.getEpisodeUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientNonControledServerInstance();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return readChapters(new BufferedInputStream(body.byteStream()));
        } catch (IOException | IllegalArgumentException e) {
            Alog.addLogMessage(TAG, "loadChaptersFromStreamUrl: " + e.getMessage());
            return null;
        }
    }

    /** Reads the chapters of the ID3v2 tag at the start of in; null when there is no tag or no chapter. */
    static List<Chapter> readChapters(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = new byte[10];
        try {
            data.readFully(header);
        } catch (EOFException e) {
            return null;
        }
        if (header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
            return null;
        }
        int version = header[3];
        if (version < 3 || version > 4) {
            return null;
        }
        int tagSize = syncsafe(header, 6);
        if (tagSize <= 0 || tagSize > MAX_TAG_SIZE) {
            return null;
        }
        byte[] tag = new byte[tagSize];
        data.readFully(tag);
        int position = 0;
        if ((header[5] & 0x40) != 0) {
            // extended header
            int extendedSize = version == 4 ? syncsafe(tag, 0) : int32(tag, 0) + 4;
            position += extendedSize;
        }
        ArrayList<Chapter> chapters = new ArrayList<>();
        while (position + 10 <= tag.length) {
            if (tag[position] == 0) {
                break;
            }
            String id = new String(tag, position, 4, StandardCharsets.ISO_8859_1);
            int size = version == 4 ? syncsafe(tag, position + 4) : int32(tag, position + 4);
            int start = position + 10;
            if (size <= 0 || start + size > tag.length) {
                break;
            }
            if ("CHAP".equals(id)) {
                Chapter chapter = readChap(tag, start, size, version);
                if (chapter != null) {
                    chapters.add(chapter);
                }
            }
            position = start + size;
        }
        if (chapters.isEmpty()) {
            return null;
        }
        Collections.sort(chapters, new Comparator<Chapter>() {
            @Override
            public int compare(Chapter a, Chapter b) {
                return Float.compare(a.start, b.start);
            }
        });
        return chapters;
    }

    private static Chapter readChap(byte[] tag, int start, int size, int version) {
        int end = start + size;
        int p = start;
        while (p < end && tag[p] != 0) {
            p++;
        }
        p++; // element id and its terminator
        if (p + 16 > end) {
            return null;
        }
        Chapter chapter = new Chapter(int32(tag, p) / 1000f);
        p += 16; // start time, end time, start offset, end offset
        while (p + 10 <= end) {
            String id = new String(tag, p, 4, StandardCharsets.ISO_8859_1);
            int subSize = version == 4 ? syncsafe(tag, p + 4) : int32(tag, p + 4);
            int subStart = p + 10;
            if (subSize <= 0 || subStart + subSize > end) {
                break;
            }
            if ("TIT2".equals(id)) {
                chapter.title = text(tag, subStart + 1, subSize - 1, tag[subStart]);
            } else if ("WXXX".equals(id)) {
                int encoding = tag[subStart];
                int q = skipTerminated(tag, subStart + 1, subStart + subSize, encoding);
                chapter.url = new String(tag, q, subStart + subSize - q, StandardCharsets.ISO_8859_1).trim();
            }
            p = subStart + subSize;
        }
        return chapter;
    }

    private static int skipTerminated(byte[] b, int from, int end, int encoding) {
        boolean wide = encoding == 1 || encoding == 2;
        int p = from;
        while (p < end) {
            if (wide) {
                if (p + 1 < end && b[p] == 0 && b[p + 1] == 0) {
                    return p + 2;
                }
                p += 2;
            } else {
                if (b[p] == 0) {
                    return p + 1;
                }
                p++;
            }
        }
        return end;
    }

    private static String text(byte[] b, int offset, int length, int encoding) {
        Charset charset;
        switch (encoding) {
            case 1:
                charset = StandardCharsets.UTF_16;
                break;
            case 2:
                charset = StandardCharsets.UTF_16BE;
                break;
            case 3:
                charset = StandardCharsets.UTF_8;
                break;
            default:
                charset = StandardCharsets.ISO_8859_1;
        }
        String s = new String(b, offset, Math.max(0, length), charset);
        int zero = s.indexOf('\u0000');
        return (zero >= 0 ? s.substring(0, zero) : s).trim();
    }

    private static int syncsafe(byte[] b, int offset) {
        return (b[offset] & 0x7f) << 21 | (b[offset + 1] & 0x7f) << 14 | (b[offset + 2] & 0x7f) << 7 | (b[offset + 3] & 0x7f);
    }

    private static int int32(byte[] b, int offset) {
        return (b[offset] & 0xff) << 24 | (b[offset + 1] & 0xff) << 16 | (b[offset + 2] & 0xff) << 8 | (b[offset + 3] & 0xff);
    }
}
