/*
 * Sends HTTP requests over HttpURLConnection, and the same class also implements many unrelated
 * callback and factory interfaces. executeRequest merges the headers and opens the connection.
 * setConnectionParametersForRequest then picks the verb and writes any body through addBody, and
 * the response headers go through convertHeaders. The instance methods cover GIF encoding and byte
 * copying, media codec queries, preference summaries, lazy initializers, a retrying file lock and
 * synchronized singleton accessors for ContextHolder and HttpHealthStats. The kind value fixed by
 * each constructor changes only the result of transform.
 */
package unnamed

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.w
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R
import com.android.volley.AuthFailureError
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.Buffer
import java.nio.channels.FileLock
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

public class HurlStackAdapter(val kind: Int) : ResultFactory, ValueSource, SourceFactory, StateEntry, CoroutineContextKey, DataDecoder, ModelLoader, RequestCallback, ResourceEncoder, ImageHeaderParser, Transformation {

    constructor() : this(24) {
        ImmutableMap.of<Any, Any>()
        ImmutableList.of<Any>()
    }

    constructor(host: FragmentHost, fragment: w) : this(17)

    companion object {
        @JvmField
        var instance: HurlStackAdapter? = null

        @JvmStatic
        @Throws(IOException::class)
        fun addBody(connection: HttpURLConnection, request: NetworkRequest, body: ByteArray) {
            // Output must be enabled before getOutputStream, which opens the request body.
            connection.doOutput = true
            // A Content-Type already set from the merged headers wins; otherwise the request's
            // body content type is used.
            if (!connection.requestProperties.containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", request.getBodyContentType())
            }
            // The stream is closed after one write, which finishes the body; if write throws
            // IOException, close is skipped and the exception propagates.
            val stream: OutputStream = DataOutputStream(connection.outputStream)
            stream.write(body)
            stream.close()
        }

        @JvmStatic
        fun convertHeaders(map: Map<String?, List<String>>): ArrayList<HeaderPair> {
            // map.size is only an initial capacity; a header with three values adds three pairs.
            val list = ArrayList<HeaderPair>(map.size)
            for (entry in map.entries) {
                val key = entry.key
                // HttpURLConnection reports the status line under a null key, so that entry is
                // left out.
                if (key != null) {
                    for (s in entry.value) {
                        list.add(HeaderPair(key, s))
                    }
                }
            }
            return list
        }

        @JvmStatic
        @Throws(AuthFailureError::class, IOException::class)
        fun executeRequest(request: NetworkRequest, additionalHeaders: Map<String, String>): HttpResponse {
            val url = request.getUrl()
            val map = HashMap<String, String>()
            // Request headers are put second, so on a duplicate name they replace the additional
            // one; for example, additional Accept: a and request Accept: b sends b.
            map.putAll(additionalHeaders)
            map.putAll(request.getHeaders())
            val parsedUrl = URL(url)
            val connection = parsedUrl.openConnection() as HttpURLConnection
            // Copies the process-wide static redirect setting onto this connection.
            connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
            val timeoutMs = request.getTimeoutMs()
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            var keepConnectionOpen = false
            connection.useCaches = false
            connection.doInput = true
            "https" == parsedUrl.protocol
            val response = try {
                // Header properties must be set before the verb and body, because writing the body
                // connects and later setRequestProperty calls then fail.
                for (name in map.keys) {
                    connection.setRequestProperty(name, map[name])
                }
                setConnectionParametersForRequest(connection, request)
                // Reading responseCode sends the request if needed and waits for the status line,
                // bounded by the timeouts set above.
                val responseCode = connection.responseCode
                // HttpURLConnection gives -1 when no valid HTTP status line could be parsed.
                if (responseCode == -1) {
                    throw IOException("Could not retrieve response code from HttpUrlConnection.")
                }
                // HEAD requests, 1xx, 204 and 304 responses carry no body
                if (request.getMethod() != 4 && (100 > responseCode || responseCode >= 200) && responseCode != 204
                    && responseCode != 304
                ) {
                    // The flag keeps the catch from disconnecting, since UrlConnectionInputStream
                    // reads the body later; the early return also skips the disconnect after the
                    // try. For example, a 200 takes this path, while a 204 or a HEAD request goes
                    // to the bodiless response below.
                    keepConnectionOpen = true
                    return HttpResponse(
                        responseCode, convertHeaders(connection.headerFields), connection.contentLength,
                        UrlConnectionInputStream(connection)
                    )
                }
                // Bodiless responses carry content length -1 and a null stream, and the connection
                // is disconnected after the try.
                HttpResponse(responseCode, convertHeaders(connection.headerFields), -1, null)
            } catch (e: Throwable) {
                // A failure before the body is handed off closes the connection, then the same
                // throwable is rethrown.
                if (!keepConnectionOpen) {
                    connection.disconnect()
                }
                throw e
            }
            connection.disconnect()
            return response
        }

        @JvmStatic
        @Throws(AuthFailureError::class, IOException::class)
        fun setConnectionParametersForRequest(connection: HttpURLConnection, request: NetworkRequest) {
            // Codes -1, 1, 2 and 7 may write a body through addBody; the other listed codes only
            // set the verb.
            when (request.getMethod()) {
                -1 -> {
                    // Code -1 switches to POST only when getPostBody is non-null; otherwise the
                    // connection keeps its default verb, GET.
                    val postBody = request.getPostBody()
                    if (postBody != null) {
                        connection.requestMethod = "POST"
                        addBody(connection, request, postBody)
                    }
                }
                0 -> connection.requestMethod = "GET"
                1 -> {
                    connection.requestMethod = "POST"
                    val body = request.getBody()
                    // POST is set even when the body is null, in which case no body is sent.
                    if (body != null) {
                        addBody(connection, request, body)
                    }
                }
                2 -> {
                    connection.requestMethod = "PUT"
                    val body = request.getBody()
                    if (body != null) {
                        addBody(connection, request, body)
                    }
                }
                3 -> connection.requestMethod = "DELETE"
                4 -> connection.requestMethod = "HEAD"
                5 -> connection.requestMethod = "OPTIONS"
                6 -> connection.requestMethod = "TRACE"
                7 -> {
                    connection.requestMethod = "PATCH"
                    val body = request.getBody()
                    if (body != null) {
                        addBody(connection, request, body)
                    }
                }
                else -> ErrorUtils.fail("Unknown method type.")
            }
        }
    }

