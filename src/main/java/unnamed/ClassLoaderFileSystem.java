/*
 * Serves a read-only view of files reachable through a class loader. Listing, metadata and handle
 * lookups first turn the incoming path into a path relative to ROOT, then try it under each base
 * path of the file-system and base pairs in roots, in list order. openSource skips roots and asks
 * the class loader for a resource URL instead. Paths failing InsetsControllerImpl.isAccepted are
 * treated as absent. The five writing methods each throw an IOException, which rethrow passes out
 * unchecked.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;

public final class ClassLoaderFileSystem extends BaseFileSystem {
    /**
     * Incoming paths are resolved against this "/" root and made relative to it before being
     * appended to each root's base path; listChildren also places its results back under it.
     */
    public static final FilePath ROOT;
    public final ClassLoader classLoader;
    public final BaseFileSystem delegate;
    /**
     * Lazily built list of Pair(BaseFileSystem, FilePath) read by listChildren, readMetadata and
     * openHandle; the lazy holder builds it from SwitchedFunction0 on the first getValue rather
     * than in the constructor.
     */
    public final SynchronizedLazy roots;

    static {
        String separator = FilePath.SEPARATOR;
        ROOT = PathFactory.of("/");
    }

    public ClassLoaderFileSystem(ClassLoader classLoader) {
        super();
        SystemFileSystem system = BaseFileSystem.SYSTEM;
        this.classLoader = classLoader;
        this.delegate = system;
        SwitchedFunction0 switchedFunction0 = new SwitchedFunction0(this, 28);
        this.roots = new SynchronizedLazy(switchedFunction0);
    }

    @Override
    public final WriteSink appendSink(FilePath file) {
        throw rethrow(new IOException(this + " is read-only"));
    }

    @Override
    public final void move(FilePath source, FilePath target) {
        throw rethrow(new IOException(this + " is read-only"));
    }

    @Override
    public final void makeDirectory(FilePath dir) {
        throw rethrow(new IOException(this + " is read-only"));
    }

    @Override
    public final void remove(FilePath path) {
        throw rethrow(new IOException(this + " is read-only"));
    }

    @Override
    public final List listChildren(FilePath dir) {
        FilePath root = ROOT;
        // The relative form is a plain string so it can be appended under every root's base path
        // through child.
        FilePath relative = PathResolver.resolve(root, dir, true).relativeTo(root);
        String relativePath = relative.bytes.asString();
        // Children from all roots are merged here; the set drops a child that several roots share
        // and keeps the order in which roots and children were first seen.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        // Set once any root lists the directory, so a directory present in only one root still
        // lists; a root whose listing throws IOException is just skipped.
        boolean found = false;
        for (Pair pair : (List<Pair>) this.roots.getValue()) {
            BaseFileSystem fileSystem = (BaseFileSystem) pair.first;
            FilePath base = (FilePath) pair.second;
            try {
                // lets the catch below compile; the call throws it unchecked
                if (false) {
                    throw (IOException) null;
                }
                List children = fileSystem.listChildren(base.child(relativePath));
                ArrayList arrayList = new ArrayList();
                for (Object obj : children) {
                    // Children failing isAccepted are left out, matching the paths the other
                    // lookups refuse.
                    if (InsetsControllerImpl.isAccepted((FilePath) obj)) {
                        arrayList.add(obj);
                    }
                }
                ArrayList arrayList2 = new ArrayList(Iterables.sizeOrDefault(arrayList, 10));
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    FilePath child = (FilePath) arrayList.get(index);
                    String basePath = base.bytes.asString();
                    String childPath = child.bytes.asString();
                    // Strips the root's base path text from the child path, turns backslashes into
                    // forward slashes and places the rest under ROOT; for base /lib and child
                    // /lib/x/y.txt the remainder /x/y.txt is what goes under ROOT.
                    arrayList2.add(root.child(TextUtils2.removePrefix(childPath, basePath).replace('\\', '/')));
                }
                CollectionUtils.addAll(linkedHashSet, arrayList2);
                found = true;
            } catch (IOException unused) {
            }
        }
        if (found) {
            return CollectionUtils.toList(linkedHashSet);
        }
        // Reached only when no root could list dir, which is then reported as file not found for
        // the path as given.
        TaggedDispatcher.throwFileNotFound(dir, "file not found: ");
        return null;
    }

    @Override
    public final FileMetadata readMetadata(FilePath path) {
        // Unlike openHandle, a refused path yields null metadata rather than an error.
        if (!InsetsControllerImpl.isAccepted(path)) {
            return null;
        }
        FilePath root = ROOT;
        String relativePath = PathResolver.resolve(root, path, true).relativeTo(root).bytes.asString();
        // The first root that returns metadata wins, so earlier roots shadow later ones for the
        // same relative path.
        for (Pair pair : (List<Pair>) this.roots.getValue()) {
            FileMetadata metadata = ((BaseFileSystem) pair.first).readMetadata(((FilePath) pair.second).child(relativePath));
            if (metadata != null) {
                return metadata;
            }
        }
        return null;
    }

    @Override
    public final ReadHandle openHandle(FilePath file) {
        if (!InsetsControllerImpl.isAccepted(file)) {
            TaggedDispatcher.throwFileNotFound(file, "file not found: ");
            return null;
        }
        FilePath root = ROOT;
        String relativePath = PathResolver.resolve(root, file, true).relativeTo(root).bytes.asString();
        // Roots are tried in order; FileNotFoundException moves on to the next root, while any
        // other IOException is not caught and leaves the method.
        for (Pair pair : (List<Pair>) this.roots.getValue()) {
            BaseFileSystem fileSystem = (BaseFileSystem) pair.first;
            FilePath base = (FilePath) pair.second;
            try {
                // lets the catch below compile; the call throws it unchecked
                if (false) {
                    throw (FileNotFoundException) null;
                }
                return fileSystem.openHandle(base.child(relativePath));
            } catch (FileNotFoundException unused) {
            }
        }
        TaggedDispatcher.throwFileNotFound(file, "file not found: ");
        return null;
    }

    @Override
    public final WriteSink writeSink(FilePath path) {
        throw rethrow(new IOException(this + " is read-only"));
    }

    @Override
    public final ReadSource openSource(FilePath file) {
        try {
            if (!InsetsControllerImpl.isAccepted(file)) {
                TaggedDispatcher.throwFileNotFound(file, "file not found: ");
                return null;
            }
            FilePath root = ROOT;
            // This resolves with false rather than true, then uses the relative string directly as
            // a resource name, which ClassLoader.getResource expects without a leading slash.
            String relativePath = PathResolver.resolve(root, file, false).relativeTo(root).bytes.asString();
            URL resource = this.classLoader.getResource(relativePath);
            if (resource == null) {
                TaggedDispatcher.throwFileNotFound(file, "file not found: ");
                return null;
            }
            URLConnection openConnection = resource.openConnection();
            // Turning off caches keeps this connection from sharing a cached JarFile with other
            // jar URL connections.
            if (openConnection instanceof JarURLConnection) {
                ((JarURLConnection) openConnection).setUseCaches(false);
            }
            InputStream inputStream = openConnection.getInputStream();
            return QueryUtils.toSource(inputStream);
        } catch (IOException e) {
            // The IOException leaves unchanged and unwrapped, though the method declares no
            // checked exception.
            throw rethrow(e);
        }
    }

    // throws a checked exception from a method that does not declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the unchecked cast lets any
        // Throwable pass out as is; the RuntimeException return type lets callers write throw
        // rethrow(...) so the compiler sees the method end.
        throw (T) thrown;
    }
}
