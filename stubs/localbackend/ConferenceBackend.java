/*
 * Serves the conference calls of the local backend from in-memory maps: install registers one
 * handler per route under the base path, and the handlers share the conferences, their members,
 * each user's records, a token-to-uid map and the user numbers, all on one instance whose handlers
 * are synchronized except the heartbeat route. A conference gets its cid from the backend's
 * nextId; create records it for its creator, and a later add or an accepted invitation records it
 * for other users, which is what the my listing reads back newest first. Handlers return null for
 * paths they do not answer. A uid sent once with a token is used for that token's later requests.
 */
package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The conference service of the video component (part chatroom-conference, component
 * com.nd.social.videoconference = com.nd.video.VideoComponent) on the local backend. The
 * component reads its address from the service property ConferenceHostURL; its calls go to
 * {base}/api/... (com.nd.android.syncdoc.sdk.confer.ConferenceManager, VoteNetTool).
 *
 *   POST   {base}/api/conferences                  {name, notify_convid, notify_gid} -> {conference_id}
 *   POST   {base}/api/conferences/{cid}/add        {seqno, plat, ...} -> {confdetail, members, cooperate_info}
 *   POST   {base}/api/conferences/{cid}/binding    {vconf_uri, vconf_id} -> the binding, kept on the conference
 *   DELETE {base}/api/conferences/{cid}/out/{seq}  -> {conference_id}; the user leaves the members
 *   GET    {base}/api/conferences/{cid}/members    -> {member: [...]}
 *   POST   {base}/api/conferences/{cid}/invitation {user_id, org_id, result} -> the answer, kept
 *   GET    {base}/api/conferences/my?$offset&$limit&$name -> {count, items: [{conference, operation_time, result, type}]}
 *          the conferences the user created (type 0) or joined (type 1), newest first, name filter by substring
 *   POST   {base}/api/onlines/{cid}                the heartbeat of a member -> the cid
 *   GET    {base}/api/usernums/{id}                -> {user_num}: the conference number of the account, given
 *          in order at its first request and kept
 * Other paths (votes, heartbeats, calls, mediarecords) fall through to the generic store.
 * A user is the request's Authorization id (the access token of the sign-in); the uid of the
 * user is the query's uid when a request carries one, else the token id.
 */
public final class ConferenceBackend {

    private final LocalBackend mBackend;
    private final String mBase;
    /** Conferences by cid, in the order they were made. */
    private final Map<String, ObjectNode> mConferences = new LinkedHashMap<>();
    /** Members of each conference by user. */
    private final Map<String, Map<String, ObjectNode>> mMembers = new LinkedHashMap<>();
    /** What each user did with conferences: user -> records {conference cid, operation_time, result, type}. */
    private final Map<String, List<ObjectNode>> mRecords = new LinkedHashMap<>();
    private final Map<String, String> mTokenUid = new LinkedHashMap<>();
    private final Map<String, String> mUserNums = new LinkedHashMap<>();

    private ConferenceBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    /** @param base the path of the configured ConferenceHostURL on the local backend, e.g. "/svc74.example" */
    public static void install(LocalBackend backend, String base) {
        ConferenceBackend c = new ConferenceBackend(backend, base);
        String confs = base + "/api/conferences";
        backend.route("POST", confs, c::create);
        backend.route("GET", confs + "/my", c::mine);
        backend.route("POST", confs + "/*", c::post);
        backend.route("GET", confs + "/*", c::get);
        backend.route("DELETE", confs + "/*", c::out);
        backend.route("POST", base + "/api/onlines/*", r -> new LocalBackend.Response(200,
                LocalBackend.JSON.getNodeFactory().textNode(r.path.substring(r.path.lastIndexOf('/') + 1))));
        backend.route("GET", base + "/api/usernums/*", c::userNum);
    }

    private synchronized LocalBackend.Response userNum(LocalBackend.Request request) {
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        String num = mUserNums.get(id);
        if (num == null) {
            num = String.format(Locale.US, "8%07d", mUserNums.size() + 1);
            mUserNums.put(id, num);
        }
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.put("user_id", id);
        answer.put("user_num", num);
        return new LocalBackend.Response(200, answer);
    }

