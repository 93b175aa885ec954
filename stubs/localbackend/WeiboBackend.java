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
 *   GET  {mb}/timelines/group/{gid}   the microblogs posted in the group (scope_id gid)
 *   GET  {mb}/timelines/toptopics     the headline microblogs: those whose ids the service's managers PUT
 *                                     there as {"object_ids": [...]}, in that order
 *   GET  {mb}/timelines/get_mid?start_time=..&end_time=..   {max_mid, min_mid, start_time, end_time} of the
 *                                     microblogs created in that time (end excluded); mids 0 when none
 *   lists take max_mid (only older: mid below it; 0 or absent = from the newest), min_mid (only newer) and $limit (20)
 *   and answer {"items": [...], "count": n, "use_partition": false}.
 *   GET  {mb}/hotlists/{range}        the hot list: the public microblogs (or those of scope_type/scope_id)
 *                                     ranked by score = praises + comments + shares (then newest), page
 *                                     (from 0) of size (20) as {"items": [{"score", "value": microblog}],
 *                                     "finished", "start_time"}
 *   POST {mb}/friendships/{uid}       {"idol_uids": [...]}: uid follows them (once each); answers
 *                                     {"items": [{fid, fans_uid, idol_uid, timestamp}]}
 *   DELETE {mb}/friendships/{uid}/{idol}   uid stops following idol (404 MBLOG/USER_NOT_FOLLOWED if not)
 *   GET  {mb}/friendships/idols/{uid}, /friendships/followers/{uid}   whom uid follows / who follows uid,
 *                                     newest first, from max_fid (only older), $limit (20): {"items":
 *                                     [{fid, uid, idols_num, fans_num, followed, followed_me, timestamp}],
 *                                     "count"}; followed(_me) as seen by the caller
 *   GET  {mb}/user/counter/{uid}      uid's microblogs_num, idos_num, fans_num, and followed / followed_me
 *                                     between the caller and uid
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
 *   GET  {it}/comments/list/tome/{biz}/{uid}   the comments others made on uid's objects (a comment's
 *                                     object_uid is its microblog's author unless the poster gave one),
 *                                     paged as the object's comments
 * A microblog's author is the uid of the request (query uid), else the user whose sign-in gave the
 * request's Authorization id (the UC stand-in), else the user that id was last seen with in a path (timelines/user/{uid}, counters/unread/.../{uid}),
 * else the last user seen so, else 0.
 */
public final class WeiboBackend {


