// Stand-in for the app's booking backend: what is offered near a location (services, vehicle
// types, nearby cars, booking form settings) and the fares, with promo codes and the app's breakup format.
package melletec.backend;

import static melletec.backend.Backend.D;
import static melletec.backend.Backend.bool;
import static melletec.backend.Backend.money;
import static melletec.backend.Backend.o;
import static melletec.backend.Backend.ok;
import static melletec.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melletec.backend.Backend.Fail;
import melletec.backend.Backend.Req;
import melletec.backend.Data.Driver;
import melletec.backend.Data.Field;
import melletec.backend.Data.Guest;
import melletec.backend.Data.Place;
import melletec.backend.Data.Promo;
import melletec.backend.Data.Service;
import melletec.backend.Data.User;
import melletec.backend.Data.Vehicle;

final class Catalogue {

    static final Pattern PACKAGE = Pattern.compile("(\\d+)\\s*hrs?\\s*/\\s*(\\d+)\\s*km", Pattern.CASE_INSENSITIVE);
    static final Pattern DAYS = Pattern.compile("^(\\d+)");

    /** Where a ride goes: from/to are the effective ends (an airport terminal for AIRPORT rides). */
    static final class Trip {
        String service, vehicle, duration, terminal;
        boolean airportPickup;
        double[] from, to;
    }

    static final class Quote {
        double total, perKm;
        String breakup;
        Integer hours, kms;
    }

    // ---- catalogue ----

    static JsonObject prebooking(Req r) {
        User u = Accounts.user(r);
        corporateMode(u, r);
        double[] at = Data.latLng(r.q("currentLocation"));
        if (at == null) throw new Fail(400, "Your location is not known yet. Please turn on GPS and retry.");
        String service = D.serviceName(r.q("service") != null ? r.q("service") : r.q("serviceType"));
        String vehicle = D.vehicleName(r.q("vehicleType"));
        boolean inCity = D.inCity(at);
        JsonArray services = new JsonArray();
        for (Service s : D.services) {
            JsonArray types = new JsonArray();
            for (Vehicle v : D.vehicleTypes) {
                boolean available = inCity && s.vehicleTypes.contains(v.type);
                List<Driver> near = new ArrayList<>();
                for (Driver d : D.drivers) {
                    if (available && d.vehicleType.equals(v.type) && d.busyWith == null
                            && Data.km(at, Rides.pos(d)) <= D.nearbyRadiusKm) near.add(d);
                }
                near.sort(Comparator.comparingDouble(d -> Data.km(at, Rides.pos(d))));
                JsonArray list = new JsonArray();
                for (Driver d : near) {
                    list.add(o("current_lat", d.lat, "current_lng", d.lng, "eta", D.eta(Data.km(Rides.pos(d), at)),
                            "car_model", v.type, "car_id", d.registrationNo));
                }
                double nearest = near.isEmpty() ? 0 : Data.km(Rides.pos(near.get(0)), at);
                types.add(o("vehicle_type", v.type, "vehicle_model_description", v.description,
                        "is_available", String.valueOf(available),
                        "is_selected", String.valueOf(s.category.equals(service) && v.type.equals(vehicle)),
                        "nearest_cab_eta", near.isEmpty() ? "" : D.eta(nearest),
                        "nearest_cab_distance", near.isEmpty() ? "" : String.format(Locale.ROOT, "%.1f km", nearest),
                        "driver_list", list));
            }
            services.add(o("service_category", s.category, "service_label", s.label, "is_available", String.valueOf(inCity),
                    "is_selected", String.valueOf(s.category.equals(service)), "vehicle_types", types));
        }
        return ok(o("address", D.near(at), "is_location_enabled", inCity,
                "location_disabled_reason", inCity ? "" : "We do not serve this area yet. Rides start within "
                        + Math.round(D.city.radiusKm) + " km of " + D.city.name + ".",
                "is_ridenow_available", false, "is_corporate_user", String.valueOf(Accounts.corporate(u)),
                "user_profile", Accounts.profileView(u, r.q("userAuthToken")),
                "active_bookings", Rides.activeBookings(u), "services", services));
    }

