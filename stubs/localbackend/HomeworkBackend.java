package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The homework service (part homework, component com.nd.homework, API_URL) on the local backend:
 * the statistics of the parent's study report (cmp://com.nd.homework/parent/study-report) are worked
 * out from the records kept in the generic store.
 *
 * Records (kept by the generic store, so a test or a client POSTs them):
 *   POST {base}/v1/students/{sid}/classwork_records   {date_day: yyyy-MM-dd, subject_id, subject_name,
 *        result: right | wrong | unknown}   one answered classwork question
 *   POST {base}/v1/students/{sid}/student_homeworks   {homework_id, stu_homework_id, homework_name,
 *        subject_code, subject_name, publish_time: yyyy-MM-dd..., completion_time, total_question_num,
 *        finished_question_num, right_num, in_time (boolean), status 0..2, uncorrected_num}
 * Answers (GET {base}/v1/students/{sid}/...), stat_time_type one of today, this_week, last_week,
 * this_month, last_month, all (empty: all); an empty subject_code is every subject:
 *   classwork_statistics            {items: [{subject_id, subject_name, right_count, wrong_count,
 *                                    unknown_count, all_count, rate}]}
 *   classwork_statistics/details    {items: [the same per date_day, with beat_rate]} (page_size, page_num)
 *   homework_statistics             {items: [student_homeworks with correct_rate, beat_rate], count, limit}
 *   homework_progress               {finished_question_num, total_question_num, duration, items: [per
 *                                    subject]} of the homeworks published on date (empty: today)
 *   homework_correct_rates          {correct_num, correct_rate, total, items: [per subject: correct_num,
 *                                    error_num, correct_rate, intime_rate, total]} between begin_date
 *                                    and end_date (or in stat_time_type)
 * Rates are percents (0..100) except the homework list's correct_rate and beat_rate, fractions (0..1).
 * beat_rate is the share of the other students' rates in the same subject that this one beats.
 */
public final class HomeworkBackend {
    private static final Pattern STUDENT = Pattern.compile("(.*/v1/students/)([^/]+)/(.+)");

    private final LocalBackend mBackend;
    private final ConcurrentMap<String, Set<String>> mStudents = new ConcurrentHashMap<>();

    private HomeworkBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param base the path of the configured API_URL on the local backend, e.g. "/svc101.example"
     */
    public static void install(LocalBackend backend, String base) {
        HomeworkBackend homework = new HomeworkBackend(backend);
        backend.route("GET", base + "/v1/students/*", homework::read);
        backend.route("POST", base + "/v1/students/*", homework::write);
    }

    private LocalBackend.Response read(LocalBackend.Request request) {
        Matcher m = STUDENT.matcher(request.path);
        if (!m.matches()) {
            return null;
        }
        String studentsPath = m.group(1);
        String student = m.group(2);
        String what = m.group(3);
        String subject = request.query.get("subject_code");
        String[] range = range(request.query.get("stat_time_type"));
        switch (what) {
            case "classwork_statistics":
                return ok(page(classwork(studentsPath, student, subject, range, false), request, false));
            case "classwork_statistics/details":
                return ok(page(classwork(studentsPath, student, subject, range, true), request, false));
            case "homework_statistics":
                return ok(page(homeworkList(studentsPath, student, subject, range), request, true));
            case "homework_progress":
                return ok(progress(student(studentsPath, student, "student_homeworks"), subject, request.query.get("date")));
            case "homework_correct_rates": {
                String begin = request.query.get("begin_date");
                String end = request.query.get("end_date");
                if (begin != null && !begin.isEmpty()) {
                    range = new String[]{begin, end == null || end.isEmpty() ? begin : end};
                }
                return ok(correctRates(student(studentsPath, student, "student_homeworks"), subject, range));
            }
            default:
                return null;
        }
    }

    private List<JsonNode> student(String studentsPath, String student, String records) {
        List<JsonNode> list = new ArrayList<>();
        JsonNode stored = mBackend.stored(studentsPath + student + "/" + records);
        if (stored instanceof ArrayNode) {
            for (JsonNode n : stored) {
                list.add(n);
            }
        }
        return list;
    }

    /** Every student that has records of the kind (seen when they were POSTed). */
    private List<String> students(String studentsPath, String records) {
        List<String> ids = new ArrayList<>();
        Set<String> known = mStudents.get(studentsPath + "|" + records);
        if (known != null) {
            ids.addAll(known);
        }
        return ids;
    }

