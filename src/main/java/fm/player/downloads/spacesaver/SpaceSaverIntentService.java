/*
 * Runs compression jobs one at a time through JobIntentService. A job is either one episode named
 * in the intent, or every downloaded episode not yet marked compressed. Each job first reads the
 * compression setting and stops if it maps to no bitrate, then loads the series whose space saver
 * is off. compressEpisode transcodes into a sibling .m4a file, keeps it only when it is non-empty
 * and smaller, updates the episode row, deletes the original and posts Events.EpisodeCompressed.
 * transcode streams samples from extractor to decoder to encoder to muxer in one polling loop.
 */
package fm.player.downloads.spacesaver;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import fm.player.data.common.QueryHelper;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.DownloadSettings;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.utils.Alog;
import fm.player.utils.Constants;

/**
 * Space saver: re-encodes downloaded episodes as AAC at the bitrate the compression setting
 * picks, and keeps the smaller file. The episode row then points at the new file and records the
 * original size, so the saved space can be shown. Series whose space saver is turned off are
 * skipped unless the compression is forced.
 */
public class SpaceSaverIntentService extends JobIntentService {

    private static final String TAG = "SpaceSaverIntentService";

    public static final int JOB_ID = Constants.JobIDs.SPACE_SAVER_INTENT_SERVICE_JOB_ID;

    private static final String ACTION_COMPRESS_EPISODE = "fm.player.ACTION_COMPRESS_EPISODE";
    private static final String ACTION_COMPRESS_EXISTING = "fm.player.ACTION_COMPRESS_EXISTING";
    private static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    private static final String ARG_FILE_PATH = "ARG_FILE_PATH";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_FORCE = "ARG_FORCE";

