/*
 * Answers the app's remote calls from one loopback HttpServer holding all state in memory, with a
 * single synchronized handler that routes each request and turns an ApiError into a JSON error
 * body.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the outside services the app calls, all served by one loopback HTTP server with
 * in-memory state: the app's own backend (https://backend.example/ and https://timeclock.example/:
 * phone sign-in, tokens, consents, withdrawal, app version, user language, wages, work-session
 * sync, subscription and payment reports, monthly reports, push tokens), the public holiday data
 * API (apis.data.go.kr SpcdeInfoService/getRestDeInfo, holidays computed by KoreanHolidays) and
 * Kakao's local coord2address API (addresses from a small region table). Billing answers unpaid:
 * nothing sets a paid-until date.
 */
public final class BackendServer {

    /** One account, created on the first phone sign-in; tests may move createdAt back to end the trial. */
    public static final class User {
        public final String id;
        public final String phoneNumber;
        public volatile Instant createdAt;
        public String deviceUuid, fullName, language;
        public boolean withdrawn;
        public final List<JsonObject> consents = new ArrayList<>();
        public final List<JsonObject> wages = new ArrayList<>();
        final Map<String, JsonObject> sessions = new LinkedHashMap<>();
        final Map<String, Instant> syncedAt = new HashMap<>();

        User(String id, String phoneNumber, Instant createdAt) {
            this.id = id;
            this.phoneNumber = phoneNumber;
            this.createdAt = createdAt;
        }
    }

    private record Token(String userId, Instant expiresAt) {
    }

    private record ReportFile(String userId, String month, Instant expiresAt) {
    }

    /** Thrown by a handler; answered as {error, code, message}. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Duration ACCESS_TTL = Duration.ofHours(1);
    private static final Duration REFRESH_TTL = Duration.ofDays(30);
    private static final Duration TRIAL = Duration.ofDays(30);
    private static final int REPORT_LINK_SECONDS = 300;
    /** Korean statutory hourly minimum wage in won, by year. */
    private static final Map<Integer, Integer> MINIMUM_WAGE = Map.of(
            2019, 8350, 2020, 8590, 2021, 8720, 2022, 9160, 2023, 9620, 2024, 9860, 2025, 10030, 2026, 10320);
    /** Months → price in won for a bank-transfer subscription. */
    private static final Map<String, Integer> PRICING = new TreeMap<>(Comparator.comparingInt(Integer::parseInt));
    /** Region table for coord2address: name, road, lot area, lat min/max, lng min/max. */
    private static final Object[][] REGIONS = {
            {"서울특별시 중구", "세종대로", "태평로1가", 37.545, 37.572, 126.965, 127.025},
            {"서울특별시 종로구", "종로", "관철동", 37.572, 37.632, 126.955, 127.020},
            {"서울특별시 강남구", "테헤란로", "역삼동", 37.460, 37.535, 127.015, 127.125},
            {"경기도 성남시 분당구", "판교역로", "삼평동", 37.330, 37.410, 127.060, 127.160},
            {"인천광역시 연수구", "컨벤시아대로", "송도동", 37.370, 37.430, 126.600, 126.720},
            {"대전광역시 유성구", "대학로", "궁동", 36.330, 36.450, 127.280, 127.420},
            {"대구광역시 중구", "동성로", "삼덕동", 35.855, 35.880, 128.580, 128.610},
            {"부산광역시 해운대구", "해운대로", "우동", 35.150, 35.230, 129.100, 129.200},
            {"제주특별자치도 제주시", "중앙로", "이도이동", 33.400, 33.560, 126.300, 126.800},
    };

    static {
        PRICING.putAll(Map.of("1", 3000, "3", 8500, "6", 16000, "12", 30000));
    }