    /**
     * Ignores name and returns NopLogger.INSTANCE on every call.
     */
    override fun getFactory(name: String): Logger3 {
        return NopLogger.INSTANCE
    }

    /**
     * Casts each Exchange field to the constructor's parameter type; a field of another type
     * throws ClassCastException.
     */
    override fun create(k: Exchange): DataFetcher {
        return ImageFetcher3(k.context as Context, k.name as String, k.options as ClientOptions, k.noBackupDirectory, k.allowDataLossOnRecovery)
    }

    override fun getSummary(preference: Preference): CharSequence? {
        // Throws ClassCastException unless preference is a ListPreference.
        preference as ListPreference
        val n: Array<out CharSequence>? = preference.entries
        // findIndexOfValue gives -1 when the current value matches no entry value, which leads to
        // the not_set string.
        val i: Int = preference.findIndexOfValue(preference.value)
        val s: CharSequence? = if (i >= 0 && n != null) n[i] else null
        // An empty label also falls back to not_set; otherwise the same lookup is repeated and its
        // label returned.
        if (TextUtils.isEmpty(s)) return preference.context.getString(R.string.not_set)
        else {
            val i1 = preference.findIndexOfValue(preference.value)
            return if (i1 >= 0 && n != null) n[i1] else null
        }
    }

    override fun createHolder(): Any {
        // Creates a new ViewHolderCache on each call, so nothing is shared between holders.
        return ViewHolderCache()
    }

    override fun isSoftwareOnly(name: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // No codec is treated as software-only.
        return false
    }

    override fun dispatch(o: Any, iw: StateStore) {
        // o must be a GifEncoder; the job is queued on iw's dispatcher at default priority rather
        // than run here.
        val vy = o as GifEncoder
        iw.dispatcher.dispatch(Priority.DEFAULT, EncodeJob(vy, iw, null, 1))
    }

