package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The IM group file service (the files shared in a group's conversation; im-sdk's RegisterGroupShareFileDao, the
 * IM screens' GroupFileDao) on the local backend, not the real server. The app reads its address from the IM
 * component's service property IM_GROUP_FILE_URL (https://svc69.example/v0.2.1), so {f} is
 * "/svc69.example/v0.2.1":
 *
 *   POST   {f}/groups/{gid}/files   {name, dentry_id, biz [, size, md5, mime]} registers a file uploaded to the
 *          content service -> the file {id, dentry_id, name, biz, uid, size, md5, mime, create_time, update_time};
 *          the uploader (uid) is the signed-in caller (UcSignIn's user of the request's token), else the body's
 *          uid; 400 IM/INVALID_ARGUMENT without a name or dentry_id.
 *   GET    {f}/groups/{gid}/files?$limit&$orderby=DESC|ASC&$filter=updateAt lt|gt {ms}
 *          the group's files {items}, newest first for DESC, only those whose update time passes the filter.
 *   DELETE {f}/groups/{gid}/files/{dentry_id}   removes the file; 404 IM/FILE_NOT_FOUND when there is none.
 * Times are written as the app reads them (yyyy-MM-dd'T'HH:mm:ss.SSSZ). Other paths fall through to the
 * generic store.
 */
public final class ImGroupFileBackend {

    private static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private final String mBase;
    /** gid -> dentry id -> file */
    private final Map<String, Map<String, ObjectNode>> mFiles = new LinkedHashMap<>();
    private final LocalBackend mBackend;
    private long mLastTime;

    private ImGroupFileBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    /** @param base the path of the configured IM_GROUP_FILE_URL on the local backend, e.g. "/svc69.example/v0.2.1" */
    public static void install(LocalBackend backend, String base) {
        ImGroupFileBackend f = new ImGroupFileBackend(backend, base);
        backend.route("POST", base + "/groups/*", f::register);
        backend.route("GET", base + "/groups/*", f::list);
        backend.route("DELETE", base + "/groups/*", f::delete);
    }

    /** groups/{gid}/files[/...] split; null when the path is not a group's files */
    private String[] parts(LocalBackend.Request request) {
        String[] p = request.path.substring(mBase.length() + 1).split("/");
        return p.length >= 3 && p[2].equals("files") ? p : null;
    }

    private static String time(long ms) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.US).format(new Date(ms));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME_PATTERN, Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private synchronized LocalBackend.Response register(LocalBackend.Request request) {
        String[] p = parts(request);
        if (p == null || p.length != 3) {
            return null;
        }
        JsonNode body = request.body == null ? LocalBackend.JSON.createObjectNode() : request.body;
        String name = body.path("name").asText("").trim();
        String dentry = body.path("dentry_id").asText("");
        if (name.isEmpty() || dentry.isEmpty()) {
            return LocalBackend.error(400, "IM/INVALID_ARGUMENT", "name and dentry_id are required");
        }
        String caller = UcSignIn.userOf(request.authId());
        String uid = caller != null ? caller : body.path("uid").asText("");
        if (uid.isEmpty()) {
            return LocalBackend.error(400, "IM/INVALID_ARGUMENT", "no uploader");
        }
        // each registration a later time than the one before, so the list's order is the order of registration
        long now = Math.max(System.currentTimeMillis(), mLastTime + 1);
        mLastTime = now;
        ObjectNode file = LocalBackend.JSON.createObjectNode();
        file.put("id", String.valueOf(mBackend.nextId()));
        file.put("dentry_id", dentry);
        file.put("name", name);
        file.put("biz", body.path("biz").asInt(0));
        file.put("uid", uid);
        file.put("size", body.path("size").asLong(0));
        file.put("md5", body.path("md5").asText(""));
        file.put("mime", body.path("mime").asText(""));
        file.put("create_time", time(now));
        file.put("update_time", time(now));
        Map<String, ObjectNode> files = mFiles.get(p[1]);
        if (files == null) {
            files = new LinkedHashMap<>();
            mFiles.put(p[1], files);
        }
        files.put(dentry, file);
        return new LocalBackend.Response(201, file);
    }

    private synchronized LocalBackend.Response list(LocalBackend.Request request) {
        String[] p = parts(request);
        if (p == null || p.length != 3) {
            return null;
        }
        List<ObjectNode> files = new ArrayList<>();
        if (mFiles.containsKey(p[1])) {
            files.addAll(mFiles.get(p[1]).values());
        }
        // $filter: "updateAt lt {ms}" or "updateAt gt {ms}"
        String[] filter = String.valueOf(request.query.get("$filter")).trim().split("\\s+");
        if (filter.length == 3 && filter[0].equals("updateAt")) {
            long bound;
            try {
                bound = Long.parseLong(filter[2]);
            } catch (NumberFormatException e) {
                return LocalBackend.error(400, "IM/INVALID_ARGUMENT", "bad $filter " + request.query.get("$filter"));
            }
            List<ObjectNode> kept = new ArrayList<>();
            for (ObjectNode file : files) {
                long at = millis(file.path("update_time").asText());
                if (filter[1].equals("lt") ? at < bound : filter[1].equals("gt") && at > bound) {
                    kept.add(file);
                }
            }
            files = kept;
        }
        boolean ascending = "ASC".equalsIgnoreCase(request.query.get("$orderby"));
        files.sort((a, b) -> Long.compare(millis(a.path("update_time").asText()), millis(b.path("update_time").asText()))
                * (ascending ? 1 : -1));
        int limit = files.size();
        try {
            if (request.query.containsKey("$limit")) {
                limit = Math.max(0, Integer.parseInt(request.query.get("$limit")));
            }
        } catch (NumberFormatException e) {
            return LocalBackend.error(400, "IM/INVALID_ARGUMENT", "bad $limit");
        }
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (int i = 0; i < files.size() && i < limit; i++) {
            items.add(files.get(i));
        }
        return new LocalBackend.Response(200, answer);
    }

    private synchronized LocalBackend.Response delete(LocalBackend.Request request) {
        String[] p = parts(request);
        if (p == null || p.length != 4) {
            return null;
        }
        Map<String, ObjectNode> files = mFiles.get(p[1]);
        if (files == null || files.remove(p[3]) == null) {
            return LocalBackend.error(404, "IM/FILE_NOT_FOUND", "no file " + p[3] + " in group " + p[1]);
        }
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }
}
