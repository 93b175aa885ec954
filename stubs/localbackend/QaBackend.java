package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The question-and-answer service of part hy-ele-sdp (component com.nd.sdp.component.ele-qa) on the local
 * backend. Questions, answers and comments are kept in the store as they are posted (lists under
 * {gw}/v1/questions, {gw}/v1/answers, {gw}/v1/replies, each item also under its path + "/" + id), and the
 * searches, counts, likes, follows and acceptances are worked out from them. Pages are 0-based (page_no,
 * page_size); a page is {items, total}. Times are epoch milliseconds.
 *
 * gateway (eqa_gateway_host, e.g. "/svc84.example"):
 *   POST   /v1/questions                       a question (CreateQuestionVo); answers it with id, create_time,
 *                                              last_answer_time, answer_count 0, follow_count 0, and its content as
 *                                              title when it has none (the app's ask page sends content only), and
 *                                              the caller as its user (create_user) when it names none (0)
 *   GET    /v2/questions/search?custom_id&content&is_accepted&type&page_no&page_size   newest first; custom_id
 *                                              matches the question's custom_id or target_id, content is looked for
 *                                              in title and content, type 2 keeps the caller's own questions (its
 *                                              create_user), type 5 lists the most answered first; each item
 *                                              carries count_question_by_month
 *   GET    /v1/questions/{id}                  the question (404 when none)
 *   PUT    /v1/questions/{id}                  merges the body into the question
 *   DELETE /v1/questions/{id}                  removes it with its answers
 *   POST|DELETE /v1/questions/{id}/follow      follows / stops following (is_current_user_follow, follow_count)
 *   GET    /v1/questions/mine/follows?is_accepted&page_no&page_size   the followed questions
 *   POST   /v1/answers                         an answer (CreateReplyVo: question_id, content, attach_pictures);
 *                                              the question's answer_count, last_answer_time and
 *                                              is_current_user_answer follow
 *   GET    /v1/answers/search?question_id&page_no&page_size
 *   PUT    /v1/answers/{id}, DELETE /v1/answers/{id}
 *   POST|DELETE /v1/answers/{id}/like          likes / unlikes; answers the answer
 *   GET    /v1/replies/search?answer_to_id&page_no&page_size   comments of an answer, oldest first
 *   POST   /v1/replies                         a comment (answer_to_id, content, index); the answer's reply_count
 *   DELETE /v1/replies/{id}
 *   GET    /v2/answers/mine?custom_id&is_accepted&page_no&page_size   the answers given, each with question_vo
 * web (eqa_web_host, e.g. "/svc121.example"):
 *   PUT    /v1/answers/{id}/actions/accept/{true|false}   accepts the answer (accepted 1, the question's
 *                                              accepted_answer_id) or takes the acceptance back
 *   GET    /v1/upload_sessions                 a new upload session {session, path, server_url}
 * my study (eqa_mystudy_host, e.g. "/svc30.example"):
 *   GET    /v1/mine/studies/business_courses?page_no&page_size   {items, count} of the courses PUT there
 */
public final class QaBackend {

    private static final Pattern LIKE = Pattern.compile(".*/v1/answers/([^/]+)/like");
    private static final Pattern FOLLOW = Pattern.compile(".*/v1/questions/([^/]+)/follow");
    private static final Pattern ACCEPT = Pattern.compile(".*/v1/answers/([^/]+)/actions/accept/([^/]+)");

    private final LocalBackend mBackend;
    private final String mQuestions;
    private final String mAnswers;
    private final String mReplies;
    private final String mFollows;

    private QaBackend(LocalBackend backend, String gatewayBase) {
        mBackend = backend;
        mQuestions = gatewayBase + "/v1/questions";
        mAnswers = gatewayBase + "/v1/answers";
        mReplies = gatewayBase + "/v1/replies";
        mFollows = gatewayBase + "/v1/questions/mine/follows";
    }