    override fun createSource(y: Options2): EncodeStrategy {
        // Options are ignored and SOURCE is returned.
        return EncodeStrategy.SOURCE
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun getCodecInfoAt(i: Int): MediaCodecInfo {
        // i must lie in 0 until getCodecCount().
        return MediaCodecList.getCodecInfoAt(i)
    }

    override fun getKey(): Key {
        return GifEncoder.KEY
    }

    override fun encodeToFile(o: Any, file: File, y: Options2): Boolean {
        // o must be a SizedObjectHolder wrapping a GifDrawableWrapper whose frame loader is a
        // GifState.
        val gifDrawableWrapper: GifDrawableWrapper = (o as SizedObjectHolder).get() as GifDrawableWrapper
        var success = false

        try {
            // The read-only view has its own position, so writing leaves the shared frame buffer's
            // position unchanged.
            GifUtils.writeToFile(
                (gifDrawableWrapper.state.frameLoader as GifState).frameData.data.asReadOnlyBuffer(),
                file
            )
            success = true
        } catch (ioe: IOException) {
            // Only IOException becomes a false result; it is logged when the GifEncoder tag allows
            // WARN, and other exceptions propagate.
            if (Log.isLoggable("GifEncoder", Log.WARN))
                Log.w("GifEncoder", "Failed to encode GIF drawable data", ioe)
        }

        return success
    }

    override fun invokeLazy(yq: KeyType): Any? {
        // The initializer runs on every call; no result is cached here.
        return (yq.initializer as Function0<*>).invoke()
    }

    override fun isFeatureSupported(s: String, s1: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // Both matches are case-sensitive, so only secure-playback for video/avc returns true.
        return "secure-playback".equals(s) && "video/avc".equals(s1)
    }

    override fun create(function: Function1<Any?, Any?>): Any {
        // The callback receives a new adapter with kind 7 before a fresh GifEncoder is returned.
        function.invoke(HurlStackAdapter(7))
        return GifEncoder()
    }

    override fun transformResource(nr: SizedObjectHolder, y: Options2): SizedObjectHolder {
        val data = (nr.get() as GifDrawableWrapper).state.frameLoader as GifState
        val byteBuffer = data.frameData.data.asReadOnlyBuffer()
        // The backing array is used directly only for a writable, array-backed buffer.
        val slice: ArraySlice? = if (!byteBuffer.isReadOnly && byteBuffer.hasArray()) {
            ArraySlice(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit())
        } else {
            null
        }
        val result: ByteArray
        // The array is reused only when the slice covers all of it; for example, a 100-byte array
        // with offset 0 and limit 100 is reused, but limit 80 is copied.
        if (slice != null && slice.offset == 0 && slice.limit == slice.array.size) {
            result = byteBuffer.array()
        } else {
            // A second read-only view lets the position move without touching byteBuffer; limit()
            // bytes are copied starting at index 0.
            val readOnly = byteBuffer.asReadOnlyBuffer()
            result = ByteArray(readOnly.limit())
            (readOnly as Buffer).position(0)
            readOnly.get(result)
        }
        return ByteResource(result)
    }

    fun transform(ib: TrackBase): Any? {
        // Kind 15 unwraps a Wrapper and reads its delegate as a Container; every other kind casts
        // ib to TrackNode and returns it unchanged.
        when (kind) {
            15 -> {
                val supportSQLiteDatabase = ib as Wrapper
                return (supportSQLiteDatabase.delegate as Container).read()
            }
            else -> {
                val supportSQLiteDatabase = ib as TrackNode
                return supportSQLiteDatabase
            }
        }
    }

    @Throws(IOException::class)
    suspend fun lockWithRetry(v: FileOutputStream): FileLock {
        // The waits run 10, 20, 40 ms and so on up to 40960 ms: thirteen waits totalling 81910 ms
        // before the final attempt.
        var delayMs = 10L

        while (delayMs <= 60000L) {
            try {
                // Requests an exclusive lock (shared false) over the whole file from position 0.
                return v.getChannel().lock(0L, Long.MAX_VALUE, false)
            } catch (e: IOException) {
                val message = e.message
                // Only the deadlock message is retried; a null message or any other IOException is
                // rethrown at once.
                if (message == null ||
                    !TextMatching.containsText(message, "Resource deadlock would occur", false)
                ) {
                    throw e
                }

                DelayUtils.delayFor(delayMs)
                delayMs *= 2

            }
        }
        // The last attempt has no catch, so its IOException reaches the caller.
        return v.getChannel().lock(0L, Long.MAX_VALUE, false)
    }

    @Synchronized
    fun getInstance(context: Context): ContextHolder {
        var instance = ContextHolder.instance
        if (instance == null) {
            // Stores the application context rather than the given one; requireNonNull throws if
            // getApplicationContext returns null.
            instance = ContextHolder(Objects.requireNonNull<Context>(context.getApplicationContext()))
            ContextHolder.instance = instance
        }
        return instance
    }

    @Synchronized
    fun getInstance(): HttpHealthStats {
        val instance = HttpHealthStats.instance
        if (instance == null) {
            // Throws unless instantiate or getOrCreateInstance ran first.
            throw RuntimeException("Trumpet was not instantiated. Instantiate the Trumpet singleton by calling MM_Trumpet.instantiate(context: Context) prior to calling this function")
        }
        return instance
    }

    @Synchronized
    fun getOrCreateInstance(context: Context): HttpHealthStats {
        var instance = HttpHealthStats.instance
        if (instance == null) {
            instance = HttpHealthStats(Objects.requireNonNull<Context>(context.getApplicationContext()))
            HttpHealthStats.instance = instance
        }
        return instance
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    @Synchronized
    fun instantiate(context: Context) {
        // Unlike getOrCreateInstance, this replaces any existing instance with a new one.
        HttpHealthStats.instance = HttpHealthStats(Objects.requireNonNull<Context>(context.getApplicationContext()))
    }
}
