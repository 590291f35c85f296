/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * J: JSON helpers over Gson's tree model (building objects, reading fields with defaults) and the
 * date formats the app expects on the wire.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

final class J {
    private J() {
    }

    /** Date-only fields the app parses with "MM/dd/yyyy" (account status, dues, demographics, kids). */
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    /** Date-time fields the app parses as ISO local date-time without zone or fraction. */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /** The class-attendee list's times, e.g. "03/05/24 2:30:00 PM". */
    static final DateTimeFormatter ATTENDEE = DateTimeFormatter.ofPattern("MM/dd/yy h:mm:ss a", Locale.US);
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.US);
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mma", Locale.US);

    static String mdy(LocalDate d) {
        return d == null ? null : d.format(MDY);
    }

    static String iso(LocalDateTime t) {
        return t == null ? null : t.withNano(0).format(ISO);
    }

    static String iso(LocalDate d) {
        return d == null ? null : d.atStartOfDay().format(ISO);
    }

    /** Parses the date forms the app sends: MM/dd/yyyy, MM/dd/yy, MM-dd-yyyy, yyyy-MM-dd, ISO (date part). */
    static LocalDate parseDate(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        String t = s.trim();
        if (t.length() > 10 && (t.charAt(10) == 'T' || t.charAt(10) == ' ') && t.charAt(4) == '-') {
            t = t.substring(0, 10);
        } else if (t.indexOf(' ') > 0) {
            t = t.substring(0, t.indexOf(' '));
        }
        String[] patterns = {"MM/dd/yyyy", "M/d/yyyy", "MM/dd/yy", "M/d/yy", "MM-dd-yyyy", "MM-dd-yy", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                LocalDate d = LocalDate.parse(t, DateTimeFormatter.ofPattern(p, Locale.US));
                // Two-digit years ("07/04/90") pivot so a year more than 20 ahead means the 1900s.
                if (!p.contains("yyyy") && d.getYear() > LocalDate.now().getYear() + 20) {
                    d = d.minusYears(100);
                }
                return d;
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** Parses a date with an optional time: "MM/dd/yyyy HH:mm:ss", ISO, or a date alone (start of day). */
    static LocalDateTime parseDateTime(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        String t = s.trim();
        try {
            return LocalDateTime.parse(t.length() > 19 ? t.substring(0, 19) : t, ISO);
        } catch (DateTimeParseException ignored) {
            // other forms below
        }
        int sp = t.indexOf(' ');
        LocalDate d = parseDate(sp > 0 ? t.substring(0, sp) : t);
        if (d == null) {
            return null;
        }
        if (sp > 0) {
            String time = t.substring(sp + 1).trim();
            for (String p : new String[]{"HH:mm:ss", "HH:mm", "h:mm a", "h:mma"}) {
                try {
                    return d.atTime(java.time.LocalTime.parse(time.toUpperCase(Locale.US), DateTimeFormatter.ofPattern(p, Locale.US)));
                } catch (DateTimeParseException ignored) {
                    // next pattern
                }
            }
        }
        return d.atStartOfDay();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), el(e.getValue()));
            }
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String s(JsonObject o, String k) {
        return s(o, k, null);
    }

    static String s(JsonObject o, String k, String def) {
        if (!has(o, k)) {
            return def;
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k, int def) {
        if (!has(o, k)) {
            return def;
        }
        try {
            return o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    static double d(JsonObject o, String k, double def) {
        if (!has(o, k)) {
            return def;
        }
        try {
            return o.get(k).getAsDouble();
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean b(JsonObject o, String k, boolean def) {
        if (!has(o, k)) {
            return def;
        }
        JsonElement e = o.get(k);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return Boolean.parseBoolean(e.getAsString());
        }
        try {
            return e.getAsBoolean();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    /** The array under k, created (and stored) when missing. */
    static JsonArray a(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static JsonObject obj(JsonObject o, String k) {
        if (!has(o, k) || !o.get(k).isJsonObject()) {
            o.add(k, new JsonObject());
        }
        return o.getAsJsonObject(k);
    }

    static Iterable<JsonObject> objects(JsonArray a) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** "ALEX" -> "Alex"; used where the wire carries a display name. */
    static String title(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        StringBuilder b = new StringBuilder();
        for (String w : s.toLowerCase(Locale.US).split(" ")) {
            if (b.length() > 0) {
                b.append(' ');
            }
            b.append(w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1));
        }
        return b.toString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
