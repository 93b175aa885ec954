package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The exam service of part hy-ele-sdp (component com.nd.hy.e-exam, its exam history page) on the local
 * backend. The exams are kept where they are PUT, {base}/v1/exams/{exam_id} (generic store); the finished
 * sessions of a learner are kept in the order they are posted.
 *
 * exam host (eexam_host, e.g. "/svc23.example"):
 *   POST {base}/v1/m/exams/{exam_id}/users/{user_id}/history   a finished session (UserExam: status,
 *        user_data {score, objective_score, result_code, sub_type, paper_question_type, start_time,
 *        cost_times}); gets exam_id and a session_id when it has none; answers it
 *   GET  {base}/v1/m/exams/{exam_id}/users/{user_id}/history/pages?page&size   the sessions, newest first,
 *        as {items, count}; pages are 0-based
 *   GET  {base}/v1/m/exams/{exam_id}/mine   the exam (with exam_id); 404 when no exam is kept
 *   GET  {base}/v1/m/exams/{exam_id}/users/ranking?page&size   the learners who finished a session, by their
 *        best score (the shorter time first when equal) as {items: [{ranking, user_id, user_name, score,
 *        best_score, cost_times}], count}; user_name is the one of the learner's newest session
 *   GET  {base}/v1/m/exams/{exam_id}/users/ranking/{user_id}   that learner's entry; ranking 0 when none
 */
public final class EleExamBackend {

    private static final String EXAMS = "/v1/m/exams/";

    private final LocalBackend mBackend;
    private final String mBase;
    /** exam_id to the learners who have sessions of it, in the order they first finished one */
    private final Map<String, Set<String>> mLearners = new ConcurrentHashMap<>();

    private EleExamBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    /** @param base the path of eexam_host, e.g. "/svc23.example" */
    public static void install(LocalBackend backend, String base) {
        EleExamBackend exams = new EleExamBackend(backend, base);
        backend.route("POST", base + EXAMS + "*", exams::addSession);
        backend.route("GET", base + EXAMS + "*", exams::read);
    }

    /** The path's parts after {base}/v1/m/exams/: exam_id[, "users", user_id, "history"[, "pages"]]. */
    private String[] parts(String path) {
        return path.substring((mBase + EXAMS).length()).split("/");
    }

    private synchronized LocalBackend.Response addSession(LocalBackend.Request request) {
        String[] p = parts(request.path);
        if (p.length != 4 || !"users".equals(p[1]) || !"history".equals(p[3])) {
            return null;
        }
        if (!(mBackend.stored(mBase + "/v1/exams/" + p[0]) instanceof ObjectNode)) {
            return LocalBackend.error(404, "EXAM/EXAM_NOT_FOUND", "no exam " + p[0]);
        }
        ObjectNode session = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
        session.put("exam_id", p[0]);
        if (!session.hasNonNull("session_id")) {
            session.put("session_id", UUID.randomUUID().toString());
        }
        sessions(p[0], p[2]).insert(0, session);
        mLearners.computeIfAbsent(p[0], k -> new LinkedHashSet<>()).add(p[2]);
        return new LocalBackend.Response(201, session);
    }

    private synchronized LocalBackend.Response read(LocalBackend.Request request) {
        String[] p = parts(request.path);
        JsonNode exam = mBackend.stored(mBase + "/v1/exams/" + p[0]);
        if (p.length == 2 && "mine".equals(p[1])) {
            if (!(exam instanceof ObjectNode)) {
                return LocalBackend.error(404, "EXAM/EXAM_NOT_FOUND", "no exam " + p[0]);
            }
            ObjectNode mine = ((ObjectNode) exam).deepCopy();
            mine.put("exam_id", p[0]);
            return new LocalBackend.Response(200, mine);
        }
        if (p.length == 5 && "users".equals(p[1]) && "history".equals(p[3]) && "pages".equals(p[4])) {
            List<JsonNode> sessions = new ArrayList<>();
            sessions(p[0], p[2]).forEach(sessions::add);
            return new LocalBackend.Response(200, page(request, sessions));
        }
        if (p.length == 3 && "users".equals(p[1]) && "ranking".equals(p[2])) {
            return new LocalBackend.Response(200, page(request, ranking(p[0])));
        }
        if (p.length == 4 && "users".equals(p[1]) && "ranking".equals(p[2])) {
            for (JsonNode entry : ranking(p[0])) {
                if (p[3].equals(entry.path("user_id").asText())) {
                    return new LocalBackend.Response(200, entry);
                }
            }
            ObjectNode none = LocalBackend.JSON.createObjectNode();
            none.put("ranking", 0);
            none.put("user_id", p[3]);
            return new LocalBackend.Response(200, none);
        }
        return null;
    }

    /** Each learner's best session of the exam, best score first, the shorter time first when equal. */
    private List<JsonNode> ranking(String examId) {
        List<JsonNode> entries = new ArrayList<>();
        for (String user : mLearners.getOrDefault(examId, new LinkedHashSet<>())) {
            ArrayNode sessions = sessions(examId, user);
            JsonNode best = null;
            for (JsonNode session : sessions) {
                if (best == null || better(session, best)) {
                    best = session;
                }
            }
            if (best == null) {
                continue;
            }
            ObjectNode entry = LocalBackend.JSON.createObjectNode();
            entry.put("user_id", user);
            entry.put("user_name", sessions.get(0).path("user_name").asText(user));
            entry.put("score", best.path("user_data").path("score").asDouble());
            entry.put("best_score", best.path("user_data").path("score").asDouble());
            entry.put("cost_times", best.path("user_data").path("cost_times").asLong());
            entries.add(entry);
        }
        entries.sort((a, b) -> better(a, b) ? -1 : better(b, a) ? 1 : 0);
        for (int i = 0; i < entries.size(); i++) {
            ((ObjectNode) entries.get(i)).put("ranking", i + 1);
        }
        return entries;
    }

    /** Whether a (a session or a ranking entry) beats b: a higher score, or the same score in less time. */
    private static boolean better(JsonNode a, JsonNode b) {
        JsonNode da = a.has("user_data") ? a.path("user_data") : a;
        JsonNode db = b.has("user_data") ? b.path("user_data") : b;
        double sa = da.path("score").asDouble();
        double sb = db.path("score").asDouble();
        return sa > sb || sa == sb && da.path("cost_times").asLong() < db.path("cost_times").asLong();
    }

    /** The asked page (page from 0, size) of all, with the count of all: {items, count}. */
    static ObjectNode page(LocalBackend.Request request, List<JsonNode> all) {
        int page = Math.max(0, number(request.query.get("page"), 0));
        int size = Math.max(1, number(request.query.get("size"), 20));
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            items.add(all.get(i));
        }
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        result.set("items", items);
        result.put("count", all.size());
        return result;
    }

    private ArrayNode sessions(String examId, String userId) {
        String path = mBase + EXAMS + examId + "/users/" + userId + "/history";
        JsonNode stored = mBackend.stored(path);
        if (stored instanceof ArrayNode) {
            return (ArrayNode) stored;
        }
        ArrayNode created = LocalBackend.JSON.createArrayNode();
        mBackend.store(path, created);
        return created;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
