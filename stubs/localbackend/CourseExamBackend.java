package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The services of part hy-course-exam on the local backend, for the answers that the generic store cannot give
 * as they are: pages of lists, the server's time, and what a user's actions (preparing an exam, enrolling in a
 * learning unit or a train) make of the data that was put there. Everything else of these services (a course,
 * its catalog, an exam's settings, a unit's enroll settings and forms, a train's intro and courses) is the
 * generic store's: POST an item to its collection (it is kept under collection/id too) or PUT it under its path.
 *
 * Course service (component com.nd.sdp.component.elearning-course, ecourse_host, e.g. "/svc20.example"):
 *   GET  /v1/courses/search?offset&limit            {total, items} of the courses POSTed to /v1/courses
 *   GET  /v1/courses/{id}/exams?offset&limit         {total, items} of the exams POSTed to that path
 *   GET  /v1|v2/courses/{id}/users/search?offset&limit  {total, items} of the users POSTed to /v1/courses/{id}/users
 *   GET  /v1/courses/{id}/action_rules?action        what was PUT there, else {result: true} (the action is open)
 * Exam center service (com.nd.elearning.exam-center, eassessment_host, e.g. "/svc17.example"):
 *   GET  /v1/server_time                             {server_time}
 *   GET  /v1/exam_center/exams?title&exam_status&exam_sub_type&page&size&sort_property&sort_direction
 *        {items, count} of the exams POSTed to /v1/exam_center/exams; exam_status 1 upcoming, 2 open,
 *        3 or 4 ended (by begin_time/end_time), title by substring, exam_sub_type when given; page from 0; an exam
 *        without a "status" is given one by time: "50" upcoming, "60" open, "70" ended
 *   GET  /v1/m/exams/{id}/mine                       the user's exam detail (status 0 disabled, 1 waiting, 4 ready,
 *        8 joining a session, 64 no chance left), from the exam and the user's sessions
 *   POST /v1/m/exams/{id}/sessions/prepare {custom_data}  a new session (status 8), kept under
 *        /v1/m/exams/{id}/sessions/{session_id}; 403 when the exam is not open or its chances are used
 *   GET  /v1/exam_center/m/exams?page&size           {count, items} of the exams the user has sessions of
 *   GET  /v1/m/exams/{id}/action_rules?action        what was PUT there, else {result: true}
 *   GET  /v1/{project_id}/modulsettings              what was PUT there, else {items: []} (also on the train service)
 * Exam service (eexam_host, e.g. "/svc23.example"):
 *   GET  /v1/exams/pages?page&size&enabled, /v1/exercises?page&size  {items, count} of what was POSTed to
 *        /v1/exams or /v1/exercises
 * Enroll api (com.nd.sdp.component.elearn-enroll, eenroll_api, e.g. "/svc99.example") and gateway
 * (eenroll_gateway, e.g. "/svc100.example"); a unit's settings are PUT to api/v1/learning_units/{unit}/enrolls:
 *   POST api/v1/user/enrollments/actions/enroll?unit_id   the user's enrollment: status 5 (form to fill) when
 *        enroll_form_type is 1, 0 (pending audit) when enroll_audit_type is not 0, 2 (to pay) when
 *        payment_amount is above 0, else 4 (enrolled); 403 outside the enroll time or when the limit is reached
 *   PUT  api/v1/user/enrollments/{id}/enroll_forms {settings}  keeps the form; the enrollment moves on as above
 *   GET  api/v1/user/enrollments/{id}/enroll_forms   {user_enroll_form, setting_files}
 *   GET  api/v1/user/enrollments?unit_id&user_id     the user's enrollments of the unit (a JSON array)
 *   GET  gateway/v1/user/latest_enrollments?unit_id  the user's latest enrollment, an empty body when none
 *   GET  gateway/v1/user/enroll_entrance_info?unit_id  {start, end, limit, enrolled_count, status, display_amount}
 *        with the status codes of EnrollEntranceInfo
 *   GET  gateway/v1/upload_sessions                  {session, path}: a new upload session under the user's path
 *   POST gateway/v1/mobile_verification_codes {mobile}  makes a 6-digit code for the number (no message is sent:
 *        it is kept under gateway/v1/mobile_verification_codes/{mobile}, where a test reads it)
 *   POST gateway/v1/mobile_verification_code/actions/valid {mobile, code}  200 when the code is the last one made
 *        for the number, else 400
 * Train service (com.nd.elearning.train, train2_host, e.g. "/svc8.example"):
 *   GET  /v1/server/serverTime                       {server_time}
 *   GET  /v1/trains/pages?page&size                  {items, total} of the trains POSTed to /v1/trains
 *   GET  /v1/trains/{id}                             the train, with the user's is_accessed (joined, or the train's
 *        regist_type is 0: no enrollment needed) and server_time
 *   PUT  /v1/users/trains/{id}/trainees/enroll       the user joins the train (regist_status 2)
 *   GET  /v1/users/trains/{id}/progress              what was PUT there, else {train_id, regist_status (2 joined,
 *        -1 not), progress 0, ...}
 *   GET  /v2/trains/{id}/trainees/pages?page&size    {total, items} of the users that joined
 *   GET  /v1/users/trains/{id}/unlock_info           {unlock_status: 1 when the train's unlock_criteria is 0}
 *   PUT/GET /v1/users/trains/{id}/selected_courses   the user's chosen course ids / those courses of the train
 *   GET  /v1/users/trains/{id}/courses               the train's required courses (course_type 0, of what was PUT to
 *        /v1/trains/{id}/courses) and the chosen ones
 *   GET  /v1/trains/{id}/exams/search?page&size      {items, total} of the exams POSTed to /v1/trains/{id}/exams
 *   GET  /v1/trains/{id}/action_rules?action         what was PUT there, else {result: true}
 * A user is the one whose UC token signs the request (Authorization: MAC id="..."): the user_id of a request
 * that names one is remembered for its token. Records keep their user under "user"; "user_id" (a number for the
 * app) is written when the user is known by number.
 */