    /** Notes who POSTs records, then lets the generic store keep them. */
    private LocalBackend.Response write(LocalBackend.Request request) {
        Matcher m = STUDENT.matcher(request.path);
        if (m.matches() && ("classwork_records".equals(m.group(3)) || "student_homeworks".equals(m.group(3)))) {
            String key = m.group(1) + "|" + m.group(3);
            Set<String> known = mStudents.get(key);
            if (known == null) {
                known = new ConcurrentSkipListSet<>();
                Set<String> old = mStudents.putIfAbsent(key, known);
                if (old != null) {
                    known = old;
                }
            }
            known.add(m.group(2));
        }
        return null;
    }

    private ArrayNode classwork(String studentsPath, String student, String subject, String[] range, boolean perDay) {
        Map<String, ObjectNode> mine = classworkGroups(student(studentsPath, student, "classwork_records"), subject, range, perDay);
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (ObjectNode group : mine.values()) {
            if (perDay) {
                List<Integer> others = new ArrayList<>();
                for (String other : students(studentsPath, "classwork_records")) {
                    if (other.equals(student)) {
                        continue;
                    }
                    ObjectNode o = classworkGroups(student(studentsPath, other, "classwork_records"), subject, range, true)
                            .get(group.path("date_day").asText() + "|" + group.path("subject_id").asText());
                    if (o != null) {
                        others.add(o.path("rate").asInt());
                    }
                }
                group.put("beat_rate", beat(group.path("rate").asInt(), others));
            }
            items.add(group);
        }
        return items;
    }

    private static Map<String, ObjectNode> classworkGroups(List<JsonNode> records, String subject, String[] range, boolean perDay) {
        Map<String, ObjectNode> groups = new LinkedHashMap<>();
        for (JsonNode r : records) {
            String day = r.path("date_day").asText("");
            String subjectId = r.path("subject_id").asText("");
            if (!inRange(day, range) || (subject != null && !subject.isEmpty() && !subject.equals(subjectId))) {
                continue;
            }
            String key = (perDay ? day : "") + "|" + subjectId;
            ObjectNode g = groups.get(key);
            if (g == null) {
                g = LocalBackend.JSON.createObjectNode();
                if (perDay) {
                    g.put("date_day", day);
                }
                g.put("subject_id", subjectId);
                g.put("subject_name", r.path("subject_name").asText(""));
                g.put("right_count", 0);
                g.put("wrong_count", 0);
                g.put("unknown_count", 0);
                g.put("all_count", 0);
                groups.put(key, g);
            }
            String result = r.path("result").asText("unknown");
            String field = "right".equals(result) ? "right_count" : "wrong".equals(result) ? "wrong_count" : "unknown_count";
            g.put(field, g.path(field).asInt() + 1);
            g.put("all_count", g.path("all_count").asInt() + 1);
        }
        for (ObjectNode g : groups.values()) {
            int all = g.path("all_count").asInt();
            g.put("rate", all == 0 ? 0 : g.path("right_count").asInt() * 100 / all);
        }
        return groups;
    }

    private ArrayNode homeworkList(String studentsPath, String student, String subject, String[] range) {
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (JsonNode h : student(studentsPath, student, "student_homeworks")) {
            if (!matches(h, subject, range)) {
                continue;
            }
            ObjectNode item = ((ObjectNode) h).deepCopy();
            float rate = correctRate(h);
            item.put("correct_rate", rate);
            List<Integer> others = new ArrayList<>();
            for (String other : students(studentsPath, "student_homeworks")) {
                if (other.equals(student)) {
                    continue;
                }
                for (JsonNode o : student(studentsPath, other, "student_homeworks")) {
                    if (o.path("homework_id").asText("").equals(h.path("homework_id").asText(null))) {
                        others.add(Math.round(correctRate(o) * 100));
                    }
                }
            }
            item.put("beat_rate", beat(Math.round(rate * 100), others) / 100f);
            items.add(item);
        }
        return items;
    }

    private static ObjectNode progress(List<JsonNode> homeworks, String subject, String date) {
        String day = date == null || date.isEmpty() ? format(new Date()) : date;
        Map<String, ObjectNode> bySubject = new LinkedHashMap<>();
        int finished = 0;
        int total = 0;
        for (JsonNode h : homeworks) {
            if (!matches(h, subject, new String[]{day, day})) {
                continue;
            }
            String code = h.path("subject_code").asText("");
            ObjectNode s = bySubject.get(code);
            if (s == null) {
                s = LocalBackend.JSON.createObjectNode();
                s.put("subject_code", code);
                s.put("subject_name", h.path("subject_name").asText(""));
                s.put("finished_question_num", 0);
                s.put("total_question_num", 0);
                bySubject.put(code, s);
            }
            int f = h.path("finished_question_num").asInt();
            int t = h.path("total_question_num").asInt();
            s.put("finished_question_num", s.path("finished_question_num").asInt() + f);
            s.put("total_question_num", s.path("total_question_num").asInt() + t);
            finished += f;
            total += t;
        }
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.put("finished_question_num", finished);
        answer.put("total_question_num", total);
        answer.put("duration", 0);
        ArrayNode items = answer.putArray("items");
        for (ObjectNode s : bySubject.values()) {
            items.add(s);
        }
        return answer;
    }

