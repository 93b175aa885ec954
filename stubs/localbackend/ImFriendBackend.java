package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import localim.LocalImServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM friend service (im-sdk's friend side, the setting FRIEND_URL) on the local backend, under {f} = its path,
 * e.g. /svc64.example/v0.1. The caller is the user whose UC access token signs the request (its Authorization id,
 * looked up in the UC stand-in); a request without a known caller is refused with 401.
 * <ul>
 * <li>POST {f}/requests {uri, message, tag_id}: the caller asks user uri to be friends; the request waits for uri's
 * answer (approval -1) and is answered as uri sees it ({uri: caller, message, tag_id, approval}); when uri has
 * asked the caller already, asking back accepts: the two become friends (approval 0); else uri is sent the request
 * with cmd NTF_FRD_REQUEST as a system message (ntf/json) from the service's agent through the IM server. Asking
 * oneself, or someone who is a friend already, is refused (400 IM/INVALID_ARGUMENT, 409 IM/FRIEND_EXIST).</li>
 * <li>GET {f}/requests?$offset&amp;$limit&amp;uri: the requests made to the caller, newest first: {total, items}.</li>
 * <li>PATCH {f}/requests/{uri}?approval=0|1 {tag_id}: the caller accepts (0) or refuses (1) uri's request; accepted,
 * the two become friends with one conversation (conv_id), each in the group (tag_id) that they chose. 404 when uri
 * asked nothing.</li>
 * <li>GET {f}/friends?$offset&amp;$limit&amp;tag_id, or ?uri=: the caller's friends {total, items [{uri, conv_id,
 * tag_id, description, intimacy}]}; PATCH {f}/friends/{uri} {description|tag_id} edits one (answers it);
 * DELETE {f}/friends/{uri} ends the friendship on both sides.</li>
 * <li>GET {f}/tags: the caller's friend groups, the default group 0 first, with friend_sum counted.</li>
 * <li>GET {f}/blacklist: the caller's blacklist (none kept: nothing here blocks anyone): {total, items}.</li>
 * <li>GET {f}/sync/revisions: the caller's revisions {friend_rev, tag_rev, blacklist_rev, request_rev,
 * concern_rev}; each change of a user's friends or requests raises them.</li>
 * </ul>
 */
public final class ImFriendBackend {

    /** The friend service's agent account, whose conversation with each user carries the service's notices. */
    private static final String AGENT = "281474976720002";

    private final LocalBackend mBackend;
    private final LocalImServer mIm;
    /** user -> friend uri -> friend entry as that user sees it */
    private final Map<String, Map<String, ObjectNode>> mFriends = new LinkedHashMap<>();
    /** user -> requester uri -> request as that user sees it */
    private final Map<String, Map<String, ObjectNode>> mRequests = new LinkedHashMap<>();
    /** user -> revision of that user's data */
    private final Map<String, Long> mRevisions = new LinkedHashMap<>();

    private ImFriendBackend(LocalBackend backend, LocalImServer im) {
        mBackend = backend;
        mIm = im;
    }

    /**
     * @param base the path of the configured FRIEND_URL, e.g. "/svc64.example/v0.1"
     * @param im   the IM server that carries the service's notices
     */
    public static void install(LocalBackend backend, String base, LocalImServer im) {
        ImFriendBackend f = new ImFriendBackend(backend, im);
        backend.route("POST", base + "/requests", r -> f.signed(r, f::request));
        backend.route("GET", base + "/requests", r -> f.signed(r, f::requests));
        backend.route("PATCH", base + "/requests/*", r -> f.signed(r, f::approve));
        backend.route("GET", base + "/friends", r -> f.signed(r, f::friends));
        backend.route("PATCH", base + "/friends/*", r -> f.signed(r, f::edit));
        backend.route("DELETE", base + "/friends/*", r -> f.signed(r, f::remove));
        backend.route("GET", base + "/tags", r -> f.signed(r, f::tags));
        backend.route("GET", base + "/blacklist", r -> f.signed(r, (req, me) -> page(new ArrayList<>(), req)));
        backend.route("GET", base + "/sync/revisions", r -> f.signed(r, f::revisions));
    }

    private interface Call {
        LocalBackend.Response handle(LocalBackend.Request request, String me);
    }

    private synchronized LocalBackend.Response signed(LocalBackend.Request request, Call call) {
        String me = UcSignIn.userOf(request.authId());
        if (me == null) {
            return LocalBackend.error(401, "IM/UNAUTHORIZED", "no signed-in caller");
        }
        return call.handle(request, me);
    }

