package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The note services of the part ele-measure-note (component com.nd.sdp.component.ele-note,
 * cmp://com.nd.sdp.component.ele-note/...) on the local backend.
 *
 * Note API, under {api} (the component's ele_note_api_host, e.g. /svc106.example):
 *   POST   {api}/v1/notes                  adds a note: the body (content, is_open, target_id, target_name,
 *                                         biz_view, biz_url, biz_param, context_id, excerpt_note_id) becomes a
 *                                         note with a new id, the caller as author, praise_count 0, times now
 *   PUT    {api}/v1/notes/{id}             the author changes content, is_open, target_id, target_name
 *   DELETE {api}/v1/notes/{id}             the author deletes it; answers the id (a JSON string)
 *   POST   {api}/v1/notes/{id}/excerpts    the caller excerpts another's note: a private copy whose
 *                                         excerpt_note_id is {id}
 *   POST   {api}/v1/notes/{id}/praises     the caller praises it (once); DELETE takes the praise back
 *   POST   {api}/v1/notes/{id}/reports     the caller reports it (once)
 *   GET    {api}/v1/note_reports/search    the caller's reports: {items, total} ($offset, $limit)
 * Gateway, under {gw} (ele_note_gate_way_host, e.g. /svc112.example); v1 and v2 answer alike:
 *   GET {gw}/v1/users/me/notes?target_id&page&size     the caller's notes (of the target), newest first
 *   GET {gw}/v1/users/me/notes/count?page&size          all the caller's notes
 *   GET {gw}/v1/users/me/note_books?page&size           the caller's notebooks: one per target the
 *                                                       caller has notes on (id = target_id)
 *   GET {gw}/v1/note_books/{id}/children?unit_id        that notebook and no children
 *   GET {gw}/v1/note_books/{id}/notes?page&size         the caller's notes of target {id}
 *   GET {gw}/v1/notes/search?target_id&keyword&order_by&page&size  the open notes of the target (and
 *                                                       the caller's own), containing keyword; order_by
 *                                                       0 newest first, 1 most praised first
 *   GET {gw}/v1/notes/{id}                              one note
 *   GET {gw}/v1/users/me                                the caller: user_id 0, no names
 * Lists answer {items, count}; pages count from 0. Every note comes with the caller's flags
 * i_praised, i_excerpted (the caller holds an excerpt of it), i_reported, and user_id 0 when the
 * caller wrote it (the app takes 0 as the current user's own note). The caller is known by the id of
 * the request's MAC Authorization, so one sign-in is one author.
 */
public final class NoteBackend {

    private final LocalBackend mBackend;
    /** note id -> note as stored (with "author", the caller key, kept apart from what is answered). */
    private final Map<String, ObjectNode> mNotes = new ConcurrentHashMap<>();
    /** note id -> caller keys that praised it. */
    private final Map<String, Set<String>> mPraises = new ConcurrentHashMap<>();
    /** note id -> caller keys that reported it. */
    private final Map<String, Set<String>> mReports = new ConcurrentHashMap<>();
    /** caller key -> the numeric user id shown for that author to others. */
    private final Map<String, Long> mAuthorIds = new ConcurrentHashMap<>();

    private NoteBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param apiBase     the path of the configured ele_note_api_host, e.g. "/svc106.example"
     * @param gatewayBase the path of the configured ele_note_gate_way_host, e.g. "/svc112.example"
     */
    public static void install(LocalBackend backend, String apiBase, String gatewayBase) {
        NoteBackend notes = new NoteBackend(backend);
        backend.route("POST", apiBase + "/v1/notes", notes::add);
        backend.route("PUT", apiBase + "/v1/notes/*", notes::update);
        backend.route("DELETE", apiBase + "/v1/notes/*", notes::delete);
        backend.route("POST", apiBase + "/v1/notes/*", notes::noteAction);
        backend.route("GET", apiBase + "/v1/note_reports/search", notes::reports);
        for (String v : new String[]{"/v1", "/v2"}) {
            backend.route("GET", gatewayBase + v + "/users/me/notes/count", r -> notes.myNotes(r, null));
            backend.route("GET", gatewayBase + v + "/users/me/notes", r -> notes.myNotes(r, r.query.get("target_id")));
            backend.route("GET", gatewayBase + v + "/users/me/note_books", notes::noteBooks);
            backend.route("GET", gatewayBase + v + "/users/me", notes::me);
            backend.route("GET", gatewayBase + v + "/note_books/*", notes::noteBook);
            backend.route("GET", gatewayBase + v + "/notes/search", notes::search);
            backend.route("GET", gatewayBase + v + "/notes/*", notes::one);
        }
    }

    private static String caller(LocalBackend.Request request) {
        String id = request.authId();
        return id == null ? "" : id;
    }

    private long authorId(String key) {
        Long id = mAuthorIds.get(key);
        if (id == null) {
            id = mBackend.nextId() + 200000;
            mAuthorIds.put(key, id);
        }
        return id;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    private static String idAfter(String path, String marker) {
        int i = path.indexOf(marker);
        if (i < 0) {
            return null;
        }
        String rest = path.substring(i + marker.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    private static int intParam(LocalBackend.Request request, String name, int def) {
        try {
            return Integer.parseInt(request.query.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The note as the caller sees it. */
    private ObjectNode view(ObjectNode note, String caller) {
        ObjectNode out = note.deepCopy();
        String author = out.path("author").asText();
        out.remove("author");
        String id = note.path("id").asText();
        out.put("user_id", author.equals(caller) ? 0 : authorId(author));
        out.put("praise_count", count(mPraises, id));
        out.put("report_count", count(mReports, id));
        out.put("i_praised", contains(mPraises, id, caller));
        out.put("i_reported", contains(mReports, id, caller));
        boolean excerpted = false;
        for (ObjectNode n : mNotes.values()) {
            if (id.equals(n.path("excerpt_note_id").asText(null)) && caller.equals(n.path("author").asText())) {
                excerpted = true;
                break;
            }
        }
        out.put("i_excerpted", excerpted);
        return out;
    }

    private static int count(Map<String, Set<String>> map, String id) {
        Set<String> set = map.get(id);
        return set == null ? 0 : set.size();
    }

    private static boolean contains(Map<String, Set<String>> map, String id, String caller) {
        Set<String> set = map.get(id);
        return set != null && set.contains(caller);
    }

    private LocalBackend.Response page(List<ObjectNode> notes, LocalBackend.Request request, String caller) {
        int page = Math.max(0, intParam(request, "page", 0));
        int size = Math.max(1, intParam(request, "size", 10));
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = page * size; i < Math.min(notes.size(), (page + 1) * size); i++) {
            items.add(view(notes.get(i), caller));
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        body.put("count", notes.size());
        return new LocalBackend.Response(200, body);
    }

    private static void newestFirst(List<ObjectNode> notes) {
        Collections.sort(notes, new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode a, ObjectNode b) {
                return b.path("update_time").asText().compareTo(a.path("update_time").asText());
            }
        });
    }

    private List<ObjectNode> notesOf(String caller, String targetId) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode n : mNotes.values()) {
            if (caller.equals(n.path("author").asText())
                    && (targetId == null || targetId.isEmpty() || targetId.equals(n.path("target_id").asText()))) {
                out.add(n);
            }
        }
        newestFirst(out);
        return out;
    }

    private ObjectNode newNote(String caller, JsonNode body) {
        ObjectNode note = LocalBackend.JSON.createObjectNode();
        for (String field : new String[]{"content", "target_id", "target_name", "biz_view", "biz_url", "biz_param",
                "context_id", "excerpt_note_id", "project_id"}) {
            JsonNode v = body == null ? null : body.get(field);
            if (v != null && !v.isNull()) {
                note.put(field, v.asText());
            }
        }
        note.put("is_open", body != null && body.path("is_open").asBoolean(false));
        note.put("id", UUID.randomUUID().toString());
        note.put("author", caller);
        String now = now();
        note.put("create_time", now);
        note.put("update_time", now);
        return note;
    }

    private synchronized LocalBackend.Response add(LocalBackend.Request request) {
        if (request.body == null || request.body.path("content").asText("").trim().isEmpty()) {
            return LocalBackend.error(400, "ELE_NOTE/CONTENT_EMPTY", "content is required");
        }
        String caller = caller(request);
        ObjectNode note = newNote(caller, request.body);
        mNotes.put(note.path("id").asText(), note);
        return new LocalBackend.Response(201, view(note, caller));
    }

    private synchronized LocalBackend.Response update(LocalBackend.Request request) {
        String caller = caller(request);
        ObjectNode note = mNotes.get(idAfter(request.path, "/v1/notes/"));
        if (note == null) {
            return LocalBackend.error(404, "ELE_NOTE/NOTE_NOT_FOUND", "note not found");
        }
        if (!caller.equals(note.path("author").asText())) {
            return LocalBackend.error(403, "ELE_NOTE/NOT_AUTHOR", "only the author may change a note");
        }
        if (request.body != null) {
            for (String field : new String[]{"content", "target_id", "target_name", "biz_view", "biz_url", "biz_param"}) {
                JsonNode v = request.body.get(field);
                if (v != null && !v.isNull()) {
                    note.put(field, v.asText());
                }
            }
            if (request.body.has("is_open")) {
                note.put("is_open", request.body.path("is_open").asBoolean());
            }
        }
        note.put("update_time", now());
        return new LocalBackend.Response(200, view(note, caller));
    }

    private synchronized LocalBackend.Response delete(LocalBackend.Request request) {
        String caller = caller(request);
        String id = idAfter(request.path, "/v1/notes/");
        if (request.path.endsWith("/praises")) {
            return praise(request, id, false);
        }
        ObjectNode note = mNotes.get(id);
        if (note == null) {
            return LocalBackend.error(404, "ELE_NOTE/NOTE_NOT_FOUND", "note not found");
        }
        if (!caller.equals(note.path("author").asText())) {
            return LocalBackend.error(403, "ELE_NOTE/NOT_AUTHOR", "only the author may delete a note");
        }
        mNotes.remove(id);
        mPraises.remove(id);
        mReports.remove(id);
        return new LocalBackend.Response(200, LocalBackend.JSON.getNodeFactory().textNode(id));
    }

    /** POST {api}/v1/notes/{id}/excerpts|praises|reports */
    private synchronized LocalBackend.Response noteAction(LocalBackend.Request request) {
        String id = idAfter(request.path, "/v1/notes/");
        String caller = caller(request);
        ObjectNode note = mNotes.get(id);
        if (note == null) {
            return LocalBackend.error(404, "ELE_NOTE/NOTE_NOT_FOUND", "note not found");
        }
        if (request.path.endsWith("/excerpts")) {
            if (caller.equals(note.path("author").asText())) {
                return LocalBackend.error(400, "ELE_NOTE/EXCERPT_OWN_NOTE", "a note cannot be excerpted by its author");
            }
            ObjectNode copy = newNote(caller, note);
            copy.put("is_open", false);
            copy.put("excerpt_note_id", id);
            mNotes.put(copy.path("id").asText(), copy);
            return new LocalBackend.Response(201, view(copy, caller));
        }
        if (request.path.endsWith("/praises")) {
            return praise(request, id, true);
        }
        if (request.path.endsWith("/reports")) {
            Set<String> set = mReports.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
            set.add(caller);
            ObjectNode report = LocalBackend.JSON.createObjectNode();
            report.put("id", id + ":" + caller);
            report.put("note_id", id);
            report.put("user_id", 0);
            report.put("create_time", now());
            return new LocalBackend.Response(201, report);
        }
        return null;
    }

    private LocalBackend.Response praise(LocalBackend.Request request, String id, boolean on) {
        String caller = caller(request);
        if (!mNotes.containsKey(id)) {
            return LocalBackend.error(404, "ELE_NOTE/NOTE_NOT_FOUND", "note not found");
        }
        Set<String> set = mPraises.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        if (on) {
            set.add(caller);
        } else {
            set.remove(caller);
        }
        ObjectNode praise = LocalBackend.JSON.createObjectNode();
        praise.put("id", id + ":" + caller);
        praise.put("note_id", id);
        praise.put("user_id", 0);
        praise.put("create_time", now());
        return new LocalBackend.Response(on ? 201 : 200, praise);
    }

    private synchronized LocalBackend.Response reports(LocalBackend.Request request) {
        String caller = caller(request);
        int offset = Math.max(0, intParam(request, "$offset", 0));
        int limit = Math.max(1, intParam(request, "$limit", 20));
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : mReports.entrySet()) {
            if (e.getValue().contains(caller)) {
                ids.add(e.getKey());
            }
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = offset; i < Math.min(ids.size(), offset + limit); i++) {
            ObjectNode report = LocalBackend.JSON.createObjectNode();
            report.put("id", ids.get(i) + ":" + caller);
            report.put("note_id", ids.get(i));
            report.put("user_id", 0);
            items.add(report);
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        body.put("total", ids.size());
        return new LocalBackend.Response(200, body);
    }

    private synchronized LocalBackend.Response myNotes(LocalBackend.Request request, String targetId) {
        String caller = caller(request);
        return page(notesOf(caller, targetId), request, caller);
    }

    private ObjectNode book(String targetId, List<ObjectNode> notes) {
        ObjectNode book = LocalBackend.JSON.createObjectNode();
        book.put("id", targetId);
        book.put("name", notes.isEmpty() ? targetId : notes.get(0).path("target_name").asText(targetId));
        book.put("has_child", false);
        book.put("note_number", notes.size());
        if (!notes.isEmpty()) {
            book.put("update_time", notes.get(0).path("update_time").asText());
        }
        return book;
    }

    private synchronized LocalBackend.Response noteBooks(LocalBackend.Request request) {
        String caller = caller(request);
        Map<String, List<ObjectNode>> byTarget = new LinkedHashMap<>();
        for (ObjectNode n : notesOf(caller, null)) {
            String target = n.path("target_id").asText("");
            byTarget.computeIfAbsent(target, k -> new ArrayList<>()).add(n);
        }
        List<ObjectNode> books = new ArrayList<>();
        for (Map.Entry<String, List<ObjectNode>> e : byTarget.entrySet()) {
            books.add(book(e.getKey(), e.getValue()));
        }
        int page = Math.max(0, intParam(request, "page", 0));
        int size = Math.max(1, intParam(request, "size", 10));
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = page * size; i < Math.min(books.size(), (page + 1) * size); i++) {
            items.add(books.get(i));
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        body.put("count", books.size());
        return new LocalBackend.Response(200, body);
    }

    /** GET {gw}/v1/note_books/{id}/children and /notes */
    private synchronized LocalBackend.Response noteBook(LocalBackend.Request request) {
        String caller = caller(request);
        String id = idAfter(request.path, "/note_books/");
        List<ObjectNode> notes = notesOf(caller, id);
        if (request.path.endsWith("/notes")) {
            return page(notes, request, caller);
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("note_book_vo", book(id, notes));
        body.set("children_note_book_vos", LocalBackend.JSON.createArrayNode());
        return new LocalBackend.Response(200, body);
    }

    private synchronized LocalBackend.Response search(LocalBackend.Request request) {
        final String caller = caller(request);
        String targetId = request.query.get("target_id");
        String keyword = request.query.get("keyword");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode n : mNotes.values()) {
            boolean visible = n.path("is_open").asBoolean() || caller.equals(n.path("author").asText());
            boolean ofTarget = targetId == null || targetId.isEmpty() || targetId.equals(n.path("target_id").asText());
            boolean matches = keyword == null || keyword.isEmpty() || n.path("content").asText("").contains(keyword);
            if (visible && ofTarget && matches) {
                found.add(n);
            }
        }
        newestFirst(found);
        if (intParam(request, "order_by", 0) == 1) {
            Collections.sort(found, new Comparator<ObjectNode>() {
                @Override
                public int compare(ObjectNode a, ObjectNode b) {
                    return count(mPraises, b.path("id").asText()) - count(mPraises, a.path("id").asText());
                }
            });
        }
        return page(found, request, caller);
    }

    private synchronized LocalBackend.Response one(LocalBackend.Request request) {
        String caller = caller(request);
        ObjectNode note = mNotes.get(idAfter(request.path, "/notes/"));
        if (note == null) {
            return LocalBackend.error(404, "ELE_NOTE/NOTE_NOT_FOUND", "note not found");
        }
        if (!note.path("is_open").asBoolean() && !caller.equals(note.path("author").asText())) {
            return LocalBackend.error(403, "ELE_NOTE/NOTE_NOT_OPEN", "the note is private");
        }
        return new LocalBackend.Response(200, view(note, caller));
    }

    private LocalBackend.Response me(LocalBackend.Request request) {
        ObjectNode user = LocalBackend.JSON.createObjectNode();
        user.put("user_id", 0);
        user.set("org_exinfo", LocalBackend.JSON.createObjectNode());
        return new LocalBackend.Response(200, user);
    }
}
