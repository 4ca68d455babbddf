/*
 * Implements several unrelated interfaces over one source object, which each method casts to the
 * type it needs: a corruption handler, a stream-to-file encoder, a page-back command, fetcher and
 * loader factories, and helpers that escape string lists into a multimap builder or read its
 * entries. Calling a method whose expected type differs from what the source holds fails with
 * ClassCastException.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.datastore.core.CorruptionException;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class MultiAdapter implements CorruptionHandler, RampEvaluatorProvider, ValuesAppender, LoaderFactory,
        UriFetcherFactory, EntrySource, FileEncoder, ViewCommand {
    public Object source;

    public MultiAdapter(Object source) {
        this.source = source;
    }

    @Override
    public DataLoader buildLoader(Request request) {
        // The loader gets this adapter itself, not the source.
        return new UriDataLoader(this);
    }

    @Override
    public boolean perform(View page, AbstractSource arguments) {
        ViewPager2 pager = (ViewPager2) page;
        ConfigUpdateTask scroller = (ConfigUpdateTask) this.source;
        // Computed from the page passed in, but the move is applied to the scroller's own pager
        // and only when its flag is set; true is returned either way.
        int newCurrent = pager.getCurrentItem() - 1;

        ViewPager2 viewPager = (ViewPager2) scroller.target;
        if (viewPager.s == true) {
            viewPager.c(newCurrent, true);
        }
        return true;
    }

    @Override
    public Object handleCorruption(CorruptionException ex) {
        Function1 handler = (Function1) this.source;
        return handler.invoke(ex);
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        InputStream is = (InputStream) data;
        ArrayPool bufferHolder = (ArrayPool) this.source;
        // A 64 KiB buffer borrowed from the pool and always handed back in finally, whether the
        // copy succeeded or not.
        byte[] copyBuffer = (byte[]) bufferHolder.get(byte[].class, 65536);
        boolean result = false;
        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(file);

            while (true) {
                int read = is.read(copyBuffer);
                if (read == -1) {
                    break;
                }

                outputStream.write(copyBuffer, 0, read);
            }

            // Closing before setting the result makes a failing close count as failure; the second
            // close in finally then has no effect.
            outputStream.close();
            result = true;
        } catch (IOException e) {
            // Failures are only logged at debug level and reported as false; the input stream is
            // not closed here.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }

            bufferHolder.put(copyBuffer);
        }

        return result;
    }


    @Override
    public RampEvaluator get(int index) {
        // The index is ignored; every index gets the same evaluator.
        ConstantRampEvaluator supplier = (ConstantRampEvaluator) this.source;
        return supplier;
    }

    @Override
    public UriDataFetcher buildFetcher(Uri uri) {
        return new ContentUriFetcher((ContentResolver) this.source, uri, 0);
    }


    @Override
    public void putStringList(String key, Iterable values) {
        StringMultimapBuilder mm = (StringMultimapBuilder) this.source;
        // Key and values are escaped with different flags before all values are added under the
        // one key.
        String escapedKey = KeyEscaper.escape(key, false);
        ArrayList<String> escapedValues = new ArrayList<>(Iterables.collectionSizeOrDefault(values, 10));

        for (String it : (Iterable<String>) values) {
            escapedValues.add(KeyEscaper.escape(it, true));
        }

        mm.putAll(escapedKey, escapedValues);
    }

    @Override
    public Set entries() {
        return ((ImmutableMultiMap) Checks.toMultimap((StringMultimapBuilder) this.source)).entries();
    }

    public void removeItemAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.source;
        View view = recyclerView.getChildAt(index);
        // With no child at this index, the detach notice and animation clearing are skipped, but
        // removeViewAt still runs.
        if (view != null) {
            recyclerView.dispatchChildDetached(view);
            view.clearAnimation();
        }

        recyclerView.removeViewAt(index);
    }

    public MultiAdapter() {
    }
}
