import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Android step of the Maven build (generate-sources), run as a single-file Java program:
 *   java tools/AndroidResources.java key=value ...
 *
 * 0. unzips the AARs listed by maven-dependency-plugin:build-classpath (aarList: compile+runtime ones,
 *    testAarList: all; the test-only ones are the difference) into target/aars/NAME (that plugin cannot
 *    unpack .aar itself: "No such archiver: 'aar'"); classes=unpack copies the classes of classes.jar and
 *    libs/*.jar into target/classes (test-only AARs: target/test-classes), classes=jar writes one jar per
 *    AAR into target/aar-jars (for the gmavenplus variant), classes=none leaves the classes alone;
 * 1. copies each AAR's res/ (and the app's), leaving out folders qualified -vNN with NN > maxSdk and
 *    inlining <macro> resources (aapt2 2.19 does not know that type);
 * 2. aapt2 compile: each AAR's res and the app's res, in parallel;
 * 3. aapt2 link against framework-res.apk (API 29): the AARs as overlays (transitive first, direct last),
 *    the app last; android: resources that API 29 lacks (android:attr/lStar, @android:color/system_*) are
 *    put into a stub "android" package with their real ids read from android-all's android.R classes and
 *    given as a second -I; writes resources.apk, R.java for the app package and the extra packages, R.txt;
 * 4. writes R.java for each AAR package with the symbols of its own R.txt and the final ids;
 * 5. writes com/android/tools/test_config.properties for Robolectric;
 * 6. copies the sources that the list file (sources=, default sources.txt) takes in from src/main/java into
 *    target/app-src, the one source root of both compilers: a line names a file or a folder (with all below
 *    it), a line "!path" leaves that path out again, "#" starts a comment.
 */
public class AndroidResources {
  static final Map<String, String> a = new LinkedHashMap<>();

  static String arg(String k, String def) { return a.getOrDefault(k, def); }