    private String userOf(LocalBackend.Request request) {
        String token = request.authId();
        String uid = request.query.get("uid");
        if (token == null) {
            return uid == null ? "0" : uid;
        }
        if (uid != null && !uid.isEmpty()) {
            mTokenUid.put(token, uid);
        }
        String known = mTokenUid.get(token);
        return known == null ? token : known;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private void record(String user, String cid, int type) {
        List<ObjectNode> records = mRecords.get(user);
        if (records == null) {
            records = new ArrayList<>();
            mRecords.put(user, records);
        }
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).path("cid").asText().equals(cid)) {
                records.remove(i);
            }
        }
        ObjectNode r = LocalBackend.JSON.createObjectNode();
        r.put("cid", cid);
        r.put("operation_time", now());
        r.put("result", 0);
        r.put("type", type);
        records.add(r);
    }

    private synchronized LocalBackend.Response create(LocalBackend.Request request) {
        String name = request.body == null ? "" : request.body.path("name").asText("").trim();
        if (name.isEmpty()) {
            return LocalBackend.error(400, "CONF/INVALID_ARGUMENT", "name is required");
        }
        String user = userOf(request);
        String cid = String.valueOf(mBackend.nextId());
        ObjectNode conf = LocalBackend.JSON.createObjectNode();
        conf.put("conference_id", cid);
        conf.put("name", name);
        conf.put("notify_convid", request.body.path("notify_convid").asText(null));
        conf.put("notify_gid", request.body.path("notify_gid").asText(null));
        conf.put("creator_uid", user);
        conf.put("num", String.format(Locale.US, "%08d", Long.parseLong(cid)));
        conf.put("code", String.format(Locale.US, "%06d", (Long.parseLong(cid) * 7919) % 1000000));
        conf.put("create_time", now());
        mConferences.put(cid, conf);
        mMembers.put(cid, new LinkedHashMap<String, ObjectNode>());
        record(user, cid, 0);
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.put("conference_id", cid);
        return new LocalBackend.Response(201, answer);
    }

    /** {cid} and the rest of a path under {base}/api/conferences/ */
    private String[] parts(LocalBackend.Request request) {
        String rest = request.path.substring((mBase + "/api/conferences/").length());
        return rest.split("/");
    }

    private synchronized LocalBackend.Response post(LocalBackend.Request request) {
        String[] p = parts(request);
        ObjectNode conf = mConferences.get(p[0]);
        if (p.length != 2) {
            return null;
        }
        if (conf == null) {
            return LocalBackend.error(404, "CONF/CONFERENCE_NOT_FOUND", "conference " + p[0] + " not found");
        }
        String user = userOf(request);
        switch (p[1]) {
            case "add": {
                ObjectNode member = LocalBackend.JSON.createObjectNode();
                member.put("conference_id", p[0]);
                member.put("org_id", "0");
                member.put("type", user.equals(conf.path("creator_uid").asText()) ? "1" : "0");
                member.put("user_id", user);
                member.put("nick_name", user);
                member.put("add_time", now());
                member.put("plat", request.body == null ? "" : request.body.path("plat").asText(""));
                member.put("seqno", request.body == null ? 0 : request.body.path("seqno").asInt());
                mMembers.get(p[0]).put(user, member);
                if (!user.equals(conf.path("creator_uid").asText())) {
                    record(user, p[0], 1);
                }
                ObjectNode all = LocalBackend.JSON.createObjectNode();
                all.set("confdetail", conf.deepCopy());
                all.set("members", members(p[0]));
                return new LocalBackend.Response(200, all);
            }
            case "binding": {
                conf.put("vconf_uri", request.body == null ? null : request.body.path("vconf_uri").asText(null));
                conf.put("vconf_id", request.body == null ? null : request.body.path("vconf_id").asText(null));
                ObjectNode binding = LocalBackend.JSON.createObjectNode();
                binding.put("vconf_uri", conf.path("vconf_uri").asText(null));
                binding.put("vconf_id", conf.path("vconf_id").asText(null));
                binding.put("conference_id", Long.parseLong(p[0]));
                return new LocalBackend.Response(200, binding);
            }
            case "invitation": {
                ObjectNode answer = request.body instanceof ObjectNode
                        ? ((ObjectNode) request.body).deepCopy() : LocalBackend.JSON.createObjectNode();
                mBackend.store(request.path + "/" + answer.path("user_id").asText(user), answer);
                if (answer.path("result").asInt() == 1) {
                    record(answer.path("user_id").asText(user), p[0], 1);
                }
                return new LocalBackend.Response(200, answer);
            }
            default:
                return null;
        }
    }

    private ArrayNode members(String cid) {
        ArrayNode list = LocalBackend.JSON.createArrayNode();
        Map<String, ObjectNode> members = mMembers.get(cid);
        if (members != null) {
            for (ObjectNode m : members.values()) {
                list.add(m.deepCopy());
            }
        }
        return list;
    }

    private synchronized LocalBackend.Response get(LocalBackend.Request request) {
        String[] p = parts(request);
        ObjectNode conf = mConferences.get(p[0]);
        if (conf == null) {
            return null;
        }
        if (p.length == 1) {
            return new LocalBackend.Response(200, conf.deepCopy());
        }
        if (p.length == 2 && "members".equals(p[1])) {
            ObjectNode list = LocalBackend.JSON.createObjectNode();
            list.set("member", members(p[0]));
            return new LocalBackend.Response(200, list);
        }
        return null;
    }

    private synchronized LocalBackend.Response out(LocalBackend.Request request) {
        String[] p = parts(request);
        if (p.length < 2 || !"out".equals(p[1])) {
            return null;
        }
        if (!mConferences.containsKey(p[0])) {
            return LocalBackend.error(404, "CONF/CONFERENCE_NOT_FOUND", "conference " + p[0] + " not found");
        }
        mMembers.get(p[0]).remove(userOf(request));
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.put("conference_id", p[0]);
        return new LocalBackend.Response(200, answer);
    }

    private synchronized LocalBackend.Response mine(LocalBackend.Request request) {
        int offset = number(request.query.get("$offset"), 0);
        int limit = number(request.query.get("$limit"), 10);
        String name = request.query.get("$name");
        List<ObjectNode> records = mRecords.get(userOf(request));
        List<ObjectNode> found = new ArrayList<>();
        if (records != null) {
            for (int i = records.size() - 1; i >= 0; i--) {
                ObjectNode conf = mConferences.get(records.get(i).path("cid").asText());
                if (conf != null && (name == null || name.isEmpty() || conf.path("name").asText().contains(name))) {
                    ObjectNode item = LocalBackend.JSON.createObjectNode();
                    item.set("conference", conf.deepCopy());
                    item.put("operation_time", records.get(i).path("operation_time").asText());
                    item.put("result", records.get(i).path("result").asInt());
                    item.put("type", records.get(i).path("type").asInt());
                    found.add(item);
                }
            }
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = Math.max(0, offset); i < found.size() && i < offset + limit; i++) {
            items.add(found.get(i));
        }
        ObjectNode page = LocalBackend.JSON.createObjectNode();
        page.put("count", found.size());
        page.set("items", items);
        return new LocalBackend.Response(200, page);
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
