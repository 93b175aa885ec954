package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The services of part ele-exp (component com.nd.sdp.component.elearning-exam-player, the exam player: periodic
 * exams, PK, exercises, wrong questions) on the local backend, for the answers that the generic store cannot give
 * as they are. Everything else (an exam's or a PK's details, a paper, a session) is the generic store's: POST an
 * item to its collection (kept under collection/id too) or PUT it under its path.
 *
 * Searches (GET, $filter, $order, $offset, $limit; answer {items, total} of what was POSTed to the collection):
 *   period api   /v1/periodic_exams/search          collection /v1/periodic_exams
 *   pk api       /v1/pks/search                     collection /v1/pks
 *   pk gateway   /v1/pk_records/search              collection /v1/pk_records
 *   exam api     /v1/user_exam_sessions/search      collection /v1/user_exam_sessions
 *   answer api   /v1/user_question_answers/search   collection /v1/user_question_answers
 *   mark api     /v1/user_question_marks/search     collection /v1/user_question_marks
 *   $filter takes clauses "field eq value", "field ne value" and "field in (a,b)" joined by "and"; $order
 *   "field asc|desc".
 * Server time (GET, {server_time}): answer api /v1/server_time, pk gateway /v1/server_time.
 * Action rules (may the user do it?): POST pk api /v1/action_rules {action, params} answers what was PUT to
 * /v1/action_rules/{action}, else {result: true}; GET period gateway /v1/periodic_exam/{id}/action_rules?action
 * answers what was PUT to that path + "/" + action, else {result: true}.
 * Module settings: GET pk gateway /v1/{project_id}/modulsettings answers what was PUT there, else {items: []}.
 * Wrong question statistics: POST wq gateway /v1/wrong_questions/stat?component&tag_types counts the wrong
 * questions POSTed to /v1/wrong_questions whose "component" is the one asked (when they name one) by their
 * "tags" ([{tag_type, tag_value, tag_name}]): course tags (component course), subject tags with their
 * teaching material tags (component homework), and the question types and wrong reasons.
 */
public final class ExamPlayerBackend {

    private static final String[] SEARCHES = {
            "/v1/periodic_exams", "/v1/pks", "/v1/pk_records", "/v1/user_exam_sessions",
            "/v1/user_question_answers", "/v1/user_question_marks"};

    private final LocalBackend mBackend;

