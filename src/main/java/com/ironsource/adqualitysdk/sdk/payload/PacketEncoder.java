/*
 * Assembles binary packets for sending. buildJsonPayload packs a response string, the session's
 * two values, an event type, a timestamp and extra data into JSON bytes. The static buildPacket
 * places such a payload, two other byte buffers and a signature behind a fixed binary header. The
 * constructor stores the configuration, device and session objects, and of these buildJsonPayload
 * reads only sessionInfo. Both methods log failures through ErrorReporter and return null instead
 * of throwing, so callers must check the result before using it.
 */
package com.ironsource.adqualitysdk.sdk.payload;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

import unnamed.ErrorReporter;

public final class PacketEncoder
{
    /**
     * Both charsets are resolved when the class loads, so an unsupported charset name fails class
     * initialization rather than a single call.
     */
    public static final Charset JSON_CHARSET = Charset.forName(StringFog.decrypt("", ""));
    public static final Charset HEADER_CHARSET = Charset.forName(StringFog.decrypt("", ""));
    public final AppConfig configuration;
    public final DeviceInfo deviceInfo;
    public final SessionInfo sessionInfo;

    public PacketEncoder(AppConfig appConfig, DeviceInfo deviceInfo, SessionInfo sessionInfo)
    {
        configuration = appConfig;
        this.deviceInfo = deviceInfo;
        this.sessionInfo = sessionInfo;
    }

    public final byte[] buildJsonPayload(String response, String eventTypeText, long timestampMillis, ExtraData extraData)
    {
        try
        {
            // Any exception in this block makes the method return null, including a
            // NullPointerException from a null extraData.
            JSONObject json = new JSONObject();
            json.put(StringFog.decrypt("", ""), response);
            json.put(StringFog.decrypt("", ""), sessionInfo.primaryValue);
            json.put(StringFog.decrypt("", ""), sessionInfo.secondaryValue);
            json.put(StringFog.decrypt("", ""), eventTypeText);
            json.put(StringFog.decrypt("", ""), timestampMillis);
            // The extra data is nested as a JSON value under its own key, not merged into the top
            // level.
            json.put(StringFog.decrypt("", ""), extraData.toJson());
            return json.toString().getBytes(PacketEncoder.JSON_CHARSET);
        }
        catch (Exception exception)
        {
            ErrorReporter.logError(StringFog.decrypt("", ""), exception);

            return null;
        }
    }

    public static byte[] buildPacket(long timestampMillis, byte[] buffer, byte[] deviceInfoBuffer,byte[] jsonPayload, byte[] signature)
    {
        try
        {
            // This sum only sets the initial capacity; ByteArrayOutputStream grows as needed, so
            // it does not limit or shape the bytes written.
            int bufferSize = 2 + 4 + 2 + 8 + 1 + 1 + 1 + 1 + buffer.length + deviceInfoBuffer.length + 2 + jsonPayload.length + 4 + signature.length;

            ByteArrayOutputStream byteArray = new ByteArrayOutputStream(bufferSize);
            DataOutputStream outputStream = new DataOutputStream(byteArray);
            // The header text is written with no length prefix, so a reader must already know how
            // long it is.
            outputStream.write(StringFog.decrypt("", "").getBytes(PacketEncoder.HEADER_CHARSET));
            outputStream.writeByte(1);
            outputStream.writeShort(1);
            // DataOutputStream writes big-endian, so the timestamp takes exactly 8 bytes, most
            // significant byte first.
            outputStream.writeLong(timestampMillis);
            outputStream.writeByte(2);
            outputStream.writeByte(2);
            outputStream.writeByte(1);
            // Length prefixes here are one byte, and writeByte keeps only the low 8 bits, so a
            // buffer must be 0 to 255 bytes long for its prefix to match. For example, a 300-byte
            // buffer is recorded as 44.
            outputStream.writeByte(buffer.length);
            outputStream.write(buffer);
            outputStream.writeByte(deviceInfoBuffer.length);
            outputStream.write(deviceInfoBuffer);
            // The JSON length is a two-byte short, so it matches only for payloads up to 65535
            // bytes.
            outputStream.writeShort(jsonPayload.length);
            outputStream.write(jsonPayload);
            // The signature gets a full four-byte length.
            outputStream.writeInt(signature.length);
            outputStream.write(signature);
            outputStream.flush();

            return byteArray.toByteArray();
        }
        catch (IOException exception)
        {
            // Only IOException is caught here, so a null array argument throws a
            // NullPointerException out of the method instead of returning null.
            ErrorReporter.logError(StringFog.decrypt("", ""), exception);

            return null;
        }
    }


}
