package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory store: one list of JSON objects per collection, seeded from seed.json.
 * Every access goes through the server's lock, so the lists need no locking of their own.
 */
final class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Uploaded files by path (normalized, without leading slash), served back by the server. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong(1000);

    /** Reads the seed from the class path ("/server/seed.json"), else from stubs/server/seed.json. */
    static Store load() throws Exception {
        Store s = new Store();
        InputStream in = Store.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            File f = new File("stubs/server/seed.json");
            if (!f.exists()) f = new File("seed.json");
            in = Files.newInputStream(f.toPath());
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseString(shiftDates(readAll(r))).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
                s.tables.put(e.getKey(), list);
            }
        }
        return s;
    }

    /** The day the seed's dates were written for; they move with today, so the data stays as far ahead. */
    private static final LocalDate SEED_DAY = LocalDate.of(2026, 12, 17);
    private static final Pattern DAY = Pattern.compile("\\b(\\d{4})-(\\d{2})-(\\d{2})\\b");

    static String shiftDates(String seed) {
        long days = ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now());
        Matcher m = DAY.matcher(seed);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            LocalDate d = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            m.appendReplacement(out, d.plusDays(days).toString());
        }
        return m.appendTail(out).toString();
    }

    private static String readAll(Reader r) throws java.io.IOException {
        StringBuilder b = new StringBuilder();
        char[] buf = new char[8192];
        for (int n; (n = r.read(buf)) > 0; ) b.append(buf, 0, n);
        return b.toString();
    }

    List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) if (p.test(o)) out.add(o);
        return out;
    }

    /** First object whose key has the given value (compared as text), or null. */
    JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : all(table)) if (value.equals(str(o, key))) return o;
        return null;
    }

    /** Adds an object; gives it a fresh id under idKey when it has none. */
    JsonObject add(String table, String idKey, JsonObject o) {
        if (idKey != null && !o.has(idKey)) o.addProperty(idKey, nextId());
        all(table).add(o);
        return o;
    }

    boolean remove(String table, JsonObject o) {
        return all(table).remove(o);
    }

    String nextId() {
        return String.valueOf(seq.incrementAndGet());
    }

    /** A member as text ("" when missing or null); arrays and objects as their JSON. */
    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** One page of a list: page counts from 1. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static int pages(int total, int size) {
        return Math.max(1, (total + size - 1) / size);
    }
}