  public static void main(String[] args) throws Exception {
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path base = Paths.get(arg("basedir", ".")).toAbsolutePath().normalize();
    Path aars = base.resolve(arg("aars", "target/aars"));
    Path appRes = base.resolve(arg("res", "src/main/res"));
    Path manifest = base.resolve(arg("manifest", "src/main/AndroidManifest.xml"));
    Path assets = base.resolve(arg("assets", "src/main/assets"));
    Path out = base.resolve(arg("out", "target/android"));
    Path gen = base.resolve(arg("gen", "target/generated-sources/r"));
    Path testRes = base.resolve(arg("testConfigDir", "target/generated-test-resources/android"));
    Path stableIds = base.resolve(arg("stableIds", "src/main/stable-ids.txt"));
    String aapt2 = arg("aapt2", "aapt2");
    String framework = arg("framework", "/usr/share/android-framework-res/framework-res.apk");
    int maxSdk = Integer.parseInt(arg("maxSdk", "99"));
    String extraPackages = arg("extraPackages", "");
    String minSdk = arg("minSdk", "21");
    String targetSdk = arg("targetSdk", "35");
    List<String> extraIncludes = Arrays.stream(arg("extraIncludes", "").split("[,:]"))
        .filter(s -> !s.isBlank()).map(s -> base.resolve(s).toString()).collect(Collectors.toList());

    selectSources(base.resolve(arg("sources", "sources.txt")), base.resolve(arg("java", "src/main/java")),
        base.resolve(arg("sourceOut", "target/app-src")));
    if (Files.isRegularFile(stableIds)) checkStableIds(stableIds);
    deleteTree(out.resolve("res"));
    deleteTree(out.resolve("flat"));
    deleteTree(gen);
    Files.createDirectories(out.resolve("res"));
    Files.createDirectories(out.resolve("flat"));
    Files.createDirectories(gen);

    // 0. unpack the AARs listed by maven-dependency-plugin:build-classpath (main: compile+runtime; test: all)
    List<Path> mainAars = readList(base, arg("aarList", "target/aars.txt"));
    List<Path> testAars = readList(base, arg("testAarList", ""));
    testAars.removeAll(mainAars);
    String classesMode = arg("classes", "unpack"); // unpack: AAR classes into target/classes and target/test-classes
    Path classesDir = base.resolve(arg("classesDir", "target/classes"));
    Path testClassesDir = base.resolve(arg("testClassesDir", "target/test-classes"));
    List<Path> libs = new ArrayList<>();
    for (Path aar : mainAars) libs.add(unpack(aar, aars));
    List<Path> testLibs = new ArrayList<>();
    for (Path aar : testAars) testLibs.add(unpack(aar, aars.resolveSibling(aars.getFileName() + "-test")));
    if (classesMode.equals("unpack") || classesMode.equals("test-only")) {
      if (classesMode.equals("unpack")) for (Path lib : libs) unpackJars(lib, classesDir);
      for (Path lib : testLibs) unpackJars(lib, testClassesDir);
    } else if (classesMode.equals("jar")) { // one jar per AAR in target/aar-jars, for a script that swaps them in
      Path jarDir = base.resolve(arg("jarDir", "target/aar-jars"));
      Files.createDirectories(jarDir);
      for (Path lib : libs) mergeJars(lib, jarDir.resolve(lib.getFileName() + ".jar"));
      for (Path lib : testLibs) mergeJars(lib, jarDir.resolve(lib.getFileName() + ".jar"));
    }
    if (arg("link", "true").equals("false")) { System.out.println("[android-res] unpacked " + libs.size() + " AARs"); return; }
    // overlays: later ones win; Maven lists the direct dependencies first, so take the reverse
    Collections.reverse(libs);
    Map<String, String> macros = new HashMap<>();
    for (Path lib : libs) collectMacros(lib.resolve("res"), macros);

    ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    List<Future<String>> jobs = new ArrayList<>();
    List<Path> libFlats = new ArrayList<>();
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      if (!Files.isDirectory(res) || isEmptyDir(res)) continue;
      String name = lib.getFileName().toString();
      Path prep = out.resolve("res").resolve(name);
      Path flat = out.resolve("flat").resolve(name + ".zip");
      libFlats.add(flat);
      jobs.add(pool.submit(() -> {
        prepareRes(res, prep, maxSdk, macros);
        run(List.of(aapt2, "compile", "--dir", prep.toString(), "-o", flat.toString()));
        return name;
      }));
    }
    Path appFlat = out.resolve("flat").resolve("app.zip");
    boolean hasAppRes = Files.isDirectory(appRes) && !isEmptyDir(appRes);
    if (hasAppRes) {
      Path prep = out.resolve("res").resolve("app");
      jobs.add(pool.submit(() -> {
        prepareRes(appRes, prep, maxSdk, macros);
        run(List.of(aapt2, "compile", "--dir", prep.toString(), "-o", appFlat.toString()));
        return "app";
      }));
    }
    try {
      for (Future<String> f : jobs) f.get();
    } finally {
      pool.shutdown();
    }
    long t1 = System.currentTimeMillis();