    /** The version below which the app must update, and where it is sent to do so. */
    public volatile String minSupportedVersion = "1.0";
    public volatile String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.melrinex";

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, ReportFile> reportFiles = new HashMap<>();
    private final List<JsonObject> paymentReports = new ArrayList<>();
    private final Map<String, String> fcmTokens = new LinkedHashMap<>();

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<User> users() {
        return List.copyOf(users.values());
    }

    /** Every stored work session, as the app sent it (last upsert wins). */
    public synchronized List<JsonObject> sessions() {
        List<JsonObject> all = new ArrayList<>();
        users.values().forEach(u -> u.sessions.values().forEach(s -> all.add(s.deepCopy())));
        return all;
    }

    public synchronized List<JsonObject> paymentReports() {
        return List.copyOf(paymentReports);
    }

    /** deviceUuid → latest FCM token. */
    public synchronized Map<String, String> fcmTokens() {
        return Map.copyOf(fcmTokens);
    }

    /** Makes every issued access token expired, so the next Bearer call gets 401 and must refresh. */
    public synchronized void expireAccessTokens() {
        accessTokens.replaceAll((k, t) -> new Token(t.userId(), Instant.EPOCH));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String route = ex.getRequestMethod() + " " + path;
            Map<String, String> query = query(ex);
            if (path.endsWith("/getRestDeInfo")) {
                send(ex, 200, holidays(query));
            } else if (path.endsWith("/coord2address.json")) {
                send(ex, 200, coord2address(ex, query));
            } else if (route.matches("GET /reports/[^/]+/download")) {
                send(ex, 200, reportDownload(auth(ex, false), path.split("/")[2]));
            } else if (route.matches("GET /report-files/[^/]+\\.csv")) {
                sendReportFile(ex, path.substring("/report-files/".length(), path.length() - 4));
            } else {
                switch (route) {
                    case "POST /auth/verify-phone" -> send(ex, 200, verifyPhone(body(ex)));
                    case "POST /auth/refresh" -> send(ex, 200, refresh(body(ex)));
                    case "GET /app-version" -> send(ex, 200, appVersion(query.get("version")));
                    case "POST /consents" -> send(ex, 200, consents(auth(ex, false), body(ex)));
                    case "POST /account/withdraw" -> send(ex, 200, withdraw(auth(ex, true), body(ex)));
                    case "PATCH /users/me" -> send(ex, 200, updateUser(auth(ex, false), body(ex)));
                    case "POST /wages" -> send(ex, 200, wage(auth(ex, false), body(ex)));
                    case "POST /work-sessions/sync" -> send(ex, 200, syncSessions(auth(ex, false), body(ex)));
                    case "GET /subscription/status" -> send(ex, 200, subscriptionStatus(auth(ex, false)));
                    case "GET /subscription/payment-info" -> send(ex, 200, paymentInfo(auth(ex, false)));
                    case "POST /subscription/payment-report" -> send(ex, 200, paymentReport(auth(ex, false), body(ex)));
                    case "GET /reports" -> send(ex, 200, reports(auth(ex, false)));
                    case "POST /devices/fcm-token" -> send(ex, 200, fcmToken(ex, body(ex)));
                    default -> throw new ApiError(404, "NOT_FOUND", "No route for " + route);
                }
            }
        } catch (ApiError e) {
            send(ex, e.status, obj("error", e.getMessage(), "code", e.code, "message", e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, obj("error", "Internal error: " + e, "code", "INTERNAL", "message", "Internal error"));
        } finally {
            ex.close();
        }
    }

    private JsonObject verifyPhone(JsonObject body) {
        String deviceUuid = str(body, "deviceUuid", true);
        JsonObject claims = idTokenClaims(str(body, "idToken", true));
        String phone = claims.get("phone_number").getAsString();
        User user = users.values().stream()
                .filter(u -> !u.withdrawn && u.phoneNumber.equals(phone)).findFirst().orElse(null);
        if (user == null) {
            user = new User(randomId("usr_"), phone, Instant.now());
            users.put(user.id, user);
        }
        user.deviceUuid = deviceUuid;
        user.language = body.has("preferredLanguage") ? str(body, "preferredLanguage", false) : user.language;
        user.fullName = body.has("fullName") ? str(body, "fullName", false) : user.fullName;
        return issueTokens(user.id);
    }

