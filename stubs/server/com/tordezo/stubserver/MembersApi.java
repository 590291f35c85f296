/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * MembersApi: the member's own data in PACMembersService: account status, services, profile
 * (demographics, e-mail, phones, address), emergency contacts, photo, kids, freeze, push
 * notification settings, badges and journey tasks, visit history, referrals, rewards, club
 * credit, guest passes, signed documents, tanning waiver, barcode activation and linked
 * (add-on) members. Billing, dues and contracts are in BillingApi.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

final class MembersApi {
    private final Store store;

    MembersApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        String m = "/API/Members/{ClubId}/{MembNum}";
        r.add("GET", m + "/Status", Http.Auth.MEMBER, q -> Http.Resp.ok(J.arr(List.of(status(q.member)))));
        r.add("GET", m + "/Services", Http.Auth.MEMBER, this::services);
        r.add("GET", m + "/Demographics", Http.Auth.MEMBER, q -> Http.Resp.ok(J.arr(List.of(demographics(q.member)))));
        r.add("POST", m + "/Demographics", Http.Auth.MEMBER, this::updateDemographics);
        r.add("POST", m + "/Email", Http.Auth.MEMBER, this::updateEmail);
        r.add("GET", m + "/Phone", Http.Auth.MEMBER, this::phones);
        r.add("POST", m + "/Phone", Http.Auth.MEMBER, this::updatePhones);
        r.add("GET", m + "/Address", Http.Auth.MEMBER, this::address);
        r.add("POST", m + "/Address", Http.Auth.MEMBER, this::updateAddress);
        r.add("GET", m + "/EmergencyContacts", Http.Auth.MEMBER, this::emergencyContacts);
        r.add("POST", m + "/EmergencyContacts", Http.Auth.MEMBER, this::saveEmergencyContact);
        r.add("DELETE", m + "/EmergencyContacts/{RowId}", Http.Auth.MEMBER, this::deleteEmergencyContact);
        r.add("GET", m + "/Photo", Http.Auth.MEMBER, q -> Http.Resp.ok(photo(q.member)));
        r.add("POST", m + "/Photo/{livenessPhoto}", Http.Auth.MEMBER, q -> savePhoto(q.member, q));
        r.add("GET", m + "/Kids", Http.Auth.MEMBER, this::kids);
        r.add("POST", m + "/Kids/Add", Http.Auth.MEMBER, q -> saveKids(q, true));
        r.add("POST", m + "/Kids", Http.Auth.MEMBER, q -> saveKids(q, false));
        r.add("DELETE", m + "/Kids/Delete/{KidId}", Http.Auth.MEMBER, this::deleteKid);
        r.add("GET", m + "/ClubCredit", Http.Auth.MEMBER, this::clubCredit);
        r.add("POST", m + "/Freeze", Http.Auth.MEMBER, this::freeze);
        r.add("DELETE", m + "/Freeze/Remove", Http.Auth.MEMBER, this::unfreeze);
        r.add("GET", m + "/PushNotificationEventTypes", Http.Auth.MEMBER, this::notifications);
        r.add("POST", m + "/PushNotification/{EventType}/{ToggleOn}", Http.Auth.MEMBER, this::toggleNotification);
        r.add("POST", m + "/Badges/Activity", Http.Auth.MEMBER, q -> badges(q, null));
        r.add("POST", m + "/Badges/Activity/{badgeId}", Http.Auth.MEMBER, q -> badges(q, q.intVar("badgeId")));
        r.add("GET", m + "/Badges/Task/Activity/{TaskId}", Http.Auth.MEMBER, this::tasks);
        r.add("POST", m + "/Activity", Http.Auth.MEMBER, this::history);
        r.add("GET", m + "/Visits/Totals", Http.Auth.MEMBER, this::visitTotals);
        r.add("GET", m + "/Referral/Enrollment", Http.Auth.MEMBER, q -> Http.Resp.ok(J.arr(List.of(enrollment(q.member, q.baseUrl)))));
        r.add("POST", m + "/Referral/Enroll", Http.Auth.MEMBER, this::enroll);
        r.add("GET", m + "/Referrals", Http.Auth.MEMBER, this::referrals);
        r.add("POST", m + "/Rewards", Http.Auth.MEMBER, q -> rewards(q.member, q));
        r.add("GET", m + "/Rewards", Http.Auth.MEMBER, this::rewardsHistory);
        r.add("GET", m + "/Guest/Privileges", Http.Auth.MEMBER, this::guestPasses);
        r.add("POST", m + "/Guest/Privileges", Http.Auth.MEMBER, this::addGuestPass);
        r.add("POST", m + "/Documents", Http.Auth.MEMBER, this::addDocument);
        r.add("GET", m + "/Documents/Type/{WaiverType}", Http.Auth.MEMBER, this::documentsOfType);
        r.add("POST", m + "/Tanning/Waiver", Http.Auth.MEMBER, this::tanningWaiver);
        r.add("PUT", m + "/Barcode/Activate/{EmpNumber}", Http.Auth.MEMBER, this::activateBarcode);
        r.add("GET", m + "/Links", Http.Auth.MEMBER, this::links);
        r.add("GET", m + "/AddOns", Http.Auth.MEMBER, this::addOns);
        r.add("POST", m + "/AddOns/UnLink/Primary/{PrimaryClubId}/{PrimaryMembNum}", Http.Auth.MEMBER, this::unlinkFromPrimary);
        r.add("POST", m + "/AddOns/UnLink/{linkedClubId}/{linkedMemberNumber}", Http.Auth.MEMBER, this::unlinkAddOn);
    }

    // ---------------------------------------------------------------- shared rules

    static JsonObject service(JsonObject m, String code) {
        for (JsonObject s : J.objects(J.a(m, "services"))) {
            if (code.equalsIgnoreCase(J.s(s, "ClubService", ""))) {
                return s;
            }
        }
        return null;
    }

    static List<JsonObject> activeContracts(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : J.objects(J.a(m, "contracts"))) {
            if ("ACTIVE".equals(J.s(c, "status"))) {
                out.add(c);
            }
        }
        return out;
    }

    static boolean hasContract(JsonObject m, String type) {
        for (JsonObject c : activeContracts(m)) {
            if (type.equals(J.s(c, "contractType"))) {
                return true;
            }
        }
        return false;
    }

    static boolean frozen(Store store, JsonObject m) {
        LocalDate s = J.parseDate(J.s(m, "freezeStart"));
        LocalDate e = J.parseDate(J.s(m, "freezeEnd"));
        LocalDate today = store.today();
        return s != null && e != null && !today.isBefore(s) && !today.isAfter(e);
    }

    static boolean delinquent(JsonObject m) {
        return J.a(m, "pastDue").size() > 0;
    }

    static boolean canceled(JsonObject m) {
        return !J.has(m, "addOnOf") && activeContracts(m).isEmpty();
    }

    /** Good, Frozen, Delinquent or Canceled: derived from the state, never stored. */
    String statusDescription(JsonObject m) {
        JsonObject billed = store.primaryOf(m);
        if (canceled(m)) {
            return "Canceled";
        }
        if (frozen(store, m)) {
            return "Frozen";
        }
        if (delinquent(billed)) {
            return "Delinquent";
        }
        return "Good";
    }

    static LocalDate nextDue(Store store, JsonObject c) {
        LocalDate today = store.today();
        int day = J.i(c, "dueDay", 1);
        LocalDate thisMonth = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        if (thisMonth.isAfter(today)) {
            return thisMonth;
        }
        YearMonth next = YearMonth.from(today).plusMonths(1);
        return next.atDay(Math.min(day, next.lengthOfMonth()));
    }

    List<LocalDateTime> checkIns(JsonObject m) {
        List<LocalDateTime> out = new ArrayList<>();
        for (JsonObject ci : J.objects(J.a(m, "checkIns"))) {
            out.add(LocalDateTime.parse(J.s(ci, "time"), J.ISO));
        }
        out.sort(null);
        return out;
    }

    /** Ends an add-on link whose pending unlink date has come. */
    void settleUnlinks(JsonObject primary) {
        Iterator<JsonElement> it = J.a(primary, "links").iterator();
        while (it.hasNext()) {
            JsonObject a = store.member(it.next().getAsString());
            LocalDate when = a == null ? null : J.parseDate(J.s(a, "unlinkDate"));
            if (when != null && !when.isAfter(store.today())) {
                it.remove();
                a.remove("addOnOf");
                a.remove("unlinkDate");
                for (JsonObject c : activeContracts(a)) {
                    c.addProperty("status", "CANCELED");
                }
            }
        }
    }

    // ---------------------------------------------------------------- status

    /** PACMemberAccountStatus. Dates are MM/dd/yyyy, as PACMemberAccountStatus.fromDto parses them. */
    JsonObject status(JsonObject m) {
        settleUnlinks(store.primaryOf(m));
        JsonObject club = store.club(J.s(m, "clubId"));
        String description = statusDescription(m);
        LocalDate today = store.today();
        JsonObject main = null;
        for (JsonObject c : activeContracts(m)) {
            if ("GM".equals(J.s(c, "contractType")) && main == null) {
                main = c;
            }
        }
        LocalDate birth = J.parseDate(J.s(m, "birthDate"));
        List<LocalDateTime> visits = checkIns(m);
        Integer lastVisitDays = visits.isEmpty() ? null : (int) ChronoUnit.DAYS.between(visits.get(visits.size() - 1).toLocalDate(), today);
        boolean frozen = frozen(store, m);
        LocalDate freezeEnd = J.parseDate(J.s(m, "freezeEnd"));
        LocalDate taskStart = J.parseDate(J.s(m, "taskStartDate"));
        LocalDate unlinkDate = J.parseDate(J.s(m, "unlinkDate"));
        String[] look = look(description);
        boolean hasGp = hasContract(store.primaryOf(m), "GP") || J.b(m, "hasGuestPrivileges", false);
        JsonObject contractDoc = null;
        for (JsonObject d : J.objects(J.a(m, "documents"))) {
            if ("CONTRACT".equals(J.s(d, "scanType"))) {
                contractDoc = d;
            }
        }
        boolean isAddOn = J.has(m, "addOnOf");
        return J.o(
                "Region", J.s(club, "regionCode", ""),
                "ClubId", J.s(m, "clubId"),
                "MembNum", J.s(m, "membNum"),
                "FullName", J.s(m, "firstName") + " " + J.s(m, "lastName"),
                "FirstName", J.s(m, "firstName"),
                "LastName", J.s(m, "lastName"),
                // The app reads Status as a code: "X" (canceled) or "E" (expired) shows its reactivate prompt.
                "Status", "Canceled".equals(description) ? "X" : look[0],
                "Icon", look[1],
                "IconColor", "#FFFFFF",
                "BackgroundColor", look[2],
                "StopLight", look[3],
                "Barcode", J.s(m, "barcode"),
                "Email", J.s(m, "email", ""),
                "JoinedAt", store.clubName(J.s(m, "clubId")),
                "MembershipType", J.s(m, "membershipType", ""),
                "NextDue", main == null ? null : J.mdy(nextDue(store, main)),
                "Expiration", "",
                "JoinedDate", J.s(m, "joinedDate"),
                "StartDate", main == null ? J.s(m, "joinedDate") : J.s(main, "startDate"),
                "RenewalDate", null,
                "CancelDate", "Canceled".equals(description) ? J.s(m, "cancelDate", J.mdy(today)) : null,
                "Age", birth == null ? null : Period.between(birth, today).getYears(),
                "LastVisitDays", lastVisitDays,
                "DaysUntilExpiration", null,
                "ResponsiblePartyName", isAddOn ? J.s(store.primaryOf(m), "firstName") + " " + J.s(store.primaryOf(m), "lastName") : "",
                "CorporateCode", J.s(m, "corporateCode", ""),
                "Source", J.s(m, "source", ""),
                "PhoneNumber", J.s(J.obj(m, "phones"), "cell", ""),
                "FreezeStart", J.s(m, "freezeStart", null),
                "FreezeEnd", J.s(m, "freezeEnd", null),
                "FreezeFee", freezeFee(m),
                "FreezeDaysLeft", frozen && freezeEnd != null ? (int) ChronoUnit.DAYS.between(today, freezeEnd) : 0,
                "StatusDescription", description,
                "DaysUntilNextFreeze", 0,
                "TransferFee", 25.0,
                "TaskBadgeRowId", J.has(m, "taskBadgeRowId") ? J.i(m, "taskBadgeRowId", 0) : null,
                "TaskStartDate", taskStart == null ? null : J.mdy(taskStart),
                "TaskDays", taskStart == null ? null : J.i(m, "taskDays", 30),
                "TaskDaysIn", taskStart == null ? null : (int) ChronoUnit.DAYS.between(taskStart, today),
                "TaskEndDate", taskStart == null ? null : J.mdy(taskStart.plusDays(J.i(m, "taskDays", 30))),
                "pendingUnlink", unlinkDate != null,
                "pendingUnlinkDays", unlinkDate == null ? 0 : (int) ChronoUnit.DAYS.between(today, unlinkDate),
                "showAddOnPrivileges", main != null && !"BASIC".equals(J.s(m, "membershipType")),
                "showGuestPrivileges", J.b(m, "showGuestPrivileges", !"BASIC".equals(J.s(m, "membershipType"))),
                "hasGuestPrivileges", hasGp,
                "IsAddOn", isAddOn,
                "Birthdate", birth == null ? null : J.mdy(birth),
                "preSalesMember", false,
                "strengthPortalExternalId", J.s(m, "strengthPortalExternalId", null),
                "strengthPortalKey", J.s(m, "strengthPortalKey", null),
                "contractSigned", contractDoc != null,
                "contractDocumentType", "CONTRACT",
                // A member asked for a selfie sees the barcode once a photo is on file.
                "showBarcode", !J.b(m, "barcodeActivationRequired", false) && !(J.b(m, "selfieRequired", false) && !J.has(m, "photo")),
                "livenessPhotoRequired", !J.has(m, "photo"),
                "tanningWaiverSignatureRequired", hasTanning(m) && !J.b(m, "tanningWaiverSigned", false),
                "rgfPreTax", 0.0,
                "barcodeActivationRequired", J.b(m, "barcodeActivationRequired", false));
    }

    /** Status text, icon, background colour, stop light for a status description. */
    static String[] look(String description) {
        switch (description) {
            case "Frozen":
                return new String[]{"Frozen", "snowflake", "#1565C0", "YELLOW"};
            case "Delinquent":
                return new String[]{"Past Due", "alert", "#C62828", "RED"};
            case "Canceled":
                return new String[]{"Canceled", "cancel", "#616161", "RED"};
            default:
                return new String[]{"Active", "check", "#2E7D32", "GREEN"};
        }
    }

    private double freezeFee(JsonObject m) {
        return "BASIC".equals(J.s(m, "membershipType")) ? 5.0 : 10.0;
    }

    private static boolean hasTanning(JsonObject m) {
        for (JsonObject c : activeContracts(m)) {
            if (J.b(c, "tanning", false)) {
                return true;
            }
        }
        return false;
    }

    private Http.Resp services(Http.Req q) {
        JsonArray out = new JsonArray();
        int row = 1;
        for (JsonObject s : J.objects(J.a(q.member, "services"))) {
            out.add(J.o("Description", J.s(s, "Description"), "SessionRate", J.d(s, "SessionRate", 0),
                    "Available", J.s(s, "Available", ""), "Scheduled", J.d(s, "Scheduled", 0), "Used", J.d(s, "Used", 0),
                    "Track", J.b(s, "Track", false), "Shared", J.b(s, "Shared", false),
                    "ClubServiceRowIds", String.valueOf(row++), "ClubService", J.s(s, "ClubService")));
        }
        return Http.Resp.ok(out);
    }

    // ---------------------------------------------------------------- profile

    JsonObject demographics(JsonObject m) {
        JsonObject a = J.obj(m, "address");
        JsonObject p = J.obj(m, "phones");
        return J.o("Barcode", J.s(m, "barcode"), "FirstName", J.s(m, "firstName"), "LastName", J.s(m, "lastName"),
                "MiddleName", J.s(m, "middleName", ""), "Gender", J.s(m, "gender", ""), "SSN", "",
                "BirthDate", J.s(m, "birthDate", ""), "DriversLicense", J.s(m, "driversLicense", ""),
                "DriversLicenseExpiration", "", "DriversLicenseState", J.s(m, "driversLicenseState", ""),
                "Email", J.s(m, "email", ""), "Address", J.s(a, "address1", ""), "Address2", J.s(a, "address2", ""),
                "ZipCode", J.s(a, "zip", ""), "City", J.s(a, "city", ""), "State", J.s(a, "state", ""),
                "HomePhone", J.s(p, "home", ""), "WorkPhone", J.s(p, "work", ""), "CellPhone", J.s(p, "cell", ""));
    }

    private Http.Resp updateDemographics(Http.Req q) {
        JsonObject b = q.obj();
        JsonObject m = q.member;
        if (J.has(b, "BirthDate")) {
            LocalDate d = J.parseDate(J.s(b, "BirthDate"));
            if (d == null || d.isAfter(store.today())) {
                throw Http.bad("ERR_INVALID_DATE: The birth date is not valid.");
            }
            m.addProperty("birthDate", J.mdy(d));
        }
        if (J.has(b, "FirstName")) {
            if (J.s(b, "FirstName").isBlank()) {
                throw Http.bad("ERR_EMPTY_FIELD: First name is required.");
            }
            m.addProperty("firstName", J.s(b, "FirstName").trim().toUpperCase(Locale.US));
        }
        if (J.has(b, "LastName")) {
            if (J.s(b, "LastName").isBlank()) {
                throw Http.bad("ERR_EMPTY_FIELD: Last name is required.");
            }
            m.addProperty("lastName", J.s(b, "LastName").trim().toUpperCase(Locale.US));
        }
        if (J.has(b, "MiddleName")) {
            m.addProperty("middleName", J.s(b, "MiddleName").trim().toUpperCase(Locale.US));
        }
        if (J.has(b, "Gender")) {
            String g = J.s(b, "Gender").trim().toUpperCase(Locale.US);
            m.addProperty("gender", g.isEmpty() ? "" : g.substring(0, 1));
        }
        return Http.Resp.done("Your information was updated.");
    }

    private Http.Resp updateEmail(Http.Req q) {
        String email = J.s(q.obj(), "Email", "").trim();
        if (!Api.emailOk(email)) {
            throw Http.bad("ERR_MALFORMED_EMAIL: " + email + " is not a valid e-mail address.");
        }
        JsonObject other = store.accountByEmail(email);
        if (other != null && other != q.member) {
            throw new Http.ApiError(409, "ERR_EMAIL_IN_USE: " + email + " is already used by another account.");
        }
        q.member.addProperty("email", email);
        return Http.Resp.done("Your e-mail was updated.");
    }

    private Http.Resp phones(Http.Req q) {
        JsonObject p = J.obj(q.member, "phones");
        return Http.Resp.ok(J.arr(List.of(J.o("HomePhone", J.s(p, "home", ""), "WorkPhone", J.s(p, "work", ""), "CellPhone", J.s(p, "cell", "")))));
    }

    private static String phone(String v, String field) {
        String d = J.digits(v);
        if (!d.isEmpty() && d.length() != 10) {
            throw Http.bad("ERR_INVALID_PHONE: The " + field + " phone number needs 10 digits.");
        }
        return d;
    }

    private Http.Resp updatePhones(Http.Req q) {
        JsonObject b = q.obj();
        JsonObject p = J.obj(q.member, "phones");
        String home = J.has(b, "HomePhone") ? phone(J.s(b, "HomePhone"), "home") : J.s(p, "home", "");
        String cell = J.has(b, "CellPhone") ? phone(J.s(b, "CellPhone"), "cell") : J.s(p, "cell", "");
        String work = J.has(b, "WorkPhone") ? phone(J.s(b, "WorkPhone"), "work") : J.s(p, "work", "");
        if (home.isEmpty() && cell.isEmpty() && work.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: Keep at least one phone number.");
        }
        p.addProperty("home", home);
        p.addProperty("cell", cell);
        p.addProperty("work", work);
        return Http.Resp.done("Your phone numbers were updated.");
    }

    private Http.Resp address(Http.Req q) {
        JsonObject a = J.obj(q.member, "address");
        return Http.Resp.ok(J.arr(List.of(J.o("Address1", J.s(a, "address1", ""), "Address2", J.s(a, "address2", ""),
                "City", J.s(a, "city", ""), "State", J.s(a, "state", ""), "ZipCode", J.s(a, "zip", ""), "BadAddressFlag", "N"))));
    }

    private Http.Resp updateAddress(Http.Req q) {
        JsonObject b = q.obj();
        String line1 = J.s(b, "Address1", "").trim();
        String city = J.s(b, "City", "").trim();
        String state = J.s(b, "State", "").trim().toUpperCase(Locale.US);
        String zip = J.s(b, "ZipCode", "").trim();
        if (line1.isEmpty() || city.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: Street and city are required.");
        }
        if (!state.matches("[A-Z]{2}")) {
            throw Http.bad("ERR_INVALID_STATE: Use the two-letter state code.");
        }
        if (!zip.matches("\\d{5}(-\\d{4})?")) {
            throw Http.bad("ERR_INVALID_ZIP: The ZIP code is not valid.");
        }
        q.member.add("address", J.o("address1", line1, "address2", J.s(b, "Address2", "").trim(), "city", city, "state", state, "zip", zip));
        return Http.Resp.done("Your address was updated.");
    }

    // ---------------------------------------------------------------- emergency contacts

    private static JsonObject contactWire(JsonObject e) {
        return J.o("RowId", (double) J.i(e, "rowId", 0), "Name", J.s(e, "name", ""), "Address", J.s(e, "address", ""),
                "Address2", J.s(e, "address2", ""), "ZipCode", J.s(e, "zip", ""), "City", J.s(e, "city", ""),
                "State", J.s(e, "state", ""), "Phone1", J.s(e, "phone1", ""), "Phone2", J.s(e, "phone2", ""), "Note", J.s(e, "note", ""));
    }

    private Http.Resp emergencyContacts(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject e : J.objects(J.a(q.member, "emergencyContacts"))) {
            out.add(contactWire(e));
        }
        return Http.Resp.ok(out);
    }

    /** Same route for create and update: a body with a RowId of an existing contact edits it. */
    private Http.Resp saveEmergencyContact(Http.Req q) {
        JsonObject b = q.obj();
        String name = J.s(b, "Name", "").trim();
        String phone1 = phone(J.s(b, "Phone1", ""), "first");
        if (name.isEmpty() || phone1.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: A contact needs a name and a phone number.");
        }
        JsonObject target = null;
        int rowId = J.i(b, "RowId", 0);
        if (rowId > 0) {
            for (JsonObject e : J.objects(J.a(q.member, "emergencyContacts"))) {
                if (J.i(e, "rowId", -1) == rowId) {
                    target = e;
                }
            }
            if (target == null) {
                throw Http.notFound("ERR_NOT_FOUND: No emergency contact " + rowId + ".");
            }
        } else {
            target = J.o("rowId", store.nextId("emergencyContact", 3001));
            J.a(q.member, "emergencyContacts").add(target);
        }
        target.addProperty("name", name.toUpperCase(Locale.US));
        target.addProperty("address", J.s(b, "Address", ""));
        target.addProperty("address2", J.s(b, "Address2", ""));
        target.addProperty("zip", J.s(b, "ZipCode", ""));
        target.addProperty("city", J.s(b, "City", ""));
        target.addProperty("state", J.s(b, "State", ""));
        target.addProperty("phone1", phone1);
        target.addProperty("phone2", phone(J.s(b, "Phone2", ""), "second"));
        target.addProperty("note", J.s(b, "Note", ""));
        return Http.Resp.done(rowId > 0 ? "Contact updated." : "Contact added.");
    }

    private Http.Resp deleteEmergencyContact(Http.Req q) {
        JsonObject b = q.obj();
        String row = q.var("RowId");
        Iterator<JsonElement> it = J.a(q.member, "emergencyContacts").iterator();
        while (it.hasNext()) {
            JsonObject e = it.next().getAsJsonObject();
            boolean byId = row != null && row.equals(String.valueOf(J.i(e, "rowId", -1)));
            boolean byName = (row == null || row.isBlank() || "null".equals(row))
                    && J.s(e, "name", "").equalsIgnoreCase(J.s(b, "Name", "").trim())
                    && J.s(e, "phone1", "").equals(J.digits(J.s(b, "Phone1", "")));
            if (byId || byName) {
                it.remove();
                return Http.Resp.done("Contact removed.");
            }
        }
        throw Http.notFound("ERR_NOT_FOUND: No emergency contact " + row + ".");
    }

    // ---------------------------------------------------------------- photo

    static JsonObject photo(JsonObject account) {
        boolean has = J.has(account, "photo");
        return J.o("Photo", has ? J.s(account, "photo") : null, "HasPhoto", has,
                "CanChange", J.b(account, "canChangePhoto", true), "Message", has ? "" : "No photo on file.");
    }

    /** Body {"ImageBytes":[0..255,...]}: must be a JPEG or PNG picture. Answered with a JSON string. */
    static Http.Resp savePhoto(JsonObject account, Http.Req q) {
        if (!J.b(account, "canChangePhoto", true)) {
            throw new Http.ApiError(403, "ERR_PHOTO_LOCKED: Your photo can only be changed at the front desk.");
        }
        byte[] bytes = bytes(J.a(q.obj(), "ImageBytes"));
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) {
            throw Http.bad("ERR_INVALID_IMAGE: The photo must be a JPEG or PNG picture.");
        }
        account.addProperty("photo", Base64.getEncoder().encodeToString(bytes));
        account.addProperty("photoLiveness", "true".equalsIgnoreCase(q.var("livenessPhoto")));
        return Http.Resp.okText("Your photo was saved.");
    }

    static byte[] bytes(JsonArray a) {
        byte[] out = new byte[a.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) a.get(i).getAsInt();
        }
        return out;
    }

    // ---------------------------------------------------------------- kids

    private JsonObject kidWire(JsonObject k) {
        LocalDate today = store.today();
        boolean infant = ClassesApi.infant(k, today);
        String allergies = J.s(k, "allergies", "");
        return J.o("KidId", J.i(k, "kidId", 0), "FirstName", J.s(k, "firstName"), "LastName", J.s(k, "lastName"),
                "BirthDate", J.s(k, "birthDate"), "Warning", !allergies.isEmpty() || !J.s(k, "medicalConditions", "").isEmpty(),
                "Allergies", allergies, "Alergies", allergies,
                "EmergencyContact", J.s(k, "emergencyContact", ""), "EmergencyContactPhone", J.s(k, "emergencyContactPhone", ""),
                "EmergencyContactCity", J.s(k, "emergencyContactCity", ""),
                "EmergencyContact2", J.s(k, "emergencyContact2", ""), "EmergencyContactPhone2", J.s(k, "emergencyContactPhone2", ""),
                "EmergencyContactCity2", J.s(k, "emergencyContactCity2", ""),
                "EmergencyContact3", J.s(k, "emergencyContact3", ""), "EmergencyContactPhone3", J.s(k, "emergencyContactPhone3", ""),
                "EmergencyContactCity3", J.s(k, "emergencyContactCity3", ""),
                "Doctor", J.s(k, "doctor", ""), "DoctorPhone", J.s(k, "doctorPhone", ""),
                "Immunized", J.b(k, "immunized", false), "NotWalking", J.b(k, "notWalking", false),
                "SignedWaiver", J.b(k, "signedWaiver", false) ? 1 : 0, "IsInfant", infant ? 1 : 0,
                "NickName", J.s(k, "nickName", ""), "Nickname", J.s(k, "nickName", ""),
                "MedicalConditions", J.s(k, "medicalConditions", ""));
    }

    private Http.Resp kids(Http.Req q) {
        JsonArray kids = J.a(store.primaryOf(q.member), "kids");
        if (kids.size() == 0) {
            // MemberCardViewModel compares this exact text.
            return Http.Resp.error(404, "no kids on file!");
        }
        JsonArray out = new JsonArray();
        for (JsonObject k : J.objects(kids)) {
            out.add(kidWire(k));
        }
        return Http.Resp.ok(out);
    }

    /** Kids/Add (new children, with the waiver signature) and Kids (edits of children with a KidId). */
    private Http.Resp saveKids(Http.Req q, boolean add) {
        JsonObject m = store.primaryOf(q.member);
        JsonObject b = q.obj();
        JsonArray children = J.a(b, "Children");
        if (children.size() == 0) {
            throw Http.bad("ERR_EMPTY_FIELD: Add at least one child.");
        }
        boolean signed = J.a(b, "Signature").size() > 0;
        if (add && !signed) {
            throw Http.bad("ERR_SIGNATURE_REQUIRED: Sign the kid care waiver to register children.");
        }
        for (JsonObject c : J.objects(children)) {
            JsonObject kid;
            if (add) {
                kid = J.o("kidId", store.nextId("kid", 7101));
            } else {
                kid = null;
                for (JsonObject k : J.objects(J.a(m, "kids"))) {
                    if (J.i(k, "kidId", -1) == J.i(c, "KidId", -2)) {
                        kid = k;
                    }
                }
                if (kid == null) {
                    throw Http.notFound("ERR_KID_NOT_FOUND: Child " + J.s(c, "KidId") + " is not on your account.");
                }
            }
            String first = J.s(c, "FirstName", J.s(kid, "firstName", "")).trim();
            String last = J.s(c, "LastName", J.s(kid, "lastName", "")).trim();
            LocalDate born = J.has(c, "BirthDate") ? J.parseDate(J.s(c, "BirthDate")) : J.parseDate(J.s(kid, "birthDate"));
            if (first.isEmpty() || last.isEmpty()) {
                throw Http.bad("ERR_EMPTY_FIELD: A child needs a first and last name.");
            }
            if (born == null || born.isAfter(store.today()) || Period.between(born, store.today()).getYears() >= 12
                    || ChronoUnit.MONTHS.between(born, store.today()) < 6) {
                throw Http.bad("ERR_KID_AGE: Kid care is for children from 6 months to 11 years.");
            }
            kid.addProperty("firstName", first.toUpperCase(Locale.US));
            kid.addProperty("lastName", last.toUpperCase(Locale.US));
            kid.addProperty("birthDate", J.mdy(born));
            kid.addProperty("allergies", J.b(c, "HasAllergies", !J.s(c, "Allergies", "").isEmpty()) ? J.s(c, "Allergies", "") : "");
            kid.addProperty("immunized", J.b(c, "IsImmunized", J.b(kid, "immunized", false)));
            kid.addProperty("notWalking", J.b(c, "NotWalking", J.b(kid, "notWalking", false)));
            for (String[] f : new String[][]{{"Doctor", "doctor"}, {"DoctorPhone", "doctorPhone"}, {"EmergencyContact", "emergencyContact"},
                    {"EmergencyContactCity", "emergencyContactCity"}, {"EmergencyContactPhone", "emergencyContactPhone"},
                    {"EmergencyContact2", "emergencyContact2"}, {"EmergencyContactPhone2", "emergencyContactPhone2"},
                    {"EmergencyContactCity2", "emergencyContactCity2"}, {"EmergencyContact3", "emergencyContact3"},
                    {"EmergencyContactPhone3", "emergencyContactPhone3"}, {"EmergencyContactCity3", "emergencyContactCity3"},
                    {"NickName", "nickName"}, {"MedicalConditions", "medicalConditions"}}) {
                if (c.has(f[0])) {
                    kid.addProperty(f[1], J.s(c, f[0], ""));
                }
            }
            if (signed) {
                kid.addProperty("signedWaiver", true);
            }
            if (add) {
                J.a(m, "kids").add(kid);
            }
        }
        if (signed) {
            J.a(m, "documents").add(J.o("scanType", "KIDWAIVER", "description", "Kid Care waiver",
                    "fileName", "kidwaiver-" + J.s(m, "membNum") + "-" + store.now().toLocalDate() + ".png",
                    "entered", J.iso(store.now()), "rowId", store.nextId("document", 4001), "documentNumber", "D" + store.nextId("docnum", 9001)));
        }
        return Http.Resp.done(add ? "Children registered." : "Child updated.");
    }

    private Http.Resp deleteKid(Http.Req q) {
        JsonObject m = store.primaryOf(q.member);
        int id = q.intVar("KidId");
        Iterator<JsonElement> it = J.a(m, "kids").iterator();
        while (it.hasNext()) {
            if (J.i(it.next().getAsJsonObject(), "kidId", -1) == id) {
                it.remove();
                store.kidAppointments.removeIf(a -> J.i(a, "kidId", -1) == id);
                return Http.Resp.done("Child removed.");
            }
        }
        throw Http.notFound("ERR_KID_NOT_FOUND: Child " + id + " is not on your account.");
    }

    // ---------------------------------------------------------------- credit, freeze, notifications

    private Http.Resp clubCredit(Http.Req q) {
        double balance = 0;
        JsonArray tx = new JsonArray();
        int invoice = 61001;
        for (JsonObject c : J.objects(J.a(q.member, "clubCredit"))) {
            double amount = J.d(c, "amount", 0);
            balance += amount;
            LocalDateTime when = J.has(c, "time") ? LocalDateTime.parse(J.s(c, "time"), J.ISO)
                    : store.startDay.minusDays(J.i(c, "daysAgo", 0)).atTime(10, 0);
            tx.add(J.o("date", J.iso(when), "description", J.s(c, "description"), "amount", amount,
                    "invoice", J.i(c, "invoice", invoice++), "registerRowId", J.i(c, "registerRowId", 1)));
        }
        return Http.Resp.ok(J.o("balance", J.round2(balance), "transactions", tx));
    }

    private Http.Resp freeze(Http.Req q) {
        JsonObject m = q.member;
        if (frozen(store, m)) {
            throw new Http.ApiError(409, "ERR_ALREADY_FROZEN: Your membership is already frozen.");
        }
        if (delinquent(store.primaryOf(m))) {
            throw new Http.ApiError(403, "ERR_PAST_DUE: Pay your past-due balance before freezing.");
        }
        if (!hasContract(m, "GM")) {
            throw new Http.ApiError(403, "ERR_NO_MEMBERSHIP: There is no active membership to freeze.");
        }
        double fee = J.d(q.obj(), "FreezeFee", freezeFee(m));
        if (Math.abs(fee - freezeFee(m)) > 0.005) {
            throw Http.bad("ERR_FREEZE_FEE: The monthly freeze fee is " + freezeFee(m) + ".");
        }
        LocalDate today = store.today();
        m.addProperty("freezeStart", J.mdy(today));
        m.addProperty("freezeEnd", J.mdy(today.plusMonths(1)));
        return Http.Resp.done("Your membership is frozen until " + J.mdy(today.plusMonths(1)) + ".");
    }

    private Http.Resp unfreeze(Http.Req q) {
        if (!frozen(store, q.member)) {
            throw new Http.ApiError(409, "ERR_NOT_FROZEN: Your membership is not frozen.");
        }
        q.member.remove("freezeStart");
        q.member.remove("freezeEnd");
        // The app shows the answer's text as it comes: a JSON string.
        return Http.Resp.okText("Welcome back! Your membership is active again.");
    }

    private Http.Resp notifications(Http.Req q) {
        JsonObject on = J.obj(q.member, "notifications");
        JsonArray out = new JsonArray();
        for (JsonObject t : J.objects(store.seed.getAsJsonArray("notificationEventTypes"))) {
            out.add(J.o("EventType", J.s(t, "EventType"), "Description", J.s(t, "Description"),
                    "NotificationOn", J.b(on, J.s(t, "EventType"), true)));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp toggleNotification(Http.Req q) {
        String type = q.var("EventType");
        boolean known = false;
        for (JsonObject t : J.objects(store.seed.getAsJsonArray("notificationEventTypes"))) {
            known |= J.s(t, "EventType").equalsIgnoreCase(type);
            if (J.s(t, "EventType").equalsIgnoreCase(type)) {
                type = J.s(t, "EventType");
            }
        }
        if (!known) {
            throw Http.notFound("ERR_NOT_FOUND: Unknown notification type " + type + ".");
        }
        J.obj(q.member, "notifications").addProperty(type, Boolean.parseBoolean(q.var("ToggleOn")));
        return Http.Resp.done("Saved.");
    }

    // ---------------------------------------------------------------- badges, history, visits

    /** Days with a check-in (one per day) and classes attended, as dated events. */
    private List<LocalDateTime> events(JsonObject m, boolean checkIns) {
        List<LocalDateTime> out = new ArrayList<>();
        if (checkIns) {
            TreeSet<LocalDate> days = new TreeSet<>();
            for (LocalDateTime t : checkIns(m)) {
                if (days.add(t.toLocalDate())) {
                    out.add(t);
                }
            }
        } else {
            for (JsonObject c : store.classes.values()) {
                if (J.a(c, "attendees").contains(new com.google.gson.JsonPrimitive(J.s(m, "membNum")))
                        && !ClassesApi.end(c).isAfter(store.now())) {
                    out.add(ClassesApi.start(c));
                }
            }
            out.sort(null);
        }
        return out;
    }

    private JsonObject badge(JsonObject def, JsonObject m, LocalDate from, LocalDate to, String baseUrl) {
        boolean monthly = "MONTHLY".equals(J.s(def, "Group"));
        LocalDate today = store.today();
        LocalDate start = monthly ? today.withDayOfMonth(1) : (from == null ? LocalDate.MIN : from);
        LocalDate end = monthly ? today : (to == null ? LocalDate.MAX : to);
        int goal = J.i(def, "Goal", 1);
        int activity = 0;
        LocalDateTime earned = null;
        LocalDateTime first = null;
        int ever = 0;
        for (LocalDateTime t : events(m, J.b(def, "CheckInBadge", true))) {
            LocalDate d = t.toLocalDate();
            // first achieved: the first time ever, whatever range was asked (a monthly badge: within its month)
            if (!monthly && ++ever == goal) {
                first = t;
            }
            if (d.isBefore(start) || d.isAfter(end)) {
                continue;
            }
            activity++;
            if (activity == goal) {
                earned = t;
            }
            if (monthly && first == null && activity >= goal) {
                first = t;
            }
        }
        boolean achieved = activity >= goal;
        // The app files badges under its sections: GENERAL, STUDIO, FITNESS CLASSES.
        String section = "CLASS".equals(J.s(def, "Group")) ? "FITNESS CLASSES" : J.s(def, "Section", "GENERAL");
        return J.o("BadgeId", J.d(def, "BadgeId", 0), "Group", section, "Description", J.s(def, "Description"),
                "ShortDescription", J.s(def, "ShortDescription"), "LongDescription", J.s(def, "LongDescription"),
                "ImageUrl", baseUrl + "images/badge-" + J.i(def, "BadgeId", 0) + ".png",
                "Goal", goal, "Activity", Math.min(activity, Math.max(goal, activity)), "Received", achieved,
                "EarnedOn", earned == null ? null : J.iso(earned),
                "EarnedOnMonth", earned == null ? null : earned.getMonth().getDisplayName(TextStyle.FULL, Locale.US),
                "EarnedOnYear", earned == null ? null : String.valueOf(earned.getYear()),
                "CurrentMonth", earned != null && YearMonth.from(earned).equals(YearMonth.from(today)),
                "Global", J.b(def, "Global", false), "Achieved", achieved, "ShareText", J.s(def, "ShareText", ""),
                "FirstBadgeAchievedDate", first == null ? null : J.iso(first), "CheckInBadge", J.b(def, "CheckInBadge", true));
    }

    private Http.Resp badges(Http.Req q, Integer badgeId) {
        JsonObject b = q.obj();
        LocalDate from = J.parseDate(J.s(b, "StartDate"));
        LocalDate to = J.parseDate(J.s(b, "EndDate"));
        JsonArray out = new JsonArray();
        for (JsonObject def : J.objects(store.seed.getAsJsonArray("badges"))) {
            if (badgeId == null || J.i(def, "BadgeId", -1) == badgeId) {
                out.add(badge(def, q.member, from, to, q.baseUrl));
            }
        }
        if (badgeId != null && out.size() == 0) {
            throw Http.notFound("ERR_NOT_FOUND: No badge " + badgeId + ".");
        }
        return Http.Resp.ok(out);
    }

    /**
     * 30-day journey tasks, counted from the member's task start date: check-ins, a booked
     * training consultation, an InBody appointment, and a premium (studio) class attended.
     */
    private Http.Resp tasks(Http.Req q) {
        JsonObject m = q.member;
        LocalDate start = J.parseDate(J.s(m, "taskStartDate"));
        if (start == null || J.i(m, "taskBadgeRowId", -1) != q.intVar("TaskId")) {
            return Http.Resp.ok(new JsonArray());
        }
        LocalDate end = start.plusDays(J.i(m, "taskDays", 30));
        String membNum = J.s(m, "membNum");
        JsonArray out = new JsonArray();
        for (JsonObject t : J.objects(store.seed.getAsJsonArray("journeyTasks"))) {
            int n = 0;
            switch (J.s(t, "kind", "")) {
                case "checkins":
                    for (LocalDateTime e : events(m, true)) {
                        n += !e.toLocalDate().isBefore(start) && e.toLocalDate().isBefore(end) ? 1 : 0;
                    }
                    break;
                case "studio":
                    for (JsonObject c : store.classes.values()) {
                        LocalDate d = ClassesApi.start(c).toLocalDate();
                        n += J.b(store.classType(J.i(c, "typeId", 0)), "premium", false) && !d.isBefore(start) && d.isBefore(end)
                                && J.a(c, "attendees").contains(new com.google.gson.JsonPrimitive(membNum)) ? 1 : 0;
                    }
                    break;
                default:
                    for (JsonObject a : store.ptAppointments) {
                        boolean inbody = "INBODY".equalsIgnoreCase(J.s(a, "type"));
                        if (membNum.equals(J.s(a, "membNum")) && inbody == "inbody".equals(J.s(t, "kind"))) {
                            n++;
                        }
                    }
                    break;
            }
            int goal = J.i(t, "Goal", 1);
            out.add(J.o("BadgeId", J.d(t, "BadgeId", 0), "Description", J.s(t, "Description"), "Goal", goal,
                    "Activity", Math.min(n, goal), "Completed", n >= goal));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp history(Http.Req q) {
        JsonObject b = q.obj();
        LocalDate from = J.parseDate(J.s(b, "StartDate"));
        LocalDate to = J.parseDate(J.s(b, "EndDate"));
        JsonArray out = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ci : J.objects(J.a(q.member, "checkIns"))) {
            LocalDateTime t = LocalDateTime.parse(J.s(ci, "time"), J.ISO);
            if ((from == null || !t.toLocalDate().isBefore(from)) && (to == null || !t.toLocalDate().isAfter(to))) {
                rows.add(ci);
            }
        }
        rows.sort((x, y) -> J.s(y, "time").compareTo(J.s(x, "time")));
        for (JsonObject ci : rows) {
            LocalDateTime t = LocalDateTime.parse(J.s(ci, "time"), J.ISO);
            out.add(J.o("Date", J.iso(t), "Time", t.format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", Locale.US)),
                    "Description", "Check-In", "ClubName", store.clubName(J.s(ci, "clubId")),
                    "DayOfWeek", t.getDayOfWeek().getValue(), "Day", t.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US)));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp visitTotals(Http.Req q) {
        List<LocalDateTime> visits = events(q.member, true);
        int year = store.today().getYear();
        int ytd = 0;
        Map<YearMonth, Integer> perMonth = new TreeMap<>();
        for (LocalDateTime t : visits) {
            if (t.getYear() == year) {
                ytd++;
            }
            perMonth.merge(YearMonth.from(t), 1, Integer::sum);
        }
        YearMonth best = null;
        for (Map.Entry<YearMonth, Integer> e : perMonth.entrySet()) {
            if (best == null || e.getValue() >= perMonth.get(best)) {
                best = e.getKey();
            }
        }
        return Http.Resp.ok(J.arr(List.of(J.o("YearToDate", ytd,
                "BestMonth", best == null ? "" : perMonth.get(best) + " " + best.getMonth().getDisplayName(TextStyle.FULL, Locale.US) + " " + best.getYear(),
                "AllTime", visits.size(), "MemberSince", memberSince(J.s(q.member, "joinedDate"))))));
    }

    /** "March 14, 2021": how the history tab shows it and the month picker reads it. */
    private static String memberSince(String joined) {
        LocalDate d = J.parseDate(joined);
        return d == null ? "" : d.format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US));
    }

    // ---------------------------------------------------------------- referrals, rewards

    private JsonObject enrollment(JsonObject m, String baseUrl) {
        JsonObject p = store.seed.getAsJsonObject("referralProgram");
        boolean enrolled = J.b(m, "referralEnrolled", false);
        String when = J.has(m, "referralEnrollDate") ? J.s(m, "referralEnrollDate")
                : J.has(m, "referralEnrollDaysAgo") ? J.iso(store.startDay.minusDays(J.i(m, "referralEnrollDaysAgo", 0)).atTime(9, 0)) : "";
        String share = baseUrl + "r/" + J.s(m, "membNum");
        return J.o("Enrolled", enrolled, "EnrollmentDate", enrolled ? when : "",
                "ShareUrl", enrolled ? share : "", "ShareText", enrolled ? J.s(p, "shareText") + " " + share : "",
                "FullUrl", enrolled ? J.s(m, "referralFullUrl", share + "?club=" + J.s(m, "clubId")) : "",
                "Rules", J.s(p, "rules"), "CreditAmount", J.d(p, "creditAmount", 10), "FriendsGet", J.s(p, "friendsGet"));
    }

    private Http.Resp enroll(Http.Req q) {
        JsonObject m = q.member;
        if (J.b(m, "referralEnrolled", false)) {
            throw new Http.ApiError(409, "ERR_ALREADY_ENROLLED: You are already in the referral program.");
        }
        String url = J.s(q.obj(), "FullURL", "").trim();
        m.addProperty("referralEnrolled", true);
        m.addProperty("referralEnrollDate", J.iso(store.now()));
        if (!url.isEmpty()) {
            m.addProperty("referralFullUrl", url);
        }
        return Http.Resp.ok(J.arr(List.of(enrollment(m, q.baseUrl))));
    }

    private Http.Resp referrals(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject r : J.objects(J.a(q.member, "referrals"))) {
            LocalDateTime when = store.startDay.minusDays(J.i(r, "daysAgo", 0)).atTime(12, 0);
            LocalDateTime applied = J.has(r, "appliedDaysAgo") ? store.startDay.minusDays(J.i(r, "appliedDaysAgo", 0)).atTime(8, 0) : null;
            out.add(J.o("Date", J.iso(when), "Time", when.format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", Locale.US)),
                    "Pending", J.b(r, "pending", false), "Earned", J.d(r, "earned", 0), "Applied", J.d(r, "applied", 0),
                    "AppliedDate", applied == null ? "" : J.iso(applied),
                    "AppliedTime", applied == null ? "" : applied.format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", Locale.US)),
                    "AppliedTo", applied == null ? "" : "Club credit", "ReferredName", J.s(r, "name"),
                    "ClubName", store.clubName(J.s(q.member, "clubId")), "ClubAt", J.s(q.member, "clubId"),
                    "DayOfWeek", when.getDayOfWeek().getValue(), "Day", when.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                    "Canceled", J.b(r, "canceled", false)));
        }
        return Http.Resp.ok(out);
    }

    /** Check-in rewards campaign: one point per day with a check-in between StartDate and EndDate. */
    JsonArray rewardsFor(JsonObject account, LocalDate from, LocalDate to, String type, String baseUrl) {
        JsonObject camp = store.seed.getAsJsonObject("rewardCampaign");
        JsonArray out = new JsonArray();
        if (type != null && !type.isBlank() && !type.equalsIgnoreCase(J.s(camp, "Type"))) {
            return out;
        }
        LocalDate start = from == null ? store.today().withDayOfMonth(1) : from;
        LocalDate end = to == null ? start.withDayOfMonth(start.lengthOfMonth()) : to;
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonObject ci : J.objects(J.a(account, "checkIns"))) {
            LocalDate d = LocalDateTime.parse(J.s(ci, "time"), J.ISO).toLocalDate();
            if (!d.isBefore(start) && !d.isAfter(end)) {
                days.add(d);
            }
        }
        double earned = Math.min(days.size(), J.d(camp, "Maximum", 20));
        JsonArray details = new JsonArray();
        for (JsonObject r : J.objects(camp.getAsJsonArray("RewardDetails"))) {
            JsonObject red = null;
            for (JsonObject x : J.objects(J.a(account, "redemptions"))) {
                if (J.s(x, "rewardId", "").equals(J.s(r, "RewardId"))) {
                    red = x;
                }
            }
            boolean can = red == null && J.b(r, "InStock", true) && earned >= J.d(r, "Required", 0);
            details.add(J.o("CampaignId", J.i(camp, "CampaignId", 0), "RewardId", J.s(r, "RewardId"),
                    "ImageUrl", baseUrl + "images/" + J.s(r, "image", "reward") + ".png", "Item", J.s(r, "Item"),
                    "Description", J.s(r, "Description"), "Required", J.d(r, "Required", 0), "CanRedeem", can,
                    "Redeemed", red != null, "Received", red != null, "RedeemedDate", red == null ? null : J.s(red, "date"),
                    "RedeemedAt", red == null ? "" : J.s(red, "clubName", ""), "RedeemedId", red == null ? null : J.s(red, "id"),
                    "InStock", J.b(r, "InStock", true),
                    "Message", J.b(r, "InStock", true) ? null : "Out of stock at your club.", "PriorCampaign", false));
        }
        out.add(J.o("CampaignId", J.i(camp, "CampaignId", 0), "Overview", J.s(camp, "Overview"), "Earned", earned,
                "Maximum", J.d(camp, "Maximum", 20), "Type", J.s(camp, "Type"), "Rules", J.s(camp, "Rules"),
                "StartDate", J.iso(start), "EndDate", J.iso(end.atTime(23, 59, 59)), "Message", null,
                "RewardDetails", details, "RewardFaqs", withCampaign(camp), "GracePeriod", J.d(camp, "GracePeriod", 0)));
        return out;
    }

    private static JsonArray withCampaign(JsonObject camp) {
        JsonArray out = new JsonArray();
        for (JsonObject f : J.objects(camp.getAsJsonArray("RewardFaqs"))) {
            out.add(J.o("CampaignId", J.i(camp, "CampaignId", 0), "Question", J.s(f, "Question"), "Answer", J.s(f, "Answer")));
        }
        return out;
    }

    Http.Resp rewards(JsonObject account, Http.Req q) {
        JsonObject b = q.obj();
        return Http.Resp.ok(rewardsFor(account, J.parseDate(J.s(b, "StartDate")), J.parseDate(J.s(b, "EndDate")), J.s(b, "RewardType"), q.baseUrl));
    }

    private Http.Resp rewardsHistory(Http.Req q) {
        JsonArray out = new JsonArray();
        JsonObject camp = store.seed.getAsJsonObject("rewardCampaign");
        for (JsonObject x : J.objects(J.a(q.member, "redemptions"))) {
            for (JsonObject r : J.objects(camp.getAsJsonArray("RewardDetails"))) {
                if (J.s(r, "RewardId").equals(J.s(x, "rewardId"))) {
                    out.add(J.o("Overview", J.i(camp, "CampaignId", 0), "Type", J.s(camp, "Type"), "StartDate", J.s(x, "campaignStart"),
                            "EndDate", J.s(x, "campaignEnd"), "ImageUrl", q.baseUrl + "images/" + J.s(r, "image", "reward") + ".png",
                            "Item", J.s(r, "Item"), "Description", J.s(r, "Description"), "RedeemedDate", J.s(x, "date"),
                            "RedeemedAt", J.s(x, "clubName", ""), "Required", J.d(r, "Required", 0)));
                }
            }
        }
        return Http.Resp.ok(out);
    }

    // ---------------------------------------------------------------- guest passes

    private JsonObject passWire(JsonObject m, JsonObject g, String baseUrl) {
        LocalDate born = J.parseDate(J.s(g, "birthDate"));
        LocalDate end = J.parseDate(J.s(g, "endDate"));
        String url = baseUrl + "guest/" + J.i(g, "guestId", 0);
        return J.o("MEMB_NUM", J.s(m, "membNum"), "BIRTH_DATE", born == null ? "" : born.format(J.YMD),
                "START_TIME", J.s(g, "start"), "END_DATE", end == null ? "" : end.format(J.YMD),
                "HOME_PHONE", J.s(g, "phone", ""), "CLUB_ID", J.s(m, "clubId"), "LAST_NAME", J.s(g, "lastName"),
                "EMAIL", J.s(g, "email", ""), "GUEST_ID", (double) J.i(g, "guestId", 0), "FIRST_NAME", J.s(g, "firstName"),
                "SHARE_TEXT", J.title(J.s(m, "firstName")) + " invited you to work out at " + store.clubName(J.s(m, "clubId")) + "! " + url,
                "SHARE_URL", url);
    }

    private Http.Resp guestPasses(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject g : J.objects(J.a(q.member, "guestPasses"))) {
            LocalDate end = J.parseDate(J.s(g, "endDate"));
            if (end == null || !end.isBefore(store.today())) {
                out.add(passWire(q.member, g, q.baseUrl));
            }
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp addGuestPass(Http.Req q) {
        JsonObject m = q.member;
        if (!hasContract(store.primaryOf(m), "GP") && !J.b(m, "hasGuestPrivileges", false)) {
            throw new Http.ApiError(403, "ERR_NO_GUEST_PRIVILEGES: Add guest privileges to your membership to invite guests.");
        }
        JsonObject b = q.obj();
        String first = J.s(b, "FIRST_NAME", "").trim();
        String last = J.s(b, "LAST_NAME", "").trim();
        String email = J.s(b, "EMAIL", "").trim();
        LocalDate born = J.parseDate(J.s(b, "BIRTH_DATE"));
        if (first.isEmpty() || last.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: The guest's first and last name are required.");
        }
        if (!email.isEmpty() && !Api.emailOk(email)) {
            throw Http.bad("ERR_MALFORMED_EMAIL: " + email + " is not a valid e-mail address.");
        }
        if (born == null || Period.between(born, store.today()).getYears() < 12) {
            throw Http.bad("ERR_GUEST_AGE: Guests must be 12 or older.");
        }
        int used = 0;
        YearMonth month = YearMonth.from(store.today());
        for (JsonObject g : J.objects(J.a(m, "guestPasses"))) {
            LocalDateTime start = LocalDateTime.parse(J.s(g, "start"), J.ISO);
            if (YearMonth.from(start).equals(month)) {
                used++;
            }
        }
        int limit = J.i(m, "guestPassesPerMonth", 4);
        if (used >= limit) {
            throw new Http.ApiError(409, "ERR_GUEST_LIMIT: You have used all " + limit + " guest passes this month.");
        }
        JsonObject pass = J.o("guestId", store.nextId("guestPass", 9201), "firstName", first.toUpperCase(Locale.US),
                "lastName", last.toUpperCase(Locale.US), "email", email, "phone", J.digits(J.s(b, "HOME_PHONE", "")),
                "birthDate", born.format(J.YMD), "start", J.iso(store.now()), "endDate", J.iso(store.today().plusDays(7)));
        J.a(m, "guestPasses").add(pass);
        if (!email.isEmpty()) {
            store.mail(email, J.title(J.s(m, "firstName")) + " sent you a 7-day guest pass to " + store.clubName(J.s(m, "clubId")) + ".");
        }
        return Http.Resp.okText("Guest pass sent to " + J.title(first) + ". It is good for 7 days.");
    }

    // ---------------------------------------------------------------- documents, waivers, barcode

    private Http.Resp addDocument(Http.Req q) {
        JsonObject b = q.obj();
        String type = J.s(b, "ScanType", "").trim();
        if (type.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: ScanType is required.");
        }
        if (J.a(b, "ImageBytes").size() == 0) {
            throw Http.bad("ERR_SIGNATURE_REQUIRED: The signed document is empty.");
        }
        int row = store.nextId("document", 4001);
        J.a(q.member, "documents").add(J.o("scanType", type.toUpperCase(Locale.US), "description", type + " signed in the app",
                "fileName", J.s(b, "FileName", type + ".png"), "imageType", J.s(b, "ImageType", "png"),
                "scanLocation", J.s(b, "ScanLocation", "APP"), "entered", J.iso(store.now()), "rowId", row, "documentNumber", "D" + row));
        return Http.Resp.okText("Thank you! Your signed " + type + " was saved.");
    }

    /** 200 with the documents of that type on file, or 204 when there are none (the app then asks for a signature). */
    private Http.Resp documentsOfType(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject d : J.objects(J.a(q.member, "documents"))) {
            if (J.s(d, "scanType", "").equalsIgnoreCase(q.var("WaiverType"))) {
                out.add(J.o("ScanType", J.s(d, "scanType"), "Entered", J.s(d, "entered"), "RowId", J.i(d, "rowId", 0),
                        "Description", J.s(d, "description", ""), "ClubAt", J.s(q.member, "clubAt"), "FileName", J.s(d, "fileName", ""),
                        "ScanClubLocation", J.s(d, "scanLocation", "APP"), "DocumentNumber", J.s(d, "documentNumber", ""),
                        "ScanDescription", J.s(d, "description", ""), "ImageType", J.s(d, "imageType", "pdf")));
            }
        }
        if (out.size() == 0) {
            return new Http.Resp(204, "application/json", new byte[0]);
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp tanningWaiver(Http.Req q) {
        JsonObject b = q.obj();
        if (J.a(b, "signature").size() == 0) {
            throw Http.bad("ERR_SIGNATURE_REQUIRED: Sign the tanning waiver.");
        }
        JsonArray answers = J.a(b, "tanningQuestions");
        if (answers.size() == 0) {
            throw Http.bad("ERR_EMPTY_FIELD: Answer the tanning questions.");
        }
        q.member.add("tanningAnswers", answers);
        q.member.addProperty("tanningWaiverSigned", true);
        J.a(q.member, "documents").add(J.o("scanType", "TANWAIVER", "description", "Tanning waiver", "fileName", "tanning.png",
                "entered", J.iso(store.now()), "rowId", store.nextId("document", 4001), "documentNumber", "T" + store.nextId("docnum", 9001)));
        return Http.Resp.done("Tanning waiver saved.");
    }

    private Http.Resp activateBarcode(Http.Req q) {
        String emp = q.var("EmpNumber");
        boolean known = false;
        for (JsonObject t : store.trainers.values()) {
            known |= J.s(t, "employeeId").equalsIgnoreCase(emp) || J.digits(J.s(t, "employeeId")).equals(J.digits(emp));
        }
        for (JsonObject g : store.guests.values()) {
            known |= J.s(g, "salesId", "").equalsIgnoreCase(emp);
        }
        if (!known || emp.isBlank()) {
            throw Http.notFound("ERR_EMPLOYEE_NOT_FOUND: Employee " + emp + " was not found.");
        }
        q.member.addProperty("barcodeActivationRequired", false);
        q.member.addProperty("barcodeActivatedBy", emp);
        return Http.Resp.done("Your barcode is active.");
    }

    // ---------------------------------------------------------------- linked members

    private Http.Resp links(Http.Req q) {
        JsonObject m = q.member;
        List<JsonObject> linked = new ArrayList<>();
        if (J.has(m, "addOnOf")) {
            linked.add(store.primaryOf(m));
        } else {
            settleUnlinks(m);
            linked.addAll(store.addOnsOf(m));
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : linked) {
            String[] look = look(statusDescription(l));
            out.add(J.o("Barcode", J.s(l, "barcode"), "CludId", J.s(l, "clubId"), "MembNum", J.s(l, "membNum"),
                    "FirstName", J.s(l, "firstName"), "LastName", J.s(l, "lastName"), "StopLight", look[3], "Icon", look[1],
                    "IconColor", "#FFFFFF"));
        }
        return Http.Resp.ok(out);
    }

    private JsonObject addOnWire(JsonObject l, boolean primary) {
        LocalDate born = J.parseDate(J.s(l, "birthDate"));
        LocalDate unlink = J.parseDate(J.s(l, "unlinkDate"));
        return J.o("firstName", J.s(l, "firstName"), "lastName", J.s(l, "lastName"), "MembershipType", J.s(l, "membershipType", ""),
                "phoneNumber", J.s(J.obj(l, "phones"), "cell", ""), "gender", J.s(l, "gender", ""), "unlinkPending", unlink != null,
                "membNum", J.s(l, "membNum"), "unlinkPendingDays", unlink == null ? 0 : (int) ChronoUnit.DAYS.between(store.today(), unlink),
                "clubId", J.s(l, "clubId"), "birthDate", born == null ? null : J.iso(born), "email", J.s(l, "email", ""),
                "isPrimaryMember", primary);
    }

    private Http.Resp addOns(Http.Req q) {
        JsonObject primary = store.primaryOf(q.member);
        settleUnlinks(primary);
        List<JsonObject> addOns = store.addOnsOf(primary);
        JsonArray out = new JsonArray();
        if (addOns.isEmpty()) {
            return Http.Resp.ok(out);
        }
        out.add(addOnWire(primary, true));
        for (JsonObject a : addOns) {
            out.add(addOnWire(a, false));
        }
        return Http.Resp.ok(out);
    }

    /** Unlinking ends with the current billing month: the link stays, marked pending, until then. */
    private String requestUnlink(JsonObject addOn) {
        if (J.has(addOn, "unlinkDate")) {
            throw new Http.ApiError(409, "ERR_UNLINK_PENDING: " + J.title(J.s(addOn, "firstName")) + " is already being unlinked.");
        }
        JsonObject primary = store.primaryOf(addOn);
        LocalDate end = null;
        for (JsonObject c : activeContracts(primary)) {
            if ("GM".equals(J.s(c, "contractType"))) {
                end = nextDue(store, c);
            }
        }
        if (end == null) {
            end = store.today().plusDays(30);
        }
        addOn.addProperty("unlinkDate", J.mdy(end));
        return "Unlink Requested:" + J.title(J.s(addOn, "firstName")) + " will be unlinked on " + J.mdy(end) + ".";
    }

    private Http.Resp unlinkAddOn(Http.Req q) {
        JsonObject primary = q.member;
        JsonObject addOn = store.member(q.var("linkedMemberNumber"));
        if (addOn == null || !J.s(primary, "membNum").equals(J.s(addOn, "addOnOf"))) {
            throw Http.notFound("ERR_NOT_LINKED: Member " + q.var("linkedMemberNumber") + " is not linked to your account.");
        }
        return Http.Resp.okText(requestUnlink(addOn));
    }

    private Http.Resp unlinkFromPrimary(Http.Req q) {
        JsonObject addOn = q.member;
        if (!q.var("PrimaryMembNum").equals(J.s(addOn, "addOnOf"))) {
            throw Http.notFound("ERR_NOT_LINKED: You are not linked to member " + q.var("PrimaryMembNum") + ".");
        }
        return Http.Resp.okText(requestUnlink(addOn));
    }
}
