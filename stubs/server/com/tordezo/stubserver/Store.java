/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * Store: the in-memory state, seeded from data.json (class path resource next to this class).
 * Relative seed dates ("daysAgo", "dayOffset") are resolved against the day the server starts
 * ("minutesFromNow" of a kid care or PT booking against the time it starts),
 * and a week of scheduled classes is generated from the club timetables. All handlers run under
 * the store's lock, so the state needs no further synchronisation.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    /** A signed-in app session: the key the app sends back as "Authorization: Bearer <key>". */
    static final class Session {
        final String key;
        final boolean guest;
        /** Member number, or the guest id as text. */
        final String accountId;
        final LocalDateTime expires;

        Session(String key, boolean guest, String accountId, LocalDateTime expires) {
            this.key = key;
            this.guest = guest;
            this.accountId = accountId;
            this.expires = expires;
        }
    }

    final JsonObject seed;
    final LocalDate startDay;
    final Map<String, JsonObject> clubs = new LinkedHashMap<>();
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final Map<Integer, JsonObject> guests = new LinkedHashMap<>();
    final Map<Integer, JsonObject> classTypes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> stationTemplates = new LinkedHashMap<>();
    final Map<Integer, JsonObject> classes = new LinkedHashMap<>();
    final Map<String, JsonObject> trainers = new LinkedHashMap<>();
    final Map<String, JsonObject> roster = new LinkedHashMap<>();
    final List<JsonObject> ptAppointments = new ArrayList<>();
    final List<JsonObject> kidAppointments = new ArrayList<>();
    final List<JsonObject> prospects = new ArrayList<>();
    final JsonArray geofenceEvents = new JsonArray();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, List<String>> outbox = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject seed) {
        this.seed = seed;
        this.startDay = LocalDate.now();
        load();
    }

    static Store fromClassPath() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("data.json is not on the class path next to " + Store.class.getName()
                        + " (add stubs/server as a resource directory)");
            }
            JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return new Store(e.getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
    }

    // ---------------------------------------------------------------- ids, time, keys

    int nextId(String kind, int start) {
        int v = counters.getOrDefault(kind, start);
        counters.put(kind, v + 1);
        return v;
    }

    LocalDate today() {
        return LocalDate.now();
    }

    LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    String randomKey(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** A readable temporary password such as "Tmp-4821-qk". */
    String temporaryPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz";
        return "Tmp-" + (1000 + random.nextInt(9000)) + "-" + letters.charAt(random.nextInt(letters.length()))
                + letters.charAt(random.nextInt(letters.length()));
    }

    void mail(String to, String text) {
        outbox.computeIfAbsent(to.toLowerCase(Locale.US), k -> new ArrayList<>()).add(text);
    }

    // ---------------------------------------------------------------- sessions

    Session openSession(boolean guest, String accountId) {
        int hours = J.i(seed, "sessionHours", 20);
        Session s = new Session(randomKey(24), guest, accountId, now().plusHours(hours));
        sessions.put(s.key, s);
        return s;
    }

    /** The live session for an Authorization header value ("Bearer <key>" or the bare key), or null. */
    Session session(String authorization) {
        if (authorization == null) {
            return null;
        }
        String key = authorization.trim();
        if (key.regionMatches(true, 0, "Bearer ", 0, 7)) {
            key = key.substring(7).trim();
        }
        if (key.isEmpty()) {
            return null;
        }
        Session s = sessions.get(key);
        if (s != null && s.expires.isBefore(now())) {
            sessions.remove(key);
            return null;
        }
        return s;
    }

    void closeSessionsOf(String accountId) {
        sessions.values().removeIf(s -> s.accountId.equals(accountId));
    }

    // ---------------------------------------------------------------- lookups

    JsonObject club(String clubId) {
        return clubId == null ? null : clubs.get(clubId.trim());
    }

    String clubName(String clubId) {
        JsonObject c = club(clubId);
        return c == null ? "" : J.s(c, "name", "");
    }

    JsonObject member(String membNum) {
        return membNum == null ? null : members.get(membNum.trim());
    }

    JsonObject guest(String guestId) {
        try {
            return guests.get(Integer.parseInt(guestId.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A member or guest with a sign-in e-mail equal to email (case-insensitive), or null. */
    JsonObject accountByEmail(String email) {
        if (email == null || email.isBlank()) {
            return null;
        }
        for (JsonObject m : members.values()) {
            if (email.trim().equalsIgnoreCase(J.s(m, "email", ""))) {
                return m;
            }
        }
        for (JsonObject g : guests.values()) {
            if (email.trim().equalsIgnoreCase(J.s(g, "email", ""))) {
                return g;
            }
        }
        return null;
    }

    boolean isGuest(JsonObject account) {
        return J.has(account, "guestId") && !J.has(account, "membNum");
    }

    /** The primary member of an add-on member, or the member itself. */
    JsonObject primaryOf(JsonObject m) {
        JsonObject p = member(J.s(m, "addOnOf"));
        return p == null ? m : p;
    }

    /** Add-on members billed with this primary member. */
    List<JsonObject> addOnsOf(JsonObject primary) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.a(primary, "links")) {
            JsonObject m = member(e.getAsString());
            if (m != null) {
                out.add(m);
            }
        }
        return out;
    }

    /** May the session's account read and change member m's data? (itself, or its primary/add-on) */
    boolean mayAccess(Session s, JsonObject m) {
        if (s.guest) {
            return false;
        }
        String own = s.accountId;
        String id = J.s(m, "membNum");
        if (own.equals(id) || own.equals(J.s(m, "addOnOf"))) {
            return true;
        }
        JsonObject self = member(own);
        return self != null && id.equals(J.s(self, "addOnOf"));
    }

    JsonObject classType(int id) {
        return classTypes.get(id);
    }

    List<JsonObject> clubClasses(String clubId, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : classes.values()) {
            LocalDate d = LocalDateTime.parse(J.s(c, "start"), J.ISO).toLocalDate();
            if ((clubId == null || clubId.equals(J.s(c, "clubId"))) && !d.isBefore(from) && !d.isAfter(to)) {
                out.add(c);
            }
        }
        out.sort((a, b) -> J.s(a, "start").compareTo(J.s(b, "start")));
        return out;
    }

    /** First name and last name of a member, add-on member or roster member. */
    String[] personName(String membNum) {
        JsonObject m = member(membNum);
        if (m == null) {
            m = roster.get(membNum);
        }
        if (m == null) {
            return new String[]{"", ""};
        }
        return new String[]{J.s(m, "firstName", ""), J.s(m, "lastName", "")};
    }

    String personClub(String membNum) {
        JsonObject m = member(membNum);
        if (m == null) {
            m = roster.get(membNum);
        }
        return m == null ? "" : J.s(m, "clubId", "");
    }

    // ---------------------------------------------------------------- loading

    private void load() {
        for (JsonObject c : J.objects(seed.getAsJsonArray("clubs"))) {
            clubs.put(J.s(c, "clubId"), c.deepCopy());
        }
        for (JsonObject t : J.objects(seed.getAsJsonArray("classTypes"))) {
            classTypes.put(J.i(t, "id", 0), t);
        }
        for (JsonObject t : J.objects(seed.getAsJsonArray("stationTemplates"))) {
            stationTemplates.put(J.i(t, "id", 0), t);
        }
        for (JsonObject t : J.objects(seed.getAsJsonArray("trainers"))) {
            trainers.put(J.s(t, "employeeId"), t);
        }
        for (JsonObject r : J.objects(seed.getAsJsonArray("roster"))) {
            roster.put(J.s(r, "membNum"), r);
        }
        for (JsonObject p : J.objects(seed.getAsJsonArray("prospects"))) {
            prospects.add(p.deepCopy());
        }
        for (JsonObject src : J.objects(seed.getAsJsonArray("members"))) {
            loadMember(src.deepCopy());
        }
        for (JsonObject src : J.objects(seed.getAsJsonArray("guests"))) {
            loadGuest(src.deepCopy());
        }
        generateClasses();
        for (JsonObject m : new ArrayList<>(members.values())) {
            seedBookings(m);
        }
        fillRoster();
    }

    private void loadMember(JsonObject m) {
        String membNum = J.s(m, "membNum");
        LocalDate today = startDay;
        if (J.s(m, "joinedDate", "").isEmpty()) {
            m.addProperty("joinedDate", J.mdy(today.minusDays(J.i(m, "joinedDaysAgo", 0))));
        }
        m.addProperty("accountType", "Member");
        m.addProperty("failedLogins", 0);
        m.addProperty("canChangePhoto", true);
        for (JsonObject c : J.objects(J.a(m, "contracts"))) {
            if (!J.has(c, "startDate")) {
                c.addProperty("startDate", J.mdy(today.minusDays(J.i(c, "startDaysAgo", 0))));
            }
            if (J.i(c, "dueDay", 0) == 0) {
                c.addProperty("dueDay", J.parseDate(J.s(c, "startDate")).getDayOfMonth());
            }
            c.addProperty("status", "ACTIVE");
        }
        JsonArray checkIns = new JsonArray();
        for (JsonObject ci : J.objects(J.a(m, "checkIns"))) {
            LocalDateTime t = today.minusDays(J.i(ci, "daysAgo", 0)).atTime(LocalTime.parse(J.s(ci, "time", "12:00")));
            checkIns.add(J.o("time", J.iso(t), "clubId", J.s(ci, "clubId", J.s(m, "clubAt")), "kind", "CHECKIN"));
        }
        m.add("checkIns", checkIns);
        if (J.has(m, "frozenDaysLeft")) {
            m.addProperty("freezeStart", J.mdy(today.minusDays(3)));
            m.addProperty("freezeEnd", J.mdy(today.plusDays(J.i(m, "frozenDaysLeft", 30))));
        }
        if (J.has(m, "unlinkInDays")) {
            m.addProperty("unlinkDate", J.mdy(today.plusDays(J.i(m, "unlinkInDays", 14))));
        }
        for (JsonObject p : J.objects(J.a(m, "pastDue"))) {
            LocalDate month = today.minusMonths(J.i(p, "monthsAgo", 1));
            int day = 1;
            for (JsonObject c : J.objects(J.a(m, "contracts"))) {
                if (J.i(c, "contractId", 0) == J.i(p, "contractId", -1)) {
                    day = J.i(c, "dueDay", 1);
                }
            }
            p.addProperty("dueDate", J.mdy(month.withDayOfMonth(Math.min(day, month.lengthOfMonth()))));
        }
        for (JsonObject e : J.objects(J.a(m, "emergencyContacts"))) {
            e.addProperty("rowId", nextId("emergencyContact", 3001));
        }
        if (J.b(m, "hasPhoto", false)) {
            m.addProperty("photo", java.util.Base64.getEncoder().encodeToString(Png.tile(membNum, 160)));
        }
        for (JsonObject k : J.objects(J.a(m, "kids"))) {
            if (J.s(k, "birthDate", "").isEmpty()) {
                k.addProperty("birthDate", J.mdy(today.minusMonths(J.i(k, "ageMonths", 24))));
            }
        }
        for (JsonObject d : J.objects(J.a(m, "documents"))) {
            d.addProperty("entered", J.iso(today.minusDays(J.i(d, "daysAgo", 0)).atTime(10, 0)));
            d.addProperty("rowId", nextId("document", 4001));
            d.addProperty("documentNumber", "D" + J.i(d, "rowId", 0));
        }
        for (JsonObject g : J.objects(J.a(m, "guestPasses"))) {
            g.addProperty("start", J.iso(today.minusDays(J.i(g, "daysAgo", 0)).atTime(9, 0)));
            g.addProperty("endDate", J.iso(today.minusDays(J.i(g, "daysAgo", 0)).plusDays(J.i(g, "validDays", 7))));
        }
        JsonObject notes = new JsonObject();
        for (JsonObject t : J.objects(seed.getAsJsonArray("notificationEventTypes"))) {
            notes.addProperty(J.s(t, "EventType"), true);
        }
        m.add("notifications", notes);
        if (J.b(m, "newMember", false)) {
            m.addProperty("taskBadgeRowId", 1);
            m.addProperty("taskStartDate", J.s(m, "joinedDate"));
            m.addProperty("taskDays", 30);
            m.addProperty("barcodeActivationRequired", true);
        }
        // Add-on members become members of their own, billed with (and reachable from) the primary.
        JsonArray links = new JsonArray();
        for (JsonObject a : J.objects(J.a(m, "addOns"))) {
            JsonObject add = a.deepCopy();
            add.addProperty("addOnOf", membNum);
            add.addProperty("clubAt", J.s(a, "clubId"));
            add.addProperty("preferredClubId", J.s(a, "clubId"));
            add.addProperty("barcode", J.s(a, "clubId") + J.s(a, "membNum"));
            add.addProperty("status", "Active");
            add.addProperty("statusDescription", "Good");
            add.addProperty("joinedDate", J.s(m, "joinedDate"));
            add.addProperty("accountType", "Member");
            add.add("phones", J.o("home", "", "cell", J.s(a, "phone", ""), "work", ""));
            add.add("services", J.arr(List.of(J.o("Description", "Gym Access", "ClubService", "GYM", "Available", "Unlimited", "Track", false, "Shared", false))));
            int contractId = J.has(a, "contractId") ? J.i(a, "contractId", 0) : nextId("contract", 59001);
            add.add("contracts", J.arr(List.of(J.o("contractId", contractId, "planId", 311,
                    "contractType", "GM", "description", "ADD-ON " + J.s(a, "membershipType", "FITNESS"), "monthly", J.d(a, "monthly", 19.99),
                    "startDate", J.s(m, "joinedDate"), "dueDay", firstContractDueDay(m), "paymentMethod", defaultPan(m), "status", "ACTIVE"))));
            if (!J.has(a, "password")) { // an add-on with a password of its own keeps its e-mail to sign in with
                add.remove("email");
            }
            add.add("checkIns", new JsonArray());
            add.add("notifications", notes.deepCopy());
            members.put(J.s(a, "membNum"), add);
            links.add(J.s(a, "membNum"));
        }
        m.remove("addOns");
        m.add("links", links);
        members.put(membNum, m);
    }

    private int firstContractDueDay(JsonObject m) {
        for (JsonObject c : J.objects(J.a(m, "contracts"))) {
            return J.i(c, "dueDay", 1);
        }
        return 1;
    }

    String defaultPan(JsonObject m) {
        for (JsonObject b : J.objects(J.a(m, "billing"))) {
            if (J.b(b, "default", false)) {
                return J.s(b, "pan");
            }
        }
        return null;
    }

    private void loadGuest(JsonObject g) {
        LocalDate joined = startDay.minusDays(J.i(g, "joinedDaysAgo", 0));
        g.addProperty("joinedDate", J.mdy(joined));
        g.addProperty("expiration", J.iso(joined.plusDays(J.i(g, "passDays", 7)).atTime(23, 59, 59)));
        g.addProperty("accountType", "Prospect");
        g.addProperty("failedLogins", 0);
        JsonArray checkIns = new JsonArray();
        for (JsonObject ci : J.objects(J.a(g, "checkIns"))) {
            LocalDateTime t = startDay.minusDays(J.i(ci, "daysAgo", 0)).atTime(LocalTime.parse(J.s(ci, "time", "12:00")));
            checkIns.add(J.o("time", J.iso(t), "clubId", J.s(g, "clubAt"), "kind", "CHECKIN"));
        }
        g.add("checkIns", checkIns);
        guests.put(J.i(g, "guestId", 0), g);
    }

    private static char dayLetter(DayOfWeek d) {
        return "MTWRFSU".charAt(d.getValue() - 1);
    }

    /** Scheduled classes from yesterday to a week ahead, from each club's timetable. */
    private void generateClasses() {
        for (int offset = -1; offset <= 7; offset++) {
            LocalDate day = startDay.plusDays(offset);
            for (JsonObject t : J.objects(seed.getAsJsonArray("timetable"))) {
                if (J.s(t, "days", "").indexOf(dayLetter(day.getDayOfWeek())) < 0) {
                    continue;
                }
                JsonObject type = classType(J.i(t, "classType", 0));
                int id = nextId("class", 70001);
                int template = J.i(type, "stationTemplate", 0);
                JsonObject c = J.o(
                        "id", id,
                        "clubId", J.s(t, "clubId"),
                        "typeId", J.i(type, "id", 0),
                        "name", J.s(type, "name"),
                        "instructor", J.s(t, "instructor"),
                        "room", J.s(t, "room"),
                        "duration", J.i(t, "duration", 60),
                        "capacity", template > 0 ? J.i(stationTemplates.get(template), "count", 0) : J.i(t, "capacity", 20),
                        "waitlistSize", J.i(t, "waitlist", 0),
                        "start", J.iso(day.atTime(LocalTime.parse(J.s(t, "time")))),
                        "stationTemplate", template,
                        "groupId", template > 0 ? 100 + template : 0,
                        "canceled", false);
                c.add("attendees", new JsonArray());
                c.add("waitlist", new JsonArray());
                c.add("stations", new JsonObject());
                classes.put(id, c);
            }
        }
    }

    JsonObject findClass(String clubId, LocalDate day, String time) {
        String start = J.iso(day.atTime(LocalTime.parse(time)));
        for (JsonObject c : classes.values()) {
            if (J.s(c, "clubId").equals(clubId) && J.s(c, "start").equals(start)) {
                return c;
            }
        }
        return null;
    }

    private void seedBookings(JsonObject m) {
        String membNum = J.s(m, "membNum");
        for (JsonObject b : J.objects(J.a(m, "classBookings"))) {
            JsonObject c = findClass(J.s(b, "clubId"), startDay.plusDays(J.i(b, "dayOffset", 0)), J.s(b, "time"));
            if (c != null) {
                J.a(c, "attendees").add(membNum);
                if (J.has(b, "station") && J.i(c, "stationTemplate", 0) > 0) {
                    int row = J.i(c, "stationTemplate", 0) * 100 + J.i(b, "station", 1);
                    J.obj(c, "stations").addProperty(String.valueOf(row), membNum);
                }
            }
        }
        m.remove("classBookings");
        for (JsonObject p : J.objects(J.a(m, "ptAppointments"))) {
            JsonObject t = trainers.get(J.s(p, "employeeId"));
            LocalDateTime start = seededStart(p);
            ptAppointments.add(J.o("appointmentId", nextId("appointment", 81001), "membNum", membNum,
                    "clubAt", J.s(t, "clubAt"), "employeeId", J.s(t, "employeeId"), "start", J.iso(start),
                    "duration", J.i(p, "duration", 60), "type", J.s(p, "type", "PTC"), "created", J.iso(now().minusDays(2))));
        }
        m.remove("ptAppointments");
        for (JsonObject k : J.objects(J.a(m, "kidAppointments"))) {
            LocalDateTime start = seededStart(k);
            kidAppointments.add(J.o("kidAppointmentId", nextId("kidAppointment", 91001), "membNum", membNum,
                    "kidId", J.i(k, "kidId", 0), "clubAt", J.s(k, "clubId"), "start", J.iso(start),
                    "duration", J.i(k, "duration", 60), "created", J.iso(now().minusDays(1))));
        }
        m.remove("kidAppointments");
    }

    /** A seeded booking's start: "minutesFromNow", else "dayOffset" (default tomorrow) at "time". */
    private LocalDateTime seededStart(JsonObject booking) {
        return J.has(booking, "minutesFromNow") ? now().plusMinutes(J.i(booking, "minutesFromNow", 0)).withSecond(0)
                : startDay.plusDays(J.i(booking, "dayOffset", 1)).atTime(LocalTime.parse(J.s(booking, "time")));
    }

    /** Other club members take some seats, so class counts are not all zero and small classes are full. */
    private void fillRoster() {
        List<String> ids = new ArrayList<>(roster.keySet());
        for (JsonObject c : classes.values()) {
            int capacity = J.i(c, "capacity", 0);
            int wanted = capacity <= 2 ? capacity : J.i(c, "id", 0) % 5;
            JsonArray att = J.a(c, "attendees");
            for (String id : ids) {
                if (att.size() >= wanted || att.size() >= capacity) {
                    break;
                }
                if (!att.contains(new com.google.gson.JsonPrimitive(id))) {
                    att.add(id);
                    if (J.i(c, "stationTemplate", 0) > 0) {
                        JsonObject st = J.obj(c, "stations");
                        int template = J.i(c, "stationTemplate", 0);
                        for (int n = capacity; n >= 1; n--) {
                            String row = String.valueOf(template * 100 + n);
                            if (!st.has(row)) {
                                st.addProperty(row, id);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
