// Stand-in for the app's booking backend: bookings, their progress (driven by the app's own reads),
// the ride list, cancel/rate/SOS and the card payment page.
package melletec.backend;

import static melletec.backend.Backend.BASE;
import static melletec.backend.Backend.D;
import static melletec.backend.Backend.esc;
import static melletec.backend.Backend.money;
import static melletec.backend.Backend.o;
import static melletec.backend.Backend.ok;
import static melletec.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import melletec.backend.Backend.Fail;
import melletec.backend.Backend.Reply;
import melletec.backend.Backend.Req;
import melletec.backend.Catalogue.Quote;
import melletec.backend.Catalogue.Trip;
import melletec.backend.Data.Company;
import melletec.backend.Data.Driver;
import melletec.backend.Data.Field;
import melletec.backend.Data.Guest;
import melletec.backend.Data.User;

final class Rides {

    static final String CONFIRMED = "CONFIRMED", CANCELLED = "CANCELLED", PENDING = "PENDING_PAYMENT_CONFIRMATION",
            ARRIVING = "DRIVER_ARRIVING", REACHED = "DRIVER_REACHED", IN_TRIP = "TRIP_IN_PROGRESS", COMPLETE = "TRIP_COMPLETE";
    static final Map<String, String> DESCRIPTION = Map.of(CONFIRMED, "Booking confirmed", CANCELLED, "Booking cancelled",
            PENDING, "Payment is pending", ARRIVING, "Driver is on the way", REACHED, "Driver Reached",
            IN_TRIP, "Trip in progress", COMPLETE, "Trip completed");
    static final Map<String, Booking> BOOKINGS = new LinkedHashMap<>();
    static int lastId = 100000;

    static final class Booking {
        String id, owner, status, payMode, payStatus, client, firstName, lastName, phone, address;
        String promo, remarks, cancelReason, invoice, summary, feedback, ref;
        Trip trip;
        Quote quote;
        Driver driver;
        double[] start, pos;
        long pickupTime;
        int leg, rating = -1;
        JsonElement clientFields;
        final List<JsonObject> sos = new ArrayList<>();
    }

    /** Past rides for the data file's users, oldest first, between landmarks. */
    static void load() {
        long now = System.currentTimeMillis() / 1000;
        for (User u : D.users) {
            Company c = Accounts.company(u);
            for (int i = 0; i < u.pastRides; i++) {
                Trip t = new Trip();
                t.service = "POINT_TO_POINT";
                t.vehicle = D.service(t.service).vehicleTypes.get(i % D.service(t.service).vehicleTypes.size());
                t.from = Data.at(D.landmarks.get(i % D.landmarks.size()));
                t.to = Data.at(D.landmarks.get((i * 3 + 1) % D.landmarks.size()));
                if (Data.km(t.from, t.to) < 1) t.to = Data.at(D.landmarks.get((i + 1) % D.landmarks.size()));
                boolean corp = c != null && i % 2 == 0;
                Booking k = book(u, t, Catalogue.quote(t, null), corp ? "Cr" : "Ca", corp, null, now - (u.pastRides - i) * 86400L, D.near(t.from));
                if (i % 9 == 4) {
                    cancel(k, "Change of plans");
                } else {
                    k.pos = t.to;
                    complete(k);
                    k.rating = i % 5 + 1;
                }
            }
        }
    }

    /**
     * The user's rides in progress, newest first. Reading them dispatches the earliest confirmed
     * ride (it becomes DRIVER_ARRIVING) when no other ride of the user is under way.
     */
    static JsonArray activeBookings(User u) {
        List<Booking> mine = mine(u);
        if (mine.stream().noneMatch(k -> k.status.equals(ARRIVING) || k.status.equals(REACHED) || k.status.equals(IN_TRIP))) {
            mine.stream().filter(k -> k.status.equals(CONFIRMED)).min(Comparator.comparingLong(k -> k.pickupTime))
                    .ifPresent(Rides::step);
        }
        JsonArray a = new JsonArray();
        for (Booking k : mine) {
            if (k.status.equals(ARRIVING) || k.status.equals(REACHED) || k.status.equals(IN_TRIP)
                    || (k.status.equals(COMPLETE) && k.rating == -1)) a.add(view(k));
        }
        return a;
    }

