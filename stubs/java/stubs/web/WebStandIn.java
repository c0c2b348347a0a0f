/*
 * STAND-IN, not part of the program: the maker's web servers (the *.example hosts in the code) in one HTTP server.
 * The program reaches it by the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so requests
 * arrive as absolute-URI proxy requests; they are routed by path and query, whatever the host:
 *   ...?repository&ver=..     update check: properties ver, file, changelog of the newest release in <dataDir>/releases
 *   .../releases/<file>       a release file
 *   .../getLatestLangPack.php last line: link to the newest language pack; .../lang_YYYYMMDD.zip the pack itself
 *   ...?stat&... (POST data=) usage statistics: a line in <dataDir>/statistics.log, answer "0"
 *   ...?rating&...            one rating: a line in <dataDir>/ratings.log, answer "0"
 *   /egproduction/insert.php  ECU report after a connect (POST form): a line in <dataDir>/ecu-reports.log, the settings
 *                             file it carries in <dataDir>/ecu-reports/
 *   ...?access&...            licence check: always refused (answer "1"), logged in <dataDir>/licence.log
 * Releases are files <name>-<N.N.N>.<ext>; <file>.changelog holds its change-log lines. A missing releases folder is
 * seeded with eco2software-2.6.0.sh. The language pack is the newest <dataDir>/lang/lang_YYYYMMDD.zip, else it is built
 * at start from the program's bundles props/language*.properties on the classpath and dated tomorrow (newer than a
 * build of today, as the program requires).
 *   java -cp target/eco2software.jar stubs.web.WebStandIn [port, 8089] [dataDir, web-standin]
 */
