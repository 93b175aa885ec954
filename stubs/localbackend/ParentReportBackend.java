package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The timetable of the parent report's today page (part sdp-other, component
 * com.nd.sdp.component.parent-report) on the local backend.
 *
 * Today service (report_today_service_host, e.g. "/svc129.example/v0.8"):
 *   PUT    {base}/students/{sid}/subjects  body {items: [{subject_id, subject_name}]}: the subjects
 *          (generic store; GET answers them).
 *   POST   {base}/students/{sid}/course_tables  body {subject_id, day_num, hour_num}: adds a course
 *          with a new "id" and the subject_name of the student's subject; answers the course.
 *   GET    {base}/students/{sid}/course_tables: {items: [{id, subject_id, subject_name, day_num,
 *          hour_num}], count} (generic store).
 *   PUT    {base}/students/{sid}/course_tables/{id}  body {subject_id}: changes the course's subject.
 *   DELETE {base}/students/{sid}/course_tables/{id}: removes the course.
 * Other paths under {base}/students go to the generic store.
 */
public final class ParentReportBackend {

    private static final String COURSE_TABLES = "/course_tables";

    private final LocalBackend mBackend;
    private final String mBase;

    private ParentReportBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    public static void install(LocalBackend backend, String todayBase) {
        ParentReportBackend report = new ParentReportBackend(backend, todayBase);
        backend.route("POST", todayBase + "/students/*", report::addCourse);
        backend.route("PUT", todayBase + "/students/*", report::updateCourse);
        backend.route("DELETE", todayBase + "/students/*", report::deleteCourse);
    }

    /** "{base}/students/{sid}" of a course path, or null when the path is no course path. */
    private String student(String path, boolean withCourseId) {
        String rest = path.substring(mBase.length());
        String[] parts = rest.split("/");
        // "", "students", sid, "course_tables"[, id]
        int expected = withCourseId ? 5 : 4;
        if (parts.length != expected || !"course_tables".equals(parts[3])) {
            return null;
        }
        return mBase + "/students/" + parts[2];
    }

    private String subjectName(String student, String subjectId) {
        JsonNode subjects = mBackend.stored(student + "/subjects");
        JsonNode items = subjects == null ? null : subjects.has("items") ? subjects.get("items") : subjects;
        if (items != null && items.isArray()) {
            for (JsonNode subject : items) {
                if (subjectId.equals(subject.path("subject_id").asText())) {
                    return subject.path("subject_name").asText("");
                }
            }
        }
        return "";
    }

    private ArrayNode courses(String student) {
        JsonNode list = mBackend.stored(student + COURSE_TABLES);
        if (list instanceof ArrayNode) {
            return (ArrayNode) list;
        }
        ArrayNode created = LocalBackend.JSON.createArrayNode();
        mBackend.store(student + COURSE_TABLES, created);
        return created;
    }

    private LocalBackend.Response addCourse(LocalBackend.Request request) {
        String student = student(request.path, false);
        if (student == null) {
            return null;
        }
        JsonNode body = request.body == null ? LocalBackend.JSON.createObjectNode() : request.body;
        String subjectId = body.path("subject_id").asText("");
        if (subjectId.isEmpty()) {
            return LocalBackend.error(400, "REPORT/INVALID_ARGUMENT", "subject_id is required");
        }
        ObjectNode course = LocalBackend.JSON.createObjectNode();
        course.put("id", String.valueOf(mBackend.nextId()));
        course.put("subject_id", subjectId);
        course.put("subject_name", subjectName(student, subjectId));
        course.put("day_num", body.path("day_num").asInt());
        course.put("hour_num", body.path("hour_num").asInt());
        courses(student).add(course);
        mBackend.store(student + COURSE_TABLES + "/" + course.get("id").asText(), course);
        return new LocalBackend.Response(201, course);
    }

    private LocalBackend.Response updateCourse(LocalBackend.Request request) {
        String student = student(request.path, true);
        if (student == null) {
            return null;
        }
        String courseId = request.path.substring(request.path.lastIndexOf('/') + 1);
        for (JsonNode course : courses(student)) {
            if (courseId.equals(course.path("id").asText())) {
                String subjectId = request.body == null ? "" : request.body.path("subject_id").asText("");
                if (!subjectId.isEmpty()) {
                    ((ObjectNode) course).put("subject_id", subjectId);
                    ((ObjectNode) course).put("subject_name", subjectName(student, subjectId));
                }
                mBackend.store(request.path, course);
                return new LocalBackend.Response(200, course);
            }
        }
        return LocalBackend.error(404, "REPORT/COURSE_NOT_FOUND", courseId);
    }

    private LocalBackend.Response deleteCourse(LocalBackend.Request request) {
        String student = student(request.path, true);
        if (student == null) {
            return null;
        }
        String courseId = request.path.substring(request.path.lastIndexOf('/') + 1);
        ArrayNode courses = courses(student);
        for (int i = 0; i < courses.size(); i++) {
            if (courseId.equals(courses.get(i).path("id").asText())) {
                courses.remove(i);
                return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
            }
        }
        return LocalBackend.error(404, "REPORT/COURSE_NOT_FOUND", courseId);
    }
}
