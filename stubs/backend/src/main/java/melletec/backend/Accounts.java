// Stand-in for the app's booking backend: login by OTP, sign-up, profile, corporate e-mail
// verification, companies, facilitators' guests, promo codes, push keys and support messages.
package melletec.backend;

import static melletec.backend.Backend.D;
import static melletec.backend.Backend.INVALID_AUTH;
import static melletec.backend.Backend.blank;
import static melletec.backend.Backend.o;
import static melletec.backend.Backend.ok;
import static melletec.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import melletec.backend.Backend.Fail;
import melletec.backend.Backend.Req;
import melletec.backend.Data.Company;
import melletec.backend.Data.Guest;
import melletec.backend.Data.Promo;
import melletec.backend.Data.User;

final class Accounts {

    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final Map<String, User> USERS = new HashMap<>();
    static final Map<String, String> TOKENS = new HashMap<>();
    static final Map<String, Otp> OTPS = new HashMap<>();
    static final Map<Integer, Company> COMPANIES = new LinkedHashMap<>();
    static final Map<Integer, Guest> GUESTS = new LinkedHashMap<>();
    static final List<JsonObject> SUPPORT = new ArrayList<>();

    record Otp(String code, long until) {
    }

    static void load() {
        for (Company c : D.companies) COMPANIES.put(c.id, c);
        for (Guest g : D.guests) GUESTS.put(g.id, g);
        for (User u : D.users) {
            u.phone = phoneKey(u.phone);
            if (u.corporateEmail != null) u.verifiedEmails.add(u.corporateEmail);
            if (u.referralCode == null) u.referralCode = newReferralCode(u.firstName);
            USERS.put(u.phone, u);
        }
    }

    /** Phones are keyed by their digits, the last ten when a country code is typed. */
    static String phoneKey(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    // ---- tokens and OTPs ----

    static User user(Req r) {
        String phone = r.q("userAuthToken") == null ? null : TOKENS.get(r.q("userAuthToken").trim());
        User u = phone == null ? null : USERS.get(phone);
        if (u == null || !u.registered) throw new Fail(401, INVALID_AUTH);
        return u;
    }

    static void appKey(Req r) {
        if (!D.appKey.equals(r.q("userAuthToken"))) throw new Fail(401, INVALID_AUTH);
    }

    static String issueToken(User u) {
        String t = Backend.token();
        TOKENS.put(t, u.phone);
        return t;
    }

    static void sendOtp(String key, String to) {
        String code = String.valueOf(10000 + Backend.RND.nextInt(90000));
        OTPS.put(key, new Otp(code, System.currentTimeMillis() + D.otpValidMinutes * 60_000L));
        Backend.send(to, "Your OTP is " + code);
    }

    static void checkOtp(String key, String code) {
        Otp otp = OTPS.get(key);
        if (otp == null || otp.until() < System.currentTimeMillis() || !otp.code().equals(code)) {
            throw new Fail(401, "The OTP is wrong or has expired. Please try again.");
        }
        OTPS.remove(key);
    }

    /** Splits "otp:who" at the first colon. */
    static String[] otpToken(String t) {
        int i = t == null ? -1 : t.indexOf(':');
        if (i < 0) throw new Fail(400, "Please enter the OTP");
        return new String[]{t.substring(0, i).trim(), t.substring(i + 1).trim()};
    }

    // ---- login ----

    /** auth/verify: an OTP for a phone (MOBILE_LOGIN, app key) or an official e-mail (OFFICIAL_EMAIL, user token). */
    static JsonObject verify(Req r) {
        if ("OFFICIAL_EMAIL".equals(r.q("otpType"))) return verifyEmail(user(r), r.q("value"));
        appKey(r);
        String phone = phoneKey(r.q("value"));
        if (phone.length() < 10) throw new Fail(400, "Please enter a valid mobile number");
        sendOtp("phone:" + phone, phone);
        return ok(o("is_otp_sent", true));
    }

    /** auth/verify-otp: checks "otp:phone" (or "otp:email") and signs the user in. */
    static JsonObject verifyOtp(Req r) {
        String[] t = otpToken(r.q("otpToken"));
        if ("OFFICIAL_EMAIL".equals(r.q("otpType"))) {
            User u = user(r);
            String email = t[1].toLowerCase(Locale.ROOT);
            checkOtp("email:" + u.phone + ":" + email, t[0]);
            u.verifiedEmails.add(email);
            Company c = companyOf(email);
            if (c != null) join(u, c, email);
            return ok(o("existing_user", true, "corporate_status", u.corporateStatus, "facilitator", u.facilitator,
                    "user_email", email, "is_cor_registered_company", c != null, "cor_cities", c == null ? D.corCities : null));
        }
        appKey(r);
        String phone = phoneKey(t[1]);
        checkOtp("phone:" + phone, t[0]);
        User u = USERS.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.registered = false;
            USERS.put(phone, u);
        }
        return ok(loginView(u, issueToken(u)));
    }

