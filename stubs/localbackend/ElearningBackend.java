package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The services of part hy-elearning on the local backend: what the pages of its components read, answered
 * from what a test PUT under the same path (the generic store), and, when nothing was PUT, an empty answer
 * of the shape the page reads (an empty page, zero counts) instead of a 404. Pages are 0-based everywhere.
 *
 * Compulsory learning (component com.nd.sdp.component.ele-compulsory-learning-business, host eforcelearn2_host,
 * e.g. "/svc7.example"), {@link #install}:
 *   GET {base}/v2/usertask/getstudytasklists?type_value=T&page_index=P&page_size=S: the tasks PUT (a JSON array of
 *       study tasks, each with "task_type" T and "task_id") to {base}/v2/usertask/tasks, of type T (0: all), page P,
 *       as {items, count, update_time}.
 *   GET {base}/v2/usertask/getsingletaskstudy?task_id=I: the task I of those tasks (404 when there is none).
 *   GET {base}/v2/module_settings, /v2/studyrank/getstudyrankreport, /v2/studyrank/getrankchange: the array PUT to
 *       the same path, bare (the app reads a list); else [].
 *   GET {base}/v2/recommend/banners, /v2/studyrank/getallstudyranklist, /v2/{task_id}/userdailytasklog/
 *       getuserdailytaskloglist, /v2/{task_id}/taskdetails/getstudydetaillist: a page {items, count, update_time}
 *       of the array PUT to the same path (page_index, page_size).
 *   GET {base}/v2/studyrank/gettaskstudyranklist?task_id=I: a page of the array PUT to that path + "/" + I.
 *   GET {base}/v2/usertask/getusertaskrank?task_id=I, /v2/usertask/getuserstudytasktoalert?task_id=I: the object
 *       PUT to the path + "/" + I; else the user's zero rank / zero reminder.
 *   GET {base}/v2/studystat/getstudystat, /v2/usertask/getinfofortask: the object PUT there; else zeros / status 0.
 *
 * My study (component com.nd.sdp.component.ele-my-study), {@link #installMyStudy}:
 *   gateway (emylearn_host, e.g. "/svc30.example"):
 *   GET /v1/mine/registrations?page_no&page_size&status  {items, total_count}, of the array PUT there (items with
 *       "unit_id" and "status"; filtered by status)
 *   DELETE /v1/mine/registrations/{unit_id}  removes the item with that unit_id, answers ""
 *   GET /v1/mine/studies?page_no&page_size&query_status  {items, count}
 *   DELETE /v1/mine/studies/cancel_register?object_id=O&type&status  removes the item with "object_id" or
 *       "unit_id" O from /v1/mine/studies, answers ""
 *   GET /v1/mine/exams?page_no&page_size&exam_status  {items, count}
 *   GET /v1/mine/continue_studies, /v1/mine/studies/statistic, /v1/project, /v1/types?type=T: the object PUT there
 *       (/v1/types/T for the type); else zeros, no module settings, {type: T, is_open: 0}
 *   GET /v1/mine/resources/search?key&custom_types&page_no&page_size: the array PUT there, bare; else []
 *   service (emylearnservice_host, e.g. "/svc41.example"):
 *   GET /v1/mine/status_count?group_name: the object PUT there; else all counts 0
 *   GET /v2/users/{user_id}/studies/group_name?status&group_name&size&page, /v2/users/{user_id}/studies,
 *       /v2/users/{user_id}/required_courses: {items, total_count} of the array PUT to the path
 *   assist (assist_host of elearning-configs, e.g. "/svc84.example"):
 *   GET /v1/favorites?keyword&page&size  {items, total} of the array PUT there
 *
 * Specialty courses (component com.nd.sdp.component.ele-specialty-course, host especialtycourse_host, e.g.
 * "/svc127.example"), {@link #installSpecialty}:
 *   GET /v1/nodetree/colleges, /v1/specialty_plan/{node_id}/plans_user_enroll_info: the array PUT there; else []
 *   GET /v1/specialty_plan?node_id&start_year&specialty_plan_id: the plan PUT to /v1/specialty_plan/{specialty_plan_id}
 *       (else to /v1/specialty_plan); "have_enrolled" follows the auto enrolments below. 404 when none.
 *   GET /v1/specialty_plan/{id}/progress: the object PUT there; else zero scores
 *   GET /v1/map_url, /v1/h5_addresses: the object PUT there; else an empty address
 *   GET /v1/specialty_plans/{id}/courses, /learning_units?term_id&is_required&page&size: {items, total} of the array
 *       PUT to the path, filtered by term_id and is_required when given
 *   POST /v1/specialty_plan/{id}/auto_enroll: enrols the user in plan id (answers "")
 */
public final class ElearningBackend {

    private static final String[] NO_FIELDS = new String[0];

    private final LocalBackend mBackend;
    private final String mBase;
    private final Pattern mTaskPaths;

    private ElearningBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
        mTaskPaths = Pattern.compile(Pattern.quote(base) + "/v2/[^/]+/(userdailytasklog/getuserdailytaskloglist|taskdetails/getstudydetaillist)");
    }

    /** Compulsory learning; base is the path of eforcelearn2_host, e.g. "/svc7.example". */
    public static void install(LocalBackend backend, String base) {
        ElearningBackend e = new ElearningBackend(backend, base);
        backend.route("GET", base + "/v2/usertask/getstudytasklists", e::taskList);
        backend.route("GET", base + "/v2/usertask/getsingletaskstudy", e::singleTask);
        backend.route("GET", base + "/v2/module_settings", e::bareList);
        backend.route("GET", base + "/v2/studyrank/getstudyrankreport", e::bareList);
        backend.route("GET", base + "/v2/studyrank/getrankchange", e::bareList);
        backend.route("GET", base + "/v2/recommend/banners", r -> e.page(r, r.path, "page_index", "page_size", "items", "count", NO_FIELDS, true));
        backend.route("GET", base + "/v2/studyrank/getallstudyranklist", r -> e.page(r, r.path, "page_index", "page_size", "items", "count", NO_FIELDS, true));
        backend.route("GET", base + "/v2/studyrank/gettaskstudyranklist",
                r -> e.page(r, r.path + "/" + r.query.getOrDefault("task_id", ""), "page_index", "page_size", "items", "count", NO_FIELDS, true));
        backend.route("GET", base + "/v2/usertask/getusertaskrank", r -> e.objectOr(r.path + "/" + r.query.getOrDefault("task_id", ""), e.zeroRank()));
        backend.route("GET", base + "/v2/usertask/getuserstudytasktoalert",
                r -> e.objectOr(r.path + "/" + r.query.getOrDefault("task_id", ""), e.zeroReminder(r.query.getOrDefault("task_id", ""))));
        backend.route("GET", base + "/v2/studystat/getstudystat", r -> e.objectOr(r.path, e.zeroStat()));
        backend.route("GET", base + "/v2/usertask/getinfofortask", r -> e.objectOr(r.path, object("status", 0)));
        backend.route("GET", base + "/v2/*", e::taskPaths);
    }

    /**
     * My study.
     * @param gatewayBase the path of emylearn_host, e.g. "/svc30.example"
     * @param serviceBase the path of emylearnservice_host, e.g. "/svc41.example"
     * @param assistBase  the path of assist_host, e.g. "/svc84.example"
     */
    public static void installMyStudy(LocalBackend backend, String gatewayBase, String serviceBase, String assistBase) {
        ElearningBackend e = new ElearningBackend(backend, gatewayBase);
        backend.route("GET", gatewayBase + "/v1/mine/registrations",
                r -> e.page(r, r.path, "page_no", "page_size", "items", "total_count", new String[]{"status"}, false));
        backend.route("DELETE", gatewayBase + "/v1/mine/registrations/*", r -> {
            String unitId = r.path.substring(r.path.lastIndexOf('/') + 1);
            e.remove(gatewayBase + "/v1/mine/registrations", "unit_id", unitId);
            return new LocalBackend.Response(200, TextNode.valueOf(""));
        });
        backend.route("GET", gatewayBase + "/v1/mine/studies",
                r -> e.page(r, r.path, "page_no", "page_size", "items", "count", NO_FIELDS, false));
        backend.route("DELETE", gatewayBase + "/v1/mine/studies/cancel_register", r -> {
            String objectId = r.query.getOrDefault("object_id", "");
            e.remove(gatewayBase + "/v1/mine/studies", "object_id", objectId);
            e.remove(gatewayBase + "/v1/mine/studies", "unit_id", objectId);
            return new LocalBackend.Response(200, TextNode.valueOf(""));
        });
        backend.route("GET", gatewayBase + "/v1/mine/exams",
                r -> e.page(r, r.path, "page_no", "page_size", "items", "count", NO_FIELDS, false));
        backend.route("GET", gatewayBase + "/v1/mine/continue_studies", r -> {
            ObjectNode zero = object("total_study_day", 0);
            zero.put("total_study_time", 0);
            zero.put("total_complete_course", 0);
            zero.put("total_receive_star", 0);
            zero.set("course_vos", LocalBackend.JSON.createArrayNode());
            return e.objectOr(r.path, zero);
        });
        backend.route("GET", gatewayBase + "/v1/mine/studies/statistic", r -> {
            ObjectNode zero = object("total_study_day", 0);
            zero.put("total_complete_course", 0);
            zero.put("total_study_time", 0);
            zero.put("rank", 0);
            return e.objectOr(r.path, zero);
        });
        backend.route("GET", gatewayBase + "/v1/project", r -> {
            ObjectNode none = LocalBackend.JSON.createObjectNode();
            none.set("module_settings", LocalBackend.JSON.createArrayNode());
            return e.objectOr(r.path, none);
        });
        backend.route("GET", gatewayBase + "/v1/types", r -> {
            String type = r.query.getOrDefault("type", "");
            ObjectNode closed = object("is_open", 0);
            closed.put("type", type);
            return e.objectOr(r.path + "/" + type, closed);
        });
        backend.route("GET", gatewayBase + "/v1/mine/resources/search", e::bareList);
        backend.route("GET", serviceBase + "/v1/mine/status_count", r -> {
            ObjectNode zero = object("studying_require_course_count", 0);
            for (String count : new String[]{"checking_count", "enrolling_count", "studying_count", "finish_count", "require_course_count"}) {
                zero.put(count, 0);
            }
            return e.objectOr(r.path, zero);
        });
        backend.route("GET", serviceBase + "/v2/users/*",
                r -> r.path.matches(Pattern.quote(serviceBase) + "/v2/users/[^/]+/(studies|studies/group_name|required_courses)")
                        ? e.page(r, r.path, "page", "size", "items", "total_count", NO_FIELDS, false) : null);
        backend.route("GET", assistBase + "/v1/favorites", r -> e.page(r, r.path, "page", "size", "items", "total", NO_FIELDS, false));
    }

    /** Specialty courses; base is the path of especialtycourse_host, e.g. "/svc127.example". */
    public static void installSpecialty(LocalBackend backend, String base) {
        ElearningBackend e = new ElearningBackend(backend, base);
        backend.route("GET", base + "/v1/nodetree/colleges", e::bareList);
        backend.route("GET", base + "/v1/specialty_plan", e::plan);
        backend.route("GET", base + "/v1/map_url", r -> e.objectOr(r.path, object("map_url", "")));
        backend.route("GET", base + "/v1/h5_addresses", r -> e.objectOr(r.path, object("course_map_url", "")));
        backend.route("POST", base + "/v1/specialty_plan/*", r -> {
            Matcher m = Pattern.compile(Pattern.quote(base) + "/v1/specialty_plan/([^/]+)/auto_enroll").matcher(r.path);
            if (!m.matches()) {
                return null;
            }
            backend.store(base + "/v1/specialty_plan/" + m.group(1) + "/enrolled", object("have_enrolled", true));
            return new LocalBackend.Response(200, TextNode.valueOf(""));
        });
        backend.route("GET", base + "/v1/specialty_plan/*", r -> {
            if (r.path.endsWith("/plans_user_enroll_info")) {
                return e.bareList(r);
            }
            if (r.path.endsWith("/progress")) {
                ObjectNode zero = object("user_score", 0);
                zero.put("pass_score", 0);
                return e.objectOr(r.path, zero);
            }
            return null;
        });
        backend.route("GET", base + "/v1/specialty_plans/*", r -> {
            if (!r.path.endsWith("/courses") && !r.path.endsWith("/learning_units")) {
                return null;
            }
            return e.page(r, r.path, "page", "size", "items", "total", new String[]{"term_id", "is_required"}, false);
        });
    }

    /** The per-task lists of compulsory learning ({base}/v2/{task_id}/...): pages of what was PUT there. */
    private LocalBackend.Response taskPaths(LocalBackend.Request request) {
        return mTaskPaths.matcher(request.path).matches()
                ? page(request, request.path, "page_index", "page_size", "items", "count", NO_FIELDS, true) : null;
    }

    private LocalBackend.Response bareList(LocalBackend.Request request) {
        JsonNode stored = mBackend.stored(request.path);
        return new LocalBackend.Response(200, stored instanceof ArrayNode ? stored : LocalBackend.JSON.createArrayNode());
    }

    private LocalBackend.Response objectOr(String path, ObjectNode fallback) {
        JsonNode stored = mBackend.stored(path);
        return new LocalBackend.Response(200, stored instanceof ObjectNode ? stored : fallback);
    }

    /**
     * A page of the array stored at storePath, filtered by the given query fields (an item is kept when the
     * query lacks the field, or the item lacks it, or both hold the same text), as {itemsKey, countKey}.
     */
    private LocalBackend.Response page(LocalBackend.Request request, String storePath, String pageParam, String sizeParam,
                                       String itemsKey, String countKey, String[] filters, boolean updateTime) {
        int page = Math.max(0, parse(request.query.get(pageParam), 0));
        int size = Math.max(1, parse(request.query.get(sizeParam), 20));
        JsonNode stored = mBackend.stored(storePath);
        ArrayNode matching = LocalBackend.JSON.createArrayNode();
        if (stored instanceof ArrayNode) {
            for (JsonNode item : stored) {
                boolean keep = true;
                for (String field : filters) {
                    String wanted = request.query.get(field);
                    if (wanted != null && !wanted.isEmpty() && item.has(field) && !item.get(field).asText().equals(wanted)) {
                        keep = false;
                    }
                }
                if (keep) {
                    matching.add(item);
                }
            }
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
            items.add(matching.get(i));
        }
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        result.set(itemsKey, items);
        result.put(countKey, matching.size());
        if (updateTime) {
            result.put("update_time", now());
        }
        return new LocalBackend.Response(200, result);
    }

    private void remove(String storePath, String field, String value) {
        JsonNode stored = mBackend.stored(storePath);
        if (stored instanceof ArrayNode) {
            ArrayNode kept = LocalBackend.JSON.createArrayNode();
            for (JsonNode item : stored) {
                if (!value.equals(item.path(field).asText(null))) {
                    kept.add(item);
                }
            }
            mBackend.store(storePath, kept);
        }
    }

    private LocalBackend.Response taskList(LocalBackend.Request request) {
        int type = parse(request.query.get("type_value"), 0);
        int page = Math.max(0, parse(request.query.get("page_index"), 0));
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
        result.put("update_time", now());
        return new LocalBackend.Response(200, result);
    }

    private LocalBackend.Response singleTask(LocalBackend.Request request) {
        String taskId = request.query.getOrDefault("task_id", "");
        JsonNode stored = mBackend.stored(mBase + "/v2/usertask/tasks");
        if (stored instanceof ArrayNode) {
            for (JsonNode task : stored) {
                if (taskId.equals(task.path("task_id").asText(null))) {
                    return new LocalBackend.Response(200, task);
                }
            }
        }
        return LocalBackend.error(404, "ELEARNING/TASK_NOT_FOUND", taskId);
    }

    /** The plan of a specialty; enrolment (auto_enroll) is kept apart from the plan a test PUT. */
    private LocalBackend.Response plan(LocalBackend.Request request) {
        String planId = request.query.getOrDefault("specialty_plan_id", "");
        JsonNode stored = planId.isEmpty() ? null : mBackend.stored(request.path + "/" + planId);
        if (!(stored instanceof ObjectNode)) {
            stored = mBackend.stored(request.path);
        }
        if (!(stored instanceof ObjectNode)) {
            return LocalBackend.error(404, "ELEARNING/PLAN_NOT_FOUND", planId);
        }
        ObjectNode plan = ((ObjectNode) stored).deepCopy();
        String id = plan.path("specialty_plan_id").asText(planId);
        if (mBackend.stored(request.path + "/" + id + "/enrolled") != null) {
            plan.put("have_enrolled", true);
        }
        return new LocalBackend.Response(200, plan);
    }

    private ObjectNode zeroRank() {
        ObjectNode rank = object("rank_num", 0);
        rank.put("study_minutes", 0);
        rank.put("study_rate", 0);
        return rank;
    }

    private ObjectNode zeroReminder(String taskId) {
        ObjectNode reminder = object("task_id", taskId);
        reminder.put("is_finish", 0);
        reminder.put("finish_percent", 0);
        reminder.put("study_duration", 0);
        reminder.put("unfinish_daily_task_count", 0);
        reminder.put("finish_course_count", 0);
        reminder.put("finish_exam_count", 0);
        return reminder;
    }

    private ObjectNode zeroStat() {
        ObjectNode stat = object("study_course", 0);
        stat.put("study_days", 0);
        stat.put("total_study_minutes", 0);
        return stat;
    }

    private static ObjectNode object(String field, Object value) {
        ObjectNode node = LocalBackend.JSON.createObjectNode();
        node.set(field, LocalBackend.JSON.valueToTree(value));
        return node;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