    private final LocalBackend mBackend;
    private final List<ObjectNode> mMicroblogs = new ArrayList<>();
    private final Map<String, Long> mTokenUser = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> mCounters = new ConcurrentHashMap<>();
    private final Map<String, String> mPraises = new ConcurrentHashMap<>();
    private final List<ObjectNode> mComments = new ArrayList<>();
    /** Follow records {fid, fans_uid, idol_uid, timestamp}, oldest first. */
    private final List<ObjectNode> mFollows = new ArrayList<>();
    private long mNextMid = 1;
    private long mNextFid = 1;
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
        backend.route("GET", microblogBase + "/hotlists/*", weibo::hotlist);
        backend.route("GET", microblogBase + "/friendships/*", weibo::relations);
        backend.route("POST", microblogBase + "/friendships/*", weibo::follow);
        backend.route("DELETE", microblogBase + "/friendships/*", weibo::unfollow);
        backend.route("GET", microblogBase + "/user/counter/*", weibo::userCounter);
        backend.route("POST", interactionBase + "/counters/object/*", weibo::counters);
        backend.route("GET", interactionBase + "/counters/unread/*", weibo::unread);
        backend.route("POST", interactionBase + "/interactions", weibo::praise);
        backend.route("DELETE", interactionBase + "/interactions/*", weibo::unpraise);
        backend.route("POST", interactionBase + "/comments", weibo::comment);
        backend.route("GET", interactionBase + "/comments/list/toobj/*", weibo::comments);
        backend.route("GET", interactionBase + "/comments/list/tome/*", weibo::commentsToMe);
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
        return caller(request);
    }

    /**
     * The user who sends the request, not counting its query uid (which the friendship lists use for the
     * listed user): the sign-in of its Authorization id, else the user that id was last seen with.
     */
    private long caller(LocalBackend.Request request) {
        String id = request.authId();
        long signedIn = parseLong(UcSignIn.userOf(id), 0);
        if (signedIn > 0) {
            return signedIn;
        }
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
        return page(byIds(request.body == null ? null : request.body.path("object_ids")));
    }

    private ArrayNode byIds(JsonNode ids) {
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            ObjectNode item = find(ids.get(i).asText());
            if (item != null) {
                items.add(item);
            }
        }
        return items;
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
        long minMid = parseLong(request.query.get("min_mid"), -1);
        int limit = (int) parseLong(request.query.get("$limit"), 20);
        if (limit <= 0) {
            limit = 20;
        }
        if ("user".equals(kind)) {
            seeUser(request, parseLong(arg, 0));
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        if ("toptopics".equals(kind)) {
            JsonNode held = mBackend.stored(request.path);
            return page(byIds(held == null ? null : held.path("object_ids")));
        }
        if ("get_mid".equals(kind)) {
            return midScope(parseLong(request.query.get("start_time"), 0), parseLong(request.query.get("end_time"), Long.MAX_VALUE));
        }
        for (int i = mMicroblogs.size() - 1; i >= 0 && items.size() < limit; i--) {
            ObjectNode item = mMicroblogs.get(i);
            long mid = item.path("mid").asLong();
            if (maxMid > 0 && maxMid != Long.MAX_VALUE && mid >= maxMid || mid <= minMid) {
                continue;
            }
            boolean wanted;
            if ("user".equals(kind)) {
                wanted = item.path("uid").asText().equals(arg);
            } else if ("scope".equals(kind) || "square".equals(kind)) {
                String scopeId = item.path("scope_id").asText("0");
                wanted = "0".equals(arg) ? "0".equals(item.path("scope_type").asText("0")) || "0".equals(scopeId)
                        : arg.equals(scopeId);
            } else if ("group".equals(kind)) {
                wanted = arg.equals(item.path("scope_id").asText());
            } else {
                wanted = false;
            }
            if (wanted) {
                items.add(item);
            }
        }
        return page(items);
    }

    private LocalBackend.Response midScope(long start, long end) {
        long max = 0;
        long min = 0;
        for (ObjectNode item : mMicroblogs) {
            long at = item.path("created_at").asLong();
            long mid = item.path("mid").asLong();
            if (at >= start && at < end) {
                max = Math.max(max, mid);
                min = min == 0 ? mid : Math.min(min, mid);
            }
        }
        ObjectNode scope = LocalBackend.JSON.createObjectNode();
        scope.put("max_mid", max);
        scope.put("min_mid", min);
        scope.put("start_time", start);
        scope.put("end_time", end);
        return new LocalBackend.Response(200, scope);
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
        ObjectNode object = find(comment.path("object_id").asText());
        if (!comment.hasNonNull("object_uid") && object != null) {
            comment.put("object_uid", object.path("uid").asLong());
        }
        mComments.add(comment);
        ObjectNode counter = counter(comment.path("object_id").asText());
        counter.put("comment", counter.path("comment").asInt() + 1);
        return new LocalBackend.Response(201, comment);
    }

    /** GET {it}/comments/list/toobj/{biz}/{objectId}: the object's comments, newest first. */
    private synchronized LocalBackend.Response comments(LocalBackend.Request request) {
        String objectId = request.path.substring(request.path.lastIndexOf('/') + 1);
        return commentPage(request, comment -> objectId.equals(comment.path("object_id").asText()));
    }

    /** GET {it}/comments/list/tome/{biz}/{uid}: the comments others made on the user's objects, newest first. */
    private synchronized LocalBackend.Response commentsToMe(LocalBackend.Request request) {
        String uid = request.path.substring(request.path.lastIndexOf('/') + 1);
        return commentPage(request, comment -> uid.equals(comment.path("object_uid").asText())
                && !uid.equals(comment.path("uid").asText()));
    }

    /** The kept comments that match, newest first, below max_cmt_id and at most $limit, with the count of all. */
    private LocalBackend.Response commentPage(LocalBackend.Request request, java.util.function.Predicate<ObjectNode> match) {
        long maxCmtId = parseLong(request.query.get("max_cmt_id"), 0);
        int limit = (int) parseLong(request.query.get("$limit"), 20);
        if (limit <= 0) {
            limit = 20;
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        int count = 0;
        for (int i = mComments.size() - 1; i >= 0; i--) {
            ObjectNode comment = mComments.get(i);
            if (!match.test(comment)) {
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

    /** GET {mb}/hotlists/{range}: the microblogs of the scope ranked by their praises, comments and shares. */
    private synchronized LocalBackend.Response hotlist(LocalBackend.Request request) {
        String scopeType = request.query.get("scope_type");
        String scopeId = request.query.get("scope_id");
        int page = (int) parseLong(request.query.get("page"), 0);
        int size = (int) parseLong(request.query.get("size"), 20);
        if (size <= 0) {
            size = 20;
        }
        List<ObjectNode> ranked = new ArrayList<>();
        for (int i = mMicroblogs.size() - 1; i >= 0; i--) {
            ObjectNode item = mMicroblogs.get(i);
            boolean wanted = scopeType == null || scopeType.isEmpty() || "0".equals(scopeType)
                    ? "0".equals(item.path("scope_type").asText("0"))
                    : scopeType.equals(item.path("scope_type").asText())
                            && (scopeId == null || scopeId.isEmpty() || scopeId.equals(item.path("scope_id").asText()));
            if (wanted) {
                ranked.add(item);
            }
        }
        ranked.sort((a, b) -> Integer.compare(score(b), score(a)));
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        int from = Math.max(0, page) * size;
        for (int i = from; i < ranked.size() && i < from + size; i++) {
            ObjectNode hot = LocalBackend.JSON.createObjectNode();
            hot.put("score", score(ranked.get(i)));
            hot.set("value", ranked.get(i));
            items.add(hot);
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        body.put("finished", from + size >= ranked.size());
        body.put("start_time", System.currentTimeMillis());
        return new LocalBackend.Response(200, body);
    }

    private int score(ObjectNode microblog) {
        ObjectNode counter = counter(microblog.path("id").asText());
        return counter.path("praise").asInt() + counter.path("comment").asInt() + counter.path("shared").asInt();
    }

    private ObjectNode followOf(long fans, long idol) {
        for (ObjectNode follow : mFollows) {
            if (follow.path("fans_uid").asLong() == fans && follow.path("idol_uid").asLong() == idol) {
                return follow;
            }
        }
        return null;
    }

    private int countFollows(String field, long uid) {
        int n = 0;
        for (ObjectNode follow : mFollows) {
            if (follow.path(field).asLong() == uid) {
                n++;
            }
        }
        return n;
    }

    /** POST {mb}/friendships/{uid} {"idol_uids": [...]}: uid follows each idol not followed yet. */
    private synchronized LocalBackend.Response follow(LocalBackend.Request request) {
        long fans = parseLong(request.path.substring(request.path.lastIndexOf('/') + 1), 0);
        JsonNode idols = request.body == null ? null : request.body.path("idol_uids");
        if (fans <= 0 || idols == null || !idols.isArray() || idols.size() == 0) {
            return LocalBackend.error(400, "MBLOG/INVALID_ARGUMENT", "friendships/{uid} needs idol_uids");
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (JsonNode idol : idols) {
            long idolUid = idol.asLong();
            if (idolUid <= 0 || idolUid == fans) {
                continue;
            }
            ObjectNode follow = followOf(fans, idolUid);
            if (follow == null) {
                follow = LocalBackend.JSON.createObjectNode();
                follow.put("fid", mNextFid++);
                follow.put("fans_uid", fans);
                follow.put("idol_uid", idolUid);
                follow.put("timestamp", System.currentTimeMillis());
                mFollows.add(follow);
            }
            items.add(follow);
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        return new LocalBackend.Response(201, body);
    }

    /** DELETE {mb}/friendships/{uid}/{idol}: uid stops following idol. */
    private synchronized LocalBackend.Response unfollow(LocalBackend.Request request) {
        String[] parts = request.path.split("/");
        long idol = parseLong(parts[parts.length - 1], 0);
        long fans = parts.length >= 2 ? parseLong(parts[parts.length - 2], 0) : 0;
        ObjectNode follow = followOf(fans, idol);
        if (follow == null) {
            return LocalBackend.error(404, "MBLOG/USER_NOT_FOLLOWED", "user " + idol + " is not followed");
        }
        mFollows.remove(follow);
        return new LocalBackend.Response(200, follow);
    }

    /** GET {mb}/friendships/idols/{uid} or /friendships/followers/{uid}: whom uid follows, or who follows uid. */
    private synchronized LocalBackend.Response relations(LocalBackend.Request request) {
        String[] parts = request.path.split("/");
        long uid = parseLong(parts[parts.length - 1], 0);
        String kind = parts.length >= 2 ? parts[parts.length - 2] : "";
        boolean idols = "idols".equals(kind);
        if (!idols && !"followers".equals(kind)) {
            return LocalBackend.error(404, "MBLOG/NOT_FOUND", "no such list: " + kind);
        }
        long caller = caller(request);
        long maxFid = parseLong(request.query.get("max_fid"), 0);
        int limit = (int) parseLong(request.query.get("$limit"), 20);
        if (limit <= 0) {
            limit = 20;
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        int count = 0;
        for (int i = mFollows.size() - 1; i >= 0; i--) {
            ObjectNode follow = mFollows.get(i);
            if (follow.path(idols ? "fans_uid" : "idol_uid").asLong() != uid) {
                continue;
            }
            count++;
            long fid = follow.path("fid").asLong();
            if ((maxFid > 0 && fid >= maxFid) || items.size() >= limit) {
                continue;
            }
            long other = follow.path(idols ? "idol_uid" : "fans_uid").asLong();
            ObjectNode user = LocalBackend.JSON.createObjectNode();
            user.put("fid", fid);
            user.put("uid", other);
            user.put("idols_num", countFollows("fans_uid", other));
            user.put("fans_num", countFollows("idol_uid", other));
            user.put("followed", followOf(caller, other) != null);
            user.put("followed_me", followOf(other, caller) != null);
            user.put("timestamp", follow.path("timestamp").asLong());
            items.add(user);
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        body.put("count", count);
        return new LocalBackend.Response(200, body);
    }

    /** GET {mb}/user/counter/{uid}: the user's counts and the caller's relation with the user. */
    private synchronized LocalBackend.Response userCounter(LocalBackend.Request request) {
        long uid = parseLong(request.path.substring(request.path.lastIndexOf('/') + 1), 0);
        long caller = caller(request);
        int microblogs = 0;
        for (ObjectNode item : mMicroblogs) {
            if (item.path("uid").asLong() == uid) {
                microblogs++;
            }
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("uid", uid);
        body.put("microblogs_num", microblogs);
        body.put("idos_num", countFollows("fans_uid", uid));
        body.put("fans_num", countFollows("idol_uid", uid));
        body.put("followed", followOf(caller, uid) != null);
        body.put("followed_me", followOf(uid, caller) != null);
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
