/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * GuestsApi: PACGuestsService for signed-in guests (status, demographics, photo, rewards), the
 * legacy prospect calls (GetProspect/SaveProspect, API key in the path), the strength portal link
 * (HMAC-signed request) and the e-mail check the account screen calls (xverify-style
 * /v2/ev/?email=...), plus the pages the share links point to.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class GuestsApi {
    private final Store store;
    private final MembersApi members;

    GuestsApi(Store store) {
        this.store = store;
        this.members = new MembersApi(store);
    }

    void register(Http.Router r) {
        r.add("GET", "/API/Guests/{GuestId}/Status", Http.Auth.GUEST, q -> Http.Resp.ok(J.arr(List.of(status(q.guest)))));
        r.add("GET", "/API/Guests/{GuestId}/Demographics", Http.Auth.GUEST, this::demographics);
        r.add("GET", "/API/Guests/{GuestId}/Photo", Http.Auth.GUEST, q -> Http.Resp.ok(MembersApi.photo(q.guest)));
        r.add("POST", "/API/Guests/{GuestId}/Photo", Http.Auth.GUEST, q -> MembersApi.savePhoto(q.guest, q));
        r.add("POST", "/API/Guests/{GuestId}/Rewards", Http.Auth.GUEST, q -> members.rewards(q.guest, q));
        r.add("POST", "/legacy/PAC/API/GetProspect/{apiKey}", Http.Auth.API_KEY, this::getProspect);
        r.add("POST", "/legacy/PAC/API/SaveProspect/{apiKey}", Http.Auth.API_KEY, this::saveProspect);
        r.add("POST", "/v1/integrations/tordezo/links/login/member", Http.Auth.PUBLIC, this::strengthPortalLink);
        r.add("GET", "/sp/login/{token}", Http.Auth.PUBLIC, this::strengthPortalPage);
        r.add("GET", "/v2/ev/", Http.Auth.PUBLIC, this::verifyEmail);
        r.add("GET", "/r/{membNum}", Http.Auth.PUBLIC, this::referralPage);
        r.add("GET", "/guest/{id}", Http.Auth.PUBLIC, this::guestPassPage);
    }

    /** PACGetGuestStatusResponse: BirthDate/Expiration/LastVisit as ISO date-time, JoinedDate as MM/dd/yyyy. */
    JsonObject status(JsonObject g) {
        LocalDate born = J.parseDate(J.s(g, "birthDate"));
        LocalDateTime expires = J.parseDateTime(J.s(g, "expiration"));
        LocalDateTime last = null;
        for (JsonObject ci : J.objects(J.a(g, "checkIns"))) {
            LocalDateTime t = LocalDateTime.parse(J.s(ci, "time"), J.ISO);
            if (last == null || t.isAfter(last)) {
                last = t;
            }
        }
        LocalDate today = store.today();
        boolean expired = expires != null && expires.isBefore(store.now());
        boolean member = J.has(g, "convertedTo");
        String status = member ? "Member" : expired ? "Expired Guest" : J.s(g, "status", "Active Guest");
        return J.o("Barcode", J.s(g, "barcode"), "LastName", J.s(g, "lastName"), "FirstName", J.s(g, "firstName"),
                "ProperName", J.title(J.s(g, "firstName") + " " + J.s(g, "lastName")),
                "BirthDate", born == null ? null : J.iso(born), "Age", born == null ? null : Period.between(born, today).getYears(),
                "Status", status, "Icon", J.s(g, "icon", "guest"), "IconColor", J.s(g, "iconColor", "#FFFFFF"),
                "BackgroundColor", expired ? "#616161" : J.s(g, "backgroundColor", "#1565C0"),
                "StopLight", expired ? "RED" : J.s(g, "stopLight", "YELLOW"), "GuestAt", store.clubName(J.s(g, "clubAt")),
                "Expiration", expires == null ? null : J.iso(expires), "JoinedDate", J.s(g, "joinedDate"),
                "TotalPassDays", expires == null ? 0 : (int) Math.max(0, ChronoUnit.DAYS.between(today, expires.toLocalDate())),
                "LastVisit", last == null ? null : J.iso(last), "LastVisitDays", last == null ? null : (int) ChronoUnit.DAYS.between(last.toLocalDate(), today),
                "AssignedSalesId", J.s(g, "salesId", ""), "AssignedSalesPerson", J.s(g, "salesPerson", ""),
                "SourceDescription", J.s(g, "source", ""), "Email", J.s(g, "email", ""), "PhoneNumber", J.s(g, "phone", ""));
    }

    private Http.Resp demographics(Http.Req q) {
        JsonObject g = q.guest;
        JsonObject a = J.obj(g, "address");
        LocalDate born = J.parseDate(J.s(g, "birthDate"));
        return Http.Resp.ok(J.arr(List.of(J.o("Barcode", J.s(g, "barcode"), "FirstName", J.s(g, "firstName"), "LastName", J.s(g, "lastName"),
                "MiddleName", J.s(g, "middleName", ""), "Gender", J.s(g, "gender", ""), "SSN", "", "BirthDate", born == null ? "" : J.mdy(born),
                "DriversLicense", "", "DriversLicenseExpiration", "", "DriversLicenseState", "", "Email", J.s(g, "email", ""),
                "Address", J.s(a, "address1", ""), "Address2", J.s(a, "address2", ""), "ZipCode", J.s(a, "zip", ""),
                "City", J.s(a, "city", ""), "State", J.s(a, "state", ""), "HomePhone", "", "WorkPhone", "", "CellPhone", J.s(g, "phone", "")))));
    }

    // ---------------------------------------------------------------- legacy prospects

    private JsonObject prospectWire(JsonObject p) {
        return J.o("Address1", J.s(p, "address1", ""), "Address2", "", "BirthDate", J.s(p, "birthDate", ""), "City", J.s(p, "city", ""),
                "ClubId", J.s(p, "clubId"), "Company", "", "Country", "US", "Email", J.s(p, "email", ""), "ExpirationDate", J.s(p, "expirationDate", ""),
                "FirstName", J.s(p, "firstName"), "Gender", J.s(p, "gender", ""), "HomePhone", "", "LastName", J.s(p, "lastName"),
                "LeadSourceId", J.i(p, "leadSourceId", 0), "MobilePhone", J.s(p, "mobilePhone", ""), "ProspectId", J.i(p, "prospectId", 0),
                "StaffId", "", "StartDate", J.s(p, "startDate", ""), "State", J.s(p, "state", ""), "UserStatus", J.b(p, "userStatus", true),
                "UserType", J.s(p, "userType", "PROSPECT"), "WorkPhone", "", "ClubAt", J.s(p, "clubId"),
                "IsWaiverSigned", J.b(p, "isWaiverSigned", false), "OptInForSMS", J.b(p, "optInForSMS", false),
                "ProspectOrigin", J.s(p, "prospectOrigin", ""), "Joined", false, "IsNewRecord", false, "DNC", false, "HasPT", false);
    }

    private Http.Resp getProspect(Http.Req q) {
        JsonObject b = q.obj();
        String phone = J.digits(J.s(b, "Phone", ""));
        if (phone.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: Phone is required.");
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : store.prospects) {
            if (phone.equals(J.digits(J.s(p, "mobilePhone", ""))) && (J.s(b, "ClubId", "").isEmpty() || J.s(b, "ClubId").equals(J.s(p, "clubId")))) {
                out.add(prospectWire(p));
            }
        }
        return Http.Resp.ok(out);
    }

    /** Saves a prospect (or updates the one with the same mobile phone at that club); answers its id as a JSON number. */
    private Http.Resp saveProspect(Http.Req q) {
        JsonObject b = q.obj();
        String first = J.s(b, "FirstName", "").trim();
        String last = J.s(b, "LastName", "").trim();
        String phone = J.digits(J.s(b, "MobilePhone", ""));
        String email = J.s(b, "Email", "").trim();
        String clubId = J.s(b, "ClubId", "");
        if (first.isEmpty() || last.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: First and last name are required.");
        }
        if (phone.length() != 10) {
            throw Http.bad("ERR_INVALID_PHONE: The mobile phone number needs 10 digits.");
        }
        if (!email.isEmpty() && !Api.emailOk(email)) {
            throw Http.bad("ERR_MALFORMED_EMAIL: " + email + " is not a valid e-mail address.");
        }
        if (store.club(clubId) == null) {
            throw Http.notFound("ERR_CLUB_NOT_FOUND: No club " + clubId + ".");
        }
        JsonObject p = null;
        for (JsonObject x : store.prospects) {
            if (phone.equals(J.digits(J.s(x, "mobilePhone", ""))) && clubId.equals(J.s(x, "clubId"))) {
                p = x;
            }
        }
        if (p == null) {
            p = J.o("prospectId", store.nextId("prospect", 61101), "startDate", J.mdy(store.today()));
            store.prospects.add(p);
        }
        p.addProperty("clubId", clubId);
        p.addProperty("firstName", first.toUpperCase(Locale.US));
        p.addProperty("lastName", last.toUpperCase(Locale.US));
        p.addProperty("mobilePhone", phone);
        p.addProperty("email", email);
        p.addProperty("birthDate", J.s(b, "BirthDate", ""));
        p.addProperty("leadSourceId", J.s(b, "LeadSourceId", "0").isEmpty() ? "0" : J.s(b, "LeadSourceId", "0"));
        p.addProperty("optInForSMS", J.b(b, "OptInForSMS", false));
        p.addProperty("userStatus", J.b(b, "UserStatus", true));
        p.addProperty("userType", J.s(b, "UserType", "PROSPECT"));
        p.addProperty("prospectOrigin", J.s(b, "ProspectOrigin", "APP"));
        p.addProperty("isWaiverSigned", J.b(b, "IsWaiverSigned", false));
        return Http.Resp.json(200, new com.google.gson.JsonPrimitive(J.i(p, "prospectId", 0)));
    }

    // ---------------------------------------------------------------- strength portal

    static String sign(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return "sha256=" + Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks x-sp-partner-signature = "sha256=" + Base64(HMAC-SHA256(member's strengthPortalKey, {"external_id":"..."})). */
    private Http.Resp strengthPortalLink(Http.Req q) {
        String externalId = J.s(q.obj(), "external_id", "");
        JsonObject m = null;
        for (JsonObject x : store.members.values()) {
            if (!externalId.isEmpty() && externalId.equals(J.s(x, "strengthPortalExternalId"))) {
                m = x;
            }
        }
        if (m == null) {
            return Http.Resp.json(404, J.o("status", "error", "message", "Unknown member", "error_code", "MEMBER_NOT_FOUND", "link", null));
        }
        String expected = sign(J.s(m, "strengthPortalKey", ""), "{\"external_id\":\"" + externalId + "\"}");
        String given = q.header("x-sp-partner-signature");
        if (given == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8))) {
            return Http.Resp.json(401, J.o("status", "error", "message", "Invalid signature", "error_code", "INVALID_SIGNATURE", "link", null));
        }
        String token = store.randomKey(12);
        m.addProperty("strengthPortalToken", token);
        m.addProperty("strengthPortalTokenExpires", J.iso(store.now().plusMinutes(10)));
        return Http.Resp.ok(J.o("status", "success", "message", "Login link created", "error_code", null, "link", q.baseUrl + "sp/login/" + token));
    }

    private Http.Resp strengthPortalPage(Http.Req q) {
        for (JsonObject m : store.members.values()) {
            if (q.var("token").equals(J.s(m, "strengthPortalToken"))
                    && LocalDateTime.parse(J.s(m, "strengthPortalTokenExpires"), J.ISO).isAfter(store.now())) {
                m.remove("strengthPortalToken");
                return html("Strength Portal", "Welcome, " + J.title(J.s(m, "firstName")) + ". Your training plan is ready.");
            }
        }
        throw new Http.ApiError(410, "ERR_LINK_EXPIRED: This login link has expired.");
    }

    // ---------------------------------------------------------------- e-mail check

    /** xverify-style check: syntax, then the known-domain list; other well-formed domains are "unknown". */
    private Http.Resp verifyEmail(Http.Req q) {
        String email = q.query("email") == null ? "" : q.query("email").trim();
        if (q.query("api_key") == null || q.query("api_key").isBlank()) {
            return Http.Resp.json(401, J.o("email", email, "status", "invalid", "reason", "", "domaintype", "", "correction", "",
                    "duration", "0", "roleaccount", "", "error", "Missing api_key"));
        }
        long t0 = System.nanoTime();
        String status;
        String reason;
        String domainType = "";
        String correction = "";
        boolean role = email.matches("(?i)(admin|info|support|sales|noreply|no-reply)@.*");
        if (!Api.emailOk(email)) {
            status = "invalid";
            reason = "InvalidSyntax";
        } else {
            String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.US);
            boolean known = false;
            for (com.google.gson.JsonElement d : J.a(store.seed, "validEmailDomains")) {
                known |= d.getAsString().equalsIgnoreCase(domain);
            }
            if (known) {
                status = "valid";
                reason = "MailboxExists";
                domainType = domain.matches("gmail.com|yahoo.com|outlook.com") ? "free" : "business";
            } else if (domain.matches("gmial\\.com|gmai\\.com|gmal\\.com")) {
                status = "invalid";
                reason = "DomainMisspelled";
                correction = email.substring(0, email.indexOf('@') + 1) + "gmail.com";
            } else {
                status = "unknown";
                reason = "DomainNotVerified";
            }
        }
        double seconds = (System.nanoTime() - t0) / 1e9;
        return Http.Resp.ok(J.o("email", email, "status", status, "reason", reason, "domaintype", domainType, "correction", correction,
                "duration", String.format(Locale.US, "%.4f", seconds), "roleaccount", role ? "true" : "false", "error", ""));
    }

    // ---------------------------------------------------------------- share pages

    private Http.Resp referralPage(Http.Req q) {
        JsonObject m = store.member(q.var("membNum"));
        if (m == null || !J.b(m, "referralEnrolled", false)) {
            throw Http.notFound("ERR_NOT_FOUND: No such referral link.");
        }
        return html("Join Tordezo", J.title(J.s(m, "firstName")) + " invited you to " + store.clubName(J.s(m, "clubId")) + ".");
    }

    private Http.Resp guestPassPage(Http.Req q) {
        for (JsonObject m : store.members.values()) {
            for (JsonObject g : J.objects(J.a(m, "guestPasses"))) {
                if (q.var("id").equals(String.valueOf(J.i(g, "guestId", -1)))) {
                    return html("Guest pass", J.title(J.s(g, "firstName")) + ", show this pass at " + store.clubName(J.s(m, "clubId"))
                            + ". Valid until " + J.s(g, "endDate") + ".");
                }
            }
        }
        throw Http.notFound("ERR_NOT_FOUND: No such guest pass.");
    }

    private static Http.Resp html(String title, String text) {
        String page = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text.replace("<", "&lt;") + "</p></body></html>";
        return new Http.Resp(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
