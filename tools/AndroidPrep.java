// Build helper run by exec-maven-plugin in generate-sources as a JDK single-file program
// (`java tools/AndroidPrep.java key=value ...`): no compile step, no extra plugin.
//
// 0. Stages the compile set: copies every .java/.kt file of the source roots that matches one of
//    the include globs and none of the exclude globs (pom.xml app.includes / app.excludes) into one
//    folder that kotlinc and javac compile. javac then cannot reach an excluded file through its
//    source path, and kotlinc, which has no excludes of its own, sees the same set.
// 1. For every AAR copied by maven-dependency-plugin:copy-dependencies (one still built on the old
//    support library is first jetified to AndroidX, see jetify below):
//      - extracts classes.jar and libs/*.jar *contents* into a class directory
//        (main AARs -> target/classes, test-only AARs -> target/test-classes),
//        so they are on javac's, kotlinc's and surefire's class path;
//      - extracts res/ into <aars>/<name>/res and reads the package from AndroidManifest.xml.
// 2. Runs aapt once: app res first (wins), then every AAR res, --auto-add-overlay,
//    --extra-packages <all AAR packages> (one R class per library), -J for R.java,
//    -F for the resource APK Robolectric loads.
// 3. Writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
  static final Pattern PKG = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  public static void main(String[] argv) throws Exception {
    Map<String, String> a = new HashMap<>();
    for (String s : argv) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path mainAars = Paths.get(a.get("mainAars")), testAars = Paths.get(a.get("testAars"));
    Path classes = Paths.get(a.get("classes")), testClasses = Paths.get(a.get("testClasses"));
    Path work = Paths.get(a.get("work"));
    Path manifest = Paths.get(a.get("manifest")), appRes = Paths.get(a.get("res"));
    Path assets = Paths.get(a.get("assets"));
    Path gen = Paths.get(a.get("gen")), apk = Paths.get(a.get("apk"));
    Path testConfig = Paths.get(a.get("testConfig"));
    String aapt = a.getOrDefault("aapt", "aapt"), framework = a.get("framework");
    String appPackage = a.get("package");
    fixups = Boolean.parseBoolean(a.getOrDefault("aapt1Fixups", "false"));
    if (a.containsKey("staged")) stage(a.get("sources"), a.get("includes"), a.getOrDefault("excludes", ""), Paths.get(a.get("staged")));

    List<Path> resDirs = new ArrayList<>();
    Set<String> packages = new TreeSet<>();
    long t0 = System.nanoTime();
    int n = 0;
    for (Path aar : list(mainAars)) { n++; unpackAar(jetify(aar, work.resolve("jetified"), a.get("jetifier")), classes, work.resolve("main"), resDirs, packages); }
    // the test copy holds the whole graph again: keep only AARs the main graph does not have
    Set<String> mainNames = new HashSet<>();
    for (Path aar : list(mainAars)) mainNames.add(aar.getFileName().toString());
    for (Path aar : list(testAars)) {
      if (mainNames.contains(aar.getFileName().toString())) continue;
      n++; unpackAar(aar, testClasses, work.resolve("test"), null, null);
    }
    packages.remove(appPackage);
    // the maker's modules whose code uses R but whose R class the tree does not hold
    for (String x : a.getOrDefault("extraPackages", "").split("[\\s,:]+")) if (!x.isEmpty()) packages.add(x);
    System.out.printf("[AndroidPrep] unpacked %d AARs (%d with res) in %d ms%n", n, resDirs.size(), (System.nanoTime() - t0) / 1_000_000);

    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", framework,
        "-J", gen.toString(), "-F", apk.toString()));
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.add("-S"); cmd.add(appRes.toString());
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    t0 = System.nanoTime();
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("[AndroidPrep] aapt failed (" + rc + "): " + String.join(" ", cmd));
      System.exit(rc);
    }
    System.out.printf("[AndroidPrep] aapt linked %d res dirs, %d extra R packages in %d ms%n",
        resDirs.size() + 1, packages.size(), (System.nanoTime() - t0) / 1_000_000);

    Files.createDirectories(testConfig.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(testConfig)) { props.store(w, "written by tools/AndroidPrep.java"); }
  }

  static List<PathMatcher> globs(String spec) {
    List<PathMatcher> l = new ArrayList<>();
    for (String g : spec.trim().split("[\\s,]+")) if (!g.isEmpty()) l.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
    return l;
  }

  static void stage(String roots, String includes, String excludes, Path staged) throws IOException {
    List<PathMatcher> in = globs(includes), out = globs(excludes);
    if (Files.exists(staged)) try (var s = Files.walk(staged)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
    }
    int n = 0, skipped = 0;
    for (String root : roots.split(File.pathSeparator)) {
      Path r = Paths.get(root);
      if (!Files.isDirectory(r)) continue;
      try (var s = Files.walk(r)) {
        for (Path f : s.filter(Files::isRegularFile).toList()) {
          String name = f.getFileName().toString();
          if (!name.endsWith(".java") && !name.endsWith(".kt")) continue;
          Path rel = r.relativize(f);
          if (in.stream().noneMatch(m -> m.matches(rel)) || out.stream().anyMatch(m -> m.matches(rel))) { skipped++; continue; }
          Path t = staged.resolve(rel);
          Files.createDirectories(t.getParent());
          Files.copy(f, t);
          n++;
        }
      }
    }
    System.out.printf("[AndroidPrep] staged %d source files (%d excluded) in %s%n", n, skipped, staged);
  }

  static boolean fixups;
  // aapt2-era syntax in newer AARs that aapt 1 rejects (only with aapt1Fixups=true):
  //   <id name="x"/>                      -> <item type="id" name="x"/>   ("Found tag id where item is expected")
  //   <attr format="f" name="android:x"/> -> <attr name="android:x"/>     ("Attribute android:x has already been defined")
  //   "@id/x" in a layout before its "@+id/x" -> "@+id/x"                  ("No resource found that matches the given name")
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
  static String fixValues(String xml) {
    xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
    return ANDROID_ATTR_FORMAT.matcher(xml).replaceAll("<attr name=\"$1\"");
  }

  // An AAR from outside AndroidX whose classes still use the old support library (android/support/...)
  // is rewritten to AndroidX by the served Jetifier (jars copied to `jetifier` by the pom), as
  // Android's Gradle plugin does; the copy is kept in work/jetified and made again when the AAR is newer.
  static Path jetify(Path aar, Path outDir, String jetifierJars) throws Exception {
    String name = aar.getFileName().toString();
    if (name.startsWith("androidx.") || !usesSupportLibrary(aar)) return aar;
    Path out = outDir.resolve(name);
    if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(aar)) >= 0) return out;
    if (jetifierJars == null || !Files.isDirectory(Paths.get(jetifierJars))) throw new IOException(name + " needs the Jetifier jars (jetifier=...)");
    if (jetifier == null) {
      List<java.net.URL> urls = new ArrayList<>();
      try (var s = Files.list(Paths.get(jetifierJars))) { for (Path j : s.filter(p -> p.toString().endsWith(".jar")).toList()) urls.add(j.toUri().toURL()); }
      ClassLoader cl = new java.net.URLClassLoader(urls.toArray(new java.net.URL[0]), ClassLoader.getPlatformClassLoader());
      Class<?> parser = cl.loadClass("com.android.tools.build.jetifier.core.config.ConfigParser");
      Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
      Class<?> proc = cl.loadClass("com.android.tools.build.jetifier.processor.Processor");
      Object companion = proc.getField("Companion").get(null);
      // createProcessor3(config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures, dataBindingVersion)
      jetifier = companion.getClass().getMethod("createProcessor3", cl.loadClass("com.android.tools.build.jetifier.core.config.Config"),
          boolean.class, boolean.class, boolean.class, boolean.class, boolean.class, String.class)
          .invoke(companion, config, false, false, true, false, true, null);
      fileMapping = cl.loadClass("com.android.tools.build.jetifier.processor.FileMapping").getConstructor(File.class, File.class);
    }
    Files.createDirectories(outDir);
    Files.deleteIfExists(out);
    jetifier.getClass().getMethod("transform2", Set.class, boolean.class, boolean.class)
        .invoke(jetifier, Set.of(fileMapping.newInstance(aar.toFile(), out.toFile())), true, false);
    System.out.println("[AndroidPrep] jetified " + name);
    return out;
  }
  static Object jetifier;
  static java.lang.reflect.Constructor<?> fileMapping;

  static boolean usesSupportLibrary(Path aar) throws IOException {
    byte[] needle = "android/support/".getBytes("UTF-8");
    byte[] media = "v4/media/".getBytes("UTF-8"); // androidx.media keeps the package android.support.v4.media
    try (ZipFile z = new ZipFile(aar.toFile())) {
      ZipEntry cj = z.getEntry("classes.jar");
      if (cj == null) return false;
      try (ZipInputStream zin = new ZipInputStream(z.getInputStream(cj))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          if (!e.getName().endsWith(".class") || e.getName().startsWith("android/support/")) continue;
          byte[] b = zin.readAllBytes();
          for (int i = indexOf(b, needle, 0); i >= 0; i = indexOf(b, needle, i + 1))
            if (!Arrays.equals(b, i + needle.length, Math.min(b.length, i + needle.length + media.length), media, 0, media.length)) return true;
        }
      }
    }
    return false;
  }

  static int indexOf(byte[] hay, byte[] needle, int from) {
    outer:
    for (int i = from; i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
      return i;
    }
    return -1;
  }

  static List<Path> list(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (var s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
  }

  static void unpackAar(Path aar, Path classDir, Path work, List<Path> resDirs, Set<String> packages) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path out = work.resolve(name);
    boolean hasRes = false;
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String en = e.getName();
        if (e.isDirectory()) continue;
        if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
          try (InputStream in = z.getInputStream(e)) { explodeJar(in, classDir); }
        } else if (resDirs != null && en.startsWith("res/")) {
          hasRes = true;
          if (fixups && en.matches("res/(values|layout)[^/]*/[^/]+\\.xml")) {
            Path t = out.resolve(en);
            Files.createDirectories(t.getParent());
            String xml = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
            xml = en.startsWith("res/values") ? fixValues(xml) : xml.replace("\"@id/", "\"@+id/");
            Files.writeString(t, xml);
          } else {
            copy(z, e, out.resolve(en));
          }
        } else if (packages != null && en.equals("AndroidManifest.xml")) {
          String xml = new String(z.getInputStream(e).readAllBytes(), "UTF-8");
          Matcher m = PKG.matcher(xml);
          if (m.find()) packages.add(m.group(1));
        }
      }
    }
    if (hasRes) resDirs.add(out.resolve("res"));
  }

  static void explodeJar(InputStream in, Path dest) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(in)) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String en = e.getName();
        if (e.isDirectory() || en.equals("META-INF/MANIFEST.MF") || en.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
        Path t = dest.resolve(en).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad entry " + en);
        Files.createDirectories(t.getParent());
        Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void copy(ZipFile z, ZipEntry e, Path t) throws IOException {
    Files.createDirectories(t.getParent());
    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
  }
}