    private static ObjectNode correctRates(List<JsonNode> homeworks, String subject, String[] range) {
        Map<String, int[]> bySubject = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        int right = 0;
        int total = 0;
        for (JsonNode h : homeworks) {
            if (!matches(h, subject, range)) {
                continue;
            }
            String code = h.path("subject_code").asText("");
            names.put(code, h.path("subject_name").asText(""));
            int[] s = bySubject.get(code);
            if (s == null) {
                s = new int[4];
                bySubject.put(code, s);
            }
            int r = h.path("right_num").asInt();
            int t = h.path("total_question_num").asInt();
            s[0] += r;
            s[1] += t;
            s[2] += h.path("in_time").asBoolean(true) ? 1 : 0;
            s[3] += 1;
            right += r;
            total += t;
        }
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.put("correct_num", right);
        answer.put("total", total);
        answer.put("correct_rate", total == 0 ? 0f : right * 100f / total);
        ArrayNode items = answer.putArray("items");
        for (Map.Entry<String, int[]> e : bySubject.entrySet()) {
            int[] s = e.getValue();
            ObjectNode item = items.addObject();
            item.put("subject_code", e.getKey());
            item.put("subject_name", names.get(e.getKey()));
            item.put("correct_num", s[0]);
            item.put("error_num", s[1] - s[0]);
            item.put("total", s[1]);
            item.put("correct_rate", s[1] == 0 ? 0f : s[0] * 100f / s[1]);
            item.put("intime_rate", s[3] == 0 ? 0f : s[2] * 100f / s[3]);
        }
        return answer;
    }

    private static boolean matches(JsonNode homework, String subject, String[] range) {
        String published = homework.path("publish_time").asText("");
        String day = published.length() >= 10 ? published.substring(0, 10) : published;
        return inRange(day, range)
                && (subject == null || subject.isEmpty() || subject.equals(homework.path("subject_code").asText("")));
    }

    private static float correctRate(JsonNode homework) {
        int total = homework.path("total_question_num").asInt();
        return total == 0 ? 0f : homework.path("right_num").asInt() / (float) total;
    }

    /** The percent of others whose rate is below this one; 0 without others. */
    private static int beat(int rate, List<Integer> others) {
        if (others.isEmpty()) {
            return 0;
        }
        int below = 0;
        for (int o : others) {
            if (o < rate) {
                below++;
            }
        }
        return below * 100 / others.size();
    }

    /** Paged by page_size and page_num (from 0; the homework list also from 1 when given so). */
    private static ObjectNode page(ArrayNode all, LocalBackend.Request request, boolean withCount) {
        int size = parse(request.query.get("page_size"), Integer.MAX_VALUE);
        int num = parse(request.query.get("page_num"), 0);
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        long from = (long) size * num;
        for (int i = 0; i < all.size(); i++) {
            if (i >= from && i < from + size) {
                items.add(all.get(i));
            }
        }
        if (withCount) {
            answer.put("count", all.size());
            answer.put("limit", size == Integer.MAX_VALUE ? all.size() : size);
        }
        return answer;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The first and last day (yyyy-MM-dd) of a stat_time_type, null for all. */
    private static String[] range(String statTimeType) {
        if (statTimeType == null || statTimeType.isEmpty() || "all".equals(statTimeType)) {
            return null;
        }
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        switch (statTimeType) {
            case "today":
                break;
            case "this_week":
                from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
                break;
            case "last_week":
                from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
                from.add(Calendar.DATE, -7);
                to.setTime(from.getTime());
                to.add(Calendar.DATE, 6);
                break;
            case "this_month":
                from.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case "last_month":
                from.set(Calendar.DAY_OF_MONTH, 1);
                from.add(Calendar.MONTH, -1);
                to.setTime(from.getTime());
                to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            default:
                return null;
        }
        return new String[]{format(from.getTime()), format(to.getTime())};
    }

    private static boolean inRange(String day, String[] range) {
        return range == null || (day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0);
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static LocalBackend.Response ok(JsonNode body) {
        return new LocalBackend.Response(200, body);
    }
}
