package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The IM group service (im-sdk's nd.sdp.android.im.contact.group.GroupHttpCom) on the local backend, not the real
 * server. The app reads its address from the IM component's service property GROUP_URL
 * (https://svc65.example/v0.2, EnvironmentConfig.getGroupUrl), so {g} is "/svc65.example/v0.2":
 *
 *   POST   {g}/groups                              {gname, introduction, tag, msg_policy, request_policy, members [uri]}
 *          -> the group {gid, gno, gname, convid, owner_uri, member_num, create_time, full_sequencer,
 *          simple_sequencer, ...}; 400 GROUP/INVALID_ARGUMENT without a gname. The owner is the signed-in caller
 *          (UcSignIn's user of the request's token), else the first member; the owner is a member.
 *   GET    {g}/groups/{gid}                        the group; 404 when there is none
 *   PATCH  {g}/groups/{gid}                        {gname, introduction, ...} changes the group (the members see it as
 *          changed) and answers it; 400 GROUP/INVALID_ARGUMENT for a gname that is blank
 *   DELETE {g}/groups/{gid}                        dismisses it: every member loses it
 *   GET    {g}/groups/{gid}/members                {total, items [{gid, uri, grade, role_id}]}, paged by $offset/$limit
 *   GET    {g}/groups/{gid}/members/actions/sync?rev=&count=  the group's member changes after rev, oldest first:
 *          {e (1: no more), items [{action (1 joined, 3 left), rev, info (the member)}]}
 *   GET    {g}/groups/{gid}/info_revision          {member_rev}: the revision of the last group change
 *   GET    {g}/groups/{gid}/roles                  the group's roles {is_default 1, items [{role_id, role_name, perm_list}]}:
 *          the default role system, 1 Owner, 2 Admin, 3 Member (the owner's role is 1, the other members' 3); the
 *          owner's role holds every permission, the others none
 *   POST   {g}/groups/{gid}/members/{uri}/actions/quit  the member leaves (the owner cannot: 403 GROUP/OWNER_CANNOT_QUIT)
 *   POST   {g}/role/actions/query_group_role       {items [gid]} -> {items [{gid, role_list (as above), is_default}]}
 *   GET    {g}/users/{uri}/groups                  the user's groups {total, items [{group_info, member_grade,
 *          member_role_id, cfg_mobile}]}, paged by $offset/$limit
 *   GET    {g}/users/{uri}/groups/revision         {group_rev}: the revision of the user's last group change
 *   GET    {g}/users/{uri}/groups/actions/sync?rev=&count=  the user's changes after rev, oldest first:
 *          {e (1: no more), items [{action (1 joined, 2 changed, 3 left), rev, info (as in the list)}]}
 * Member grade: 2 the owner, 0 a member. Other paths fall through to the generic store.
 */
public final class ImGroupBackend {

    private static final int GRADE_OWNER = 2;
    private static final int GRADE_MEMBER = 0;
    /** The default role system of every group: role ids 1.. in this order; the owner has the first, members the last. */
    private static final String[] ROLES = {"Owner", "Admin", "Member"};
    /** The permissions of the role system, all held by the owner's role. */
    private static final String[] PERMISSIONS = {"EDIT_INFO", "SET_REQUEST_POLICY", "AUDIT_REQUEST", "GRANT_ROLE",
            "REMOVE_MEMBER", "UPLOAD_FILE", "MANAGE_FILE", "SEND_TIMED_MSG", "INVITE", "PUBLISH_GRP_AD",
            "MANAGE_INVITATION"};

    private final LocalBackend mBackend;
    private final String mBase;
    private final Map<Long, ObjectNode> mGroups = new LinkedHashMap<>();
    /** gid -> member uri -> member */
    private final Map<Long, Map<String, ObjectNode>> mMembers = new LinkedHashMap<>();
    /** user uri -> the changes of the user's groups, oldest first */
    private final Map<String, List<ObjectNode>> mChanges = new LinkedHashMap<>();
    /** gid -> the changes of the group's members, oldest first */
    private final Map<Long, List<ObjectNode>> mMemberChanges = new LinkedHashMap<>();
    private long mRev;

