import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) with Java's source launcher.
 * 1. unzips each AAR's res/ and AndroidManifest.xml into target/aar/NAME;
 * 2. unzips classes.jar and libs/*.jar of main AARs into target/classes, of test-only AARs into
 *    target/test-classes, so that javac and surefire see them;
 * 3. runs aapt: R.java for the app and for each AAR package (--extra-packages) and the resource
 *    APK that Robolectric loads;
 * 4. writes com/android/tools/test_config.properties into target/test-classes.
 *
 * Args (key=value): basedir= target= main= test= package= framework=  (AAR lists ':'-separated).
 */
public class AarPrep {
  public static void main(String[] a) throws Exception {
    Map<String, String> arg = new HashMap<>();
    for (String s : a) { int i = s.indexOf('='); arg.put(s.substring(0, i), s.substring(i + 1)); }
    Path base = Paths.get(arg.get("basedir")).toAbsolutePath();
    Path target = Paths.get(arg.get("target")).toAbsolutePath();
    List<Path> mainAars = split(arg.getOrDefault("main", "")), testAars = split(arg.getOrDefault("test", ""));
    String pkg = arg.get("package");
    Path frameworkRes = Paths.get(arg.get("framework"));
    Path aarDir = target.resolve("aar"), classes = target.resolve("classes"),
        testClasses = target.resolve("test-classes"), gen = target.resolve("generated-sources/r"),
        apk = target.resolve("resources.ap_"), fwExtra = target.resolve("framework-extra.apk");
    deleteTree(aarDir);
    deleteTree(gen);
    Files.createDirectories(gen);
    Path extractedList = target.resolve("aar-extracted.txt"); // AAR classes put in (test-)classes
    if (Files.exists(extractedList)) // remove last run's, so a dropped or changed AAR leaves nothing
      for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(Paths.get(f));

    List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
    for (Path aar : mainAars) {
      Path dir = unzipAar(aar, aarDir, classes);
      Path res = dir.resolve("res");
      // the support library's resources clash with AndroidX's under aapt (v1); the app uses
      // only its classes (android.support.v4.app.Fragment, ContextCompat)
      String where = aar.toString().replace(File.separatorChar, '/');
      if (where.contains("/com/android/support/") || where.contains("/android/arch/")) continue;
      if (Files.isDirectory(res)) { fixForAapt1(res); fixLayoutIds(res); resDirs.add(res.toString()); }
      String p = packageOf(dir.resolve("AndroidManifest.xml"));
      if (p != null && !packages.contains(p)) packages.add(p);
    }
    for (Path aar : testAars) unzipAar(aar, aarDir, testClasses);
    Files.write(extractedList, EXTRACTED);

    Path extra = base.resolve("android/framework-extra");
    run(List.of("aapt", "package", "-f", "-x", "-M", extra.resolve("AndroidManifest.xml").toString(),
        "-S", extra.resolve("res").toString(), "-F", fwExtra.toString()));

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-S", base.resolve("src/main/res").toString()));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.addAll(List.of("-I", frameworkRes.toString(), "-I", fwExtra.toString(),
        "-J", gen.toString(), "-F", apk.toString()));
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    run(cmd);
    // the app's sources already hold its Manifest class (the permission names): keep that one
    Path appManifest = gen.resolve(pkg.replace('.', '/') + "/Manifest.java");
    if (Files.exists(base.resolve("src/main/java").resolve(pkg.replace('.', '/') + "/Manifest.java")))
      Files.deleteIfExists(appManifest);

    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
            + "android_resource_apk=" + apk + "\n"
            + "android_custom_package=" + pkg + "\n");
    System.out.println("[aar-prep] " + mainAars.size() + " main + " + testAars.size()
        + " test AARs, " + packages.size() + " R packages -> " + apk.getFileName());
  }

  static List<Path> split(String s) {
    List<Path> l = new ArrayList<>();
    for (String p : s.split(File.pathSeparator)) if (p.endsWith(".aar")) l.add(Paths.get(p));
    return l;
  }

  /** Unzips an AAR into aarDir/NAME, and its classes.jar and libs/*.jar into classesOut. */
  static Path unzipAar(Path aar, Path aarDir, Path classesOut) throws IOException {
    Path dir = aarDir.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          unzipJar(new ZipInputStream(z), classesOut); // do not close: that would close z
        } else if (!e.isDirectory() && (n.startsWith("res/") || n.equals("AndroidManifest.xml"))) {
          Path out = dir.resolve(n).normalize();
          if (!out.startsWith(dir)) throw new IOException("bad entry " + n);
          Files.createDirectories(out.getParent());
          Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    return dir;
  }

  static final List<String> EXTRACTED = new ArrayList<>();

  static void unzipJar(ZipInputStream z, Path out) throws IOException {
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.startsWith("META-INF/") || n.equals("module-info.class")) continue;
      Path f = out.resolve(n).normalize();
      if (!f.startsWith(out)) throw new IOException("bad entry " + n);
      Files.createDirectories(f.getParent());
      Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
      EXTRACTED.add(f.toString());
    }
  }

  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");

  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr format=\"[^\"]*\" name=\"android:");

  /** aapt (v1) does not know aapt2's <id name="x"/>: rewrite it as <item type="id" .../>;
   *  nor a format given again to a framework attribute: drop that format. */
  static void fixForAapt1(Path res) throws IOException {
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "values*")) {
      for (Path d : dirs) {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
          for (Path f : files) {
            String s = Files.readString(f, StandardCharsets.UTF_8);
            String t = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
            t = ANDROID_ATTR_FORMAT.matcher(t).replaceAll("<attr name=\"android:");
            if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
          }
        }
      }
    }
  }

  /** aapt (v1) wants an id defined before a layout refers to it: "@id/x" becomes "@+id/x". */
  static void fixLayoutIds(Path res) throws IOException {
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "layout*")) {
      for (Path d : dirs) {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(d, "*.xml")) {
          for (Path f : files) {
            String s = Files.readString(f, StandardCharsets.UTF_8);
            String t = s.replace("\"@id/", "\"@+id/");
            if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
          }
        }
      }
    }
  }

  static final Pattern PKG = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);

  static String packageOf(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = PKG.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
    return m.find() ? m.group(1) : null;
  }

  /** Runs a command; hides aapt's "ResourceType W" noise about the two framework packages. */
  static void run(List<String> cmd) throws IOException, InterruptedException {
    Process p;
    try {
      p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IOException("cannot run " + cmd.get(0)
          + " (apt-get install -y aapt android-framework-res)", e);
    }
    List<String> out = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) if (!l.contains("ResourceType W")) out.add(l);
    }
    int rc = p.waitFor();
    out.forEach(System.out::println);
    if (rc != 0) throw new IOException("failed (" + rc + "): " + String.join(" ", cmd));
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
    }
  }
}
