/*
 * Stand-in server for the outside services that the app calls, run on this machine (binding only
 * to 127.0.0.1, HTTP on port 80 and HTTPS on port 443). The JVM reaches it through settings alone:
 * a hosts file (-Djdk.net.hosts.file=stubs/hosts) names the app's hosts as 127.0.0.1, and a trust
 * store (-Djavax.net.ssl.trustStore=...) trusts the certificate that ensureStarted() makes with
 * keytool beside that trust store. It answers, from the data folder that -Dstub.data.dir names
 * (default stubs/data):
 *   api.aladhan.com          /v1/calendar: a year (annual=true) or a month of prayer times,
 *                            computed with the adhan library, Hijri dates from ummalqura-calendar
 *   times-portal.example     {ar|en}/api/license/version (version.json), {ar|en}/api/contact-us,
 *                            wp-json/api/license (always refuses), Pray/api/api.php?do=getHadeth
 *                            (ahadeth.json), download/files/<name> (files/)
 *   prayer-files.example     en/api/files and download/files/<name>: a year of timings computed
 *                            for the place in prayer-files.json
 *   firebasestorage.googleapis.com  /v0/b/<bucket>/o/<path>?alt=media: storage/<path>
 *   www.google.com           /: 200, the app's connectivity probe
 */