    static JsonObject loginView(User u, String token) {
        return o("existing_user", u.registered, "user_auth_token", token, "corporate_status", u.corporateStatus,
                "facilitator", u.facilitator, "first_name", u.firstName, "last_name", u.lastName, "gender", u.gender,
                "mobile_number", u.phone, "user_email", u.email, "is_cor_registered_company", u.companyId != null);
    }

    /** user/register: completes the user that verify-otp created for a new phone. */
    static JsonObject register(Req r) {
        String token = r.q("userAuthToken");
        User u = token == null || TOKENS.get(token) == null ? null : USERS.get(TOKENS.get(token));
        if (u == null) throw new Fail(401, INVALID_AUTH);
        if (u.registered) throw new Fail(409, "This mobile number is already registered");
        JsonObject b = r.json();
        String first = str(b, "first_name");
        String last = str(b, "last_name");
        String email = str(b, "email");
        String mobile = str(b, "mobile_number");
        String referral = str(b, "referral_code");
        if (first == null || last == null) throw new Fail(400, "Please enter your first and last name");
        if (email == null || !EMAIL.matcher(email).matches()) throw new Fail(400, "Please enter a valid email address");
        if (mobile != null && !phoneKey(mobile).equals(u.phone)) {
            throw new Fail(400, "The mobile number does not match the verified number");
        }
        String reward = referral == null ? null : referralReward(referral);
        u.firstName = first;
        u.lastName = last;
        u.email = email;
        u.gender = str(b, "gender");
        u.referralCode = newReferralCode(first);
        if (reward != null) u.promos.add(reward);
        u.registered = true;
        return ok(o("user_auth_token", token));
    }

    /** A sign-up code is another user's referral code (reward: the referral promo) or a promo code. */
    static String referralReward(String code) {
        for (User other : USERS.values()) {
            if (other.registered && code.equalsIgnoreCase(other.referralCode)) return D.referral.promo;
        }
        Promo p = promo(code);
        if (p == null || p.expiry * 1000 < System.currentTimeMillis()) throw new Fail(400, "Invalid referral code " + code);
        return p.code;
    }

