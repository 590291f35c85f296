/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * LocationsApi: PACLocationsService (clubs with a week of hours, payment types, badge rules,
 * waivers) and the fixed URLs screens fetch directly: the club amenities feed
 * (/wp-json/api/v1/amenities), the gym alert (/mobilealert.json), the paused-membership text
 * (/paused_membership.json), the geofence upload (POST /) and the pictures the data refers to.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

final class LocationsApi {
    private final Store store;

    LocationsApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.add("GET", "/API/Locations", Http.Auth.SESSION, this::locations);
        r.add("GET", "/API/Locations/PaymentTypes/{clubAt}", Http.Auth.SESSION, this::paymentTypes);
        r.add("GET", "/API/Locations/Rules/Badge", Http.Auth.SESSION, q -> Http.Resp.ok(store.seed.get("badgeRules")));
        r.add("GET", "/API/Locations/Waiver/{WaiverType}", Http.Auth.SESSION, this::waiver);
        r.add("GET", "/API/Locations/{ClubId}", Http.Auth.PUBLIC, this::location);
        r.add("GET", "/wp-json/api/v1/amenities", Http.Auth.PUBLIC, this::amenities);
        r.add("GET", "/mobilealert.json", Http.Auth.PUBLIC, q -> Http.Resp.ok(store.seed.get("alerts")));
        r.add("GET", "/paused_membership.json", Http.Auth.PUBLIC, q -> Http.Resp.ok(store.seed.get("pausedMembership")));
        r.add("POST", "/", Http.Auth.PUBLIC, this::geofenceUpload);
        r.add("GET", "/images/{name}", Http.Auth.PUBLIC, q -> Http.Resp.bytes("image/png", Png.tile(q.var("name"), 96)));
    }

    private Http.Resp locations(Http.Req q) {
        String region = q.header("RegionCode");
        boolean knownRegion = false;
        for (JsonObject c : store.clubs.values()) {
            knownRegion |= J.s(c, "regionCode", "").equalsIgnoreCase(region == null ? "" : region);
        }
        JsonArray out = new JsonArray();
        for (JsonObject c : store.clubs.values()) {
            if (!knownRegion || J.s(c, "regionCode", "").equalsIgnoreCase(region)) {
                out.add(location(c, q.baseUrl));
            }
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp location(Http.Req q) {
        JsonObject c = store.club(q.var("ClubId"));
        if (c == null) {
            throw Http.notFound("ERR_CLUB_NOT_FOUND: No club " + q.var("ClubId") + ".");
        }
        return Http.Resp.ok(location(c, q.baseUrl));
    }

    /** PACLocationResponse, with LocationHours for this week, Sunday to Saturday (the app reads them by weekday). */
    JsonObject location(JsonObject c, String baseUrl) {
        String clubId = J.s(c, "clubId");
        JsonArray hours = new JsonArray();
        LocalDate today = store.today();
        String[] todays = hoursOn(c, today);
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        for (int i = 0; i < 7; i++) {
            LocalDate d = sunday.plusDays(i);
            String[] h = hoursOn(c, d);
            hours.add(J.o("ClubId", clubId, "Date", J.iso(d), "OpenTime", h == null ? "00:00:00" : h[0],
                    "CloseTime", h == null ? "00:00:00" : h[1], "IsWorkingDay", h != null));
        }
        JsonArray amenities = new JsonArray();
        for (JsonObject a : J.objects(J.a(c, "amenities"))) {
            amenities.add(J.o("ClubId", clubId, "Amenity", J.s(a, "name")));
        }
        Set<String> classNames = new LinkedHashSet<>();
        for (JsonObject t : J.objects(store.seed.getAsJsonArray("timetable"))) {
            if (clubId.equals(J.s(t, "clubId"))) {
                classNames.add(J.s(store.classType(J.i(t, "classType", 0)), "name"));
            }
        }
        JsonArray classes = new JsonArray();
        for (String n : classNames) {
            classes.add(J.o("ClubId", clubId, "ClassName", n));
        }
        String regionName = "";
        for (JsonObject reg : J.objects(store.seed.getAsJsonArray("regions"))) {
            if (J.s(reg, "code", "").equals(J.s(c, "regionCode"))) {
                regionName = J.s(reg, "name", "");
            }
        }
        return J.o(
                "ClubId", clubId,
                "ClubName", J.s(c, "name"),
                "CorpId", J.s(c, "corpId"),
                "CorpName", J.s(c, "corpName"),
                "State", J.s(c, "state"),
                "StateName", J.s(c, "stateName"),
                "RegionCode", J.s(c, "regionCode"),
                "RegionName", regionName,
                "Address1", J.s(c, "address1"),
                "Address2", J.s(c, "address2", ""),
                "City", J.s(c, "city"),
                "ZipCode", J.s(c, "zip"),
                "Image", baseUrl + "images/club-" + clubId + ".png",
                "StartTime", todays == null ? "00:00:00" : todays[0],
                "EndTime", todays == null ? "00:00:00" : todays[1],
                "PhoneNumber", J.s(c, "phone"),
                "LocationHours", hours,
                "Amenities", amenities,
                "Classes", classes,
                "HasRewardVendingMachine", J.b(c, "hasRewardVendingMachine", false),
                "Longitude", J.d(c, "longitude", 0),
                "Latitude", J.d(c, "latitude", 0),
                "Radius", J.d(c, "radius", 100));
    }

    /** Open and close time ("HH:mm:ss") of a club on a day, or null when closed. */
    static String[] hoursOn(JsonObject club, LocalDate d) {
        String key = d.getDayOfWeek().name().substring(0, 3);
        JsonObject hours = club.getAsJsonObject("hours");
        if (hours == null || !J.has(hours, key)) {
            return null;
        }
        JsonArray h = hours.getAsJsonArray(key);
        return new String[]{h.get(0).getAsString(), h.get(1).getAsString()};
    }

    private Http.Resp paymentTypes(Http.Req q) {
        // "ALL" (the past-due card form) asks for the types that every club takes
        if (!"ALL".equalsIgnoreCase(q.var("clubAt")) && store.club(q.var("clubAt")) == null) {
            throw Http.notFound("ERR_CLUB_NOT_FOUND: No club " + q.var("clubAt") + ".");
        }
        return Http.Resp.ok(store.seed.get("paymentTypes"));
    }

    private Http.Resp waiver(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject w : J.objects(store.seed.getAsJsonArray("waivers"))) {
            if (J.s(w, "WaiverType", "").equalsIgnoreCase(q.var("WaiverType"))) {
                out.add(w);
            }
        }
        return Http.Resp.ok(out);
    }

    /** EpicAmenitiesResponse: {"status":200,"data":[{name,plans,info,order,type}]} for ?club_id=. */
    private Http.Resp amenities(Http.Req q) {
        JsonObject c = store.club(q.query("club_id"));
        if (c == null) {
            return Http.Resp.json(404, J.o("status", 404, "data", new JsonArray()));
        }
        JsonArray data = new JsonArray();
        for (JsonObject a : J.objects(J.a(c, "amenities"))) {
            JsonArray plans = new JsonArray();
            for (JsonObject p : J.objects(store.seed.getAsJsonArray("plans"))) {
                for (JsonObject am : J.objects(J.a(p, "Amenities"))) {
                    if (J.s(am, "Amenity", "").toLowerCase(Locale.US).contains(J.s(a, "name", "").toLowerCase(Locale.US))
                            || ("studio".equals(J.s(a, "type")) && J.s(am, "Amenity", "").toLowerCase(Locale.US).contains("studio"))) {
                        plans.add(J.s(p, "Description"));
                        // the plan key that the add-member amenities popup looks for (STUDIO is the premium plan)
                        plans.add(J.s(p, "Description").toLowerCase(Locale.US).replace("studio", "premium"));
                    }
                }
            }
            data.add(J.o("name", J.s(a, "name"), "plans", plans, "info", J.s(a, "info"), "order", J.i(a, "order", 0), "type", J.s(a, "type")));
        }
        return Http.Resp.ok(J.o("status", 200, "data", data));
    }

    /** Geofence events from GeofenceUploadWorker: a JSON array; kept so the upload is not lost. */
    private Http.Resp geofenceUpload(Http.Req q) {
        String auth = q.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            throw new Http.ApiError(401, "ERR_UNAUTHORIZED: A bearer token is required.");
        }
        JsonElement e = q.json();
        if (e == null || !e.isJsonArray()) {
            throw Http.bad("ERR_BAD_REQUEST: A JSON array of geofence events was expected.");
        }
        for (JsonElement ev : e.getAsJsonArray()) {
            store.geofenceEvents.add(ev);
        }
        return Http.Resp.ok(J.o("received", e.getAsJsonArray().size(), "total", store.geofenceEvents.size()));
    }
}
