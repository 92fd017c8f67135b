// Stand-in for the app's booking backend: the fixed data read from data.json (users, companies and
// guests are also the live records), plus the geometry used for distances, ETAs and addresses.
package melletec.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Data {
    String appKey;
    String otpSender;
    int otpValidMinutes;
    Place city;
    double avgSpeedKmph;
    double nearbyRadiusKm;
    double gstPercent;
    Progress progress;
    List<Place> landmarks;
    List<Service> services;
    List<Vehicle> vehicleTypes;
    Airport airport;
    Outstation outstation;
    List<Driver> drivers;
    List<CorCity> corCities;
    List<Company> companies;
    List<String> publicEmailDomains;
    List<Promo> promos;
    Referral referral;
    List<User> users;
    List<Guest> guests;

    static final class Place {
        String name;
        double lat;
        double lng;
        double radiusKm;
    }

    static final class Progress {
        int arriveSteps;
        int tripSteps;
    }

    static final class Service {
        String category;
        String label;
        List<String> vehicleTypes;
        boolean pickupTimeRequired;
        boolean destinationRequired;
        String destinationType;
        boolean durationRequired;
        List<String> durations;
        boolean terminalRequired;
    }

    static final class Vehicle {
        String type;
        String description;
        double baseFare;
        double baseKm;
        double perKm;
        double perHour;
    }

    static final class Airport {
        String name;
        double fee;
        List<Place> terminals;
    }

    static final class Outstation {
        double minKmPerDay;
        double driverAllowancePerDay;
    }

    static final class Driver {
        int id;
        String name;
        String phone;
        String vehicleType;
        String model;
        String registrationNo;
        double lat;
        double lng;
        transient String busyWith;
    }

    static final class CorCity {
        int corId;
        String corCity;
        String corState;
    }

    static final class Field {
        int fieldId;
        String fieldName;
    }

    static final class Company {
        int id;
        String name;
        String domain;
        String address;
        String adminEmail;
        int cityId;
        boolean selfOnboarding;
        List<Field> clientFields = new ArrayList<>();
    }

    static final class Promo {
        String code;
        String message;
        double percent;
        double maxDiscount;
        double flat;
        double minFare;
        long expiry;
        List<String> services = new ArrayList<>();
    }

    static final class Referral {
        String promo;
        String message;
        String shareMessage;
    }

    static final class User {
        String phone;
        String note;
        String firstName;
        String lastName;
        String email;
        String gender;
        String corporateStatus = "NOT_CORPORATE";
        String corporateEmail;
        Integer companyId;
        boolean facilitator;
        boolean admin;
        boolean registered = true;
        String referralCode;
        List<String> promos = new ArrayList<>();
        int pastRides;
        transient String pushKey;
        transient Set<String> verifiedEmails = new HashSet<>();
    }

    static final class Guest {
        int id;
        int companyId;
        String firstName;
        String lastName;
        String email;
        String phone;
        boolean male;
        boolean vip;
    }

    // ---- lookups ----

    Service service(String category) {
        for (Service s : services) if (s.category.equals(category)) return s;
        return null;
    }

    Vehicle vehicle(String type) {
        for (Vehicle v : vehicleTypes) if (v.type.equals(type)) return v;
        return null;
    }

    /** The service constant for an enum name or a display name (TAXI, LOCAL), any case. */
    String serviceName(String s) {
        if (blank(s)) return null;
        String u = s.trim().toUpperCase(Locale.ROOT).replace(' ', '_');
        if (u.equals("TAXI")) u = "POINT_TO_POINT";
        if (u.equals("LOCAL")) u = "LOCAL_RENTAL";
        return service(u) == null ? null : u;
    }

    String vehicleName(String s) {
        if (blank(s)) return null;
        String u = s.trim().toUpperCase(Locale.ROOT);
        return vehicle(u) == null ? null : u;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- geometry ----

    /** "lat,lng" as sent by the app; null when absent, "null" or not two numbers. */
    static double[] latLng(String s) {
        if (blank(s)) return null;
        String[] p = s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km (haversine). */
    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    static double[] at(Place p) {
        return new double[]{p.lat, p.lng};
    }

    static double[] lerp(double[] a, double[] b, double f) {
        return new double[]{Math.round((a[0] + (b[0] - a[0]) * f) * 1e6) / 1e6, Math.round((a[1] + (b[1] - a[1]) * f) * 1e6) / 1e6};
    }

    boolean inCity(double[] p) {
        return km(p, at(city)) <= city.radiusKm;
    }

    /** "7 mins, 2.1 km": the driving time at the average speed, then the distance. */
    String eta(double km) {
        long mins = Math.max(1, Math.round(Math.ceil(km / avgSpeedKmph * 60)));
        return mins + (mins == 1 ? " min, " : " mins, ") + String.format(Locale.ROOT, "%.1f km", km);
    }

    /** An address for a point: the nearest landmark within 3 km, or the coordinates. */
    String near(double[] p) {
        Place best = null;
        for (Place l : landmarks) if (best == null || km(p, at(l)) < km(p, at(best))) best = l;
        if (best != null && km(p, at(best)) <= 3) return "Near " + best.name + ", " + city.name;
        return String.format(Locale.ROOT, "%.5f, %.5f", p[0], p[1]);
    }
}