package stubserver;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final String DATA_DIR_PROPERTY = "stub.data.dir";
    /** Set once a server answers in this JVM, so that every class loader (Robolectric sandboxes) sees it. */
    private static final String STARTED_PROPERTY = "stub.server.started";
    /** Set by setAppVersion: the AppInfo JSON that replaces version.json. */
    private static final String APP_VERSION_PROPERTY = "stub.app.version.json";
    private static final String PASSWORD = "changeit";
    private static final String[] HOSTS = {"api.aladhan.com", "times-portal.example", "prayer-files.example",
            "firebasestorage.googleapis.com", "www.google.com", "localhost"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer() {
    }

    /**
     * Starts the server once per JVM; later calls, from any class loader, return at once. Makes the
     * certificate and the trust store first when they are missing.
     */
    public static synchronized void ensureStarted() {
        if (System.getProperty(STARTED_PROPERTY) != null)
            return;
        try {
            File trustStore = trustStoreFile();
            File keyStore = new File(trustStore.getParentFile(), "stub-server.p12");
            makeCertificate(keyStore, trustStore);
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            int httpPort = Integer.getInteger("stub.http.port", 80);
            int httpsPort = Integer.getInteger("stub.https.port", 443);
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
                for (HttpServer server : new HttpServer[]{http, https}) {
                    server.createContext("/", StubServer::handle);
                    server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                        Thread thread = new Thread(runnable, "stub-server");
                        thread.setDaemon(true);
                        return thread;
                    }));
                    server.start();
                }
            } catch (BindException e) {
                // Another JVM's stand-in server already holds the ports and answers the same way.
                System.err.println("stub server: ports " + httpPort + "/" + httpsPort + " in use, using the running server");
            }
            System.setProperty(STARTED_PROPERTY, "true");
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    /** Lets a test serve another app version; null goes back to version.json. */
    public static void setAppVersion(int version, String name, String link) {
        JsonObject info = new JsonObject();
        info.addProperty("version", version);
        info.addProperty("name", name);
        info.addProperty("link", link);
        System.setProperty(APP_VERSION_PROPERTY, info.toString());
    }

    public static void resetAppVersion() {
        System.clearProperty(APP_VERSION_PROPERTY);
    }

    /** The contact-us messages accepted so far, one JSON object a line. */
    public static File contactMessagesFile() {
        return new File(trustStoreFile().getParentFile(), "contact-us.jsonl");
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stub server answering on 127.0.0.1; data: " + dataDir().getAbsolutePath());
        Thread.currentThread().join();
    }

    // ---- set-up --------------------------------------------------------------------------------

    private static File dataDir() {
        return new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/data"));
    }

    /** The trust store that javax.net.ssl.trustStore names; set to target/stub-server/ when unset. */
    private static File trustStoreFile() {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null) {
            path = new File("target/stub-server/stub-truststore.p12").getAbsolutePath();
            System.setProperty("javax.net.ssl.trustStore", path);
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return new File(path);
    }

    private static void makeCertificate(File keyStore, File trustStore) throws Exception {
        if (keyStore.isFile() && trustStore.isFile())
            return;
        File dir = trustStore.getAbsoluteFile().getParentFile();
        Files.createDirectories(dir.toPath());
        keyStore.delete();
        trustStore.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : HOSTS)
            san.append(",dns:").append(host);
        keytool("-genkeypair", "-alias", "stub-server", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                "-dname", "CN=stub-server", "-ext", san.toString(), "-keystore", keyStore.getPath(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stub-server", keys.getCertificate("stub-server"));
        try (OutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, PASSWORD.toCharArray());
        }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0)
            throw new IOException("keytool " + args[0] + " failed: " + output);
    }

    private static SSLContext sslContext(File keyStoreFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        // The JDK's own provider, whatever providers the JVM (e.g. Robolectric's Conscrypt) put first.
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    // ---- routing -------------------------------------------------------------------------------

    private static final Pattern LANGUAGE_API = Pattern.compile("/(ar|en)/api/(license/version|contact-us)/?");
    private static final Pattern DOWNLOAD = Pattern.compile("/download/files/([^/]+)");
    private static final Pattern STORAGE = Pattern.compile("/v0/b/[^/]+/o/([^/]+)");

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
            Matcher m;
            switch (host) {
                case "api.aladhan.com":
                    if (path.equals("/v1/calendar"))
                        calendar(exchange, query);
                    else
                        json(exchange, 404, aladhanError(404, "Not Found", "Invalid endpoint or resource."));
                    return;
                // Every path and method on this host answers 200 with "ok". The real host would
                // answer unknown paths with an error.
                case "www.google.com":
                    text(exchange, 200, "ok");
                    return;
                case "times-portal.example":
                    if ((m = LANGUAGE_API.matcher(path)).matches()) {
                        if (m.group(2).equals("license/version"))
                            appVersion(exchange);
                        else
                            contactUs(exchange, m.group(1));
                    } else if (path.equals("/wp-json/api/license")) {
                        license(exchange);
                    } else if (path.equals("/Pray/api/api.php") && "getHadeth".equals(query.get("do"))) {
                        file(exchange, new File(dataDir(), "ahadeth.json"), "application/json");
                    } else if ((m = DOWNLOAD.matcher(path)).matches()) {
                        file(exchange, new File(new File(dataDir(), "files"), m.group(1)), null);
                    } else {
                        notFound(exchange);
                    }
                    return;
                case "prayer-files.example":
                    prayerFiles(exchange, path);
                    return;
                case "firebasestorage.googleapis.com":
                    if ((m = STORAGE.matcher(exchange.getRequestURI().getRawPath())).matches()
                            && "media".equals(query.get("alt"))) {
                        String object = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
                        File file = new File(new File(dataDir(), "storage"), object);
                        // Requests for objects whose decoded name contains ".." get 404 rather
                        // than being looked up. Other names resolve to files under storage/, and
                        // no token or bucket check is made.
                        if (object.contains(".."))
                            notFound(exchange);
                        else
                            file(exchange, file, null);
                    } else {
                        notFound(exchange);
                    }
                    return;
                default:
                    notFound(exchange);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(exchange, 500, "{\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            exchange.close();
        }
    }

    // ---- times-portal.example ------------------------------------------------------------------

    private static void appVersion(HttpExchange exchange) throws IOException {
        String override = System.getProperty(APP_VERSION_PROPERTY);
        if (override != null)
            json(exchange, 200, override);
        else
            file(exchange, new File(dataDir(), "version.json"), "application/json");
    }

    /** Keeps the message as the app sends it. */
    private static void contactUs(HttpExchange exchange, String language) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            json(exchange, 405, "{\"message\":\"The GET method is not supported for this route.\"}");
            return;
        }
        Map<String, String> form = parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        boolean arabic = language.equals("ar");
        Map<String, String> kept = new LinkedHashMap<>();
        kept.put("received", java.time.Instant.now().toString());
        for (String field : new String[]{"name", "email", "phone", "subject", "text"})
            kept.put(field, form.getOrDefault(field, ""));
        File store = contactMessagesFile();
        synchronized (StubServer.class) {
            Files.createDirectories(store.getAbsoluteFile().getParentFile().toPath());
            Files.writeString(store.toPath(), GSON.toJson(kept) + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        // The reply is always success once the line is written. No field is checked for emptiness
        // or format, and missing fields are stored as "".
        json(exchange, 200, GSON.toJson(Map.of("data", arabic ? "تم إرسال رسالتك بنجاح" : "Your message has been sent.")));
    }

    /** The licence service of this stand-in knows no code, so every check is refused. */
    private static void license(HttpExchange exchange) throws IOException {
        Map<String, String> form = parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String code = form.getOrDefault("code", "").trim();
        String deviceId = form.getOrDefault("device_id", "").trim();
        if (!exchange.getRequestMethod().equals("POST") || code.isEmpty() || deviceId.isEmpty()) {
            json(exchange, 400, "{\"code\":\"rest_missing_callback_param\",\"message\":\"Missing parameter(s): code, device_id\"}");
            return;
        }
        json(exchange, 404, "{\"code\":\"\",\"message\":\"Activation code not found. كود التفعيل غير صحيح\"}");
    }

    // ---- prayer-files.example ------------------------------------------------------------------

    private static void prayerFiles(HttpExchange exchange, String path) throws IOException {
        JsonObject place;
        try (java.io.Reader reader = Files.newBufferedReader(new File(dataDir(), "prayer-files.json").toPath())) {
            place = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // Only the single file named in prayer-files.json is served. Any other name under
        // download/files/ on this host gets 404, and the timings are recomputed for the current
        // year on every request.
        String fileName = place.get("file").getAsString();
        Matcher m = DOWNLOAD.matcher(path);
        if (path.equals("/en/api/files")) {
            json(exchange, 200, GSON.toJson(Map.of("file", fileName)));
        } else if (m.matches() && m.group(1).equals(fileName)) {
            double latitude = place.get("latitude").getAsDouble();
            double longitude = place.get("longitude").getAsDouble();
            CalculationParameters parameters = parameters(place.get("method").getAsInt());
            ZoneId zone = zoneFor(longitude, null);
            int year = LocalDate.now(zone).getYear();
            List<Map<String, String>> timings = new ArrayList<>();
            for (LocalDate day = LocalDate.of(year, 1, 1); day.getYear() == year; day = day.plusDays(1)) {
                Map<String, String> times = timings(latitude, longitude, parameters, day, zone, false);
                times.put("Month", String.valueOf(day.getMonthValue()));
                times.put("Day", String.valueOf(day.getDayOfMonth()));
                timings.add(times);
            }
            json(exchange, 200, GSON.toJson(Map.of("timings", timings)));
        } else {
            notFound(exchange);
        }
    }

    // ---- api.aladhan.com -----------------------------------------------------------------------

    private static void calendar(HttpExchange exchange, Map<String, String> query) throws IOException {
        double latitude, longitude;
        int method, adjustment, year;
        Integer month = null;
        try {
            latitude = Double.parseDouble(query.get("latitude"));
            longitude = Double.parseDouble(query.get("longitude"));
            method = Integer.parseInt(query.getOrDefault("method", "3"));
            adjustment = Integer.parseInt(query.getOrDefault("adjustment", "0"));
            year = Integer.parseInt(query.getOrDefault("year", String.valueOf(LocalDate.now().getYear())));
            if (!"true".equals(query.get("annual")))
                month = Integer.parseInt(query.getOrDefault("month", String.valueOf(LocalDate.now().getMonthValue())));
        } catch (RuntimeException e) {
            json(exchange, 400, aladhanError(400, "Bad Request", "Please specify a valid latitude, longitude, method and year."));
            return;
        }
        CalculationParameters parameters = parameters(method);
        if (parameters == null || Math.abs(latitude) > 90 || Math.abs(longitude) > 180 || (month != null && (month < 1 || month > 12))) {
            json(exchange, 400, aladhanError(400, "Bad Request", "Please specify a valid latitude, longitude, method and month."));
            return;
        }
        ZoneId zone = zoneFor(longitude, query.get("timezonestring"));
        Object data;
        if (month == null) {
            Map<String, List<Object>> months = new LinkedHashMap<>();
            for (int m = 1; m <= 12; m++)
                months.put(String.valueOf(m), monthDays(latitude, longitude, method, parameters, adjustment, zone, year, m));
            data = months;
        } else {
            data = monthDays(latitude, longitude, method, parameters, adjustment, zone, year, month);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("status", "OK");
        answer.put("data", data);
        json(exchange, 200, GSON.toJson(answer));
    }

    private static String aladhanError(int code, String status, String data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("status", status);
        answer.put("data", data);
        return GSON.toJson(answer);
    }

    /** The calculation parameters for the method numbers of the calendar API; null for an unknown one. */
    private static CalculationParameters parameters(int method) {
        CalculationParameters parameters;
        switch (method) {
            case 0: parameters = new CalculationParameters(16, 14); break;      // Shia Ithna-Ashari
            case 1: parameters = CalculationMethod.KARACHI.getParameters(); break;
            case 2: parameters = CalculationMethod.NORTH_AMERICA.getParameters(); break;
            case 3: parameters = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters(); break;
            case 4: parameters = CalculationMethod.UMM_AL_QURA.getParameters(); break;
            case 5: parameters = CalculationMethod.EGYPTIAN.getParameters(); break;
            case 7: parameters = new CalculationParameters(17.7, 14); break;    // Tehran
            case 8: parameters = new CalculationParameters(19.5, 90); break;    // Gulf region
            case 9: parameters = CalculationMethod.KUWAIT.getParameters(); break;
            case 10: parameters = CalculationMethod.QATAR.getParameters(); break;
            case 11: parameters = CalculationMethod.SINGAPORE.getParameters(); break;
            case 12: parameters = new CalculationParameters(12, 12); break;     // France
            case 13: parameters = new CalculationParameters(18, 17); break;     // Turkey
            case 14: parameters = new CalculationParameters(16, 15); break;     // Russia
            case 15: parameters = CalculationMethod.MOON_SIGHTING_COMMITTEE.getParameters(); break;
            case 16: parameters = CalculationMethod.DUBAI.getParameters(); break;
            default: return null;
        }
        // Every method gets the Shafi madhab. A school parameter in the query never reaches here,
        // unlike the real API, where school=1 moves Asr later to the Hanafi time.
        parameters.madhab = Madhab.SHAFI;
        return parameters;
    }

    /** The zone asked for, else the whole-hour offset of the longitude (15 degrees an hour). */
    private static ZoneId zoneFor(double longitude, String zoneName) {
        // A name that ZoneId.of rejects falls through to the longitude offset silently, where the
        // real API would answer with an error or a different zone.
        if (zoneName != null) {
            try {
                return ZoneId.of(zoneName);
            } catch (RuntimeException ignored) {
                // fall back to the offset of the longitude
            }
        }
        // Without a usable timezonestring, the zone is the whole-hour offset of the longitude; for
        // example, 46.7 / 15 = 3.11, which rounds to +03. The real API instead looks up the named
        // zone of the coordinates, so its answers can differ from the stub's. This happens where a
        // country's zone is not longitude/15, or where the zone keeps daylight saving.
        return ZoneOffset.ofHours((int) Math.round(longitude / 15));
    }

    private static List<Object> monthDays(double latitude, double longitude, int method, CalculationParameters parameters,
                                          int adjustment, ZoneId zone, int year, int month) {
        List<Object> days = new ArrayList<>();
        for (LocalDate day = LocalDate.of(year, month, 1); day.getMonthValue() == month; day = day.plusDays(1)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("timings", timings(latitude, longitude, parameters, day, zone, true));
            entry.put("date", date(day, zone, adjustment));
            Map<String, Object> meta = new LinkedHashMap<>();
            meta.put("latitude", latitude);
            meta.put("longitude", longitude);
            meta.put("timezone", zone.getId());
            meta.put("method", Map.of("id", method, "params", Map.of("Fajr", parameters.fajrAngle,
                    "Isha", parameters.ishaInterval > 0 ? parameters.ishaInterval + " min" : String.valueOf(parameters.ishaAngle))));
            // Fixed to ANGLE_BASED whatever the query says. The real API takes a
            // latitudeAdjustmentMethod parameter, and this handler never reads one, so
            // high-latitude places keep the library's default handling.
            meta.put("latitudeAdjustmentMethod", "ANGLE_BASED");
            meta.put("midnightMode", "STANDARD");
            // Always STANDARD, while the real API reports and honours a school parameter (1 for
            // Hanafi). The stub ignores that parameter and computes Asr with the Shafi shadow
            // length set in parameters(int).
            meta.put("school", "STANDARD");
            entry.put("meta", meta);
            days.add(entry);
        }
        return days;
    }

    /** One day's times as "HH:mm (+03)", or as plain "HH:mm" when withZone is false. */
    private static Map<String, String> timings(double latitude, double longitude, CalculationParameters parameters,
                                               LocalDate day, ZoneId zone, boolean withZone) {
        Coordinates coordinates = new Coordinates(latitude, longitude);
        PrayerTimes times = new PrayerTimes(coordinates, new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()), parameters);
        LocalDate next = day.plusDays(1);
        PrayerTimes nextTimes = new PrayerTimes(coordinates, new DateComponents(next.getYear(), next.getMonthValue(), next.getDayOfMonth()), parameters);
        // Sunset is the moment the sun sets; the method's own minutes after it give Maghrib.
        long sunset = times.maghrib.getTime() - (long) parameters.methodAdjustments.maghrib * 60000;
        Map<String, String> result = new LinkedHashMap<>();
        result.put("Fajr", time(times.fajr, zone, withZone));
        result.put("Sunrise", time(times.sunrise, zone, withZone));
        result.put("Dhuhr", time(times.dhuhr, zone, withZone));
        result.put("Asr", time(times.asr, zone, withZone));
        result.put("Sunset", time(new Date(sunset), zone, withZone));
        result.put("Maghrib", time(times.maghrib, zone, withZone));
        result.put("Isha", time(times.isha, zone, withZone));
        // Imsak is always 10 minutes before Fajr, with no tune or method-specific offset applied.
        result.put("Imsak", time(new Date(times.fajr.getTime() - 10 * 60000), zone, withZone));
        // Midnight is halfway from this day's sunset to the next day's sunrise. For example,
        // sunset at 18:00 and sunrise at 06:00 give 00:00.
        result.put("Midnight", time(new Date(sunset + (nextTimes.sunrise.getTime() - sunset) / 2), zone, withZone));
        return result;
    }

    private static String time(Date date, ZoneId zone, boolean withZone) {
        var local = date.toInstant().atZone(zone);
        String hhmm = local.format(DateTimeFormatter.ofPattern("HH:mm"));
        if (!withZone)
            return hhmm;
        return hhmm + " (" + DateTimeFormatter.ofPattern("x").format(local).replaceFirst("^Z$", "+00") + ")";
    }

    private static final String[] GREGORIAN_MONTHS_AR = {"يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو",
            "يوليو", "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر"};
    private static final String[] HIJRI_MONTHS_EN = {"Muḥarram", "Ṣafar", "Rabīʿ al-awwal", "Rabīʿ al-thānī",
            "Jumādá al-ūlá", "Jumādá al-ākhirah", "Rajab", "Shaʿbān", "Ramaḍān", "Shawwāl", "Dhū al-Qaʿdah", "Dhū al-Ḥijjah"};
    private static final String[] HIJRI_WEEKDAYS_EN = {"Al Athnayn", "Al Thalaata", "Al Arba'a", "Al Khamees",
            "Al Juma'a", "Al Sabt", "Al Ahad"};

    private static Map<String, Object> date(LocalDate day, ZoneId zone, int adjustment) {
        DayOfWeek weekday = day.getDayOfWeek();
        Locale arabic = new Locale("ar");
        Map<String, Object> gregorian = new LinkedHashMap<>();
        gregorian.put("date", day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        gregorian.put("format", "DD-MM-YYYY");
        gregorian.put("day", String.format("%02d", day.getDayOfMonth()));
        gregorian.put("weekday", Map.of("en", weekday.getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                "ar", weekday.getDisplayName(TextStyle.FULL, arabic)));
        gregorian.put("month", Map.of("number", day.getMonthValue(),
                "en", day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                "ar", GREGORIAN_MONTHS_AR[day.getMonthValue() - 1]));
        gregorian.put("year", String.valueOf(day.getYear()));
        gregorian.put("designation", Map.of("abbreviated", "AD", "expanded", "Anno Domini"));

        // The Hijri adjustment moves the Hijri date by whole days against the Gregorian one.
        LocalDate shifted = day.plusDays(adjustment);
        UmmalquraCalendar hijriCalendar = new UmmalquraCalendar(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
        hijriCalendar.setTime(Date.from(shifted.atTime(12, 0).toInstant(ZoneOffset.UTC)));
        int hijriYear = hijriCalendar.get(Calendar.YEAR);
        int hijriMonth = hijriCalendar.get(Calendar.MONTH) + 1;
        int hijriDay = hijriCalendar.get(Calendar.DAY_OF_MONTH);
        Map<String, Object> hijri = new LinkedHashMap<>();
        hijri.put("date", String.format("%02d-%02d-%d", hijriDay, hijriMonth, hijriYear));
        hijri.put("format", "DD-MM-YYYY");
        hijri.put("day", String.format("%02d", hijriDay));
        hijri.put("weekday", Map.of("en", HIJRI_WEEKDAYS_EN[weekday.getValue() - 1],
                "ar", weekday.getDisplayName(TextStyle.FULL, arabic)));
        hijri.put("month", Map.of("number", hijriMonth, "en", HIJRI_MONTHS_EN[hijriMonth - 1],
                "ar", hijriCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, arabic)));
        hijri.put("year", String.valueOf(hijriYear));
        hijri.put("designation", Map.of("abbreviated", "AH", "expanded", "Anno Hegirae"));
        // Always an empty list here, unlike the real Aladhan calendar API, which lists the
        // holidays that fall on a Hijri day, such as the two Eids.
        hijri.put("holidays", List.of());

        Map<String, Object> date = new LinkedHashMap<>();
        date.put("readable", day.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        date.put("timestamp", String.valueOf(day.atTime(0, 0, 1).atZone(zone).toEpochSecond()));
        date.put("gregorian", gregorian);
        date.put("hijri", hijri);
        return date;
    }

    // ---- plumbing ------------------------------------------------------------------------------

    private static Map<String, String> parameters(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty())
            return result;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            result.put(key, value);
        }
        return result;
    }

    /** Sends a file of the data folder, honouring "Range: bytes=N-" so that paused downloads resume. */
    private static void file(HttpExchange exchange, File file, String contentType) throws IOException {
        if (!file.isFile()) {
            notFound(exchange);
            return;
        }
        long length = file.length();
        long start = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only the open-ended form "bytes=N-" is recognised. Any other Range header, such as
        // "bytes=0-99" or several ranges, is ignored, and the whole file goes out with status 200.
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(range);
        if (m != null && m.matches())
            start = Long.parseLong(m.group(1));
        // A start equal to the length is allowed: it gives a 206 with no body. Only a start past
        // the end gets 416.
        if (start > length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            exchange.sendResponseHeaders(416, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType != null ? contentType : guessType(file.getName()));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (start > 0)
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        long count = length - start;
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, count == 0 ? -1 : count);
        if (count == 0)
            return;
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
        }
    }

    private static String guessType(String name) {
        String guessed = java.net.URLConnection.guessContentTypeFromName(name);
        if (guessed != null)
            return guessed;
        if (name.endsWith(".json"))
            return "application/json";
        if (name.endsWith(".mp3"))
            return "audio/mpeg";
        if (name.endsWith(".apk"))
            return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void json(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body);
    }

    private static void text(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, "text/plain; charset=utf-8", body);
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        json(exchange, 404, "{\"message\":\"Not Found\"}");
    }

    private static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