    static JsonObject additional(Req r) {
        User u = Accounts.user(r);
        boolean corp = corporateMode(u, r);
        Service s = D.service(D.serviceName(r.q("serviceType")));
        if (s == null) throw new Fail(400, "Please choose a service first");
        double[] at = Data.latLng(r.q("currentLocation"));
        if (at != null && !D.inCity(at)) throw new Fail(400, "We do not serve this area yet");
        JsonArray fields = new JsonArray();
        if (corp) for (Field f : Accounts.company(u).clientFields) fields.add(o("field_id", f.fieldId, "field_name", f.fieldName, "field_value", ""));
        List<String> terminals = new ArrayList<>();
        if (s.terminalRequired) for (Place p : D.airport.terminals) terminals.add(p.name);
        return ok(o("corp_users", Accounts.guestList(corp && u.facilitator ? Accounts.guests(u) : List.of()),
                "is_pickup_time_required", s.pickupTimeRequired, "is_destination_required", s.destinationRequired,
                "destination_type", s.destinationType, "is_duration_required", s.durationRequired,
                "available_durations", s.durations, "is_airport_terminal_required", s.terminalRequired,
                "available_airport_terminals", terminals, "client_specific_fields", fields,
                "is_outstation_enabled", s.category.equals("OUTSTATION")));
    }

    /** isCorp=true needs a corporate account. */
    static boolean corporateMode(User u, Req r) {
        boolean corp = r.flag("isCorp");
        if (corp && !Accounts.corporate(u)) {
            throw new Fail(403, "Your account is not a verified corporate account. Please verify your official email first.");
        }
        return corp;
    }

    static List<String> paymentModes(boolean corp) {
        return corp ? List.of("Cr") : List.of("CC", "Ca");
    }

    // ---- fares ----

    /** The ride described by the estimate body or the booking's confirmation_fields. */
    static Trip trip(JsonObject f, String durationKey) {
        Trip t = new Trip();
        t.service = D.serviceName(str(f, "service_type"));
        t.vehicle = D.vehicleName(str(f, "vehicle_type"));
        if (t.service == null || t.vehicle == null) throw new Fail(400, "Please choose a service and a vehicle type");
        Service s = D.service(t.service);
        if (!s.vehicleTypes.contains(t.vehicle)) throw new Fail(400, t.vehicle + " cabs are not offered for " + s.label + " rides");
        double[] pickup = Data.latLng(str(f, "pickup_location"));
        double[] drop = Data.latLng(str(f, "drop_location"));
        if (pickup == null) throw new Fail(400, "Please choose a pickup location");
        if (!D.inCity(pickup)) throw new Fail(400, "The pickup is outside our " + D.city.name + " service area");
        t.duration = str(f, durationKey);
        t.airportPickup = bool(f, "is_airport_pickup");
        t.terminal = str(f, "airport_terminal");
        t.from = pickup;
        t.to = drop;
        switch (t.service) {
            case "POINT_TO_POINT":
                if (drop == null) throw new Fail(400, "Please choose a drop location");
                if (!D.inCity(drop)) throw new Fail(400, "The drop is outside " + D.city.name + ". Please book an outstation ride.");
                break;
            case "AIRPORT":
                Place terminal = D.airport.terminals.get(0);
                for (Place p : D.airport.terminals) if (p.name.equalsIgnoreCase(t.terminal)) terminal = p;
                t.terminal = terminal.name;
                if (t.airportPickup && drop == null) throw new Fail(400, "Please choose a drop location");
                t.from = t.airportPickup ? Data.at(terminal) : pickup;
                t.to = t.airportPickup ? drop : Data.at(terminal);
                break;
            case "LOCAL_RENTAL":
                if (t.duration == null || !s.durations.contains(t.duration)) throw new Fail(400, "Please choose a rental package");
                if (drop == null) t.to = pickup;
                break;
            default:
                if (drop == null) throw new Fail(400, "Please choose a drop city");
                if (t.duration == null || !s.durations.contains(t.duration)) throw new Fail(400, "Please choose the number of days");
                break;
        }
        return t;
    }

