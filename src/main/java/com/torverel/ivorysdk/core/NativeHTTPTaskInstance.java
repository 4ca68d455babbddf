/*
 * Runs one HTTP request on a background thread and reports it to native code on the main thread.
 * The constructor opens the connection, and callers then add headers and set the method before
 * StartTask. StartTask hands performRequest to a new single-thread executor, which posts
 * OnResponse, OnProgress or OnError, and finally OnCompleted, through a main-looper Handler. The
 * body from the response or error stream is kept for GetData and GetDataString, and _state goes
 * from Suspended to Running to Completed. The connection is disconnected at the end, so an
 * instance serves a single request.
 */
package com.torverel.ivorysdk.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import unnamed.ErrorReporter;

public class NativeHTTPTaskInstance
{
    //
    // ENUMS
    //
    public enum State { Running, Suspended, Canceling, Completed }

    //
    // MEMBERS
    //
    private State _state = State.Suspended;
    private final HttpURLConnection _httpURLConnection;
    /**
     * Stays null until the request finishes reading; the error path stores an empty array when the
     * error stream is missing.
     */
    private byte[] _data = null;

    //
    // METHODS
    //
    public NativeHTTPTaskInstance(URL url) throws IOException
    {
        _httpURLConnection = (HttpURLConnection) url.openConnection();
    }

    private native void OnCompleted();
    private native void OnError(long errorCode, String message);
    private native void OnResponse(String type, String url, long statusCode);
    private native void OnProgress(long current, long total);

    private void handleResponse(String url, int statusCode)
    {
        OnResponse("", url, statusCode);
    }

    private void handleProgressStart(long contentLengthBytes)
    {
        OnProgress(0, contentLengthBytes);
    }

    private void handleProgress(long downloadedBytes, long totalBytes)
    {
        OnProgress(downloadedBytes, totalBytes);
    }

    private void handleError(long code, String message)
    {
        OnError(code, message);
    }
    
    
    private void performRequest(byte[] data, final Handler handler)
    {
        try
        {
            _httpURLConnection.connect();
            // Running is set only after connect succeeds, so a failed connect goes straight from
            // Suspended to Completed.
            _state = State.Running;

            if (data != null)
            {
                OutputStream out = _httpURLConnection.getOutputStream();
                out.write(data);
                out.flush();
            }

            // getResponseCode blocks until the response headers arrive. For error statuses,
            // getInputStream below throws, sending control to the catch block, so such responses
            // get OnResponse and then OnError.
            int responseCode = _httpURLConnection.getResponseCode();
            String url = _httpURLConnection.getURL().toString();
            handler.post(() -> handleResponse(url, responseCode));

            InputStream is = _httpURLConnection.getInputStream();

            // getContentLengthLong needs API 24; both calls give -1 when the server sends no
            // length, and that -1 is passed on as the total.
            long contentLength = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    ? _httpURLConnection.getContentLength()
                    : _httpURLConnection.getContentLengthLong();
            handler.post(() -> handleProgressStart(contentLength));

            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int count;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = is.read(bytes)) > 0) {
                os.write(bytes, 0, count);
                // Each chunk posts its running total. For example, a 10000-byte body read in full
                // 4096-byte chunks posts 4096, 8192 and 10000.
                long downloadedBytes = os.size();
                handler.post(() -> handleProgress(downloadedBytes, contentLength));
            }

