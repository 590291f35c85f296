/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * BillingApi: money and contracts. PACContractsService (plans by promo code, bundles, benefits,
 * terms), the member's contracts, payment methods, monthly dues (computed from the contracts and
 * the past-due balance), prorated add-on prices, past-due payment, PACSecureService (buy a plan as
 * member or guest, transfer clubs, add/update payment methods) and the legacy InsertContracts
 * call that adds a linked (add-on) member.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class BillingApi {
    private final Store store;

    BillingApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.add("GET", "/API/Contracts/PromoCodes/{Promo}/{ClubId}/{MembNum}", Http.Auth.MEMBER, q -> plans(q, q.var("Promo"), q.member));
        r.add("GET", "/API/Contracts/PromoCodes/{Promo}", Http.Auth.SESSION, q -> plans(q, q.var("Promo"), null));
        r.add("GET", "/API/Contracts/Prorate/{ClubId}/{MembNum}/SALE", Http.Auth.MEMBER, this::prorate);
        r.add("GET", "/API/Contracts/{contractType}/TermsAndConditions/{clubAt}/{MembNum}", Http.Auth.MEMBER, this::terms);
        r.add("GET", "/API/Contracts/{contractType}/TermsAndConditions", Http.Auth.SESSION, this::terms);
        r.add("GET", "/API/Contracts/{PlanId}/Bundles", Http.Auth.SESSION, this::bundles);
        r.add("GET", "/API/Contracts/{PlanId}/Benefits", Http.Auth.SESSION, this::benefits);

        String m = "/API/Members/{ClubId}/{MembNum}";
        r.add("GET", m + "/Contracts/0/0", Http.Auth.MEMBER, this::contracts);
        r.add("GET", m + "/Contracts/PaymentDetails", Http.Auth.MEMBER, this::paymentDetails);
        r.add("GET", m + "/BillingDetails", Http.Auth.MEMBER, this::billingDetails);
        r.add("GET", m + "/Billing/{PAN}", Http.Auth.MEMBER, this::billedOn);
        r.add("GET", m + "/MonthlyDues/2", Http.Auth.MEMBER, q -> Http.Resp.ok(dues(q.member, true, true)));
        r.add("GET", m + "/MonthlyDues", Http.Auth.MEMBER, q -> Http.Resp.ok(dues(q.member, true, true)));
        r.add("GET", m + "/Addons/MonthlyDues", Http.Auth.MEMBER, q -> Http.Resp.ok(dues(q.member, false, true)));
        r.add("GET", m + "/PastDue", Http.Auth.MEMBER, this::pastDue);
        r.add("POST", m + "/PastDue/Detail/{PaymentId}", Http.Auth.MEMBER, this::pastDueDetail);

        r.add("GET", "/API/Transactions/{ClubId}/{MembNum}/PastDue", Http.Auth.MEMBER, this::pastDue);
        r.add("POST", "/API/Transactions/{ClubId}/{MembNum}/Payment/PastDue/{PaymentId}/{DefaultBilling}", Http.Auth.MEMBER, this::payPastDue);
        r.add("POST", "/API/Transactions/{ClubId}/{MembNum}/Contracts", Http.Auth.MEMBER, this::buyAsMember);
        r.add("POST", "/API/Transactions/{GuestId}/Contracts", Http.Auth.GUEST, this::buyAsGuest);
        r.add("POST", "/API/Transactions/{ClubId}/{MembNum}/Transfer", Http.Auth.MEMBER, this::transfer);
        r.add("POST", "/API/Billing/{ClubId}/{MembNum}/Add", Http.Auth.MEMBER, this::addPaymentMethod);
        r.add("POST", "/API/Billing/{ClubId}/{MembNum}/Update", Http.Auth.MEMBER, this::updatePaymentMethod);
        r.add("POST", "/legacy/PAC/API/InsertContracts/{apiKey}", Http.Auth.API_KEY, this::insertContract);
    }

    // ---------------------------------------------------------------- plans

    JsonObject plan(int id) {
        for (JsonObject p : J.objects(store.seed.getAsJsonArray("plans"))) {
            if (J.i(p, "ID", -1) == id) {
                return p;
            }
        }
        return null;
    }

    private static boolean hasPromo(JsonObject p, String promo) {
        for (JsonElement e : J.a(p, "promo")) {
            if (e.getAsString().equalsIgnoreCase(promo)) {
                return true;
            }
        }
        return false;
    }

    /** PACPlanResponse; for a member, CurrentPlan/ContractDate/IsDowngrade follow the member's contracts. */
    JsonObject planWire(JsonObject p, String promo, String clubAt, JsonObject member) {
        JsonObject w = p.deepCopy();
        w.remove("promo");
        LocalDate today = store.today();
        w.addProperty("ClubId", clubAt);
        w.addProperty("PromoCode", promo.toUpperCase(Locale.US));
        w.addProperty("FirstDue", J.mdy(today.plusMonths(1)));
        w.addProperty("ExpirationDate", J.mdy(today.plusMonths(1).withDayOfMonth(1).minusDays(1)));
        w.addProperty("EffectiveDate", J.mdy(today.withDayOfMonth(1)));
        double monthly = J.d(p, "MonthlyAmount", 0);
        double down = J.d(p, "EnrollmentFee", 0) + J.d(p, "ProcessingFee", 0) + monthly;
        w.addProperty("DownPayment", J.round2(down));
        w.addProperty("DownPaymentTax", 0.0);
        w.addProperty("TotalTax", 0.0);
        w.addProperty("CurrentPlan", false);
        w.addProperty("ReWrite", false);
        w.addProperty("AddContract", true);
        w.addProperty("IsDowngrade", false);
        w.addProperty("DowngradeFee", 0.0);
        w.add("Signatures", J.arr(List.of(J.o("ID", 1.0, "Type", "MEMBER", "Verbiage", "I agree to the terms of this agreement.", "VerbiageId", 1.0, "Image", null))));
        if (member != null) {
            for (JsonObject c : MembersApi.activeContracts(member)) {
                if (!J.s(c, "contractType", "").equals(J.s(p, "ContractType"))) {
                    continue;
                }
                boolean same = J.i(c, "planId", -1) == J.i(p, "ID", -2);
                w.addProperty("CurrentPlan", same);
                w.addProperty("ContractDate", J.s(c, "startDate"));
                w.addProperty("ContractId", J.d(c, "contractId", 0));
                w.addProperty("CurrentMonthlyPayment", J.d(c, "monthly", 0));
                w.addProperty("ReWrite", !same);
                w.addProperty("AddContract", false);
                boolean down2 = !same && monthly < J.d(c, "monthly", 0);
                w.addProperty("IsDowngrade", down2);
                w.addProperty("DowngradeFee", down2 ? 10.0 : 0.0);
            }
        }
        return w;
    }

    private Http.Resp plans(Http.Req q, String promo, JsonObject member) {
        String clubAt = q.header("ClubAt");
        if (clubAt == null || store.club(clubAt) == null) {
            clubAt = member != null ? J.s(member, "clubAt") : "";
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : J.objects(store.seed.getAsJsonArray("plans"))) {
            if (hasPromo(p, promo)) {
                out.add(planWire(p, promo, clubAt, member));
            }
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp bundles(Http.Req q) {
        JsonObject p = plan(q.intVar("PlanId"));
        if (p == null) {
            throw Http.notFound("ERR_PLAN_NOT_FOUND: No plan " + q.var("PlanId") + ".");
        }
        JsonArray out = new JsonArray();
        for (JsonObject b : J.objects(J.a(p, "Bundles"))) {
            out.add(J.o("BundleId", J.d(b, "BundleID", 0), "BundleAmount", J.d(b, "BundleAmount", 0),
                    "BundleDescription", J.s(b, "BundleDescription"), "BundleCategory", J.s(b, "BundleCategory"),
                    "BundleSelected", J.b(b, "BundleSelected", false) ? 1.0 : 0.0, "BundleRequired", J.b(b, "BundleRequired", false) ? 1.0 : 0.0,
                    "BundleTaxable", J.b(b, "BundleTaxable", false) ? 1.0 : 0.0, "BundleTax", J.d(b, "BundleTax", 0)));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp benefits(Http.Req q) {
        JsonObject p = plan(q.intVar("PlanId"));
        if (p == null) {
            throw Http.notFound("ERR_PLAN_NOT_FOUND: No plan " + q.var("PlanId") + ".");
        }
        return Http.Resp.ok(J.a(p.deepCopy(), "Amenities"));
    }

    private Http.Resp terms(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject t : J.objects(store.seed.getAsJsonArray("termsAndConditions"))) {
            if (J.s(t, "ContractType", "").equalsIgnoreCase(q.var("contractType"))) {
                JsonObject w = t.deepCopy();
                if (q.member != null) {
                    w.addProperty("TermsAndConditions", "<p>Member " + J.s(q.member, "membNum") + ", "
                            + J.title(J.s(q.member, "firstName") + " " + J.s(q.member, "lastName")) + ".</p>" + J.s(t, "TermsAndConditions"));
                }
                out.add(w);
            }
        }
        return Http.Resp.ok(out);
    }

    /** Add-on plans priced for the rest of the primary member's billing month. */
    private Http.Resp prorate(Http.Req q) {
        JsonObject m = store.primaryOf(q.member);
        LocalDate today = store.today();
        LocalDate due = null;
        for (JsonObject c : MembersApi.activeContracts(m)) {
            if ("GM".equals(J.s(c, "contractType")) && due == null) {
                due = MembersApi.nextDue(store, c);
            }
        }
        if (due == null) {
            throw new Http.ApiError(403, "ERR_NO_MEMBERSHIP: Add-ons need an active membership.");
        }
        long daysLeft = ChronoUnit.DAYS.between(today, due);
        long daysInCycle = ChronoUnit.DAYS.between(due.minusMonths(1), due);
        JsonArray out = new JsonArray();
        for (JsonObject p : J.objects(store.seed.getAsJsonArray("plans"))) {
            if (!hasPromo(p, "ADDON")) {
                continue;
            }
            double monthly = J.d(p, "MonthlyAmount", 0);
            double prorated = J.round2(monthly * daysLeft / daysInCycle);
            String prorateId = "PR-" + J.s(m, "membNum") + "-" + J.i(p, "ID", 0) + "-" + today.format(J.YMD).replace("-", "");
            J.a(m, "prorates").add(prorateId);
            out.add(J.o("Description", J.s(p, "Description"), "PromoCode", "ADDON", "MonthlyTax", 0.0, "PerSessionPrice", 0.0,
                    "ProratedAmount", prorated, "ProcessingFee", J.d(p, "ProcessingFee", 0), "ProcessingFeeTax", 0.0,
                    "EnrollmentFee", J.d(p, "EnrollmentFee", 0), "FirstDue", J.mdy(due),
                    "DownPayment", J.round2(prorated + J.d(p, "ProcessingFee", 0) + J.d(p, "EnrollmentFee", 0)),
                    "ID", J.i(p, "ID", 0), "CheckBundleSettings", false, "MaximumFamilyAddOnCount", J.i(p, "MaximumFamilyAddOnCount", 4),
                    "MonthlyAmount", monthly, "ProratedTaxAmount", 0.0, "TemplateId", "T" + J.i(p, "ID", 0), "OrderBy", J.i(p, "OrderBy", 1),
                    "DownPaymentTax", 0.0, "ProrateDueDate", J.mdy(due), "PromoVerbiage", J.s(p, "MembershipTerms", ""),
                    "Term", J.i(p, "Term", 0), "ClubId", J.s(m, "clubId"), "EnrollmentFeeTax", 0.0, "AddonCredit", J.d(p, "AddonCredit", 0),
                    "AdditionalCCFee", 0.0, "AdditionalCCFeeTax", 0.0, "ContractPrice", J.d(p, "ContractPrice", monthly),
                    "ContractType", J.s(p, "ContractType"), "ProrateId", prorateId, "MonthlyPaymentsDue", J.i(p, "MonthlyPaymentsDue", 0),
                    "MmebershipBundles", new JsonArray(),
                    "Signatures", J.arr(List.of(J.o("ID", 1.0, "Type", "ADDON", "Verbiage", "I agree to add this member to my billing.", "VerbiageId", 2.0, "Image", null)))));
        }
        return Http.Resp.ok(out);
    }

    // ---------------------------------------------------------------- contracts, payment methods

    private static String typeDescription(String type) {
        switch (type) {
            case "GM":
                return "Membership";
            case "PL":
                return "Kid Care";
            case "GP":
                return "Guest Privileges";
            case "PT":
                return "Personal Training";
            default:
                return type;
        }
    }

    JsonObject billing(JsonObject m, String pan) {
        for (JsonObject b : J.objects(J.a(store.primaryOf(m), "billing"))) {
            if (J.s(b, "pan", "").equals(pan)) {
                return b;
            }
        }
        return null;
    }

    static String masked(String number) {
        String d = J.digits(number);
        return d.length() <= 4 ? d : "*".repeat(d.length() - 4) + d.substring(d.length() - 4);
    }

    private Http.Resp contracts(Http.Req q) {
        JsonObject m = q.member;
        double pastDueTotal = 0;
        for (JsonObject p : J.objects(J.a(store.primaryOf(m), "pastDue"))) {
            pastDueTotal += J.d(p, "amount", 0) + J.d(p, "fee", 0);
        }
        boolean frozen = MembersApi.frozen(store, m);
        JsonArray out = new JsonArray();
        for (JsonObject c : J.objects(J.a(m, "contracts"))) {
            boolean active = "ACTIVE".equals(J.s(c, "status"));
            LocalDate start = J.parseDate(J.s(c, "startDate"));
            LocalDate next = MembersApi.nextDue(store, c);
            long paid = Math.max(0, ChronoUnit.MONTHS.between(YearMonth.from(start), YearMonth.from(store.today())));
            double monthly = J.d(c, "monthly", 0);
            JsonObject b = billing(m, J.s(c, "paymentMethod"));
            JsonObject pt = b == null ? null : Api.paymentType(store, J.s(b, "eftType"));
            double balance = 0;
            for (JsonObject p : J.objects(J.a(store.primaryOf(m), "pastDue"))) {
                if (J.i(p, "contractId", -1) == J.i(c, "contractId", -2)) {
                    balance += J.d(p, "amount", 0) + J.d(p, "fee", 0);
                }
            }
            String code = !active ? "C" : frozen && "GM".equals(J.s(c, "contractType")) ? "F" : balance > 0 ? "D" : "A";
            String codeText = !active ? "Canceled" : "F".equals(code) ? "Frozen" : "D".equals(code) ? "Past Due" : "Active";
            JsonObject plan = plan(J.i(c, "planId", 0));
            out.add(J.o("ContractId", J.i(c, "contractId", 0), "ClubRevenue", J.s(m, "clubId"), "ContractNumber", "C" + J.i(c, "contractId", 0),
                    "ContractType", J.s(c, "contractType"), "ContractDescription", J.s(c, "description"),
                    "StartDate", J.iso(start), "JoinDate", J.iso(J.parseDate(J.s(m, "joinedDate"))), "ContractDate", J.iso(start),
                    "MembershipType", J.s(c, "description"), "MembershipDescription", J.s(plan, "MembershipTerms", J.s(c, "description")),
                    "CashPrice", monthly, "ContractPrice", monthly, "ContractTax", 0.0, "DownPayment", J.d(c, "downPayment", 0),
                    "DownPaymentTax", 0.0, "PaymentMethod", pt == null ? "" : J.s(pt, "Description"),
                    "AccountNumber", b == null ? "" : masked(J.s(b, "accountNumber")), "PaymentFrequency", "Monthly",
                    "FirstDue", J.iso(start.plusMonths(1)), "NextDue", active ? J.iso(next) : null, "Term", "MTM", "LengthOfContract", 0,
                    "MonthlyPayment", monthly, "MonthlyPaymentTax", 0.0, "ExpirationDate", null, "Balance", J.round2(balance),
                    "PaymentsPaid", (int) paid, "TotalPaid", J.round2(paid * monthly), "EnrollmentFee", J.d(plan, "EnrollmentFee", 0),
                    "EnrollmentFeeTax", 0.0, "ProcessingFee", J.d(plan, "ProcessingFee", 0), "ProcessingFeeTax", 0.0,
                    "DelinquentAmount", J.round2("GM".equals(J.s(c, "contractType")) ? pastDueTotal : balance),
                    "StatusCode", code, "StatusCodeDescription", codeText,
                    "StatusDate", J.iso(J.has(c, "statusDate") ? J.parseDate(J.s(c, "statusDate")) : start),
                    "StatusFlag", active ? "Y" : "N", "Status", codeText,
                    "LastBillingDate", J.iso(next.minusMonths(1)), "Bundle", 0, "Active", active ? 1 : 0,
                    "CanCancel", active ? 1 : 0, "CanFreeze", active && "GM".equals(J.s(c, "contractType")) && !frozen ? 1 : 0,
                    "ContractTypeDescription", typeDescription(J.s(c, "contractType")), "PendingCancel", false));
        }
        return Http.Resp.ok(out);
    }

    private JsonObject billingWire(JsonObject b) {
        JsonObject pt = Api.paymentType(store, J.s(b, "eftType"));
        YearMonth exp = Api.expiry(J.s(b, "expiration"));
        return J.o("EftType", J.s(b, "eftType"), "Description", J.s(pt, "Description", J.s(b, "eftType")),
                "AccountNumber", masked(J.s(b, "accountNumber")), "RoutingNumber", J.s(b, "routingNumber", ""),
                "ExpirationMonth", exp == null ? "" : String.format("%02d", exp.getMonthValue()),
                "ExpirationYear", exp == null ? "" : String.valueOf(exp.getYear()),
                "AccountName", J.s(b, "accountName"), "Pan", J.s(b, "pan"),
                "IsExpired", exp != null && exp.isBefore(YearMonth.from(store.today())), "DefaultBilling", J.b(b, "default", false));
    }

    private Http.Resp billingDetails(Http.Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject b : J.objects(J.a(store.primaryOf(q.member), "billing"))) {
            out.add(billingWire(b));
        }
        return Http.Resp.ok(out);
    }

    /** Contracts of the member and its add-ons that are billed to one payment method. */
    private Http.Resp billedOn(Http.Req q) {
        JsonObject primary = store.primaryOf(q.member);
        if (billing(primary, q.var("PAN")) == null) {
            throw Http.notFound("ERR_PAYMENT_NOT_FOUND: No payment method " + q.var("PAN") + ".");
        }
        List<JsonObject> people = new ArrayList<>();
        people.add(primary);
        people.addAll(store.addOnsOf(primary));
        JsonArray out = new JsonArray();
        for (JsonObject p : people) {
            for (JsonObject c : MembersApi.activeContracts(p)) {
                if (q.var("PAN").equals(J.s(c, "paymentMethod"))) {
                    out.add(J.o("ContractId", J.d(c, "contractId", 0), "Club_id", J.s(p, "clubId"), "MembNum", J.s(p, "membNum"),
                            "FirstName", J.s(p, "firstName"), "LastName", J.s(p, "lastName"), "ContractNumber", "C" + J.i(c, "contractId", 0),
                            "Description", J.s(c, "description"), "MonthlyPayment", J.d(c, "monthly", 0)));
                }
            }
        }
        return Http.Resp.ok(out);
    }

    private void makeDefault(JsonObject primary, JsonObject b) {
        for (JsonObject o : J.objects(J.a(primary, "billing"))) {
            o.addProperty("default", o == b);
        }
    }

    private JsonObject newBilling(JsonObject primary, JsonObject account) {
        for (JsonObject o : J.objects(J.a(primary, "billing"))) {
            if (J.s(o, "accountNumber", "").equals(J.s(account, "accountNumber"))) {
                throw new Http.ApiError(409, "ERR_DUPLICATE_PAYMENT: This account is already on file.");
            }
        }
        JsonObject b = account.deepCopy();
        b.addProperty("pan", "PAN-" + store.nextId("pan", 5001));
        b.addProperty("default", J.a(primary, "billing").size() == 0);
        J.a(primary, "billing").add(b);
        return b;
    }

    private Http.Resp addPaymentMethod(Http.Req q) {
        JsonObject primary = store.primaryOf(q.member);
        JsonObject body = q.obj();
        JsonObject account = Api.paymentAccount(store, J.s(body, "EftType", J.s(body, "EFTType")), J.s(body, "AccountNumber"),
                J.s(body, "RoutingNumber"), J.s(body, "ExpirationDate"), J.s(body, "NameOnAccount"));
        newBilling(primary, account);
        return Http.Resp.done("Payment method added.");
    }

    /**
     * Token names the payment method to change. New account data replaces it (a masked number
     * keeps the stored one), ContractIds moves those contracts onto it, DefaultBilling makes it the
     * default. An unknown Token with full account data adds a new method.
     */
    private Http.Resp updatePaymentMethod(Http.Req q) {
        JsonObject primary = store.primaryOf(q.member);
        JsonObject body = q.obj();
        String token = J.s(body, "Token", "");
        JsonObject b = billing(primary, token);
        String number = J.s(body, "AccountNumber", "");
        boolean newNumber = !number.isBlank() && !number.contains("*")
                && !(b != null && J.digits(number).length() <= 4 && J.s(b, "accountNumber", "").endsWith(J.digits(number)));
        if (b == null) {
            if (!newNumber) {
                throw Http.notFound("ERR_PAYMENT_NOT_FOUND: No payment method " + token + ".");
            }
            b = newBilling(primary, Api.paymentAccount(store, J.s(body, "EFTType"), number, J.s(body, "RoutingNumber"),
                    J.s(body, "ExpirationDate"), J.s(body, "NameOnAccount")));
        } else {
            String eft = J.s(body, "EFTType", J.s(b, "eftType"));
            String acct = newNumber ? number : J.s(b, "accountNumber");
            String routing = J.s(body, "RoutingNumber", J.s(b, "routingNumber"));
            String exp = J.s(body, "ExpirationDate", J.s(b, "expiration"));
            String name = J.s(body, "NameOnAccount", J.s(b, "accountName"));
            JsonObject account = Api.paymentAccount(store, eft, acct, routing, exp, name);
            for (String k : new String[]{"eftType", "accountNumber", "routingNumber", "expiration", "accountName"}) {
                if (account.has(k)) {
                    b.add(k, account.get(k));
                } else {
                    b.remove(k);
                }
            }
        }
        List<JsonObject> people = new ArrayList<>();
        people.add(primary);
        people.addAll(store.addOnsOf(primary));
        for (JsonObject id : J.objects(J.a(body, "ContractIds"))) {
            int cid = (int) J.d(id, "contractId", J.d(id, "ContractId", -1));
            boolean found = false;
            for (JsonObject p : people) {
                for (JsonObject c : MembersApi.activeContracts(p)) {
                    if (J.i(c, "contractId", -2) == cid) {
                        c.addProperty("paymentMethod", J.s(b, "pan"));
                        found = true;
                    }
                }
            }
            if (!found) {
                throw Http.notFound("ERR_CONTRACT_NOT_FOUND: No contract " + cid + " on this account.");
            }
        }
        if (J.b(body, "DefaultBilling", false)) {
            makeDefault(primary, b);
        }
        return Http.Resp.done("Payment method updated.");
    }

    // ---------------------------------------------------------------- dues

    private JsonObject dueRow(JsonObject c, JsonObject owner, boolean addOn, LocalDate date, double amount,
                              boolean paid, boolean pastDue, String description) {
        String name = J.s(owner, "firstName") + " " + J.s(owner, "lastName");
        return J.o("ContractId", J.d(c, "contractId", 0), "Type", addOn ? "ADD-ON" : "CONTRACT",
                "ContractType", addOn ? "GM" : J.s(c, "contractType"), "ContractTypeDescription", typeDescription(J.s(c, "contractType")),
                "Description", description, "DateDue", J.mdy(date), "AmountDuePreTax", amount, "TaxDue", 0.0,
                "TotalAmountDue", amount, "AmountPaid", paid ? amount : 0.0, "AmountPending", 0.0, "AmountUnPaid", paid ? 0.0 : amount,
                "Paid", paid, "Pending", false, "PastDue", pastDue, "LinkedContractId", 0.0,
                "DueMonth", String.format("%02d", date.getMonthValue()), "DueYear", String.valueOf(date.getYear()),
                "PaymentFrequency", "Monthly", "Invoiced", paid || pastDue || !date.isAfter(store.today()),
                "BillingTiedToMultipleMembers", addOn, "CreditApplied", false, "CreditAmountApplied", 0.0,
                "addOn", addOn, "addOnClubId", addOn ? J.s(owner, "clubId") : null, "addOnMembNum", addOn ? J.s(owner, "membNum") : null,
                "addOnName", addOn ? name : null, "AddOnCredit", 0.0, "Full Ongoing Dues", J.d(c, "monthly", 0));
    }

    private void contractDues(JsonArray out, JsonObject owner, boolean addOn, JsonObject billedMember) {
        LocalDate today = store.today();
        for (JsonObject c : MembersApi.activeContracts(owner)) {
            int day = J.i(c, "dueDay", 1);
            LocalDate start = J.parseDate(J.s(c, "startDate"));
            for (int i = 0; i <= 1; i++) {
                YearMonth ym = YearMonth.from(today).plusMonths(i);
                LocalDate date = ym.atDay(Math.min(day, ym.lengthOfMonth()));
                if (start != null && date.isBefore(start)) {
                    continue;
                }
                boolean coveredByPastDue = false;
                for (JsonObject p : J.objects(J.a(billedMember, "pastDue"))) {
                    LocalDate pd = J.parseDate(J.s(p, "dueDate"));
                    coveredByPastDue |= J.i(p, "contractId", -1) == J.i(c, "contractId", -2) && pd != null && YearMonth.from(pd).equals(ym);
                }
                if (coveredByPastDue) {
                    continue;
                }
                boolean frozenThen = isFrozenOn(owner, date) && "GM".equals(J.s(c, "contractType"));
                double amount = frozenThen ? ("BASIC".equals(J.s(owner, "membershipType")) ? 5.0 : 10.0) : J.d(c, "monthly", 0);
                String desc = frozenThen ? "Freeze fee" : J.s(c, "description") + (addOn ? " (" + J.title(J.s(owner, "firstName")) + ")" : "") + " monthly dues";
                out.add(dueRow(c, owner, addOn, date, amount, !date.isAfter(today), false, desc));
            }
        }
    }

    private boolean isFrozenOn(JsonObject m, LocalDate d) {
        LocalDate s = J.parseDate(J.s(m, "freezeStart"));
        LocalDate e = J.parseDate(J.s(m, "freezeEnd"));
        return s != null && e != null && !d.isBefore(s) && !d.isAfter(e);
    }

    /** PACGetMonthlyDuesResponse rows: past-due rows, then this and next month for every active contract. */
    JsonArray dues(JsonObject member, boolean own, boolean addOns) {
        JsonObject primary = store.primaryOf(member);
        JsonArray out = new JsonArray();
        if (own) {
            for (JsonObject p : J.objects(J.a(primary, "pastDue"))) {
                JsonObject c = null;
                for (JsonObject x : J.objects(J.a(primary, "contracts"))) {
                    if (J.i(x, "contractId", -1) == J.i(p, "contractId", -2)) {
                        c = x;
                    }
                }
                if (c == null) {
                    c = J.o("contractId", J.i(p, "contractId", 0), "contractType", "GM", "monthly", J.d(p, "amount", 0));
                }
                double amount = J.round2(J.d(p, "amount", 0) + J.d(p, "fee", 0));
                out.add(dueRow(c, primary, false, J.parseDate(J.s(p, "dueDate")), amount, false, true,
                        J.s(p, "description") + (J.d(p, "fee", 0) > 0 ? " + late fee" : "")));
            }
            contractDues(out, member, false, primary);
        }
        if (addOns && member == primary) {
            for (JsonObject a : store.addOnsOf(primary)) {
                contractDues(out, a, true, primary);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- past due

    private double pastDueTotal(JsonObject primary) {
        double t = 0;
        for (JsonObject p : J.objects(J.a(primary, "pastDue"))) {
            t += J.d(p, "amount", 0) + J.d(p, "fee", 0);
        }
        return J.round2(t);
    }

    /** One entry for the whole past-due balance, named by its oldest payment id; empty when paid up. */
    private Http.Resp pastDue(Http.Req q) {
        JsonObject primary = store.primaryOf(q.member);
        JsonArray items = J.a(primary, "pastDue");
        JsonArray out = new JsonArray();
        if (items.size() > 0) {
            int id = J.i(items.get(0).getAsJsonObject(), "paymentId", 0);
            out.add(J.o("paymentId", id, "pastDue", pastDueTotal(primary),
                    "Message", "Your account is past due by $" + String.format(Locale.US, "%.2f", pastDueTotal(primary)) + ".", "Status", "PASTDUE"));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp pastDueDetail(Http.Req q) {
        JsonObject primary = store.primaryOf(q.member);
        JsonArray out = new JsonArray();
        for (JsonObject p : J.objects(J.a(primary, "pastDue"))) {
            out.add(J.o("lastName", J.s(primary, "lastName"), "firstName", J.s(primary, "firstName"), "primaryMember", 1,
                    "membNum", J.s(primary, "membNum"), "dueDate", J.iso(J.parseDate(J.s(p, "dueDate"))),
                    "pastDue", J.round2(J.d(p, "amount", 0) + J.d(p, "fee", 0)), "clubId", J.s(primary, "clubId"),
                    "description", J.s(p, "description")));
        }
        return Http.Resp.ok(out);
    }

    private Http.Resp paymentDetails(Http.Req q) {
        JsonObject primary = store.primaryOf(q.member);
        JsonArray details = new JsonArray();
        for (JsonObject p : J.objects(J.a(primary, "pastDue"))) {
            double total = J.round2(J.d(p, "amount", 0) + J.d(p, "fee", 0));
            LocalDate due = J.parseDate(J.s(p, "dueDate"));
            details.add(J.o("ContractNumber", "C" + J.i(p, "contractId", 0), "ServiceFeeId", (double) J.i(p, "paymentId", 0),
                    "Description", J.s(p, "description"), "DueDate", J.iso(due), "Balance", total, "PaymentAmount", total,
                    "ContractDate", J.iso(due.minusMonths(1)), "TaxRate", 0.0, "Amount", J.d(p, "amount", 0), "TaxAmount", 0.0,
                    "AmountDue", total, "AmountDetail", J.d(p, "fee", 0) > 0 ? "Includes a $" + J.d(p, "fee", 0) + " late fee" : "",
                    "IsPACFee", J.d(p, "fee", 0) > 0 ? 1 : 0, "MaxPayment", total, "QueuedPayment", false, "QueuedAmount", 0.0,
                    "PendingAmount", 0.0));
        }
        JsonArray items = J.a(primary, "pastDue");
        return Http.Resp.ok(J.o("PaymentId", items.size() == 0 ? 0.0 : J.d(items.get(0).getAsJsonObject(), "paymentId", 0),
                "PaymentAmount", pastDueTotal(primary), "PaymentDetails", details));
    }

    /**
     * Pays past-due items oldest first with the given card or bank account (or a stored one named
     * by Token). DefaultBilling=true stores the account as the default payment method.
     */
    private Http.Resp payPastDue(Http.Req q) {
        JsonObject primary = store.primaryOf(q.member);
        JsonArray items = J.a(primary, "pastDue");
        int paymentId = q.intVar("PaymentId");
        boolean known = false;
        for (JsonObject p : J.objects(items)) {
            known |= J.i(p, "paymentId", -1) == paymentId;
        }
        if (!known) {
            throw Http.notFound("ERR_PAYMENT_NOT_FOUND: No past-due payment " + paymentId + ".");
        }
        JsonObject body = q.obj();
        double amount;
        try {
            amount = Double.parseDouble(J.s(body, "Amount", "0").replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            throw Http.bad("ERR_INVALID_AMOUNT: The payment amount is not a number.");
        }
        if (amount <= 0 || amount > pastDueTotal(primary) + 0.005) {
            throw Http.bad("ERR_INVALID_AMOUNT: Pay between $0.01 and $" + String.format(Locale.US, "%.2f", pastDueTotal(primary)) + ".");
        }
        JsonObject used = J.has(body, "Token") ? billing(primary, J.s(body, "Token")) : null;
        if (used == null) {
            JsonObject account = Api.paymentAccount(store, J.s(body, "EFTType"), J.s(body, "AccountNumber"), J.s(body, "RoutingNumber"),
                    J.s(body, "ExpirationDate"), J.s(body, "NameOnAccount"));
            if ("true".equalsIgnoreCase(q.var("DefaultBilling"))) {
                JsonObject existing = null;
                for (JsonObject o : J.objects(J.a(primary, "billing"))) {
                    if (J.s(o, "accountNumber", "").equals(J.s(account, "accountNumber"))) {
                        existing = o;
                    }
                }
                used = existing != null ? existing : newBilling(primary, account);
                makeDefault(primary, used);
                for (JsonObject c : MembersApi.activeContracts(primary)) {
                    c.addProperty("paymentMethod", J.s(used, "pan"));
                }
            }
        }
        double left = amount;
        Iterator<JsonElement> it = items.iterator();
        while (it.hasNext() && left > 0.005) {
            JsonObject p = it.next().getAsJsonObject();
            double owed = J.d(p, "amount", 0) + J.d(p, "fee", 0);
            if (left + 0.005 >= owed) {
                left -= owed;
                it.remove();
            } else {
                double fee = J.d(p, "fee", 0);
                double payFee = Math.min(fee, left);
                p.addProperty("fee", J.round2(fee - payFee));
                p.addProperty("amount", J.round2(J.d(p, "amount", 0) - (left - payFee)));
                left = 0;
            }
        }
        J.a(primary, "payments").add(J.o("time", J.iso(store.now()), "amount", amount, "paymentId", paymentId));
        double remaining = pastDueTotal(primary);
        return Http.Resp.ok(J.o("paymentId", paymentId, "pastDue", remaining,
                "Message", remaining > 0 ? "Payment received. $" + String.format(Locale.US, "%.2f", remaining) + " is still past due." : "Payment received. Your account is current.",
                "Status", "Success"));
    }

    // ---------------------------------------------------------------- buying plans

    private static Http.ApiError contractError(int status, String msg) {
        return new Http.ApiError(status, msg);
    }

    /** Services a plan gives (club service codes the class booking checks use). */
    private static List<String> servicesOf(JsonObject plan) {
        String d = J.s(plan, "Description", "");
        List<String> s = new ArrayList<>();
        switch (J.s(plan, "ContractType", "")) {
            case "GM":
                s.add("GYM");
                if (!d.contains("BASIC")) {
                    s.add("TEAM");
                }
                if (d.contains("STUDIO")) {
                    s.add("STUDIO");
                }
                break;
            case "PL":
                s.add("KIDCARE");
                break;
            case "PT":
                s.add("PT");
                break;
            default:
                break;
        }
        return s;
    }

    private static void grantServices(JsonObject m, JsonObject plan) {
        JsonArray services = J.a(m, "services");
        if ("GM".equals(J.s(plan, "ContractType"))) {
            Iterator<JsonElement> it = services.iterator();
            while (it.hasNext()) {
                String code = J.s(it.next().getAsJsonObject(), "ClubService", "");
                if (code.equals("GYM") || code.equals("TEAM") || code.equals("STUDIO")) {
                    it.remove();
                }
            }
        }
        for (String code : servicesOf(plan)) {
            if (MembersApi.service(m, code) == null) {
                String desc = code.equals("GYM") ? "Gym Access" : code.equals("TEAM") ? "Team Classes" : code.equals("STUDIO") ? "Studio Classes"
                        : code.equals("KIDCARE") ? "Kid Care" : "Personal Training";
                services.add(J.o("Description", desc, "ClubService", code,
                        "Available", code.equals("PT") ? String.valueOf(J.i(plan, "TotalSessions", 4)) : "Unlimited",
                        "Track", code.equals("PT"), "Shared", code.equals("KIDCARE")));
            }
        }
    }

    /** The recurring payment method for a purchase: a stored one (Token), a new account, or the default. */
    private String recurringPan(JsonObject primary, JsonObject request) {
        JsonObject eft = request.has("RecurringEFT") && request.get("RecurringEFT").isJsonObject() ? request.getAsJsonObject("RecurringEFT") : null;
        JsonObject down = request.has("DownPayment") && request.get("DownPayment").isJsonObject() ? request.getAsJsonObject("DownPayment") : null;
        for (JsonObject p : new JsonObject[]{eft, down}) {
            if (p == null) {
                continue;
            }
            JsonObject stored = billing(primary, J.s(p, "Token", ""));
            if (stored != null) {
                return J.s(stored, "pan");
            }
            if (!J.s(p, "AccountNumber", "").isBlank() && !J.s(p, "AccountNumber", "").contains("*")) {
                JsonObject account = Api.paymentAccount(store, J.s(p, "EFTType"), J.s(p, "AccountNumber"), J.s(p, "RoutingNumber"),
                        J.s(p, "ExpirationDate"), J.s(p, "NameOnAccount"));
                for (JsonObject o : J.objects(J.a(primary, "billing"))) {
                    if (J.s(o, "accountNumber", "").equals(J.s(account, "accountNumber"))) {
                        return J.s(o, "pan");
                    }
                }
                JsonObject b = newBilling(primary, account);
                if (J.a(primary, "billing").size() == 1) {
                    makeDefault(primary, b);
                }
                return J.s(b, "pan");
            }
        }
        String pan = store.defaultPan(primary);
        if (pan == null) {
            throw contractError(400, "ERR_PAYMENT_REQUIRED: Add a payment method to buy this plan.");
        }
        return pan;
    }

    /** Applies the plans of a PACContractRequest to member m; returns the new contract ids. */
    private List<Integer> applyPlans(JsonObject m, JsonObject request, JsonArray addOnMembersOut) {
        JsonArray memberships = J.a(request, "MembershipId");
        if (memberships.size() == 0) {
            throw contractError(400, "ERR_NO_PLAN: Choose a plan.");
        }
        JsonObject primary = store.primaryOf(m);
        String pan = recurringPan(primary, request);
        List<Integer> ids = new ArrayList<>();
        for (JsonObject ms : J.objects(memberships)) {
            JsonObject plan = plan(J.i(ms, "Id", -1));
            if (plan == null) {
                throw contractError(404, "ERR_PLAN_NOT_FOUND: No plan " + J.s(ms, "Id") + ".");
            }
            String type = J.s(plan, "ContractType");
            if (!"GM".equals(type) && !MembersApi.hasContract(m, "GM") && !J.has(m, "addOnOf")) {
                throw contractError(403, "ERR_NO_MEMBERSHIP: " + J.s(plan, "Description") + " needs an active membership.");
            }
            for (JsonObject c : MembersApi.activeContracts(m)) {
                if (J.i(c, "planId", -1) == J.i(plan, "ID", -2)) {
                    throw contractError(409, "ERR_ALREADY_HAVE_PLAN: You already have " + J.s(plan, "Description") + ".");
                }
                if (type.equals(J.s(c, "contractType"))) {
                    c.addProperty("status", "CANCELED");
                    c.addProperty("statusDate", J.mdy(store.today()));
                }
            }
            int id = store.nextId("contract", 52001);
            JsonObject c = J.o("contractId", id, "planId", J.i(plan, "ID", 0), "contractType", type,
                    "description", J.s(plan, "Description"), "monthly", J.d(plan, "MonthlyAmount", 0),
                    "startDate", J.mdy(store.today()), "dueDay", store.today().getDayOfMonth(), "paymentMethod", pan,
                    "status", "ACTIVE", "downPayment", J.d(ms, "DownPaymentAmount", 0));
            for (JsonObject bundle : J.objects(J.a(ms, "MembershipBundles"))) {
                if (J.b(bundle, "BundleSelected", false) && "TAN".equals(J.s(bundle, "BundleCategory", ""))) {
                    c.addProperty("tanning", true);
                }
            }
            J.a(m, "contracts").add(c);
            ids.add(id);
            grantServices(m, plan);
            if ("GM".equals(type)) {
                m.addProperty("membershipType", J.s(plan, "Description"));
            }
            if ("GP".equals(type)) {
                m.addProperty("hasGuestPrivileges", true);
                m.addProperty("showGuestPrivileges", true);
            }
            for (JsonObject fao : J.objects(J.a(ms, "AddOns"))) {
                addOnMembersOut.add(addAddOnMember(primary, fao, J.s(fao, "FirstName"), J.s(fao, "LastName"), J.s(fao, "Email"),
                        J.s(fao, "Gender"), J.s(fao, "Birthdate"), "", plan(311)));
            }
        }
        if (J.a(memberships.get(0).getAsJsonObject(), "Signatures").size() > 0) {
            J.a(m, "documents").add(J.o("scanType", "CONTRACT", "description", "Membership agreement", "fileName", "contract-" + ids.get(0) + ".png",
                    "entered", J.iso(store.now()), "rowId", store.nextId("document", 4001), "documentNumber", "C" + ids.get(0)));
        }
        return ids;
    }

    /** Creates an add-on member billed with primary; returns its PACContractFAOResponse. */
    private JsonObject addAddOnMember(JsonObject primary, JsonObject source, String first, String last, String email,
                                      String gender, String birthDate, String phone, JsonObject plan) {
        if (first == null || first.isBlank() || last == null || last.isBlank()) {
            throw contractError(400, "ERR_EMPTY_FIELD: An added member needs a first and last name.");
        }
        if (email != null && !email.isBlank()) {
            if (!Api.emailOk(email)) {
                throw contractError(400, "ERR_MALFORMED_EMAIL: " + email + " is not a valid e-mail address.");
            }
            if (store.accountByEmail(email) != null) {
                throw contractError(409, "ERR_EMAIL_IN_USE: " + email + " is already used by another account.");
            }
        }
        LocalDate born = J.parseDate(birthDate);
        String membNum = String.valueOf(store.nextId("membNum", 100901));
        String clubId = J.s(primary, "clubId");
        String pan = store.defaultPan(primary);
        JsonObject a = J.o("membNum", membNum, "clubId", clubId, "clubAt", clubId, "preferredClubId", clubId, "barcode", clubId + membNum,
                "firstName", first.trim().toUpperCase(Locale.US), "lastName", last.trim().toUpperCase(Locale.US),
                "gender", gender == null ? "" : gender, "birthDate", born == null ? "" : J.mdy(born), "email", email == null ? "" : email.trim(),
                "password", "", "activationKey", "AK-" + membNum, "accountType", "Member", "membershipType", "ADD-ON",
                "joinedDate", J.mdy(store.today()), "source", "APP ADD-ON", "addOnOf", J.s(primary, "membNum"),
                "failedLogins", 0, "canChangePhoto", true);
        a.add("phones", J.o("home", "", "cell", J.digits(phone), "work", ""));
        a.add("address", J.obj(primary, "address").deepCopy());
        a.add("checkIns", new JsonArray());
        a.add("notifications", J.obj(primary, "notifications").deepCopy());
        a.add("contracts", J.arr(List.of(J.o("contractId", store.nextId("contract", 52001), "planId", J.i(plan, "ID", 311),
                "contractType", "GM", "description", J.s(plan, "Description"), "monthly", J.d(plan, "MonthlyAmount", 0),
                "startDate", J.mdy(store.today()), "dueDay", firstDueDay(primary), "paymentMethod", pan, "status", "ACTIVE"))));
        grantServices(a, plan);
        store.members.put(membNum, a);
        J.a(primary, "links").add(membNum);
        if (!J.s(a, "email", "").isEmpty()) {
            store.mail(J.s(a, "email"), "You were added to " + J.title(J.s(primary, "firstName")) + "'s Tordezo membership. "
                    + "Register in the app with activation key AK-" + membNum + ".");
        }
        return J.o("Barcode", J.s(a, "barcode"), "MembNum", membNum, "FirstName", J.s(a, "firstName"), "LastName", J.s(a, "lastName"), "Error", null);
    }

    private static int firstDueDay(JsonObject m) {
        for (JsonObject c : MembersApi.activeContracts(m)) {
            if ("GM".equals(J.s(c, "contractType"))) {
                return J.i(c, "dueDay", 1);
            }
        }
        return 1;
    }

    private Http.Resp buyAsMember(Http.Req q) {
        JsonObject m = q.member;
        if (MembersApi.delinquent(store.primaryOf(m))) {
            throw contractError(403, "ERR_PAST_DUE: Pay your past-due balance before changing your plan.");
        }
        JsonArray addOns = new JsonArray();
        List<Integer> ids = applyPlans(m, q.obj(), addOns);
        return Http.Resp.ok(J.o("Success", "true", "ContractNumber", "C" + ids.get(0), "Barcode", J.s(m, "barcode"),
                "AddOnMembers", addOns, "Error", null));
    }

    /** A guest buys a membership: the guest becomes a member, and the same sign-in now opens the member account. */
    private Http.Resp buyAsGuest(Http.Req q) {
        JsonObject g = q.guest;
        JsonObject request = q.obj();
        boolean hasGm = false;
        for (JsonObject ms : J.objects(J.a(request, "MembershipId"))) {
            JsonObject p = plan(J.i(ms, "Id", -1));
            hasGm |= p != null && "GM".equals(J.s(p, "ContractType"));
        }
        if (!hasGm) {
            throw contractError(400, "ERR_NO_PLAN: Choose a membership plan.");
        }
        String membNum = String.valueOf(store.nextId("membNum", 100901));
        String clubId = J.s(g, "clubAt");
        JsonObject info = request.has("MemberInfo") && request.get("MemberInfo").isJsonObject() ? request.getAsJsonObject("MemberInfo") : new JsonObject();
        JsonObject buyer = request.has("BuyerInfo") && request.get("BuyerInfo").isJsonObject() ? request.getAsJsonObject("BuyerInfo") : new JsonObject();
        JsonObject m = J.o("membNum", membNum, "clubId", clubId, "clubAt", clubId, "preferredClubId", clubId, "barcode", clubId + membNum,
                "userId", "U" + membNum, "email", J.s(g, "email", ""), "password", J.s(g, "password", ""),
                "firstName", J.s(info, "FirstName", J.s(g, "firstName")).toUpperCase(Locale.US),
                "lastName", J.s(info, "LastName", J.s(g, "lastName")).toUpperCase(Locale.US), "middleName", "",
                "gender", J.s(info, "Gender", J.s(g, "gender", "")), "accountType", "Member", "membershipType", "",
                "birthDate", J.mdy(J.parseDate(J.s(info, "Birthdate", J.s(g, "birthDate")))), "joinedDate", J.mdy(store.today()),
                "source", "APP GUEST CONVERSION", "failedLogins", 0, "canChangePhoto", true,
                "taskBadgeRowId", 1, "taskStartDate", J.mdy(store.today()), "taskDays", 30, "barcodeActivationRequired", true,
                "strengthPortalExternalId", "sp-" + membNum, "strengthPortalKey", "k3y-" + membNum + "-" + store.randomKey(4));
        m.add("phones", J.o("home", "", "cell", J.digits(J.s(buyer, "CellPhone", J.s(g, "phone", ""))), "work", ""));
        JsonObject addr = J.obj(g, "address").deepCopy();
        if (J.has(buyer, "Address")) {
            addr = J.o("address1", J.s(buyer, "Address"), "address2", "", "city", J.s(buyer, "City", ""), "state", J.s(buyer, "State", ""),
                    "zip", J.s(buyer, "ZipCode", ""));
        }
        m.add("address", addr);
        m.add("checkIns", J.a(g, "checkIns").deepCopy());
        JsonObject notes = new JsonObject();
        for (JsonObject t : J.objects(store.seed.getAsJsonArray("notificationEventTypes"))) {
            notes.addProperty(J.s(t, "EventType"), true);
        }
        m.add("notifications", notes);
        store.members.put(membNum, m);
        JsonArray addOns = new JsonArray();
        List<Integer> ids;
        try {
            ids = applyPlans(m, request, addOns);
        } catch (RuntimeException e) {
            store.members.remove(membNum);
            throw e;
        }
        g.addProperty("convertedTo", membNum);
        g.addProperty("status", "Member");
        g.remove("email");
        g.remove("password");
        store.closeSessionsOf(String.valueOf(J.i(g, "guestId", 0)));
        return Http.Resp.ok(J.o("Success", "true", "ContractNumber", "C" + ids.get(0), "Barcode", J.s(m, "barcode"),
                "AddOnMembers", addOns, "Error", null));
    }

    private Http.Resp transfer(Http.Req q) {
        JsonObject m = q.member;
        JsonObject body = q.obj();
        String to = J.s(body, "NewClubId", "");
        if (store.club(to) == null) {
            throw Http.notFound("ERR_CLUB_NOT_FOUND: No club " + to + ".");
        }
        if (to.equals(J.s(m, "clubAt"))) {
            throw Http.bad("ERR_SAME_CLUB: That is already your home club.");
        }
        if (MembersApi.delinquent(store.primaryOf(m))) {
            throw new Http.ApiError(403, "ERR_PAST_DUE: Pay your past-due balance before transferring.");
        }
        double fee = J.d(body, "Amount", 0);
        // the fee is charged to BASIC members only; the app tells the others the move is free
        if (fee > 0 && "BASIC".equalsIgnoreCase(J.s(m, "membershipType")) && billing(m, J.s(body, "Token", "")) == null) {
            Api.paymentAccount(store, J.s(body, "EFTType"), J.s(body, "AccountNumber"), J.s(body, "RoutingNumber"),
                    J.s(body, "ExpirationDate"), J.s(body, "NameOnAccount"));
        }
        String from = J.s(m, "clubAt");
        m.addProperty("clubAt", to);
        m.addProperty("preferredClubId", to);
        int invoice = store.nextId("invoice", 62001);
        String receipt = "<html><body><h3>Club transfer</h3><p>" + J.title(J.s(m, "firstName") + " " + J.s(m, "lastName"))
                + " moved from " + store.clubName(from) + " to " + store.clubName(to) + ".</p><p>Fee: $" + String.format(Locale.US, "%.2f", fee)
                + "</p><p>Invoice " + invoice + "</p></body></html>";
        return Http.Resp.ok(J.o("Status", "Success", "Invoice", invoice, "RegisterRowId", 1, "HtmlReceipt", receipt));
    }

    /** Legacy add-on purchase: adds the MemberInfo person as a member linked to PrimaryMembNum. */
    private Http.Resp insertContract(Http.Req q) {
        JsonObject body = q.obj();
        if (q.session == null) {
            throw new Http.ApiError(401, "ERR_LOGGED_OUT: Your session has ended. Please sign in again.");
        }
        String host = J.s(body, "PrimaryMembNum", J.s(body, "ExistingMembNum", ""));
        // the add-member checkout names the host by its MemberNumber
        // the reactivation names the member only in its MemSession
        JsonObject primary = store.member(host.isEmpty() ? J.s(body, "MemberNumber", J.s(body, "MemSession")) : host);
        if (primary == null) {
            throw Http.notFound("ERR_ACCOUNT_NOT_FOUND: No primary member " + J.s(body, "PrimaryMembNum") + ".");
        }
        if (!store.mayAccess(q.session, primary)) {
            throw new Http.ApiError(403, "ERR_FORBIDDEN: This session may not add members to " + J.s(primary, "membNum") + ".");
        }
        if (MembersApi.canceled(primary)) {
            // a lapsed member's own contract: the chosen plan makes the membership active again
            List<Integer> ids = applyPlans(primary, body, new JsonArray());
            return Http.Resp.ok(J.o("Success", "true", "ContractNumber", "C" + ids.get(0), "Barcode", J.s(primary, "barcode"),
                    "AddOnMembers", new JsonArray(), "Error", null));
        }
        primary = store.primaryOf(primary);
        String prorate = J.s(body, "ProrateId", "");
        if (!prorate.isEmpty()) {
            boolean issued = false;
            for (JsonElement e : J.a(primary, "prorates")) {
                issued |= e.getAsString().equals(prorate);
            }
            if (!issued) {
                throw Http.bad("ERR_PRORATE_EXPIRED: The price quote has expired. Reload the add-on prices.");
            }
        }
        if (MembersApi.delinquent(primary)) {
            throw new Http.ApiError(403, "ERR_PAST_DUE: Pay your past-due balance before adding members.");
        }
        JsonObject info = body.has("MemberInfo") && body.get("MemberInfo").isJsonObject() ? body.getAsJsonObject("MemberInfo") : new JsonObject();
        int planId = 311;
        for (JsonObject ms : J.objects(J.a(body, "MembershipId"))) {
            planId = J.i(ms, "Id", planId);
        }
        JsonObject plan = plan(planId);
        if (plan == null) {
            throw Http.notFound("ERR_PLAN_NOT_FOUND: No plan " + planId + ".");
        }
        recurringPan(primary, body);
        JsonObject fao = addAddOnMember(primary, info, J.s(info, "FirstName"), J.s(info, "LastName"), J.s(info, "Email"),
                J.s(info, "Gender"), J.s(info, "Birthdate"), J.s(info, "CellPhone"), plan);
        return Http.Resp.ok(J.o("Success", "true", "ContractNumber", "C" + store.nextId("contractNumber", 53001), "Barcode", J.s(fao, "Barcode"),
                "AddOnMembers", J.arr(List.of(fao)), "Error", null));
    }

    static LocalDateTime noon(LocalDate d) {
        return d.atTime(12, 0);
    }
}
