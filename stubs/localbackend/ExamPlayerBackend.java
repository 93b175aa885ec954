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
 *
 * Answering a paper (exam api, answer api, mark api, period gateway):
 *   POST exam api /v1/user_exam_sessions?exam_id, body {paper_ids}: a new session of the exam on the first paper
 *        named, with a user paper answer (status 0, not started) kept under answer api
 *        /v1/user_paper_answers/sessions/{session id}; the session is kept under /v1/user_exam_sessions/{id} and
 *        added to that collection (searchable).
 *   POST answer api /v1/user_paper_answers/{id}/actions/start   status 1, start_time now
 *   PUT  answer api /v1/user_question_answers?user_paper_answer_id, body [{question_id, cost_seconds, answer,
 *        subs: [{answer}]}]: keeps each question's latest answer (searchable by session_id eq ...); answers them
 *   GET  mark api /v1/user_question_marks?session_id&question_id  the question's latest answer of the session
 *        marked against the paper's keys (below): {score, status 2 right, else 3}; 404 before it is answered.
 *   POST answer api /v1/user_paper_answers/{id}/actions/submit  hands the paper in: status 2, submit_time now;
 *        the session is marked against the keys PUT to mark api /v1/paper_keys/{paper id}
 *        ({pass_score, keys: {question id: {score, corrects: {response identifier: [values]}}}}): a question
 *        whose answer (the QTI responses in its answer or subs) gives each response exactly the correct
 *        values (in any order) scores its score; the session gets score, passed, answer_question_number,
 *        correct_question_number, total_question_number (the keys), submit_time, status 2; each question's mark
 *        {session_id, question_id, score, status (2 right, 3 wrong), subs: [{status}] per item RESPONSE_n} is kept
 *        under mark api /v1/user_question_marks (searchable by session_id eq ...).
 * Papers and questions (resource gateway): POST /v2/paper/actions/list, /v2/question/actions/list and
 * /v2/question/stem/actions/list, body [ids], answer the papers (questions) PUT to /v1/papers/{id}
 * (/v1/questions/{id}), in the order asked.
 * PK answers and challenges (pk gateway; the PK's details are the generic store's /v2/pk_details/{pk_id}, other
 * learners' answers of the PK are POSTed to /v1/pk_answers {pk_id, user_id, user, user_exam_session with its paper and
 * score}; each answer's session reads as the exam api holds it):
 *   POST /v1/pk_answers?pk_id  the signed-in learner's answer of the PK (kept there): a new session of the PK's exam
 *        (pk.exam_id) on the first paper of the exam's paper strategy (exam api /v1/exams/{exam_id}
 *        exam_paper_strategy.paper_ids; the paper PUT to the resource gateway's /v1/papers/{id}), with that paper, its
 *        number of questions and the PK's answer_time; 404 when the PK's exam has no paper.
 *   GET  /v1/pk_answer/{id}/results  {status, pk_answer, best_history_pk_answer}: the handed-in answer against the best
 *        of the learner's earlier handed-in answers of the PK (status 2 higher or the first, 3 lower, 4 equal); no PK
 *        points are worked out (no rule for them is held); 404 before it is handed in.
 *   GET  /v2/pk_details/{pk_id}  the stored details, with the caller's latest handed-in answer's session as
 *        user_exam_session once there is one.
 *   GET  /v1/pk_users?pk_id&user_id  the learner's challenges of the PK won, lost and drawn (the records' outcomes),
 *        win_rate, precision_rate (right of the questions of the handed-in answers) and user_rank.rank among the
 *        learners with a handed-in answer, by best score (-1 without one).
 *   GET  /v2/pk_users/actions/random_match?pk_id&user_number  [{user}] of the other users who answered the PK.
 *   POST /v1/pk_record/actions/challenge?pk_id&rival_id  a record (kept under /v1/pk_records/{id}, searchable) of the
 *        signed-in user challenging the rival's latest answer of the PK: the challenger's answer is a new session on
 *        the rival's paper (its user paper answer with the PK's answer_time), the defender's is the rival's answer;
 *        404 when the rival has no answer of the PK.
 *   GET  /v1/pk_records/{id}  the record; once the challenger's session is handed in, with that session and the
 *        status 2 (challenger's score higher), 3 (lower) or 4 (a draw).
 * Wrong questions: POST wq gateway /v1/wrong_questions/search {user_id, question_tags: [{type, value}], page_no,
 * page_size} answers {total, items} of the wrong questions POSTed to /v1/wrong_questions (their id as
 * wrong_question_id) of that user (when they name one) that carry every tag asked (in "tags", or as a field;
 * is_mastered: their "mastered", false when absent).
 *   GET  period gateway /v1/periodic_exam_session_user/user_exam_session/{session id}/results
 *        {user_exam_session, total_session_number (the exam's sessions), can_analysis true}; 404 before it is
 *        handed in.
 */
public final class ExamPlayerBackend {

    private static final String[] SEARCHES = {
            "/v1/periodic_exams", "/v1/pks", "/v1/pk_records", "/v1/user_exam_sessions",
            "/v1/user_question_answers", "/v1/user_question_marks"};
    /** The item number n in a QTI response identifier RESPONSE_n-m. */
    private static final java.util.regex.Pattern ITEM = java.util.regex.Pattern.compile("_(\\d+)");

    private final LocalBackend mBackend;
    /** user paper answer id -> question id -> the latest answer given (with the answer itself). */
    private final Map<String, ObjectNode> mAnswers = new java.util.concurrent.ConcurrentHashMap<>();

    private ExamPlayerBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * Installs the handlers under the services' path prefixes, e.g. "/svc95.example" (the hosts of the
     * examplayer_* settings of the exam player and elearning-configs components).
     */
    public static void install(LocalBackend backend, String pkApi, String pkGateway, String periodApi,
                               String periodGateway, String examApi, String answerApi, String markApi,
                               String wqGateway, String resourceGateway) {
        final ExamPlayerBackend b = new ExamPlayerBackend(backend);
        for (String prefix : new String[]{pkApi, pkGateway, periodApi, examApi, answerApi, markApi}) {
            for (final String collection : SEARCHES) {
                final String path = prefix + collection;
                backend.route("GET", path + "/search", r -> b.search(path, r));
            }
        }
        // before the pk gateway's GET /v1/* (module settings), which would take its records' paths
        b.installPk(pkGateway, examApi, answerApi, resourceGateway);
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
        backend.route("POST", wqGateway + "/v1/wrong_questions/search", r -> b.wrongQuestions(wqGateway, r));
        b.installAnswering(examApi, answerApi, markApi, periodGateway);
        backend.route("POST", resourceGateway + "/v2/paper/actions/list", r -> b.held(resourceGateway + "/v1/papers/", r));
        backend.route("POST", resourceGateway + "/v2/question/actions/list", r -> b.held(resourceGateway + "/v1/questions/", r));
        backend.route("POST", resourceGateway + "/v2/question/stem/actions/list",
                r -> b.held(resourceGateway + "/v1/questions/", r));
    }

    /** The items held under the prefix + each id of the body's list, in its order (ids held by none are left out). */
    private LocalBackend.Response held(String prefix, LocalBackend.Request r) {
        ArrayNode found = LocalBackend.JSON.createArrayNode();
        for (JsonNode id : r.body == null ? LocalBackend.JSON.createArrayNode() : r.body) {
            JsonNode item = mBackend.stored(prefix + id.asText());
            if (item != null) {
                found.add(item);
            }
        }
        return new LocalBackend.Response(200, found);
    }

    // ---- PK answers and challenges ----

    /** The latest answer of the PK by the user among those POSTed to the pk gateway's /v1/pk_answers, or null. */
    private JsonNode pkAnswer(String pkGateway, String examApi, String pkId, String userId) {
        List<ObjectNode> answers = pkAnswers(pkGateway, examApi, pkId, userId);
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    /**
     * The answers of the PK (by the user, or by anyone when null), oldest first, each with its session as the exam
     * api holds it now (handed in and marked, or not).
     */
    private List<ObjectNode> pkAnswers(String pkGateway, String examApi, String pkId, String userId) {
        List<ObjectNode> found = new ArrayList<>();
        JsonNode all = mBackend.stored(pkGateway + "/v1/pk_answers");
        for (JsonNode a : all instanceof ArrayNode ? all : LocalBackend.JSON.createArrayNode()) {
            if (a.path("pk_id").asText().equals(pkId) && (userId == null || a.path("user_id").asText().equals(userId))) {
                ObjectNode answer = ((ObjectNode) a).deepCopy();
                JsonNode held = mBackend.stored(examApi + "/v1/user_exam_sessions/" + a.path("user_exam_session").path("id").asText());
                if (held instanceof ObjectNode) {
                    answer.with("user_exam_session").setAll(((ObjectNode) held).deepCopy());
                }
                found.add(answer);
            }
        }
        return found;
    }

    /** The best handed-in answer among them (the highest score, the earliest of equals), or null. */
    private static ObjectNode best(List<ObjectNode> answers) {
        ObjectNode best = null;
        for (ObjectNode a : answers) {
            double score = a.path("user_exam_session").path("score").asDouble();
            if (a.path("user_exam_session").path("status").asInt() == 2
                    && (best == null || score > best.path("user_exam_session").path("score").asDouble())) {
                best = a;
            }
        }
        return best;
    }

    /**
     * A new session of the PK's exam on the paper for the user, as a PK answer answers it: with the paper, its number
     * of questions, and the PK's answer_time on its user paper answer.
     */
    private ObjectNode pkSession(String pkGateway, String examApi, String answerApi, String pkId, String examId, JsonNode paper) {
        JsonNode details = mBackend.stored(pkGateway + "/v2/pk_details/" + pkId);
        ObjectNode session = newSession(examApi, answerApi, examId, paper.path("id").asText());
        ((ObjectNode) mBackend.stored(answerApi + "/v1/user_paper_answers/" + session.path("user_paper_answer_id")
                .asText())).put("answer_time", details == null ? 0 : details.path("pk").path("answer_time").asLong());
        ObjectNode answering = session.deepCopy();
        answering.set("paper", paper);
        int questions = 0;
        for (JsonNode part : paper.path("parts")) {
            questions += part.path("questions").size();
        }
        answering.put("total_question_number", questions);
        return answering;
    }

    private void installPk(final String pkGateway, final String examApi, final String answerApi,
                           final String resourceGateway) {
        // the learner's answer of the PK: a session of the PK's exam on the first paper of the exam's paper strategy
        mBackend.route("POST", pkGateway + "/v1/pk_answers", r -> {
            String pkId = r.query.get("pk_id");
            if (pkId == null) {
                return null;
            }
            String me = UcSignIn.userOf(r.authId());
            JsonNode details = mBackend.stored(pkGateway + "/v2/pk_details/" + pkId);
            String examId = details == null ? null : details.path("pk").path("exam_id").asText(null);
            JsonNode exam = examId == null ? null : mBackend.stored(examApi + "/v1/exams/" + examId);
            JsonNode paperIds = exam == null ? null : exam.path("exam_paper_strategy").path("paper_ids");
            JsonNode paper = paperIds == null || paperIds.size() == 0 ? null
                    : mBackend.stored(resourceGateway + "/v1/papers/" + paperIds.get(0).asText());
            if (paper == null) {
                return LocalBackend.error(404, "PK/PAPER_NOT_FOUND", "no paper of PK " + pkId);
            }
            ObjectNode answer = LocalBackend.JSON.createObjectNode();
            answer.put("id", String.valueOf(mBackend.nextId()));
            answer.put("pk_id", pkId);
            answer.put("user_id", me);
            answer.set("user", LocalBackend.JSON.createObjectNode().put("user_id", me));
            answer.set("user_exam_session", pkSession(pkGateway, examApi, answerApi, pkId, examId, paper));
            keep(pkGateway + "/v1/pk_answers", answer.path("id").asText(), answer);
            return new LocalBackend.Response(201, answer);
        });
        // the learner's answer once handed in, against the best of the learner's earlier answers of the PK
        mBackend.route("GET", pkGateway + "/v1/pk_answer/*", r -> {
            String id = r.path.substring((pkGateway + "/v1/pk_answer/").length()).split("/")[0];
            JsonNode kept = mBackend.stored(pkGateway + "/v1/pk_answers/" + id);
            if (kept == null || !r.path.endsWith("/results")) {
                return null;
            }
            List<ObjectNode> answers = pkAnswers(pkGateway, examApi, kept.path("pk_id").asText(), kept.path("user_id").asText());
            ObjectNode answer = null;
            for (Iterator<ObjectNode> it = answers.iterator(); it.hasNext(); ) {
                ObjectNode a = it.next();
                if (a.path("id").asText().equals(id)) {
                    answer = a;
                    it.remove();
                }
            }
            if (answer == null || answer.path("user_exam_session").path("status").asInt() != 2) {
                return LocalBackend.error(404, "PK/ANSWER_RESULT_NOT_FOUND", "answer " + id + " is not handed in");
            }
            ObjectNode earlier = best(answers);
            double own = answer.path("user_exam_session").path("score").asDouble();
            double before = earlier == null ? -1 : earlier.path("user_exam_session").path("score").asDouble();
            ObjectNode result = LocalBackend.JSON.createObjectNode();
            // 2: this answer beats the best earlier one (or is the first), 3: the earlier one stays best, 4: equal
            result.put("status", own > before ? 2 : own < before ? 3 : 4);
            result.set("pk_answer", answer);
            result.set("best_history_pk_answer", earlier);
            return new LocalBackend.Response(200, result);
        });
        // the PK's details with the learner's latest handed-in answer
        mBackend.route("GET", pkGateway + "/v2/pk_details/*", r -> {
            JsonNode details = mBackend.stored(r.path);
            String pkId = r.path.substring((pkGateway + "/v2/pk_details/").length());
            ObjectNode latest = null;
            for (ObjectNode a : pkAnswers(pkGateway, examApi, pkId, UcSignIn.userOf(r.authId()))) {
                if (a.path("user_exam_session").path("status").asInt() == 2) {
                    latest = a;
                }
            }
            if (!(details instanceof ObjectNode) || latest == null) {
                return null;
            }
            ObjectNode mine = ((ObjectNode) details).deepCopy();
            mine.set("user_exam_session", latest.get("user_exam_session"));
            return new LocalBackend.Response(200, mine);
        });
        // the learner's standing in the PK: challenges won, lost and drawn, precision, rank by best score
        mBackend.route("GET", pkGateway + "/v1/pk_users", r -> {
            String pkId = r.query.get("pk_id");
            String userId = r.query.get("user_id");
            int win = 0;
            int lose = 0;
            int draw = 0;
            JsonNode records = mBackend.stored(pkGateway + "/v1/pk_records");
            for (JsonNode record : records instanceof ArrayNode ? records : LocalBackend.JSON.createArrayNode()) {
                boolean challenger = record.path("challenger").path("user_id").asText().equals(userId);
                int status = record.path("status").asInt();
                if (!record.path("pk_id").asText().equals(pkId) || status < 2
                        || !challenger && !record.path("defender").path("user_id").asText().equals(userId)) {
                    continue;
                }
                if (status == 4) {
                    draw++;
                } else if (status == 2 == challenger) {
                    win++;
                } else {
                    lose++;
                }
            }
            // the learner's right answers of the handed-in answers, and each learner's best score for the rank
            int correct = 0;
            int questions = 0;
            Map<String, Double> bests = new LinkedHashMap<>();
            for (ObjectNode a : pkAnswers(pkGateway, examApi, pkId, null)) {
                JsonNode session = a.path("user_exam_session");
                if (session.path("status").asInt() == 2) {
                    bests.merge(a.path("user_id").asText(), session.path("score").asDouble(), Math::max);
                    if (a.path("user_id").asText().equals(userId)) {
                        correct += session.path("correct_question_number").asInt();
                        questions += session.path("total_question_number").asInt();
                    }
                }
            }
            // the rank among the learners who handed in an answer of the PK, by their best score (-1: none)
            int rank = -1;
            if (bests.containsKey(userId)) {
                rank = 1;
                for (double other : bests.values()) {
                    rank += other > bests.get(userId) ? 1 : 0;
                }
            }
            ObjectNode user = LocalBackend.JSON.createObjectNode();
            user.put("id", pkId + ":" + userId);
            user.put("pk_id", pkId);
            user.set("user", LocalBackend.JSON.createObjectNode().put("user_id", userId));
            user.put("win_times", win);
            user.put("lose_times", lose);
            user.put("draw_times", draw);
            user.put("win_rate", win + lose + draw == 0 ? 0 : (double) win / (win + lose + draw));
            user.put("precision_rate", questions == 0 ? 0 : (double) correct / questions);
            user.set("user_rank", LocalBackend.JSON.createObjectNode().put("rank", rank));
            return new LocalBackend.Response(200, user);
        });
        mBackend.route("GET", pkGateway + "/v2/pk_users/actions/random_match", r -> {
            String me = UcSignIn.userOf(r.authId());
            String pkId = r.query.get("pk_id");
            int max = number(r.query.get("user_number"), Integer.MAX_VALUE);
            Map<String, JsonNode> users = new LinkedHashMap<>();
            JsonNode all = mBackend.stored(pkGateway + "/v1/pk_answers");
            for (JsonNode a : all instanceof ArrayNode ? all : LocalBackend.JSON.createArrayNode()) {
                String user = a.path("user_id").asText();
                if (a.path("pk_id").asText().equals(pkId) && !user.equals(me) && users.size() < max) {
                    ObjectNode match = LocalBackend.JSON.createObjectNode();
                    match.set("user", a.path("user"));
                    users.put(user, match);
                }
            }
            return new LocalBackend.Response(200, LocalBackend.JSON.valueToTree(users.values()));
        });
        mBackend.route("POST", pkGateway + "/v1/pk_record/actions/challenge", r -> {
            String me = UcSignIn.userOf(r.authId());
            String pkId = r.query.get("pk_id");
            JsonNode defended = pkAnswer(pkGateway, examApi, pkId, r.query.get("rival_id"));
            JsonNode rivalSession = defended == null ? null : defended.path("user_exam_session");
            if (rivalSession == null || !rivalSession.has("paper")) {
                return LocalBackend.error(404, "PK/RIVAL_ANSWER_NOT_FOUND", "no answer of rival " + r.query.get("rival_id"));
            }
            // the challenger answers the paper that the defender answered
            JsonNode details = mBackend.stored(pkGateway + "/v2/pk_details/" + pkId);
            long id = mBackend.nextId();
            ObjectNode mine = LocalBackend.JSON.createObjectNode();
            mine.put("id", String.valueOf(mBackend.nextId()));
            mine.put("pk_id", pkId);
            mine.put("pk_record_id", id);
            mine.put("user_id", me);
            mine.set("user", LocalBackend.JSON.createObjectNode().put("user_id", me));
            mine.set("user_exam_session", pkSession(pkGateway, examApi, answerApi, pkId,
                    rivalSession.path("exam_id").asText(), rivalSession.get("paper")));
            ObjectNode record = LocalBackend.JSON.createObjectNode();
            record.put("id", id);
            record.put("pk_id", pkId);
            record.put("name", details == null ? null : details.path("pk").path("name").asText(null));
            record.put("status", 1);
            record.put("create_time", time());
            record.set("challenger", mine.get("user"));
            record.set("defender", defended.get("user"));
            record.set("challenger_pk_answer", mine);
            record.set("defender_pk_answer", defended);
            keep(pkGateway + "/v1/pk_records", String.valueOf(id), record);
            return new LocalBackend.Response(201, record);
        });
        // a record as it stands: the challenger's session as answered so far, the outcome once it is handed in
        mBackend.route("GET", pkGateway + "/v1/pk_records/*", r -> {
            ObjectNode record = (ObjectNode) mBackend.stored(r.path);
            if (record == null) {
                return null;
            }
            synchronized (record) {
                ObjectNode mine = (ObjectNode) record.get("challenger_pk_answer");
                JsonNode session = mBackend.stored(examApi + "/v1/user_exam_sessions/"
                        + mine.path("user_exam_session").path("id").asText());
                if (session != null && session.path("status").asInt() == 2) {
                    mine.set("user_exam_session", session);
                    double own = session.path("score").asDouble();
                    double rival = record.path("defender_pk_answer").path("user_exam_session").path("score").asDouble();
                    // 2: the challenger wins, 3: the defender wins, 4: a draw
                    record.put("status", own > rival ? 2 : own < rival ? 3 : 4);
                }
            }
            return new LocalBackend.Response(200, record);
        });
    }

    // ---- answering a paper ----

    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    private void installAnswering(final String examApi, final String answerApi, final String markApi,
                                  final String periodGateway) {
        mBackend.route("POST", examApi + "/v1/user_exam_sessions", r -> createSession(examApi, answerApi, r));
        mBackend.route("POST", answerApi + "/v1/user_paper_answers/*", r -> {
            String id = r.path.substring((answerApi + "/v1/user_paper_answers/").length()).split("/")[0];
            ObjectNode answer = (ObjectNode) mBackend.stored(answerApi + "/v1/user_paper_answers/" + id);
            if (answer == null) {
                return LocalBackend.error(404, "EXAM/USER_PAPER_ANSWER_NOT_FOUND", id);
            }
            synchronized (answer) {
                if (r.path.endsWith("/actions/start")) {
                    if (answer.path("status").asInt() == 0) {
                        answer.put("status", 1);
                        answer.put("start_time", time());
                    }
                } else if (r.path.endsWith("/actions/submit")) {
                    if (answer.path("status").asInt() == 2) {
                        return LocalBackend.error(400, "EXAM/PAPER_SUBMITTED", "the paper is handed in");
                    }
                    answer.put("status", 2);
                    answer.put("submit_time", time());
                    mark(examApi, answerApi, markApi, answer);
                } else {
                    return null;
                }
            }
            return new LocalBackend.Response(200, answer);
        });
        mBackend.route("PUT", answerApi + "/v1/user_question_answers", r -> saveAnswers(answerApi, r));
        mBackend.route("GET", markApi + "/v1/user_question_marks", r -> {
            String sessionId = r.query.get("session_id");
            String questionId = r.query.get("question_id");
            JsonNode session = mBackend.stored(examApi + "/v1/user_exam_sessions/" + sessionId);
            ObjectNode answers = session == null ? null : mAnswers.get(session.path("user_paper_answer_id").asText());
            if (answers == null || !answers.has(questionId)) {
                return LocalBackend.error(404, "MARK/USER_QUESTION_MARK_NOT_FOUND", "no answer of " + questionId);
            }
            JsonNode paperKeys = mBackend.stored(markApi + "/v1/paper_keys/" + session.path("paper_id").asText());
            JsonNode key = paperKeys == null ? LocalBackend.JSON.createObjectNode() : paperKeys.path("keys").path(questionId);
            boolean right = right(items(key, answers.get(questionId)));
            ObjectNode mark = LocalBackend.JSON.createObjectNode();
            mark.put("session_id", sessionId);
            mark.put("paper_id", session.path("paper_id").asText());
            mark.put("question_id", questionId);
            mark.put("score", right ? key.path("score").asDouble() : 0);
            mark.put("status", right ? 2 : 3);
            return new LocalBackend.Response(200, mark);
        });
        mBackend.route("GET", periodGateway + "/v1/periodic_exam_session_user/user_exam_session/*", r -> {
            if (!r.path.endsWith("/results")) {
                return null;
            }
            String id = r.path.substring((periodGateway + "/v1/periodic_exam_session_user/user_exam_session/").length())
                    .split("/")[0];
            JsonNode session = mBackend.stored(examApi + "/v1/user_exam_sessions/" + id);
            if (session == null || session.path("status").asInt() != 2) {
                return LocalBackend.error(404, "PERIODIC_EXAM/RESULT_NOT_FOUND", "no result of session " + id);
            }
            int sessions = 0;
            JsonNode all = mBackend.stored(examApi + "/v1/user_exam_sessions");
            for (JsonNode s : all) {
                if (s.path("exam_id").asText().equals(session.path("exam_id").asText())) {
                    sessions++;
                }
            }
            ObjectNode result = LocalBackend.JSON.createObjectNode();
            result.set("user_exam_session", session);
            result.put("total_session_number", sessions);
            result.put("can_analysis", true);
            return new LocalBackend.Response(200, result);
        });
    }

    private LocalBackend.Response createSession(String examApi, String answerApi, LocalBackend.Request r) {
        String examId = r.query.get("exam_id");
        if (examId == null || examId.isEmpty()) {
            return LocalBackend.error(400, "EXAM/INVALID_ARGUMENT", "exam_id is needed");
        }
        JsonNode paperIds = r.body == null ? null : r.body.path("paper_ids");
        String paperId = paperIds != null && paperIds.size() > 0 ? paperIds.get(0).asText(null) : null;
        return new LocalBackend.Response(201, newSession(examApi, answerApi, examId, paperId));
    }

    /** Keeps the item under collection/id and in the collection's list, as the generic store keeps what is POSTed. */
    private void keep(String collection, String id, JsonNode item) {
        synchronized (mBackend) {
            mBackend.store(collection + "/" + id, item);
            JsonNode list = mBackend.stored(collection);
            ArrayNode items = list instanceof ArrayNode ? (ArrayNode) list : LocalBackend.JSON.createArrayNode();
            items.add(item);
            mBackend.store(collection, items);
        }
    }

    /** A new session of the exam on the paper, with its user paper answer (not started). */
    private ObjectNode newSession(String examApi, String answerApi, String examId, String paperId) {
        String id = java.util.UUID.randomUUID().toString();
        String answerId = java.util.UUID.randomUUID().toString();
        String now = time();
        ObjectNode session = LocalBackend.JSON.createObjectNode();
        session.put("id", id);
        session.put("exam_id", examId);
        session.put("paper_id", paperId);
        session.put("status", 0);
        session.put("user_paper_answer_id", answerId);
        session.put("create_time", now);
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.put("id", answerId);
        answer.put("session_id", id);
        answer.put("paper_id", paperId);
        answer.put("status", 0);
        answer.put("create_time", now);
        mAnswers.put(answerId, LocalBackend.JSON.createObjectNode());
        keep(examApi + "/v1/user_exam_sessions", id, session);
        mBackend.store(answerApi + "/v1/user_paper_answers/" + answerId, answer);
        mBackend.store(answerApi + "/v1/user_paper_answers/sessions/" + id, answer);
        return session;
    }

    private LocalBackend.Response saveAnswers(String answerApi, LocalBackend.Request r) {
        String answerId = r.query.get("user_paper_answer_id");
        ObjectNode paperAnswer = answerId == null ? null
                : (ObjectNode) mBackend.stored(answerApi + "/v1/user_paper_answers/" + answerId);
        if (paperAnswer == null) {
            return LocalBackend.error(404, "EXAM/USER_PAPER_ANSWER_NOT_FOUND", String.valueOf(answerId));
        }
        if (paperAnswer.path("status").asInt() == 2) {
            return LocalBackend.error(400, "EXAM/PAPER_SUBMITTED", "the paper is handed in");
        }
        ArrayNode saved = LocalBackend.JSON.createArrayNode();
        ObjectNode answers = mAnswers.get(answerId);
        for (JsonNode a : r.body == null ? LocalBackend.JSON.createArrayNode() : r.body) {
            ObjectNode kept = LocalBackend.JSON.createObjectNode();
            kept.put("question_id", a.path("question_id").asText());
            kept.put("cost_seconds", a.path("cost_seconds").asInt());
            kept.set("subs", a.has("subs") ? a.get("subs") : LocalBackend.JSON.createArrayNode());
            kept.put("update_time", time());
            ObjectNode held = kept.deepCopy();
            held.set("answer", a.get("answer"));
            held.put("session_id", paperAnswer.path("session_id").asText());
            answers.set(kept.path("question_id").asText(), held);
            saved.add(kept);
        }
        // the answers as the search of the answer api finds them (session_id eq ...)
        ArrayNode all = LocalBackend.JSON.createArrayNode();
        JsonNode before = mBackend.stored(answerApi + "/v1/user_question_answers");
        if (before instanceof ArrayNode) {
            for (JsonNode a : before) {
                if (!answers.has(a.path("question_id").asText())
                        || !a.path("session_id").asText().equals(paperAnswer.path("session_id").asText())) {
                    all.add(a);
                }
            }
        }
        for (JsonNode a : answers) {
            ObjectNode found = ((ObjectNode) a).deepCopy();
            found.remove("answer");
            all.add(found);
        }
        mBackend.store(answerApi + "/v1/user_question_answers", all);
        return new LocalBackend.Response(200, saved);
    }

    /**
     * A question's answer as the player gives it: QTI response identifiers with their state and values, e.g.
     * {"RESPONSE_1-1": {"state": "SUBMIT", "value": ["B"]}}, in the answer or split over the subs.
     */
    private static ObjectNode responses(JsonNode given) {
        ObjectNode all = LocalBackend.JSON.createObjectNode();
        if (given == null) {
            return all;
        }
        List<JsonNode> parts = new ArrayList<>();
        parts.add(given.get("answer"));
        for (JsonNode sub : given.path("subs")) {
            parts.add(sub.get("answer"));
        }
        for (JsonNode part : parts) {
            if (part == null || !part.isTextual()) {
                continue;
            }
            try {
                JsonNode parsed = LocalBackend.JSON.readTree(part.asText());
                if (parsed instanceof ObjectNode) {
                    all.setAll((ObjectNode) parsed);
                }
            } catch (java.io.IOException e) {
                // not an answer of responses: it counts for none
            }
        }
        return all;
    }

    /** The same values, in any order. */
    private static boolean sameValues(JsonNode given, JsonNode correct) {
        List<String> a = new ArrayList<>();
        List<String> b = new ArrayList<>();
        for (JsonNode v : given) {
            a.add(v.asText());
        }
        for (JsonNode v : correct) {
            b.add(v.asText());
        }
        Collections.sort(a);
        Collections.sort(b);
        return !b.isEmpty() && a.equals(b);
    }

    /**
     * Each item of the question (the n of its responses' RESPONSE_n-m, else 1), in order: whether the answer gives
     * each of the item's responses in the question's key exactly its correct values. Empty for a key with none.
     */
    private static Map<Integer, Boolean> items(JsonNode key, JsonNode answer) {
        ObjectNode given = responses(answer);
        Map<Integer, Boolean> items = new java.util.TreeMap<>();
        for (Iterator<Map.Entry<String, JsonNode>> c = key.path("corrects").fields(); c.hasNext(); ) {
            Map.Entry<String, JsonNode> response = c.next();
            java.util.regex.Matcher item = ITEM.matcher(response.getKey());
            items.merge(item.find() ? Integer.parseInt(item.group(1)) : 1,
                    sameValues(given.path(response.getKey()).path("value"), response.getValue()), Boolean::logicalAnd);
        }
        return items;
    }

    /** Whether a question whose items are marked so is right: it has items and each is right. */
    private static boolean right(Map<Integer, Boolean> items) {
        return !items.isEmpty() && !items.containsValue(false);
    }

    /** Marks a handed-in paper against the keys of its paper. */
    private void mark(String examApi, String answerApi, String markApi, ObjectNode paperAnswer) {
        ObjectNode session = (ObjectNode) mBackend.stored(examApi + "/v1/user_exam_sessions/"
                + paperAnswer.path("session_id").asText());
        if (session == null) {
            return;
        }
        JsonNode paperKeys = mBackend.stored(markApi + "/v1/paper_keys/" + paperAnswer.path("paper_id").asText());
        JsonNode keys = paperKeys == null ? LocalBackend.JSON.createObjectNode() : paperKeys.path("keys");
        JsonNode answers = mAnswers.get(paperAnswer.path("id").asText());
        int score = 0;
        int correct = 0;
        ArrayNode marks = LocalBackend.JSON.createArrayNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = keys.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> key = it.next();
            Map<Integer, Boolean> items = items(key.getValue(), answers == null ? null : answers.get(key.getKey()));
            boolean right = right(items);
            if (right) {
                score += key.getValue().path("score").asInt();
                correct++;
            }
            // the question's mark: status 2 right, 3 wrong, for the question and each of its items
            ObjectNode mark = marks.addObject();
            mark.put("session_id", paperAnswer.path("session_id").asText());
            mark.put("paper_id", paperAnswer.path("paper_id").asText());
            mark.put("question_id", key.getKey());
            mark.put("score", right ? key.getValue().path("score").asInt() : 0);
            mark.put("status", right ? 2 : 3);
            for (boolean ok : items.values()) {
                mark.withArray("subs").addObject().put("status", ok ? 2 : 3);
            }
        }
        synchronized (mBackend) {
            JsonNode before = mBackend.stored(markApi + "/v1/user_question_marks");
            for (JsonNode m : before instanceof ArrayNode ? before : LocalBackend.JSON.createArrayNode()) {
                if (!m.path("session_id").asText().equals(paperAnswer.path("session_id").asText())) {
                    marks.add(m);
                }
            }
            mBackend.store(markApi + "/v1/user_question_marks", marks);
        }
        session.put("status", 2);
        session.put("score", score);
        session.put("passed", paperKeys != null && score >= paperKeys.path("pass_score").asInt());
        session.put("total_question_number", keys.size());
        session.put("answer_question_number", answers.size());
        session.put("correct_question_number", correct);
        session.put("submit_time", paperAnswer.path("submit_time").asText());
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

    private LocalBackend.Response wrongQuestions(String wqGateway, LocalBackend.Request r) {
        List<JsonNode> items = new ArrayList<>();
        JsonNode stored = mBackend.stored(wqGateway + "/v1/wrong_questions");
        for (JsonNode question : stored instanceof ArrayNode ? stored : LocalBackend.JSON.createArrayNode()) {
            boolean matches = !question.has("user_id") || question.get("user_id").asText().equals(r.body.path("user_id").asText());
            for (JsonNode tag : r.body.path("question_tags")) {
                String type = tag.path("type").asText();
                // is_mastered asks the question's "mastered", false until the learner masters it
                boolean has = tag.path("value").asText().equals(type.equals("is_mastered")
                        ? question.path("mastered").asText("false") : question.path(type).asText(null));
                for (JsonNode own : question.path("tags")) {
                    has |= own.path("tag_type").asText().equals(type)
                            && own.path("tag_value").asText().equals(tag.path("value").asText());
                }
                matches &= has;
            }
            if (matches) {
                items.add(((ObjectNode) question.deepCopy()).put("wrong_question_id", question.path("id").asText()));
            }
        }
        int size = r.body.path("page_size").asInt(items.size());
        int from = r.body.path("page_no").asInt() * size;
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.set("items", LocalBackend.JSON.valueToTree(items.subList(Math.min(from, items.size()),
                Math.min(from + size, items.size()))));
        answer.put("total", items.size());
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