    // ---- bookings ----

    static JsonObject create(Req r) {
        User u = Accounts.user(r);
        boolean corp = Catalogue.corporateMode(u, r);
        Guest g = corp ? Accounts.guestOf(u, r.q("corp_id")) : null;
        JsonObject b = r.json();
        if (!b.has("confirmation_fields") || !b.get("confirmation_fields").isJsonObject()) {
            throw new Fail(400, "The booking details are missing");
        }
        Trip t = Catalogue.trip(b.getAsJsonObject("confirmation_fields"), "duration_string");
        Quote q = Catalogue.quote(t, str(b, "promo"));
        String mode = str(b, "payment_mode");
        if (!Catalogue.paymentModes(corp).contains(mode)) throw new Fail(400, "Please choose a payment mode offered for this booking");
        long pickupTime = b.has("pickup_time") && b.get("pickup_time").isJsonPrimitive() ? b.get("pickup_time").getAsLong() : 0;
        if (pickupTime <= 0) throw new Fail(400, "Please choose a pickup time");
        JsonArray given = b.has("client_fields") && b.get("client_fields").isJsonArray() ? b.getAsJsonArray("client_fields") : new JsonArray();
        if (corp) {
            for (Field f : Accounts.company(u).clientFields) {
                boolean filled = false;
                for (JsonElement e : given) {
                    JsonObject x = e.getAsJsonObject();
                    filled |= x.has("field_id") && x.get("field_id").getAsInt() == f.fieldId && str(x, "field_value") != null;
                }
                if (!filled) throw new Fail(400, "Please enter " + f.fieldName);
            }
        }
        String address = t.airportPickup ? D.airport.name + " " + t.terminal : str(b, "pickup_add") != null ? str(b, "pickup_add") : D.near(t.from);
        Booking k = book(u, t, q, mode, corp, g, pickupTime, address);
        k.promo = str(b, "promo");
        k.remarks = str(b, "remarks");
        k.clientFields = given;
        JsonObject reply = ok(o("approval_status", k.status.equals(PENDING) ? "PENDING_PAYMENT" : "APPROVED", "bookingId", k.id));
        reply.addProperty("bookingId", k.id);
        reply.addProperty("payment_url", BASE + "booking/" + k.id + "/proceed_payment");
        reply.addProperty("payment_success_url", successUrl(k));
        reply.addProperty("payment_failure_url", failureUrl(k));
        return reply;
    }

    static Booking book(User u, Trip t, Quote q, String mode, boolean corp, Guest g, long pickupTime, String address) {
        Booking k = new Booking();
        k.id = "CRD" + (++lastId);
        k.owner = u.phone;
        k.trip = t;
        k.quote = q;
        k.payMode = mode;
        k.status = mode.equals("CC") ? PENDING : CONFIRMED;
        k.payStatus = mode.equals("CC") ? "PENDING" : null;
        k.client = corp ? Accounts.company(u).name : "Personal Booking";
        k.firstName = g != null ? g.firstName : u.firstName;
        k.lastName = g != null ? g.lastName : u.lastName;
        k.phone = g != null ? g.phone : u.phone;
        k.pickupTime = pickupTime;
        k.address = address;
        k.ref = Backend.token();
        k.pos = t.from;
        if (k.status.equals(CONFIRMED)) assign(k);
        BOOKINGS.put(k.id, k);
        return k;
    }

    /** Reserves the nearest free driver of the booked vehicle type, if any (card bookings once paid). */
    static boolean assign(Booking k) {
        Driver best = null;
        for (Driver d : D.drivers) {
            if (d.vehicleType.equals(k.trip.vehicle) && d.busyWith == null
                    && (best == null || Data.km(pos(d), k.trip.from) < Data.km(pos(best), k.trip.from))) best = d;
        }
        if (best == null) return false;
        k.driver = best;
        best.busyWith = k.id;
        k.start = pos(best);
        k.pos = k.start;
        return true;
    }