    // 3. link; resources of the framework newer than framework-res.apk (API 29), like android:attr/lStar,
    //    go into a small stub "android" package whose ids come from android-all's android.R classes
    Path apk = out.resolve("resources.apk");
    Path rtxt = out.resolve("R.txt");
    String androidAll = arg("androidAll", "");
    Map<String, Integer> stub = new TreeMap<>();
    Path stubApk = out.resolve("framework-stub.apk");
    for (int round = 0; ; round++) {
      List<String> cmd = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(),
          "-I", framework, "--manifest", manifest.toString(),
          "--min-sdk-version", minSdk, "--target-sdk-version", targetSdk,
          "--auto-add-overlay", "--no-version-vectors",
          "--java", gen.toString(), "--output-text-symbols", rtxt.toString(),
          "--emit-ids", out.resolve("emitted-ids.txt").toString()));
      if (!stub.isEmpty()) { cmd.add("-I"); cmd.add(stubApk.toString()); }
      for (String inc : extraIncludes) { cmd.add("-I"); cmd.add(inc); }
      if (!extraPackages.isBlank()) { cmd.add("--extra-packages"); cmd.add(extraPackages); }
      if (Files.isRegularFile(stableIds)) { cmd.add("--stable-ids"); cmd.add(stableIds.toString()); }
      if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
      for (Path f : libFlats) { cmd.add("-R"); cmd.add(f.toString()); }
      if (hasAppRes) { cmd.add("-R"); cmd.add(appFlat.toString()); }
      if (arg("verbose", "false").equals("true")) System.out.println("[android-res] " + String.join(" ", cmd));
      Result r = exec(cmd);
      if (r.rc == 0) { print(r.output); break; }
      Map<String, Integer> more = androidAll.isBlank() || round >= 20 ? Map.of() : missingFrameworkResources(r.output, Paths.get(androidAll));
      more.keySet().removeAll(stub.keySet());
      if (more.isEmpty()) { print(r.output); throw new IOException("aapt2 link failed"); }
      stub.putAll(more);
      buildStub(aapt2, out.resolve("framework-stub"), stubApk, stub);
    }
    if (!stub.isEmpty()) System.out.println("[android-res] framework stub for " + stub.size() + " resources newer than framework-res.apk: "
        + stub.keySet().stream().limit(8).collect(Collectors.joining(", ")) + (stub.size() > 8 ? ", ..." : ""));
    long t2 = System.currentTimeMillis();

    // 4. R classes of the libraries
    Symbols fin = Symbols.read(rtxt);
    Set<String> appPackages = new HashSet<>();
    appPackages.add(manifestPackage(manifest));
    for (String p : extraPackages.split(":")) if (!p.isBlank()) appPackages.add(p.trim());
    Map<String, Symbols> byPackage = new TreeMap<>();
    for (Path lib : libs) {
      Path libR = lib.resolve("R.txt");
      if (!Files.isRegularFile(libR) || Files.size(libR) == 0) continue;
      String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
      if (pkg == null || appPackages.contains(pkg)) continue;
      byPackage.computeIfAbsent(pkg, k -> new Symbols()).addAll(Symbols.read(libR));
    }
    int missing = 0;
    for (Map.Entry<String, Symbols> e : byPackage.entrySet()) missing += writeR(gen, e.getKey(), e.getValue(), fin);
    long t3 = System.currentTimeMillis();

    // 5. Robolectric's build-system properties
    Path props = testRes.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_merged_assets", assets.toString());
    p.setProperty("android_custom_package", manifestPackage(manifest));
    try (Writer w = Files.newBufferedWriter(props)) { p.store(w, "written by tools/AndroidResources.java"); }

    System.out.printf("[android-res] %d AARs (%d with res), compile %.1fs, link %.1fs, %d library R classes (%d symbols not in the table) %.1fs%n",
        libs.size(), libFlats.size(), (t1 - t0) / 1000.0, (t2 - t1) / 1000.0, byPackage.size(), missing, (t3 - t2) / 1000.0);
  }

  // ---------------------------------------------------------------- sources taken into the build
  static void selectSources(Path list, Path java, Path out) throws IOException {
    deleteTree(out);
    Files.createDirectories(out);
    if (!Files.isRegularFile(list)) return;
    List<String> in = new ArrayList<>(), left = new ArrayList<>();
    for (String l : Files.readAllLines(list)) {
      l = l.replaceFirst("#.*", "").trim();
      if (l.isEmpty()) continue;
      if (l.startsWith("!")) left.add(l.substring(1).trim()); else in.add(l);
    }
    int n = 0;
    for (String path : in) {
      Path from = java.resolve(path).normalize();
      if (!Files.exists(from)) throw new IOException(list + ": no such source " + path);
      List<Path> files;
      try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        String rel = java.relativize(f).toString();
        if (left.stream().anyMatch(x -> rel.equals(x) || rel.startsWith(x + "/"))) continue;
        Path to = out.resolve(rel);
        Files.createDirectories(to.getParent());
        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
        n++;
      }
    }
    System.out.println("[android-res] " + n + " source files taken in by " + list.getFileName());
  }

  // ---------------------------------------------------------------- AARs
  static List<Path> readList(Path base, String f) throws IOException {
    List<Path> r = new ArrayList<>();
    if (f.isBlank()) return r;
    Path p = base.resolve(f);
    if (!Files.isRegularFile(p)) return r;
    for (String s : Files.readString(p).trim().split(File.pathSeparator)) if (!s.isBlank()) r.add(Paths.get(s.trim()));
    return r;
  }

  /** Unzips an AAR into dir/NAME (NAME = file name without .aar), unless it is there already. */
  static Path unpack(Path aar, Path dir) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path target = dir.resolve(name);
    Path stamp = target.resolve(".unpacked");
    String key = aar.toString() + " " + Files.getLastModifiedTime(aar).toMillis() + " " + Files.size(aar);
    if (Files.isRegularFile(stamp) && Files.readString(stamp).equals(key)) return target;
    deleteTree(target);
    unzip(aar, target, n -> true);
    Files.writeString(stamp, key);
    return target;
  }

  static void unzip(Path zip, Path target, java.util.function.Predicate<String> want) throws IOException {
    Files.createDirectories(target);
    try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(zip))) {
      java.util.zip.ZipEntry e;
      while ((e = in.getNextEntry()) != null) {
        if (e.isDirectory() || !want.test(e.getName())) continue;
        Path f = target.resolve(e.getName()).normalize();
        if (!f.startsWith(target)) throw new IOException("bad entry " + e.getName());
        Files.createDirectories(f.getParent());
        Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Copies the classes of an unpacked AAR (classes.jar and libs/*.jar) into a classes folder. */
  static void unpackJars(Path lib, Path classesDir) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.isRegularFile(lib.resolve("classes.jar"))) jars.add(lib.resolve("classes.jar"));
    if (Files.isDirectory(lib.resolve("libs"))) {
      try (Stream<Path> s = Files.list(lib.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    }
    for (Path j : jars) unzip(j, classesDir, n -> !n.equals("META-INF/MANIFEST.MF") && !n.startsWith("META-INF/versions/"));
  }

  /** classes.jar plus libs/*.jar of an unpacked AAR as one jar (a copy of classes.jar when there are no libs). */
  static void mergeJars(Path lib, Path jar) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.isRegularFile(lib.resolve("classes.jar"))) jars.add(lib.resolve("classes.jar"));
    if (Files.isDirectory(lib.resolve("libs"))) {
      try (Stream<Path> s = Files.list(lib.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
    }
    if (Files.isRegularFile(jar) && Files.getLastModifiedTime(jar).compareTo(Files.getLastModifiedTime(lib.resolve(".unpacked"))) > 0) return;
    if (jars.size() == 1) { Files.copy(jars.get(0), jar, StandardCopyOption.REPLACE_EXISTING); return; }
    Set<String> seen = new HashSet<>();
    try (java.util.zip.ZipOutputStream zo = new java.util.zip.ZipOutputStream(Files.newOutputStream(jar))) {
      for (Path j : jars) {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(j))) {
          java.util.zip.ZipEntry e;
          while ((e = in.getNextEntry()) != null) {
            if (e.isDirectory() || !seen.add(e.getName())) continue;
            zo.putNextEntry(new java.util.zip.ZipEntry(e.getName()));
            in.transferTo(zo);
            zo.closeEntry();
          }
        }
      }
    }
  }

  // ---------------------------------------------------------------- res preparation
  static final Pattern VERSION_Q = Pattern.compile("-v(\\d+)(?=-|$)");
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path d : dirs.filter(x -> x.getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
        try (Stream<Path> fs = Files.list(d)) {
          for (Path f : fs.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
            String s = Files.readString(f, StandardCharsets.UTF_8);
            if (!s.contains("<macro")) continue;
            Matcher m = MACRO.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
          }
        }
      }
    }
  }

  static String inlineMacros(String s, Map<String, String> macros) {
    for (int round = 0; round < 10 && s.contains("@macro/"); round++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  static void prepareRes(Path res, Path prep, int maxSdk, Map<String, String> macros) throws IOException {
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path d : dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
        String dn = d.getFileName().toString();
        Matcher vm = VERSION_Q.matcher(dn);
        if (vm.find() && Integer.parseInt(vm.group(1)) > maxSdk) continue; // e.g. values-v31 with @android:color/system_*
        Path target = prep.resolve(dn);
        Files.createDirectories(target);
        try (Stream<Path> fs = Files.list(d)) {
          for (Path f : fs.filter(Files::isRegularFile).collect(Collectors.toList())) {
            Path tf = target.resolve(f.getFileName().toString());
            if (f.toString().endsWith(".xml")) {
              String s = Files.readString(f, StandardCharsets.UTF_8);
              if (s.contains("<macro") || s.contains("@macro/")) {
                s = MACRO.matcher(s).replaceAll("");
                s = inlineMacros(s, macros);
                Files.writeString(tf, s, StandardCharsets.UTF_8);
                continue;
              }
            }
            Files.copy(f, tf, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }

  /** aapt2 2.19 accepts two types pinned to one type id and writes a broken table: refuse such a file. */
  static void checkStableIds(Path f) throws IOException {
    Map<String, Integer> typeToId = new HashMap<>();
    Map<Integer, String> idToType = new HashMap<>();
    Map<Integer, String> seen = new HashMap<>();
    Pattern line = Pattern.compile("^\\s*(?:[\\w.]+:)?(\\w+)/([\\w.]+)\\s*=\\s*0x([0-9a-fA-F]{8})\\s*$");
    for (String l : Files.readAllLines(f)) {
      if (l.isBlank() || l.trim().startsWith("#")) continue;
      Matcher m = line.matcher(l);
      if (!m.matches()) throw new IOException(f + ": cannot read line: " + l);
      String type = m.group(1);
      int id = (int) Long.parseLong(m.group(3), 16), typeId = (id >> 16) & 0xff;
      Integer t0 = typeToId.putIfAbsent(type, typeId);
      String ty0 = idToType.putIfAbsent(typeId, type);
      String s0 = seen.putIfAbsent(id, m.group(1) + "/" + m.group(2));
      if (t0 != null && t0 != typeId) throw new IOException(f + ": type " + type + " pinned to type ids " + t0 + " and " + typeId + ": " + l);
      if (ty0 != null && !ty0.equals(type)) throw new IOException(f + ": type id 0x" + Integer.toHexString(typeId) + " pinned for " + ty0 + " and " + type + ": " + l);
      if (s0 != null) throw new IOException(f + ": id used twice (" + s0 + "): " + l);
    }
  }

  // ---------------------------------------------------------------- framework stub
  static final Pattern MISSING = Pattern.compile("(?:resource|attribute) '?android:(\\w+)/([\\w.]+)'? not found");

  /** "type/name" -> id, for the android: resources that aapt2 could not find, looked up in android-all's R classes. */
  static Map<String, Integer> missingFrameworkResources(String output, Path androidAll) throws Exception {
    Map<String, Integer> r = new TreeMap<>();
    Matcher m = MISSING.matcher(output);
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      while (m.find()) {
        String type = m.group(1), name = m.group(2);
        try {
          Class<?> c = Class.forName("android.R$" + type, false, cl);
          int id = c.getField(name.replace('.', '_')).getInt(null);
          r.put(type + "/" + name, id);
        } catch (ReflectiveOperationException e) {
          System.out.println("[android-res] not in android-all either: android:" + type + "/" + name);
        }
      }
    }
    return r;
  }

  static void buildStub(String aapt2, Path dir, Path apk, Map<String, Integer> res) throws IOException, InterruptedException {
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    StringBuilder v = new StringBuilder("<resources>\n");
    for (Map.Entry<String, Integer> e : res.entrySet()) {
      String type = e.getKey().substring(0, e.getKey().indexOf('/')), name = e.getKey().substring(type.length() + 1);
      switch (type) {
        case "attr": v.append("  <attr name=\"").append(name).append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"); break;
        case "color": v.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
        case "dimen": v.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
        case "style": v.append("  <style name=\"").append(name).append("\"/>\n"); break;
        case "string": v.append("  <string name=\"").append(name).append("\"></string>\n"); break;
        case "integer": v.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
        case "bool": v.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
        default: v.append("  <item type=\"").append(type).append("\" name=\"").append(name).append("\">@null</item>\n");
      }
      v.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"0x").append(String.format("%08x", e.getValue())).append("\"/>\n");
    }
    v.append("</resources>\n");
    Files.writeString(dir.resolve("res/values/stub.xml"), v.toString());
    run(List.of(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("stub.zip").toString()));
    run(List.of(aapt2, "link", "-x", "-o", apk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(), dir.resolve("stub.zip").toString()));
  }

  // ---------------------------------------------------------------- R classes
  static class Symbols {
    // type -> name -> value ("0x7f010001" or "{ 0x..., 0x... }" or index)
    final Map<String, Map<String, String>> ints = new TreeMap<>();
    final Map<String, String> styleables = new TreeMap<>(); // name -> "{ ... }"

    static Symbols read(Path f) throws IOException {
      Symbols s = new Symbols();
      for (String line : Files.readAllLines(f)) {
        line = line.trim();
        if (line.isEmpty()) continue;
        String[] parts = line.split(" ", 4);
        if (parts.length < 4) continue;
        if (parts[0].equals("int[]")) s.styleables.put(parts[2], parts[3]);
        else s.ints.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], parts[3]);
      }
      return s;
    }

    void addAll(Symbols o) {
      o.ints.forEach((t, m) -> ints.computeIfAbsent(t, k -> new TreeMap<>()).putAll(m));
      styleables.putAll(o.styleables);
    }
  }

  static int writeR(Path gen, String pkg, Symbols lib, Symbols fin) throws IOException {
    int missing = 0;
    StringBuilder sb = new StringBuilder();
    sb.append("/* generated by tools/AndroidResources.java from the AAR's R.txt and the app's final ids */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    Set<String> types = new TreeSet<>(lib.ints.keySet());
    if (!lib.styleables.isEmpty()) types.add("styleable");
    for (String type : types) {
      sb.append("  public static final class ").append(type).append(" {\n    private ").append(type).append("() {}\n");
      Map<String, String> finT = fin.ints.getOrDefault(type, Map.of());
      if (type.equals("styleable")) {
        for (String name : lib.styleables.keySet()) {
          String v = fin.styleables.get(name);
          if (v == null) { missing++; v = "{ }"; }
          sb.append("    public static int[] ").append(name).append(" = ").append(v).append(";\n");
        }
      }
      for (String name : lib.ints.getOrDefault(type, Map.of()).keySet()) {
        String v = finT.get(name);
        if (v == null) { missing++; v = "0"; }
        sb.append("    public static int ").append(name).append(" = ").append(v).append(";\n");
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb.toString());
    return missing;
  }

  // ---------------------------------------------------------------- helpers
  static final Pattern PKG = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

  static String manifestPackage(Path m) throws IOException {
    Matcher x = PKG.matcher(Files.readString(m));
    return x.find() ? x.group(1) : null;
  }

  static boolean isEmptyDir(Path d) throws IOException {
    try (Stream<Path> s = Files.list(d)) { return s.findAny().isEmpty(); }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  static class Result { int rc; String output; }

  static Result exec(List<String> cmd) throws IOException, InterruptedException {
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    Result r = new Result();
    r.output = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    r.rc = pr.waitFor();
    return r;
  }

  static void print(String output) {
    if (!output.isBlank()) System.out.print(output.lines().limit(60).map(l -> "[aapt2] " + l + "\n").collect(Collectors.joining()));
  }

  static void run(List<String> cmd) throws IOException, InterruptedException {
    Result r = exec(cmd);
    print(r.output);
    if (r.rc != 0) {
      String shown = cmd.size() > 30 ? String.join(" ", cmd.subList(0, 30)) + " ..." : String.join(" ", cmd);
      throw new IOException("failed (" + r.rc + "): " + shown);
    }
  }
}
