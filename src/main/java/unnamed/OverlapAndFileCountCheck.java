/*
 * Two checks: isOverlapping is true only when both dimensions of overlap exceed 100 pixels.
 * hasFewFiles reports, from OpenFileCounter state shared under its lock, whether the watched
 * directory holds fewer than 800 entries.
 */
package unnamed;

import android.os.SystemClock;

public final class OverlapAndFileCountCheck extends Lazies
{
    @Override
    public final boolean isOverlapping(ImageSize overlap)
    {
        SizeDimension height = overlap.width;
        // A dimension that is not a PixelDimension counts as Integer.MAX_VALUE, so it always
        // passes the 100 check.
        int aHeight = height instanceof PixelDimension ? ((PixelDimension) height).px : Integer.MAX_VALUE;
        if (aHeight > 100)
        {
            height = overlap.height;
            int bHeight = height instanceof PixelDimension ? ((PixelDimension) height).px : Integer.MAX_VALUE;
            if (bHeight > 100)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasFewFiles()
    {
        boolean lastHadEnoughSpace;

        // The directory is listed again only every 30 calls or after 30 seconds
        synchronized (OpenFileCounter.lock) {
            // The post-increment lets 30 cached calls through after each refresh, and the clock is
            // read only while the count is under 30.
            if ((OpenFileCounter.checksSinceRefresh++ < 30)
                    && (SystemClock.uptimeMillis() <= OpenFileCounter.lastRefreshMillis + 30000)) {
                lastHadEnoughSpace = OpenFileCounter.hasAvailableDescriptors;
            } else {
                OpenFileCounter.checksSinceRefresh = 0;
                OpenFileCounter.lastRefreshMillis = SystemClock.uptimeMillis();
                String[] files = OpenFileCounter.directory.list();
                // An unlistable directory counts as empty, so the result becomes true.
                if (files == null) {
                    files = new String[0];
                }
                OpenFileCounter.hasAvailableDescriptors = files.length < 800;
                lastHadEnoughSpace = OpenFileCounter.hasAvailableDescriptors;
            }
        }
        return lastHadEnoughSpace;
    }
}
