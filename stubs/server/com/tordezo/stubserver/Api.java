/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * Api: registers every route (one table, grouped like the app's Retrofit services) and holds the
 * checks shared by the groups: password rules, card/bank checks, e-mail syntax.
 */
package com.tordezo.stubserver;

import com.google.gson.JsonObject;

import java.util.Locale;

final class Api {
    private Api() {
    }

    static void register(Http.Router router, Store store) {
        new UsersApi(store).register(router);
        new LocationsApi(store).register(router);
        new ClassesApi(store).register(router);
        new MembersApi(store).register(router);
        new BillingApi(store).register(router);
        new GuestsApi(store).register(router);
    }

    static final String PASSWORD_RULES =
            "ERR_PASSWORD_RULES: A password needs 8 or more characters, an uppercase letter, a number and a special character.";

    static boolean passwordOk(String p) {
        return p != null && p.length() >= 8 && !p.toLowerCase(Locale.US).equals(p)
                && p.matches(".*[0-9].*") && p.matches(".*[^A-Za-z0-9].*");
    }

    static boolean emailOk(String e) {
        return e != null && e.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    /** Luhn check of a card number. */
    static boolean luhn(String number) {
        String d = J.digits(number);
        if (d.length() < 13 || d.length() > 19) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        for (int i = d.length() - 1; i >= 0; i--) {
            int n = d.charAt(i) - '0';
            if (dbl) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    /** ABA routing number checksum. */
    static boolean routingOk(String routing) {
        String d = J.digits(routing);
        if (d.length() != 9) {
            return false;
        }
        int[] w = {3, 7, 1, 3, 7, 1, 3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += w[i] * (d.charAt(i) - '0');
        }
        return sum % 10 == 0;
    }

    /** Payment type entry whose code or description equals the given EFT type, or null. */
    static JsonObject paymentType(Store store, String eftType) {
        if (eftType == null) {
            return null;
        }
        for (JsonObject t : J.objects(store.seed.getAsJsonArray("paymentTypes"))) {
            if (eftType.trim().equalsIgnoreCase(J.s(t, "PaymentType")) || eftType.trim().equalsIgnoreCase(J.s(t, "Description"))) {
                return t;
            }
        }
        return null;
    }

    static boolean isCard(JsonObject paymentType) {
        return paymentType != null && "CreditCard".equalsIgnoreCase(J.s(paymentType, "Category"));
    }

    /**
     * Checks a payment account the app sends (card number and expiry, or bank account and routing
     * number) and returns the stored form: {eftType, accountNumber, routingNumber, expiration,
     * accountName}. Throws an ApiError the app shows when the data is not valid.
     */
    static JsonObject paymentAccount(Store store, String eftType, String accountNumber, String routing, String expiration, String name) {
        JsonObject type = paymentType(store, eftType);
        String number = J.digits(accountNumber);
        if (type == null) {
            // The app sometimes sends the card brand it guessed; fall back to the number's brand.
            type = paymentType(store, Luhn.brand(number));
        }
        if (type == null) {
            throw Http.bad("ERR_PAYMENT_TYPE: Unknown payment type " + eftType + ".");
        }
        if (name == null || name.isBlank()) {
            throw Http.bad("ERR_EMPTY_FIELD: The name on the account is missing.");
        }
        JsonObject out = J.o("eftType", J.s(type, "PaymentType"), "accountNumber", number, "accountName", name.trim().toUpperCase(Locale.US));
        if (isCard(type)) {
            if (!luhn(number)) {
                throw Http.bad("ERR_INVALID_CARD: The card number is not valid.");
            }
            java.time.YearMonth exp = expiry(expiration);
            if (exp == null || exp.isBefore(java.time.YearMonth.now())) {
                throw Http.bad("ERR_CARD_EXPIRED: The card is expired or the expiration date is not valid.");
            }
            out.addProperty("expiration", String.format("%02d/%04d", exp.getMonthValue(), exp.getYear()));
        } else {
            if (number.length() < 4 || number.length() > 17) {
                throw Http.bad("ERR_INVALID_ACCOUNT: The bank account number is not valid.");
            }
            if (!routingOk(routing)) {
                throw Http.bad("ERR_INVALID_ROUTING: The routing number is not valid.");
            }
            out.addProperty("routingNumber", J.digits(routing));
        }
        return out;
    }

    /** "MM/yy", "MM/yyyy", "MMyy" -> YearMonth, or null. */
    static java.time.YearMonth expiry(String s) {
        if (s == null) {
            return null;
        }
        String d = s.trim();
        try {
            String[] parts = d.contains("/") ? d.split("/") : new String[]{d.substring(0, 2), d.substring(2)};
            int month = Integer.parseInt(parts[0].trim());
            int year = Integer.parseInt(parts[1].trim());
            if (year < 100) {
                year += 2000;
            }
            return java.time.YearMonth.of(year, month);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Card brand names as the payment types list spells them. */
    static final class Luhn {
        private Luhn() {
        }

        static String brand(String number) {
            if (number.startsWith("4")) {
                return "Visa";
            }
            if (number.matches("5[1-5].*") || number.matches("2[2-7].*")) {
                return "MasterCard";
            }
            if (number.matches("3[47].*")) {
                return "American Express";
            }
            if (number.matches("6(011|5).*")) {
                return "Discover";
            }
            return "";
        }
    }
}