    /**
     * The episode_state_id value that the bulk query selects for compression.
     */
    private static final int STATE_DOWNLOADED = 3;
    /**
     * Each dequeue waits at most 10 ms, so one pass of the transcode loop never blocks for long on
     * any single codec.
     */
    private static final long TIMEOUT_US = 10000;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SpaceSaverIntentService.class, JOB_ID, work);
    }

    /**
     * With force set, the episode is compressed even if its series has space saver turned off.
     */
    public static Intent newIntentCompressEpisode(Context context, String episodeId, String filePath, String seriesId, boolean force) {
        Intent intent = new Intent(context, SpaceSaverIntentService.class);
        intent.setAction(ACTION_COMPRESS_EPISODE);
        intent.putExtra(ARG_EPISODE_ID, episodeId);
        intent.putExtra(ARG_FILE_PATH, filePath);
        intent.putExtra(ARG_SERIES_ID, seriesId);
        intent.putExtra(ARG_FORCE, force);
        return intent;
    }

    public static Intent newIntentCompressExisting(Context context) {
        Intent intent = new Intent(context, SpaceSaverIntentService.class);
        intent.setAction(ACTION_COMPRESS_EXISTING);
        return intent;
    }

    /** The AAC bitrate for a compression setting, 0 for none. */
    static int bitrateFor(int compression) {
        // For example, BITRATE_64 gives 64000. Any compression value not listed gives 0, and
        // onHandleWork then does nothing.
        switch (compression) {
            case DownloadSettings.DownloadCompression.QUALITY_0_4_LITTLE:
                return 96000;
            case DownloadSettings.DownloadCompression.QUALITY_0_0_LOT:
                return 56000;
            case DownloadSettings.DownloadCompression.BITRATE_128:
                return 128000;
            case DownloadSettings.DownloadCompression.BITRATE_64:
                return 64000;
            case DownloadSettings.DownloadCompression.BITRATE_48:
                return 48000;
            default:
                return 0;
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        int compression = Settings.getInstance(this).getDownloadsCompression();
        // Checked on every job, so changing the setting to none also stops jobs that are already
        // queued.
        if (bitrateFor(compression) == 0) {
            return;
        }
        ArrayList<String> disabledSeries = QueryHelper.getSeriesWithDisabledSpaceSaver(this);
        if (ACTION_COMPRESS_EPISODE.equals(intent.getAction())) {
            String seriesId = intent.getStringExtra(ARG_SERIES_ID);
            // A null series id is not in the disabled list, so such an episode is compressed.
            if (intent.getBooleanExtra(ARG_FORCE, false) || !disabledSeries.contains(seriesId)) {
                compressEpisode(intent.getStringExtra(ARG_EPISODE_ID), intent.getStringExtra(ARG_FILE_PATH), compression);
            }
        } else if (ACTION_COMPRESS_EXISTING.equals(intent.getAction())) {
            // Selects downloaded episodes whose episode_compressed is null or 0, so files already
            // compressed are not picked again.
            Cursor cursor = getContentResolver().query(ApiContract.Episodes.getEpisodesUri(),
                    new String[]{"episode_id", "episode_local_url", "episode_series_id"},
                    "episode_state_id=? AND (episode_compressed IS NULL OR episode_compressed=0)",
                    new String[]{String.valueOf(STATE_DOWNLOADED)}, null);
            if (cursor == null) {
                return;
            }
            // The rows are copied out and the cursor is closed before any transcoding. This keeps
            // the query from staying open through long jobs and through the updates
            // compressEpisode makes to the same table.
            ArrayList<String[]> episodes = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    episodes.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                }
            } finally {
                cursor.close();
            }
            for (String[] episode : episodes) {
                if (!disabledSeries.contains(episode[2])) {
                    compressEpisode(episode[0], episode[1], compression);
                }
            }
        }
    }

    private void compressEpisode(String episodeId, String filePath, int compression) {
        if (TextUtils.isEmpty(episodeId) || TextUtils.isEmpty(filePath)) {
            return;
        }
        File original = new File(filePath);
        // A .m4a input would map to itself as the output path, so it is skipped.
        if (!original.isFile() || filePath.endsWith(".m4a")) {
            return;
        }
        // "/x/ep.mp3" becomes "/x/ep.m4a"; a path with no dot just gets ".m4a" appended.
        String base = filePath.contains(".") ? filePath.substring(0, filePath.lastIndexOf('.')) : filePath;
        File compressed = new File(base + ".m4a");
        // The size is read before transcoding, so it can be compared with the result and stored as
        // episode_original_file_size.
        long originalSize = original.length();
        try {
            transcode(original, compressed, bitrateFor(compression));
        } catch (IOException | RuntimeException e) {
            Alog.e(TAG, "compress failed: " + episodeId, e);
            compressed.delete();
            return;
        }
        // Keeps the new file only when it is a real gain. For example, a 40 MB original turned
        // into 42 MB is discarded, while 40 MB turned into 18 MB is kept.
        if (compressed.length() == 0 || compressed.length() >= originalSize) {
            Alog.addLogMessage(TAG, "compress: no space saved for " + episodeId);
            compressed.delete();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("episode_local_url", compressed.getAbsolutePath());
        values.put("episode_local_file_size", compressed.length());
        values.put("episode_original_file_size", originalSize);
        values.put("episode_compressed", 1);
        values.put("episode_compression_value", compression);
        // The row is switched to the new file before the original is deleted, so the row never
        // points at the deleted file.
        getContentResolver().update(ApiContract.Episodes.getEpisodesUri(), values, "episode_id=?", new String[]{episodeId});
        original.delete();
        Alog.addLogMessage(TAG, "compressed " + episodeId + ": " + originalSize + " to " + compressed.length() + " bytes");
        // Posted only on success; failed or unhelpful attempts are only logged.
        EventBus.getDefault().post(new Events.EpisodeCompressed(episodeId, compressed.getAbsolutePath()));
    }

    /** Decodes the audio track of in and encodes it as AAC-LC at bitrate into an MP4 file. */
    static void transcode(File in, File out, int bitrate) throws IOException {
        // The extractor is created outside the try, but the finally block still releases it, along
        // with whichever codecs and muxer were created before any failure.
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(in.getAbsolutePath());
            int track = -1;
            MediaFormat inputFormat = null;
            // Uses the first track whose MIME type starts with "audio/"; any later audio tracks
            // are ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    inputFormat = format;
                    break;
                }
            }
            if (track < 0) {
                throw new IOException("no audio track in " + in);
            }
            extractor.selectTrack(track);
            int sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

            // The decoder is chosen from the source track's MIME type, so any audio format the
            // device can decode is accepted.
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, null, null, 0);
            decoder.start();

            // Sample rate and channel count are copied from the source, so only the bitrate and
            // codec change.
            MediaFormat outputFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            // Sets the encoder's input buffer size; decoded data larger than the buffer the
            // encoder actually provides is fed in several chunks below.
            outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 64 * 1024);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();

            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int muxerTrack = -1;
            boolean extractorDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Holds one decoded buffer that has not yet been fully handed to the encoder, along
            // with its timestamp and flags.
            ByteBuffer pending = null;
            long pendingTime = 0;
            int pendingFlags = 0;

            // Runs until the encoder emits end of stream. Each pass feeds the decoder, takes one
            // decoder output when nothing is pending, feeds the encoder, and drains one encoder
            // output.
            while (!encoderDone) {
                if (!extractorDone) {
                    int index = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(index);
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // input with the end-of-stream flag is queued instead.
                        if (size < 0) {
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            extractorDone = true;
                        } else {
                            decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                // No new decoder output is taken while the pending data has not been fully
                // consumed, so the decoded data keeps its order.
                if (!decoderDone && pending == null) {
                    int index = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer decoded = decoder.getOutputBuffer(index);
                        // The data is copied because the decoder buffer is released immediately
                        // afterwards, while the encoder may need several passes to take all of it.
                        ByteBuffer copy = ByteBuffer.allocate(info.size);
                        decoded.position(info.offset);
                        decoded.limit(info.offset + info.size);
                        copy.put(decoded);
                        copy.flip();
                        pending = copy;
                        pendingTime = info.presentationTimeUs;
                        pendingFlags = info.flags;
                        decoder.releaseOutputBuffer(index, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            decoderDone = true;
                        }
                    }
                }
                if (pending != null) {
                    int index = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(index);
                        buffer.clear();
                        // For example, 16384 decoded bytes and an 8192-byte encoder buffer give
                        // two chunks, both queued with the same pendingTime.
                        int chunk = Math.min(buffer.remaining(), pending.remaining());
                        ByteBuffer slice = pending.duplicate();
                        slice.limit(slice.position() + chunk);
                        buffer.put(slice);
                        pending.position(pending.position() + chunk);
                        boolean last = !pending.hasRemaining();
                        // End of stream is set only on the last chunk of the final decoded buffer,
                        // so the encoder sees it exactly once.
                        int flags = last && (pendingFlags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                                ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0;
                        encoder.queueInputBuffer(index, 0, chunk, pendingTime, flags);
                        if (last) {
                            pending = null;
                        }
                    }
                }
                int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                // The muxer can start only once the encoder reports its output format, which is
                // why samples are written only after muxerTrack is set.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxerTrack = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(index);
                    // Codec config buffers are skipped because the format passed to addTrack
                    // already carries that data; empty buffers and those that arrive before the
                    // track exists are skipped too.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && muxerTrack >= 0) {
                        encoded.position(info.offset);
                        encoded.limit(info.offset + info.size);
                        muxer.writeSampleData(muxerTrack, encoded, info);
                    }
                    encoder.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encoderDone = true;
                    }
                }
            }
            // Reached only when the loop ends normally; on an exception, the muxer is released
            // without being stopped.
            muxer.stop();
        } finally {
            // Releases every object created, in this order, whether transcoding succeeded or
            // threw.
            extractor.release();
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
