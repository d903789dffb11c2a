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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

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
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
                s.tables.put(e.getKey(), list);
            }
        }
        return s;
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