    /**
     * @param gatewayBase the path of eqa_gateway_host, e.g. "/svc84.example"
     * @param webBase     the path of eqa_web_host, e.g. "/svc121.example"
     * @param myStudyBase the path of eqa_mystudy_host, e.g. "/svc30.example"
     */
    public static void install(LocalBackend backend, String gatewayBase, String webBase, String myStudyBase) {
        QaBackend qa = new QaBackend(backend, gatewayBase);
        backend.route("POST", gatewayBase + "/v1/questions", qa::createQuestion);
        backend.route("GET", gatewayBase + "/v2/questions/search", qa::searchQuestions);
        backend.route("GET", gatewayBase + "/v1/questions/mine/follows", qa::follows);
        backend.route("GET", gatewayBase + "/v1/questions/*", r -> qa.one(r, qa.mQuestions));
        backend.route("PUT", gatewayBase + "/v1/questions/*", r -> qa.merge(r, qa.mQuestions));
        backend.route("DELETE", gatewayBase + "/v1/questions/*", qa::deleteQuestion);
        backend.route("POST", gatewayBase + "/v1/questions/*", qa::follow);
        backend.route("POST", gatewayBase + "/v1/answers", qa::createAnswer);
        backend.route("GET", gatewayBase + "/v1/answers/search", qa::searchAnswers);
        backend.route("POST", gatewayBase + "/v1/answers/*", qa::like);
        backend.route("PUT", gatewayBase + "/v1/answers/*", r -> qa.merge(r, qa.mAnswers));
        backend.route("DELETE", gatewayBase + "/v1/answers/*", qa::deleteAnswerOrUnlike);
        backend.route("GET", gatewayBase + "/v1/replies/search", qa::searchReplies);
        backend.route("POST", gatewayBase + "/v1/replies", qa::createReply);
        backend.route("DELETE", gatewayBase + "/v1/replies/*", qa::deleteReply);
        backend.route("GET", gatewayBase + "/v2/answers/mine", qa::myAnswers);
        backend.route("PUT", webBase + "/v1/answers/*", qa::accept);
        backend.route("GET", webBase + "/v1/upload_sessions", r -> {
            ObjectNode session = LocalBackend.JSON.createObjectNode();
            session.put("session", UUID.randomUUID().toString());
            session.put("path", "/ele_qa");
            session.put("server_url", webBase);
            return new LocalBackend.Response(200, session);
        });
        backend.route("GET", myStudyBase + "/v1/mine/studies/business_courses", r -> {
            ObjectNode page = qa.page(r, list(backend.stored(r.path)));
            page.set("count", page.remove("total"));
            return new LocalBackend.Response(200, page);
        });
    }

    // ---- questions

    private synchronized LocalBackend.Response createQuestion(LocalBackend.Request request) {
        ObjectNode question = body(request);
        long now = System.currentTimeMillis();
        question.put("id", UUID.randomUUID().toString());
        question.put("create_time", now);
        question.put("last_answer_time", now);
        question.put("answer_count", 0);
        question.put("follow_count", 0);
        question.put("is_current_user_follow", false);
        question.put("is_current_user_answer", false);
        if (!question.hasNonNull("title")) {
            question.put("title", question.path("content").asText(""));
        }
        String caller = UcSignIn.userOf(request.authId());
        if (question.path("user_id").asLong() == 0 && caller != null) {
            // the asker is the caller whose token signs the request (the app's ask page sends user_id 0)
            question.put("user_id", Long.parseLong(caller));
        }
        if (question.hasNonNull("user_id") && !question.has("create_user")) {
            question.put("create_user", question.get("user_id").asLong());
            ObjectNode user = LocalBackend.JSON.createObjectNode();
            user.put("user_id", question.get("user_id").asLong());
            question.set("display_user", user);
        }
        add(mQuestions, question);
        return new LocalBackend.Response(201, question);
    }

    private synchronized LocalBackend.Response searchQuestions(LocalBackend.Request request) {
        String customId = request.query.get("custom_id");
        String content = request.query.get("content");
        String accepted = request.query.get("is_accepted");
        String mine = "2".equals(request.query.get("type")) ? String.valueOf(UcSignIn.userOf(request.authId())) : null;
        List<JsonNode> matching = new ArrayList<>();
        for (JsonNode q : list(mBackend.stored(mQuestions))) {
            if (mine != null && !mine.equals(q.path("create_user").asText(null))) {
                continue;
            }
            if (!isEmpty(customId) && !customId.equals(q.path("custom_id").asText(null))
                    && !customId.equals(q.path("target_id").asText(null))) {
                continue;
            }
            if (!isEmpty(content) && !q.path("title").asText("").contains(content)
                    && !q.path("content").asText("").contains(content)) {
                continue;
            }
            if (!acceptedMatches(q, accepted)) {
                continue;
            }
            matching.add(q);
        }
        matching.sort((a, b) -> Long.compare(b.path("last_answer_time").asLong(), a.path("last_answer_time").asLong()));
        if ("5".equals(request.query.get("type"))) {
            // the hottest: the most answered first
            matching.sort((a, b) -> Integer.compare(b.path("answer_count").asInt(), a.path("answer_count").asInt()));
        }
        // The list groups questions by month; each carries the number of listed questions of its month.
        for (JsonNode q : matching) {
            int count = 0;
            for (JsonNode other : matching) {
                if (sameMonth(q.path("last_answer_time").asLong(), other.path("last_answer_time").asLong())) {
                    count++;
                }
            }
            ((ObjectNode) q).put("count_question_by_month", count);
        }
        return new LocalBackend.Response(200, page(request, matching));
    }