    static double[] pos(Driver d) {
        return new double[]{d.lat, d.lng};
    }

    /**
     * One step of progress: CONFIRMED -> DRIVER_ARRIVING (driver at its start) -> arrive_steps
     * reads to the pickup (DRIVER_REACHED) -> TRIP_IN_PROGRESS -> trip_steps reads to the drop
     * (TRIP_COMPLETE, with the invoice). Other statuses stay.
     */
    static void step(Booking k) {
        switch (k.status) {
            case CONFIRMED:
                if (k.driver == null && !assign(k)) return;
                k.status = ARRIVING;
                k.leg = 0;
                break;
            case ARRIVING:
                k.leg++;
                move(k, Data.lerp(k.start, k.trip.from, Math.min(1, k.leg / (double) D.progress.arriveSteps)));
                if (k.leg >= D.progress.arriveSteps) k.status = REACHED;
                break;
            case REACHED:
                k.status = IN_TRIP;
                k.leg = 0;
                break;
            case IN_TRIP:
                k.leg++;
                move(k, Data.lerp(k.trip.from, k.trip.to, Math.min(1, k.leg / (double) D.progress.tripSteps)));
                if (k.leg >= D.progress.tripSteps) complete(k);
                break;
            default:
                break;
        }
    }

    static void move(Booking k, double[] p) {
        k.pos = p;
        k.driver.lat = p[0];
        k.driver.lng = p[1];
    }

    static void complete(Booking k) {
        k.status = COMPLETE;
        if (k.driver != null && k.id.equals(k.driver.busyWith)) k.driver.busyWith = null;
        k.invoice = k.quote.breakup;
        String amount = "\u20b9" + money(k.quote.total);
        k.summary = switch (k.payMode) {
            case "CC" -> "Paid by Credit/Debit card: " + amount;
            case "Cr" -> "Billed to " + k.client + ": " + amount;
            default -> "Paid in cash to the driver: " + amount;
        };
    }

    static void cancel(Booking k, String reason) {
        k.status = CANCELLED;
        k.cancelReason = reason;
        if ("PAID".equals(k.payStatus)) k.payStatus = "REFUNDED";
        if (k.driver != null && k.id.equals(k.driver.busyWith)) k.driver.busyWith = null;
    }

    static boolean cancellable(Booking k) {
        return k.status.equals(CONFIRMED) || k.status.equals(PENDING) || k.status.equals(ARRIVING);
    }

    static String successUrl(Booking k) {
        return BASE + "booking/" + k.id + "/payment_success?ref=" + k.ref;
    }

    static String failureUrl(Booking k) {
        return BASE + "booking/" + k.id + "/payment_failure?ref=" + k.ref;
    }

    static JsonObject view(Booking k) {
        Driver d = k.driver;
        String s = k.status;
        boolean driving = s.equals(ARRIVING) || s.equals(REACHED) || s.equals(IN_TRIP);
        return o("booking_id", k.id, "booking_status", s, "booking_status_description", DESCRIPTION.get(s),
                "booking_service_type", k.trip.service, "booking_client", k.client,
                "booking_actions", o("can_cancel_ride", cancellable(k), "can_retry_payment", s.equals(PENDING),
                        "can_track_ride", d != null && (driving || s.equals(CONFIRMED)),
                        "can_rate_booking", s.equals(COMPLETE) && k.rating == -1, "can_send_sos", driving),
                "booking_rating", k.rating, "guest_pickup_datetime", k.pickupTime, "guest_pickup_address", k.address,
                "guest_pickup_lat", String.valueOf(k.trip.from[0]), "guest_pickup_lng", String.valueOf(k.trip.from[1]),
                "guest_firstname", k.firstName, "guest_lastname", k.lastName, "guest_phone", k.phone,
                "driver_name", d == null ? null : d.name, "driver_phone", d == null ? null : d.phone, "driver_profile_url", "",
                "driver_vehicle_registration_no", d == null ? null : d.registrationNo,
                "driver_vehicle_model_name", d == null ? null : d.model, "driver_vehicle_type", k.trip.vehicle,
                "driver_current_lat", k.pos[0], "driver_current_lng", k.pos[1],
                "driver_has_arrived", s.equals(REACHED) || s.equals(IN_TRIP) || s.equals(COMPLETE),
                "assignedCarId", d == null ? null : d.id, "booking_amount", money(k.quote.total),
                "booking_payment_mode", k.payMode, "ccPaymentStatus", k.payStatus, "cancel_reason", k.cancelReason,
                "booking_invoice_breakup", k.invoice, "booking_invoice_summary", k.summary,
                "payment_success_url", successUrl(k), "payment_failure_url", failureUrl(k));
    }

