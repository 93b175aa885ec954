package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Local replacement of the appraisal service (students' evaluations) and of the school admin service's teacher
 * subjects that the appraisal pages read, not the real servers. Evaluations and subjects are kept as they are
 * POSTed; lists and counts are worked out from them.
 */
public final class AppraiseBackend {

    private final LocalBackend mBackend;
    private final List<ObjectNode> mEvaluations = new ArrayList<>();
    private final List<ObjectNode> mSubjects = new ArrayList<>();

    private AppraiseBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param base      the path of appraise_service_host (e.g. /svc78.example/v0.1)
     * @param adminBase the path of appraise_admin_service_host (e.g. /svc77.example/v06)
     * @param vorgBase  the path of appraise_vorg_service_host (e.g. /svc55.example/v0.1), served by UcSignIn
     */
    public static void install(LocalBackend backend, String base, String adminBase, String vorgBase) {
        AppraiseBackend a = new AppraiseBackend(backend);
        backend.route("POST", base + "/student_evaluations", a::evaluate);
        backend.route("GET", base + "/student_evaluations", a::list);
        backend.route("GET", base + "/students/*", r -> a.count(r, base + "/students/"));
        backend.route("POST", adminBase + "/subjects", a::addSubject);
        backend.route("GET", adminBase + "/subjects/classes/*", r -> a.subjects(r, adminBase + "/subjects/classes/"));
        UcSignIn.installVirtualOrg(backend, vorgBase);
    }

    /** POST student_evaluations {to_user_id, from_user_id, evaluation_type GOOD|BAD, content, class_id?}. */
    private synchronized LocalBackend.Response evaluate(LocalBackend.Request request) {
        JsonNode body = request.body;
        String type = body == null ? "" : body.path("evaluation_type").asText("");
        if (body == null || body.path("to_user_id").asLong(0) <= 0 || !(type.equals("GOOD") || type.equals("BAD"))) {
            return LocalBackend.error(400, "APPRAISE/INVALID_ARGUMENT", "to_user_id and evaluation_type GOOD or BAD are required");
        }
        ObjectNode evaluation = ((ObjectNode) body).deepCopy();
        evaluation.put("id", String.valueOf(mBackend.nextId()));
        Date now = new Date();
        evaluation.put("create_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(now));
        if (!evaluation.has("evaluation_date")) {
            evaluation.put("evaluation_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        }
        mEvaluations.add(0, evaluation);
        return new LocalBackend.Response(201, evaluation);
    }

    /** GET student_evaluations?student_id=&class_id=&$offset=&$limit=: the student's evaluations, newest first. */
    private synchronized LocalBackend.Response list(LocalBackend.Request request) {
        List<ObjectNode> found = of(request.query.get("student_id"), request.query.get("class_id"));
        int offset = Math.max(0, parse(request.query.get("$offset"), 0));
        int limit = parse(request.query.get("$limit"), -1);
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = offset; i < found.size() && (limit <= 0 || items.size() < limit); i++) {
            items.add(found.get(i));
        }
        ObjectNode page = LocalBackend.JSON.createObjectNode();
        page.set("items", items);
        page.put("count", found.size());
        return new LocalBackend.Response(200, page);
    }

    /** GET students/{id}/student_evaluations/actions/count: the student's good and bad amounts. */
    private synchronized LocalBackend.Response count(LocalBackend.Request request, String prefix) {
        String[] parts = request.path.substring(prefix.length()).split("/");
        if (parts.length != 4 || !request.path.endsWith("/student_evaluations/actions/count")) {
            return null;
        }
        int good = 0;
        int bad = 0;
        for (ObjectNode e : of(parts[0], null)) {
            if (e.path("evaluation_type").asText().equals("GOOD")) {
                good++;
            } else {
                bad++;
            }
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("good_amount", good);
        body.put("bad_amount", bad);
        return new LocalBackend.Response(200, body);
    }

    /** POST subjects {user_id, class_id, subject_name}: a subject a teacher teaches in a class. */
    private synchronized LocalBackend.Response addSubject(LocalBackend.Request request) {
        JsonNode body = request.body;
        if (body == null || body.path("user_id").asLong(0) <= 0 || body.path("subject_name").asText("").isEmpty()) {
            return LocalBackend.error(400, "APPRAISE/INVALID_ARGUMENT", "user_id and subject_name are required");
        }
        ObjectNode subject = ((ObjectNode) body).deepCopy();
        mSubjects.add(subject);
        return new LocalBackend.Response(201, subject);
    }

    /** GET subjects/classes/{class_id}?user_ids=a,b: {"a": [{subject_name}], ...} for the teachers asked. */
    private synchronized LocalBackend.Response subjects(LocalBackend.Request request, String prefix) {
        String classId = request.path.substring(prefix.length());
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        for (String user : request.query.getOrDefault("user_ids", "").split(",")) {
            if (user.isEmpty()) {
                continue;
            }
            ArrayNode list = LocalBackend.JSON.createArrayNode();
            for (ObjectNode s : mSubjects) {
                if (s.path("user_id").asText().equals(user) && s.path("class_id").asText("").equals(classId)) {
                    list.add(s);
                }
            }
            answer.set(user, list);
        }
        return new LocalBackend.Response(200, answer);
    }

    private List<ObjectNode> of(String studentId, String classId) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode e : mEvaluations) {
            if (e.path("to_user_id").asText().equals(studentId)
                    && (classId == null || e.path("class_id").asText().equals(classId))) {
                found.add(e);
            }
        }
        return found;
    }

    private static int parse(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
