/*
 * Builds and starts a NativeHTTPTaskInstance for GET, POST or PATCH requests and returns it to the
 * caller. Each method creates the task from the URL, sets the method where needed (GET sets none),
 * copies any headers, and starts the task with an optional UTF-8 body. Any exception, such as a
 * malformed URL, is printed, sent to analytics and turned into a null return, so callers must
 * check for null. Initialize always returns true and Disable does nothing.
 */
package com.torverel.ivorysdk.core;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class NativeHTTPModuleBridgeHelper
{
    private NativeHTTPTaskInstance GET(String path, HashMap<String, String> headers, String string_data)
    {
        try
        {
            NativeHTTPTaskInstance task = new NativeHTTPTaskInstance(new URL(path));
            if (headers != null)
            {
                task.AddHeaderFields(headers);
            }
            // GET always starts with no body.
            task.StartTask(null);
            return task;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Ivory_Java.AnalyticsHelper.LogException(e);
            return null;
        }
    }

    public NativeHTTPTaskInstance POST(String path, HashMap<String, String> headers, String string_data, String is_json)
    {
        try
        {
            NativeHTTPTaskInstance task = new NativeHTTPTaskInstance(new URL(path));
            task.SetRequestMethod("POST");
            if (headers != null)
            {
                task.AddHeaderFields(headers);
            }
            // A null or empty string_data sends no body instead of zero bytes; "héllo", for
            // example, becomes 6 bytes because é takes two bytes in UTF-8.
            task.StartTask(string_data != null && !string_data.isEmpty() ? string_data.getBytes(StandardCharsets.UTF_8) : null);
            return task;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Ivory_Java.AnalyticsHelper.LogException(e);
            return null;
        }
    }

    public NativeHTTPTaskInstance PATCH(String path, HashMap<String, String> headers, String string_data, String is_json)
    {
        try
        {
            NativeHTTPTaskInstance task = new NativeHTTPTaskInstance(new URL(path));
            // The method is set before StartTask so that it applies to the request being sent.
            task.SetRequestMethod("PATCH");
            if (headers != null)
            {
                task.AddHeaderFields(headers);
            }
            task.StartTask(string_data != null && !string_data.isEmpty() ? string_data.getBytes(StandardCharsets.UTF_8) : null);
            return task;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Ivory_Java.AnalyticsHelper.LogException(e);
            return null;
        }
    }

    private boolean Initialize()
    {
        return true;
    }

    private void Disable()
    {
        return;
    }
}