            _data = os.toByteArray();

        }
        catch (Exception e)
        {
            // The error path reads the server's error body into _data, so callers can still
            // inspect it after OnError.
            try
            {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] bytes = new byte[4096];
                int count;
                InputStream is = _httpURLConnection.getErrorStream();

                // A response without a body has no error stream.
                while (is != null && (count = is.read(bytes)) > 0) {
                    os.write(bytes, 0, count);
                }

                _data = os.toByteArray();

                // getResponseCode returns the code already read, or throws if no response was
                // received, which moves control to the inner catch.
                long errorCode = _httpURLConnection.getResponseCode();
                String message = _httpURLConnection.getResponseMessage();

                handler.post(() -> handleError(errorCode, message));

            }
            catch (Exception f)
            {
                e.printStackTrace();
                f.printStackTrace();
                // No response could be read (an unreachable host or a timeout): the failure is
                // reported with the -1 that HttpURLConnection gives for no status.
                handler.post(() -> handleError(-1, e.toString()));
            }
        } 
        finally
        {
            // Runs after either path, so OnCompleted is always posted last; posts to one Handler
            // run in the order they were made.
            _httpURLConnection.disconnect();
            _state = State.Completed;
            handler.post(this::OnCompleted);
        }
    }

    public void AddHeaderFields(HashMap<String,String> headerFields)
    {
        for (Map.Entry<String, String> entry : headerFields.entrySet())
        {
            // addRequestProperty adds rather than replaces, so a header can be sent with more than
            // one value. Headers must be added before StartTask, because a connected
            // HttpURLConnection rejects new request properties.
            _httpURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    public byte[] GetData()
    {
        return _data;
    }

    public String GetDataString()
    {
        if (_data != null)
        {
            return new String(_data, StandardCharsets.UTF_8);
        }
        return "";
    }

    public byte GetState()
    {
        return (byte)(_state.ordinal());
    }

    /**
     * Writes the protected "method" field of HttpURLConnection through reflection, bypassing
     * setRequestMethod's check of allowed method names. The same value is written into every
     * non-null HttpURLConnection field declared on the connection's own class, and then into that
     * field's own fields, so wrapped connections get the method too.
     */
    public void RecursiveSetRequestMethod(String method, HttpURLConnection connection)
    throws NoSuchFieldException, IllegalAccessException
    {
        Field methodField = HttpURLConnection.class.getDeclaredField("method");
        methodField.setAccessible(true);

        // getDeclaredFields covers only the runtime class itself, not its superclasses, so inner
        // connections held by inherited fields are not reached.
        Field[] connectionFields = connection.getClass().getDeclaredFields();
        for (Field field : connectionFields)
        {
            if (HttpURLConnection.class.isAssignableFrom(field.getType()))
            {
                field.setAccessible(true);
                HttpURLConnection subConnection = (HttpURLConnection) field.get(connection);
                if (subConnection == null)
                {
                    continue;
                }
                methodField.set(subConnection, method);
                RecursiveSetRequestMethod(method, subConnection);
            }
        }
        
        methodField.set(connection, method);
    }

    public void SetRequestMethod(String method)
    throws NoSuchFieldException, IllegalAccessException, ProtocolException
    {
        // Only PATCH goes through reflection; any other method uses the standard setter, which
        // throws ProtocolException for names it does not allow or once connected.
        if (method.equals("PATCH"))
        {
            Field f = URLConnection.class.getDeclaredField("connected");
            f.setAccessible(true);

            // Reads the protected "connected" flag of URLConnection; once connected, the method
            // can no longer change, and this case is reported instead of thrown.
            if (!f.getBoolean(_httpURLConnection))
            {
                RecursiveSetRequestMethod(method, _httpURLConnection);

            }
            else
            {
                ErrorReporter.report("Can't reset method: already connected");
            }
        }
        else
        {
            _httpURLConnection.setRequestMethod(method);
        }
    }

    public void StartTask(final byte[] data)
    throws IllegalStateException, RejectedExecutionException, NullPointerException,
        java.net.ProtocolException, NoSuchFieldException, IllegalAccessException
    {
        if (data != null)
        {
            // The method is read before setDoOutput and passed back through SetRequestMethod
            // afterward, so a PATCH set earlier goes through the reflection path again.
            String requestMethod = _httpURLConnection.getRequestMethod();
            _httpURLConnection.setDoOutput(true);
            SetRequestMethod(requestMethod);
        }

        // Each task gets its own new single-thread executor, so separate requests run in parallel.
        Executor executorService = Executors.newSingleThreadExecutor();
        // The Handler on the main looper makes every native callback run on the main thread, even
        // though the request runs on the executor's thread.
        Handler handler = new Handler(Looper.getMainLooper());

        executorService.execute(() -> this.performRequest(data, handler));
    }
}