    private synchronized LocalBackend.Response follows(LocalBackend.Request request) {
        String accepted = request.query.get("is_accepted");
        List<JsonNode> matching = new ArrayList<>();
        for (JsonNode q : list(mBackend.stored(mQuestions))) {
            if (q.path("is_current_user_follow").asBoolean() && acceptedMatches(q, accepted)) {
                matching.add(q);
            }
        }
        return new LocalBackend.Response(200, page(request, matching));
    }

    private synchronized LocalBackend.Response follow(LocalBackend.Request request) {
        Matcher m = FOLLOW.matcher(request.path);
        if (!m.matches()) {
            return null;
        }
        return setFollow(m.group(1), true);
    }

    private LocalBackend.Response setFollow(String questionId, boolean follow) {
        JsonNode stored = mBackend.stored(mQuestions + "/" + questionId);
        if (!(stored instanceof ObjectNode)) {
            return LocalBackend.error(404, "QA/QUESTION_NOT_FOUND", questionId);
        }
        ObjectNode question = (ObjectNode) stored;
        if (question.path("is_current_user_follow").asBoolean() != follow) {
            question.put("is_current_user_follow", follow);
            question.put("follow_count", Math.max(0, question.path("follow_count").asInt() + (follow ? 1 : -1)));
        }
        return new LocalBackend.Response(200, TextNode.valueOf(""));
    }

    private synchronized LocalBackend.Response deleteQuestion(LocalBackend.Request request) {
        Matcher m = FOLLOW.matcher(request.path);
        if (m.matches()) {
            return setFollow(m.group(1), false);
        }
        String id = lastSegment(request.path);
        if (!remove(mQuestions, id)) {
            return LocalBackend.error(404, "QA/QUESTION_NOT_FOUND", id);
        }
        for (JsonNode answer : new ArrayList<>(list(mBackend.stored(mAnswers)))) {
            if (id.equals(answer.path("question_id").asText(null))) {
                remove(mAnswers, answer.path("id").asText());
            }
        }
        return new LocalBackend.Response(200, TextNode.valueOf(""));
    }

    // ---- answers

    private synchronized LocalBackend.Response createAnswer(LocalBackend.Request request) {
        ObjectNode answer = body(request);
        String questionId = answer.path("question_id").asText("");
        JsonNode question = mBackend.stored(mQuestions + "/" + questionId);
        if (!(question instanceof ObjectNode)) {
            return LocalBackend.error(404, "QA/QUESTION_NOT_FOUND", questionId);
        }
        long now = System.currentTimeMillis();
        answer.put("id", UUID.randomUUID().toString());
        answer.put("create_time", now);
        answer.put("update_time", now);
        answer.put("accepted", 0);
        answer.put("like_count", 0);
        answer.put("reply_count", 0);
        answer.put("is_current_user_like", false);
        answer.put("title", question.path("title").asText(""));
        add(mAnswers, answer);
        ObjectNode q = (ObjectNode) question;
        q.put("answer_count", q.path("answer_count").asInt() + 1);
        q.put("last_answer_time", now);
        q.put("is_current_user_answer", true);
        return new LocalBackend.Response(201, answer);
    }

    private synchronized LocalBackend.Response searchAnswers(LocalBackend.Request request) {
        String questionId = request.query.getOrDefault("question_id", "");
        List<JsonNode> matching = new ArrayList<>();
        for (JsonNode answer : list(mBackend.stored(mAnswers))) {
            if (questionId.equals(answer.path("question_id").asText(null))) {
                matching.add(answer);
            }
        }
        return new LocalBackend.Response(200, page(request, matching));
    }

    private synchronized LocalBackend.Response like(LocalBackend.Request request) {
        Matcher m = LIKE.matcher(request.path);
        return m.matches() ? setLike(m.group(1), true) : null;
    }