public final class CourseExamBackend {

    private static final Pattern EXAM_PATH = Pattern.compile("/v1/m/exams/([^/]+)/(mine|action_rules|sessions/prepare)");
    private static final Pattern COURSE_PATH = Pattern.compile("/v[12]/courses/([^/]+)/(exams|users/search|action_rules)");
    private static final Pattern ENROLL_FORM_PATH = Pattern.compile("/v1/user/enrollments/([^/]+)/enroll_forms");
    private static final Pattern TRAIN_ONE = Pattern.compile("/v1/trains/([^/]+)");
    private static final Pattern TRAIN_PATH = Pattern.compile("/v[12]/(?:users/)?trains/([^/]+)/(.+)");
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private final LocalBackend mBackend;
    private final String mCourse;
    private final String mExamCenter;
    private final String mExam;
    private final String mEnrollApi;
    private final String mTrain;
    private final Map<String, String> mTokenUser = new ConcurrentHashMap<>();

    private CourseExamBackend(LocalBackend backend, String course, String examCenter, String exam,
                              String enrollApi, String train) {
        mBackend = backend;
        mCourse = course;
        mExamCenter = examCenter;
        mExam = exam;
        mEnrollApi = enrollApi;
        mTrain = train;
    }

    /**
     * @param course        path of the configured ecourse_host on the local backend, e.g. "/svc20.example"
     * @param examCenter    path of eassessment_host, e.g. "/svc17.example"
     * @param exam          path of eexam_host, e.g. "/svc23.example"
     * @param enrollApi     path of eenroll_api, e.g. "/svc99.example"
     * @param enrollGateway path of eenroll_gateway, e.g. "/svc100.example"
     * @param train         path of train2_host, e.g. "/svc8.example"
     */
    public static void install(LocalBackend backend, String course, String examCenter, String exam,
                               String enrollApi, String enrollGateway, String train) {
        CourseExamBackend b = new CourseExamBackend(backend, course, examCenter, exam, enrollApi, train);
        backend.route("GET", course + "/v1/courses/search", r -> b.page(r, b.items(course + "/v1/courses"), "offset", "limit", "total", false));
        backend.route("GET", course + "/v1/courses/*", r -> b.course(r, course));
        backend.route("GET", course + "/v2/courses/*", r -> b.course(r, course));

        backend.route("GET", examCenter + "/v1/server_time", r -> b.now());
        backend.route("GET", examCenter + "/v1/exam_center/exams", b::examCenterList);
        backend.route("GET", examCenter + "/v1/exam_center/m/exams", b::myExams);
        backend.route("GET", examCenter + "/v1/m/exams/*", b::exam);
        backend.route("POST", examCenter + "/v1/m/exams/*", b::exam);
        backend.route("GET", exam + "/v1/exams/pages", b::examPages);
        backend.route("GET", exam + "/v1/exercises", r -> b.page(r, b.items(exam + "/v1/exercises"), "page", "size", "count", true));

        backend.route("POST", enrollApi + "/v1/user/enrollments/actions/enroll", b::enroll);
        backend.route("PUT", enrollApi + "/v1/user/enrollments/*", b::putEnrollForm);
        backend.route("GET", enrollApi + "/v1/user/enrollments/*", b::getEnrollForm);
        backend.route("GET", enrollApi + "/v1/user/enrollments", b::enrollments);
        backend.route("GET", enrollGateway + "/v1/user/latest_enrollments", b::latestEnrollment);
        backend.route("GET", enrollGateway + "/v1/user/enroll_entrance_info", b::entranceInfo);
        backend.route("GET", enrollGateway + "/v1/upload_sessions", b::uploadSession);
        backend.route("POST", enrollGateway + "/v1/mobile_verification_codes", r -> b.sendCode(r, enrollGateway));
        backend.route("POST", enrollGateway + "/v1/mobile_verification_code/actions/valid", r -> b.checkCode(r, enrollGateway));

        backend.route("GET", train + "/v1/server/serverTime", r -> b.now());
        backend.route("GET", train + "/v1/trains/pages", r -> b.page(r, b.items(train + "/v1/trains"), "page", "size", "total", true));
        backend.route("GET", train + "/v1/trains/*", b::train);
        backend.route("GET", train + "/v2/trains/*", b::train);
        backend.route("GET", train + "/v1/users/trains/*", b::train);
        backend.route("PUT", train + "/v1/users/trains/*", b::train);

        // last: the project settings, under /v1/{project_id}/modulsettings (other paths fall through)
        backend.route("GET", examCenter + "/v1/*", b::moduleSettings);
        backend.route("GET", train + "/v1/*", b::moduleSettings);
    }

