/*
 * Reads bytes from a content or file Uri through an AssetFileDescriptor for media playback,
 * tracking how many bytes remain. open resolves the descriptor, seeks to the requested position
 * and works out the readable length. read copies at most bytesRemaining bytes, and close releases
 * the stream and descriptor. Transfer callbacks run in order: initializing and started in open,
 * transferred per read, and ended once in close after a successful open. Failures surface as
 * ContentDataSourceException with a playback error code.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.ContentDataSource.ContentDataSourceException;

import j$.util.Objects;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ContentDataSource extends BaseDataSource {
  @Nullable public FileInputStream fileInputStream;
  /**
   * Bytes still readable, or C.LENGTH_UNSET when the length cannot be known. read reports end of
   * input once this reaches zero.
   */
  public long bytesRemaining;
  /**
   * Set only after open succeeds, so close reports transferEnded once and only for a source that
   * was opened.
   */
  public boolean opened;

  public final ContentResolver resolver;
  @Nullable public Uri uri;
  @Nullable public AssetFileDescriptor assetFileDescriptor;

  public ContentDataSource(Context context) {
    super(false);
    resolver = context.getContentResolver();
  }

  @Override
  public long open(DataSpec dataSpec) throws ContentDataSourceException {
    long requestedLength = dataSpec.length;
    try {
      Uri normalizedUri = dataSpec.uri.normalizeScheme();
      long requestedPosition = dataSpec.absoluteStreamPosition;
      uri = normalizedUri;
      transferInitializing();

      AssetFileDescriptor assetFd;
      // For content Uris the typed call with the original-media-format option asks the provider
      // for the media as stored rather than transcoded. Other schemes are opened read-only.
      if (Objects.equals(normalizedUri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
        Bundle providerOptions = new Bundle();
        providerOptions.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
        assetFd = resolver.openTypedAssetFileDescriptor(normalizedUri, "*/*", providerOptions);
      } else {
        assetFd = resolver.openAssetFileDescriptor(normalizedUri, "r");
      }

      assetFileDescriptor = assetFd;
      if (assetFd == null) {
        throw new ContentDataSourceException(
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
            new IOException("Could not open file descriptor for: " + normalizedUri));
      }

      long assetFdLength = assetFd.getLength();
      FileDescriptor openedFd = assetFd.getFileDescriptor();

      FileInputStream inputStream = new FileInputStream(openedFd);
      fileInputStream = inputStream;
      // Only a known length can be checked up front. A position past its end is out of range.
      if (assetFdLength != AssetFileDescriptor.UNKNOWN_LENGTH && requestedPosition > assetFdLength) {
        throw new ContentDataSourceException(
            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, null);
      }

      long assetFdOffset = assetFd.getStartOffset();
      // skip counts from the start of the underlying file, not the descriptor's offset, so the
      // offset is added and then subtracted. With offset 100 and position 50, skipping 150 leaves
      // 50, which matches; a short file that skips only 120 leaves 20 and fails.
      long bytesSkipped = inputStream.skip(assetFdOffset + requestedPosition) - assetFdOffset;
      if (bytesSkipped != requestedPosition) {
        throw new ContentDataSourceException(
            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, null);
      }

      // With no declared length, the channel size is used. A size of 0 is taken as unknown rather
      // than empty; otherwise the remainder is measured from the channel's current position.
      if (assetFdLength == AssetFileDescriptor.UNKNOWN_LENGTH) {
        FileChannel channel = inputStream.getChannel();
        long channelSize = channel.size();
        if (channelSize == 0) {
          bytesRemaining = C.LENGTH_UNSET;
        } else {
          bytesRemaining = channelSize - channel.position();
          if (bytesRemaining < 0) {
            throw new ContentDataSourceException(
                PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, null);
          }
        }
      } else {
        // For example, a length of 1000 with 300 skipped leaves 700.
        bytesRemaining = assetFdLength - bytesSkipped;
        if (bytesRemaining < 0) {
          throw new ContentDataSourceException(
              PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, null);
        }
      }
    } catch (ContentDataSourceException e) {
      throw e;
    } catch (IOException e) {
      int errorCode =
          e instanceof FileNotFoundException
              ? PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
              : PlaybackException.ERROR_CODE_IO_UNSPECIFIED;
      throw new ContentDataSourceException(errorCode, e);
    }

    // A requested length caps the remainder: 700 remaining and 300 requested give 300. An unknown
    // remainder takes the requested length.
    if (requestedLength != C.LENGTH_UNSET) {
      bytesRemaining =
          (bytesRemaining == C.LENGTH_UNSET)
              ? requestedLength
              : Math.min(bytesRemaining, requestedLength);
    }

    opened = true;
    transferStarted(dataSpec);

    // Returns the requested length when one was given, even if fewer bytes exist. Otherwise it
    // returns the computed remainder, which may be C.LENGTH_UNSET.
    return requestedLength != C.LENGTH_UNSET ? requestedLength : bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws ContentDataSourceException {
    // A zero-length request returns 0 before the end check, so it never signals end of input.
    if (length == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return C.RESULT_END_OF_INPUT;
    }

    int bytesRead;
    try {
      // The cast stays in int range because the minimum is at most length.
      int bytesToRead =
          bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(bytesRemaining, length);
      bytesRead = fileInputStream.read(buffer, offset, bytesToRead);
    } catch (IOException e) {
      throw new ContentDataSourceException(PlaybackException.ERROR_CODE_IO_UNSPECIFIED, e);
    }

    // End of stream ends reading even if bytesRemaining has not reached zero; the count is then
    // left unchanged.
    if (bytesRead == -1) {
      return C.RESULT_END_OF_INPUT;
    }
    if (bytesRemaining != C.LENGTH_UNSET) {
      bytesRemaining -= bytesRead;
    }

    bytesTransferred(bytesRead);
    return bytesRead;
  }

  @Nullable
  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws ContentDataSourceException {
    // Nested finally blocks make sure the descriptor is closed and every field is cleared even
    // when closing the stream throws. An exception from closing the descriptor then replaces the
    // first one.
    uri = null;
    try {
      if (fileInputStream != null) {
        fileInputStream.close();
      }
    } catch (IOException e) {
      throw new ContentDataSourceException(PlaybackException.ERROR_CODE_IO_UNSPECIFIED, e);
    } finally {
      fileInputStream = null;
      try {
        if (assetFileDescriptor != null) {
          assetFileDescriptor.close();
        }
      } catch (IOException e) {
        throw new ContentDataSourceException(PlaybackException.ERROR_CODE_IO_UNSPECIFIED, e);
      } finally {
        assetFileDescriptor = null;
        if (opened) {
          opened = false;
          transferEnded();
        }
      }
    }
  }
}
