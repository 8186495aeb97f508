/*
 * Stand-in for the real railway enquiry service, for development and tests only.
 *
 * It listens on http://localhost:8765/ for the app's twelve URL strings (get_trains, route,
 * get_spot, get_live_stn, trains_bw, get_avail, get_fare, pnr, get_cb, cancelled, diverted, resch),
 * takes POST forms (application/x-www-form-urlencoded, UTF-8) and answers JSON with HTTP status 200;
 * the app reads "response_code" inside the JSON. Every answer is computed from the request and the
 * data file stubs/enquiry/enquiry-data.json (path relative to the working directory; override with
 * -Denquiry.data=PATH). "Today" is LocalDate.now(); dates in the data file are offsets from today.
 *
 * Start: EnquiryServer.start() in-process (daemon threads), or
 *   javac -d /tmp/srv -cp ANDROID_ALL_JAR stubs/enquiry/EnquiryServer.java
 *   java -cp /tmp/srv:ANDROID_ALL_JAR enquiry.EnquiryServer
 */
package enquiry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnquiryServer {
    public static final int PORT = 8765;
    static final String[] DOW = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-uuuu", Locale.ENGLISH)
            .withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter DMON = DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH);
    static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("HH:mm, dd-MMM", Locale.ENGLISH);
    static final DateTimeFormatter LONG = DateTimeFormatter.ofPattern("EEE, dd-MMM-uuuu", Locale.ENGLISH);

    private static HttpServer server;
    private static ExecutorService pool;
    private static JSONObject data;

    private EnquiryServer() {
    }

    /** A reply other than 200: the code and the message in "error". */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Endpoint {
        JSONObject answer(Map<String, String> p) throws Exception;
    }

    // ---------------------------------------------------------------- lifecycle

    public static synchronized void start() {
        if (server != null) return;
        try {
            String path = System.getProperty("enquiry.data", "stubs/enquiry/enquiry-data.json");
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            Map<String, Endpoint> eps = new HashMap<>();
            eps.put("get_trains", EnquiryServer::getTrains);
            eps.put("route", p -> routeJson(train(p.get("train_num"))));
            eps.put("get_spot", EnquiryServer::getSpot);
            eps.put("get_live_stn", EnquiryServer::liveStation);
            eps.put("trains_bw", EnquiryServer::trainsBetween);
            eps.put("get_avail", EnquiryServer::availability);
            eps.put("get_fare", EnquiryServer::fare);
            eps.put("pnr", EnquiryServer::pnr);
            eps.put("get_cb", EnquiryServer::currentBooking);
            eps.put("cancelled", p -> listing("cancelled"));
            eps.put("diverted", p -> listing("diverted"));
            eps.put("resch", p -> listing("rescheduled"));
            for (Map.Entry<String, Endpoint> e : eps.entrySet()) {
                Endpoint ep = e.getValue();
                s.createContext("/" + e.getKey(), ex -> serve(ex, ep));
            }
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "enquiry-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(pool);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (java.net.BindException e) {
            // The port is already served by another instance (another test sandbox or a server
            // started by hand): use that one.
        } catch (IOException | JSONException | InterruptedException e) {
            throw new IllegalStateException("enquiry server could not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Enquiry stand-in listening on http://localhost:" + PORT + "/");
        new CountDownLatch(1).await();
    }

    private static void serve(HttpExchange ex, Endpoint ep) throws IOException {
        JSONObject out;
        try {
            out = ep.answer(form(ex));
        } catch (Fail f) {
            out = error(f.code, f.getMessage());
        } catch (Exception e) {
            out = error(500, "Server error: " + e);
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("response_code", code).put("error", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The form fields of the body, plus any of the query string. */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8).trim());
        }
        return p;
    }

    // ---------------------------------------------------------------- data helpers

    static Fail fail(String msg) {
        return new Fail(503, msg);
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    static JSONObject train(String num) throws JSONException {
        JSONArray ts = data.getJSONArray("trains");
        for (int i = 0; i < ts.length(); i++)
            if (ts.getJSONObject(i).getString("num").equals(num)) return ts.getJSONObject(i);
        throw fail(num == null || num.isEmpty() ? "Please enter a train number"
                : "Train number " + num + " is invalid");
    }

    static List<JSONObject> trains() throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        JSONArray ts = data.getJSONArray("trains");
        for (int i = 0; i < ts.length(); i++) l.add(ts.getJSONObject(i));
        return l;
    }

    static JSONArray stops(JSONObject t) throws JSONException {
        return t.getJSONArray("route");
    }

    static JSONObject stop(JSONObject t, int i) throws JSONException {
        return stops(t).getJSONObject(i);
    }

    static int index(JSONObject t, String code) throws JSONException {
        JSONArray r = stops(t);
        for (int i = 0; i < r.length(); i++) if (r.getJSONObject(i).getString("stn").equals(code)) return i;
        return -1;
    }

    static String station(String code) throws JSONException {
        JSONObject st = data.getJSONObject("stations");
        if (code == null || !st.has(code)) throw fail("Invalid station code " + code);
        return st.getString(code);
    }

    static String label(String code) throws JSONException {
        return station(code) + " (" + code + ")";
    }

    static String last(JSONObject t) throws JSONException {
        return stop(t, stops(t).length() - 1).getString("stn");
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    static String hhmm(int min) {
        min = ((min % 1440) + 1440) % 1440;
        return String.format("%02d:%02d", min / 60, min % 60);
    }

    /** Minutes from midnight of the start day to the arrival (or the departure at the source). */
    static int arrAt(JSONObject s) throws JSONException {
        return (s.getInt("day") - 1) * 1440 + minutes(s.isNull("arr") ? s.getString("dep") : s.getString("arr"));
    }

    static int depAt(JSONObject s) throws JSONException {
        return (s.getInt("day") - 1) * 1440 + minutes(s.isNull("dep") ? s.getString("arr") : s.getString("dep"));
    }

    static boolean runsOn(JSONObject t, LocalDate start) throws JSONException {
        String days = t.getString("days");
        return days.equals("Daily") || days.contains(DOW[start.getDayOfWeek().getValue() - 1]);
    }

    /** The date the train left its source, for a call at stop i on the given date. */
    static LocalDate startFor(JSONObject t, int i, LocalDate date) throws JSONException {
        return date.minusDays(stop(t, i).getInt("day") - 1);
    }

    /** The run days seen at stop i: the source's days moved on by the day offset. */
    static String runDaysAt(JSONObject t, int i) throws JSONException {
        String days = t.getString("days");
        if (days.equals("Daily")) return days;
        int shift = stop(t, i).getInt("day") - 1;
        StringBuilder sb = new StringBuilder();
        for (int d = 0; d < 7; d++) {
            if (days.contains(DOW[(d - shift % 7 + 7) % 7])) sb.append(sb.length() == 0 ? "" : ",").append(DOW[d]);
        }
        return sb.toString();
    }

    static String duration(int min) {
        if (min == 0) return "On time";
        return ((min >= 60 ? min / 60 + " hr " : "") + (min % 60 > 0 ? min % 60 + " min" : "")).trim();
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s == null ? "" : s, DMY);
        } catch (DateTimeParseException e) {
            throw fail("Invalid date " + s + ", expected dd-MM-yyyy");
        }
    }

    /** Indices of from and to on the route; both must be there and in this order. */
    static int[] segment(JSONObject t, String fs, String ts) throws JSONException {
        station(fs);
        station(ts);
        int i = index(t, fs), j = index(t, ts);
        String num = t.getString("num");
        if (i < 0) throw fail("Train " + num + " does not stop at " + label(fs));
        if (j < 0) throw fail("Train " + num + " does not stop at " + label(ts));
        if (i >= j) throw fail("Train " + num + " does not run from " + fs + " to " + ts);
        return new int[] {i, j};
    }

    static void checkClass(JSONObject t, String cls) throws JSONException {
        if (cls == null || !t.getJSONObject("seats").has(cls))
            throw fail("Class " + cls + " is not available in train " + t.getString("num"));
    }

    static double share(String quota) throws JSONException {
        JSONObject q = data.getJSONObject("quota_share");
        if (quota == null || !q.has(quota)) throw fail("Invalid quota " + quota);
        return q.getDouble(quota);
    }

    static List<String> classes(JSONObject t) throws JSONException {
        List<String> l = new ArrayList<>();
        for (Iterator<String> it = t.getJSONObject("seats").keys(); it.hasNext(); ) l.add(it.next());
        return l;
    }

    /** Passengers booked on the run that started on start, in cls/quota, sharing part of stops i..j. */
    static int booked(JSONObject t, String cls, String quota, LocalDate start, int i, int j) throws JSONException {
        int n = 0;
        JSONArray pnrs = data.getJSONArray("pnrs");
        for (int k = 0; k < pnrs.length(); k++) {
            JSONObject p = pnrs.getJSONObject(k);
            if (!p.getString("train").equals(t.getString("num")) || !p.getString("class").equals(cls)
                    || !p.optString("quota", "GN").equals(quota)) continue;
            int pi = index(t, p.getString("from")), pj = index(t, p.getString("to"));
            LocalDate doj = today().plusDays(p.getInt("doj_offset"));
            if (!startFor(t, pi, doj).equals(start) || pi >= j || i >= pj) continue;
            JSONArray ps = p.getJSONArray("passengers");
            for (int m = 0; m < ps.length(); m++)
                if (!ps.getJSONObject(m).getString("current_status").startsWith("CAN")) n++;
        }
        return n;
    }

    /** "AVAILABLE n", "RAC n", "WL n" or "NOT AVAILABLE" for the run that started on start. */
    static String status(JSONObject t, String cls, String quota, LocalDate start, int i, int j) throws JSONException {
        if (!runsOn(t, start)) return "NOT AVAILABLE";
        int seats = (int) Math.floor(t.getJSONObject("seats").getInt(cls) * share(quota));
        int free = seats - booked(t, cls, quota, start, i, j);
        if (free > 0) return "AVAILABLE " + free;
        int pos = 1 - free, rac = Math.max(2, seats / 10);
        return pos <= rac ? "RAC " + pos : "WL " + (pos - rac);
    }

    // ---------------------------------------------------------------- endpoints

    static JSONObject routeJson(JSONObject t) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("response_code", 200);
        o.put("train_num", t.getString("num"));
        o.put("train_name", t.getString("name"));
        o.put("days", t.getString("days"));
        o.put("classes", t.isNull("classes") ? JSONObject.NULL : t.getString("classes"));
        o.put("type", t.getString("type"));
        JSONArray r = new JSONArray();
        for (int i = 0; i < stops(t).length(); i++) {
            JSONObject s = stop(t, i);
            boolean ends = s.isNull("arr") || s.isNull("dep");
            r.put(new JSONObject()
                    .put("stn_code", s.getString("stn"))
                    .put("stn_name", station(s.getString("stn")))
                    .put("arrival_time", s.isNull("arr") ? "Source" : s.getString("arr"))
                    .put("departure_time", s.isNull("dep") ? "Destination" : s.getString("dep"))
                    .put("stop_time", ends ? "--" : (depAt(s) - arrAt(s)) + " min")
                    .put("distance", s.getInt("km"))
                    .put("day", s.getInt("day")));
        }
        o.put("route", r);
        return o;
    }

    static JSONObject getTrains(Map<String, String> p) throws JSONException {
        String q = p.getOrDefault("search_string", "").toLowerCase(Locale.ENGLISH);
        if (q.isEmpty()) throw fail("Please enter a train number or name");
        JSONArray out = new JSONArray();
        for (JSONObject t : trains()) {
            boolean match = true;
            if (q.matches("\\d+")) match = t.getString("num").startsWith(q);
            else for (String w : q.split("\\s+")) match &= t.getString("name").toLowerCase(Locale.ENGLISH).contains(w);
            if (!match) continue;
            out.put(new JSONObject().put("train_no", t.getString("num")).put("train_name", t.getString("name"))
                    .put("from_stn", stop(t, 0).getString("stn")).put("to_stn", last(t))
                    .put("sch_json", routeJson(t).toString()));
        }
        if (out.length() == 0) throw fail("No train found for \"" + p.get("search_string") + "\"");
        return new JSONObject().put("response_code", 200).put("trains", out);
    }

    static JSONObject getSpot(Map<String, String> p) throws JSONException {
        JSONObject t = train(p.get("train_num"));
        String code = p.get("stn_code");
        int i = index(t, code);
        if (i < 0) throw fail("Train " + t.getString("num") + " does not stop at station " + code);
        String dt = p.getOrDefault("day_type", "TD");
        int off = dt.equals("YS") ? -1 : dt.equals("TM") ? 1 : dt.equals("TD") ? 0 : 99;
        if (off == 99) throw fail("Invalid day type " + dt);
        LocalDate start = startFor(t, i, today().plusDays(off));
        if (!runsOn(t, start))
            throw new Fail(999, "Train " + t.getString("num") + " does not run from its source on " + LONG.format(start)
                    + ". It runs on: " + t.getString("days"));
        JSONObject s = stop(t, i);
        int delay = t.optInt("delay");
        LocalDateTime base = start.atStartOfDay();
        LocalDateTime expArr = base.plusMinutes(arrAt(s) + delay), expDep = base.plusMinutes(depAt(s) + delay);
        LocalDateTime now = LocalDateTime.now();
        String state = now.isBefore(expArr) ? (s.isNull("arr") ? "Yet to start" : "Yet to arrive")
                : s.isNull("dep") ? "Reached destination" : now.isBefore(expDep) ? "Arrived, yet to depart" : "Departed";
        String[][] rows = {
                {"Train", t.getString("num") + " " + t.getString("name")},
                {"Station", label(code)},
                {"Start Date", LONG.format(start)},
                {"Scheduled Arrival", s.isNull("arr") ? "Source" : WHEN.format(base.plusMinutes(arrAt(s)))},
                {"Expected Arrival", s.isNull("arr") ? "Source" : WHEN.format(expArr)},
                {"Scheduled Departure", s.isNull("dep") ? "Destination" : WHEN.format(base.plusMinutes(depAt(s)))},
                {"Expected Departure", s.isNull("dep") ? "Destination" : WHEN.format(expDep)},
                {"Delay", delay == 0 ? "On time" : duration(delay) + " late"},
                {"Distance", s.getInt("km") + " km"},
                {"Status", state}};
        JSONArray st = new JSONArray();
        for (String[] r : rows) st.put(new JSONObject().put("key", r[0]).put("value", r[1]));
        return new JSONObject().put("response_code", 200).put("status", st);
    }

    static JSONObject liveStation(Map<String, String> p) throws JSONException {
        String code = p.get("stn_code");
        station(code);
        JSONArray noLiveStatus = data.getJSONArray("no_live_status");
        for (int i = 0; i < noLiveStatus.length(); i++)
            if (noLiveStatus.getString(i).equals(code))
                throw new Fail(999, "Live status of " + label(code) + " is not available here. Please use the mobile site");
        List<JSONObject> rows = new ArrayList<>();
        Map<JSONObject, Integer> at = new HashMap<>();
        for (JSONObject t : trains()) {
            int i = index(t, code);
            if (i < 0 || !runsOn(t, startFor(t, i, today()))) continue;
            JSONObject s = stop(t, i);
            int delay = t.optInt("delay");
            String del = delay == 0 ? "On time" : duration(delay);
            JSONObject r = new JSONObject().put("train_name", t.getString("name")).put("train_num", t.getString("num"))
                    .put("route", stop(t, 0).getString("stn") + "-" + last(t))
                    .put("sch_arr", s.isNull("arr") ? "Source" : s.getString("arr"))
                    .put("sch_dep", s.isNull("dep") ? "Destination" : s.getString("dep"))
                    .put("exp_arr", s.isNull("arr") ? "Source" : hhmm(minutes(s.getString("arr")) + delay))
                    .put("exp_dep", s.isNull("dep") ? "Destination" : hhmm(minutes(s.getString("dep")) + delay))
                    .put("del_arr", s.isNull("arr") ? "--" : del)
                    .put("del_dep", s.isNull("dep") ? "--" : del);
            rows.add(r);
            at.put(r, arrAt(s) % 1440);
        }
        if (rows.isEmpty()) throw fail("No trains are scheduled at " + label(code) + " today");
        rows.sort(Comparator.comparing(at::get));
        return new JSONObject().put("response_code", 200).put("trains", new JSONArray(rows));
    }

    static JSONObject trainsBetween(Map<String, String> p) throws JSONException {
        String fs = p.get("fscode"), ts = p.get("tscode");
        station(fs);
        station(ts);
        if (fs.equals(ts)) throw fail("From and to stations are the same");
        List<JSONObject> rows = new ArrayList<>();
        Map<JSONObject, Integer> at = new HashMap<>();
        for (JSONObject t : trains()) {
            int i = index(t, fs), j = index(t, ts);
            if (i < 0 || j < 0 || i >= j) continue;
            JSONObject a = stop(t, i), b = stop(t, j);
            int dur = arrAt(b) - depAt(a);
            JSONObject r = new JSONObject().put("train_num", t.getString("num")).put("fscode", fs).put("tscode", ts)
                    .put("train_name", t.getString("name")).put("fsname", station(fs)).put("tsname", station(ts))
                    .put("run_days", runDaysAt(t, i)).put("dep", a.getString("dep")).put("arr", b.getString("arr"))
                    .put("duration", String.format("%02d:%02d hrs", dur / 60, dur % 60)).put("type", t.getString("type"));
            rows.add(r);
            at.put(r, minutes(a.getString("dep")));
        }
        if (rows.isEmpty()) throw fail("No direct trains found between " + label(fs) + " and " + label(ts));
        rows.sort(Comparator.comparing(at::get));
        return new JSONObject().put("response_code", 200).put("trains", new JSONArray(rows));
    }

    static JSONObject availability(Map<String, String> p) throws JSONException {
        JSONObject t = train(p.get("tnum"));
        int[] seg = segment(t, p.get("fscode"), p.get("tscode"));
        String cls = p.get("class"), quota = p.getOrDefault("quota", "GN");
        checkClass(t, cls);
        share(quota);
        LocalDate date = date(p.get("date"));
        if (date.isBefore(today())) throw fail("Journey date " + p.get("date") + " has already passed");
        if (date.isAfter(today().plusDays(120))) throw fail("Booking is open only up to 120 days ahead");
        List<String> cs = classes(t);
        int k = cs.indexOf(cls);
        String cls2 = cs.size() < 2 ? "" : cs.get(k + 1 < cs.size() ? k + 1 : k - 1);
        JSONArray rows = new JSONArray();
        for (int n = 0; n < 6; n++) {
            LocalDate d = date.plusDays(n);
            LocalDate start = startFor(t, seg[0], d);
            rows.put(new JSONObject().put("date", DMON.format(d))
                    .put("class_1", status(t, cls, quota, start, seg[0], seg[1]))
                    .put("class_2", cls2.isEmpty() ? "" : status(t, cls2, quota, start, seg[0], seg[1])));
        }
        return new JSONObject().put("response_code", 200).put("train_num", t.getString("num"))
                .put("class_name1", cls).put("class_name2", cls2).put("quota", quota)
                .put("availability_status", rows);
    }

    static JSONObject fare(Map<String, String> p) throws JSONException {
        JSONObject t = train(p.get("tnum"));
        int[] seg = segment(t, p.get("fscode"), p.get("tscode"));
        String cls = p.get("class"), quota = p.getOrDefault("quota", "GN");
        share(quota);
        date(p.get("date"));
        List<String> cs = new ArrayList<>();
        if ("ALL".equals(cls)) cs.addAll(classes(t));
        else {
            checkClass(t, cls);
            cs.add(cls);
        }
        int km = stop(t, seg[1]).getInt("km") - stop(t, seg[0]).getInt("km");
        boolean superfast = data.getJSONArray("superfast_types").toString().contains("\"" + t.getString("type") + "\"");
        JSONObject tatkal = data.getJSONObject("tatkal_rate");
        JSONArray rows = new JSONArray();
        if (cs.size() > 1) rows.put(new JSONObject().put("fare_name", "Distance").put("value", km + " km"));
        for (String c : cs) {
            int base = (int) Math.round(km * t.getJSONObject("fare_per_km").getDouble(c));
            int res = data.getJSONObject("reservation_charge").getInt(c);
            int sf = superfast ? data.getJSONObject("superfast_charge").getInt(c) : 0;
            int tk = tatkal.has(quota) ? (int) Math.round(base * tatkal.getDouble(quota)) : 0;
            boolean gstClass = data.getJSONArray("gst_classes").toString().contains("\"" + c + "\"");
            int gst = gstClass ? (int) Math.round((base + res + sf + tk) * data.getDouble("gst_rate")) : 0;
            int total = base + res + sf + tk + gst;
            if (cs.size() > 1) {
                rows.put(new JSONObject().put("fare_name", "CLASS-" + c).put("value", "Rs. " + total));
                continue;
            }
            Object[][] items = {{"Class", c}, {"Distance", km + " km"}, {"Base Fare", base},
                    {"Reservation Charge", res}, {"Superfast Charge", sf}, {"Tatkal Charge", tk}, {"GST", gst},
                    {"Total Fare", total}};
            for (Object[] it : items) {
                if (it[1] instanceof Integer && (Integer) it[1] == 0) continue;
                rows.put(new JSONObject().put("fare_name", it[0])
                        .put("value", it[1] instanceof Integer ? "Rs. " + it[1] : it[1]));
            }
        }
        return new JSONObject().put("response_code", 200).put("error", JSONObject.NULL).put("fare_breakup", rows);
    }

    static JSONObject pnr(Map<String, String> p) throws JSONException {
        String n = p.getOrDefault("pnr", "");
        if (!n.matches("\\d{10}")) throw fail("Please enter a valid 10 digit PNR number");
        JSONArray pnrs = data.getJSONArray("pnrs");
        for (int k = 0; k < pnrs.length(); k++) {
            JSONObject r = pnrs.getJSONObject(k);
            if (!r.getString("pnr").equals(n)) continue;
            JSONObject t = train(r.getString("train"));
            int off = r.getInt("doj_offset");
            JSONArray ps = new JSONArray(), in = r.getJSONArray("passengers");
            for (int m = 0; m < in.length(); m++)
                ps.put(new JSONObject().put("sr", String.valueOf(m + 1))
                        .put("booking_status", in.getJSONObject(m).getString("booking_status"))
                        .put("current_status", in.getJSONObject(m).getString("current_status")));
            JSONObject from = new JSONObject().put("code", r.getString("from")).put("name", label(r.getString("from")));
            return new JSONObject().put("response_code", 200).put("error", JSONObject.NULL).put("pnr", n)
                    .put("doj", DMY.format(today().plusDays(off))).put("train_num", t.getString("num"))
                    .put("train_name", t.getString("name")).put("class", r.getString("class"))
                    .put("chart_prepared", off <= 0 ? "Y" : "N").put("from_station", from)
                    .put("to_station", new JSONObject().put("code", r.getString("to")).put("name", label(r.getString("to"))))
                    .put("boarding_point", from).put("passengers", ps);
        }
        throw fail("PNR number " + n + " is invalid or has been flushed");
    }

    static JSONObject currentBooking(Map<String, String> p) throws JSONException {
        String code = p.get("stn_code");
        try {
            station(code);
        } catch (Fail f) {
            return error(503, f.getMessage()).put("trains", new JSONArray());
        }
        List<JSONObject> rows = new ArrayList<>();
        Map<JSONObject, Integer> at = new HashMap<>();
        for (JSONObject t : trains()) {
            int i = index(t, code), j = stops(t).length() - 1;
            if (i < 0 || i == j) continue;
            LocalDate start = startFor(t, i, today());
            if (!runsOn(t, start)) continue;
            StringBuilder av = new StringBuilder();
            for (String c : classes(t))
                av.append(av.length() == 0 ? "" : ", ").append(c).append(": ").append(status(t, c, "GN", start, i, j));
            JSONObject r = new JSONObject().put("train_name", t.getString("name")).put("train_num", t.getString("num"))
                    .put("destination", label(last(t))).put("availability", av.toString())
                    .put("dep_time", stop(t, i).getString("dep"));
            rows.add(r);
            at.put(r, minutes(stop(t, i).getString("dep")));
        }
        rows.sort(Comparator.comparing(at::get));
        return new JSONObject().put("response_code", 200).put("trains", new JSONArray(rows));
    }

    /** The cancelled, diverted or rescheduled entries, each on the train's first run from today + offset. */
    static JSONObject listing(String kind) throws JSONException {
        JSONArray in = data.getJSONArray(kind), out = new JSONArray();
        for (int k = 0; k < in.length(); k++) {
            JSONObject e = in.getJSONObject(k);
            JSONObject t = train(e.getString("train"));
            LocalDate start = today().plusDays(e.optInt("offset"));
            for (int n = 0; n < 7 && !runsOn(t, start); n++) start = start.plusDays(1);
            boolean part = kind.equals("cancelled");
            String fs = part ? e.optString("from", stop(t, 0).getString("stn")) : stop(t, 0).getString("stn");
            String ts = part ? e.optString("to", last(t)) : last(t);
            JSONObject r = new JSONObject().put("train_num", t.getString("num")).put("train_name", t.getString("name"))
                    .put("fs_code", fs).put("ts_code", ts).put("fs_name", station(fs)).put("ts_name", station(ts));
            if (kind.equals("cancelled")) r.put("time", DMY.format(start));
            else r.put("start_date", DMY.format(start));
            if (kind.equals("diverted"))
                r.put("diverted", label(e.getString("from")) + " to " + label(e.getString("to")));
            if (kind.equals("rescheduled")) {
                int min = e.getInt("minutes");
                LocalDateTime dep = start.atStartOfDay().plusMinutes(depAt(stop(t, 0)) + min);
                r.put("rs_date", DateTimeFormatter.ofPattern("dd-MM-uuuu HH:mm", Locale.ENGLISH).format(dep))
                        .put("delay", duration(min));
            }
            out.put(r);
        }
        return new JSONObject().put("response_code", 200).put("trains", out);
    }
}