    private ExamPlayerBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * Installs the handlers under the services' path prefixes, e.g. "/svc95.example" (the hosts of the
     * examplayer_* settings of the exam player and elearning-configs components).
     */
    public static void install(LocalBackend backend, String pkApi, String pkGateway, String periodApi,
                               String periodGateway, String examApi, String answerApi, String markApi,
                               String wqGateway) {
        final ExamPlayerBackend b = new ExamPlayerBackend(backend);
        for (String prefix : new String[]{pkApi, pkGateway, periodApi, examApi, answerApi, markApi}) {
            for (final String collection : SEARCHES) {
                final String path = prefix + collection;
                backend.route("GET", path + "/search", r -> b.search(path, r));
            }
        }
        backend.route("GET", answerApi + "/v1/server_time", r -> b.now());
        backend.route("GET", pkGateway + "/v1/server_time", r -> b.now());
        backend.route("POST", pkApi + "/v1/action_rules", r -> {
            String action = r.body == null ? null : r.body.path("action").asText(null);
            return b.storedOr(pkApi + "/v1/action_rules/" + action, allowed());
        });
        backend.route("GET", periodGateway + "/v1/periodic_exam/*", r -> {
            if (!r.path.endsWith("/action_rules")) {
                return null;
            }
            return b.storedOr(r.path + "/" + r.query.get("action"), allowed());
        });
        backend.route("GET", pkGateway + "/v1/*", r -> {
            if (!r.path.endsWith("/modulsettings")) {
                return null;
            }
            ObjectNode none = LocalBackend.JSON.createObjectNode();
            none.set("items", LocalBackend.JSON.createArrayNode());
            return b.storedOr(r.path, none);
        });
        backend.route("POST", wqGateway + "/v1/wrong_questions/stat", r -> b.stat(wqGateway, r));
    }

    private static ObjectNode allowed() {
        ObjectNode rules = LocalBackend.JSON.createObjectNode();
        rules.put("result", true);
        return rules;
    }

    private LocalBackend.Response storedOr(String path, JsonNode otherwise) {
        JsonNode stored = mBackend.stored(path);
        return new LocalBackend.Response(200, stored != null ? stored : otherwise);
    }

    private LocalBackend.Response now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        ObjectNode time = LocalBackend.JSON.createObjectNode();
        time.put("server_time", format.format(new Date()));
        return new LocalBackend.Response(200, time);
    }

    // ---- searches ----

    private LocalBackend.Response search(String collection, LocalBackend.Request r) {
        List<JsonNode> items = new ArrayList<>();
        JsonNode stored = mBackend.stored(collection);
        if (stored instanceof ArrayNode) {
            List<String[]> clauses = clauses(decode(r.query.get("$filter")));
            for (JsonNode item : stored) {
                if (matches(item, clauses)) {
                    items.add(item);
                }
            }
        }
        order(items, decode(r.query.get("$order")));
        int offset = number(r.query.get("$offset"), 0);
        int limit = number(r.query.get("$limit"), items.size());
        ArrayNode page = LocalBackend.JSON.createArrayNode();
        for (int i = Math.max(0, offset); i < items.size() && i < offset + limit; i++) {
            page.add(items.get(i));
        }
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.set("items", page);
        answer.put("total", items.size());
        return new LocalBackend.Response(200, answer);
    }

    /**
     * The client encodes $filter and $order itself before Retrofit encodes the query again, so a value may
     * arrive still encoded once.
     */
    private static String decode(String value) {
        if (value == null) {
            return null;
        }
        String decoded = value;
        try {
            while (decoded.contains("%")) {
                String next = URLDecoder.decode(decoded, StandardCharsets.UTF_8.name());
                if (next.equals(decoded)) {
                    break;
                }
                decoded = next;
            }
        } catch (Exception e) {
            return decoded;
        }
        return decoded.trim();
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Each clause is {field, operator, value...}. */
    private static List<String[]> clauses(String filter) {
        List<String[]> clauses = new ArrayList<>();
        if (filter == null || filter.isEmpty()) {
            return clauses;
        }
        for (String clause : filter.split("(?i)\\s+and\\s+")) {
            String[] parts = clause.trim().split("\\s+", 3);
            if (parts.length < 3) {
                continue;
            }
            String op = parts[1].toLowerCase(Locale.US);
            if ("in".equals(op)) {
                String list = parts[2].replaceAll("^\\(|\\)$", "");
                List<String> values = new ArrayList<>();
                values.add(parts[0]);
                values.add(op);
                for (String v : list.split(",")) {
                    values.add(unquote(v));
                }
                clauses.add(values.toArray(new String[0]));
            } else {
                clauses.add(new String[]{parts[0], op, unquote(parts[2])});
            }
        }
        return clauses;
    }

    private static String unquote(String value) {
        String v = value.trim();
        if (v.length() >= 2 && (v.startsWith("'") && v.endsWith("'") || v.startsWith("\"") && v.endsWith("\""))) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    private static boolean matches(JsonNode item, List<String[]> clauses) {
        for (String[] c : clauses) {
            JsonNode field = item.get(c[0]);
            String actual = field == null || field.isNull() ? null : field.asText();
            switch (c[1]) {
                case "eq":
                    if (actual == null || !actual.equals(c[2])) {
                        return false;
                    }
                    break;
                case "ne":
                    if (actual != null && actual.equals(c[2])) {
                        return false;
                    }
                    break;
                case "in": {
                    boolean found = false;
                    for (int i = 2; i < c.length; i++) {
                        found |= c[i].equals(actual);
                    }
                    if (!found) {
                        return false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return true;
    }

    private static void order(List<JsonNode> items, String order) {
        if (order == null || order.isEmpty()) {
            return;
        }
        String[] parts = order.split("\\s+");
        final String field = parts[0];
        final boolean desc = parts.length > 1 && "desc".equalsIgnoreCase(parts[1]);
        Collections.sort(items, (a, b) -> {
            JsonNode x = a.get(field);
            JsonNode y = b.get(field);
            int c;
            if (x != null && y != null && x.isNumber() && y.isNumber()) {
                c = Double.compare(x.asDouble(), y.asDouble());
            } else {
                c = (x == null ? "" : x.asText()).compareTo(y == null ? "" : y.asText());
            }
            return desc ? -c : c;
        });
    }

    // ---- wrong question statistics ----

    private LocalBackend.Response stat(String wqGateway, LocalBackend.Request r) {
        String component = r.query.get("component");
        Map<String, ObjectNode> courses = new LinkedHashMap<>();
        Map<String, ObjectNode> subjects = new LinkedHashMap<>();
        Map<String, ObjectNode> types = new LinkedHashMap<>();
        Map<String, ObjectNode> reasons = new LinkedHashMap<>();
        JsonNode stored = mBackend.stored(wqGateway + "/v1/wrong_questions");
        if (stored instanceof ArrayNode) {
            for (JsonNode question : stored) {
                String of = question.path("component").asText(null);
                if (component != null && of != null && !component.equals(of)) {
                    continue;
                }
                if (question.has("question_type")) {
                    String type = question.get("question_type").asText();
                    count(types, "question_type", type, type);
                }
                ObjectNode subject = null;
                List<JsonNode> materials = new ArrayList<>();
                for (JsonNode tag : question.path("tags")) {
                    String tagType = tag.path("tag_type").asText();
                    String value = tag.path("tag_value").asText();
                    String name = tag.path("tag_name").asText(value);
                    switch (tagType) {
                        case "course":
                            count(courses, tagType, value, name);
                            break;
                        case "subject":
                            subject = count(subjects, tagType, value, name);
                            break;
                        case "teaching_material":
                            materials.add(tag);
                            break;
                        case "wrong_reason":
                            count(reasons, tagType, value, name);
                            break;
                        default:
                            break;
                    }
                }
                if (subject != null) {
                    ArrayNode list = subject.withArray("material_tags");
                    for (JsonNode material : materials) {
                        countIn(list, "teaching_material", material.path("tag_value").asText(),
                                material.path("tag_name").asText(material.path("tag_value").asText()));
                    }
                }
            }
        }
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.set("course_tags", array(courses));
        answer.set("subject_tags", array(subjects));
        answer.set("question_types", array(types));
        answer.set("wrong_reason_tags", array(reasons));
        return new LocalBackend.Response(200, answer);
    }

    private static ObjectNode count(Map<String, ObjectNode> stats, String type, String value, String name) {
        ObjectNode stat = stats.get(value);
        if (stat == null) {
            stat = LocalBackend.JSON.createObjectNode();
            stat.put("tag_type", type);
            stat.put("tag_value", value);
            stat.put("tag_name", name);
            stat.put("number", 0);
            stats.put(value, stat);
        }
        stat.put("number", stat.get("number").asInt() + 1);
        return stat;
    }

    private static void countIn(ArrayNode list, String type, String value, String name) {
        for (Iterator<JsonNode> it = list.elements(); it.hasNext(); ) {
            ObjectNode stat = (ObjectNode) it.next();
            if (value.equals(stat.path("tag_value").asText())) {
                stat.put("number", stat.get("number").asInt() + 1);
                return;
            }
        }
        ObjectNode stat = list.addObject();
        stat.put("tag_type", type);
        stat.put("tag_value", value);
        stat.put("tag_name", name);
        stat.put("number", 1);
    }

    private static ArrayNode array(Map<String, ObjectNode> stats) {
        ArrayNode array = LocalBackend.JSON.createArrayNode();
        for (ObjectNode stat : stats.values()) {
            array.add(stat);
        }
        return array;
    }
}
