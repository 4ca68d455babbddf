/*
 * Storage and MediaStore helpers for downloaded episodes. prepareDownloadsFolder resolves the
 * download path through IOHelper and creates it if needed; when creation fails it logs and reports
 * a detailed storage dump. updateEpisodesMediaStoreState follows a setting: it either registers
 * every downloaded episode with MediaStore and deletes .nomedia, or creates .nomedia and
 * unregisters the folder's files. The MediaStore work runs only below API 29, and adding an entry
 * always removes any earlier entry for the same path first.
 */
package fm.player.downloads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.IOHelper;
import fm.player.utils.ReportExceptionHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadUtils {

    private final static String TAG = DownloadUtils.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Removing first avoids duplicate rows and lets changed title or series data replace the old
     * values; from API 29 on the removal does nothing, but this method is only called from a
     * branch limited to versions below 29. The inserts into the internal and external audio tables
     * are tried separately, so a failure in one still lets the other run.
     */
    private static void addEpisodeToMediaStore(Context context, String path, String title, String album, String artist) {
        //remove file from MediaStore if it was previously added, so then we can update its values
        removeFileFromMediaStore(context, path);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, path);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.IS_PODCAST, true);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        try {
            context.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
        }catch(Exception e) {
            Alog.e(TAG, "failed to add file to media store");
        }
        try {
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }catch(Exception e) {
            Alog.e(TAG, "failed to add file to media store");
        }
    }

    public static List<File> getDownloadPodcastsFolders(Context context) {
        // Returns one directory per storage volume; an element can be null when a volume is not
        // available, and such nulls are copied into the list unchanged.
        File[] downloadFolders = context.getExternalFilesDirs(Environment.DIRECTORY_PODCASTS);
        List<File> folderList = new ArrayList<>();
        if (downloadFolders != null) {
            folderList.addAll(Arrays.asList(downloadFolders));
        }

        return folderList;
    }

    /**
     * A file counts as external only when it sits on removable storage. A null file, a missing
     * external storage root, or a path the system does not place on any volume
     * (IllegalArgumentException) all count as not external.
     */
    private static boolean isExternalStorage(File file) {
        if(file == null || Environment.getExternalStorageDirectory() == null) {
            return false;
        }
        try {
            return Environment.isExternalStorageRemovable(file);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * So a null file, or one on non-removable shared storage, counts as internal.
     */
    public static boolean isInternalStorage(File file) {
        return !isExternalStorage(file);
    }

    /**
     * Gathers the state of the download folder and of storage for diagnostics; the result is
     * logged only when DEBUG is true.
     */
    private static void logStorage(Context context) {
        String downloadEpisodesPath = IOHelper.getDownloadEpisodesPath(context);
        if (downloadEpisodesPath == null) {
            return;
        }
        File downloadEpisodesDirectory = new File(downloadEpisodesPath);

        String externalStorageState = DeviceAndNetworkUtils.getExternalStorageState(downloadEpisodesDirectory);
        boolean externalStorageAvailable = false;
        boolean externalStorageWriteable = false;
        // MEDIA_MOUNTED sets both flags, MEDIA_MOUNTED_READ_ONLY sets only availability, and any
        // other state leaves both false.
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            // We can read and write the media
            externalStorageAvailable = externalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)) {
            // We can only read the media
            externalStorageAvailable = true;
        }

        String externalStoragePath = null;
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            externalStoragePath = file.getAbsolutePath();
        }

        if (DEBUG) Alog.addLogMessage(TAG, "logStorage" +
                "\n externalStorageAvailable: " + externalStorageAvailable +
                "\n externalStorageWriteable: " + externalStorageWriteable +
                "\n downloadEpisodesAbsolutePath: " + downloadEpisodesDirectory.getAbsolutePath() +
                "\n externalStoragePath: " + externalStoragePath +
                "\n exists: " + downloadEpisodesDirectory.exists() +
                "\n isFile: " + downloadEpisodesDirectory.isFile() +
                "\n isDirectory: " + downloadEpisodesDirectory.isDirectory() +
                "\n canRead: " + downloadEpisodesDirectory.canRead() +
                "\n canWrite: " + downloadEpisodesDirectory.canWrite() +
                "\n canExecute: " + downloadEpisodesDirectory.canExecute() +
                "\n parent: " + downloadEpisodesDirectory.getParent());
    }

    /**
     * Returns the download path, or null only when IOHelper gives none. The path is returned even
     * if mkdirs fails, so a non-null result does not mean the folder exists.
     */
    public static String prepareDownloadsFolder(Context context) {
        String downloadEpisodesPath = IOHelper.getDownloadEpisodesPath(context);
        if (downloadEpisodesPath == null) {
            logStorage(context);
            return null;
        }
        File downloadEpisodesFolder= new File(downloadEpisodesPath);

        // A path that exists as a regular file also enters this branch; mkdirs then returns false
        // because the name is taken, which produces the error report with isFile true.
        if (!downloadEpisodesFolder.exists() || !downloadEpisodesFolder.isDirectory()) {
            boolean success = downloadEpisodesFolder.mkdirs();
            if (!success) {
                String externalStorageState = DeviceAndNetworkUtils.getExternalStorageState(downloadEpisodesFolder);
                boolean externalStorageAvailable = false;
                boolean externalStorageWriteable = false;
                if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
                    // We can read and write the media
                    externalStorageAvailable = externalStorageWriteable = true;
                } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState)) {
                    // We can only read the media
                    externalStorageAvailable = true;
                }

                String externalStoragePath = null;
                File file = Environment.getExternalStorageDirectory();
                if (file != null) {
                    externalStoragePath = file.getAbsolutePath();
                } else {
                    // Puts an explanation into the message in place of a path, so the report still
                    // shows why the value is missing.
                    externalStoragePath = "Environment.getExternalStorageDirectory() returned null";
                }
                String errorMessage = "Error: Can not create downloads dir: " + downloadEpisodesFolder.getAbsolutePath() +
                        "\nexists: " + downloadEpisodesFolder.exists() +
                        " \nisFile: " + downloadEpisodesFolder.isFile() +
                        " \nisDirectory: " + downloadEpisodesFolder.isDirectory() +
                        "\n canRead: " + downloadEpisodesFolder.canRead() +
                        "\n canWrite: " + downloadEpisodesFolder.canWrite() +
                        "\n canExecute: " + downloadEpisodesFolder.canExecute() +
                        "\n downloadFolderPath: " + downloadEpisodesPath +
                        "\n parent: " + downloadEpisodesFolder.getParent() +
                        "\n externalStorageAvailable: " + externalStorageAvailable +
                        "\n externalStorageWriteable: " + externalStorageWriteable +
                        "\n externalStoragePath: " + externalStoragePath;
                // The same text is logged here and then sent as a handled exception, so the
                // failure is recorded without being thrown.
                Alog.addLogMessageError(TAG, errorMessage);

                //report that error
                ReportExceptionHandler.reportHandledException(errorMessage, new Exception(errorMessage));
            }
        }

        logStorage(context);
        return downloadEpisodesPath;
    }

    //remove file from MediaStore if it was previously added
    public static void removeFileFromMediaStore(Context context, String path) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{path});
            } catch (Exception e) {
                // ignored
            }
            try {
                context.getContentResolver().delete(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{path});
            } catch (Exception e) {
                // ignored
            }

            // also check if media store contains this file as video

            try {
                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{path});
            } catch (Exception e) {
                // ignored
            }
            try {
                context.getContentResolver().delete(MediaStore.Video.Media.INTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{path});
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Brings MediaStore in line with the add-to-MediaStore setting, and the whole method is
     * skipped from API 29 on. Both branches return early without changes when there is no download
     * path, and both create the folder if it is missing.
     */
    public static void updateEpisodesMediaStoreState(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Context appContext = context.getApplicationContext();

            boolean addEpisodesToMediaStore = Settings.getInstance(appContext).isDownloadEpisodesAddToMediaStore();
            if (addEpisodesToMediaStore) {
                Alog.addLogMessage(TAG, "Add episodes to media store so they can be accessed by other apps");

                // Make sure that folders exist when adding episodes
                String downloadEpisodePath = IOHelper.getDownloadEpisodesPath(appContext);
                if (downloadEpisodePath == null) {
                    return;
                }
                File downloadsDir = new File(downloadEpisodePath);
                if (!downloadsDir.exists()) {
                    downloadsDir.mkdirs();
                }

                // Deleting .nomedia lets media scanners index the folder again; the episodes are
                // also inserted directly below.
                File noMediaFile = new File(downloadEpisodePath, ".nomedia");
                if (noMediaFile.exists()) {
                    Alog.addLogMessage(TAG, "Delete file: .nomedia file");
                    noMediaFile.delete();
                }

                // Add episodes to MediaStore
                Cursor c = appContext.getContentResolver().query(ApiContract.Episodes.getDownloadedEpisodesUri(), new String[]{"episode_title", "episode_local_url", "series_author", "series_title"}, null, null, null);

                if (c != null && c.moveToFirst()) {
                    while (!c.isAfterLast()) {

                        // Indices follow the projection order: title, local path, series author
                        // used as artist, and series title used as album.
                        String title = c.getString(0);
                        String filePath = c.getString(1);
                        String artist = c.getString(2);
                        String album = c.getString(3);

                        // Argument order matches the signature (path, title, album, artist), so
                        // album receives the series title and artist the series author.
                        DownloadUtils.addEpisodeToMediaStore(appContext, filePath, title, album, artist);
                        c.moveToNext();
                    }
                }
                if (c != null) {
                    c.close();
                }
            } else {
                Alog.addLogMessage(TAG, "Remove episodes from media store - they will be not available for other apps");

                // Make sure that folders exist when removing episodes
                String downloadEpisodePath = IOHelper.getDownloadEpisodesPath(appContext);
                if (downloadEpisodePath == null) {
                    return;
                }
                File downloadsDir = new File(downloadEpisodePath);
                if (!downloadsDir.exists()) {
                    downloadsDir.mkdirs();
                }

                // Creating .nomedia asks scanners to skip the folder; an IOException is printed
                // and the removal below still runs.
                File noMediaFile = new File(downloadsDir, ".nomedia");
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // listFiles is not recursive, so only entries directly in the folder are removed,
                // and a null result from listFiles skips removal entirely.
                File[] files = downloadsDir.listFiles();

                //remove files from MediaStore if it was previously added
                if (files != null) {
                    for (File file : files) {
                        removeFileFromMediaStore(appContext, file.getAbsolutePath());
                    }
                }
            }
        }
    }
}