package stubs.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WebStandIn {

    private static final Pattern RELEASE = Pattern.compile("[-_](\\d+(?:\\.\\d+)+)\\.[A-Za-z]");
    private final Path dir, releases;
    private String packName;
    private byte[] pack;
    private HttpServer server;

    public WebStandIn(Path dataDir) throws IOException {
        dir = dataDir;
        releases = dir.resolve("releases");
        if (!Files.isDirectory(releases)) {
            Files.createDirectories(releases);
            Path seed = releases.resolve("eco2software-2.6.0.sh");
            Files.writeString(seed, "#!/bin/sh\necho 'eco2software 2.6.0 installer (stand-in release of stubs.web.WebStandIn)'\n");
            seed.toFile().setExecutable(true);
            Files.writeString(releases.resolve("eco2software-2.6.0.sh.changelog"), "Stand-in release 2.6.0\nServed by stubs.web.WebStandIn\n");
        }
        Optional<Path> p = list(dir.resolve("lang")).filter(f -> f.getFileName().toString().matches("lang_\\d{8}\\.zip"))
                .max(Comparator.comparing(Path::toString));
        if (p.isPresent()) {
            packName = p.get().getFileName().toString();
            pack = Files.readAllBytes(p.get());
        } else {
            packName = "lang_" + LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + ".zip";
            pack = buildPack();
        }
    }

    /** The program's bundles props/language.properties, language_bind and language_xx, as the pack's entries. */
    private static byte[] buildPack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            Stream<String> names = Stream.concat(Stream.of("language", "language_bind"),
                    Stream.of(Locale.getISOLanguages()).map(c -> "language_" + c));
            for (String n : (Iterable<String>) names::iterator) {
                try (InputStream in = WebStandIn.class.getClassLoader().getResourceAsStream("props/" + n + ".properties")) {
                    if (in == null) continue;
                    zip.putNextEntry(new ZipEntry(n + ".properties"));
                    in.transferTo(zip);
                }
            }
        }
        if (bytes.size() < 100) System.out.println("WEB no props/language*.properties on the classpath: the language pack is empty");
        return bytes.toByteArray();
    }

    private static Stream<Path> list(Path d) throws IOException {
        return Files.isDirectory(d) ? Files.list(d).filter(Files::isRegularFile) : Stream.empty();
    }

    /** Starts on the loopback interface (0 = a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                System.out.println("WEB " + ex.getRequestURI() + ": " + e);
                reply(ex, 500, "error".getBytes());
            } finally {
                ex.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath(), query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        String host = ex.getRequestHeaders().getFirst("Host");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String what = query.replaceFirst("&.*", "");
        System.out.println("WEB " + ex.getRequestMethod() + " " + host + path + (query.isEmpty() ? "" : "?" + query));
        if (path.endsWith("/insert.php")) {
            ecuReport(body);
            reply(ex, 200, "0".getBytes());
        } else if (what.equals("repository")) {
            reply(ex, 200, newestRelease("http://" + host + path.substring(0, path.lastIndexOf('/')) + "/releases/"));
        } else if (what.equals("stat")) {
            record("statistics.log", query + " " + body);
            reply(ex, 200, "0".getBytes());
        } else if (what.equals("rating")) {
            record("ratings.log", query);
            reply(ex, 200, "0".getBytes());
        } else if (what.equals("access")) {
            record("licence.log", query + " refused");
            reply(ex, 200, "1".getBytes());
        } else if (path.endsWith("/getLatestLangPack.php")) {
            String dirUrl = "http://" + host + path.substring(0, path.lastIndexOf('/') + 1);
            reply(ex, 200, ("Latest language pack:\n" + dirUrl + packName + "\n").getBytes());
        } else if (path.endsWith("/" + packName)) {
            reply(ex, 200, pack);
        } else if (path.contains("/releases/") && Files.isRegularFile(releases.resolve(name(path)))) {
            reply(ex, 200, Files.readAllBytes(releases.resolve(name(path))));
        } else {
            reply(ex, 404, "not found".getBytes());
        }
    }

    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Java properties of the release with the highest version: ver, file (its URL), changelog (';'-separated). */
    private byte[] newestRelease(String baseUrl) throws IOException {
        Path best = null;
        long bestVer = -1;
        for (Path f : (Iterable<Path>) list(releases)::iterator) {
            Matcher m = RELEASE.matcher(f.getFileName().toString());
            if (f.toString().endsWith(".changelog") || !m.find()) continue;
            long v = 0;
            for (String n : m.group(1).split("\\.")) v = v * 1000 + Long.parseLong(n);
            if (v > bestVer) {
                bestVer = v;
                best = f;
            }
        }
        if (best == null) return new byte[0];
        Matcher m = RELEASE.matcher(best.getFileName().toString());
        m.find();
        Path log = Path.of(best + ".changelog");
        String changelog = Files.exists(log) ? String.join(";", Files.readAllLines(log)) : "";
        return ("ver=" + m.group(1) + "\nfile=" + baseUrl + best.getFileName()
                + "\nchangelog=" + changelog + "\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    private void ecuReport(String body) throws IOException {
        StringBuilder line = new StringBuilder();
        String serial = "", settings = null;
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            if (k.equals("serial")) serial = v;
            if (k.equals("settings")) settings = v;
            else line.append(line.length() > 0 ? " " : "").append(k).append('=').append(v);
        }
        if (settings != null) {
            Path f = dir.resolve("ecu-reports").resolve("ecu_" + serial + "_" + System.currentTimeMillis() + ".set");
            Files.createDirectories(f.getParent());
            Files.write(f, Base64.getDecoder().decode(settings));
            line.append(" settings=").append(f.getFileName());
        }
        record("ecu-reports.log", line.toString());
    }

    private synchronized void record(String file, String line) throws IOException {
        Files.createDirectories(dir);
        Files.writeString(dir.resolve(file), LocalDateTime.now().withNano(0) + " " + line + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void reply(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "web-standin");
        WebStandIn w = new WebStandIn(data);
        System.out.println("Web stand-in on 127.0.0.1:" + w.start(port) + ", data in " + data.toAbsolutePath()
                + "; start the program with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }
}
