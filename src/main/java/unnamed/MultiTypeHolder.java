/*
 * Holder whose meaning depends on type, with two untyped slots, primary and secondary, that each
 * mode casts to its own types. Mode 7 is a grouped linked map: secondary maps keys to entries in a
 * circular list headed by primary, put and pollValue position entries, and evictOne takes from the
 * tail. Mode 12 keeps per-thread values in an atomically swapped map, mode 13 reads MPEG-TS
 * program association sections, mode 0 queries work dependencies, mode 1 tiles progress bar
 * drawables, and the default mode computes view-to-window matrices with scratch arrays. A method
 * works only on an instance built for its mode, since each cast assumes it.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsSeekBar;

import androidx.work.impl.WorkDatabase_Impl;

import com.google.common.collect.ImmutableList;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class MultiTypeHolder implements MatrixToWindowCalculator, TsSectionReader {
    /**
     * Attribute order fixes the styled indices: 0 is the indeterminate drawable, 1 the progress
     * drawable.
     */
    public static final int[] PROGRESS_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    public final int type;
    public Object primary;
    public Object secondary;

    public MultiTypeHolder(int i) {
        this.type = i;
        // Only modes 7, 12 and 14 get their own slot setup here; every other value gets the
        // default of a two-int location buffer and a scratch matrix used by the matrix-to-window
        // methods.
        switch (i) {
            case 7:
                // Sentinel head of the circular group list; secondary maps each key to its entry.
                this.primary = new LinkedEntry(null);
                this.secondary = new HashMap();
                return;
            case 12: {
                ThreadValueMap threadValueMap = EmptyMaps.emptyMap;
                // Readers fetch the map without locking; writers lock on the plain object in
                // secondary.
                this.primary = new AtomicReference(threadValueMap);
                this.secondary = new Object();
                return;
            }
            case 14: {
                Reference[] referenceArr = new Reference[16];
                ItemList itemList = new ItemList();
                itemList.items = referenceArr;
                itemList.size = 0;
                this.primary = itemList;
                this.secondary = new ReferenceQueue();
                return;
            }
            default:
                this.primary = new int[2];
                this.secondary = MatrixOps.create();
                return;
        }
    }

    @Override
    public void consume(ByteReader data) {
        TsStreamExtractor extractor = (TsStreamExtractor) this.secondary;
        SparseArray payloadReaders = extractor.payloadReaders;
        BitReader bits = (BitReader) this.primary;
        // Accepts only a section whose first byte is 0 and whose next byte has its top bit set;
        // anything else is ignored.
        if (data.readUnsignedByte() != 0 || (data.readUnsignedByte() & 0x80) == 0) {
            return;
        }
        // Skips the rest of the section header ahead of the program entries.
        data.skipBytes(6);
        // Each program entry takes four bytes
        int programCount = data.bytesLeft() / 4;
        for (int i = 0; i < programCount; i++) {
            data.readBytes(bits.data, 0, 4);
            bits.setPosition(0);
            // Entry layout: 16-bit program number, 3 reserved bits, 13-bit PID. Example: bytes 00
            // 01 E1 00 give program 1 and PID 256.
            int programNumber = bits.readBits(16);
            bits.skipBits(3);
            // Program number 0 is skipped without registering a reader.
            if (programNumber == 0) {
                bits.skipBits(13);
            } else {
                int pid = bits.readBits(13);
                // A PID that already has a reader is left alone; each new one gets a program map
                // reader and raises remainingPmtCount.
                if (payloadReaders.get(pid) == null) {
                    payloadReaders.put(pid, new SectionReaderWrapper(new ProgramMapReader(extractor, pid)));
                    extractor.remainingPmtCount++;
                }
            }
        }
        // Finally drops the reader stored under PID 0.
        payloadReaders.remove(0);
    }

    /**
     * Needs no setup, so init does nothing.
     */
    @Override
    public void init(TimestampCorrector timestampCorrector, ExtractorSink extractorSink, TrackIdAllocator trackIdAllocator) {}

    @Override
    public void calculateMatrixToWindow(View view, float[] matrix) {
        // Starts from identity, so the result holds only the transforms of the view chain.
        MatrixOps.setIdentity(matrix);
        transformMatrixToWindow(view, matrix);
    }

    public Object getForCurrentThread() {
        // Lock-free read of the current map; returns null when this thread has no value.
        ThreadValueMap threadValueMap = (ThreadValueMap) ((AtomicReference) this.primary).get();
        int index = threadValueMap.indexOf(Thread.currentThread().getId());
        if (index >= 0) {
            return threadValueMap.values[index];
        }
        return null;
    }

    public Object pollValue(ReusableKey reusableKey) {
        HashMap hashMap = (HashMap) this.secondary;
        // A known key reuses its entry, and perform is called on the passed key instead of storing
        // it.
        LinkedEntry linkedEntry = (LinkedEntry) hashMap.get(reusableKey);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(reusableKey);
            hashMap.put(reusableKey, linkedEntry);
        } else {
            reusableKey.perform();
        }
        // Move the entry to the front of the list
        LinkedEntry linkedEntry2 = linkedEntry.prev;
        linkedEntry2.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry2;
        // The entry is reinserted right after the head, the end furthest from where evictOne
        // starts scanning.
        linkedEntry.prev = (LinkedEntry) this.primary;
        linkedEntry.next = linkedEntry.prev.next;
        linkedEntry.next.prev = linkedEntry;
        linkedEntry.prev.next = linkedEntry;
        ArrayList arrayList = linkedEntry.values;
        // Values come off the end of the group's list; an empty or never-filled group yields null.
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            return linkedEntry.values.remove(size - 1);
        }
        return null;
    }

    public ArrayList getDependentWorkIds(String id) {
        // Query with one bound argument, the prerequisite id.
        RoomQuery query = RoomQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        query.bindString(1, id);
        RoomDb database = (WorkDatabase_Impl) this.primary;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        ArrayList list;
        try {
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            // The cursor and query are released even when reading a row throws; with no rows the
            // list comes back empty.
            cursor.close();
            query.release();
        }
        return list;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        AbsSeekBar progressBar = (AbsSeekBar) this.primary;
        StyledAttributes styled = StyledAttributes.obtain(progressBar.getContext(), attrs, PROGRESS_ATTRS, defStyleAttr, 0);
        Drawable drawable = styled.getDrawableIfKnown(0);
        if (drawable != null) {
            // Each animation frame is tiled and clipped, and set to level 10000, the top of the
            // drawable level range, so a clipped frame shows in full.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) drawable;
                int numberOfFrames = animation.getNumberOfFrames();
                AnimationDrawable tiledAnimation = new AnimationDrawable();
                tiledAnimation.setOneShot(animation.isOneShot());
                for (int i = 0; i < numberOfFrames; i++) {
                    Drawable frame = tileify(animation.getFrame(i), true);
                    frame.setLevel(10000);
                    tiledAnimation.addFrame(frame, animation.getDuration(i));
                }
                tiledAnimation.setLevel(10000);
                drawable = tiledAnimation;
            }
            progressBar.setIndeterminateDrawable(drawable);
        }
        Drawable progressDrawable = styled.getDrawableIfKnown(1);
        if (progressDrawable != null) {
            // The progress drawable is tiled without clipping at the top level; layers inside it
            // decide clipping by id in tileify.
            progressBar.setProgressDrawable(tileify(progressDrawable, false));
        }
        // Styled attributes are recycled once both drawables are read.
        styled.recycle();
    }

    public final void translate(float[] fArr, float f, float f2) {
        float[] fArr2 = (float[]) this.secondary;
        // Reuses the scratch matrix in secondary: reset to identity, translate, then multiply into
        // the target.
        MatrixOps.setIdentity(fArr2);
        MatrixOps.translate(fArr2, f, f2);
        MatrixMath.multiplyInto(fArr, fArr2);
    }

    public void put(ReusableKey reusableKey, Object obj) {
        HashMap hashMap = (HashMap) this.secondary;
        LinkedEntry linkedEntry = (LinkedEntry) hashMap.get(reusableKey);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(reusableKey);
            linkedEntry.prev = linkedEntry;
            LinkedEntry linkedEntry2 = (LinkedEntry) this.primary;
            // New groups go in just before the head, at the tail end that evictOne scans first.
            linkedEntry.prev = linkedEntry2.prev;
            linkedEntry.next = linkedEntry2;
            linkedEntry2.prev = linkedEntry;
            linkedEntry.prev.next = linkedEntry;
            hashMap.put(reusableKey, linkedEntry);
        } else {
            reusableKey.perform();
        }
        ArrayList arrayList = linkedEntry.values;
        // The value list is created lazily on the first put for a group.
        if (arrayList == null) {
            arrayList = new ArrayList();
            linkedEntry.values = arrayList;
        }
        arrayList.add(obj);
    }

    public Object evictOne() {
        LinkedEntry linkedEntry = (LinkedEntry) this.primary;
        // Scans from the tail toward the head, returning the last value of the first group that
        // yields a non-null one.
        LinkedEntry linkedEntry2 = linkedEntry.prev;
        while (!linkedEntry2.equals(linkedEntry)) {
            Object key = linkedEntry2.key;
            ArrayList arrayList = linkedEntry2.values;
            int size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                Object removeLast = linkedEntry2.values.remove(size - 1);
                if (removeLast != null) {
                    return removeLast;
                }
            }
            // The group is empty: unlink it and release its key
            linkedEntry2.prev.next = linkedEntry2.next;
            linkedEntry2.next.prev = linkedEntry2.prev;
            ((HashMap) this.secondary).remove(key);
            ((ReusableKey) key).perform();
            // The unlinked entry keeps its own links, so stepping to its prev still moves along
            // the list.
            linkedEntry2 = linkedEntry2.prev;
        }
        return null;
    }

    public void setForCurrentThread(Object value) {
        long id = Thread.currentThread().getId();
        // Writers serialize on the lock object; an existing slot is overwritten in place,
        // otherwise the map returned by with replaces the stored one.
        synchronized (this.secondary) {
            ThreadValueMap threadValueMap = (ThreadValueMap) ((AtomicReference) this.primary).get();
            int index = threadValueMap.indexOf(id);
            if (index >= 0) {
                threadValueMap.values[index] = value;
                return;
            }
            ((AtomicReference) this.primary).set(threadValueMap.with(id, value));
        }
    }

    public Drawable tileify(Drawable drawable, boolean clip) {
        // Layers are tiled recursively, with clipping only for the progress and secondary progress
        // layers; ids, gravity, size and all insets are then copied layer by layer onto the new
        // LayerDrawable.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            int numberOfLayers = layers.getNumberOfLayers();
            Drawable[] drawables = new Drawable[numberOfLayers];
            int i = 0;
            for (int i2 = 0; i2 < numberOfLayers; i2++) {
                int id = layers.getId(i2);
                drawables[i2] = tileify(layers.getDrawable(i2),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable tiledLayers = new LayerDrawable(drawables);
            for (; i < numberOfLayers; i++) {
                tiledLayers.setId(i, layers.getId(i));
                tiledLayers.setLayerGravity(i, layers.getLayerGravity(i));
                tiledLayers.setLayerWidth(i, layers.getLayerWidth(i));
                tiledLayers.setLayerHeight(i, layers.getLayerHeight(i));
                tiledLayers.setLayerInsetLeft(i, layers.getLayerInsetLeft(i));
                tiledLayers.setLayerInsetRight(i, layers.getLayerInsetRight(i));
                tiledLayers.setLayerInsetTop(i, layers.getLayerInsetTop(i));
                tiledLayers.setLayerInsetBottom(i, layers.getLayerInsetBottom(i));
                tiledLayers.setLayerInsetStart(i, layers.getLayerInsetStart(i));
                tiledLayers.setLayerInsetEnd(i, layers.getLayerInsetEnd(i));
            }
            return tiledLayers;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Remember the first tile bitmap
            if ((Bitmap) this.secondary == null) {
                this.secondary = bitmap;
            }
            // Radius 5 on every corner; the shader repeats along x and clamps along y.
            float[] radii = {5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F};
            RoundRectShape shape = new RoundRectShape(radii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            Shader.TileMode repeat = Shader.TileMode.REPEAT;
            Shader.TileMode clamp = Shader.TileMode.CLAMP;
            BitmapShader shader = new BitmapShader(bitmap, repeat, clamp);
            shapeDrawable.getPaint().setShader(shader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if (clip) {
                // Gravity 3 is left and orientation 1 is horizontal, so the clip reveals the shape
                // from the left as the level grows.
                return new ClipDrawable(shapeDrawable, 3, 1);
            }
            return shapeDrawable;
        }
        // Any other drawable is returned unchanged.
        return drawable;
    }

    public void transformMatrixToWindow(View view, float[] matrix) {
        ViewParent parent = view.getParent();
        // Recurses to the topmost View first, so ancestor transforms are applied before this
        // view's scroll, offset and matrix.
        if (parent instanceof View) {
            transformMatrixToWindow((View) parent, matrix);
            translate(matrix, -(float) view.getScrollX(), -(float) view.getScrollY());
            translate(matrix, view.getLeft(), view.getTop());
        } else {
            int[] location = (int[]) this.primary;
            // The top view's position comes from its window location, read into the int buffer in
            // primary.
            view.getLocationInWindow(location);
            translate(matrix, -(float) view.getScrollX(), -(float) view.getScrollY());
            translate(matrix, location[0], location[1]);
        }
        Matrix viewMatrix = view.getMatrix();
        // The view's own matrix is multiplied in only when it is not the identity, through the
        // scratch array in secondary.
        if (!viewMatrix.isIdentity()) {
            float[] temp = (float[]) this.secondary;
            AndroidMatrices.setFrom(temp, viewMatrix);
            MatrixMath.multiplyInto(matrix, temp);
        }
    }

    @Override
    public final String toString() {
        int i = this.type;
        int i2 = 0;
        switch (i) {
            case 7:
                StringBuilder sb = new StringBuilder();
                sb.append("GroupedLinkedMap( ");
                LinkedEntry linkedEntry = (LinkedEntry) this.primary;
                boolean z = false;
                // Walks from head.next back around to the head, printing each key with its value
                // count, e.g. GroupedLinkedMap( {a:2}, {b:0} ).
                for (LinkedEntry linkedEntry2 = linkedEntry.next; !linkedEntry2.equals(linkedEntry); linkedEntry2 = linkedEntry2.next) {
                    z = true;
                    sb.append('{');
                    sb.append(linkedEntry2.key);
                    sb.append(':');
                    ArrayList arrayList = linkedEntry2.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");
                }
                if (z) {
                    // Removes the trailing comma and space after the last group.
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            case 11: {
                SolverVar variable = (SolverVar) this.primary;
                String str = "[ ";
                if (variable != null) {
                    // Prints the nine goal strengths only when a variable is present.
                    for (; i2 < 9; i2++) {
                        str = new StringBuilder(str).append(((SolverVar) this.primary).goalStrengths[i2]).append(" ").toString();
                    }
                }
                return StringHelpers.concatToBuilder(str, "] ").append((SolverVar) this.primary).toString();
            }
            default:
                return super.toString();
        }
    }

    public MultiTypeHolder(Object obj, int i) {
        this.type = i;
        this.secondary = obj;
    }

    public MultiTypeHolder(Object obj, Object obj2, boolean z, int i) {
        this.type = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Mode 0: the database in primary, an adapter built from the same database in secondary.
     */
    public MultiTypeHolder(WorkDatabase_Impl database) {
        this.type = 0;
        this.primary = database;
        this.secondary = new DependencyInsertAdapter(database, 0);
    }

    /**
     * Mode 8: the database plus a set backed by an IdentityHashMap, which compares elements by
     * reference.
     */
    public MultiTypeHolder(RoomDb database) {
        this.type = 8;
        this.primary = database;
        this.secondary = Collections.newSetFromMap(new IdentityHashMap());
    }

    public MultiTypeHolder(AbsSeekBar absSeekBar) {
        this.type = 1;
        this.primary = absSeekBar;
    }

    /**
     * Mode 10 stores ImmutableList.copyOf of the given list alongside the int array.
     */
    public MultiTypeHolder(ImmutableList immutableList, int[] values) {
        this.type = 10;
        this.primary = ImmutableList.copyOf(immutableList);
        this.secondary = values;
    }

    /**
     * Mode 13: a four-byte buffer in primary reads one program entry at a time.
     */
    public MultiTypeHolder(TsStreamExtractor extractor) {
        this.type = 13;
        this.secondary = extractor;
        this.primary = new BitReader(new byte[4], 4);
    }

    public MultiTypeHolder(int i, Object obj, Object obj2) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
    }
}