    static List<Booking> mine(User u) {
        List<Booking> list = new ArrayList<>();
        for (Booking k : BOOKINGS.values()) if (k.owner.equals(u.phone)) list.add(0, k);
        return list;
    }

    static Booking own(User u, String id) {
        Booking k = BOOKINGS.get(id);
        if (k == null || !k.owner.equals(u.phone)) throw new Fail(404, "Booking " + id + " not found");
        return k;
    }

    static JsonObject details(Req r, String id) {
        return ok(view(own(Accounts.user(r), id)));
    }

    /**
     * Newest first. offset is the 1-based position of the first row (0 is read as 1): the app asks
     * offset=0 for the first page and offset=<rows loaded>+1 for the next one.
     */
    static JsonObject list(Req r) {
        List<Booking> mine = mine(Accounts.user(r));
        int from = Math.min(mine.size(), Math.max(0, r.number("offset", 0) - 1));
        int to = Math.min(mine.size(), from + Math.max(0, r.number("limit", 40)));
        JsonArray a = new JsonArray();
        for (Booking k : mine.subList(from, to)) a.add(view(k));
        return ok(a);
    }

    /** Each read moves the ride one step (see step). */
    static JsonObject track(Req r, String id) {
        Booking k = own(Accounts.user(r), id);
        step(k);
        String s = k.status;
        String eta = switch (s) {
            case ARRIVING, CONFIRMED -> k.driver == null ? "Finding a driver" : D.eta(Data.km(k.pos, k.trip.from));
            case REACHED -> "Driver has arrived";
            case IN_TRIP -> D.eta(Data.km(k.pos, k.trip.to));
            case COMPLETE -> "Trip completed";
            default -> DESCRIPTION.get(s);
        };
        return ok(o("is_tracking_allowed", k.driver != null && (s.equals(CONFIRMED) || s.equals(ARRIVING) || s.equals(REACHED) || s.equals(IN_TRIP)),
                "booking_status", s, "car_model", k.trip.vehicle, "current_lat", k.pos[0], "current_lng", k.pos[1], "eta", eta,
                "booking_invoice_summary", k.summary, "booking_invoice_summary_breakup", k.invoice,
                "car_id", k.driver == null ? null : k.driver.registrationNo, "id", k.id));
    }

    static JsonObject cancel(Req r, String id) {
        Booking k = own(Accounts.user(r), id);
        String reason = str(r.json(), "cancel_reason");
        if (reason == null || reason.equals("null")) throw new Fail(400, "Please choose a reason for cancelling");
        if (!cancellable(k)) throw new Fail(409, "This booking can no longer be cancelled (" + DESCRIPTION.get(k.status) + ")");
        cancel(k, reason);
        return ok(null, "Booking " + k.id + " cancelled");
    }

