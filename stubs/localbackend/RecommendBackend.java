package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend channel (part sdp-other, component com.nd.sdp.component.fine.ele-fine, page main) on the local
 * backend.
 *
 * Recommend service (erecommend_host of elearning-configs, e.g. "/svc33.example"):
 *   POST {base}/v1/recommend/courses  body {recommend_config: {id, title, custom_type, ...},
 *        recommend_contents: [{id, title, cover_url, user_count}], status}: adds a group (status 1 when not
 *        sent); a group without recommend_config or its id is refused (400).
 *   POST {base}/v1/recommend/banners, {base}/v1/recommend/tags: add a banner / a tag (status 1 when not sent).
 *   GET  {base}/v1/recommend/courses?status=S: the groups of that status, as a plain array.
 *   GET  {base}/v1/recommend/banners, {base}/v1/recommend/tags?status=S: {items, count} of what was added
 *        (tags of that status); an empty list when nothing was added.
 *
 * The activities component (com.nd.sdp.component.elearning-act, its ele_act_host, the same host) on the same base:
 *   POST {base}/v1/recommends/activities  body {jump_data, cmp_url}: kept by the generic store.
 *   GET  {base}/v1/recommends/activities/jump?jump_data=J: the activity kept with that jump data (its cmp_url, the
 *        page that the transfer page opens); 400 WAF/ACTIVITY_BUSINESS_EXCEPTION when none is.
 *   POST {base}/v1/recommends/faq  body {question_name, question_answer}: kept by the generic store.
 *   GET  {base}/v1/recommends/faq?page=P&size=N: {items, count}, page P (from 0) of N of the entries as added.
 */
public final class RecommendBackend {

    private static final String COURSES = "/v1/recommend/courses";
    private static final String BANNERS = "/v1/recommend/banners";
    private static final String TAGS = "/v1/recommend/tags";
    private static final String ACTIVITIES = "/v1/recommends/activities";
    private static final String FAQ = "/v1/recommends/faq";

    private final LocalBackend mBackend;

    private RecommendBackend(LocalBackend backend) {
        mBackend = backend;
    }

    public static void install(LocalBackend backend, String base) {
        RecommendBackend recommend = new RecommendBackend(backend);
        backend.route("POST", base + COURSES, recommend::addCourseGroup);
        backend.route("POST", base + BANNERS, recommend::add);
        backend.route("POST", base + TAGS, recommend::add);
        backend.route("GET", base + COURSES, request -> new LocalBackend.Response(200, recommend.list(request)));
        backend.route("GET", base + BANNERS, recommend::page);
        backend.route("GET", base + TAGS, recommend::page);
        backend.route("GET", base + ACTIVITIES + "/jump", request -> recommend.jump(request, base + ACTIVITIES));
        backend.route("GET", base + FAQ, recommend::faq);
    }

    /** The activity kept under the activities' path with the asked jump data, else the business refusal. */
    private LocalBackend.Response jump(LocalBackend.Request request, String activities) {
        String jumpData = request.query.get("jump_data");
        JsonNode list = mBackend.stored(activities);
        if (list instanceof ArrayNode) {
            for (JsonNode activity : list) {
                if (activity.path("jump_data").asText().equals(jumpData)) {
                    return new LocalBackend.Response(200, activity);
                }
            }
        }
        return LocalBackend.error(400, "WAF/ACTIVITY_BUSINESS_EXCEPTION", "No activity for " + jumpData);
    }

    /** The asked page (from 0) of the entries kept under the request's path, with the count of all. */
    private LocalBackend.Response faq(LocalBackend.Request request) {
        List<JsonNode> all = new ArrayList<>();
        list(request).forEach(all::add);
        return new LocalBackend.Response(200, EleExamBackend.page(request, all));
    }

    private LocalBackend.Response addCourseGroup(LocalBackend.Request request) {
        JsonNode config = request.body == null ? null : request.body.get("recommend_config");
        if (config == null || !config.isObject() || config.path("id").asText("").isEmpty()) {
            return LocalBackend.error(400, "RECOMMEND/INVALID_ARGUMENT", "recommend_config with an id is required");
        }
        return add(request);
    }

    /** Keeps the item under its collection with a new id and status 1 unless the request gives them. */
    private LocalBackend.Response add(LocalBackend.Request request) {
        if (!(request.body instanceof ObjectNode)) {
            return LocalBackend.error(400, "RECOMMEND/INVALID_ARGUMENT", "a JSON object is required");
        }
        ObjectNode item = ((ObjectNode) request.body).deepCopy();
        if (!item.has("id")) {
            item.put("id", String.valueOf(mBackend.nextId()));
        }
        if (!item.has("status")) {
            item.put("status", 1);
        }
        synchronized (this) {
            JsonNode list = mBackend.stored(request.path);
            ArrayNode items = list instanceof ArrayNode ? (ArrayNode) list : LocalBackend.JSON.createArrayNode();
            items.add(item);
            mBackend.store(request.path, items);
        }
        return new LocalBackend.Response(201, item);
    }

    /** The items kept under the request's path, those of the asked status when the request names one. */
    private synchronized ArrayNode list(LocalBackend.Request request) {
        ArrayNode answer = LocalBackend.JSON.createArrayNode();
        JsonNode list = mBackend.stored(request.path);
        String status = request.query.get("status");
        if (list instanceof ArrayNode) {
            for (JsonNode item : list) {
                if (status == null || status.equals(item.path("status").asText())) {
                    answer.add(item);
                }
            }
        }
        return answer;
    }

    private LocalBackend.Response page(LocalBackend.Request request) {
        ArrayNode items = list(request);
        ObjectNode page = LocalBackend.JSON.createObjectNode();
        page.set("items", items);
        page.put("count", items.size());
        return new LocalBackend.Response(200, page);
    }
}
