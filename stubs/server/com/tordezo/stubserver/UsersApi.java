/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * UsersApi: PACUsersService (Authenticate, Register, Logout, ForgotPassword, ResetPassword) and
 * the signed-in password changes of members and guests.
 *
 * Error messages start with the code the login screen matches (ERR_INVALID_PASSWORD,
 * ERR_LOCKED_OUT, ...), followed by readable text.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;

final class UsersApi {
    private final Store store;

    UsersApi(Store store) {
        this.store = store;
    }

    void register(Http.Router r) {
        r.add("POST", "/API/Users/Authenticate", Http.Auth.PUBLIC, this::authenticate);
        r.add("POST", "/API/Users/Register", Http.Auth.PUBLIC, this::registerUser);
        r.add("POST", "/API/Users/Logout", Http.Auth.SESSION, this::logout);
        r.add("POST", "/API/Users/ForgotPassword", Http.Auth.PUBLIC, this::forgotPassword);
        r.add("POST", "/API/Users/ResetPassword", Http.Auth.PUBLIC, this::resetPassword);
        r.add("POST", "/API/Members/{ClubId}/{MemberNumber}/ResetPassword", Http.Auth.MEMBER, q -> changePassword(q.member, q));
        r.add("POST", "/API/Guests/{GuestId}/ResetPassword", Http.Auth.GUEST, q -> changePassword(q.guest, q));
    }

    private Http.Resp authenticate(Http.Req q) {
        JsonObject body = q.obj();
        String email = J.s(body, "Email", "").trim();
        String password = J.s(body, "Password", "");
        if (email.isEmpty() || password.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: Enter your e-mail and password.");
        }
        if (!Api.emailOk(email)) {
            throw Http.bad("ERR_MALFORMED_EMAIL: " + email + " is not a valid e-mail address.");
        }
        JsonObject account = store.accountByEmail(email);
        if (account == null || J.s(account, "password", "").isEmpty()) {
            throw new Http.ApiError(401, "ERR_ACCOUNT_NOT_FOUND: The email or password you entered is incorrect.");
        }
        if (J.b(account, "lockedOut", false)) {
            return Http.Resp.ok(authResponse(account, null, true));
        }
        if (!password.equals(J.s(account, "password"))) {
            int failed = J.i(account, "failedLogins", 0) + 1;
            account.addProperty("failedLogins", failed);
            if (failed >= J.i(store.seed, "maxFailedLogins", 5)) {
                account.addProperty("lockedOut", true);
                return Http.Resp.ok(authResponse(account, null, true));
            }
            throw new Http.ApiError(401, "ERR_INVALID_PASSWORD: The email or password you entered is incorrect.");
        }
        account.addProperty("failedLogins", 0);
        boolean guest = store.isGuest(account);
        Store.Session s = store.openSession(guest, guest ? String.valueOf(J.i(account, "guestId", 0)) : J.s(account, "membNum"));
        return Http.Resp.ok(authResponse(account, s, false));
    }

    /** Every key of PACAuthenticateUserResponse is sent (its Kotlin fields are non-null). */
    private JsonObject authResponse(JsonObject a, Store.Session s, boolean lockedOut) {
        boolean guest = store.isGuest(a);
        String clubAt = J.s(a, "clubAt", "");
        JsonObject club = store.club(clubAt);
        return J.o(
                "Authenticated", s != null,
                "IsLockedOut", lockedOut,
                "UserId", J.s(a, "userId", ""),
                "UserName", J.s(a, "email", ""),
                "ClubAt", clubAt,
                "ClubId", guest ? "" : J.s(a, "clubId", ""),
                "MembNum", guest ? "" : J.s(a, "membNum", ""),
                "SessionKey", s == null ? "" : s.key,
                "GuestId", guest ? J.i(a, "guestId", 0) : 0,
                "RegionCode", club == null ? "" : J.s(club, "regionCode", ""),
                "AccountType", J.s(a, "accountType", guest ? "Prospect" : "Member"),
                "MembershipType", guest ? "GUEST" : J.s(a, "membershipType", ""),
                "PreferredClubId", J.s(a, "preferredClubId", clubAt),
                "SessionKeyExpirationDate", s == null ? "" : J.iso(s.expires));
    }