    private Map<String, ObjectNode> friendsOf(String user) {
        return mFriends.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private Map<String, ObjectNode> requestsOf(String user) {
        return mRequests.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private void changed(String user) {
        mRevisions.put(user, mBackend.nextId());
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private LocalBackend.Response request(LocalBackend.Request request, String me) {
        String to = request.body == null ? "" : request.body.path("uri").asText("");
        if (to.isEmpty() || to.equals(me)) {
            return LocalBackend.error(400, "IM/INVALID_ARGUMENT", "uri must name another user");
        }
        if (friendsOf(me).containsKey(to)) {
            return LocalBackend.error(409, "IM/FRIEND_EXIST", to + " is a friend already");
        }
        ObjectNode asked = LocalBackend.JSON.createObjectNode();
        asked.put("uri", me);
        asked.put("message", request.body.path("message").asText(""));
        asked.put("tag_id", request.body.path("tag_id").asLong(0));
        asked.put("approval", -1);
        asked.put("time", System.currentTimeMillis());
        ObjectNode theirs = requestsOf(me).get(to);
        if (theirs != null && theirs.path("approval").asInt() == -1) {
            // to has asked the caller already: asking back accepts
            asked.put("approval", 0);
            theirs.put("approval", 0);
            befriend(me, asked.path("tag_id").asLong(0), to, theirs.path("tag_id").asLong(0));
        } else {
            ObjectNode notice = asked.deepCopy().put("cmd", "NTF_FRD_REQUEST");
            mIm.deliver(AGENT, to, "Content-Type:ntf/json\r\n\r\n" + notice);
        }
        requestsOf(to).remove(me);
        requestsOf(to).put(me, asked);
        changed(to);
        changed(me);
        return new LocalBackend.Response(201, asked);
    }

    private LocalBackend.Response requests(LocalBackend.Request request, String me) {
        List<JsonNode> items = new ArrayList<>();
        String uri = request.query.get("uri");
        for (ObjectNode asked : requestsOf(me).values()) {
            if (uri == null || uri.isEmpty() || uri.equals(asked.path("uri").asText())) {
                items.add(0, asked);
            }
        }
        return page(items, request);
    }

    private LocalBackend.Response approve(LocalBackend.Request request, String me) {
        String from = last(request.path);
        ObjectNode asked = requestsOf(me).get(from);
        if (asked == null) {
            return LocalBackend.error(404, "IM/REQUEST_NOT_FOUND", from + " asked nothing");
        }
        boolean accept = "0".equals(request.query.get("approval"));
        asked.put("approval", accept ? 0 : 1);
        if (accept) {
            befriend(me, request.body == null ? 0 : request.body.path("tag_id").asLong(0), from,
                    asked.path("tag_id").asLong(0));
            changed(from);
        }
        changed(me);
        return new LocalBackend.Response(200, asked);
    }

    /** a and b become friends with one conversation, each in the group that they chose. */
    private void befriend(String a, long aTag, String b, long bTag) {
        String convId = String.valueOf(mBackend.nextId() + 70000);
        friendsOf(a).put(b, friend(b, convId, aTag));
        friendsOf(b).put(a, friend(a, convId, bTag));
    }

    private static ObjectNode friend(String uri, String convId, long tagId) {
        ObjectNode friend = LocalBackend.JSON.createObjectNode();
        friend.put("uri", uri);
        friend.put("conv_id", convId);
        friend.put("tag_id", tagId);
        friend.put("description", "");
        friend.put("intimacy", 4);
        return friend;
    }

    private LocalBackend.Response friends(LocalBackend.Request request, String me) {
        String uri = request.query.get("uri");
        String tag = request.query.get("tag_id");
        List<JsonNode> items = new ArrayList<>();
        for (ObjectNode friend : friendsOf(me).values()) {
            if ((uri == null || uri.equals(friend.path("uri").asText()))
                    && (tag == null || tag.equals(friend.path("tag_id").asText()))) {
                items.add(friend);
            }
        }
        return page(items, request);
    }

    private LocalBackend.Response edit(LocalBackend.Request request, String me) {
        ObjectNode friend = friendsOf(me).get(last(request.path));
        if (friend == null) {
            return LocalBackend.error(404, "IM/FRIEND_NOT_FOUND", last(request.path) + " is no friend");
        }
        if (request.body != null && request.body.has("description")) {
            friend.put("description", request.body.path("description").asText(""));
        }
        if (request.body != null && request.body.has("tag_id")) {
            friend.put("tag_id", request.body.path("tag_id").asLong(0));
        }
        changed(me);
        return new LocalBackend.Response(200, friend);
    }

    private LocalBackend.Response remove(LocalBackend.Request request, String me) {
        String other = last(request.path);
        if (friendsOf(me).remove(other) == null) {
            return LocalBackend.error(404, "IM/FRIEND_NOT_FOUND", other + " is no friend");
        }
        friendsOf(other).remove(me);
        changed(me);
        changed(other);
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private LocalBackend.Response tags(LocalBackend.Request request, String me) {
        ObjectNode group = LocalBackend.JSON.createObjectNode();
        group.put("tag_id", 0);
        group.put("title", "");
        group.put("friend_sum", String.valueOf(friendsOf(me).size()));
        List<JsonNode> items = new ArrayList<>();
        items.add(group);
        return page(items, request);
    }

    private LocalBackend.Response revisions(LocalBackend.Request request, String me) {
        long rev = mRevisions.getOrDefault(me, 0L);
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        for (String kind : new String[]{"friend_rev", "tag_rev", "blacklist_rev", "request_rev", "concern_rev"}) {
            body.put(kind, rev);
        }
        return new LocalBackend.Response(200, body);
    }

    /** One page of items by $offset and $limit: {total, items}. */
    private static LocalBackend.Response page(List<JsonNode> all, LocalBackend.Request request) {
        int offset = intOf(request.query.get("$offset"), 0);
        int limit = intOf(request.query.get("$limit"), all.size());
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = Math.max(offset, 0); i < all.size() && items.size() < limit; i++) {
            items.add(all.get(i));
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("total", all.size());
        body.set("items", items);
        return new LocalBackend.Response(200, body);
    }

    private static int intOf(String text, int defaultValue) {
        try {
            return text == null || text.isEmpty() ? defaultValue : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
