// The build's own step (run by Maven in generate-sources): gathers the sources that compile, unpacks the
// AARs onto the class path, rewrites their resources for aapt v1 and runs aapt to make R and the resource apk.
// Arguments: the target folder, the framework-res.apk to link against, the left-out list (comma-separated).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every step reads the static target, so main sets it first; aapt runs last because it needs the
 * resource folders and packages that unpacking collects.
 */
public class Prepare {
    static Path target;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]);
        Set<String> leftOut = new HashSet<>();
        // The left-out list is optional, split on commas or whitespace, with empty pieces dropped;
        // an entry ending in / stands for a whole folder.
        if (args.length > 2) for (String s : args[2].split("[,\\s]+")) if (!s.isEmpty()) leftOut.add(s);
        syncSources(leftOut);
        List<Path> main = aars("aars-main.txt"), test = aars("aars-test.txt");
        // Paths on both lists are dropped from the test list, so such an AAR is unpacked only into
        // classes.
        test.removeAll(main);
        List<String> res = new ArrayList<>(), packages = new ArrayList<>();
        for (Path aar : main) unpack(aar, target.resolve("classes"), res, packages);
        for (Path aar : test) unpack(aar, target.resolve("test-classes"), null, null);
        aapt(args[1], res, packages);
    }

    /** Copies src/main/java and stubs/java, less the left-out files, to where the compilers read them. */
    static void syncSources(Set<String> leftOut) throws IOException {
        Path out = target.resolve("generated-sources/app");
        Set<Path> wanted = new HashSet<>();
        for (Path root : List.of(Paths.get("src/main/java"), Paths.get("stubs/java"))) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String rel = root.relativize(f).toString();
                    // A file is skipped when its root-relative path equals an entry or starts with
                    // a /-ended one; e.g. "app/x/" skips app/x/A.java and app/x/y/B.java.
                    if (leftOut.contains(rel) || leftOut.stream().anyMatch(l -> l.endsWith("/") && rel.startsWith(l))) continue;
                    Path dest = out.resolve(rel);
                    wanted.add(dest);
                    byte[] bytes = Files.readAllBytes(f);
                    if (Files.exists(dest) && Arrays.equals(bytes, Files.readAllBytes(dest))) continue;
                    Files.createDirectories(dest.getParent());
                    Files.write(dest, bytes);
                }
            }
        }
        // Any file under out not recorded in wanted this run is deleted, so a removed or newly
        // left-out source drops out of compilation; emptied folders stay.
        if (!Files.isDirectory(out)) return;
        try (Stream<Path> files = Files.walk(out)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(f)) Files.delete(f);
        }
    }

    static List<Path> aars(String list) throws IOException {
        List<Path> result = new ArrayList<>();
        // Paths are joined by the platform path separator; trim drops a trailing newline, and an
        // empty file gives an empty list.
        for (String s : Files.readString(target.resolve(list)).trim().split(File.pathSeparator)) if (!s.isEmpty()) result.add(Paths.get(s));
        return result;
    }

    static void unpack(Path aar, Path classes, List<String> res, List<String> packages) throws IOException {
        // The work folder is aar/ plus the file name with ".aar" removed, e.g. core-1.2.aar
        // becomes aar/core-1.2.
        String name = aar.getFileName().toString().replace(".aar", "");
        Path dir = target.resolve("aar/" + name), done = dir.resolve(".done");
        // .done is written last, so a run cut short redoes every step, while a finished AAR is not
        // unpacked again.
        if (!Files.exists(done)) {
            unzip(Files.newInputStream(aar), dir);
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.forEach(jars::add); }
            // classes.jar and every file in libs/ are unzipped into the class folder; a missing
            // classes.jar is passed over.
            for (Path jar : jars) if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
            if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"));
            Files.writeString(done, "");
        }
        // Reached on every run, unpacked or not, so main AARs with res are always collected.
        if (res == null || !Files.isDirectory(dir.resolve("res"))) return;
        res.add(dir.resolve("res").toString());
        Path rtxt = dir.resolve("R.txt");
        // Only an AAR with a non-empty R.txt adds its manifest package for --extra-packages; no
        // package attribute found adds nothing.
        if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                Path dest = to.resolve(e.getName()).normalize();
                Files.createDirectories(dest.getParent());
                Files.copy(zip, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** What aapt v1 (API 29 framework) can't read in newer library resources. */
    static void rewriteRes(Path res) throws IOException {
        // Macros are gathered from all XML files first, so a reference resolves whatever file
        // defines it; a repeated name keeps the last value.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern qualifier = Pattern.compile("-v(\\d+)");
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher q = qualifier.matcher(folder);
            // Files in any folder qualified -v31 or higher are deleted, e.g. values-v31 or
            // drawable-night-v33; values-v21 stays.
            if (q.find() && Integer.parseInt(q.group(1)) >= 31) { Files.delete(f); continue; }
            if (!f.toString().endsWith(".xml")) continue;
            String x = Files.readString(f), before = x;
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = macro.matcher(x).replaceAll("");
            // Replaced only where a reference ends an attribute value or is an element's whole
            // text; with m1 = @string/a, text="@macro/m1" becomes text="@string/a".
            for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            // A percent dimen such as <dimen name="w">50%</dimen> becomes a fraction item with the
            // same value.
            x = x.replaceAll("<dimen name=\"([^\"]+)\">(\\d+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            x = x.replaceAll("<attr format=\"[^\"]+\" name=\"(android:translation[XYZ])\"", "<attr name=\"$1\"");
            x = x.replace("android:lStar", "android_lStar");
            // Layout references "@id/x become "@+id/x, so aapt creates an id that no values file
            // declares.
            if (folder.startsWith("layout")) x = x.replace("\"@id/", "\"@+id/");
            // The renamed attr is declared as a float once per values file naming it, right after
            // <resources>, whose attributes $1 keeps.
            if (folder.equals("values") && x.contains("<attr name=\"android_lStar\"/>"))
                x = x.replaceFirst("<resources([^>]*)>", "<resources$1><attr name=\"android_lStar\" format=\"float\"/>");
            if (!x.equals(before)) Files.writeString(f, x);
        }
    }

    static void aapt(String frameworkRes, List<String> res, List<String> packages) throws Exception {
        Path gen = target.resolve("generated-sources/aapt");
        // -f overwrites output, -m makes package folders for R under -J, and --auto-add-overlay
        // lets later -S folders add resources the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (String r : res) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        cmd.addAll(List.of("-I", frameworkRes, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Files.createDirectories(gen);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(g -> g.toString().endsWith(".java")).collect(Collectors.toList()))
                Files.writeString(f, Files.readString(f).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("\n\\s*\n", "\n"));
        }
    }
}
