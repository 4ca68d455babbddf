/*
 * Packs many unrelated no-argument callbacks into one Function0: kind picks a branch, and target
 * is the single object that branch casts and works on. Most branches forward to a static helper of
 * the target's type and return its result, while a few do the work inline: reporting fully drawn,
 * signalling an unsupported credential manager, sending an HTTP/2 ping, making a UUID string or
 * removing a config listener. Branch 28 lists a class loader's resource roots as pairs of file
 * system and path, opening each jar found through a manifest URL and reading its zip central
 * directory. Any throwable from a branch is rethrown unchanged, checked ones included.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.credentials.exceptions.ClearCredentialUnsupportedException;

import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.sessions.UuidGenerator;
import com.inmobi.media.C0;
import com.inmobi.media.Ee;
import com.inmobi.media.Fa;
import com.inmobi.media.H1;
import com.inmobi.media.Id;
import com.inmobi.media.J3;
import com.inmobi.media.N0;
import com.inmobi.media.Pl;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource;
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource;
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository;
import com.unity3d.ads.core.data.repository.AndroidMediationRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;
import com.unity3d.ads.core.domain.AndroidGetIsAdActivity;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.CommonTokenNumberProvider;
import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality;

import fm.player.login.GoogleSignInActivity$signOut$1;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.PolymorphicSerializer;

public final class SwitchedFunction0 implements Function0 {
    /**
     * Selects the branch in invoke; it must agree with the runtime type of target.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second, the reverse of the field order.
     */
    public SwitchedFunction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            // Shared return value for the branches that do their work inline and report Unit.
            Unit unit = Unit.INSTANCE;
            Object target = this.target;
            switch (this.kind) {
                // Kinds 0 to 14, 17, 18 and 20 to 25 cast target and return a static helper's
                // result; a kind paired with the wrong target type fails with ClassCastException,
                // which the outer catch rethrows.
                case 0:
                    NoClassDefFoundError ex = (NoClassDefFoundError) target;
                    return AndroidAdQualityVersionDataSource.a(ex);
                case 1:
                    ClassNotFoundException ex2 = (ClassNotFoundException) target;
                    return AndroidAdQualityVersionDataSource.b(ex2);
                case 2:
                    NoSuchMethodError ex3 = (NoSuchMethodError) target;
                    return AndroidAdQualityVersionDataSource.d(ex3);
                case 3:
                    AndroidAdQualityVersionDataSource source = (AndroidAdQualityVersionDataSource) target;
                    return AndroidAdQualityVersionDataSource.c(source);
                case 4:
                    AndroidDiagnosticEventRepository repository = (AndroidDiagnosticEventRepository) target;
                    return AndroidDiagnosticEventRepository.b(repository);
                case 5:
                    AndroidFullscreenWebViewAdPlayer player = (AndroidFullscreenWebViewAdPlayer) target;
                    return AndroidFullscreenWebViewAdPlayer.a(player);
                case 6:
                    AndroidGetIsAdActivity activity = (AndroidGetIsAdActivity) target;
                    return AndroidGetIsAdActivity.a(activity);
                case 7:
                    AndroidGoogleAppIdDataSource source2 = (AndroidGoogleAppIdDataSource) target;
                    return AndroidGoogleAppIdDataSource.a(source2);
                case 8:
                    Throwable error = (Throwable) target;
                    return AndroidInitializeAdQuality.a(error);
                case 9:
                    AndroidMediationRepository repository2 = (AndroidMediationRepository) target;
                    return AndroidMediationRepository.a(repository2);
                case 10:
                    ApsInterstitialActivity activity2 = (ApsInterstitialActivity) target;
                    return ApsInterstitialActivity.a(activity2);
                case 11:
                    Object[] values = (Object[]) target;
                    return Delay.fromArray(values);
                case 12:
                    C0 c0 = (C0) target;
                    return C0.b(c0);
                case 13:
                    CommonInitAwaitingGetHeaderBiddingToken token = (CommonInitAwaitingGetHeaderBiddingToken) target;
                    return CommonInitAwaitingGetHeaderBiddingToken.b(token);
                case 14:
                    SessionRepository sessionRepository = (SessionRepository) target;
                    return CommonTokenNumberProvider.a(sessionRepository);
                case 15:
                    ComponentActivity componentActivity = (ComponentActivity) target;
                    int i = ComponentActivity.g_3;
                    // Returns null here, not Unit as the other inline branches do.
                    componentActivity.reportFullyDrawn();
                    return null;
                // Reports the failure to the sign-out callback with a
                // ClearCredentialUnsupportedException instead of returning it, then returns Unit.
                case 16:
                    ((GoogleSignInActivity$signOut$1) target).onError(new ClearCredentialUnsupportedException("androidx.credentials.TYPE_CLEAR_CREDENTIAL_UNSUPPORTED_EXCEPTION", "Your device doesn't support credential manager"));
                    return unit;
                case 17:
                    Ee ee = (Ee) target;
                    return Ee.a(ee);
                case 18:
                    H1 h1 = (H1) target;
                    return H1.a(h1);
                case 19:
                    Http2Connection http2Connection = (Http2Connection) target;
                    http2Connection.getClass();
                    try {
                        // A failed ping write closes the whole connection with PROTOCOL_ERROR,
                        // passed as both codes along with the IOException as the cause.
                        http2Connection.writer.ping(false, 2, 0);
                    } catch (IOException e) {
                        ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                        http2Connection.close(errorCode, errorCode, e);
                    }
                    return unit;
                case 20:
                    Id id = (Id) target;
                    return Id.a(id);
                case 21:
                    com.inmobi.media.s3 s3 = (com.inmobi.media.s3) target;
                    return J3.b(s3);
                case 22:
                    RenlaRixOmniAd renlaRixOmniAd = (RenlaRixOmniAd) target;
                    return RenlaRixOmniAd.f(renlaRixOmniAd);
                case 23:
                    N0 n0 = (N0) target;
                    return N0.a(n0);
                case 24:
                    Fa fa = (Fa) target;
                    return Pl.a(fa);
                case 25:
                    PolymorphicSerializer polymorphicSerializer = (PolymorphicSerializer) target;
                    return PolymorphicSerializer.a(polymorphicSerializer);
                case 26:
                    // Takes the generator's next UUID and returns its string form.
                    String uuid = ((UuidGenerator) target).next().toString();
                    uuid.getClass();
                    return uuid;
                // Unregisters the config update listener and returns Unit.
                case 27:
                    ((ConfigUpdateListenerRegistration) target).remove();
                    return unit;
                case 28:
                    ClassLoaderFileSystem classLoaderFileSystem = (ClassLoaderFileSystem) target;
                    ClassLoader classLoader = classLoaderFileSystem.classLoader;
                    BaseFileSystem delegate = classLoaderFileSystem.delegate;
                    // The resources for the empty name are the class path's directory roots; each
                    // file URL becomes a pair of the delegate file system and that directory's
                    // path.
                    Enumeration<URL> resources = classLoader.getResources("");
                    resources.getClass();
                    ArrayList<URL> list = Collections.list(resources);
                    list.getClass();
                    ArrayList fileRoots = new ArrayList<>();
                    for (URL resourceUrl : list) {
                        resourceUrl.getClass();
                        Pair<BaseFileSystem, FilePath> fileRoot = null;
                        // URLs with any other protocol give no pair and are skipped.
                        if (ObjectUtils.areEqual(resourceUrl.getProtocol(), "file")) {
                            String separator = FilePath.DIRECTORY_SEPARATOR;
                            // toURI can throw URISyntaxException, which leaves invoke through the
                            // outer catch.
                            fileRoot = new Pair<>(delegate, PriorityRule.fromFile(new File(resourceUrl.toURI())));
                        }
                        if (fileRoot != null) {
                            fileRoots.add(fileRoot);
                        }
                    }
                    // Jars are found only through their META-INF/MANIFEST.MF, so a jar without
                    // that entry yields no root; a manifest inside a plain directory gives a file
                    // URL and is skipped by the prefix check below.
                    Enumeration<URL> resources2 = classLoader.getResources("META-INF/MANIFEST.MF");
                    resources2.getClass();
                    ArrayList<URL> list2 = Collections.list(resources2);
                    list2.getClass();
                    ArrayList jarRoots = new ArrayList<>();
                    for (URL manifestUrl : list2) {
                        manifestUrl.getClass();
                        String url = manifestUrl.toString();
                        url.getClass();
                        Pair jarRoot = null;
                        if (StringUtils3.startsWith(url, "jar:file:", false)) {
                            // Looks for the "!" that ends the jar's own URL; without one the
                            // manifest is skipped.
                            int separatorIndex = TextUtils2.indexOf(6, "!", url);
                            if (separatorIndex != -1) {
                                String separator = FilePath.DIRECTORY_SEPARATOR;
                                // Example: "jar:file:/app/lib.jar!/META-INF/MANIFEST.MF" cuts from
                                // index 4 to the "!" to give "file:/app/lib.jar", which becomes
                                // the jar's path.
                                FilePath jarPath = PriorityRule.fromFile(new File(URI.create(url.substring(4, separatorIndex))));
                                // The opened file is closed on both the failure path and the
                                // success path below.
                                OpenFile file = delegate.openReadOnly(jarPath);
                                JarFileSystem jarFileSystem;
                                try {
                                    long fileSize = file.size();
                                    long eocdOffset = fileSize - 22L;
                                    // A file under 22 bytes is rejected: for example size 10 gives
                                    // start offset -12.
                                    if (eocdOffset < 0L) {
                                        throw new IOException("not a zip: size=" + file.size());
                                    }
                                    // The backward scan may start up to 65536 bytes before the
                                    // last 22, enough for any comment length that fits the 16-bit
                                    // field read later; for size 100000 it runs from 99978 down to
                                    // 34442.
                                    long minOffset = Math.max(fileSize - 65558L, 0L);
                                    BufferedSourceReader reader;
                                    int diskNumber;
                                    int centralDirectoryDisk;
                                    long diskEntryCount;
                                    long totalEntryCount;
                                    // scan backwards for the end of central directory record
                                    while (true) {
                                        // Each try opens a fresh reader at the candidate offset
                                        // and closes it before stepping back one byte.
                                        reader = new BufferedSourceReader(file.source(eocdOffset));
                                        try {
                                            if (reader.readIntLe() == 101010256) {
                                                // Masking with 0xffff reads each 16-bit field as
                                                // unsigned, so values up to 65535 stay positive.
                                                diskNumber = reader.readShortLe() & 0xffff;
                                                centralDirectoryDisk = reader.readShortLe() & 0xffff;
                                                diskEntryCount = reader.readShortLe() & 0xffff;
                                                totalEntryCount = reader.readShortLe() & 0xffff;
                                                break;
                                            }
                                        } catch (Throwable readError) {
                                            reader.close();
                                            throw readError;
                                        }
                                        reader.close();
                                        eocdOffset += -1L;
                                        if (eocdOffset < minOffset) {
                                            throw new IOException("not a zip: end of central directory signature not found");
                                        }
                                    }
                                    FrameRelease frameRelease;
                                    int commentLength;
                                    try {
                                        // Rejects multi-disk archives: the per-disk and total
                                        // entry counts must match, and both disk numbers must be
                                        // 0.
                                        if (diskEntryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                            throw new IOException("unsupported zip: spanned");
                                        }
                                        // Skips 4 bytes that are not used, reaching the central
                                        // directory offset.
                                        reader.skip(4L);
                                        // Masked to read the 32-bit offset as unsigned in a long.
                                        long centralDirectoryOffset = reader.readIntLe() & 0xffffffffL;
                                        commentLength = reader.readShortLe() & 0xffff;
                                        frameRelease = new FrameRelease(diskEntryCount, centralDirectoryOffset, commentLength);
                                        // Consumes the comment; only its length is kept.
                                        reader.readUtf8(commentLength);
                                    } catch (Throwable readError) {
                                        reader.close();
                                        throw readError;
                                    }
                                    reader.close();
                                    // When the end record starts more than 20 bytes into the file,
                                    // the 20 bytes before it are checked for signature 117853008;
                                    // on a match the entry count and directory offset come from
                                    // the record it points to, and commentLength carries over.
                                    long locatorOffset = eocdOffset - 20L;
                                    if (locatorOffset > 0L) {
                                        BufferedSourceReader locatorReader = new BufferedSourceReader(file.source(locatorOffset));
                                        try {
                                            if (locatorReader.readIntLe() == 117853008) {
                                                int zip64Disk = locatorReader.readIntLe();
                                                long zip64RecordOffset = locatorReader.readLongLe();
                                                // The locator must name disk 0 and a count of 1, or
                                                // the archive is treated as spanned.
                                                if (locatorReader.readIntLe() != 1 || zip64Disk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                // Reads the 64-bit record at the offset taken from
                                                // the locator.
                                                BufferedSourceReader zip64Reader = new BufferedSourceReader(file.source(zip64RecordOffset));
                                                FrameRelease zip64Release;
                                                try {
                                                    int signature = zip64Reader.readIntLe();
                                                    if (signature != 101075792) {
                                                        throw new IOException("bad zip: expected " + AlignmentUtils.toHexString(101075792) + " but was " + AlignmentUtils.toHexString(signature));
                                                    }
                                                    // Skips 12 bytes not used here, before the two disk
                                                    // numbers.
                                                    zip64Reader.skip(12L);
                                                    int zip64DiskNumber = zip64Reader.readIntLe();
                                                    int zip64CentralDirectoryDisk = zip64Reader.readIntLe();
                                                    long zip64EntryCount = zip64Reader.readLongLe();
                                                    // The two 64-bit entry counts must match and both
                                                    // disk numbers must be 0, as in the 32-bit check.
                                                    if (zip64EntryCount != zip64Reader.readLongLe() || zip64DiskNumber != 0 || zip64CentralDirectoryDisk != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    // Skips 8 bytes not used here, reaching the 64-bit
                                                    // central directory offset.
                                                    zip64Reader.skip(8L);
                                                    long zip64CentralDirectoryOffset = zip64Reader.readLongLe();
                                                    zip64Release = new FrameRelease(zip64EntryCount, zip64CentralDirectoryOffset, commentLength);
                                                } catch (Throwable zip64Error) {
                                                    try {
                                                        zip64Reader.close();
                                                    } catch (Throwable closeError) {
                                                        // A close failure is attached to the first error as
                                                        // suppressed, so the original cause is what gets
                                                        // rethrown.
                                                        ExceptionUtils.addSuppressed(zip64Error, closeError);
                                                    }
                                                    throw zip64Error;
                                                }
                                                zip64Reader.close();
                                                frameRelease = zip64Release;
                                            }
                                        } catch (Throwable locatorError) {
                                            try {
                                                locatorReader.close();
                                            } catch (Throwable closeError) {
                                                ExceptionUtils.addSuppressed(locatorError, closeError);
                                            }
                                            throw locatorError;
                                        }
                                        locatorReader.close();
                                    }
                                    ArrayList entries = new ArrayList<>();
                                    // Central directory records are read one after another from
                                    // the chosen offset, entryCount times.
                                    BufferedSourceReader entryReader = new BufferedSourceReader(file.source(frameRelease.centralDirectoryOffset));
                                    try {
                                        long entryCount = frameRelease.entryCount;
                                        // The counter is a long because the 64-bit record can
                                        // supply counts beyond the int range.
                                        for (long j = 0L; j < entryCount; j += 1L) {
                                            ZipEntryRecord entry = AlignmentUtils.readCentralDirectoryEntry(entryReader);
                                            // Each entry's local header must lie before the
                                            // central directory, or the whole jar fails.
                                            if (entry.offset >= frameRelease.centralDirectoryOffset) {
                                                throw new IOException("bad zip: local file header offset >= central directory offset");
                                            }
                                            FilePath root = ClassLoaderFileSystem.ROOT;
                                            // Keeps only entries whose canonical path passes
                                            // InsetsControllerImpl.shouldKeep.
                                            if (InsetsControllerImpl.shouldKeep(entry.canonicalPath)) {
                                                entries.add(entry);
                                            }
                                        }
                                    } catch (Throwable entryError) {
                                        try {
                                            entryReader.close();
                                        } catch (Throwable closeError) {
                                            ExceptionUtils.addSuppressed(entryError, closeError);
                                        }
                                        throw entryError;
                                    }
                                    entryReader.close();
                                    // The kept entries are turned by AlignmentUtils.buildZipTree
                                    // into the map that the JarFileSystem serves from, together
                                    // with the jar path and the delegate it reads through.
                                    LinkedHashMap entriesByPath = AlignmentUtils.buildZipTree(entries);
                                    jarFileSystem = new JarFileSystem(jarPath, delegate, entriesByPath);
                                } catch (Throwable failure) {
                                    try {
                                        // Any failure while building closes the file before the
                                        // error is rethrown, with a close error added as
                                        // suppressed.
                                        file.close();
                                    } catch (Throwable closeError) {
                                        ExceptionUtils.addSuppressed(failure, closeError);
                                    }
                                    throw failure;
                                }
                                try {
                                    // Once the JarFileSystem is built, an error from closing the
                                    // file is ignored and the jar root is still returned.
                                    file.close();
                                } catch (Throwable ignored) {
                                }
                                FilePath root = ClassLoaderFileSystem.ROOT;
                                // Each jar is rooted at ClassLoaderFileSystem.ROOT inside its own
                                // file system, while directory roots pair the delegate with the
                                // directory's path.
                                jarRoot = new Pair(jarFileSystem, root);
                            }
                        }
                        if (jarRoot != null) {
                            jarRoots.add(jarRoot);
                        }
                    }
                    // Combines the directory roots and the jar roots into the returned value.
                    return CollectionUtils.plus(fileRoots, jarRoots);
                default:
                    // Kinds above 28 or below 0 return target itself.
                    return target;
            }
        } catch (Throwable thrown) {
            // Rethrows the caught throwable unchanged, so checked IOException and
            // URISyntaxException escape invoke even though Function0 cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, and the RuntimeException return type only
        // lets callers write throw at the call site; the method itself never returns.
        throw (T) thrown;
    }
}