    private LocalBackend.Response setLike(String answerId, boolean like) {
        JsonNode stored = mBackend.stored(mAnswers + "/" + answerId);
        if (!(stored instanceof ObjectNode)) {
            return LocalBackend.error(404, "QA/ANSWER_NOT_FOUND", answerId);
        }
        ObjectNode answer = (ObjectNode) stored;
        if (answer.path("is_current_user_like").asBoolean() != like) {
            answer.put("is_current_user_like", like);
            answer.put("like_count", Math.max(0, answer.path("like_count").asInt() + (like ? 1 : -1)));
        }
        return new LocalBackend.Response(200, answer);
    }

    private synchronized LocalBackend.Response deleteAnswerOrUnlike(LocalBackend.Request request) {
        Matcher m = LIKE.matcher(request.path);
        if (m.matches()) {
            return setLike(m.group(1), false);
        }
        String id = lastSegment(request.path);
        JsonNode answer = mBackend.stored(mAnswers + "/" + id);
        if (!(answer instanceof ObjectNode) || !remove(mAnswers, id)) {
            return LocalBackend.error(404, "QA/ANSWER_NOT_FOUND", id);
        }
        JsonNode question = mBackend.stored(mQuestions + "/" + answer.path("question_id").asText(""));
        if (question instanceof ObjectNode) {
            ObjectNode q = (ObjectNode) question;
            q.put("answer_count", Math.max(0, q.path("answer_count").asInt() - 1));
            if (id.equals(q.path("accepted_answer_id").asText(null))) {
                q.remove("accepted_answer_id");
            }
        }
        return new LocalBackend.Response(200, TextNode.valueOf(""));
    }

    private synchronized LocalBackend.Response accept(LocalBackend.Request request) {
        Matcher m = ACCEPT.matcher(request.path);
        if (!m.matches()) {
            return null;
        }
        JsonNode stored = mBackend.stored(mAnswers + "/" + m.group(1));
        if (!(stored instanceof ObjectNode)) {
            return LocalBackend.error(404, "QA/ANSWER_NOT_FOUND", m.group(1));
        }
        boolean accepted = Boolean.parseBoolean(m.group(2));
        ObjectNode answer = (ObjectNode) stored;
        answer.put("accepted", accepted ? 1 : 0);
        JsonNode question = mBackend.stored(mQuestions + "/" + answer.path("question_id").asText(""));
        if (question instanceof ObjectNode) {
            if (accepted) {
                ((ObjectNode) question).put("accepted_answer_id", answer.path("id").asText());
            } else {
                ((ObjectNode) question).remove("accepted_answer_id");
            }
        }
        return new LocalBackend.Response(200, answer);
    }

    private synchronized LocalBackend.Response myAnswers(LocalBackend.Request request) {
        String customId = request.query.get("custom_id");
        String accepted = request.query.get("is_accepted");
        List<JsonNode> matching = new ArrayList<>();
        for (JsonNode answer : list(mBackend.stored(mAnswers))) {
            JsonNode question = mBackend.stored(mQuestions + "/" + answer.path("question_id").asText(""));
            if (!(question instanceof ObjectNode)) {
                continue;
            }
            if (!isEmpty(customId) && !customId.equals(question.path("custom_id").asText(null))
                    && !customId.equals(question.path("target_id").asText(null))) {
                continue;
            }
            if (!isEmpty(accepted) && Boolean.parseBoolean(accepted) != (answer.path("accepted").asInt() == 1)) {
                continue;
            }
            ObjectNode item = ((ObjectNode) answer).deepCopy();
            item.set("question_vo", question);
            matching.add(item);
        }
        matching.sort((a, b) -> Long.compare(b.path("create_time").asLong(), a.path("create_time").asLong()));
        return new LocalBackend.Response(200, page(request, matching));
    }

    // ---- comments

    private synchronized LocalBackend.Response createReply(LocalBackend.Request request) {
        ObjectNode reply = body(request);
        String answerId = reply.path("answer_to_id").asText("");
        JsonNode answer = mBackend.stored(mAnswers + "/" + answerId);
        if (!(answer instanceof ObjectNode)) {
            return LocalBackend.error(404, "QA/ANSWER_NOT_FOUND", answerId);
        }
        reply.put("id", UUID.randomUUID().toString());
        reply.put("create_time", System.currentTimeMillis());
        reply.put("question_id", answer.path("question_id").asText(""));
        reply.put("like_count", 0);
        reply.put("is_current_user_like", false);
        add(mReplies, reply);
        ((ObjectNode) answer).put("reply_count", answer.path("reply_count").asInt() + 1);
        return new LocalBackend.Response(201, reply);
    }