    /** What was PUT to the project's settings, else none (every module switch off). */
    private LocalBackend.Response moduleSettings(LocalBackend.Request request) {
        if (!request.path.endsWith("/modulsettings")) {
            return null;
        }
        JsonNode stored = mBackend.stored(request.path);
        if (stored != null) {
            return new LocalBackend.Response(200, stored);
        }
        ObjectNode settings = LocalBackend.JSON.createObjectNode();
        settings.putArray("items");
        return new LocalBackend.Response(200, settings);
    }

    // ---- common ----

    private String userOf(LocalBackend.Request request) {
        String token = request.authId();
        String uid = request.query.get("user_id");
        if (uid != null && !uid.isEmpty()) {
            if (token != null) {
                mTokenUser.put(token, uid);
            }
            return uid;
        }
        if (token == null) {
            return "0";
        }
        String known = mTokenUser.get(token);
        return known != null ? known : token;
    }

    private List<JsonNode> items(String path) {
        JsonNode stored = mBackend.stored(path);
        List<JsonNode> items = new ArrayList<>();
        if (stored instanceof ArrayNode) {
            for (JsonNode item : stored) {
                JsonNode current = mBackend.stored(path + "/" + item.path("id").asText());
                items.add(current != null ? current : item);
            }
        }
        return items;
    }

