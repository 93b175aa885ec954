/*
 * Serves the activity endpoints from maps held in memory on the device, so every activity,
 * application and type is lost when the process ends, unlike in the remote service, which keeps
 * them.
 */
package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity service of the part social (cmp://com.nd.social.activity/...) on the local backend, under
 * {a} = the component's activity_url path (e.g. /svc35.example/v0.3):
 *   POST   {a}/activities               creates an activity from the body (name, description, begin_date,
 *                                       end_date, apply_begin_date, apply_end_date, require_approve, type_id,
 *                                       area0_id..area3_id, scope_id, scope_type, geo_name, ...): a new id
 *                                       (also activity_id), creator (the caller, unless the body names one),
 *                                       created_at, updated_at, status 0 unless given; answers it (201).
 *                                       Every answered activity carries apply_num (applications) and
 *                                       join_num (applications taken)
 *   GET    {a}/activities               the activities, newest first, that match the query: $filter
 *                                       ("field op value" clauses joined by " and ", op eq ne gt ge lt le
 *                                       like; numbers and ISO dates compared as such), name (contained),
 *                                       creator, status, scope_id/scope_type (when the activity has one);
 *                                       paged by $offset/$limit: {"items": [...], "count": n}
 *   GET    {a}/activities/hot           the same, most applications first
 *   GET    {a}/activities/search        the same (name is the search word)
 *   GET    {a}/activities/{id}          one activity (404 ACT/NOT_FOUND)
 *   PUT    {a}/activities/{id}          changes the fields the body gives
 *   DELETE {a}/activities/{id}          removes it (only its creator; else 403 ACT/FORBIDDEN)
 *   GET    {a}/users/{uid}/activities   the activities the user created or applied to, as the list above
 *   POST   {a}/applications             applies the caller (or the body's uid) to the body's activity_id:
 *                                       status 1 (joined), or 0 (waiting) when the activity requires
 *                                       approval; 404 when the activity is not there, 409 ACT/APPLIED twice
 *   GET    {a}/applications             the applications for activity_id / uid (query)
 *   PUT    {a}/applications             changes model_fields of the application of activity_id / uid
 *   POST   {a}/applications/{applyId}/approve   the activity's creator sets the application's status
 *                                       (body status; 403 ACT/FORBIDDEN for others)
 *   DELETE {a}/applications/activity/{id}/user/{uid}[/quit]   withdraws (cancels / drops out of) the
 *                                       application
 *   POST   {a}/activityTypes            adds a type (type_name; type_id given or numbered)
 *   GET    {a}/activityTypes            the types: {"items": [...], "count": n}
 *   GET    {a}/server/time              the backend's clock: {"server_time": ISO date, "ms_format": ms}
 * The caller is the user whose sign-in gave the request's Authorization id (else the id as seen, or "0").
 */
public final class ActivityBackend {

    private static final StdDateFormat ISO = new StdDateFormat();

    private final LocalBackend mBackend;
    private final Map<String, ObjectNode> mActivities = new LinkedHashMap<>();
    /** activity id -> user -> application */
    private final Map<String, Map<String, ObjectNode>> mApplications = new LinkedHashMap<>();
    private final List<ObjectNode> mTypes = new ArrayList<>();

    private ActivityBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param base the path of the configured activity_url, e.g. "/svc35.example/v0.3"
     */
    public static void install(LocalBackend backend, String base) {
        ActivityBackend act = new ActivityBackend(backend);
        backend.route("POST", base + "/activities", act::create);
        backend.route("GET", base + "/activities", r -> act.list(r, null, false));
        backend.route("GET", base + "/activities/hot", r -> act.list(r, null, true));
        backend.route("GET", base + "/activities/search", r -> act.list(r, null, false));
        backend.route("GET", base + "/activities/*", act::one);
        backend.route("PUT", base + "/activities/*", act::modify);
        backend.route("DELETE", base + "/activities/*", act::delete);
        backend.route("GET", base + "/users/*", r -> r.path.endsWith("/activities")
                ? act.list(r, segment(r.path, 2), false) : null);
        backend.route("POST", base + "/applications", act::apply);
        backend.route("GET", base + "/applications", act::applications);
        backend.route("DELETE", base + "/applications/activity/*", act::quit);
        backend.route("PUT", base + "/applications", act::editApplication);
        backend.route("POST", base + "/applications/*", r -> r.path.endsWith("/approve") ? act.approve(r) : null);
        backend.route("POST", base + "/activityTypes", act::addType);
        backend.route("GET", base + "/activityTypes", act::types);
        // The answer comes from this device's own clock rather than from a server's, so it can
        // never show a difference between the device's time and a server's time.
        backend.route("GET", base + "/server/time", r -> {
            ObjectNode time = LocalBackend.JSON.createObjectNode();
            long now = System.currentTimeMillis();
            time.put("server_time", ISO.format(new Date(now)));
            time.put("ms_format", now);
            return new LocalBackend.Response(200, time);
        });
    }

    private static String user(LocalBackend.Request request) {
        String id = request.authId();
        String uid = UcSignIn.userOf(id);
        return uid != null ? uid : id == null ? "0" : id;
    }

    /** The path's segment counted from the end (1 = last). */
    private static String segment(String path, int fromEnd) {
        String[] parts = path.split("/");
        return parts[parts.length - fromEnd];
    }

    private static int intQuery(LocalBackend.Request request, String name, int def) {
        try {
            String v = request.query.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private synchronized LocalBackend.Response create(LocalBackend.Request request) {
        if (!(request.body instanceof ObjectNode) || request.body.path("name").asText("").trim().isEmpty()) {
            return LocalBackend.error(400, "ACT/INVALID_ARGUMENT", "name is required");
        }
        ObjectNode act = ((ObjectNode) request.body).deepCopy();
        String id = String.valueOf(mBackend.nextId());
        act.put("id", id);
        act.put("activity_id", id);
        if (!act.hasNonNull("creator")) {
            act.put("creator", user(request));
        }
        if (!act.hasNonNull("status")) {
            act.put("status", 0);
        }
        String now = ISO.format(new Date());
        act.put("created_at", now);
        act.put("updated_at", now);
        mActivities.put(id, act);
        return new LocalBackend.Response(201, withCounts(act));
    }

    private ObjectNode withCounts(ObjectNode act) {
        ObjectNode copy = act.deepCopy();
        Map<String, ObjectNode> apps = mApplications.get(act.path("id").asText());
        int joined = 0;
        if (apps != null) {
            for (ObjectNode app : apps.values()) {
                if (app.path("status").asInt() == 1) {
                    joined++;
                }
            }
        }
        copy.put("apply_num", apps == null ? 0 : apps.size());
        copy.put("join_num", joined);
        return copy;
    }

    private synchronized LocalBackend.Response list(LocalBackend.Request request, String ofUser, boolean hot) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode act : mActivities.values()) {
            if (matches(act, request, ofUser)) {
                found.add(withCounts(act));
            }
        }
        Collections.reverse(found);
        if (hot) {
            found.sort((a, b) -> b.path("apply_num").asInt() - a.path("apply_num").asInt());
        }
        int offset = Math.max(0, intQuery(request, "$offset", 0));
        int limit = intQuery(request, "$limit", found.size());
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (int i = offset; i < found.size() && i < offset + Math.max(0, limit); i++) {
            items.add(found.get(i));
        }
        answer.put("count", found.size());
        return new LocalBackend.Response(200, answer);
    }

    private boolean matches(ObjectNode act, LocalBackend.Request request, String ofUser) {
        if (ofUser != null && !ofUser.equals(act.path("creator").asText())) {
            Map<String, ObjectNode> apps = mApplications.get(act.path("id").asText());
            if (apps == null || !apps.containsKey(ofUser)) {
                return false;
            }
        }
        String name = request.query.get("name");
        if (name != null && !name.isEmpty() && !act.path("name").asText().contains(name)) {
            return false;
        }
        for (String field : new String[]{"creator", "status", "scope_id", "scope_type"}) {
            String wanted = request.query.get(field);
            if (wanted != null && !wanted.isEmpty() && act.hasNonNull(field)
                    && !wanted.equals(act.get(field).asText())) {
                return false;
            }
        }
        String filter = request.query.get("$filter");
        if (filter != null && !filter.trim().isEmpty()) {
            for (String clause : filter.trim().split("(?i)\\s+and\\s+")) {
                if (!clause(act, clause.trim())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** One "field op value" clause of a $filter. */
    private static boolean clause(ObjectNode act, String clause) {
        String[] p = clause.split("\\s+", 3);
        if (p.length < 3) {
            return true;
        }
        String field = p[0].toLowerCase(java.util.Locale.ROOT);
        String op = p[1].toLowerCase(java.util.Locale.ROOT);
        String value = p[2].replaceAll("^'(.*)'$", "$1");
        JsonNode have = act.get(field);
        if (have == null || have.isNull()) {
            return "ne".equals(op);
        }
        String text = have.asText();
        if ("like".equals(op)) {
            return text.contains(value.replace("%", ""));
        }
        int cmp = compare(text, value);
        switch (op) {
            case "eq":
                return cmp == 0;
            case "ne":
                return cmp != 0;
            case "gt":
                return cmp > 0;
            case "ge":
                return cmp >= 0;
            case "lt":
                return cmp < 0;
            case "le":
                return cmp <= 0;
            default:
                return true;
        }
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException notNumbers) {
            try {
                return ISO.parse(a).compareTo(ISO.parse(b));
            } catch (ParseException notDates) {
                return a.compareTo(b);
            }
        }
    }

    private synchronized LocalBackend.Response one(LocalBackend.Request request) {
        ObjectNode act = mActivities.get(segment(request.path, 1));
        return act == null ? LocalBackend.error(404, "ACT/NOT_FOUND", "no such activity")
                : new LocalBackend.Response(200, withCounts(act));
    }

    private synchronized LocalBackend.Response modify(LocalBackend.Request request) {
        ObjectNode act = mActivities.get(segment(request.path, 1));
        if (act == null) {
            return LocalBackend.error(404, "ACT/NOT_FOUND", "no such activity");
        }
        if (request.body instanceof ObjectNode) {
            ObjectNode change = ((ObjectNode) request.body).deepCopy();
            change.remove("id");
            change.remove("activity_id");
            change.remove("creator");
            act.setAll(change);
        }
        act.put("updated_at", ISO.format(new Date()));
        act.put("last_updater", user(request));
        return new LocalBackend.Response(200, withCounts(act));
    }

    private synchronized LocalBackend.Response delete(LocalBackend.Request request) {
        String id = segment(request.path, 1);
        ObjectNode act = mActivities.get(id);
        if (act == null) {
            return LocalBackend.error(404, "ACT/NOT_FOUND", "no such activity");
        }
        if (!user(request).equals(act.path("creator").asText())) {
            return LocalBackend.error(403, "ACT/FORBIDDEN", "only the creator deletes an activity");
        }
        mActivities.remove(id);
        mApplications.remove(id);
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private synchronized LocalBackend.Response apply(LocalBackend.Request request) {
        JsonNode body = request.body == null ? LocalBackend.JSON.createObjectNode() : request.body;
        String id = body.path("activity_id").asText("");
        ObjectNode act = mActivities.get(id);
        if (act == null) {
            return LocalBackend.error(404, "ACT/NOT_FOUND", "no such activity");
        }
        String uid = body.hasNonNull("uid") ? body.get("uid").asText() : user(request);
        Map<String, ObjectNode> apps = mApplications.computeIfAbsent(id, k -> new LinkedHashMap<>());
        if (apps.containsKey(uid)) {
            return LocalBackend.error(409, "ACT/APPLIED", "already applied");
        }
        ObjectNode app = body instanceof ObjectNode ? ((ObjectNode) body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
        app.put("id", String.valueOf(mBackend.nextId()));
        app.put("activity_id", id);
        app.put("uid", uid);
        app.put("status", act.path("require_approve").asBoolean(false) ? 0 : 1);
        app.put("created_at", ISO.format(new Date()));
        apps.put(uid, app);
        return new LocalBackend.Response(201, app);
    }

    private synchronized LocalBackend.Response applications(LocalBackend.Request request) {
        String id = request.query.get("activity_id");
        String uid = request.query.get("uid");
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (Map.Entry<String, Map<String, ObjectNode>> e : mApplications.entrySet()) {
            if (id != null && !id.isEmpty() && !id.equals(e.getKey())) {
                continue;
            }
            for (ObjectNode app : e.getValue().values()) {
                if (uid == null || uid.isEmpty() || uid.equals(app.path("uid").asText())) {
                    items.add(app);
                }
            }
        }
        answer.put("count", items.size());
        return new LocalBackend.Response(200, answer);
    }

    private synchronized LocalBackend.Response quit(LocalBackend.Request request) {
        // .../applications/activity/{id}/user/{uid}, with "/quit" after it when the user drops out
        String[] p = request.path.substring(request.path.indexOf("/applications/activity/") + 23).split("/");
        if (p.length < 3 || !"user".equals(p[1])) {
            return LocalBackend.error(404, "ACT/NOT_APPLIED", "no such application");
        }
        Map<String, ObjectNode> apps = mApplications.get(p[0]);
        ObjectNode app = apps == null ? null : apps.remove(p[2]);
        return app == null ? LocalBackend.error(404, "ACT/NOT_APPLIED", "no such application")
                : new LocalBackend.Response(200, app);
    }

    private synchronized LocalBackend.Response editApplication(LocalBackend.Request request) {
        JsonNode body = request.body == null ? LocalBackend.JSON.createObjectNode() : request.body;
        String uid = body.hasNonNull("uid") ? body.get("uid").asText() : user(request);
        Map<String, ObjectNode> apps = mApplications.get(body.path("activity_id").asText(""));
        ObjectNode app = apps == null ? null : apps.get(uid);
        if (app == null) {
            return LocalBackend.error(404, "ACT/NOT_APPLIED", "no such application");
        }
        if (body.has("model_fields")) {
            app.set("model_fields", body.get("model_fields"));
        }
        return new LocalBackend.Response(200, app);
    }

    private synchronized LocalBackend.Response approve(LocalBackend.Request request) {
        String applyId = segment(request.path, 2);
        for (Map.Entry<String, Map<String, ObjectNode>> e : mApplications.entrySet()) {
            for (ObjectNode app : e.getValue().values()) {
                if (applyId.equals(app.path("id").asText())) {
                    ObjectNode act = mActivities.get(e.getKey());
                    if (act == null || !user(request).equals(act.path("creator").asText())) {
                        return LocalBackend.error(403, "ACT/FORBIDDEN", "only the creator approves");
                    }
                    app.put("status", request.body == null ? 1 : request.body.path("status").asInt(1));
                    return new LocalBackend.Response(200, app);
                }
            }
        }
        return LocalBackend.error(404, "ACT/NOT_APPLIED", "no such application");
    }

    private synchronized LocalBackend.Response addType(LocalBackend.Request request) {
        if (request.body == null || request.body.path("type_name").asText("").isEmpty()) {
            return LocalBackend.error(400, "ACT/INVALID_ARGUMENT", "type_name is required");
        }
        ObjectNode type = ((ObjectNode) request.body).deepCopy();
        type.put("id", String.valueOf(mBackend.nextId()));
        if (!type.hasNonNull("type_id")) {
            type.put("type_id", mTypes.size() + 1);
        }
        String now = ISO.format(new Date());
        type.put("created_at", now);
        type.put("updated_at", now);
        mTypes.add(type);
        return new LocalBackend.Response(201, type);
    }

    private synchronized LocalBackend.Response types(LocalBackend.Request request) {
        int offset = Math.max(0, intQuery(request, "$offset", 0));
        int limit = intQuery(request, "$limit", mTypes.size());
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (int i = offset; i < mTypes.size() && i < offset + Math.max(0, limit); i++) {
            items.add(mTypes.get(i));
        }
        answer.put("count", mTypes.size());
        return new LocalBackend.Response(200, answer);
    }
}