    /** Reads the payload of the sign-in stand-in's unsigned JWT: base64url(header).base64url(payload). */
    private static JsonObject idTokenClaims(String idToken) {
        String[] parts = idToken.split("\\.", -1);
        try {
            if (parts.length == 3) {
                JsonObject claims = JsonParser.parseString(
                        new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement phone = claims.get("phone_number");
                if (phone != null && phone.isJsonPrimitive() && phone.getAsString().matches("\\+[0-9]{6,15}")) {
                    return claims;
                }
            }
        } catch (RuntimeException ignored) {
            // falls through to the 401
        }
        throw new ApiError(401, "INVALID_ID_TOKEN", "Invalid ID token");
    }

    private JsonObject refresh(JsonObject body) {
        Token token = refreshTokens.remove(str(body, "refreshToken", true));
        if (token == null || !Instant.now().isBefore(token.expiresAt())) {
            throw new ApiError(401, "INVALID_REFRESH_TOKEN", "Invalid or expired refresh token");
        }
        return issueTokens(token.userId());
    }

    private JsonObject issueTokens(String userId) {
        String access = randomId("at_");
        String refresh = randomId("rt_");
        accessTokens.put(access, new Token(userId, Instant.now().plus(ACCESS_TTL)));
        refreshTokens.put(refresh, new Token(userId, Instant.now().plus(REFRESH_TTL)));
        return obj("userId", userId, "accessToken", access, "refreshToken", refresh);
    }

    /** The user of the Bearer access token; a withdrawn user may only call withdraw again. */
    private User auth(HttpExchange ex, boolean allowWithdrawn) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Token token = header != null && header.startsWith("Bearer ") ? accessTokens.get(header.substring(7)) : null;
        if (token == null || !Instant.now().isBefore(token.expiresAt())) {
            throw new ApiError(401, token == null ? "INVALID_TOKEN" : "TOKEN_EXPIRED", "Missing, unknown or expired access token");
        }
        User user = users.get(token.userId());
        if (user == null || (user.withdrawn && !allowWithdrawn)) {
            throw new ApiError(401, "ACCOUNT_WITHDRAWN", "Account withdrawn");
        }
        return user;
    }