    /** One page of items: by page index and size (pageBased) or by offset and limit. */
    private LocalBackend.Response page(LocalBackend.Request request, List<JsonNode> all, String first, String size,
                                       String countName, boolean pageBased) {
        int n = Math.max(1, parse(request.query.get(size), 20));
        int from = parse(request.query.get(first), 0) * (pageBased ? n : 1);
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        ArrayNode items = result.putArray("items");
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + n); i++) {
            items.add(all.get(i));
        }
        result.put(countName, all.size());
        return new LocalBackend.Response(200, result);
    }

    private LocalBackend.Response now() {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("server_time", format(new Date()));
        return new LocalBackend.Response(200, body);
    }

    /** What was PUT to the path, else the open rule. */
    private LocalBackend.Response actionRule(LocalBackend.Request request) {
        JsonNode stored = mBackend.stored(request.path);
        if (stored != null) {
            return new LocalBackend.Response(200, stored);
        }
        ObjectNode rule = LocalBackend.JSON.createObjectNode();
        rule.put("result", true);
        return new LocalBackend.Response(200, rule);
    }

    // ---- course ----

    private LocalBackend.Response course(LocalBackend.Request request, String base) {
        Matcher m = COURSE_PATH.matcher(request.path.substring(base.length()));
        if (!m.matches()) {
            return null;
        }
        String courseId = m.group(1);
        switch (m.group(2)) {
            case "exams": {
                List<JsonNode> exams = items(request.path);
                for (JsonNode exam : exams) {
                    if (exam instanceof ObjectNode && !exam.has("course_id")) {
                        ((ObjectNode) exam).put("course_id", courseId);
                    }
                }
                return page(request, exams, "offset", "limit", "total", false);
            }
            case "users/search":
                return page(request, items(base + "/v1/courses/" + courseId + "/users"), "offset", "limit", "total", false);
            default:
                return actionRule(request);
        }
    }

    // ---- exam center ----

    private JsonNode examOf(String examId) {
        JsonNode exam = mBackend.stored(mExamCenter + "/v1/exam_center/exams/" + examId);
        if (exam == null) {
            exam = mBackend.stored(mExam + "/v1/exams/" + examId);
        }
        return exam;
    }

    /** 1 upcoming, 2 open, 4 ended, by the exam's begin_time and end_time. */
    private static int timeState(JsonNode exam, long now) {
        long begin = time(exam.path("begin_time").asText(null), Long.MIN_VALUE);
        long end = time(exam.path("end_time").asText(null), Long.MAX_VALUE);
        return now < begin ? 1 : now >= end ? 4 : 2;
    }

    private LocalBackend.Response examCenterList(LocalBackend.Request request) {
        String title = request.query.get("title");
        int status = parse(request.query.get("exam_status"), 0);
        int subType = parse(request.query.get("exam_sub_type"), 0);
        long now = System.currentTimeMillis();
        List<JsonNode> matching = new ArrayList<>();
        for (JsonNode exam : items(mExamCenter + "/v1/exam_center/exams")) {
            if (title != null && !title.isEmpty() && !exam.path("title").asText("").contains(title)) {
                continue;
            }
            if (subType != 0 && exam.path("sub_type").asInt(subType) != subType) {
                continue;
            }
            if (status != 0) {
                int state = timeState(exam, now);
                boolean ended = status == 3 || status == 4;
                if (ended ? state != 4 : state != status) {
                    continue;
                }
            }
            if (!(exam instanceof ObjectNode)) {
                continue;
            }
            ObjectNode item = ((ObjectNode) exam).deepCopy();
            if (!item.has("status")) {
                int state = timeState(exam, now);
                item.put("status", state == 1 ? "50" : state == 2 ? "60" : "70");
            }
            matching.add(item);
        }
        final String sort = request.query.get("sort_property");
        if (sort != null && !sort.isEmpty()) {
            final boolean desc = "DESC".equalsIgnoreCase(request.query.get("sort_direction"));
            Collections.sort(matching, new Comparator<JsonNode>() {
                @Override
                public int compare(JsonNode a, JsonNode b) {
                    int c = a.path(sort).asText("").compareTo(b.path(sort).asText(""));
                    return desc ? -c : c;
                }
            });
        }
        return page(request, matching, "page", "size", "count", true);
    }

    private LocalBackend.Response examPages(LocalBackend.Request request) {
        String enabled = request.query.get("enabled");
        List<JsonNode> matching = new ArrayList<>();
        for (JsonNode exam : items(mExam + "/v1/exams")) {
            if (enabled == null || exam.path("enabled").asBoolean(true) == Boolean.parseBoolean(enabled)) {
                matching.add(exam);
            }
        }
        return page(request, matching, "page", "size", "count", true);
    }

    private List<JsonNode> sessions(String examId, String user) {
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode session : items(mExamCenter + "/v1/m/exams/" + examId + "/sessions")) {
            if (user.equals(session.path("user").asText())) {
                mine.add(session);
            }
        }
        return mine;
    }

    private LocalBackend.Response exam(LocalBackend.Request request) {
        Matcher m = EXAM_PATH.matcher(request.path.substring(mExamCenter.length()));
        if (!m.matches()) {
            return null;
        }
        String examId = m.group(1);
        String what = m.group(2);
        if ("action_rules".equals(what)) {
            return "GET".equals(request.method) ? actionRule(request) : null;
        }
        JsonNode exam = examOf(examId);
        if (exam == null) {
            return LocalBackend.error(404, "EXAM/NOT_FOUND", "exam " + examId + " not found");
        }
        String user = userOf(request);
        List<JsonNode> sessions = sessions(examId, user);
        if ("mine".equals(what) && "GET".equals(request.method)) {
            return new LocalBackend.Response(200, detail(examId, exam, sessions));
        }
        if (!"sessions/prepare".equals(what) || !"POST".equals(request.method)) {
            return null;
        }
        int status = detail(examId, exam, sessions).path("status").asInt();
        if (status == 8) {
            return new LocalBackend.Response(200, sessions.get(sessions.size() - 1));
        }
        if (status != 4) {
            return LocalBackend.error(403, "EXAM/CAN_NOT_PREPARE", "exam " + examId + " can not be joined now (status " + status + ")");
        }
        ObjectNode session = userExam(examId, exam);
        String sessionId = java.util.UUID.randomUUID().toString();
        session.put("id", sessionId);
        session.put("session_id", sessionId);
        session.put("user", user);
        putUser(session, user);
        session.put("status", 8);
        session.put("current_status", 8);
        session.put("prepare_time", format(new Date()));
        if (request.body != null && request.body.has("custom_data")) {
            session.set("custom_data", request.body.get("custom_data"));
        }
        String collection = mExamCenter + "/v1/m/exams/" + examId + "/sessions";
        JsonNode list = mBackend.stored(collection);
        ArrayNode all = list instanceof ArrayNode ? (ArrayNode) list : LocalBackend.JSON.createArrayNode();
        all.add(session);
        mBackend.store(collection, all);
        mBackend.store(collection + "/" + sessionId, session);
        return new LocalBackend.Response(200, session);
    }

    private static ObjectNode userExam(String examId, JsonNode exam) {
        ObjectNode out = LocalBackend.JSON.createObjectNode();
        out.put("exam_id", examId);
        out.put("name", exam.path("title").asText(exam.path("name").asText("")));
        for (String key : new String[]{"type", "sub_type", "begin_time", "end_time", "duration", "exam_chance",
                "end_answer_time", "passing_score", "total_score", "description", "history_able", "ranking_able",
                "analysis_allowed", "upload_allowed", "room_included", "offline_exam", "offline_exam_type",
                "paper_location", "custom_type", "custom_id", "question_count", "enroll_type"}) {
            if (exam.has(key)) {
                out.set(key, exam.get(key));
            }
        }
        return out;
    }

    private ObjectNode detail(String examId, JsonNode exam, List<JsonNode> sessions) {
        ObjectNode detail = userExam(examId, exam);
        int chance = exam.path("exam_chance").asInt(0);
        JsonNode last = sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
        int status;
        if (!exam.path("enabled").asBoolean(true)) {
            status = 0;
        } else if (last != null && last.path("status").asInt() == 8) {
            status = 8;
        } else if (timeState(exam, System.currentTimeMillis()) == 1) {
            status = 1;
        } else if (timeState(exam, System.currentTimeMillis()) == 4 || (chance > 0 && sessions.size() >= chance)) {
            status = 64;
        } else {
            status = 4;
        }
        detail.put("status", status);
        detail.put("is_accessed", !sessions.isEmpty());
        if (last != null) {
            detail.put("session_id", last.path("session_id").asText());
            if (last.has("user_data")) {
                detail.set("user_data", last.get("user_data"));
            }
        }
        return detail;
    }

    private LocalBackend.Response myExams(LocalBackend.Request request) {
        String user = userOf(request);
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode exam : items(mExamCenter + "/v1/exam_center/exams")) {
            String examId = exam.path("id").asText();
            List<JsonNode> sessions = sessions(examId, user);
            if (sessions.isEmpty()) {
                continue;
            }
            ObjectNode detail = detail(examId, exam, sessions);
            ObjectNode item = LocalBackend.JSON.createObjectNode();
            item.put("exam_id", examId);
            item.put("title", exam.path("title").asText(""));
            item.put("status", detail.path("status").asInt());
            item.put("last_status", sessions.get(sessions.size() - 1).path("status").asInt());
            item.put("exam_times", sessions.size());
            for (String key : new String[]{"begin_time", "end_time", "exam_chance", "duration"}) {
                if (exam.has(key)) {
                    item.set(key, exam.get(key));
                }
            }
            mine.add(item);
        }
        return page(request, mine, "page", "size", "count", true);
    }

    // ---- enroll ----

    private List<JsonNode> userEnrollments(String user, String unitId) {
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode e : items(mEnrollApi + "/v1/user/enrollments")) {
            if (user.equals(e.path("user").asText()) && (unitId == null || unitId.equals(e.path("unit_id").asText()))) {
                mine.add(e);
            }
        }
        return mine;
    }

    /** The status an enrollment reaches once its form (if the unit asks for one) is given. */
    private static int nextStatus(JsonNode settings, boolean hasForm) {
        if (settings.path("enroll_form_type").asInt(0) == 1 && !hasForm) {
            return 5;
        }
        if (settings.path("enroll_audit_type").asInt(0) != 0) {
            return 0;
        }
        if (settings.path("payment_amount").asDouble(0) > 0) {
            return 2;
        }
        return 4;
    }

    private JsonNode settingsOf(String unitId) {
        JsonNode settings = mBackend.stored(mEnrollApi + "/v1/learning_units/" + unitId + "/enrolls");
        return settings != null ? settings : LocalBackend.JSON.createObjectNode();
    }

    private int enrolledCount(String unitId) {
        int n = 0;
        for (JsonNode e : items(mEnrollApi + "/v1/user/enrollments")) {
            if (unitId.equals(e.path("unit_id").asText())) {
                n++;
            }
        }
        return n;
    }

    private LocalBackend.Response enroll(LocalBackend.Request request) {
        String unitId = request.query.get("unit_id");
        if (unitId == null || unitId.isEmpty()) {
            return LocalBackend.error(400, "ENROLL/INVALID_ARGUMENT", "unit_id is required");
        }
        String user = userOf(request);
        List<JsonNode> mine = userEnrollments(user, unitId);
        if (!mine.isEmpty()) {
            return new LocalBackend.Response(200, mine.get(mine.size() - 1));
        }
        JsonNode settings = settingsOf(unitId);
        long now = System.currentTimeMillis();
        if (settings.path("enroll_time_limit_type").asInt(0) != 0
                && (now < time(settings.path("enroll_start_time").asText(null), Long.MIN_VALUE)
                || now >= time(settings.path("enroll_end_time").asText(null), Long.MAX_VALUE))) {
            return LocalBackend.error(403, "ENROLL/NOT_IN_ENROLL_TIME", "unit " + unitId + " takes no enrollment now");
        }
        int limit = settings.path("enroll_num_limit").asInt(0);
        if (limit > 0 && enrolledCount(unitId) >= limit) {
            return LocalBackend.error(403, "ENROLL/QUOTA_IS_FULL", "unit " + unitId + " is full");
        }
        ObjectNode e = LocalBackend.JSON.createObjectNode();
        String id = java.util.UUID.randomUUID().toString();
        String time = format(new Date());
        e.put("id", id);
        e.put("user", user);
        e.put("unit_id", unitId);
        putUser(e, user);
        e.put("project_id", settings.path("project_id").asLong(0));
        e.put("status", nextStatus(settings, false));
        e.put("create_time", time);
        e.put("update_time", time);
        String collection = mEnrollApi + "/v1/user/enrollments";
        JsonNode list = mBackend.stored(collection);
        ArrayNode all = list instanceof ArrayNode ? (ArrayNode) list : LocalBackend.JSON.createArrayNode();
        all.add(e);
        mBackend.store(collection, all);
        mBackend.store(collection + "/" + id, e);
        return new LocalBackend.Response(200, e);
    }

    private LocalBackend.Response putEnrollForm(LocalBackend.Request request) {
        Matcher m = ENROLL_FORM_PATH.matcher(request.path.substring(mEnrollApi.length()));
        if (!m.matches()) {
            return null;
        }
        JsonNode stored = mBackend.stored(mEnrollApi + "/v1/user/enrollments/" + m.group(1));
        if (!(stored instanceof ObjectNode)) {
            return LocalBackend.error(404, "ENROLL/NOT_FOUND", "enrollment " + m.group(1) + " not found");
        }
        ObjectNode e = (ObjectNode) stored;
        String time = format(new Date());
        ObjectNode form = LocalBackend.JSON.createObjectNode();
        form.put("id", m.group(1));
        form.put("user_enroll_id", m.group(1));
        form.set("unit_id", e.get("unit_id"));
        form.set("user_id", e.get("user_id"));
        form.set("settings", request.body == null ? LocalBackend.JSON.createArrayNode() : request.body.path("settings"));
        form.put("create_time", e.has("user_enroll_form") ? e.path("user_enroll_form").path("create_time").asText(time) : time);
        form.put("update_time", time);
        e.set("user_enroll_form", form);
        e.put("status", nextStatus(settingsOf(e.path("unit_id").asText()), true));
        e.put("update_time", time);
        return new LocalBackend.Response(200, form);
    }

    private LocalBackend.Response getEnrollForm(LocalBackend.Request request) {
        Matcher m = ENROLL_FORM_PATH.matcher(request.path.substring(mEnrollApi.length()));
        if (!m.matches()) {
            return null;
        }
        JsonNode e = mBackend.stored(mEnrollApi + "/v1/user/enrollments/" + m.group(1));
        if (e == null) {
            return LocalBackend.error(404, "ENROLL/NOT_FOUND", "enrollment " + m.group(1) + " not found");
        }
        ObjectNode detail = LocalBackend.JSON.createObjectNode();
        detail.set("user_enroll_form", e.path("user_enroll_form").isMissingNode() ? null : e.get("user_enroll_form"));
        detail.putArray("setting_files");
        return new LocalBackend.Response(200, detail);
    }

    private LocalBackend.Response enrollments(LocalBackend.Request request) {
        ArrayNode out = LocalBackend.JSON.createArrayNode();
        out.addAll(userEnrollments(userOf(request), request.query.get("unit_id")));
        return new LocalBackend.Response(200, out);
    }

    private LocalBackend.Response latestEnrollment(LocalBackend.Request request) {
        List<JsonNode> mine = userEnrollments(userOf(request), request.query.get("unit_id"));
        return new LocalBackend.Response(200, mine.isEmpty() ? null : mine.get(mine.size() - 1));
    }

    private LocalBackend.Response entranceInfo(LocalBackend.Request request) {
        String unitId = request.query.get("unit_id");
        if (unitId == null || unitId.isEmpty()) {
            return LocalBackend.error(400, "ENROLL/INVALID_ARGUMENT", "unit_id is required");
        }
        JsonNode settings = settingsOf(unitId);
        List<JsonNode> mine = userEnrollments(userOf(request), unitId);
        long now = System.currentTimeMillis();
        boolean timed = settings.path("enroll_time_limit_type").asInt(0) != 0;
        long start = time(settings.path("enroll_start_time").asText(null), Long.MIN_VALUE);
        long end = time(settings.path("enroll_end_time").asText(null), Long.MAX_VALUE);
        int limit = settings.path("enroll_num_limit").asInt(0);
        int count = enrolledCount(unitId);
        int status;
        if (!mine.isEmpty()) {
            switch (mine.get(mine.size() - 1).path("status").asInt()) {
                case 4: status = 1; break;
                case 5: status = 8; break;
                case 2: status = 6; break;
                default: status = 5; break;
            }
        } else if (timed && now < start) {
            status = 3;
        } else if (timed && now >= end) {
            status = 4;
        } else if (limit > 0 && count >= limit) {
            status = 7;
        } else {
            status = 2;
        }
        ObjectNode info = LocalBackend.JSON.createObjectNode();
        if (timed && start != Long.MIN_VALUE) {
            info.put("start", start);
        }
        if (timed && end != Long.MAX_VALUE) {
            info.put("end", end);
        }
        info.put("limit", limit);
        info.put("enrolled_count", count);
        info.put("status", status);
        info.put("display_amount", settings.path("payment_amount").asText("0"));
        return new LocalBackend.Response(200, info);
    }

    private LocalBackend.Response uploadSession(LocalBackend.Request request) {
        ObjectNode session = LocalBackend.JSON.createObjectNode();
        session.put("session", java.util.UUID.randomUUID().toString());
        session.put("path", "/enroll/" + userOf(request).replaceAll("[^A-Za-z0-9_-]", ""));
        return new LocalBackend.Response(200, session);
    }

    private LocalBackend.Response sendCode(LocalBackend.Request request, String gateway) {
        String mobile = request.body == null ? "" : request.body.path("mobile").asText("");
        if (!mobile.matches("\\+?\\d{5,20}")) {
            return LocalBackend.error(400, "ENROLL/INVALID_MOBILE", "mobile is not a phone number");
        }
        ObjectNode code = LocalBackend.JSON.createObjectNode();
        code.put("mobile", mobile);
        code.put("code", String.format(Locale.US, "%06d", new java.security.SecureRandom().nextInt(1000000)));
        mBackend.store(gateway + "/v1/mobile_verification_codes/" + mobile, code);
        return new LocalBackend.Response(200, null);
    }

    private LocalBackend.Response checkCode(LocalBackend.Request request, String gateway) {
        String mobile = request.body == null ? "" : request.body.path("mobile").asText("");
        String given = request.body == null ? "" : request.body.path("code").asText("");
        JsonNode code = mBackend.stored(gateway + "/v1/mobile_verification_codes/" + mobile);
        if (code == null || given.isEmpty() || !given.equals(code.path("code").asText())) {
            return LocalBackend.error(400, "ENROLL/INVALID_VERIFICATION_CODE", "the code is not the one sent to " + mobile);
        }
        return new LocalBackend.Response(200, null);
    }

    // ---- train ----

    private LocalBackend.Response train(LocalBackend.Request request) {
        Matcher one = TRAIN_ONE.matcher(request.path.substring(mTrain.length()));
        if (one.matches() && "GET".equals(request.method)) {
            JsonNode stored = mBackend.stored(request.path);
            if (!(stored instanceof ObjectNode)) {
                return null;
            }
            String user = userOf(request);
            boolean joined = mBackend.stored(mTrain + "/v1/trains/" + one.group(1) + "/trainees/" + user) != null;
            ObjectNode intro = ((ObjectNode) stored).deepCopy();
            intro.put("is_accessed", joined || intro.path("regist_type").asInt(0) == 0);
            intro.put("server_time", format(new Date()));
            return new LocalBackend.Response(200, intro);
        }
        Matcher m = TRAIN_PATH.matcher(request.path.substring(mTrain.length()));
        if (!m.matches()) {
            return null;
        }
        String trainId = m.group(1);
        String what = m.group(2);
        boolean users = request.path.startsWith(mTrain + "/v1/users/");
        String user = userOf(request);
        String trainees = mTrain + "/v1/trains/" + trainId + "/trainees";
        String selected = mTrain + "/v1/users/trains/" + trainId + "/selected_courses/" + user;
        if (users && "trainees/enroll".equals(what) && "PUT".equals(request.method)) {
            if (mBackend.stored(trainees + "/" + user) == null) {
                ObjectNode trainee = LocalBackend.JSON.createObjectNode();
                trainee.put("id", mBackend.nextId());
                trainee.put("user", user);
                trainee.put("train_id", trainId);
                putUser(trainee, user);
                trainee.put("regist_status", 2);
                trainee.put("create_time", format(new Date()));
                JsonNode list = mBackend.stored(trainees);
                ArrayNode all = list instanceof ArrayNode ? (ArrayNode) list : LocalBackend.JSON.createArrayNode();
                all.add(trainee);
                mBackend.store(trainees, all);
                mBackend.store(trainees + "/" + user, trainee);
            }
            return new LocalBackend.Response(200, null);
        }
        if (users && "selected_courses".equals(what) && "PUT".equals(request.method)) {
            mBackend.store(selected, request.body instanceof ArrayNode ? request.body : LocalBackend.JSON.createArrayNode());
            return new LocalBackend.Response(200, null);
        }
        if (!"GET".equals(request.method)) {
            return null;
        }
        if (mBackend.stored(request.path) != null) {
            return null; // set with PUT: the generic store answers
        }
        JsonNode intro = mBackend.stored(mTrain + "/v1/trains/" + trainId);
        switch (users ? "users/" + what : what) {
            case "users/progress": {
                boolean joined = mBackend.stored(trainees + "/" + user) != null;
                ObjectNode p = LocalBackend.JSON.createObjectNode();
                p.put("train_id", trainId);
                p.put("regist_status", joined ? 2 : -1);
                p.put("progress", 0);
                p.put("finish_resource_count", 0);
                p.put("resource_total_count", intro == null ? 0 : intro.path("resource_total_count").asInt(0));
                p.put("finish_require_hour", 0);
                p.put("finish_option_hour", 0);
                p.put("finish_demand_course_hour", 0);
                if (intro != null) {
                    for (String key : new String[]{"require_hour", "option_hour", "course_hour", "demand_require_hour",
                            "demand_option_hour", "demand_course_hour"}) {
                        if (intro.has(key)) {
                            p.set(key, intro.get(key));
                        }
                    }
                }
                return new LocalBackend.Response(200, p);
            }
            case "users/unlock_info": {
                ObjectNode u = LocalBackend.JSON.createObjectNode();
                u.put("unlock_status", intro == null || intro.path("unlock_criteria").asInt(0) == 0 ? 1 : 0);
                u.put("finish_pre_train_status", 0);
                u.put("use_coin_certificate_status", 0);
                return new LocalBackend.Response(200, u);
            }
            case "users/pre_trains":
                return new LocalBackend.Response(200, LocalBackend.JSON.createArrayNode());
            case "users/courses":
            case "users/selected_courses": {
                boolean all = "courses".equals(what);
                JsonNode ids = mBackend.stored(selected);
                JsonNode courses = mBackend.stored(mTrain + "/v1/trains/" + trainId + "/courses");
                ArrayNode out = LocalBackend.JSON.createArrayNode();
                if (courses instanceof ArrayNode) {
                    for (JsonNode course : courses) {
                        boolean chosen = false;
                        if (ids instanceof ArrayNode) {
                            for (JsonNode id : ids) {
                                chosen |= id.asText().equals(course.path("course_id").asText(course.path("id").asText()));
                            }
                        }
                        if (chosen || (all && course.path("course_type").asInt(1) == 0)) {
                            out.add(course);
                        }
                    }
                }
                return new LocalBackend.Response(200, out);
            }
            case "trainees/pages":
                return page(request, items(trainees), "page", "size", "total", true);
            case "exams/search":
                return page(request, items(mTrain + "/v1/trains/" + trainId + "/exams"), "page", "size", "total", true);
            case "action_rules":
                return actionRule(request);
            default:
                return null;
        }
    }

    // ---- helpers ----

    /** The app reads user_id as a number: it is written when the user is known by number. */
    private static void putUser(ObjectNode node, String user) {
        if (user.matches("\\d{1,18}")) {
            node.put("user_id", Long.parseLong(user));
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    private static long time(String value, long fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(value).getTime();
            } catch (ParseException e2) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e3) {
                    return fallback;
                }
            }
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
