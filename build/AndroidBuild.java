// Build step run by Maven (exec-maven-plugin) before compiling: unpacks the AAR dependencies, puts their
// classes on the class path, links the app's and the libraries' resources with Debian's aapt (v1),
// writes an R class for each library package from the ids aapt gave the app, and writes Robolectric's
// test_config.properties.
// Usage: java build/AndroidBuild.java <project dir> <aapt> <framework-res.apk>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * Left out of the library R classes and given to Robolectric as the custom package, so a
     * library declaring this package gets no second R class here.
     */
    static final String APP_PACKAGE = "app.lordatra.tvcast";

    /**
     * Set once at the start of main and read by unpack and writeLibraryRClasses, so those helpers
     * work only after main has assigned them.
     */
    static Path root, target;

    public static void main(String[] args) throws Exception {
        root = Paths.get(args[0]).toAbsolutePath();
        String aapt = args[1];
        String frameworkRes = args[2];
        target = root.resolve("target");
        Files.createDirectories(target.resolve("tmp"));
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));

        List<Path> mainAars = readList(target.resolve("aars-main.txt"));
        List<Path> allAars = readList(target.resolve("aars-all.txt"));
        List<Path> mainDirs = new ArrayList<>();
        // Every listed AAR is unpacked, main ones into classes and the rest into test-classes, and
        // only main ones go on to aapt and the R classes. contains compares paths exactly, so an
        // AAR written differently in the two lists counts as test-only.
        for (Path aar : allAars) {
            boolean main = mainAars.contains(aar);
            Path dir = unpack(aar, main ? classes : testClasses);
            if (main) mainDirs.add(dir);
        }

        // aapt: the app's res first, then each library's in class-path order (the first -S wins).
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -f overwrites old output, -m puts R.java in package directories under rDir,
        // --auto-add-overlay lets later -S folders add new names, and --output-text-symbols writes
        // target/R.txt for writeLibraryRClasses.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString(), "-S", root.resolve("src/main/res").toString()));
        // Library res folders follow in aars-all.txt order; an AAR without res adds nothing.
        for (Path dir : mainDirs)
            if (Files.isDirectory(dir.resolve("res"))) {
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
            }
        if (Files.isDirectory(root.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(root.resolve("src/main/assets").toString());
        }
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // aapt's output goes to this process's console; a non-zero exit throws before any R class
        // or test config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Must follow aapt, since it reads the R.txt that aapt just wrote.
        writeLibraryRClasses(mainDirs, rDir);

        // Placed in test-classes so that only the test class path sees it; it names the source
        // manifest and the aapt resource package.
        Path cfg = Files.createDirectories(testClasses.resolve("com/android/tools"));
        Files.writeString(cfg.resolve("test_config.properties"),
                "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Reads one line of paths split on the platform path separator, e.g. "a.aar:b.aar" on Unix
     * gives [a.aar, b.aar]; blanks are dropped and a missing file gives an empty list.
     */
    static List<Path> readList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        for (String s : Files.readString(file).trim().split(File.pathSeparator))
            if (!s.isBlank()) out.add(Paths.get(s.trim()));
        return out;
    }

    /** Unzips an AAR once (a stamp file marks it done), fixes its res for aapt v1, extracts its classes. */
    static Path unpack(Path aar, Path classesOut) throws IOException {
        // Only a trailing ".aar" is cut, so core-1.2.aar unpacks to target/aars/core-1.2.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        // The stamp names the class output (.done-classes or .done-test-classes), so an AAR moved
        // between main and test is unpacked again for its new output.
        Path stamp = dir.resolve(".done-" + classesOut.getFileName());
        if (Files.exists(stamp)) return dir;
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                // Entries whose normalized path leaves the AAR's directory, such as names with
                // ../, are skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                // Copies only the current entry, since the zip stream ends at each entry's end.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Edits the unpacked XML in place before aapt reads it, once per stamp.
        fixRes(dir.resolve("res"));
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                ds.forEach(jars::add);
            }
        for (Path jar : jars) extractClasses(jar, classesOut);
        // Written last, so a failed unpack leaves no stamp and the next run redoes it.
        Files.writeString(stamp, "");
        return dir;
    }

    static void extractClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Only .class entries outside META-INF are copied, so jar resources and
                // META-INF/versions classes are left out.
                if (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF/")) continue;
                Path f = out.resolve(e.getName()).normalize();
                if (!f.startsWith(out)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites what only aapt2 accepts: {@code <id name>} tags, format on android: attrs, forward @id refs. */
    static void fixRes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (var s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).toList();
        }
        for (Path f : files) {
            // The parent folder decides the rewrite, and startsWith also matches qualified folders
            // such as values-v21 or layout-land.
            String dirName = f.getParent().getFileName().toString();
            String text = Files.readString(f, StandardCharsets.UTF_8), fixed = text;
            if (dirName.startsWith("values")) {
                // e.g. <id name="foo"/> becomes <item type="id" name="foo"/>; only the
                // self-closing form with name as the sole attribute matches.
                fixed = fixed.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Drops format from android: attrs in either attribute order, e.g. <attr
                // format="color" name="android:textColor" keeps only the name; the rest of the tag
                // stays.
                fixed = fixed.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                fixed = fixed.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            } else if (dirName.startsWith("layout")) {
                // Each "@id/ reference becomes "@+id/, so an id used before its declaring view is
                // created there; "@android:id/ does not match.
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            if (!fixed.equals(text)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
        }
    }

    /** One R class per library package, holding the names of the library's R.txt with the app's values. */
    static void writeLibraryRClasses(List<Path> aarDirs, Path rDir) throws IOException {
        // An R.txt line like "int id title 0x7f0a0001" maps "id title" to "int 0x7f0a0001"; for
        // "int[] styleable Foo { 0x7f01, 0x7f02 }" the split limit of 4 keeps the whole brace list
        // as one value.
        Map<String, String> appValues = new HashMap<>();   // "type name" -> "int[]|int value"
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) appValues.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        // Sorted by package; AARs with the same manifest package pool their names into one R
        // class.
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Path dir : aarDirs) {
            Path manifest = dir.resolve("AndroidManifest.xml"), rTxt = dir.resolve("R.txt");
            if (!Files.exists(manifest)) continue;
            // Takes the first package="..." in the manifest text; without one the AAR gets no R
            // class.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find()) continue;
            // The package is registered even when the AAR has no R.txt, which yields an R class
            // with no inner classes.
            Set<String> symbols = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            if (Files.exists(rTxt))
                for (String line : Files.readAllLines(rTxt)) {
                    String[] parts = line.split(" ", 4);
                    if (parts.length == 4) symbols.add(parts[1] + " " + parts[2]);
                }
        }
        byPackage.remove(APP_PACKAGE);
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String symbol : e.getValue()) {
                String value = appValues.get(symbol);
                if (value == null) continue;   // a name of an older version of a dependency
                String[] tn = symbol.split(" "), kv = value.split(" ", 2);
                // R.txt's brace list is a valid Java array initializer, so int[] values are copied
                // as they stand.
                String field = kv[0].equals("int[]")
                        ? "public static final int[] " + tn[1] + " = " + kv[1] + ";"
                        : "public static final int " + tn[1] + " = " + kv[1] + ";";
                // Groups fields into one nested class per resource type, sorted by type name;
                // styleable index entries of type int sit beside the arrays.
                types.computeIfAbsent(tn[0], k -> new StringBuilder()).append("    ").append(field).append('\n');
            }
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, fields) -> src.append("  public static final class ").append(type)
                    .append(" {\n").append(fields).append("  }\n"));
            src.append("}\n");
            // e.g. com.example.lib goes to rDir/com/example/lib/R.java, next to the app's R from
            // aapt.
            Path file = rDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, src.toString());
        }
    }
}
