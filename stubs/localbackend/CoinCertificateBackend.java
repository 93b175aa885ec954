package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The coin certificate (小红卡) service of the part ele-measure-note (component
 * com.nd.sdp.component.elearning-coin-certificate) on the local backend, under {base} (the configured
 * ecoupon_host, e.g. /svc19.example). It serves one learner's certificates:
 *   POST {base}/v1/coin_certificates/grants   gives the learner a certificate: the body is a
 *        UserCoinCertificate ({coin_certificate_vo: {name, allow_use_start_time, allow_use_end_time,
 *        limit_object_type, limit_object_id, limit_object_name, remark}, ...}); it gets a
 *        coin_certificate_id, receive_time now and use_status 0 (not used)
 *   POST {base}/v1/users/coin_certificates    the learner's list: body {available_status, page, size};
 *        available_status 0 = usable (not used, not past allow_use_end_time), 1 = used or expired;
 *        answers {total, items}
 *   GET  {base}/v1/users/limit_object_id/{object_id}/coin_certificates?limit_object_type=T
 *        the usable certificates that may be spent on that object (no limit_object_id = any object
 *        of the type, no type = anything); answers the array
 *   PUT  {base}/v1/users/coin_certificates/{id}/use_status   spends it on the body's use_object_id,
 *        use_object_type, use_object_name (use_status 1, use_time now); a used or expired one is
 *        refused; answers the id (a JSON string)
 * Every certificate answered carries server_time.
 */
public final class CoinCertificateBackend {
    private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private final List<ObjectNode> mCertificates = new CopyOnWriteArrayList<>();

    private CoinCertificateBackend() {
    }

    /** @param base the path of the configured ecoupon_host, e.g. "/svc19.example" */
    public static void install(LocalBackend backend, String base) {
        CoinCertificateBackend coin = new CoinCertificateBackend();
        backend.route("POST", base + "/v1/coin_certificates/grants", coin::grant);
        backend.route("POST", base + "/v1/users/coin_certificates", coin::list);
        backend.route("GET", base + "/v1/users/limit_object_id/*", coin::ofObject);
        backend.route("PUT", base + "/v1/users/coin_certificates/*", coin::use);
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date());
    }

    private static boolean expired(ObjectNode certificate) {
        String end = certificate.path("coin_certificate_vo").path("allow_use_end_time").asText("");
        if (end.isEmpty()) {
            return false;
        }
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(end).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean usable(ObjectNode certificate) {
        return certificate.path("use_status").asInt() == 0 && !expired(certificate);
    }

    private static ObjectNode answer(ObjectNode certificate) {
        ObjectNode out = certificate.deepCopy();
        out.put("server_time", now());
        return out;
    }

    private LocalBackend.Response grant(LocalBackend.Request request) {
        ObjectNode certificate = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
        String id = UUID.randomUUID().toString();
        certificate.put("coin_certificate_id", id);
        certificate.put("receive_time", now());
        certificate.put("use_status", 0);
        ObjectNode vo = certificate.path("coin_certificate_vo") instanceof ObjectNode
                ? (ObjectNode) certificate.get("coin_certificate_vo") : certificate.putObject("coin_certificate_vo");
        if (!vo.has("id")) {
            vo.put("id", id);
        }
        mCertificates.add(certificate);
        return new LocalBackend.Response(201, answer(certificate));
    }

    private LocalBackend.Response list(LocalBackend.Request request) {
        JsonNode body = request.body;
        int status = body == null ? 0 : body.path("available_status").asInt(0);
        int page = Math.max(0, body == null ? 0 : body.path("page").asInt(0));
        int size = Math.max(1, body == null ? 20 : body.path("size").asInt(20));
        List<ObjectNode> chosen = new ArrayList<>();
        for (ObjectNode c : mCertificates) {
            if (usable(c) == (status == 0)) {
                chosen.add(c);
            }
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = page * size; i < Math.min(chosen.size(), (page + 1) * size); i++) {
            items.add(answer(chosen.get(i)));
        }
        ObjectNode out = LocalBackend.JSON.createObjectNode();
        out.put("total", chosen.size());
        out.set("items", items);
        return new LocalBackend.Response(200, out);
    }

    private LocalBackend.Response ofObject(LocalBackend.Request request) {
        String rest = request.path.substring(request.path.indexOf("/limit_object_id/") + "/limit_object_id/".length());
        String objectId = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        String type = request.query.get("limit_object_type");
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (ObjectNode c : mCertificates) {
            JsonNode vo = c.path("coin_certificate_vo");
            String limitType = vo.path("limit_object_type").asText("");
            String limitId = vo.path("limit_object_id").asText("");
            boolean typeFits = limitType.isEmpty() || type == null || limitType.equals(type);
            boolean idFits = limitId.isEmpty() || limitId.equals(objectId);
            if (usable(c) && typeFits && idFits) {
                items.add(answer(c));
            }
        }
        return new LocalBackend.Response(200, items);
    }

    private LocalBackend.Response use(LocalBackend.Request request) {
        if (!request.path.endsWith("/use_status")) {
            return null;
        }
        String rest = request.path.substring(request.path.indexOf("/coin_certificates/") + "/coin_certificates/".length());
        String id = rest.substring(0, rest.indexOf('/'));
        for (ObjectNode c : mCertificates) {
            if (id.equals(c.path("coin_certificate_id").asText())) {
                synchronized (c) {
                    if (!usable(c)) {
                        return LocalBackend.error(400, "ECOUPON/NOT_AVAILABLE", "the certificate is used or expired");
                    }
                    JsonNode body = request.body;
                    for (String field : new String[]{"use_object_id", "use_object_type", "use_object_name"}) {
                        if (body != null && body.hasNonNull(field)) {
                            c.put(field, body.get(field).asText());
                        }
                    }
                    c.put("use_status", 1);
                    c.put("use_time", now());
                }
                return new LocalBackend.Response(200, LocalBackend.JSON.getNodeFactory().textNode(id));
            }
        }
        return LocalBackend.error(404, "ECOUPON/NOT_FOUND", "certificate " + id + " not found");
    }
}
