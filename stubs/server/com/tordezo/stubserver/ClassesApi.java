/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * ClassesApi: PACClassService (class types, schedule, attendees, stations, studio layout image),
 * the member's class bookings (book, waitlist, station, cancel), kid care availability and kid
 * appointments, personal training appointments and trainer data.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ClassesApi {
    private final Store store;

    ClassesApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.add("GET", "/API/Classes/ClassTypes", Http.Auth.SESSION, this::classTypes);
        r.add("GET", "/API/Classes/MasterClassTypes", Http.Auth.SESSION, this::masterClassTypes);
        r.add("POST", "/API/Classes/Schedule", Http.Auth.SESSION, this::schedule);
        r.add("POST", "/API/Classes/Attendees", Http.Auth.SESSION, this::attendees);
        r.add("GET", "/API/Classes/Stations/Template/Layout/{stationTemplateRowId}/{scheduledClassId}", Http.Auth.SESSION, this::layoutImage);
        r.add("GET", "/API/Classes/Stations/{groupId}/{scheduledClassId}", Http.Auth.SESSION, this::stations);

        r.add("GET", "/API/Members/{ClubId}/{MemberNumber}/Classes", Http.Auth.MEMBER, this::memberClasses);
        r.add("POST", "/API/Members/{ClubId}/{MemberNumber}/Classes/Add/{ScheduledClassId}/{StationRowId}", Http.Auth.MEMBER, this::bookStation);
        r.add("POST", "/API/Members/{ClubId}/{MemberNumber}/Classes/Add/{ScheduledClassId}", Http.Auth.MEMBER, this::book);
        r.add("PUT", "/API/Members/{ClubId}/{MemberNumber}/Classes/{ScheduledClassId}/Station/{StationRowId}", Http.Auth.MEMBER, this::moveStation);
        r.add("DELETE", "/API/Members/{ClubId}/{MemberNumber}/Classes/WaitList/Delete/{ScheduledClassId}", Http.Auth.MEMBER, this::leaveWaitlist);
        r.add("DELETE", "/API/Members/{ClubId}/{MemberNumber}/Classes/Delete/{ScheduledClassId}", Http.Auth.MEMBER, this::cancel);

        r.add("POST", "/API/Locations/KidScheduleAvailability", Http.Auth.SESSION, this::kidAvailability);
        r.add("GET", "/API/Members/{ClubId}/{MemberNumber}/Kids/Appointments", Http.Auth.MEMBER, this::kidAppointments);
        r.add("POST", "/API/Members/{ClubId}/{MemberNumber}/Kids/Appointments", Http.Auth.MEMBER, this::bookKids);
        r.add("DELETE", "/API/Members/{ClubId}/{MemberNumber}/Kids/Appointments", Http.Auth.MEMBER, this::cancelKids);

        r.add("GET", "/API/Members/{ClubId}/{MemberNumber}/Appointments", Http.Auth.MEMBER, this::ptAppointments);
        r.add("DELETE", "/API/Members/{ClubId}/{MembNum}/Appointments/Delete/{AppointmentId}", Http.Auth.MEMBER, this::cancelPt);
        r.add("POST", "/API/Members/{ClubId}/{MembNum}/Appointments/Add", Http.Auth.MEMBER, this::bookPt);
        r.add("POST", "/API/Appointments/Available", Http.Auth.SESSION, this::openAppointments);
        r.add("GET", "/API/Employees/{EmployeeId}/Bio/{Approved}", Http.Auth.CORP, this::trainerBio);
        r.add("GET", "/API/Employees/{EmployeeId}/Photo", Http.Auth.CORP, this::trainerPhoto);
    }

    // ---------------------------------------------------------------- class data

    private Http.Resp classTypes(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject t : store.classTypes.values()) {
            out.add(J.o("ClassTypeID", J.i(t, "id", 0), "Name", J.s(t, "name"), "MasterClassTypeID", J.i(t, "masterId", 0)));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp masterClassTypes(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject t : J.objects(store.seed.getAsJsonArray("masterClassTypes"))) {
            out.add(J.o("Name", J.s(t, "name"), "MasterClassTypeID", J.i(t, "id", 0)));
        }
        return Http.Resp.ok(out);
    }

    private String clubOf(Http.Req q) {
        String club = q.header("ClubAt");
        if (club == null || store.club(club) == null) {
            throw Http.bad("ERR_CLUB_NOT_FOUND: The ClubAt header must name a club.");
        }
        return club;
    }

    /** Classes of the ClubAt club between the body's StartDate and EndDate, of ClassTypeId (-1 = all). */
    private List<JsonObject> requested(Http.Req q) {
        JsonObject body = q.obj();
        LocalDate from = J.parseDate(J.s(body, "StartDate"));
        LocalDate to = J.parseDate(J.s(body, "EndDate"));
        if (from == null) {
            from = store.today();
        }
        if (to == null || to.isBefore(from)) {
            to = from;
        }
        int type = J.i(body, "ClassTypeId", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.clubClasses(clubOf(q), from, to)) {
            if (type <= 0 || J.i(c, "typeId", 0) == type) {
                out.add(c);
            }
        }
        return out;
    }

    private Http.Resp schedule(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject c : requested(q)) {
            out.add(scheduleItem(c, q.baseUrl));
        }
        return Http.Resp.ok(out);
    }

    static LocalDateTime start(JsonObject c) {
        return LocalDateTime.parse(J.s(c, "start"), J.ISO);
    }

    static LocalDateTime end(JsonObject c) {
        return start(c).plusMinutes(J.i(c, "duration", 60));
    }

    private boolean closed(JsonObject c) {
        return J.b(c, "canceled", false) || !start(c).isAfter(store.now());
    }

    private boolean ended(JsonObject c) {
        return !end(c).isAfter(store.now());
    }

    private int free(JsonObject c) {
        return Math.max(0, J.i(c, "capacity", 0) - J.a(c, "attendees").size());
    }

    private JsonArray images(JsonObject c, String baseUrl) {
        JsonArray a = new JsonArray();
        a.add(J.o("ClassID", J.i(c, "id", 0), "ImageUrl", baseUrl + "images/class-" + J.i(c, "typeId", 0) + ".png"));
        return a;
    }

    private JsonArray videos(JsonObject c, String baseUrl) {
        JsonArray a = new JsonArray();
        String video = J.s(store.classType(J.i(c, "typeId", 0)), "video", null);
        if (video != null) {
            a.add(J.o("ClassID", J.i(c, "id", 0), "VideoUrl", baseUrl + video));
        }
        return a;
    }

    /** PACScheduleResponse. */
    private JsonObject scheduleItem(JsonObject c, String baseUrl) {
        JsonObject type = store.classType(J.i(c, "typeId", 0));
        return J.o(
                "ClassID", J.i(c, "id", 0),
                "ClassName", J.s(c, "name"),
                "PrimaryInstructor", J.s(c, "instructor"),
                "SecondaryInstructor", "",
                "SubInstructor", "",
                "Room", J.s(c, "room"),
                "Start", J.s(c, "start"),
                "End", J.iso(end(c)),
                "AttendeeCount", J.a(c, "attendees").size(),
                "ClassTypeID", J.i(type, "id", 0),
                "ClassTypeName", J.s(type, "name"),
                "Duration", J.i(c, "duration", 60),
                "GenderRestriction", "",
                "IsCanceled", J.b(c, "canceled", false),
                "IsClosed", closed(c),
                "IsEnded", ended(c),
                "MaxClassSize", J.i(c, "capacity", 0),
                "WaitlistSize", J.i(c, "waitlistSize", 0),
                "WaitlistCount", J.a(c, "waitlist").size(),
                "AvailableSlots", free(c),
                "SkillLevel", J.s(type, "skillLevel", ""),
                "RequiredServices", J.s(type, "requiredServices", ""),
                "MasterClassTypeID", J.i(type, "masterId", 0),
                "ClassDescription", J.s(type, "description", ""),
                "VideoUrls", videos(c, baseUrl),
                "ImageUrls", images(c, baseUrl),
                "Premium", J.b(type, "premium", false),
                "AllowMemberScheduling", true,
                "AvailableGuestSlots", 0,
                "AvailableMemberSlots", free(c),
                "StationTemplateRowId", J.i(c, "stationTemplate", 0),
                "GroupId", J.i(c, "groupId", 0));
    }

    /** PACScheduleAttendeeResponse (camelCase keys, 0/1 flags) with each class's attendee list. */
    private Http.Resp attendees(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject c : requested(q)) {
            JsonObject type = store.classType(J.i(c, "typeId", 0));
            JsonArray people = new JsonArray();
            for (JsonElement e : J.a(c, "attendees")) {
                String id = e.getAsString();
                String[] name = store.personName(id);
                int premium = premiumSignIns(id, null);
                int premiumMonth = premiumSignIns(id, store.today().withDayOfMonth(1));
                people.add(J.o("clubId", store.personClub(id), "membNum", id, "dateScheduled", J.s(c, "start"),
                        "lastName", name[1], "firstName", name[0], "isGuest", 0,
                        "totalPremiumClassSignIns", String.valueOf(premium), "totalMTDPremiumClassSignIns", String.valueOf(premiumMonth)));
            }
            out.add(J.o(
                    "classId", J.i(c, "id", 0), "className", J.s(c, "name"), "primaryInstructor", J.s(c, "instructor"),
                    "secondaryInstructor", "", "room", J.s(c, "room"), "start", start(c).format(J.ATTENDEE), "end", end(c).format(J.ATTENDEE),
                    "attendeeCount", people.size(), "classTypeId", J.i(type, "id", 0), "classTypeName", J.s(type, "name"),
                    "duration", J.i(c, "duration", 60), "genderRestriction", "",
                    "isCanceled", J.b(c, "canceled", false) ? 1 : 0, "isClosed", closed(c) ? 1 : 0, "isEnded", ended(c) ? 1 : 0,
                    "maxClassSize", J.i(c, "capacity", 0), "allowGuests", 0, "maxGuestCount", 0, "maxMemberCount", J.i(c, "capacity", 0),
                    "waitlistSize", J.i(c, "waitlistSize", 0), "waitlistCount", J.a(c, "waitlist").size(), "availableSlots", free(c),
                    "skillLevel", J.s(type, "skillLevel", ""), "masterClassTypeId", J.i(type, "masterId", 0),
                    "classDescription", J.s(type, "description", ""), "premium", J.b(type, "premium", false) ? 1 : 0,
                    "allowMemberScheduling", 1, "attendees", people));
        }
        return Http.Resp.ok(out);
    }

    /** Premium classes a member attended that have ended (since a day, or ever). */
    private int premiumSignIns(String membNum, LocalDate since) {
        int n = 0;
        for (JsonObject c : store.classes.values()) {
            if (J.b(store.classType(J.i(c, "typeId", 0)), "premium", false) && ended(c)
                    && J.a(c, "attendees").contains(new JsonPrimitive(membNum))
                    && (since == null || !start(c).toLocalDate().isBefore(since))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject classById(Http.Req q, String var) {
        JsonObject c = store.classes.get(q.intVar(var));
        if (c == null) {
            throw Http.notFound("ERR_CLASS_NOT_FOUND: No scheduled class " + q.var(var) + ".");
        }
        return c;
    }

    private String stationLabel(JsonObject c, int row) {
        JsonObject t = store.stationTemplates.get(J.i(c, "stationTemplate", 0));
        return J.s(t, "label", "Station") + " " + (row - J.i(c, "stationTemplate", 0) * 100);
    }

    private boolean stationExists(JsonObject c, int row) {
        int template = J.i(c, "stationTemplate", 0);
        JsonObject t = store.stationTemplates.get(template);
        int n = row - template * 100;
        return t != null && n >= 1 && n <= J.i(t, "count", 0);
    }

    /** BookStationClassesResponse for every station of the class. */
    private Http.Resp stations(Http.Req q) {
        JsonObject c = classById(q, "scheduledClassId");
        if (J.i(c, "groupId", 0) != q.intVar("groupId") || J.i(c, "stationTemplate", 0) == 0) {
            throw Http.notFound("ERR_NO_STATIONS: Class " + q.var("scheduledClassId") + " has no stations in group " + q.var("groupId") + ".");
        }
        JsonObject t = store.stationTemplates.get(J.i(c, "stationTemplate", 0));
        JsonObject booked = J.obj(c, "stations");
        JsonArray out = new JsonArray();
        for (int n = 1; n <= J.i(t, "count", 0); n++) {
            int row = J.i(c, "stationTemplate", 0) * 100 + n;
            out.add(J.o("stationRowId", row, "stationActivityStartDate", J.s(c, "start"), "stationLabel", stationLabel(c, row),
                    "stationActive", true, "stationDescription", J.s(t, "description"), "stationBooked", booked.has(String.valueOf(row)),
                    "stationActivityType", J.s(t, "activityType"), "stationActivityEndDate", J.iso(end(c))));
        }
        return Http.Resp.ok(out);
    }

    /** The studio layout page: a PNG of the studio (free stations light, taken ones dark, the caller's own station green). */
    private Http.Resp layoutImage(Http.Req q) {
        JsonObject c = classById(q, "scheduledClassId");
        int template = q.intVar("stationTemplateRowId");
        JsonObject t = store.stationTemplates.get(template);
        if (t == null || J.i(c, "stationTemplate", 0) != template) {
            throw Http.notFound("ERR_NO_LAYOUT: No station layout " + template + " for class " + q.var("scheduledClassId") + ".");
        }
        int count = J.i(t, "count", 0);
        int cols = Math.max(1, J.i(t, "columns", 4));
        int rows = (count + cols - 1) / cols;
        int cell = 60;
        Png png = new Png(cols * cell + 20, rows * cell + 60, 0xFFFFFF);
        png.fill(10, 10, cols * cell, 30, 0x333333);
        JsonObject booked = J.obj(c, "stations");
        for (int n = 1; n <= count; n++) {
            String who = J.s(booked, String.valueOf(template * 100 + n));
            int color = who == null ? 0xE8E8E8 : who.equals(q.session.accountId) ? 0x2E7D32 : 0x616161;
            int x = 10 + ((n - 1) % cols) * cell;
            int y = 50 + ((n - 1) / cols) * cell;
            png.box(x + 4, y + 4, cell - 8, cell - 8, color, 0x212121);
        }
        String html = "<html><body><h3>" + J.s(t, "label") + " layout</h3><img alt=\"" + J.s(t, "description")
                + "\" src=\"data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.encode()) + "\"/></body></html>";
        return Http.Resp.bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- member bookings

    /** PACGetMemberClassesResponse for the member's booked and waitlisted classes (StartDate/EndDate headers optional). */
    private Http.Resp memberClasses(Http.Req q) {
        String membNum = J.s(q.member, "membNum");
        LocalDate from = J.parseDate(q.header("StartDate"));
        LocalDate to = J.parseDate(q.header("EndDate"));
        if (from == null) {
            from = store.today();
        }
        if (to == null) {
            to = from.plusYears(1);
        }
        JsonArray out = new JsonArray();
        JsonPrimitive me = new JsonPrimitive(membNum);
        for (JsonObject c : store.clubClasses(null, from, to)) {
            JsonArray wait = J.a(c, "waitlist");
            boolean attending = J.a(c, "attendees").contains(me);
            if (!attending && !wait.contains(me)) {
                continue;
            }
            JsonObject type = store.classType(J.i(c, "typeId", 0));
            Integer row = null;
            for (Map.Entry<String, JsonElement> e : J.obj(c, "stations").entrySet()) {
                if (e.getValue().getAsString().equals(membNum)) {
                    row = Integer.parseInt(e.getKey());
                }
            }
            LocalDateTime s = start(c);
            boolean checkedIn = ended(c) && checkedInOn(q.member, s.toLocalDate());
            out.add(J.o(
                    "ScheduledClassID", J.i(c, "id", 0), "GroupID", J.i(c, "groupId", 0), "ClassName", J.s(c, "name"),
                    "ClassDate", J.mdy(s.toLocalDate()),
                    "ClassTime", s.format(J.CLOCK) + " - " + end(c).format(J.CLOCK),
                    "PrimaryInstructor", J.s(c, "instructor"), "Room", J.s(c, "room"), "IsWaitList", !attending,
                    "StartDateTime", J.s(c, "start"), "IsCheckedIn", checkedIn, "ClubAt", J.s(c, "clubId"),
                    "ClubName", store.clubName(J.s(c, "clubId")), "ClassTypeID", J.i(type, "id", 0), "ClassTypeName", J.s(type, "name"),
                    "Duration", J.i(c, "duration", 60), "GenderRestriction", "", "IsCanceled", J.b(c, "canceled", false),
                    "IsClosed", closed(c), "IsEnded", ended(c), "MaxClassSize", J.i(c, "capacity", 0),
                    "WaitlistSize", J.i(c, "waitlistSize", 0), "WaitlistCount", wait.size(), "AvailableSlots", free(c),
                    "SkillLevel", J.s(type, "skillLevel", ""), "RequiredServices", J.s(type, "requiredServices", ""),
                    "MasterClassTypeID", J.i(type, "masterId", 0), "ClassDescription", J.s(type, "description", ""),
                    "AttendeeCount", J.a(c, "attendees").size(), "ImageUrls", images(c, q.baseUrl), "VideoUrls", new JsonArray(),
                    "Premium", J.b(type, "premium", false), "AllowMemberScheduling", true,
                    "WaitListPosition", attending ? 0 : indexOf(wait, membNum) + 1,
                    "StationLabel", row == null ? null : stationLabel(c, row), "StationRowId", row));
        }
        return Http.Resp.ok(out);
    }

    private static boolean checkedInOn(JsonObject m, LocalDate day) {
        for (JsonObject ci : J.objects(J.a(m, "checkIns"))) {
            if (LocalDateTime.parse(J.s(ci, "time"), J.ISO).toLocalDate().equals(day)) {
                return true;
            }
        }
        return false;
    }

    private static int indexOf(JsonArray a, String v) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(v)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean remove(JsonArray a, String v) {
        int i = indexOf(a, v);
        if (i >= 0) {
            a.remove(i);
            return true;
        }
        return false;
    }

    /**
     * Checks that the member may book class c: open for booking, account not frozen, and a club
     * service the class requires. A free-class service (FREESTUDIO, FREETEAM) is used up on booking.
     */
    private void checkMayBook(JsonObject m, JsonObject c) {
        if (J.b(c, "canceled", false)) {
            throw Http.bad("ERR_CLASS_CANCELED: This class was canceled.");
        }
        if (closed(c)) {
            throw Http.bad("ERR_CLASS_CLOSED: Booking for this class has closed.");
        }
        if (MembersApi.frozen(store, m)) {
            throw new Http.ApiError(403, "ERR_ACCOUNT_FROZEN: Your membership is frozen. Resume it to book classes.");
        }
        JsonObject type = store.classType(J.i(c, "typeId", 0));
        String required = J.s(type, "requiredServices", "");
        if (required.isEmpty()) {
            return;
        }
        JsonObject freeService = null;
        for (String code : required.split(",")) {
            JsonObject s = MembersApi.service(m, code.trim());
            if (s == null) {
                continue;
            }
            if (!code.trim().startsWith("FREE")) {
                return;
            }
            freeService = s;
        }
        if (freeService != null) {
            int left = parseInt(J.s(freeService, "Available", "0"));
            if (left > 0) {
                freeService.addProperty("Available", String.valueOf(left - 1));
                freeService.addProperty("Used", J.d(freeService, "Used", 0) + 1);
                return;
            }
            throw new Http.ApiError(403, "ERR_SERVICE_USED: You have used your free " + J.s(c, "name") + " class.");
        }
        throw new Http.ApiError(403, "ERR_SERVICE_REQUIRED: Your membership does not include " + J.s(c, "name") + ".");
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Http.Resp book(Http.Req q) {
        JsonObject m = q.member;
        JsonObject c = classById(q, "ScheduledClassId");
        String membNum = J.s(m, "membNum");
        JsonPrimitive me = new JsonPrimitive(membNum);
        if (J.a(c, "attendees").contains(me)) {
            throw new Http.ApiError(409, "ERR_ALREADY_BOOKED: You are already booked in this class.");
        }
        if (J.a(c, "waitlist").contains(me)) {
            throw new Http.ApiError(409, "ERR_ALREADY_WAITLISTED: You are already on the waitlist for this class.");
        }
        checkMayBook(m, c);
        if (free(c) == 0) {
            JsonArray wait = J.a(c, "waitlist");
            if (wait.size() >= J.i(c, "waitlistSize", 0)) {
                throw new Http.ApiError(409, "ERR_CLASS_FULL: This class and its waitlist are full.");
            }
            wait.add(membNum);
            return Http.Resp.okText("Waitlisted:You are number " + wait.size() + " on the waitlist for " + J.s(c, "name") + ".");
        }
        J.a(c, "attendees").add(membNum);
        if (J.i(c, "stationTemplate", 0) > 0) {
            int row = firstFreeStation(c);
            if (row > 0) {
                J.obj(c, "stations").addProperty(String.valueOf(row), membNum);
            }
        }
        return Http.Resp.okText("Booked:Please arrive 5 minutes early. Cancel at least 8 hours before class to avoid a no-show fee.");
    }

    private int firstFreeStation(JsonObject c) {
        int template = J.i(c, "stationTemplate", 0);
        JsonObject t = store.stationTemplates.get(template);
        for (int n = 1; n <= J.i(t, "count", 0); n++) {
            if (!J.obj(c, "stations").has(String.valueOf(template * 100 + n))) {
                return template * 100 + n;
            }
        }
        return -1;
    }

    private String stationOf(JsonObject c, String membNum) {
        for (Map.Entry<String, JsonElement> e : J.obj(c, "stations").entrySet()) {
            if (e.getValue().getAsString().equals(membNum)) {
                return e.getKey();
            }
        }
        return null;
    }

    private void takeStation(JsonObject c, int row, String membNum) {
        if (!stationExists(c, row)) {
            throw Http.notFound("ERR_STATION_NOT_FOUND: No station " + row + " in this class.");
        }
        String who = J.s(J.obj(c, "stations"), String.valueOf(row));
        if (who != null && !who.equals(membNum)) {
            throw new Http.ApiError(409, "ERR_STATION_TAKEN: " + stationLabel(c, row) + " was just taken. Pick another station.");
        }
        String old = stationOf(c, membNum);
        if (old != null) {
            J.obj(c, "stations").remove(old);
        }
        J.obj(c, "stations").addProperty(String.valueOf(row), membNum);
    }

    private Http.Resp bookStation(Http.Req q) {
        JsonObject m = q.member;
        JsonObject c = classById(q, "ScheduledClassId");
        String membNum = J.s(m, "membNum");
        int row = q.intVar("StationRowId");
        if (J.i(c, "stationTemplate", 0) == 0) {
            throw Http.bad("ERR_NO_STATIONS: This class has no stations.");
        }
        if (!J.a(c, "attendees").contains(new JsonPrimitive(membNum))) {
            checkMayBook(m, c);
            if (free(c) == 0) {
                throw new Http.ApiError(409, "ERR_CLASS_FULL: This class is full.");
            }
            takeStation(c, row, membNum);
            J.a(c, "attendees").add(membNum);
        } else {
            takeStation(c, row, membNum);
        }
        return Http.Resp.okText("Station Booked:" + stationLabel(c, row) + " is reserved for you in " + J.s(c, "name") + ".");
    }

    private Http.Resp moveStation(Http.Req q) {
        JsonObject c = classById(q, "ScheduledClassId");
        String membNum = J.s(q.member, "membNum");
        if (!J.a(c, "attendees").contains(new JsonPrimitive(membNum))) {
            throw Http.notFound("ERR_NOT_BOOKED: You are not booked in this class.");
        }
        if (closed(c)) {
            throw Http.bad("ERR_CLASS_CLOSED: Station changes for this class have closed.");
        }
        int row = q.intVar("StationRowId");
        takeStation(c, row, membNum);
        return Http.Resp.okText("Station Updated:You moved to " + stationLabel(c, row) + ".");
    }

    private Http.Resp cancel(Http.Req q) {
        JsonObject c = classById(q, "ScheduledClassId");
        String membNum = J.s(q.member, "membNum");
        if (!remove(J.a(c, "attendees"), membNum)) {
            if (remove(J.a(c, "waitlist"), membNum)) {
                return Http.Resp.done("You left the waitlist.");
            }
            throw Http.notFound("ERR_NOT_BOOKED: You are not booked in this class.");
        }
        if (ended(c)) {
            J.a(c, "attendees").add(membNum);
            throw Http.bad("ERR_CLASS_ENDED: This class has already ended.");
        }
        String row = stationOf(c, membNum);
        if (row != null) {
            J.obj(c, "stations").remove(row);
        }
        JsonArray wait = J.a(c, "waitlist");
        if (wait.size() > 0) {
            String next = wait.remove(0).getAsString();
            J.a(c, "attendees").add(next);
            if (J.i(c, "stationTemplate", 0) > 0) {
                int free = firstFreeStation(c);
                if (free > 0) {
                    J.obj(c, "stations").addProperty(String.valueOf(free), next);
                }
            }
            JsonObject promoted = store.member(next);
            if (promoted != null && !J.s(promoted, "email", "").isEmpty()) {
                store.mail(J.s(promoted, "email"), "A spot opened up: you are now booked in " + J.s(c, "name") + " at " + J.s(c, "start") + ".");
            }
        }
        return Http.Resp.done("Your booking was canceled.");
    }

    private Http.Resp leaveWaitlist(Http.Req q) {
        JsonObject c = classById(q, "ScheduledClassId");
        if (!remove(J.a(c, "waitlist"), J.s(q.member, "membNum"))) {
            throw Http.notFound("ERR_NOT_WAITLISTED: You are not on the waitlist for this class.");
        }
        return Http.Resp.done("You left the waitlist.");
    }

    // ---------------------------------------------------------------- kid care

    static boolean infant(JsonObject kid, LocalDate on) {
        LocalDate born = J.parseDate(J.s(kid, "birthDate"));
        return born != null && ChronoUnit.MONTHS.between(born, on) < 18;
    }

    private List<JsonObject> kidAppointmentsAt(String clubId, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.kidAppointments) {
            LocalDateTime s = LocalDateTime.parse(J.s(a, "start"), J.ISO);
            LocalDateTime e = s.plusMinutes(J.i(a, "duration", 60));
            if (clubId.equals(J.s(a, "clubAt")) && s.isBefore(to) && e.isAfter(from)) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonObject kid(JsonObject m, int kidId) {
        for (JsonObject k : J.objects(J.a(store.primaryOf(m), "kids"))) {
            if (J.i(k, "kidId", -1) == kidId) {
                return k;
            }
        }
        return null;
    }

    private int[] filled(String clubId, LocalDateTime from, LocalDateTime to) {
        int kids = 0;
        int infants = 0;
        for (JsonObject a : kidAppointmentsAt(clubId, from, to)) {
            JsonObject owner = store.member(J.s(a, "membNum"));
            JsonObject k = owner == null ? null : kid(owner, J.i(a, "kidId", 0));
            if (k != null && infant(k, from.toLocalDate())) {
                infants++;
            } else {
                kids++;
            }
        }
        return new int[]{kids, infants};
    }

    /** Slots of Duration minutes every 30 minutes within the club's kid care hours on Date. */
    private Http.Resp kidAvailability(Http.Req q) {
        JsonObject club = store.club(clubOf(q));
        JsonObject body = q.obj();
        LocalDate day = J.parseDate(J.s(body, "Date"));
        if (day == null) {
            throw Http.bad("ERR_BAD_REQUEST: Date is required (MM/dd/yyyy).");
        }
        int duration = Math.max(30, J.i(body, "Duration", 60));
        JsonObject kc = club.getAsJsonObject("kidCare");
        JsonArray out = new JsonArray();
        if (kc == null || J.s(kc, "days", "").indexOf("MTWRFSU".charAt(day.getDayOfWeek().getValue() - 1)) < 0) {
            return Http.Resp.ok(out);
        }
        LocalDateTime open = day.atTime(LocalTime.parse(J.s(kc, "open")));
        LocalDateTime close = day.atTime(LocalTime.parse(J.s(kc, "close")));
        for (LocalDateTime s = open; !s.plusMinutes(duration).isAfter(close); s = s.plusMinutes(30)) {
            if (!s.isAfter(store.now())) {
                continue;
            }
            int[] f = filled(J.s(club, "clubId"), s, s.plusMinutes(duration));
            out.add(J.o("StartDate", J.iso(s), "EndDate", J.iso(s.plusMinutes(duration)),
                    "SlotsFilled", f[0], "SlotsAvailable", Math.max(0, J.i(kc, "slots", 0) - f[0]),
                    "InfantSlotsFilled", f[1], "InfantSlotsAvalable", Math.max(0, J.i(kc, "infantSlots", 0) - f[1])));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp kidAppointments(Http.Req q) {
        JsonObject m = store.primaryOf(q.member);
        JsonArray out = new JsonArray();
        LocalDateTime from = store.today().atStartOfDay();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : store.kidAppointments) {
            if (J.s(a, "membNum").equals(J.s(m, "membNum")) && !LocalDateTime.parse(J.s(a, "start"), J.ISO).isBefore(from)) {
                mine.add(a);
            }
        }
        mine.sort((a, b) -> J.s(a, "start").compareTo(J.s(b, "start")));
        for (JsonObject a : mine) {
            JsonObject k = kid(m, J.i(a, "kidId", 0));
            out.add(J.o("KidAppointmentId", J.i(a, "kidAppointmentId", 0), "KidId", J.i(a, "kidId", 0),
                    "FirstName", J.s(k, "firstName", ""), "LastName", J.s(k, "lastName", ""),
                    "IsInfant", k != null && infant(k, LocalDateTime.parse(J.s(a, "start"), J.ISO).toLocalDate()),
                    "AppointmentDate", J.s(a, "start"), "AppointmentDuration", J.i(a, "duration", 60),
                    "DateCreated", J.s(a, "created"), "ClubAt", J.s(a, "clubAt"), "ClubName", store.clubName(J.s(a, "clubAt"))));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp bookKids(Http.Req q) {
        JsonObject m = store.primaryOf(q.member);
        JsonObject club = store.club(clubOf(q));
        JsonObject body = q.obj();
        LocalDateTime start = J.parseDateTime(J.s(body, "Date"));
        int duration = J.i(body, "Duration", 60);
        if (start == null || !start.isAfter(store.now())) {
            throw Http.bad("ERR_BAD_REQUEST: Date must be a future time (MM/dd/yyyy HH:mm:ss).");
        }
        if (MembersApi.service(m, "KIDCARE") == null && !MembersApi.hasContract(m, "PL")) {
            throw new Http.ApiError(403, "ERR_SERVICE_REQUIRED: Add Kid Care to your membership to book kid care.");
        }
        JsonObject kc = club.getAsJsonObject("kidCare");
        LocalDateTime end = start.plusMinutes(duration);
        if (kc == null || start.toLocalTime().isBefore(LocalTime.parse(J.s(kc, "open")))
                || end.toLocalTime().isAfter(LocalTime.parse(J.s(kc, "close")))
                || J.s(kc, "days", "").indexOf("MTWRFSU".charAt(start.getDayOfWeek().getValue() - 1)) < 0) {
            throw Http.bad("ERR_KIDCARE_CLOSED: Kid care is closed at that time.");
        }
        JsonArray kids = J.a(body, "Kids");
        if (kids.size() == 0) {
            throw Http.bad("ERR_EMPTY_FIELD: Choose at least one child.");
        }
        int[] f = filled(J.s(club, "clubId"), start, end);
        int wantKids = 0;
        int wantInfants = 0;
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject k : J.objects(kids)) {
            JsonObject kid = kid(m, J.i(k, "KidId", -1));
            if (kid == null) {
                throw Http.notFound("ERR_KID_NOT_FOUND: Child " + J.s(k, "KidId") + " is not on your account.");
            }
            int sameDay = 0;
            for (JsonObject a : store.kidAppointments) {
                if (J.i(a, "kidId", 0) == J.i(kid, "kidId", -1)
                        && LocalDateTime.parse(J.s(a, "start"), J.ISO).toLocalDate().equals(start.toLocalDate())) {
                    sameDay++;
                }
            }
            if (sameDay >= 2) {
                throw new Http.ApiError(409, "ERR_KIDCARE_LIMIT: " + J.title(J.s(kid, "firstName")) + " already has two kid care bookings that day.");
            }
            if (infant(kid, start.toLocalDate())) {
                wantInfants++;
            } else {
                wantKids++;
            }
            chosen.add(kid);
        }
        if (f[0] + wantKids > J.i(kc, "slots", 0) || f[1] + wantInfants > J.i(kc, "infantSlots", 0)) {
            throw new Http.ApiError(409, "ERR_KIDCARE_FULL: Kid care is full at that time.");
        }
        JsonArray created = new JsonArray();
        for (JsonObject kid : chosen) {
            int id = store.nextId("kidAppointment", 91001);
            store.kidAppointments.add(J.o("kidAppointmentId", id, "membNum", J.s(m, "membNum"), "kidId", J.i(kid, "kidId", 0),
                    "clubAt", J.s(club, "clubId"), "start", J.iso(start), "duration", duration, "created", J.iso(store.now())));
            created.add(J.o("KidAppointmentId", id, "KidId", J.i(kid, "kidId", 0)));
        }
        return Http.Resp.ok(created);
    }

    private Http.Resp cancelKids(Http.Req q) {
        JsonObject m = store.primaryOf(q.member);
        int removed = 0;
        for (JsonObject id : J.objects(J.a(q.obj(), "KidAppointmentIds"))) {
            Iterator<JsonObject> it = store.kidAppointments.iterator();
            while (it.hasNext()) {
                JsonObject a = it.next();
                if (J.i(a, "kidAppointmentId", -1) == J.i(id, "KidAppointmentId", -2) && J.s(a, "membNum").equals(J.s(m, "membNum"))) {
                    it.remove();
                    removed++;
                }
            }
        }
        if (removed == 0) {
            throw Http.notFound("ERR_NOT_FOUND: No matching kid care booking.");
        }
        return Http.Resp.done(removed + " kid care booking(s) canceled.");
    }

    // ---------------------------------------------------------------- personal training

    private static int resourceId(JsonObject trainer) {
        return Integer.parseInt(J.digits(J.s(trainer, "employeeId")));
    }

    private JsonObject trainerByResource(String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject t : store.trainers.values()) {
            // the app sends a resource id that it read as a number as "2001.0"
            if (id.equalsIgnoreCase(J.s(t, "employeeId")) || J.digits(id.replaceAll("\\.0+$", "")).equals(String.valueOf(resourceId(t)))) {
                return t;
            }
        }
        return null;
    }

    private Http.Resp ptAppointments(Http.Req q) {
        JsonArray out = new JsonArray();
        LocalDateTime from = store.today().atStartOfDay();
        for (JsonObject a : store.ptAppointments) {
            if (!J.s(a, "membNum").equals(J.s(q.member, "membNum")) || LocalDateTime.parse(J.s(a, "start"), J.ISO).isBefore(from)) {
                continue;
            }
            JsonObject t = store.trainers.get(J.s(a, "employeeId"));
            LocalDateTime s = LocalDateTime.parse(J.s(a, "start"), J.ISO);
            boolean ptc = "PTC".equals(J.s(a, "type")) || "FIT".equals(J.s(a, "type"));
            out.add(J.o("AppointmentId", J.i(a, "appointmentId", 0), "ClubAt", J.s(a, "clubAt"), "ResourceId", (double) resourceId(t),
                    "StartDate", J.s(a, "start"), "EndDate", J.iso(s.plusMinutes(J.i(a, "duration", 60))), "Duration", J.i(a, "duration", 60),
                    "Subject", (ptc ? "Personal Training Consultation" : "Personal Training") + " with " + J.title(J.s(t, "name")),
                    "CreatedDate", J.s(a, "created"), "ServiceDescription", ptc ? "PT CONSULTATION" : "PERSONAL TRAINING",
                    "ResourceName", J.title(J.s(t, "name")), "CanRecord", false, "IsRecorded", false, "IsPtc", ptc));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp cancelPt(Http.Req q) {
        int id = q.intVar("AppointmentId");
        Iterator<JsonObject> it = store.ptAppointments.iterator();
        while (it.hasNext()) {
            JsonObject a = it.next();
            if (J.i(a, "appointmentId", -1) == id && J.s(a, "membNum").equals(J.s(q.member, "membNum"))) {
                it.remove();
                return Http.Resp.done("Your appointment was canceled.");
            }
        }
        throw Http.notFound("ERR_NOT_FOUND: No appointment " + id + ".");
    }

    private boolean trainerWorks(JsonObject t, LocalDateTime s, int minutes) {
        JsonObject h = t.getAsJsonObject("hours");
        char day = "MTWRFSU".charAt(s.getDayOfWeek().getValue() - 1);
        return J.s(h, "days", "").indexOf(day) >= 0
                && !s.toLocalTime().isBefore(LocalTime.parse(J.s(h, "from")))
                && !s.toLocalTime().plusMinutes(minutes).isAfter(LocalTime.parse(J.s(h, "to")));
    }

    private JsonObject bookingAt(JsonObject t, LocalDateTime s, int minutes, int ignoreId) {
        for (JsonObject a : store.ptAppointments) {
            LocalDateTime as = LocalDateTime.parse(J.s(a, "start"), J.ISO);
            if (J.s(a, "employeeId").equals(J.s(t, "employeeId")) && J.i(a, "appointmentId", 0) != ignoreId
                    && as.isBefore(s.plusMinutes(minutes)) && as.plusMinutes(J.i(a, "duration", 60)).isAfter(s)) {
                return a;
            }
        }
        return null;
    }

    /** Books a trainer slot; OriginalAppointmentId moves an existing booking. Errors carry "Message" (PacApiError). */
    private Http.Resp bookPt(Http.Req q) {
        JsonObject body = q.obj();
        JsonObject t = trainerByResource(J.s(body, "ResourceId"));
        if (t == null) {
            throw Http.notFound("ERR_TRAINER_NOT_FOUND: No trainer " + J.s(body, "ResourceId") + ".");
        }
        LocalDateTime s = J.parseDateTime(J.s(body, "StartDate"));
        LocalDateTime e = J.parseDateTime(J.s(body, "EndDate"));
        if (s == null) {
            throw Http.bad("ERR_BAD_REQUEST: StartDate is required.");
        }
        int minutes = e != null && e.isAfter(s) ? (int) ChronoUnit.MINUTES.between(s, e) : 60;
        if (!s.isAfter(store.now())) {
            throw Http.bad("ERR_PAST_TIME: Pick a time in the future.");
        }
        if (!trainerWorks(t, s, minutes)) {
            throw new Http.ApiError(409, "ERR_SLOT_UNAVAILABLE: " + J.title(J.s(t, "name")) + " is not available at that time.");
        }
        int original = J.i(body, "OriginalAppointmentId", 0);
        if (bookingAt(t, s, minutes, original) != null) {
            throw new Http.ApiError(409, "ERR_SLOT_TAKEN: That time was just booked. Pick another time.");
        }
        String membNum = J.s(q.member, "membNum");
        String type = J.s(body, "AppointmentType", "FIT");
        JsonObject moved = null;
        for (JsonObject a : store.ptAppointments) {
            if (J.i(a, "appointmentId", -1) == original && J.s(a, "membNum").equals(membNum)) {
                moved = a;
            }
        }
        if (original > 0 && moved == null) {
            throw Http.notFound("ERR_NOT_FOUND: No appointment " + original + " to move.");
        }
        if (moved == null && ("FIT".equals(type) || "PTC".equals(type))) {
            for (JsonObject a : store.ptAppointments) {
                if (J.s(a, "membNum").equals(membNum) && ("PTC".equals(J.s(a, "type")) || "FIT".equals(J.s(a, "type")))
                        && LocalDateTime.parse(J.s(a, "start"), J.ISO).isAfter(store.now())) {
                    throw new Http.ApiError(409, "ERR_PTC_BOOKED: You already have a consultation booked. Reschedule it instead.");
                }
            }
        }
        if (moved != null) {
            moved.addProperty("start", J.iso(s));
            moved.addProperty("duration", minutes);
            moved.addProperty("employeeId", J.s(t, "employeeId"));
            moved.addProperty("clubAt", J.s(t, "clubAt"));
            return Http.Resp.okText("Your appointment was moved to " + s.format(J.ISO) + ".");
        }
        int id = store.nextId("appointment", 81001);
        store.ptAppointments.add(J.o("appointmentId", id, "membNum", membNum, "clubAt", J.s(t, "clubAt"), "employeeId", J.s(t, "employeeId"),
                "start", J.iso(s), "duration", minutes, "type", "GROUPPTP".equals(type) ? "PTC" : type, "created", J.iso(store.now())));
        return Http.Resp.okText(String.valueOf(id));
    }

    /** PTCOpenAppointmentsItem: hourly slots of the club's trainers between StartDate and EndDate. */
    private Http.Resp openAppointments(Http.Req q) {
        JsonObject body = q.obj();
        String club = J.s(body, "ClubAt", q.header("ClubAt"));
        LocalDate from = J.parseDate(J.s(body, "StartDate"));
        LocalDate to = J.parseDate(J.s(body, "EndDate"));
        if (from == null) {
            from = store.today();
        }
        if (to == null || to.isBefore(from)) {
            to = from;
        }
        int minutes = parseInt(J.s(body, "Duration", "60"));
        if (minutes <= 0) {
            minutes = 60;
        }
        String resource = J.s(body, "ResourceId", "-1");
        boolean anyTrainer = resource == null || resource.isBlank() || resource.trim().equals("-1") || resource.trim().equals("0");
        JsonArray out = new JsonArray();
        for (JsonObject t : store.trainers.values()) {
            if (club != null && !club.isBlank() && !club.equals(J.s(t, "clubAt"))) {
                continue;
            }
            if (!anyTrainer && trainerByResource(resource) != t) {
                continue;
            }
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                JsonObject h = t.getAsJsonObject("hours");
                for (LocalTime time = LocalTime.parse(J.s(h, "from")); !time.plusMinutes(minutes).isAfter(LocalTime.parse(J.s(h, "to")));
                     time = time.plusMinutes(60)) {
                    LocalDateTime s = d.atTime(time);
                    if (!s.isAfter(store.now()) || !trainerWorks(t, s, minutes)) {
                        continue;
                    }
                    out.add(J.o("Booked", bookingAt(t, s, minutes, -1) != null, "ClubAt", J.s(t, "clubAt"),
                            "ClubName", store.clubName(J.s(t, "clubAt")), "EmployeeId", J.s(t, "employeeId"),
                            "ResourceId", (double) resourceId(t), "ResourceName", J.title(J.s(t, "name")),
                            "SlotStart", J.iso(s), "SlotEnd", J.iso(s.plusMinutes(minutes))));
                }
            }
        }
        return Http.Resp.ok(out);
    }

    /** TrainerBioResponse (camelCase keys). */
    private Http.Resp trainerBio(Http.Req q) {
        JsonObject t = trainerByResource(q.var("EmployeeId"));
        JsonArray out = new JsonArray();
        if (t == null) {
            return Http.Resp.ok(out);
        }
        JsonArray certs = new JsonArray();
        for (JsonElement c : J.a(t, "certifications")) {
            certs.add(J.o("certification", c.getAsString()));
        }
        JsonArray specs = new JsonArray();
        for (JsonElement s : J.a(t, "specialties")) {
            specs.add(J.o("specialty", s.getAsString()));
        }
        JsonObject club = store.club(J.s(t, "clubAt"));
        out.add(J.o("address", J.s(club, "address1"), "address2", J.s(club, "address2", ""), "bio", J.s(t, "bio"), "bioApproved", true,
                "birthDate", null, "cellPhone", "", "certifications", certs, "city", J.s(club, "city"), "clubAt", J.s(t, "clubAt"),
                "coachingApproach", J.s(t, "coachingApproach"), "corpId", J.s(t, "corpId"), "denied", false, "email", J.s(t, "email"),
                "employeeId", J.s(t, "employeeId"), "homePhone", "", "jobClass", J.s(t, "jobClass"),
                "jobClassDescription", J.s(t, "jobClassDescription"), "name", J.title(J.s(t, "name")), "reason", "",
                "specialties", specs, "state", J.s(club, "state"), "testimonial", J.s(t, "testimonial"),
                "workPhone", J.s(t, "workPhone"), "zip", J.s(club, "zip")));
        return Http.Resp.ok(out);
    }

    private Http.Resp trainerPhoto(Http.Req q) {
        JsonObject t = trainerByResource(q.var("EmployeeId"));
        if (t == null) {
            throw Http.notFound("ERR_TRAINER_NOT_FOUND: No employee " + q.var("EmployeeId") + ".");
        }
        String photo = java.util.Base64.getEncoder().encodeToString(Png.tile(J.s(t, "employeeId"), 128));
        return Http.Resp.ok(J.o("Photo", photo, "HasPhoto", true, "CanChange", false, "Message", ""));
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }
}