    private synchronized LocalBackend.Response searchReplies(LocalBackend.Request request) {
        String answerId = request.query.getOrDefault("answer_to_id", "");
        List<JsonNode> matching = new ArrayList<>();
        for (JsonNode reply : list(mBackend.stored(mReplies))) {
            if (answerId.equals(reply.path("answer_to_id").asText(null))) {
                matching.add(reply);
            }
        }
        return new LocalBackend.Response(200, page(request, matching));
    }

    private synchronized LocalBackend.Response deleteReply(LocalBackend.Request request) {
        String id = lastSegment(request.path);
        JsonNode reply = mBackend.stored(mReplies + "/" + id);
        if (!(reply instanceof ObjectNode) || !remove(mReplies, id)) {
            return LocalBackend.error(404, "QA/REPLY_NOT_FOUND", id);
        }
        JsonNode answer = mBackend.stored(mAnswers + "/" + reply.path("answer_to_id").asText(""));
        if (answer instanceof ObjectNode) {
            ((ObjectNode) answer).put("reply_count", Math.max(0, answer.path("reply_count").asInt() - 1));
        }
        return new LocalBackend.Response(200, TextNode.valueOf(""));
    }

    // ---- the store

    private LocalBackend.Response one(LocalBackend.Request request, String collection) {
        JsonNode stored = mBackend.stored(collection + "/" + lastSegment(request.path));
        return stored instanceof ObjectNode ? new LocalBackend.Response(200, stored)
                : LocalBackend.error(404, "QA/NOT_FOUND", request.path);
    }

    /** PUT on an item: the body's fields replace the item's, which stays the same object in its list. */
    private synchronized LocalBackend.Response merge(LocalBackend.Request request, String collection) {
        if (LIKE.matcher(request.path).matches() || FOLLOW.matcher(request.path).matches()) {
            return null;
        }
        JsonNode stored = mBackend.stored(collection + "/" + lastSegment(request.path));
        if (!(stored instanceof ObjectNode)) {
            return LocalBackend.error(404, "QA/NOT_FOUND", request.path);
        }
        if (request.body instanceof ObjectNode) {
            ObjectNode changes = ((ObjectNode) request.body).deepCopy();
            changes.remove("id");
            ((ObjectNode) stored).setAll(changes);
            ((ObjectNode) stored).put("update_time", System.currentTimeMillis());
        }
        return new LocalBackend.Response(200, stored);
    }

    private void add(String collection, ObjectNode item) {
        JsonNode stored = mBackend.stored(collection);
        ArrayNode items = stored instanceof ArrayNode ? (ArrayNode) stored : LocalBackend.JSON.createArrayNode();
        items.add(item);
        mBackend.store(collection, items);
        mBackend.store(collection + "/" + item.path("id").asText(), item);
    }

    private boolean remove(String collection, String id) {
        JsonNode stored = mBackend.stored(collection);
        boolean found = false;
        if (stored instanceof ArrayNode) {
            ArrayNode items = (ArrayNode) stored;
            for (int i = items.size() - 1; i >= 0; i--) {
                if (id.equals(items.get(i).path("id").asText(null))) {
                    items.remove(i);
                    found = true;
                }
            }
        }
        // The store keeps no nulls: a removed item leaves a null node, which reads as not found.
        mBackend.store(collection + "/" + id, NullNode.getInstance());
        return found;
    }

    private ObjectNode page(LocalBackend.Request request, List<JsonNode> matching) {
        int page = Math.max(0, parse(request.query.get("page_no"), 0));
        int size = Math.max(1, parse(request.query.get("page_size"), 20));
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
            items.add(matching.get(i));
        }
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        result.set("items", items);
        result.put("total", matching.size());
        return result;
    }

    private static List<JsonNode> list(JsonNode stored) {
        List<JsonNode> items = new ArrayList<>();
        if (stored instanceof ArrayNode) {
            stored.forEach(items::add);
        }
        return items;
    }

    private static ObjectNode body(LocalBackend.Request request) {
        return request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
    }

    private static boolean acceptedMatches(JsonNode question, String accepted) {
        if (isEmpty(accepted)) {
            return true;
        }
        boolean isAccepted = !question.path("accepted_answer_id").asText("").isEmpty();
        return Boolean.parseBoolean(accepted) == isAccepted;
    }

    private static boolean sameMonth(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