    static JsonObject rate(Req r, String id) {
        Booking k = own(Accounts.user(r), id);
        JsonObject b = r.json();
        int rating = b.has("ride_rating") && b.get("ride_rating").isJsonPrimitive() ? b.get("ride_rating").getAsInt() : 0;
        String feedback = str(b, "ride_feedback");
        if (!k.status.equals(COMPLETE)) throw new Fail(409, "Only completed trips can be rated");
        if (rating < 1 || rating > 5) throw new Fail(400, "Please give a rating from 1 to 5");
        if (rating < 3 && feedback == null) throw new Fail(400, "Please tell us what went wrong");
        k.rating = rating;
        k.feedback = feedback;
        return ok(new JsonObject(), "Thank you for rating your trip");
    }

    static JsonObject sos(Req r, String id) {
        Booking k = own(Accounts.user(r), id);
        if (!(k.status.equals(ARRIVING) || k.status.equals(REACHED) || k.status.equals(IN_TRIP))) {
            throw new Fail(409, "SOS is available while a ride is under way");
        }
        double[] at = Data.latLng(str(r.json(), "user_current_lat") + "," + str(r.json(), "user_current_lng"));
        if (at == null || (at[0] == 0 && at[1] == 0)) at = k.pos;
        k.sos.add(o("lat", at[0], "lng", at[1], "at", System.currentTimeMillis() / 1000));
        Backend.log("SOS for " + k.id + " at " + at[0] + "," + at[1]);
        return ok(null, "Our safety team has been alerted with your location " + D.near(at));
    }

    // ---- card payment (HTML for the app's WebView) ----

    static Reply paymentPage(Req r, String id) {
        String phone = r.q("userAuthToken") == null ? null : Accounts.TOKENS.get(r.q("userAuthToken"));
        Booking k = BOOKINGS.get(id);
        if (phone == null || !Accounts.USERS.get(phone).registered) return Reply.html(Backend.INVALID_AUTH, "");
        if (k == null || !k.owner.equals(phone)) return Reply.html("Booking " + id + " not found", "");
        if (!k.status.equals(PENDING)) {
            return Reply.html("Nothing to pay", "<p>Booking " + esc(k.id) + ": " + esc(DESCRIPTION.get(k.status)) + "</p>"
                    + "<p><a href=\"" + esc("PAID".equals(k.payStatus) ? successUrl(k) : failureUrl(k)) + "\">Continue</a></p>");
        }
        String action = BASE + "booking/" + k.id + "/payment?ref=" + k.ref + "&result=";
        return Reply.html("Pay \u20b9" + money(k.quote.total), "<p>Booking " + esc(k.id) + (r.flag("retry") ? " (retry)" : "") + ", "
                + esc(k.client) + "</p><p>" + esc(k.address) + "</p>"
                + "<p><a id=\"pay\" href=\"" + esc(action + "success") + "\">Pay \u20b9" + money(k.quote.total) + "</a></p>"
                + "<p><a id=\"fail\" href=\"" + esc(action + "failure") + "\">Cancel payment</a></p>");
    }

    static Booking byRef(Req r, String id) {
        Booking k = BOOKINGS.get(id);
        return k != null && k.ref.equals(r.q("ref")) ? k : null;
    }

    /** The page's actions: mark the booking paid (CONFIRMED) or failed, then go to its success or failure URL. */
    static Reply pay(Req r, String id) {
        Booking k = byRef(r, id);
        if (k == null) return Reply.html("Unknown payment", "");
        return Reply.redirect(settle(k, "success".equals(r.q("result"))) ? successUrl(k) : failureUrl(k));
    }

    static Reply paymentResult(Req r, String id, boolean success) {
        Booking k = byRef(r, id);
        if (k == null) return Reply.html("Unknown payment", "");
        boolean paid = settle(k, success);
        return Reply.html(paid ? "Payment successful" : "Payment failed",
                "<p>Booking " + esc(k.id) + ": " + esc(DESCRIPTION.get(k.status)) + "</p>");
    }

    static boolean settle(Booking k, boolean success) {
        if (k.status.equals(PENDING)) {
            k.payStatus = success ? "PAID" : "FAILED";
            if (success) {
                k.status = CONFIRMED;
                assign(k);
            }
        }
        return "PAID".equals(k.payStatus);
    }
}
