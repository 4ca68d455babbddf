/*
 * Keeps a few untyped fields whose meaning depends on which constructor filled them, and each
 * method casts them back to the types its role expects. In the preferences role it opens a
 * SharedPreferences file and, when multi-profile mode is on, a profile-specific store that
 * getPreferences and clear use. In the index-file role, load and storeFully read and write a
 * versioned, hash-checked entry file with a .bak sibling. In that role multiProfileEnabled acts as
 * the unsaved-changes flag. Other constructors set up an editor abort, a pointer hit-testing
 * dispatcher and a bitmap holder, so callers should use only the methods matching the constructor
 * they chose.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.SparseArray;

import androidx.compose.ui.platform.AndroidComposeView;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

public final class PreferenceStore implements CacheStorage {
    /**
     * Depending on the constructor this holds a SharedPreferences, a LayoutNode root, a Bitmap, an
     * ItemSpec or a CacheEditor. load reads it as a Cipher.
     */
    public final Object prefs;

    /**
     * Depending on the role this holds the profile-specific preferences, the editor's sink, the
     * hit collector, a name, an animatable or the SecretKeySpec that load decrypts with.
     */
    public Object profileStore;

    /**
     * The flag has several uses. It is the multi-profile switch for getPreferences and clear. It
     * is the aborted marker in abort. It is the dirty flag that onEntryAdded and onEntryUpdated
     * set, storeFully clears and storeIncremental checks. It is also the re-entrancy guard in
     * fetchAndApply.
     */
    public boolean multiProfileEnabled;

    public Object context;

    public Object storage;

    /**
     * Opens the file named by the fixed prefix plus suffix. It then reads OT_ENABLE_MULTI_PROFILE
     * from the default-user file. The int-mode constructor opens that file because it skips this
     * check, so no recursion happens.
     */
    public PreferenceStore(Context context, String suffix) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference"
                .concat(suffix), 0);
        prefs = sharedPreferences;
        boolean cmpMode = com.moloco.sdk.internal.publisher.k0.a_4;
        if (cmpMode && SdkUtils.getBoolean((cmpMode ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            multiProfileEnabled = true;
            // The stored active profile id defaults to the empty string when it is missing.
            String activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            OTLogger.c("OTCMP", 3, "activeprofileId = " + activeProfileId);
            // With k0.a_4 set, the profile store goes into storage, which is the field
            // getPreferences reads in that case. Returning here skips the second check.
            storage = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPreferences, activeProfileId, 0);
            return;
        }
        // This branch is reached with k0.a_4 unset, or after the same check already failed. The
        // profile store then goes into profileStore, which getPreferences reads when k0.a_4 is
        // unset.
        if (SdkUtils.getBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            multiProfileEnabled = true;
            String activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "");
            profileStore = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPreferences, activeProfileId, 1);
        }
    }

    /**
     * Pointer-input role: the root is hit-tested in fetchAndApply, profileStore collects hits for
     * each pointer, storage produces change batches, and context is the hit list reused between
     * pointers.
     */
    public PreferenceStore(LayoutNode root) {
        this.prefs = root;
        profileStore = new CreationContext(root.coordinates);
        storage = new ChangeProducer(1);
        context = new HitList();
    }

    /**
     * Bitmap role: it keeps the image, its name and the Context, with PNG stored as the
     * compression format.
     */
    public PreferenceStore(Context context, Bitmap bitmap, String name) {
        this.context = Bitmap.CompressFormat.PNG;
        this.storage = context;
        this.profileStore = name;
        this.prefs = bitmap;
    }

    /**
     * Plain opener: it does no multi-profile check, so multiProfileEnabled stays false and
     * getPreferences returns this file.
     */
    public PreferenceStore(Context context, String suffix, int mode) {
        this.context = context;
        prefs = context.getSharedPreferences("com.lansano.otpublishers.headless.preference".concat(suffix), 0);
    }

    /**
     * Always opens the CMP default-user file and uses the given profileId instead of the stored
     * active id. If Internal.a.h returns true for profileId, multi-profile setup is skipped.
     */
    public PreferenceStore(Context context, String profileId, Object unused) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                0);
        prefs = sharedPreferences;
        if (com.moloco.sdk.internal.publisher.k0.a_4 && !com.lansano.otpublishers.headless.Internal.a.h(profileId)
                && SdkUtils.getBoolean((com.moloco.sdk.internal.publisher.k0.a_4 ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0)
                : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(), "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            multiProfileEnabled = true;
            storage = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPreferences, profileId, 0);
            return;
        }
        if (!com.lansano.otpublishers.headless.Internal.a.h(profileId) && SdkUtils.getBoolean((com.moloco.sdk.internal.publisher.k0.a_4
                ? new PreferenceStore(context, ".OT_CMP_DEFAULT_USER", 0) : new PreferenceStore(context, "OTT_DEFAULT_USER", 0)).getPreferences(),
                "OT_ENABLE_MULTI_PROFILE", Boolean.FALSE)) {
            multiProfileEnabled = true;
            profileStore = new com.lansano.otpublishers.headless.Internal.Preferences.a(context, sharedPreferences, profileId, 1);
        }
    }

    public PreferenceStore(boolean enabled, ItemSpec spec) {
        this.multiProfileEnabled = enabled;
        this.prefs = spec;
        profileStore = Animatables.of(0.0F);
        storage = new ArrayList<>();
    }

    /**
     * Editor role: it opens sink 1 of the editor and wraps it in a CacheBodySink that refers back
     * to this object. abort later closes that sink and aborts the editor.
     */
    public PreferenceStore(DiskCache cache, CacheEditor editor) {
        this.context = cache;
        this.prefs = editor;
        profileStore = editor.newSink(1);
        storage = new CacheBodySink(cache, this, (DataSink) profileStore);
    }

    /**
     * Index-file role: storage pairs the file with a sibling that has the same path plus .bak.
     * load, storeFully, exists and delete all use this pair.
     */
    public PreferenceStore(File file) {
        prefs = null;
        profileStore = null;
        PairHolder files = new PairHolder();
        files.first = file;
        files.second = new File(file.getPath() + ".bak");
        storage = files;
    }

    /**
     * Always clears the base file held in prefs, even in multi-profile mode, and not the store
     * that getPreferences returns.
     */
    public void clear() {
        SharedPreferences preferences = (SharedPreferences) this.prefs;
        if (multiProfileEnabled) {
            try {
                com.lansano.otpublishers.headless.Internal.profile.a profiles = new com.lansano.otpublishers.headless.Internal.profile.a((Context) context);
                String profileMap = profiles.a_4.getPreferences().getString("OT_MULTI_PROFILE_ID_MAP", null);
                // Each id in the JSON array under OT_MULTI_PROFILE_ID_MAP goes to profiles.g
                // before the wipe. If the array is malformed, the error is logged and the wipe
                // still runs. Ids handled before the parse error stay handled.
                if (!com.lansano.otpublishers.headless.Internal.a.h(profileMap)) {
                    JSONArray array = new JSONArray(profileMap);
                    for (int i = 0; i < array.length(); i++) {
                        profiles.g(array.getString(i));
                    }
                }
            } catch (JSONException e) {
                SdkUtils.logError("Error on clearing multi-profile files. Error = ", e, 6, "OneTrust");
            }
            preferences.edit().clear().apply();
            return;
        }
        preferences.edit().clear().apply();
    }

    public void abort() {
        // Only the first call gets past the lock on the DiskCache. It sets the flag, so any later
        // call returns at once. Closing the sink and aborting the editor then happen outside the
        // lock.
        synchronized ((DiskCache) context) {
            if (multiProfileEnabled) {
                return;
            }
            multiProfileEnabled = true;
        }
        IoUtils.closeQuietly((DataSink) profileStore);
        try {
            // lets the IOException from aborting the editor be caught and ignored
            if (false) {
                throw (IOException) null;
            }
            ((CacheEditor) prefs).abort();
        } catch (IOException ignored) {}
    }

    /**
     * When multi-profile is on, this returns the profile store: from storage if k0.a_4 is set,
     * otherwise from profileStore. When it is off, it returns the base file in prefs.
     */
    public SharedPreferences getPreferences() {
        boolean enabled = this.multiProfileEnabled;
        if (com.moloco.sdk.internal.publisher.k0.a_4 && enabled) {
            return (com.lansano.otpublishers.headless.Internal.Preferences.a) storage;
        }
        if (enabled) {
            return (com.lansano.otpublishers.headless.Internal.Preferences.a) profileStore;
        }
        return (SharedPreferences) prefs;
    }

    @Override
    public void initialize(long l) {}

    // reads the data into the given caches
    @Override
    public void load(HashMap cache, SparseArray idCache) {
        // The dirty flag must be clear before reloading, so entries added or updated since the
        // last save are not overwritten by the file.
        Checks.checkState(!multiProfileEnabled);
        Cipher readerCipher = (Cipher) prefs;
        PairHolder filesets = (PairHolder) storage;
        File dataFile = (File) filesets.first;
        File originalFile = (File) filesets.first;
        File backupFile = (File) filesets.second;
        if (dataFile.exists() || backupFile.exists()) {

            DataInputStream input = null;
            try {
                // A leftover .bak file replaces the main file before anything is read.
                if (backupFile.exists()) {
                    originalFile.delete();
                    backupFile.renameTo(originalFile);
                }
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(originalFile));
                input = new DataInputStream(bufferedInputStream);
                // Only versions 0 to 2 are read. Any other value falls through to the cleanup,
                // which empties both caches and deletes both files.
                int version = input.readInt();
                if (version >= 0) {
                    if (version <= 2) {
                        int flags = input.readInt();
                        boolean readable = true;
                        // Flag bit 1 marks an encrypted body. In that case a 16-byte IV follows
                        // the flags, and the rest is read through a CipherInputStream set up in
                        // decrypt mode (2). Without a cipher the file counts as unreadable and is
                        // cleaned up.
                        if ((flags & 1) != 0) {
                            if (readerCipher == null) {
                                readable = false;
                            } else {
                                byte[] headerBytes = new byte[16];
                                input.readFully(headerBytes);
                                IvParameterSpec ivSpec = new IvParameterSpec(headerBytes);
                                try {
                                    SecretKeySpec key = (SecretKeySpec) this.profileStore;
                                    String info = TimeUtils.INFO;
                                    readerCipher.init(2, key, ivSpec);
                                } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                                    throw new IllegalStateException(e);
                                }

                                input = new DataInputStream(new CipherInputStream(bufferedInputStream, readerCipher));
                            }
                        }

                        if (readable) {
                            int entryCount = input.readInt();
                            int entryHashSum = 0;

                            // Each entry is stored in cache by key and in idCache by id. Its hash
                            // is added to a running sum for the integrity check.
                            for (int i = 0; i < entryCount; ++i) {
                                ContentEntry entry = readEntry(version, input);
                                String key = entry.key;
                                cache.put(key, entry);
                                idCache.put(entry.id, key);
                                entryHashSum += entryHash(entry, version);
                            }

                            int hash = input.readInt();
                            // Two checks must pass: the stored sum must equal the recomputed one,
                            // and the stream must end right after it. For example, one extra
                            // trailing byte makes read() return that byte instead of -1, and the
                            // whole file is rejected.
                            boolean trailingChecked = input.read() == -1;
                            if (hash == entryHashSum && trailingChecked) {
                                TimeUtils.closeQuietly(input);
                                return;
                            }
                        }
                    }
                }
                TimeUtils.closeQuietly(input);
            } catch (IOException ignored) {
                if (input != null) {
                    TimeUtils.closeQuietly(input);
                }
            } catch (Throwable e) {
                if (input != null) {
                    TimeUtils.closeQuietly(input);
                }
                throw e;
            }

            // Cleanup when failing.
            cache.clear();
            // Entries added before the failure are also removed, so callers never see a partial
            // load.
            idCache.clear();
            // Deleting both files means the next load finds nothing and starts empty.
            originalFile.delete();
            backupFile.delete();
        }
    }

    // writes full cache to disk
    // Version (int)
    // Flags (int) [Currently unencrypted]
    // Entry Count (int)
    // Entries
    // Entry ID (int)
    // Entry Key (Modified UTF8)
    // Entry Metadata
    // Sum of entry hashes (int)
    @Override
    public void storeFully(HashMap cache) throws IOException {
        PairHolder filesets = (PairHolder) this.storage;
        DataOutputStream output = null;
        try {
            // startWrite supplies the stream for the main file. The ReusableOutputStream kept in
            // context is created once and pointed at the new stream on later saves.
            SafeOutputStream outputStream = filesets.startWrite();
            ReusableOutputStream bufferedStream = (ReusableOutputStream) this.context;
            if (bufferedStream == null) {
                this.context = new ReusableOutputStream(outputStream);
            } else {
                bufferedStream.reset(outputStream);
            }
            ReusableOutputStream buffer = (ReusableOutputStream) this.context;
            output = new DataOutputStream(buffer);
            // Version 2 tells load to read each entry's metadata with readMetadata and to hash it
            // with metadata.hashCode().
            output.writeInt(2);
            output.writeInt(0);
            output.writeInt(cache.size());
            int entryHash = 0;

            for (Object value : cache.values()) {
                ContentEntry entry = (ContentEntry) value;
                output.writeInt(entry.id);
                output.writeUTF(entry.key);
                StateHolder2.writeMetadata(entry.metadata, output);
                entryHash += entryHash(entry, 2);
            }

            output.writeInt(entryHash);
            // Closing flushes the new file before the backup is deleted. Because load restores a
            // .bak file when one exists, the backup must only go once the new file is complete.
            output.close();
            ((File) filesets.second).delete();
        } catch (Throwable e) {
            TimeUtils.closeQuietly(output);
            throw e;
        }

        String info = TimeUtils.INFO;
        // The dirty flag is cleared only after a successful write, so a failed save leaves
        // storeIncremental willing to try again.
        multiProfileEnabled = false;
    }

    @Override
    public void storeIncremental(HashMap cache) throws IOException {
        if (!multiProfileEnabled) {
            return;
        }
        storeFully(cache);
    }

    /**
     * Reads the id, the modified-UTF-8 key and the metadata. Files older than version 2 stored
     * only a content length, which becomes empty metadata with exo_len set.
     */
    public static ContentEntry readEntry(int cacheVersion, DataInputStream input) throws IOException {
        int id = input.readInt();
        String key = input.readUTF();
        ContentMetadata value;
        if (cacheVersion < 2) {
            long contentLength = input.readLong();
            TrumpetTracker mutations = new TrumpetTracker(3);
            mutations.set(contentLength, "exo_len");
            value = ContentMetadata.EMPTY.withChanges(mutations);
        } else {
            value = StateHolder2.readMetadata(input);
        }

        return new ContentEntry(id, key, value);
    }

    /**
     * Mixes id, key and metadata using multiplier 31, and int overflow wraps the same way on save
     * and load. Below version 2 only the content length counts, folded to 32 bits by XOR of its
     * halves. For example, 0x1_0000_0005 folds to 5 ^ 1 = 4.
     */
    public static int entryHash(ContentEntry entry, int cacheVersion) {
        int hash = 31 * entry.id + entry.key.hashCode();
        ContentMetadata metadata = entry.metadata;
        if (cacheVersion < 2) {
            long contentLength = MiscUtils.getContentLength(metadata);
            return 31 * hash + (int) (contentLength ^ contentLength >>> 32);
        } else {
            return 31 * hash + metadata.hashCode();
        }
    }

    @Override
    public boolean exists() {
        // Returns true if either file is present, since load can restore from the backup alone.
        PairHolder filesets = (PairHolder) this.storage;
        return ((File) filesets.first).exists() || ((File) filesets.second).exists();
    }

    @Override
    public void delete() {
        PairHolder filesets = (PairHolder) this.storage;
        ((File) filesets.first).delete();
        ((File) filesets.second).delete();
    }

    /**
     * Drops the producer's remembered changes, detaches each child under the collector's root, and
     * then empties the child list.
     */
    public void reset() {
        ((ChangeProducer) storage).previousChanges.clear();
        ItemList group = (ItemList) ((ViewWrapper) ((CreationContext) profileStore).root).children;
        int size = group.size;
        if (size > 0) {
            Object[] items = group.content;
            int index = 0;

            // Detaches each child node
            do {
                PathNode playerSet = (PathNode) items[index];
                playerSet.detach();
                ++index;
            } while (index < size);
        }

        group.clear();
    }

    @Override
    public void onEntryAdded(ContentEntry entryObj) {
        multiProfileEnabled = true;
    }

    @Override
    public void onEntryUpdated(ContentEntry entry, boolean statusChange) {
        multiProfileEnabled = true;
    }

    /**
     * Returns a bitmask. Bit 1 is set when dispatchChanges reports true; bit 2 is set when some
     * active pointer moved. A call made while another call is still running returns 0 at once,
     * because the flag is already set.
     */
    public int fetchAndApply(TrumpetTracker bufferTracker, AndroidComposeView state, boolean isUpdate) {
        int changes = 0;

        CreationContext interactor = (CreationContext) profileStore;
        HitList c = (HitList) context;

        if (multiProfileEnabled) {
            return changes;
        }

        try {
            multiProfileEnabled = true;

            PointerEventBatch stateList = ((ChangeProducer) storage).produce(bufferTracker, state);
            LinkedHashMap nodeMap = (LinkedHashMap) stateList.payload;
            Collection deltaList = nodeMap.values();
            boolean fromDepth = false;

            // If any pointer is down or was down before, only pointers for which isDownChange
            // holds are hit-tested in the loop below.
            if (deltaList == null || !deltaList.isEmpty()) {
                for (Object deltaObj : deltaList) {
                    PointerChange delta = (PointerChange) deltaObj;
                    if (delta.down || delta.previouslyDown) {
                        fromDepth = true;
                        break;
                    }
                }
            }

            for (Object nodeObj : nodeMap.values()) {
                PointerChange node = (PointerChange) nodeObj;
                if (fromDepth && !InsetsControllerImpl.isDownChange(node)) {
                    continue;
                }

                boolean updateNext = node.type == 1;
                LayoutNode root = (LayoutNode) prefs;
                long position = node.position;
                NodeConstants defaults = LayoutNode.DEFAULT;
                root.hitTest(position, c, updateNext, true);
                // Hits are recorded under the pointer's id, and the shared list is cleared for the
                // next pointer.
                if (!c.isEmpty()) {
                    interactor.addHits(node.id, c);
                    c.clear();
                }
            }

            ((ViewWrapper) interactor.root).pruneAndUpdate();
            if (interactor.dispatchChanges(stateList, isUpdate)) {
                changes |= 1;
            }

            // Unless the batch is marked as cached, bit 2 is added for the first active pointer
            // whose position differs from its previous one. For example, a pointer at (10,5) that
            // was also at (10,5) adds nothing.
            if (!stateList.useCached) {
                Collection remaining = nodeMap.values();
                if (remaining == null || !remaining.isEmpty()) {
                    Iterator iterator = remaining.iterator();

                    PointerChange change;
                    long offset;
                    do {
                        if (!iterator.hasNext()) {
                            return changes;
                        }

                        change = (PointerChange) iterator.next();
                        offset = OffsetUtil.subtract(change.position, change.previousPosition);
                    } while (OffsetUtil.isEqual(offset, OffsetUtil.ZERO) || !change.isActive());

                    changes |= 2;
                    return changes;
                }
            }

            return changes;
        } finally {
            multiProfileEnabled = false;
        }
    }
}
