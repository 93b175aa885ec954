package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The compulsory-learning service of part hy-elearning (component
 * com.nd.sdp.component.ele-compulsory-learning-business, host eforcelearn2_host, e.g. "/svc7.example")
 * on the local backend, for the answers that the generic store cannot give as they are.
 *
 *   GET {base}/v2/usertask/getstudytasklists?type_value=T&page_index=P&page_size=S: the tasks that were
 *       PUT to {base}/v2/usertask/tasks (a JSON array of study tasks, each with "task_type" T) of type T,
 *       page P, as {items, count, update_time}; type 0 lists them all.
 *   GET {base}/v2/module_settings, {base}/v2/studyrank/getstudyrankreport, {base}/v2/studyrank/getrankchange:
 *       the JSON array that was PUT to the same path, as a bare array (the app reads a list here); an
 *       empty array when nothing was PUT.
 * Every other path of the service is answered by the generic store (PUT an object, GET it back).
 */
public final class ElearningBackend {

    private final LocalBackend mBackend;
    private final String mBase;

    private ElearningBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    public static void install(LocalBackend backend, String base) {
        ElearningBackend e = new ElearningBackend(backend, base);
        backend.route("GET", base + "/v2/usertask/getstudytasklists", e::taskList);
        backend.route("GET", base + "/v2/module_settings", e::bareList);
        backend.route("GET", base + "/v2/studyrank/getstudyrankreport", e::bareList);
        backend.route("GET", base + "/v2/studyrank/getrankchange", e::bareList);
    }

    private LocalBackend.Response bareList(LocalBackend.Request request) {
        JsonNode stored = mBackend.stored(request.path);
        return new LocalBackend.Response(200, stored instanceof ArrayNode ? stored : LocalBackend.JSON.createArrayNode());
    }

    private LocalBackend.Response taskList(LocalBackend.Request request) {
        int type = parse(request.query.get("type_value"), 0);
        int page = parse(request.query.get("page_index"), 0);
        int size = Math.max(1, parse(request.query.get("page_size"), 20));
        JsonNode stored = mBackend.stored(mBase + "/v2/usertask/tasks");
        ArrayNode matching = LocalBackend.JSON.createArrayNode();
        if (stored instanceof ArrayNode) {
            for (JsonNode task : stored) {
                if (type == 0 || task.path("task_type").asInt(type) == type) {
                    matching.add(task);
                }
            }
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
            items.add(matching.get(i));
        }
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        result.set("items", items);
        result.put("count", matching.size());
        result.put("update_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
        return new LocalBackend.Response(200, result);
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
