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

/**
 * The chat room service of the IM screens' chat rooms (part chatroom-conference, com.nd.android.im.chatroom_sdk)
 * on the local backend. The IM component's service property CHAT_ROOM_URL is its address; the calls go to
 * {base}/api/... (com.nd.android.im.chatroom_sdk.dao.*).
 *
 *   POST   {base}/api/chatrooms                 {name, summary, subject_id, policy, type} -> the room item
 *   GET    {base}/api/chatrooms?$offset&$limit&type=hot|new&room_type -> {items: [room item]}: the open rooms of
 *          that room type, "new" newest first, "hot" most members online first (then newest)
 *   GET    {base}/api/chatrooms/{gid}           -> the room item; 404 when there is no such room
 *   PATCH  {base}/api/chatrooms/{gid}           {name, summary, subject_id, policy} -> the room item (owner only)
 *   DELETE {base}/api/chatrooms/{gid}           the owner dissolves the room
 *   GET    {base}/api/chatrooms/{gid}/num       -> {num}
 *   GET    {base}/api/users/info                -> the caller's anonymous profile, made at the first request
 *   POST   {base}/api/users/info                {nick_name, sex} -> the changed profile
 * A room item is {user_role (the caller's: 2 owner, 0 member), room: {gid, convid, name, summary, subject_id,
 * object_id, owner_id, status, policy, type, create_time, num, core_gid}, owner: the owner's profile}.
 * Notices and other paths fall through to the generic store.
 * The caller is the request's Authorization id (the UC access token that signs it); a request without one is
 * the caller "0".
 */
public final class ChatRoomBackend {

    private final LocalBackend mBackend;
    private final String mRooms;
    /** Rooms by gid, in the order they were made. */
    private final Map<String, ObjectNode> mRoomsById = new LinkedHashMap<>();
    /** The anonymous profile of each caller. */
    private final Map<String, ObjectNode> mProfiles = new LinkedHashMap<>();