    private ImGroupBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    /** @param base the path of the configured GROUP_URL on the local backend, e.g. "/svc65.example/v0.2" */
    public static void install(LocalBackend backend, String base) {
        ImGroupBackend g = new ImGroupBackend(backend, base);
        backend.route("POST", base + "/groups", g::create);
        backend.route("GET", base + "/groups/*", g::getGroup);
        backend.route("PATCH", base + "/groups/*", g::modify);
        backend.route("DELETE", base + "/groups/*", g::dismiss);
        backend.route("POST", base + "/groups/*", g::quit);
        backend.route("GET", base + "/users/*", g::getUser);
        backend.route("POST", base + "/role/actions/query_group_role", g::groupRoles);
    }

    private String[] parts(LocalBackend.Request request) {
        return request.path.substring(mBase.length() + 1).split("/");
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int intQuery(LocalBackend.Request request, String name, int def) {
        try {
            String v = request.query.get(name);
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private synchronized LocalBackend.Response create(LocalBackend.Request request) {
        JsonNode body = request.body == null ? LocalBackend.JSON.createObjectNode() : request.body;
        String name = body.path("gname").asText("").trim();
        if (name.isEmpty()) {
            return LocalBackend.error(400, "GROUP/INVALID_ARGUMENT", "gname is required");
        }
        List<String> members = new ArrayList<>();
        String caller = UcSignIn.userOf(request.authId());
        if (caller != null) {
            members.add(caller);
        }
        for (JsonNode m : body.path("members")) {
            if (!m.asText("").isEmpty() && !members.contains(m.asText())) {
                members.add(m.asText());
            }
        }
        if (members.isEmpty()) {
            return LocalBackend.error(400, "GROUP/INVALID_ARGUMENT", "the group has no owner");
        }
        long gid = mBackend.nextId();
        ObjectNode group = LocalBackend.JSON.createObjectNode();
        group.put("gid", gid);
        group.put("gno", String.valueOf(gid));
        group.put("gname", name);
        group.put("introduction", body.path("introduction").asText(""));
        group.put("notice", "");
        group.put("tag", body.path("tag").asInt(0));
        group.put("msg_policy", body.path("msg_policy").asInt(0));
        group.put("request_policy", body.path("request_policy").asInt(0));
        group.put("invite_policy", 0);
        group.put("convid", String.valueOf(mBackend.nextId()));
        group.put("owner_uri", members.get(0));
        group.put("create_time", System.currentTimeMillis());
        group.put("full_sequencer", name.toLowerCase(Locale.ROOT).replaceAll("\\s+", ""));
        group.put("simple_sequencer", initials(name));
        mGroups.put(gid, group);
        Map<String, ObjectNode> memberMap = new LinkedHashMap<>();
        mMembers.put(gid, memberMap);
        for (String uri : members) {
            ObjectNode member = LocalBackend.JSON.createObjectNode();
            member.put("gid", gid);
            member.put("uri", uri);
            member.put("grade", uri.equals(members.get(0)) ? GRADE_OWNER : GRADE_MEMBER);
            member.put("role_id", uri.equals(members.get(0)) ? 1 : ROLES.length);
            memberMap.put(uri, member);
            record(mMemberChanges, gid, 1, member);
        }
        group.put("member_num", memberMap.size());
        for (String uri : members) {
            change(uri, 1, gid);
        }
        return new LocalBackend.Response(201, group);
    }

    /** The initials of the name's words, lower case ("Hiking club" -> "hc"), as the list sorts by. */
    private static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty()) {
                sb.append(Character.toLowerCase(word.charAt(0)));
            }
        }
        return sb.toString();
    }

