/*
 * Downloads a URL on a background AsyncTask and reports the outcome to native code through
 * callbacks, using ETags to avoid re-downloading unchanged files. RunHTTPFileDownloader starts a
 * task with the local file name, the URL and the local ETag. doInBackground sends If-None-Match
 * when a local copy and ETag exist, then compares the server's ETag with the local one. If they
 * match, native code is asked to load its cached data. Otherwise a non-200 response reports an
 * error, and a 200 body is buffered in memory and handed to OnHTTPFileDownloaded with the server's
 * ETag.
 */
package com.torverel.ivorysdk.core;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPFileDownloader extends AsyncTask<String, Void, Void>
{
    public String _url;

    /**
     * The handle must be a HTTPFileDownloader, such as the one RunHTTPFileDownloader returns, or
     * the cast throws ClassCastException; cancel(true) also interrupts the background thread if it
     * is running.
     */
    public static void CancelHTTPFileDownloader(Object downloader)
    {
        ((HTTPFileDownloader)downloader).cancel(true);
    }

    // Expects the local file name, the URL and the local ETag, in that order
    public static HTTPFileDownloader RunHTTPFileDownloader(String... params)
    {
        // An AsyncTask instance can execute only once, so each download gets a new instance.
        HTTPFileDownloader downloader = new HTTPFileDownloader();
        downloader.execute(params);
        return downloader;
    }

    @Override
    public Void doInBackground(String... params)
    {
        String localFileName = params[0];
        String urlStr = params[1];
        String localEtag = params[2];
        InputStream is = null;
        HttpURLConnection connection = null;
        try
        {
            // Connect to server
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(true);
            // Ten seconds to connect; a timeout throws and is reported through the outer catch.
            connection.setConnectTimeout(10*1000);

            // The conditional header is sent only when the file already exists in the Ivory
            // directory and a non-empty ETag is given, so a missing local file always forces a
            // full download.
            if (PlatformHelper.Instance.FileExists(PlatformHelper.Instance.GetIvoryDirectory() + localFileName) && localEtag != null && !localEtag.isEmpty())
            {
                connection.setRequestProperty("If-None-Match", localEtag);
            }

            connection.connect();

            // Read server ETag
            String serverEtag = "";
            // A missing or empty header leaves serverEtag empty, so it cannot match a non-empty
            // local ETag and the cache branch is skipped.
            if (connection.getHeaderField("ETag") != null && !connection.getHeaderField("ETag").isEmpty())
            {
                serverEtag = connection.getHeaderField("ETag");
            }

            // Read from cache if not expired; fall back to the download otherwise
            boolean loadedFromCache = false;
            // A match can come from a 304 reply or from a 200 carrying the same ETag. If the
            // native cache load fails here, a 304 then fails the HTTP_OK check below and is
            // reported as an error.
            if (localEtag != null && !localEtag.isEmpty() && localEtag.equals(serverEtag))
            {
                loadedFromCache = TryLoadDataFromCache(localFileName);
            }

            if (loadedFromCache)
            {
                OnHTTPFileLoadedFromCache(localFileName);
                return null;
            } else if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                OnHTTPFileDownloadError(localFileName);
                return null;
            }

            // download the file
            is = connection.getInputStream();

            // Read bytes to the buffer until nothing more is read.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int bytesRead;
            byte[] data = new byte[4096];
            try
            {
                // Reads up to 4096 bytes per call and appends them until read returns -1 at the
                // end of the stream.
                while ((bytesRead = is.read(data)) > 0)
                {
                    buffer.write(data, 0, bytesRead);
                }
            }catch (IOException e)
            {
                PlatformHelper.Instance.LogErrorNative("Failed while reading bytes from "+url.toExternalForm()+":"+e.getMessage());
                e.printStackTrace();
                Ivory_Java.AnalyticsHelper.LogException(e);
                OnHTTPFileDownloadError(localFileName);
                return null;
            }

            // The server ETag is passed along so native code can send it as localEtag on the next
            // request.
            OnHTTPFileDownloaded(localFileName, serverEtag, buffer.toByteArray(), buffer.toByteArray().length);
        }
        catch (Exception e)
        {
            // Also catches malformed URLs, connection failures and exceptions thrown by the native
            // callbacks.
            PlatformHelper.Instance.LogErrorNative("Exception when downloading file:\n"+e.getMessage());
            OnHTTPFileDownloadError(localFileName);
        }
        finally
        {
            // Runs on every exit path, including the early returns, so the stream is closed and
            // the connection released.
            try
            {
                if (is != null)
                {
                    is.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
                Ivory_Java.AnalyticsHelper.LogException(e);
            }

            if (connection != null)
            {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Implemented in the native library and called on the AsyncTask background thread, not the UI
     * thread.
     */
    public native void OnHTTPFileDownloaded(String localFileName, String etag, byte[] bytes, int bytesLength);
    public native void OnHTTPFileLoadedFromCache(String localFileName);
    public native void OnHTTPFileDownloadError(String localFileName);
    public native boolean TryLoadDataFromCache(String localFileName);
}