    private ChatRoomBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mRooms = base + "/api/chatrooms";
    }

    /** @param base the path of the configured CHAT_ROOM_URL on the local backend, e.g. "/svc62.example" */
    public static void install(LocalBackend backend, String base) {
        ChatRoomBackend c = new ChatRoomBackend(backend, base);
        backend.route("POST", c.mRooms, c::create);
        backend.route("GET", c.mRooms, c::list);
        backend.route("GET", c.mRooms + "/*", c::get);
        backend.route("PATCH", c.mRooms + "/*", c::modify);
        backend.route("DELETE", c.mRooms + "/*", c::delete);
        backend.route("GET", base + "/api/users/info", r -> new LocalBackend.Response(200, c.profile(c.callerOf(r))));
        backend.route("POST", base + "/api/users/info", c::modifyProfile);
    }

    private String callerOf(LocalBackend.Request request) {
        String id = request.authId();
        return id == null ? "0" : id;
    }

    /** The caller's anonymous profile: an anonymous id and a nick name of its own, kept for the caller. */
    private synchronized ObjectNode profile(String caller) {
        ObjectNode user = mProfiles.get(caller);
        if (user == null) {
            String id = "anon" + mBackend.nextId();
            user = LocalBackend.JSON.createObjectNode();
            user.put("user_id", id);
            user.put("anonymous_id", id);
            user.put("nick_name", "Guest " + (mProfiles.size() + 1));
            user.put("sex", 0);
            user.put("role", 0);
            user.put("type", 0);
            mProfiles.put(caller, user);
        }
        return user;
    }

    private synchronized LocalBackend.Response modifyProfile(LocalBackend.Request request) {
        ObjectNode user = profile(callerOf(request));
        JsonNode body = request.body;
        if (body != null) {
            String name = body.path("nick_name").asText("").trim();
            if (!name.isEmpty()) {
                user.put("nick_name", name);
            }
            if (body.has("sex")) {
                user.put("sex", body.path("sex").asInt());
            }
        }
        return new LocalBackend.Response(200, user);
    }

    private ObjectNode ownerOf(ObjectNode room) {
        String owner = room.path("owner_id").asText();
        for (ObjectNode user : mProfiles.values()) {
            if (user.path("user_id").asText().equals(owner)) {
                ObjectNode copy = user.deepCopy();
                copy.put("role", 2);
                return copy;
            }
        }
        return null;
    }

    private ObjectNode item(ObjectNode room, String caller) {
        ObjectNode item = LocalBackend.JSON.createObjectNode();
        boolean owner = room.path("owner_id").asText().equals(profile(caller).path("user_id").asText());
        item.put("user_role", owner ? 2 : 0);
        item.set("room", room);
        item.set("owner", ownerOf(room));
        return item;
    }

    private synchronized LocalBackend.Response create(LocalBackend.Request request) {
        JsonNode body = request.body;
        String name = body == null ? "" : body.path("name").asText("").trim();
        if (name.isEmpty()) {
            return LocalBackend.error(400, "CHATROOM/INVALID_ARGUMENT", "name is required");
        }
        String caller = callerOf(request);
        String gid = String.valueOf(mBackend.nextId());
        ObjectNode room = LocalBackend.JSON.createObjectNode();
        room.put("gid", gid);
        room.put("convid", "chatroom" + gid);
        room.put("core_gid", gid);
        room.put("name", name);
        room.put("summary", body.path("summary").asText(""));
        if (body.hasNonNull("subject_id")) {
            room.put("subject_id", body.path("subject_id").asText());
        }
        room.put("object_id", "0");
        room.put("owner_id", profile(caller).path("user_id").asText());
        room.put("status", 0);
        room.put("policy", body.path("policy").asInt(0));
        room.put("type", body.path("type").asInt(0));
        room.put("create_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date()));
        room.put("created", System.nanoTime());
        room.put("num", 0);
        mRoomsById.put(gid, room);
        return new LocalBackend.Response(201, item(room, caller));
    }

    private synchronized LocalBackend.Response list(LocalBackend.Request request) {
        int offset = parse(request.query.get("$offset"), 0);
        int limit = parse(request.query.get("$limit"), 20);
        int roomType = parse(request.query.get("room_type"), 0);
        boolean hot = "hot".equals(request.query.get("type"));
        List<ObjectNode> rooms = new ArrayList<>();
        for (ObjectNode room : mRoomsById.values()) {
            if (room.path("type").asInt() == roomType && room.path("status").asInt() == 0) {
                rooms.add(room);
            }
        }
        Comparator<ObjectNode> newest = (a, b) -> Long.compare(b.path("created").asLong(), a.path("created").asLong());
        Collections.sort(rooms, hot ? (a, b) -> {
            int byOnline = Integer.compare(b.path("num").asInt(), a.path("num").asInt());
            return byOnline != 0 ? byOnline : newest.compare(a, b);
        } : newest);
        String caller = callerOf(request);
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = Math.max(offset, 0); i < rooms.size() && items.size() < limit; i++) {
            items.add(item(rooms.get(i), caller));
        }
        ObjectNode page = LocalBackend.JSON.createObjectNode();
        page.set("items", items);
        page.put("count", rooms.size());
        return new LocalBackend.Response(200, page);
    }

    /** The gid and what follows it in {rooms}/{gid}[/rest]. */
    private String[] split(String path) {
        return path.substring(mRooms.length() + 1).split("/", 2);
    }

    private synchronized LocalBackend.Response get(LocalBackend.Request request) {
        String[] p = split(request.path);
        ObjectNode room = mRoomsById.get(p[0]);
        if (room == null) {
            // invitations, admins, blacks and the like of rooms this backend does not hold
            return p.length > 1 ? null : LocalBackend.error(404, "CHATROOM/ROOM_NOT_FOUND", p[0]);
        }
        if (p.length == 1) {
            return new LocalBackend.Response(200, item(room, callerOf(request)));
        }
        if ("num".equals(p[1])) {
            ObjectNode num = LocalBackend.JSON.createObjectNode();
            num.put("num", room.path("num").asInt());
            return new LocalBackend.Response(200, num);
        }
        return null;
    }

    private synchronized LocalBackend.Response modify(LocalBackend.Request request) {
        String[] p = split(request.path);
        ObjectNode room = mRoomsById.get(p[0]);
        if (p.length > 1) {
            return null;
        }
        if (room == null) {
            return LocalBackend.error(404, "CHATROOM/ROOM_NOT_FOUND", p[0]);
        }
        String caller = callerOf(request);
        if (!room.path("owner_id").asText().equals(profile(caller).path("user_id").asText())) {
            return LocalBackend.error(403, "CHATROOM/NOT_OWNER", "only the owner changes the room");
        }
        JsonNode body = request.body;
        if (body != null) {
            for (String field : new String[]{"name", "summary", "subject_id"}) {
                if (body.hasNonNull(field)) {
                    room.put(field, body.path(field).asText());
                }
            }
            if (body.has("policy")) {
                room.put("policy", body.path("policy").asInt());
            }
        }
        return new LocalBackend.Response(200, item(room, caller));
    }

    private synchronized LocalBackend.Response delete(LocalBackend.Request request) {
        String[] p = split(request.path);
        if (p.length > 1) {
            return null;
        }
        ObjectNode room = mRoomsById.get(p[0]);
        if (room == null) {
            return LocalBackend.error(404, "CHATROOM/ROOM_NOT_FOUND", p[0]);
        }
        if (!room.path("owner_id").asText().equals(profile(callerOf(request)).path("user_id").asText())) {
            return LocalBackend.error(403, "CHATROOM/NOT_OWNER", "only the owner dissolves the room");
        }
        mRoomsById.remove(p[0]);
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
