/*
 * Prefetches series cover images into the shared disk image cache. For each intent it reads the id
 * and image URL fields of every series from the content provider into plain Series objects, then
 * closes the cursor. It then walks that list and downloads only images whose cache key is absent,
 * and only while the device is on WiFi. Successful downloads are added through the ImageFetcher
 * singleton. At the end it logs the number of downloads and failures and the elapsed time.
 */
package fm.player.services;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;

import fm.player.bitmaputils.ImageFetcher;
import fm.player.data.io.models.Image;
import fm.player.data.io.models.Series;
import fm.player.data.providers.ApiContract;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.IOHelper;

import java.util.ArrayList;

public class DownloadImagesIntentService extends QueueIntentService {

    private static final String TAG = "DownloadImagesIntentSer";

    public DownloadImagesIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadImages();
    }

    /**
     * All rows are read and the cursor is closed before any network work, so the slow download
     * loop never holds a database cursor open.
     */
    private void downloadImages() {
        Alog.addLogMessage(TAG, "downloadImages: ");

        // Get all series from DB
        Cursor cursor = getContentResolver().query(ApiContract.Series.getSeriesNoJoinUri(),
                new String[]{
                        "series_id",
                        "series_image_url",
                        "series_image_url_base",
                        "series_image_sufix",
                },
                null,
                null,
                null
        );
        ArrayList<Series> series = new ArrayList<>();
        // A null cursor or an empty result skips the loop and leaves the list empty. Nothing is
        // then downloaded, and the log reports a series count of 0.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {

                Series s = new Series();
                // Column indexes 0 to 3 follow the projection order above, so reordering the
                // projection means updating these reads too.
                s.id = cursor.getString(0);
                s.image = new Image();
                s.image.url = cursor.getString(1);
                s.image.urlBase = cursor.getString(2);
                s.image.suffix = cursor.getString(3);
                series.add(s);

                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        Alog.addLogMessage(TAG, "downloadImages: all series count: " + series.size() + " is on WiFi: " + DeviceAndNetworkUtils.isOnWIFI(this));

        int failedCount = 0;
        int downloadCount = 0;
        long startTime = System.currentTimeMillis();

        // Load all missing series images
        for (Series s : series) {
            // The key is derived from the image URL base and the series id. A series whose URL
            // base changes therefore gets a new key and is downloaded again.
            String cacheKey = ImageFetcher.createCacheKeyName(s.imageUrlBase(), s.id);
            Bitmap bitmap;
            // WiFi is rechecked for each series. If WiFi is lost mid-pass, further downloads stop
            // but the loop still runs to the end. Images already in the cache are skipped and
            // count as neither downloaded nor failed.
            if (!ImageFetcher.getInstance(this).getImagesDiskCache().containsKey(cacheKey) && DeviceAndNetworkUtils.isOnWIFI(this)) {
                Alog.addLogMessage(TAG, "downloadImages: image not in cache - series: " + s.id + " urlBase: " + s.imageUrlBase() + " suffix: " + s.imageUrlSuffix() + " url: " + s.imageURL());
                bitmap = IOHelper.getRemoteImage(this, s.imageURL(), s.imageUrlBase(), s.imageUrlSuffix(), null);
                // A null bitmap counts as a failure and nothing is cached, so the next pass tries
                // that series again.
                if (bitmap != null) {
                    Alog.addLogMessage(TAG, "downloadImages: image downloaded - series: " + s.id + " urlBase: " + s.imageUrlBase() + " suffix: " + s.imageUrlSuffix() + " url: " + s.imageURL());
                    ImageFetcher.getInstance(this).addBitmapToCache(cacheKey, bitmap);
                    downloadCount++;
                } else {
                    Alog.addLogMessage(TAG, "downloadImages: image missing - series: " + s.id + " urlBase: " + s.imageUrlBase() + " suffix: " + s.imageUrlSuffix() + " url: " + s.imageURL());
                    failedCount++;
                }
            }
        }

        // The elapsed time covers only the download loop, not the database query.
        long endTime = System.currentTimeMillis();
        Alog.v(TAG, "downloadImages: finished. Downloaded: " + downloadCount + " failed: " + failedCount + " time: " + (endTime - startTime) + "ms");
    }
}