    private Http.Resp registerUser(Http.Req q) {
        JsonObject body = q.obj();
        String email = J.s(body, "Email", "").trim();
        String password = J.s(body, "Password", "");
        String key = J.s(body, "RegistrationKey", "").trim();
        if (email.isEmpty() || password.isEmpty() || (key.isEmpty() && !J.has(body, "GuestId"))) {
            throw Http.bad("ERR_EMPTY_FIELD: E-mail, password and activation key are required.");
        }
        if (!Api.emailOk(email)) {
            throw Http.bad("ERR_MALFORMED_EMAIL: " + email + " is not a valid e-mail address.");
        }
        if (!Api.passwordOk(password)) {
            throw Http.bad(Api.PASSWORD_RULES);
        }
        JsonObject account = null;
        if (!key.isEmpty()) {
            for (JsonObject m : store.members.values()) {
                if (key.equalsIgnoreCase(J.s(m, "activationKey", ""))) {
                    account = m;
                }
            }
        } else {
            account = store.guest(J.s(body, "GuestId"));
        }
        if (account == null) {
            throw Http.notFound("ERR_INVALID_ACTIVATION_KEY: The activation key " + key + " was not found.");
        }
        if (!J.s(account, "password", "").isEmpty()) {
            throw new Http.ApiError(409, "ERR_ALREADY_REGISTERED: This membership already has an app account. Sign in or reset your password.");
        }
        JsonObject other = store.accountByEmail(email);
        if (other != null && other != account) {
            throw new Http.ApiError(409, "ERR_EMAIL_IN_USE: " + email + " is already used by another account.");
        }
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.remove("activationKey");
        store.mail(email, "Welcome to Tordezo! Your app account is ready. Sign in with " + email + ".");
        return Http.Resp.done("Your account was created.");
    }

    private Http.Resp logout(Http.Req q) {
        store.sessions.remove(q.session.key);
        return Http.Resp.done("Signed out.");
    }

    private Http.Resp forgotPassword(Http.Req q) {
        String email = J.s(q.obj(), "Email", "").trim();
        if (email.isEmpty()) {
            throw Http.bad("ERR_EMPTY_FIELD: Enter your e-mail.");
        }
        JsonObject account = store.accountByEmail(email);
        if (account == null) {
            throw Http.notFound("ERR_ACCOUNT_NOT_FOUND: No account uses " + email + ".");
        }
        String temp = store.temporaryPassword();
        account.addProperty("tempPassword", temp);
        account.addProperty("tempPasswordExpires", J.iso(store.now().plusHours(24)));
        store.mail(email, "Your temporary Tordezo password is " + temp + ". It works for 24 hours.");
        String msg = "A temporary password was sent to " + email + ".";
        return Http.Resp.ok(J.o("Success", true, "Message", msg, "message", msg, "isSuccessful", true));
    }

    private Http.Resp resetPassword(Http.Req q) {
        JsonObject body = q.obj();
        String email = J.s(body, "Email", "").trim();
        JsonObject account = store.accountByEmail(email);
        if (account == null) {
            throw Http.notFound("ERR_ACCOUNT_NOT_FOUND: No account uses " + email + ".");
        }
        String temp = J.s(account, "tempPassword");
        String expires = J.s(account, "tempPasswordExpires");
        if (temp == null || !temp.equals(J.s(body, "TemporaryPassword", "").trim())
                || LocalDateTime.parse(expires, J.ISO).isBefore(store.now())) {
            throw Http.bad("ERR_INVALID_TEMP_PASSWORD: The temporary password is not valid or has expired.");
        }
        String password = J.s(body, "Password", "");
        if (!Api.passwordOk(password)) {
            throw Http.bad(Api.PASSWORD_RULES);
        }
        account.addProperty("password", password);
        account.remove("tempPassword");
        account.remove("tempPasswordExpires");
        account.addProperty("failedLogins", 0);
        account.addProperty("lockedOut", false);
        store.closeSessionsOf(store.isGuest(account) ? String.valueOf(J.i(account, "guestId", 0)) : J.s(account, "membNum"));
        return Http.Resp.done("Your password was changed.");
    }

    private Http.Resp changePassword(JsonObject account, Http.Req q) {
        JsonObject body = q.obj();
        if (!J.s(account, "password", "").equals(J.s(body, "OldPassword", ""))) {
            throw Http.bad("ERR_INVALID_PASSWORD: The current password is not correct.");
        }
        String password = J.s(body, "Password", "");
        if (!Api.passwordOk(password)) {
            throw Http.bad(Api.PASSWORD_RULES);
        }
        account.addProperty("password", password);
        return Http.Resp.done("Your password was changed.");
    }
}