    private JsonObject appVersion(String version) {
        if (version == null || version.isBlank()) {
            throw new ApiError(400, "INVALID_REQUEST", "version is required");
        }
        return obj("minSupportedVersion", minSupportedVersion,
                "forceUpdate", compareVersions(version, minSupportedVersion) < 0, "playStoreUrl", playStoreUrl);
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        int c = 0;
        for (int i = 0; i < Math.max(x.length, y.length) && c == 0; i++) {
            c = Integer.compare(versionPart(x, i), versionPart(y, i));
        }
        return c;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("[^0-9].*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JsonObject consents(User user, JsonObject body) {
        JsonArray items = array(body, "consents");
        for (JsonElement e : items) {
            JsonObject consent = e.getAsJsonObject().deepCopy();
            str(consent, "type", true);
            str(consent, "version", true);
            consent.addProperty("recordedAt", now());
            user.consents.add(consent);
        }
        return obj("recorded", items.size());
    }

    /** Withdrawal ends sign-in; deleteNow also drops the stored sessions and wages at once. */
    private JsonObject withdraw(User user, JsonObject body) {
        boolean deleteNow = body.has("deleteNow") && body.get("deleteNow").getAsBoolean();
        boolean already = user.withdrawn;
        user.withdrawn = true;
        refreshTokens.values().removeIf(t -> t.userId().equals(user.id));
        if (deleteNow) {
            user.sessions.clear();
            user.syncedAt.clear();
            user.wages.clear();
        }
        // The stand-in has no link to the sign-in service, so the external account is never deleted.
        return obj("accountStatus", deleteNow ? "DELETED" : "WITHDRAWN", "alreadyWithdrawn", already,
                "retentionYears", deleteNow ? 0 : 3, "deleteNowRequested", deleteNow, "externalAuthDeleted", false);
    }

    private JsonObject updateUser(User user, JsonObject body) {
        user.language = str(body, "language", true);
        return obj("message", "updated");
    }

    /** Answers an empty body. */
    private Object fcmToken(HttpExchange ex, JsonObject body) {
        // Sent with or without a sign-in; a bad Bearer token still gets 401 so the client refreshes.
        if (ex.getRequestHeaders().containsKey("Authorization")) {
            auth(ex, false);
        }
        fcmTokens.put(str(body, "deviceUuid", true), str(body, "fcmToken", true));
        return null;
    }

    private JsonObject wage(User user, JsonObject body) {
        int hourlyWage = integer(body, "hourlyWage");
        if (hourlyWage < 0) {
            throw new ApiError(400, "INVALID_REQUEST", "hourlyWage must be zero or more");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(str(body, "effectiveDate", true));
        } catch (RuntimeException e) {
            throw new ApiError(400, "INVALID_REQUEST", "effectiveDate must be yyyy-MM-dd");
        }
        Integer minimum = MINIMUM_WAGE.get(date.getYear());
        JsonObject result = obj("hourlyWage", hourlyWage, "effectiveDate", date.toString(),
                "isBelowMinimumWage", minimum != null && hourlyWage < minimum, "minimumWageKrw", minimum,
                "minimumWageDataMissing", minimum == null);
        user.wages.add(result.deepCopy());
        return result;
    }

    private JsonObject syncSessions(User user, JsonObject body) {
        JsonArray sessions = array(body, "sessions");
        if (sessions.size() > 50) {
            throw new ApiError(400, "TOO_MANY_SESSIONS", "At most 50 sessions per sync");
        }
        for (JsonElement e : sessions) {
            JsonObject session = e.getAsJsonObject();
            String id = str(session, "id", true);
            user.sessions.put(id, session.deepCopy());
            user.syncedAt.put(id, Instant.now());
        }
        return obj("synced", sessions.size());
    }

    private JsonObject subscriptionStatus(User user) {
        Instant trialEnd = user.createdAt.plus(TRIAL);
        long secondsLeft = Duration.between(Instant.now(), trialEnd).getSeconds();
        boolean active = secondsLeft > 0;
        return obj("status", active ? "active" : "expired", "trialEndsAt", trialEnd.truncatedTo(ChronoUnit.SECONDS).toString(),
                "daysRemaining", active ? (int) ((secondsLeft + 86399) / 86400) : 0);
    }

    private JsonObject paymentInfo(User user) {
        return obj("accountReady", true, "bankName", "Example Bank", "accountNumber", "000-000000-00-000",
                "accountHolder", "MelriNex", "pricing", PRICING, "depositCode", depositCode(user),
                "depositorName", user.fullName != null ? user.fullName + " " + depositCode(user) : depositCode(user));
    }

    private static String depositCode(User user) {
        return "MX" + user.id.substring(4, 10).toUpperCase();
    }

    private JsonObject paymentReport(User user, JsonObject body) {
        int months = integer(body, "months");
        Integer amount = PRICING.get(String.valueOf(months));
        if (amount == null) {
            throw new ApiError(400, "INVALID_MONTHS", "months must be one of " + PRICING.keySet());
        }
        JsonObject report = obj("id", randomId("pay_"), "months", months, "amount", amount,
                "status", "REPORTED", "reportedAt", now());
        JsonObject stored = report.deepCopy();
        stored.addProperty("userId", user.id);
        paymentReports.add(stored);
        return report;
    }

    /** Month (yyyy-MM) → latest sync time, for each month that holds a synced session, newest first. */
    private static Map<String, Instant> reportMonths(User user) {
        Map<String, Instant> months = new TreeMap<>(Comparator.reverseOrder());
        user.sessions.forEach((id, s) -> {
            String checkIn = str(s, "checkInAt", false);
            if (checkIn != null && checkIn.matches("\\d{4}-\\d{2}.*")) {
                months.merge(checkIn.substring(0, 7), user.syncedAt.get(id), (a, b) -> a.isAfter(b) ? a : b);
            }
        });
        return months;
    }

    /** One monthly report per month that holds a synced session. */
    private JsonObject reports(User user) {
        JsonArray list = new JsonArray();
        reportMonths(user).forEach((month, requested) -> {
            YearMonth ym = YearMonth.parse(month);
            list.add(obj("id", month, "periodStart", ym.atDay(1).toString(), "periodEnd", ym.atEndOfMonth().toString(),
                    "requestedAt", requested.truncatedTo(ChronoUnit.SECONDS).toString()));
        });
        return obj("reports", list);
    }

    private JsonObject reportDownload(User user, String reportId) {
        if (!reportMonths(user).containsKey(reportId)) {
            throw new ApiError(404, "REPORT_NOT_FOUND", "No report " + reportId);
        }
        String key = randomId("");
        reportFiles.put(key, new ReportFile(user.id, reportId, Instant.now().plusSeconds(REPORT_LINK_SECONDS)));
        return obj("downloadUrl", baseUrl() + "report-files/" + key + ".csv", "expiresIn", REPORT_LINK_SECONDS);
    }

    /** The report as CSV, one row per session of the month, with worked minutes and pay. */
    private void sendReportFile(HttpExchange ex, String key) throws IOException {
        ReportFile file = reportFiles.get(key);
        if (file == null || !Instant.now().isBefore(file.expiresAt()) || !users.containsKey(file.userId())) {
            throw new ApiError(404, "REPORT_NOT_FOUND", "Download link unknown or expired");
        }
        List<JsonObject> rows = users.get(file.userId()).sessions.values().stream()
                .filter(s -> String.valueOf(str(s, "checkInAt", false)).startsWith(file.month()))
                .sorted(Comparator.comparing(s -> str(s, "checkInAt", false))).toList();
        StringBuilder csv = new StringBuilder("sessionId,checkInAt,checkOutAt,workedMinutes,hourlyWage,pay,workplaceType,"
                + "contractStartMinutes,companyInstructedEarlyStart\n");
        long totalMinutes = 0;
        long totalPay = 0;
        for (JsonObject s : rows) {
            String checkOut = str(s, "checkOutAt", false);
            long minutes = checkOut == null ? 0 : Math.max(0, Duration.between(
                    LocalDateTime.parse(str(s, "checkInAt", false)), LocalDateTime.parse(checkOut)).toMinutes());
            int wage = s.has("hourlyWage") ? s.get("hourlyWage").getAsInt() : 0;
            long pay = minutes * wage / 60;
            totalMinutes += minutes;
            totalPay += pay;
            csv.append(String.join(",", str(s, "id", false), str(s, "checkInAt", false), cell(s, "checkOutAt"),
                    String.valueOf(minutes), String.valueOf(wage), String.valueOf(pay), cell(s, "workplaceType"),
                    cell(s, "contractStartMinutes"), cell(s, "isCompanyInstructedEarlyStart"))).append('\n');
        }
        csv.append("TOTAL,,,").append(totalMinutes).append(",,").append(totalPay).append(",,,\n");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"melrinex-report-" + file.month() + ".csv\"");
        send(ex, 200, csv.toString());
    }

