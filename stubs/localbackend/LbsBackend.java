package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The place service that the map stand-in (stubs/com/amap, PlaceService) asks for the part social's places
 * pages (cmp://com.nd.social.lbs/...), under {p} = the place service's path (/restapi.amap.example/v3).
 * Points are written "lng,lat"; distances in metres on the sphere.
 *   POST {p}/place          keeps a place from the body: name (required), address, location, pname (province),
 *                           cityname, adname (district), citycode, adcode, country, street; a new id (201)
 *   GET  {p}/place/around   the places within radius (default 3000) of location whose name or address holds
 *                           keywords, nearest first, each with its distance: {"status":"1","count":n,"pois":[...]};
 *                           paged by offset (page size, default 20) and page (from 1)
 *   GET  {p}/place/text     the places whose name or address holds keywords, in city (its cityname, citycode
 *                           or adcode; any city when empty), paged as above
 *   GET  {p}/geocode/regeo  the address of location: the nearest place within radius (1000 when 0 or not
 *                           given) gives the address parts and formatted_address (province, city, district,
 *                           address run together): {"status":"1","regeocode":{"formatted_address",
 *                           "addressComponent":{...},"pois":[places within radius, nearest first]}};
 *                           an empty address when no place is near
 * A location that is not "lng,lat" answers 400 INVALID_PARAMS.
 */
public final class LbsBackend {

    private static final double EARTH_RADIUS = 6371000;

    private final LocalBackend mBackend;
    private final List<ObjectNode> mPlaces = new ArrayList<>();

    private LbsBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param base the place service's path, "/restapi.amap.example/v3"
     */
    public static void install(LocalBackend backend, String base) {
        LbsBackend lbs = new LbsBackend(backend);
        backend.route("POST", base + "/place", lbs::add);
        backend.route("GET", base + "/place/around", lbs::around);
        backend.route("GET", base + "/place/text", lbs::text);
        backend.route("GET", base + "/geocode/regeo", lbs::regeo);
    }

    /** lat, lng of a "lng,lat" text, or null. */
    private static double[] point(String text) {
        if (text == null) {
            return null;
        }
        String[] p = text.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[1].trim()), Double.parseDouble(p[0].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static int intQuery(LocalBackend.Request request, String name, int def) {
        try {
            String v = request.query.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean holds(ObjectNode place, String keywords) {
        if (keywords == null || keywords.trim().isEmpty()) {
            return true;
        }
        String k = keywords.trim().toLowerCase(Locale.ROOT);
        return place.path("name").asText().toLowerCase(Locale.ROOT).contains(k)
                || place.path("address").asText().toLowerCase(Locale.ROOT).contains(k);
    }

    private synchronized LocalBackend.Response add(LocalBackend.Request request) {
        if (!(request.body instanceof ObjectNode) || request.body.path("name").asText("").trim().isEmpty()) {
            return LocalBackend.error(400, "INVALID_PARAMS", "name is required");
        }
        if (point(request.body.path("location").asText(null)) == null) {
            return LocalBackend.error(400, "INVALID_PARAMS", "location is lng,lat");
        }
        ObjectNode place = ((ObjectNode) request.body).deepCopy();
        place.put("id", String.valueOf(mBackend.nextId()));
        mPlaces.add(place);
        return new LocalBackend.Response(201, place);
    }

    private LocalBackend.Response page(LocalBackend.Request request, List<ObjectNode> found) {
        int size = Math.max(1, intQuery(request, "offset", 20));
        int page = Math.max(1, intQuery(request, "page", 1));
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        // Only status is set here; AMap also sends info and infocode with each answer.
        answer.put("status", "1");
        // count goes out as a JSON number in this stub; AMap sends it as a string.
        answer.put("count", found.size());
        ArrayNode pois = answer.putArray("pois");
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            pois.add(found.get(i));
        }
        return new LocalBackend.Response(200, answer);
    }

    /** The places within radius of center, nearest first, each a copy with its distance. */
    private List<ObjectNode> near(double[] center, double radius, String keywords) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode place : mPlaces) {
            double d = distance(center, point(place.path("location").asText()));
            if (d <= radius && holds(place, keywords)) {
                ObjectNode copy = place.deepCopy();
                copy.put("distance", String.valueOf(Math.round(d)));
                found.add(copy);
            }
        }
        found.sort(Comparator.comparingDouble(p -> Double.parseDouble(p.path("distance").asText())));
        return found;
    }

    private synchronized LocalBackend.Response around(LocalBackend.Request request) {
        double[] center = point(request.query.get("location"));
        if (center == null) {
            // A bad location answers HTTP 400 with code and message here, while the AMap web
            // service answers HTTP 200 with status "0" and the error name in info.
            return LocalBackend.error(400, "INVALID_PARAMS", "location is lng,lat");
        }
        return page(request, near(center, intQuery(request, "radius", 3000), request.query.get("keywords")));
    }

    private synchronized LocalBackend.Response text(LocalBackend.Request request) {
        String city = request.query.get("city");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode place : mPlaces) {
            boolean inCity = city == null || city.isEmpty() || city.equals(place.path("cityname").asText())
                    || city.equals(place.path("citycode").asText()) || city.equals(place.path("adcode").asText());
            if (inCity && holds(place, request.query.get("keywords"))) {
                found.add(place);
            }
        }
        return page(request, found);
    }

    private synchronized LocalBackend.Response regeo(LocalBackend.Request request) {
        double[] center = point(request.query.get("location"));
        if (center == null) {
            return LocalBackend.error(400, "INVALID_PARAMS", "location is lng,lat");
        }
        int radius = intQuery(request, "radius", 1000);
        List<ObjectNode> found = near(center, radius <= 0 ? 1000 : radius, null);
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.put("status", "1");
        ObjectNode regeocode = answer.putObject("regeocode");
        ObjectNode parts = regeocode.putObject("addressComponent");
        String formatted = "";
        if (!found.isEmpty()) {
            JsonNode nearest = found.get(0);
            parts.put("country", nearest.path("country").asText());
            parts.put("province", nearest.path("pname").asText());
            parts.put("city", nearest.path("cityname").asText());
            parts.put("district", nearest.path("adname").asText());
            parts.put("street", nearest.path("street").asText());
            parts.put("citycode", nearest.path("citycode").asText());
            parts.put("adcode", nearest.path("adcode").asText());
            formatted = nearest.path("pname").asText() + nearest.path("cityname").asText()
                    + nearest.path("adname").asText() + nearest.path("address").asText();
        }
        regeocode.put("formatted_address", formatted);
        ArrayNode pois = regeocode.putArray("pois");
        found.forEach(pois::add);
        return new LocalBackend.Response(200, answer);
    }
}