    static String newReferralCode(String name) {
        String letters = (name == null ? "" : name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT)) + "CRDX";
        String code;
        do {
            code = letters.substring(0, 4) + (1000 + Backend.RND.nextInt(9000));
        } while (byReferral(code));
        return code;
    }

    static boolean byReferral(String code) {
        for (User u : USERS.values()) if (code.equalsIgnoreCase(u.referralCode)) return true;
        return false;
    }

    static JsonObject profile(Req r) {
        return ok(profileView(user(r), r.q("userAuthToken")));
    }

    static JsonObject profileView(User u, String token) {
        Company c = u.companyId == null ? null : COMPANIES.get(u.companyId);
        return o("user_first_name", u.firstName, "user_last_name", u.lastName, "user_gender", u.gender,
                "user_email", u.email, "user_mobile_number", u.phone, "user_auth_token", token, "existing_user", true,
                "corporate_status", u.corporateStatus, "corporate_email", u.corporateEmail,
                "corporate_company", c == null ? null : c.name, "facilitator", u.facilitator,
                "user_referral_code", u.referralCode,
                "user_referral_msg", String.format(D.referral.message, u.referralCode),
                "user_referral_share_msg", String.format(D.referral.shareMessage, u.referralCode));
    }

    // ---- admin sign-in as another user ----

    static JsonObject verifyAdmin(Req r) {
        appKey(r);
        User admin = USERS.get(phoneKey(r.q("admin")));
        if (admin == null || !admin.admin) throw new Fail(403, "This number is not registered as an admin");
        sendOtp("admin:" + admin.phone, admin.phone);
        return ok(o("is_otp_sent", true));
    }

    static JsonObject guestLogin(Req r) {
        String[] t = otpToken(r.q("adminToken"));
        User admin = USERS.get(phoneKey(t[1]));
        if (admin == null || !admin.admin) throw new Fail(403, "This number is not registered as an admin");
        User guest = USERS.get(phoneKey(r.q("guest")));
        if (guest == null || !guest.registered) throw new Fail(404, "No registered user has the number " + r.q("guest"));
        checkOtp("admin:" + admin.phone, t[0]);
        return ok(loginView(guest, issueToken(guest)));
    }

    // ---- corporate ----

    static boolean corporate(User u) {
        return u.companyId != null && (u.facilitator || "VERIFIED_CORPORATE".equals(u.corporateStatus));
    }

    static Company company(User u) {
        return u.companyId == null ? null : COMPANIES.get(u.companyId);
    }

    static Company companyOf(String email) {
        String domain = email.substring(email.indexOf('@') + 1);
        for (Company c : COMPANIES.values()) if (c.domain.equalsIgnoreCase(domain)) return c;
        return null;
    }

    static void join(User u, Company c, String email) {
        u.companyId = c.id;
        u.corporateEmail = email;
        if (!u.facilitator) u.corporateStatus = "VERIFIED_CORPORATE";
    }

    static JsonObject verifyEmail(User u, String value) {
        if (value == null || !EMAIL.matcher(value.trim()).matches()) throw new Fail(400, "Please enter a valid email address");
        String email = value.trim().toLowerCase(Locale.ROOT);
        if (D.publicEmailDomains.contains(email.substring(email.indexOf('@') + 1))) {
            throw new Fail(400, "Please use your official (company) email address");
        }
        Company c = companyOf(email);
        if (c != null && !c.selfOnboarding) {
            throw new Fail(404, c.name + " has not enabled sign-up from the app yet. Please ask your travel administrator to on-board you.",
                    o("is_cor_registered_company", true, "corp_admin_email", c.adminEmail));
        }
        if (u.verifiedEmails.contains(email)) {
            if (c != null) join(u, c, email);
            return ok(o("is_otp_sent", false, "is_cor_registered_company", c != null, "is_email_already_verified", true,
                    "cor_cities", c == null ? D.corCities : null));
        }
        sendOtp("email:" + u.phone + ":" + email, email);
        return ok(o("is_otp_sent", true, "is_cor_registered_company", c != null, "is_email_already_verified", false));
    }

    /** corp/register: a new company for the verified e-mail's domain; its id is the reply. */
    static JsonObject registerCompany(Req r) {
        User u = user(r);
        JsonObject b = r.json();
        String name = str(b, "corp_name");
        String address = str(b, "corp_address");
        String email = str(b, "corp_admin_email");
        int cityId = b.has("corp_city_id") ? b.get("corp_city_id").getAsInt() : 0;
        email = email == null ? "" : email.toLowerCase(Locale.ROOT);
        if (!u.verifiedEmails.contains(email)) throw new Fail(400, "Please verify your official email first");
        if (companyOf(email) != null) throw new Fail(409, companyOf(email).name + " is already registered");
        if (name == null || address == null) throw new Fail(400, "Please enter the company name and address");
        if (D.corCities.stream().noneMatch(c -> c.corId == cityId)) throw new Fail(400, "Please choose the company's city");
        Company c = new Company();
        c.id = COMPANIES.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        c.name = name;
        c.address = address;
        c.adminEmail = email;
        c.domain = email.substring(email.indexOf('@') + 1);
        c.cityId = cityId;
        c.selfOnboarding = true;
        COMPANIES.put(c.id, c);
        join(u, c, email);
        return ok(c.id);
    }

    static void facilitator(User u) {
        if (!u.facilitator || u.companyId == null) throw new Fail(403, "Only corporate facilitators can manage guests");
    }

    static List<Guest> guests(User u) {
        List<Guest> list = new ArrayList<>();
        for (Guest g : GUESTS.values()) if (u.companyId != null && g.companyId == u.companyId) list.add(g);
        return list;
    }

    /** The facilitator's guest with this corp_id; "self" or blank means none. */
    static Guest guestOf(User u, String corpId) {
        if (blank(corpId) || corpId.trim().equalsIgnoreCase("self")) return null;
        facilitator(u);
        for (Guest g : guests(u)) if (String.valueOf(g.id).equals(corpId.trim())) return g;
        throw new Fail(404, "Unknown guest " + corpId);
    }

    static JsonObject guestView(Guest g) {
        return o("corp_id", String.valueOf(g.id), "corp_fname", g.firstName, "corp_lname", g.lastName, "corp_email", g.email,
                "corp_phone", g.phone, "is_corp_gender_male", g.male, "is_corp_vip_user", g.vip);
    }

    static JsonArray guestList(List<Guest> guests) {
        JsonArray a = new JsonArray();
        for (Guest g : guests) a.add(guestView(g));
        return a;
    }

    static JsonObject searchGuests(Req r) {
        User u = user(r);
        facilitator(u);
        String v = r.q("value") == null ? "" : r.q("value").trim().toLowerCase(Locale.ROOT);
        if (v.length() < 3) throw new Fail(400, "Please type at least 3 characters");
        List<Guest> found = new ArrayList<>();
        for (Guest g : guests(u)) {
            if (g.email.toLowerCase(Locale.ROOT).contains(v) || g.phone.contains(v)) found.add(g);
        }
        return ok(guestList(found));
    }

    /** POST corp/guest adds a guest, PUT (with corp_id) edits one; the guest's id is the reply. */
    static JsonObject saveGuest(Req r, boolean edit) {
        User u = user(r);
        facilitator(u);
        JsonObject b = r.json();
        Guest g = edit ? guestOf(u, str(b, "corp_id")) : new Guest();
        if (edit && g == null) throw new Fail(400, "Please choose the guest to edit");
        String first = str(b, "corp_fname");
        String last = str(b, "corp_lname");
        String email = str(b, "corp_email");
        String phone = str(b, "corp_phone");
        if (first == null || last == null) throw new Fail(400, "Please enter the guest's first and last name");
        if (email == null || !EMAIL.matcher(email).matches()) throw new Fail(400, "Please enter a valid email address");
        if (phoneKey(phone).length() < 10) throw new Fail(400, "Please enter a valid mobile number");
        for (Guest other : guests(u)) {
            if (other != g && other.email.equalsIgnoreCase(email)) throw new Fail(409, "A guest with the email " + email + " already exists");
        }
        if (!edit) {
            g.id = GUESTS.keySet().stream().mapToInt(Integer::intValue).max().orElse(500) + 1;
            g.companyId = u.companyId;
            GUESTS.put(g.id, g);
        }
        g.firstName = first;
        g.lastName = last;
        g.email = email;
        g.phone = phone;
        g.male = Backend.bool(b, "is_corp_gender_male");
        g.vip = Backend.bool(b, "is_corp_vip_user");
        return ok(g.id, edit ? "Guest updated" : "Guest added");
    }

    // ---- promo codes ----

    static Promo promo(String code) {
        for (Promo p : D.promos) if (p.code.equalsIgnoreCase(code.trim())) return p;
        return null;
    }

    static JsonObject promos(Req r) {
        User u = user(r);
        JsonArray a = new JsonArray();
        for (String code : u.promos) {
            Promo p = promo(code);
            if (p != null && p.expiry * 1000 >= System.currentTimeMillis()) {
                a.add(o("promo_code", p.code, "promo_msg", p.message, "promo_expiry", p.expiry));
            }
        }
        return ok(a);
    }

    /** POST user/promo: the body is the code as a JSON string (a bare string is taken too). */
    static JsonObject addPromo(Req r) {
        User u = user(r);
        String code = r.body.trim();
        try {
            JsonElement e = JsonParser.parseString(r.body);
            if (e.isJsonPrimitive()) code = e.getAsString().trim();
        } catch (RuntimeException ignored) {
            // a bare string
        }
        Promo p = code.isEmpty() ? null : promo(code);
        if (p == null) throw new Fail(400, "Invalid promo code " + code);
        if (p.expiry * 1000 < System.currentTimeMillis()) throw new Fail(400, "Promo code " + p.code + " has expired");
        if (u.promos.contains(p.code)) throw new Fail(409, "Promo code " + p.code + " is already in your account");
        u.promos.add(p.code);
        return ok(null, "Promo code " + p.code + " added: " + p.message);
    }

    // ---- push key and support ----

    static JsonObject pushKey(Req r) {
        User u = user(r);
        if (blank(r.q("key"))) throw new Fail(400, "Missing push registration key");
        u.pushKey = r.q("key");
        return ok(null, "Push notifications registered");
    }

    static JsonObject support(Req r) {
        User u = user(r);
        String text = r.json().has("feedback") && r.json().get("feedback").isJsonPrimitive()
                ? r.json().get("feedback").getAsString() : "";
        if (text.isEmpty()) throw new Fail(400, "Please write your message");
        SUPPORT.add(o("from", u.phone, "email", u.email, "feedback", text, "at", System.currentTimeMillis() / 1000));
        Backend.log("support message from " + u.phone + ": " + text);
        return ok(null, "Thank you. Our support team will reply to " + u.email);
    }
}