    /** The fare for a ride, with the promo applied or refused, as the app's breakup string. */
    static Quote quote(Trip t, String promoCode) {
        Vehicle v = D.vehicle(t.vehicle);
        Service s = D.service(t.service);
        double km = Data.km(t.from, t.to);
        List<String> rows = new ArrayList<>();
        Quote q = new Quote();
        q.perKm = v.perKm;
        double sum;
        String note;
        if (t.service.equals("LOCAL_RENTAL")) {
            Matcher m = PACKAGE.matcher(t.duration);
            if (!m.find()) throw new Fail(400, "Unknown rental package " + t.duration);
            q.hours = Integer.parseInt(m.group(1));
            q.kms = Integer.parseInt(m.group(2));
            sum = charge(rows, "Package", q.hours * v.perHour + q.kms * v.perKm,
                    t.duration + ": " + q.hours + " h x " + rate(v.perHour) + "/h + " + q.kms + " km x " + rate(v.perKm) + "/km");
            if (km > q.kms) sum += charge(rows, "Extra distance", (km - q.kms) * v.perKm, dist(km - q.kms) + " x " + rate(v.perKm) + "/km");
            note = s.label + ", " + t.duration;
        } else if (t.service.equals("OUTSTATION")) {
            Matcher m = DAYS.matcher(t.duration);
            int days = m.find() ? Integer.parseInt(m.group(1)) : 1;
            double billed = Math.max(2 * km, D.outstation.minKmPerDay * days);
            sum = charge(rows, "Distance charge", billed * v.perKm, dist(billed) + " x " + rate(v.perKm) + "/km (round trip, at least "
                    + Math.round(D.outstation.minKmPerDay) + " km a day)");
            sum += charge(rows, "Driver allowance", D.outstation.driverAllowancePerDay * days,
                    days + " x " + rate(D.outstation.driverAllowancePerDay) + " a day");
            note = s.label + ", " + t.duration + ", " + dist(2 * km) + " round trip";
        } else {
            double extra = Math.max(0, km - v.baseKm);
            sum = charge(rows, "Base fare", v.baseFare, "First " + Math.round(v.baseKm) + " km");
            if (extra > 0) sum += charge(rows, "Distance charge", extra * v.perKm, dist(extra) + " x " + rate(v.perKm) + "/km");
            if (t.service.equals("AIRPORT")) sum += charge(rows, "Airport fee", D.airport.fee, D.airport.name + " " + t.terminal);
            note = s.label + ", " + dist(km);
        }
        if (promoCode != null && !promoCode.isBlank()) {
            Promo p = Accounts.promo(promoCode);
            if (p == null) throw new Fail(400, "Invalid promo code " + promoCode.trim());
            if (p.expiry * 1000 < System.currentTimeMillis()) throw new Fail(400, "Promo code " + p.code + " has expired");
            if (!p.services.isEmpty() && !p.services.contains(t.service)) {
                throw new Fail(400, "Promo code " + p.code + " is not valid for " + s.label + " rides");
            }
            if (sum < p.minFare) throw new Fail(400, "Promo code " + p.code + " needs a fare of at least Rs " + money(p.minFare));
            sum += charge(rows, "Discount " + p.code, -Math.min(sum, p.percent > 0 ? Math.min(sum * p.percent / 100, p.maxDiscount) : p.flat), p.message);
        }
        sum += charge(rows, "GST", sum * D.gstPercent / 100, Math.round(D.gstPercent) + "%");
        q.total = Math.round(sum * 100) / 100.0;
        q.breakup = "Total Fare\u20b9" + money(q.total) + "::" + note + "|" + String.join("|", rows);
        return q;
    }

    /** Adds one breakup row "<label>₹<amount>::<note>" and returns the amount, rounded to paise. */
    static double charge(List<String> rows, String label, double amount, String note) {
        double paise = Math.round(amount * 100) / 100.0;
        rows.add(label + "\u20b9" + money(paise) + "::" + note);
        return paise;
    }

    static String rate(double v) {
        return "\u20b9" + money(v);
    }

    static String dist(double km) {
        return String.format(Locale.ROOT, "%.1f km", km);
    }

    static JsonObject estimate(Req r) {
        User u = Accounts.user(r);
        boolean corp = corporateMode(u, r);
        Guest g = corp ? Accounts.guestOf(u, r.q("corp_id")) : null;
        Quote q = quote(trip(r.json(), "duration"), r.q("promo"));
        return ok(o("charge_breakup", q.breakup, "available_payment_modes", paymentModes(corp),
                "is_self_booking", corp && g == null, "total_est_amount", money(q.total),
                "pkg_hrs", q.hours == null ? null : String.valueOf(q.hours), "pkg_kms", q.kms == null ? null : String.valueOf(q.kms),
                "extra_km_rate", money(q.perKm)));
    }
}
