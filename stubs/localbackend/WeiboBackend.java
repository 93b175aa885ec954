package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The microblog ("weibo", cmp://com.nd.social.weibo/...) and interaction services of the part
 * weibo on the local backend.
 *
 * Microblog service, under {mb} (the component's microblog_url, e.g. /svc39.example/v0.1):
 *   POST {mb}/microblogs              publishes: the body (content, scope_type, scope_id, image_list,
 *                                     addition, publish_type, ...) becomes a microblog with a new id and
 *                                     mid (increasing), uid, created_at (epoch ms), status 0, root_status 0
 *   POST {mb}/reposts                 forwards microblog_id with content (root_status 1, root_microblog)
 *   GET  {mb}/microblogs/{id}         one microblog; DELETE removes it
 *   POST {mb}/microblogs/detail       {"object_ids": [...]} gives those microblogs
 *   GET  {mb}/timelines/scope/{x}, /timelines/square/{x}   the square: public microblogs (scope_type "0"
 *                                     or none) of scope x ("0" = all), newest first
 *   GET  {mb}/timelines/user/{uid}    the user's microblogs
 *   GET  {mb}/timelines/toptopics     the headline microblogs: none
 *   lists take max_mid (only older: mid below it; 0 or absent = from the newest) and $limit (20)
 *   and answer {"items": [...], "count": n, "use_partition": false}.
 * Interaction service, under {it} (interaction_url, e.g. /svc36.example/v0.1):
 *   POST {it}/counters/object/{biz}/{type}   {"object_ids": [...]}: one counter per id, with the
 *                                     praises and comments kept here
 *   GET  {it}/counters/unread/{biz}/{uid}    nothing unread
 *   POST {it}/interactions            a praise of object_id (counted; the answer is the interaction)
 *   DELETE {it}/interactions/{irt_type}/{biz}/{type}/{object_id}   takes the praise (or tread) back
 *   POST {it}/comments                a comment (object_id, content, biz_type, object_type, scope_type, ...)
 *                                     gets an id, cmt_id (increasing), uid, op_time and status 0 and is
 *                                     counted on its object; one without object_id or content is refused (400)
 *   GET  {it}/comments/list/toobj/{biz}/{object_id}   the object's comments, newest first, from max_cmt_id
 *                                     (only older; 0 or absent = from the newest), $limit (20) of them;
 *                                     {"items": [...], "count": all of the object's comments}
 * A microblog's author is the uid of the request (query uid), else the user the request's
 * Authorization id was last seen with in a path (timelines/user/{uid}, counters/unread/.../{uid}),
 * else the last user seen so, else 0.
 */
public final class WeiboBackend {


    private final LocalBackend mBackend;
    private final List<ObjectNode> mMicroblogs = new ArrayList<>();
    private final Map<String, Long> mTokenUser = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> mCounters = new ConcurrentHashMap<>();
    private final Map<String, String> mPraises = new ConcurrentHashMap<>();
    private final List<ObjectNode> mComments = new ArrayList<>();
    private long mNextMid = 1;
    private long mNextCmtId = 1;
    private volatile long mLastUser;

    private WeiboBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param microblogBase the path of the configured microblog_url, e.g. "/svc39.example/v0.1"
     * @param interactionBase the path of the configured interaction_url, e.g. "/svc36.example/v0.1"
     */
    public static void install(LocalBackend backend, String microblogBase, String interactionBase) {
        WeiboBackend weibo = new WeiboBackend(backend);
        backend.route("POST", microblogBase + "/microblogs", weibo::publish);
        backend.route("POST", microblogBase + "/reposts", weibo::repost);
        backend.route("POST", microblogBase + "/microblogs/detail", weibo::details);
        backend.route("GET", microblogBase + "/microblogs/*", weibo::one);
        backend.route("DELETE", microblogBase + "/microblogs/*", weibo::remove);
        backend.route("GET", microblogBase + "/timelines/*", weibo::timeline);
        backend.route("POST", interactionBase + "/counters/object/*", weibo::counters);
        backend.route("GET", interactionBase + "/counters/unread/*", weibo::unread);
        backend.route("POST", interactionBase + "/interactions", weibo::praise);
        backend.route("DELETE", interactionBase + "/interactions/*", weibo::unpraise);
        backend.route("POST", interactionBase + "/comments", weibo::comment);
        backend.route("GET", interactionBase + "/comments/list/toobj/*", weibo::comments);
    }

    private void seeUser(LocalBackend.Request request, long uid) {
        String id = request.authId();
        if (uid > 0) {
            mLastUser = uid;
            if (id != null) {
                mTokenUser.put(id, uid);
            }
        }
    }

    private long userOf(LocalBackend.Request request) {
        String q = request.query.get("uid");
        if (q != null) {
            try {
                return Long.parseLong(q);
            } catch (NumberFormatException ignored) {
                // fall through
            }
        }
        String id = request.authId();
        Long uid = id == null ? null : mTokenUser.get(id);
        return uid == null ? mLastUser : uid;
    }

    private synchronized ObjectNode newMicroblog(LocalBackend.Request request) {
        ObjectNode item = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
        item.put("id", UUID.randomUUID().toString());
        item.put("mid", mNextMid++);
        item.put("uid", userOf(request));
        item.put("created_at", System.currentTimeMillis());
        item.put("status", 0);
        if (!item.has("scope_type")) {
            item.put("scope_type", "0");
        }
        if (!item.has("scope_id")) {
            item.put("scope_id", "0");
        }
        String content = item.path("content").asText("");
        if (!item.has("article")) {
            item.put("article", content);
        }
        item.put("truncated", false);
        return item;
    }

    private synchronized LocalBackend.Response publish(LocalBackend.Request request) {
        ObjectNode item = newMicroblog(request);
        item.put("root_status", 0);
        mMicroblogs.add(item);
        return new LocalBackend.Response(201, item);
    }

    private synchronized LocalBackend.Response repost(LocalBackend.Request request) {
        ObjectNode root = find(request.body == null ? null : request.body.path("microblog_id").asText(null));
        if (root == null) {
            return LocalBackend.error(404, "MBLOG/MICROBLOG_NOT_FOUND", "microblog to forward not found");
        }
        ObjectNode item = newMicroblog(request);
        item.put("root_status", 1);
        item.set("root_microblog", root.deepCopy());
        mMicroblogs.add(item);
        ObjectNode rootCounter = counter(root.path("id").asText());
        rootCounter.put("shared", rootCounter.path("shared").asInt() + 1);
        return new LocalBackend.Response(201, item);
    }

    private ObjectNode find(String id) {
        if (id == null) {
            return null;
        }
        for (ObjectNode item : mMicroblogs) {
            if (id.equals(item.path("id").asText())) {
                return item;
            }
        }
        return null;
    }

    private synchronized LocalBackend.Response one(LocalBackend.Request request) {
        ObjectNode item = find(request.path.substring(request.path.lastIndexOf('/') + 1));
        return item == null ? LocalBackend.error(404, "MBLOG/MICROBLOG_NOT_FOUND", "microblog not found")
                : new LocalBackend.Response(200, item);
    }

    private synchronized LocalBackend.Response remove(LocalBackend.Request request) {
        ObjectNode item = find(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (item == null) {
            return LocalBackend.error(404, "MBLOG/MICROBLOG_NOT_FOUND", "microblog not found");
        }
        mMicroblogs.remove(item);
        return new LocalBackend.Response(200, item);
    }

    private synchronized LocalBackend.Response details(LocalBackend.Request request) {
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        if (request.body != null) {
            for (JsonNode id : request.body.path("object_ids")) {
                ObjectNode item = find(id.asText());
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return page(items);
    }

    private synchronized LocalBackend.Response timeline(LocalBackend.Request request) {
        String[] parts = request.path.split("/");
        int at = -1;
        for (int i = 0; i < parts.length; i++) {
            if ("timelines".equals(parts[i])) {
                at = i;
            }
        }
        String kind = at >= 0 && at + 1 < parts.length ? parts[at + 1] : "";
        String arg = at >= 0 && at + 2 < parts.length ? parts[at + 2] : "0";
        long maxMid = parseLong(request.query.get("max_mid"), 0);
        int limit = (int) parseLong(request.query.get("$limit"), 20);
        if (limit <= 0) {
            limit = 20;
        }
        if ("user".equals(kind)) {
            seeUser(request, parseLong(arg, 0));
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        if ("toptopics".equals(kind)) {
            return page(items);
        }
        for (int i = mMicroblogs.size() - 1; i >= 0 && items.size() < limit; i--) {
            ObjectNode item = mMicroblogs.get(i);
            long mid = item.path("mid").asLong();
            if (maxMid > 0 && maxMid != Long.MAX_VALUE && mid >= maxMid) {
                continue;
            }
            boolean wanted;
            if ("user".equals(kind)) {
                wanted = item.path("uid").asText().equals(arg);
            } else if ("scope".equals(kind) || "square".equals(kind)) {
                String scopeId = item.path("scope_id").asText("0");
                wanted = "0".equals(arg) ? "0".equals(item.path("scope_type").asText("0")) || "0".equals(scopeId)
                        : arg.equals(scopeId);
            } else {
                wanted = false;
            }
            if (wanted) {
                items.add(item);
            }
        }
        return page(items);
    }

    private static LocalBackend.Response page(ArrayNode items) {
        ObjectNode page = LocalBackend.JSON.createObjectNode();
        page.set("items", items);
        page.put("count", items.size());
        page.put("use_partition", false);
        return new LocalBackend.Response(200, page);
    }

    private ObjectNode counter(String id) {
        ObjectNode counter = mCounters.get(id);
        if (counter == null) {
            counter = LocalBackend.JSON.createObjectNode();
            counter.put("id", id);
            counter.put("comment", 0);
            counter.put("praise", 0);
            counter.put("tread", 0);
            counter.put("shared", 0);
            counter.put("favor", 0);
            mCounters.put(id, counter);
        }
        return counter;
    }

    private synchronized LocalBackend.Response counters(LocalBackend.Request request) {
        long uid = userOf(request);
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        if (request.body != null) {
            for (JsonNode id : request.body.path("object_ids")) {
                ObjectNode counter = counter(id.asText()).deepCopy();
                counter.put("is_praised", mPraises.containsKey("praise:" + uid + "/" + id.asText()));
                counter.put("is_tread", mPraises.containsKey("tread:" + uid + "/" + id.asText()));
                items.add(counter);
            }
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        body.put("count", items.size());
        return new LocalBackend.Response(200, body);
    }

    private LocalBackend.Response unread(LocalBackend.Request request) {
        String[] parts = request.path.split("/");
        seeUser(request, parseLong(parts[parts.length - 1], 0));
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("at_object", 0);
        body.put("at_comment", 0);
        body.put("comment", 0);
        body.put("praise", 0);
        return new LocalBackend.Response(200, body);
    }

    private synchronized LocalBackend.Response praise(LocalBackend.Request request) {
        if (request.body == null || !request.body.hasNonNull("object_id")) {
            return null;
        }
        String objectId = request.body.path("object_id").asText();
        long uid = userOf(request);
        ObjectNode interaction = ((ObjectNode) request.body).deepCopy();
        String id = String.valueOf(mBackend.nextId());
        interaction.put("id", id);
        interaction.put("uid", uid);
        interaction.put("op_time", System.currentTimeMillis());
        String field = "TREAD".equalsIgnoreCase(request.body.path("irt_type").asText("")) ? "tread" : "praise";
        if (mPraises.putIfAbsent(field + ":" + uid + "/" + objectId, id) == null) {
            ObjectNode counter = counter(objectId);
            counter.put(field, counter.path(field).asInt() + 1);
        }
        return new LocalBackend.Response(201, interaction);
    }

    /** DELETE {it}/interactions/{irtType}/{biz}/{objectType}/{objectId}: the user's praise (or tread) is taken back. */
    private synchronized LocalBackend.Response unpraise(LocalBackend.Request request) {
        String[] parts = request.path.split("/");
        String objectId = parts[parts.length - 1];
        String irtType = parts.length >= 4 ? parts[parts.length - 4] : "PRAISE";
        String field = "TREAD".equalsIgnoreCase(irtType) ? "tread" : "praise";
        String id = mPraises.remove(field + ":" + userOf(request) + "/" + objectId);
        if (id == null) {
            return LocalBackend.error(404, "CMTIRT/INTERACTION_NOT_FOUND", "interaction not found");
        }
        ObjectNode counter = counter(objectId);
        counter.put(field, Math.max(0, counter.path(field).asInt() - 1));
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("id", id);
        body.put("object_id", objectId);
        return new LocalBackend.Response(200, body);
    }

    private synchronized LocalBackend.Response comment(LocalBackend.Request request) {
        if (!(request.body instanceof ObjectNode) || request.body.path("object_id").asText("").isEmpty()
                || request.body.path("content").asText("").trim().isEmpty()) {
            return LocalBackend.error(400, "CMTIRT/INVALID_ARGUMENT", "a comment needs object_id and content");
        }
        ObjectNode comment = ((ObjectNode) request.body).deepCopy();
        long cmtId = mNextCmtId++;
        comment.put("id", String.valueOf(cmtId));
        comment.put("cmt_id", cmtId);
        comment.put("uid", userOf(request));
        comment.put("op_time", System.currentTimeMillis());
        comment.put("status", 0);
        mComments.add(comment);
        ObjectNode counter = counter(comment.path("object_id").asText());
        counter.put("comment", counter.path("comment").asInt() + 1);
        return new LocalBackend.Response(201, comment);
    }

    /** GET {it}/comments/list/toobj/{biz}/{objectId}: the object's comments, newest first. */
    private synchronized LocalBackend.Response comments(LocalBackend.Request request) {
        String objectId = request.path.substring(request.path.lastIndexOf('/') + 1);
        long maxCmtId = parseLong(request.query.get("max_cmt_id"), 0);
        int limit = (int) parseLong(request.query.get("$limit"), 20);
        if (limit <= 0) {
            limit = 20;
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        int count = 0;
        for (int i = mComments.size() - 1; i >= 0; i--) {
            ObjectNode comment = mComments.get(i);
            if (!objectId.equals(comment.path("object_id").asText())) {
                continue;
            }
            count++;
            if ((maxCmtId <= 0 || comment.path("cmt_id").asLong() < maxCmtId) && items.size() < limit) {
                items.add(comment);
            }
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        body.put("count", count);
        return new LocalBackend.Response(200, body);
    }

    private static long parseLong(String text, long fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