    /** What a member's list and sync entries say of a group. */
    private ObjectNode node(long gid, String uri) {
        ObjectNode node = LocalBackend.JSON.createObjectNode();
        node.set("group_info", mGroups.get(gid).deepCopy());
        ObjectNode member = mMembers.get(gid).get(uri);
        node.put("member_grade", member == null ? GRADE_MEMBER : member.path("grade").asInt());
        node.put("member_role_id", member == null ? 0 : member.path("role_id").asInt());
        node.put("cfg_mobile", 0);
        return node;
    }

    private void change(String uri, int action, long gid) {
        record(mChanges, uri, action, node(gid, uri));
    }

    /** Adds a change {action, rev, info} to the changes kept under the key. */
    private <K> void record(Map<K, List<ObjectNode>> changes, K key, int action, ObjectNode info) {
        ObjectNode entry = LocalBackend.JSON.createObjectNode();
        entry.put("action", action);
        entry.put("rev", ++mRev);
        entry.set("info", info.deepCopy());
        List<ObjectNode> list = changes.get(key);
        if (list == null) {
            list = new ArrayList<>();
            changes.put(key, list);
        }
        list.add(entry);
    }

    private synchronized LocalBackend.Response getGroup(LocalBackend.Request request) {
        String[] p = parts(request);
        long gid = toLong(p[1]);
        ObjectNode group = mGroups.get(gid);
        if (gid < 0) {
            return null;
        }
        if (group == null) {
            return LocalBackend.error(404, "GROUP/GROUP_NOT_EXIST", "no group " + gid);
        }
        if (p.length == 2) {
            return new LocalBackend.Response(200, group);
        }
        if (p.length == 3 && p[2].equals("members")) {
            List<JsonNode> members = new ArrayList<JsonNode>(mMembers.get(gid).values());
            return page(request, members);
        }
        if (p.length == 5 && p[2].equals("members") && p[3].equals("actions") && p[4].equals("sync")) {
            return sync(request, mMemberChanges.get(gid));
        }
        if (p.length == 3 && p[2].equals("info_revision")) {
            return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode().put("member_rev", mRev));
        }
        if (p.length == 3 && p[2].equals("roles")) {
            ObjectNode roles = LocalBackend.JSON.createObjectNode().put("is_default", 1);
            roles.set("items", roles());
            return new LocalBackend.Response(200, roles);
        }
        return null;
    }

    private synchronized LocalBackend.Response modify(LocalBackend.Request request) {
        String[] p = parts(request);
        long gid = toLong(p[1]);
        ObjectNode group = mGroups.get(gid);
        if (p.length != 2 || group == null || !(request.body instanceof ObjectNode)) {
            return null;
        }
        String name = request.body.has("gname") ? request.body.path("gname").asText("").trim() : null;
        if (name != null && name.isEmpty()) {
            return LocalBackend.error(400, "GROUP/INVALID_ARGUMENT", "gname is required");
        }
        group.setAll((ObjectNode) request.body);
        if (name != null) {
            group.put("full_sequencer", name.toLowerCase(Locale.ROOT).replaceAll("\\s+", ""));
            group.put("simple_sequencer", initials(name));
        }
        for (String uri : mMembers.get(gid).keySet()) {
            change(uri, 2, gid);
        }
        return new LocalBackend.Response(200, group);
    }

    /** The roles of the default role system. */
    private static ArrayNode roles() {
        ArrayNode roles = LocalBackend.JSON.createArrayNode();
        for (int i = 0; i < ROLES.length; i++) {
            ArrayNode permissions = roles.addObject().put("role_id", i + 1).put("role_name", ROLES[i])
                    .putArray("perm_list");
            for (int p = 0; i == 0 && p < PERMISSIONS.length; p++) {
                permissions.add(PERMISSIONS[p]);
            }
        }
        return roles;
    }

    /** POST role/actions/query_group_role {items [gid]}: {items [{gid, role_list, is_default 1}]} of the groups held. */
    private synchronized LocalBackend.Response groupRoles(LocalBackend.Request request) {
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (JsonNode gid : request.body.path("items")) {
            if (mGroups.containsKey(gid.asLong())) {
                items.addObject().put("gid", gid.asLong()).put("is_default", 1).set("role_list", roles());
            }
        }
        return new LocalBackend.Response(200, answer);
    }

    private synchronized LocalBackend.Response dismiss(LocalBackend.Request request) {
        String[] p = parts(request);
        long gid = toLong(p[1]);
        if (p.length != 2 || gid < 0) {
            return null;
        }
        if (!mGroups.containsKey(gid)) {
            return LocalBackend.error(404, "GROUP/GROUP_NOT_EXIST", "no group " + gid);
        }
        for (String uri : new ArrayList<>(mMembers.get(gid).keySet())) {
            change(uri, 3, gid);
        }
        mGroups.remove(gid);
        mMembers.remove(gid);
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private synchronized LocalBackend.Response quit(LocalBackend.Request request) {
        String[] p = parts(request);
        // groups/{gid}/members/{uri}/actions/quit
        if (p.length != 6 || !p[2].equals("members") || !p[5].equals("quit")) {
            return null;
        }
        long gid = toLong(p[1]);
        Map<String, ObjectNode> members = mMembers.get(gid);
        if (members == null || !members.containsKey(p[3])) {
            return LocalBackend.error(404, "GROUP/MEMBER_NOT_EXIST", "no member " + p[3] + " in " + gid);
        }
        if (mGroups.get(gid).path("owner_uri").asText().equals(p[3])) {
            return LocalBackend.error(403, "GROUP/OWNER_CANNOT_QUIT", "the owner dismisses the group instead");
        }
        change(p[3], 3, gid);
        record(mMemberChanges, gid, 3, members.remove(p[3]));
        mGroups.get(gid).put("member_num", members.size());
        for (String uri : members.keySet()) {
            change(uri, 2, gid);
        }
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private synchronized LocalBackend.Response getUser(LocalBackend.Request request) {
        String[] p = parts(request);
        // users/{uri}/groups[/revision | /actions/sync]
        if (p.length < 3 || !p[2].equals("groups")) {
            return null;
        }
        String uri = p[1];
        List<ObjectNode> changes = mChanges.containsKey(uri) ? mChanges.get(uri) : new ArrayList<ObjectNode>();
        if (p.length == 3) {
            List<JsonNode> groups = new ArrayList<>();
            for (Map.Entry<Long, Map<String, ObjectNode>> e : mMembers.entrySet()) {
                if (e.getValue().containsKey(uri)) {
                    groups.add(node(e.getKey(), uri));
                }
            }
            return page(request, groups);
        }
        if (p.length == 4 && p[3].equals("revision")) {
            ObjectNode rev = LocalBackend.JSON.createObjectNode();
            rev.put("group_rev", changes.isEmpty() ? 0 : changes.get(changes.size() - 1).path("rev").asLong());
            return new LocalBackend.Response(200, rev);
        }
        if (p.length == 5 && p[3].equals("actions") && p[4].equals("sync")) {
            return sync(request, changes);
        }
        return null;
    }

    /** The changes after the request's rev, at most its count: {e (1: no more), items}. */
    private static LocalBackend.Response sync(LocalBackend.Request request, List<ObjectNode> changes) {
        long after = toLong(request.query.containsKey("rev") ? request.query.get("rev") : "0");
        int count = intQuery(request, "count", 50);
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        int left = 0;
        for (ObjectNode change : changes) {
            if (change.path("rev").asLong() > after) {
                if (items.size() < count) {
                    items.add(change);
                } else {
                    left++;
                }
            }
        }
        answer.put("e", left == 0 ? 1 : 0);
        return new LocalBackend.Response(200, answer);
    }

    private static LocalBackend.Response page(LocalBackend.Request request, List<JsonNode> all) {
        int offset = Math.max(0, intQuery(request, "$offset", 0));
        int limit = intQuery(request, "$limit", all.size());
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.put("total", all.size());
        ArrayNode items = answer.putArray("items");
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            items.add(all.get(i));
        }
        return new LocalBackend.Response(200, answer);
    }
}