    private static String cell(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject holidays(Map<String, String> query) {
        int year;
        int rows;
        try {
            // Only solYear and numOfRows are read here. The real public data API also requires a
            // serviceKey and answers in XML unless _type=json is asked for, whereas this always
            // answers JSON and never checks a key.
            year = Integer.parseInt(query.get("solYear"));
            rows = query.containsKey("numOfRows") ? Integer.parseInt(query.get("numOfRows")) : 10;
        } catch (RuntimeException e) {
            return obj("response", obj("header", obj("resultCode", "10", "resultMsg", "INVALID_REQUEST_PARAMETER_ERROR.")));
        }
        JsonArray items = new JsonArray();
        List<KoreanHolidays.Holiday> all = KoreanHolidays.of(year);
        for (KoreanHolidays.Holiday h : all.subList(0, Math.min(rows, all.size()))) {
            items.add(obj("dateKind", "01", "dateName", h.name(), "isHoliday", "Y",
                    "locdate", Long.parseLong(h.date().format(DateTimeFormatter.BASIC_ISO_DATE)), "seq", 1));
        }
        // Like the real API: an array for several items, one object for one, "" for none.
        Object wrapped = items.isEmpty() ? "" : obj("item", items.size() == 1 ? items.get(0) : items);
        // pageNo is always 1 here, and rows past the first numOfRows are never served, unlike the
        // real API, which pages through results by pageNo.
        return obj("response", obj("header", obj("resultCode", "00", "resultMsg", "NORMAL SERVICE."),
                "body", obj("items", wrapped, "numOfRows", rows, "pageNo", 1, "totalCount", all.size())));
    }

    private static JsonObject coord2address(HttpExchange ex, Map<String, String> query) {
        String key = ex.getRequestHeaders().getFirst("Authorization");
        // Any non-empty text after "KakaoAK " is accepted here, unlike Kakao's real API, which
        // rejects keys it did not issue.
        if (key == null || !key.startsWith("KakaoAK ") || key.length() <= 8) {
            throw new ApiError(401, "-401", "KakaoAK key required");
        }
        double lng = number(query.get("x"), "x");
        double lat = number(query.get("y"), "y");
        JsonArray documents = new JsonArray();
        // Addresses come from this fixed table, with numbers made up from the point's position in
        // the box, and a point outside every box gives no documents. Kakao instead returns the
        // real address, with region and road fields that this leaves out.
        for (Object[] r : REGIONS) {
            double latMin = (double) r[3], latMax = (double) r[4], lngMin = (double) r[5], lngMax = (double) r[6];
            if (lat >= latMin && lat < latMax && lng >= lngMin && lng < lngMax) {
                double fx = (lng - lngMin) / (lngMax - lngMin);
                double fy = (lat - latMin) / (latMax - latMin);
                String road = r[0] + " " + r[1] + " " + (1 + (int) (fy * 150));
                String lot = r[0] + " " + r[2] + " " + (1 + (int) (fx * 300)) + "-" + (1 + (int) (fy * 30));
                documents.add(obj("road_address", obj("address_name", road), "address", obj("address_name", lot)));
                break;
            }
        }
        return obj("meta", obj("total_count", documents.size()), "documents", documents);
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
            }
        }
        return o;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "INVALID_REQUEST", "Body must be a JSON object");
        }
    }

    private static String str(JsonObject o, String name, boolean required) {
        JsonElement e = o.get(name);
        if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            return e.getAsString();
        }
        if (required) {
            throw new ApiError(400, "INVALID_REQUEST", name + " is required");
        }
        return null;
    }

    private static int integer(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return (int) number(e != null && e.isJsonPrimitive() ? e.getAsString() : null, name);
    }

    private static double number(String value, String name) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            throw new ApiError(400, "INVALID_REQUEST", name + " must be a number");
        }
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            throw new ApiError(400, "INVALID_REQUEST", name + " must be an array");
        }
        return e.getAsJsonArray();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : (body instanceof String s ? s : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof String ? "text/csv; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private String randomId(String prefix) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return prefix + HexFormat.of().formatHex(bytes);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
