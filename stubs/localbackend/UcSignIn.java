package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the UC sign-in service, not the real one: the session, token and user endpoints that the
 * account client calls. An account is made by its first sign-in and keeps the password hash it was sent;
 * a later sign-in with another hash is refused with UC/PASSWORD_NOT_CORRECT. Tokens are random and kept.
 */
public final class UcSignIn {

    private final LocalBackend mBackend;
    private final Map<String, ObjectNode> mAccounts = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> mTokens = new ConcurrentHashMap<>();
    /** Organisations by org_id, their nodes by org_id/node_id, and the node each placed user_id is in. */
    private final Map<Long, ObjectNode> mOrgs = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> mNodes = new ConcurrentHashMap<>();
    private final Map<Long, ObjectNode> mPlaces = new ConcurrentHashMap<>();

    /** The stand-in last installed, whose organisations the virtual organisation endpoints read. */
    private static volatile UcSignIn sInstalled;

    private UcSignIn(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * Serves GET virtual_organizations/{v_org_id}/organizations/{org_id}/orgnodes/{node_id} under vorgBase (the
     * virtual organisation service's path) from the organisations of the installed stand-in: the node of an
     * organisation that belongs to v_org_id (node 0: its root), with its node_exinfo.
     */
    public static void installVirtualOrg(LocalBackend backend, String vorgBase) {
        backend.route("GET", vorgBase + "/virtual_organizations/*", r -> {
            String[] parts = r.path.substring(vorgBase.length() + 23).split("/");
            UcSignIn uc = sInstalled;
            if (uc == null || parts.length != 5 || !parts[1].equals("organizations") || !parts[3].equals("orgnodes")) {
                return null;
            }
            ObjectNode org = uc.mOrgs.get(toLong(parts[2]));
            if (org == null || !org.path("v_org_id").asText().equals(parts[0])) {
                return LocalBackend.error(404, "UC/ORG_NOT_FOUND", "organization " + parts[2] + " not in " + parts[0]);
            }
            return uc.organization(r, r.path.substring(0, r.path.indexOf("/organizations/") + 15));
        });
    }

    /**
     * Serves POST users/{component}/infos/actions/query {user_ids} under uivBase (the user info view service's path)
     * from the accounts of the installed stand-in: for each user it holds, the infos a user info view shows, the
     * avatar (with its icon size) and the name (its nick_name), in "items".
     */
    public static void installUserInfoView(LocalBackend backend, String uivBase) {
        backend.route("POST", uivBase + "/users/*", r -> {
            UcSignIn uc = sInstalled;
            if (uc == null || r.body == null || !r.path.endsWith("/infos/actions/query")) {
                return null;
            }
            ObjectNode body = LocalBackend.JSON.createObjectNode();
            com.fasterxml.jackson.databind.node.ArrayNode items = body.putArray("items");
            for (JsonNode id : r.body.path("user_ids")) {
                for (ObjectNode account : uc.mAccounts.values()) {
                    if (account.path("user_id").asLong() == id.asLong()) {
                        com.fasterxml.jackson.databind.node.ArrayNode infos = items.addObject()
                                .put("user_id", id.asLong()).putArray("infos");
                        for (String type : new String[] {"AVATAR", "NAME"}) {
                            ObjectNode info = infos.addObject().put("id", id.asText() + "-" + type).put("error_code", 0)
                                    .put("cache_timestamp", System.currentTimeMillis());
                            ObjectNode filter = info.putObject("filter").put("type", type)
                                    .put("text", type.equals("NAME") ? account.path("nick_name").asText() : null);
                            if (type.equals("AVATAR")) {
                                filter.put("icon_size", 32); // the avatar's size, which the view gives it
                            }
                        }
                    }
                }
            }
            return new LocalBackend.Response(200, body);
        });
    }

    /** The user_id whose sign-in gave accessToken (e.g. a request's Authorization id), or null for an unknown token. */
    public static String userOf(String accessToken) {
        UcSignIn uc = sInstalled;
        ObjectNode token = uc == null || accessToken == null ? null : uc.mTokens.get(accessToken);
        return token == null ? null : token.path("user_id").asText();
    }

    /** Serves the sign-in endpoints under base, the path of the configured UC address (e.g. /host/v0.93). */
    public static void install(LocalBackend backend, String base) {
        UcSignIn uc = new UcSignIn(backend);
        sInstalled = uc;
        backend.route("POST", base + "/users/actions/query", uc::queryUsers);
        backend.route("POST", base + "/session", r -> uc.session());
        backend.route("POST", base + "/tokens", uc::signIn);
        backend.route("GET", base + "/users/*", uc::user);
        backend.route("GET", base + "/server/time", r -> new LocalBackend.Response(200, uc.now()));
        backend.route("POST", base + "/organizations", uc::addOrganization);
        backend.route("POST", base + "/organizations/*", uc::addToOrganization);
        backend.route("GET", base + "/organizations/*", r -> uc.organization(r, base + "/organizations/"));
        backend.route("DELETE", base + "/tokens/*", r -> uc.signOut(r.path.substring(r.path.lastIndexOf('/') + 1)));
    }

    private LocalBackend.Response session() {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("session_id", UUID.randomUUID().toString());
        body.put("session_key", "");
        body.put("is_normal", true);
        return new LocalBackend.Response(201, body);
    }

    private synchronized LocalBackend.Response signIn(LocalBackend.Request request) {
        JsonNode body = request.body;
        String login = body == null ? "" : body.path("login_name").asText("");
        String password = body == null ? "" : body.path("password").asText("");
        if (login.isEmpty() || password.isEmpty()) {
            return LocalBackend.error(400, "UC/INVALID_ARGUMENT", "login_name and password are required");
        }
        ObjectNode account = mAccounts.get(login);
        if (account == null) {
            account = newAccount(login, login);
        }
        if (!account.has("password")) {
            account.put("password", password);
        } else if (!account.path("password").asText().equals(password)) {
            return LocalBackend.error(400, "UC/PASSWORD_NOT_CORRECT", "password is not correct");
        }
        ObjectNode token = now();
        token.put("user_id", account.path("user_id").asLong());
        token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        token.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        token.put("mac_key", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        token.put("mac_algorithm", "hmac-sha-256");
        token.put("expires_at", format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        mTokens.put(token.path("access_token").asText(), token);
        return new LocalBackend.Response(201, token);
    }

    /** POST users/actions/query [{user_id}]: the users of the ids that exist, in "items". */
    private LocalBackend.Response queryUsers(LocalBackend.Request request) {
        java.util.List<JsonNode> users = new java.util.ArrayList<>();
        if (request.body != null) {
            for (JsonNode wanted : request.body) {
                for (ObjectNode account : mAccounts.values()) {
                    if (account.path("user_id").asText().equals(wanted.path("user_id").asText())) {
                        users.add(publicUser(account));
                    }
                }
            }
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", LocalBackend.JSON.valueToTree(users));
        return new LocalBackend.Response(200, body);
    }

    /** An account that has not signed in yet has no password: its first sign-in sets it. */
    private ObjectNode newAccount(String login, String nickName) {
        ObjectNode account = LocalBackend.JSON.createObjectNode();
        account.put("user_id", mBackend.nextId() + 100000);
        account.put("user_name", login);
        account.put("nick_name", nickName);
        account.set("realm_exinfo", LocalBackend.JSON.createObjectNode());
        mAccounts.put(login, account);
        return account;
    }

    private LocalBackend.Response user(LocalBackend.Request request) {
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        for (ObjectNode account : mAccounts.values()) {
            if (account.path("user_id").asText().equals(id)) {
                return new LocalBackend.Response(200, publicUser(account));
            }
        }
        return LocalBackend.error(404, "UC/USER_NOT_FOUND", "user " + id + " not found");
    }

    /**
     * The user as the account client reads it: org_exinfo holds the organisation and node the user is placed in
     * (org_id as text, as ElearningConfigs' EleUcManagerUtil reads it, org_name, node_id, node_name, node_full_name, real_name(_full) as the organisation knows the member, and v_org_id when the organisation belongs to a
     * virtual organisation); a user placed nowhere has no org_exinfo.
     */
    private ObjectNode publicUser(ObjectNode account) {
        ObjectNode user = account.deepCopy();
        user.remove("password");
        user.remove("guardianship");
        ObjectNode orgExinfo = LocalBackend.JSON.createObjectNode();
        ObjectNode place = mPlaces.get(account.path("user_id").asLong());
        if (place != null) {
            ObjectNode org = mOrgs.get(place.path("org_id").asLong());
            orgExinfo.put("org_id", org.path("org_id").asText());
            orgExinfo.put("org_name", org.path("org_name").asText());
            if (org.hasNonNull("v_org_id")) {
                orgExinfo.put("v_org_id", org.path("v_org_id").asText());
            }
            long nodeId = place.path("node_id").asLong();
            ObjectNode node = mNodes.get(org.path("org_id").asLong() + "/" + nodeId);
            orgExinfo.put("node_id", nodeId);
            orgExinfo.put("node_name", node == null ? org.path("org_name").asText() : node.path("node_name").asText());
            orgExinfo.put("node_full_name", fullName(org, nodeId));
            if (place.has("real_name")) {
                orgExinfo.put("real_name", place.path("real_name").asText());
                orgExinfo.put("real_name_full", place.path("real_name").asText());
            }
            if (account.has("guardianship")) {
                orgExinfo.set("guardianship", account.get("guardianship"));
            }
        }
        if (place != null) {
            user.set("org_exinfo", orgExinfo);
        }
        return user;
    }

    /** The organisation's name and the names of the nodes down to nodeId, joined by '/'. */
    private String fullName(ObjectNode org, long nodeId) {
        StringBuilder name = new StringBuilder();
        for (ObjectNode node = mNodes.get(org.path("org_id").asLong() + "/" + nodeId); node != null;
             node = mNodes.get(org.path("org_id").asLong() + "/" + node.path("parent_id").asLong())) {
            name.insert(0, "/" + node.path("node_name").asText());
        }
        return org.path("org_name").asText() + name;
    }

    /** POST organizations {org_name, v_org_id?}: a new organisation; its root is node 0. */
    private synchronized LocalBackend.Response addOrganization(LocalBackend.Request request) {
        String name = request.body == null ? "" : request.body.path("org_name").asText("");
        if (name.isEmpty()) {
            return LocalBackend.error(400, "UC/INVALID_ARGUMENT", "org_name is required");
        }
        ObjectNode org = LocalBackend.JSON.createObjectNode();
        org.put("org_id", mBackend.nextId() + 200000);
        org.put("org_name", name);
        if (request.body.hasNonNull("v_org_id")) {
            org.put("v_org_id", request.body.path("v_org_id").asLong());
        }
        org.set("org_exinfo", request.body.has("org_exinfo") ? request.body.get("org_exinfo").deepCopy()
                : LocalBackend.JSON.createObjectNode());
        mOrgs.put(org.path("org_id").asLong(), org);
        return new LocalBackend.Response(201, org);
    }

    /**
     * POST organizations/{org}/orgnodes {node_name, parent_id?, node_exinfo?}: a node under parent_id (0, the
     * root, when absent). POST organizations/{org}/orgnodes/{node}/users {user_name, nick_name?, real_name?, guardianship?}:
     * places the account (made if it does not exist yet) in the node (0: the organisation's root).
     */
    private synchronized LocalBackend.Response addToOrganization(LocalBackend.Request request) {
        String[] parts = request.path.substring(request.path.indexOf("/organizations/") + 15).split("/");
        ObjectNode org = mOrgs.get(toLong(parts[0]));
        if (org == null) {
            return LocalBackend.error(404, "UC/ORG_NOT_FOUND", "organization " + parts[0] + " not found");
        }
        long orgId = org.path("org_id").asLong();
        JsonNode body = request.body == null ? LocalBackend.JSON.createObjectNode() : request.body;
        if (parts.length == 2 && parts[1].equals("orgnodes")) {
            String name = body.path("node_name").asText("");
            long parent = body.path("parent_id").asLong(0);
            if (name.isEmpty() || (parent != 0 && !mNodes.containsKey(orgId + "/" + parent))) {
                return LocalBackend.error(400, "UC/INVALID_ARGUMENT", "node_name and an existing parent_id are required");
            }
            ObjectNode node = LocalBackend.JSON.createObjectNode();
            node.put("org_id", orgId);
            node.put("node_id", mBackend.nextId() + 300000);
            node.put("parent_id", parent);
            node.put("node_name", name);
            node.set("node_exinfo", body.has("node_exinfo") ? body.get("node_exinfo").deepCopy()
                    : LocalBackend.JSON.createObjectNode());
            mNodes.put(orgId + "/" + node.path("node_id").asLong(), node);
            return new LocalBackend.Response(201, nodeAnswer(org, node));
        }
        if (parts.length == 4 && parts[1].equals("orgnodes") && parts[3].equals("users")) {
            long nodeId = toLong(parts[2]);
            String login = body.path("user_name").asText("");
            if (login.isEmpty() || (nodeId != 0 && !mNodes.containsKey(orgId + "/" + nodeId))) {
                return LocalBackend.error(400, "UC/INVALID_ARGUMENT", "user_name and an existing node are required");
            }
            ObjectNode account = mAccounts.get(login);
            if (account == null) {
                account = newAccount(login, body.path("nick_name").asText(login));
            } else if (body.hasNonNull("nick_name")) {
                account.put("nick_name", body.path("nick_name").asText());
            }
            if (body.has("guardianship")) {
                account.set("guardianship", body.get("guardianship"));
            }
            ObjectNode place = LocalBackend.JSON.createObjectNode();
            place.put("org_id", orgId);
            place.put("node_id", nodeId);
            if (body.hasNonNull("real_name")) {
                place.put("real_name", body.path("real_name").asText());
            }
            mPlaces.put(account.path("user_id").asLong(), place);
            return new LocalBackend.Response(201, publicUser(account));
        }
        return null;
    }

    /**
     * GET organizations/{org}, .../orgnodes/{node}, .../orgnodes/{node}/childnodeamounts (the child nodes with
     * their user amounts), .../orgnodes/{node}/users, .../orgnodes/{node}/users/actions/search?name=,
     * .../orgnodes/{node}/actions/search?name= (the nodes under node whose name holds name) and
     * organizations/{org}/users: worked out from the organisations, nodes and places held.
     */
    private LocalBackend.Response organization(LocalBackend.Request request, String prefix) {
        String[] parts = request.path.substring(prefix.length()).split("/");
        ObjectNode org = mOrgs.get(toLong(parts[0]));
        if (org == null) {
            return LocalBackend.error(404, "UC/ORG_NOT_FOUND", "organization " + parts[0] + " not found");
        }
        long orgId = org.path("org_id").asLong();
        if (parts.length == 1) {
            return new LocalBackend.Response(200, org);
        }
        if (parts.length == 2 && parts[1].equals("users")) {
            return page(request, usersUnder(orgId, -1, null));
        }
        if (!parts[1].equals("orgnodes") || parts.length < 3) {
            return null;
        }
        long nodeId = toLong(parts[2]);
        ObjectNode node = mNodes.get(orgId + "/" + nodeId);
        if (nodeId != 0 && node == null) {
            return LocalBackend.error(404, "UC/ORGNODE_NOT_FOUND", "node " + parts[2] + " not found");
        }
        String rest = String.join("/", java.util.Arrays.copyOfRange(parts, 3, parts.length));
        switch (rest) {
            case "":
                if (node == null) {
                    node = LocalBackend.JSON.createObjectNode();
                    node.put("org_id", orgId);
                    node.put("node_id", 0);
                    node.put("parent_id", 0);
                    node.put("node_name", org.path("org_name").asText());
                }
                return new LocalBackend.Response(200, nodeAnswer(org, node));
            case "childnodeamounts":
            case "actions/search": {
                String name = request.query.getOrDefault("name", "");
                java.util.List<JsonNode> nodes = new java.util.ArrayList<>();
                for (ObjectNode n : mNodes.values()) {
                    if (n.path("org_id").asLong() == orgId && (rest.equals("childnodeamounts")
                            ? n.path("parent_id").asLong() == nodeId
                            : n.path("node_name").asText().contains(name) && isUnder(orgId, n, nodeId))) {
                        nodes.add(nodeAnswer(org, n));
                    }
                }
                nodes.sort(java.util.Comparator.comparingLong(n -> n.path("node_id").asLong()));
                return page(request, nodes);
            }
            case "users":
                return page(request, usersUnder(orgId, nodeId, null));
            case "users/actions/search":
                return page(request, usersUnder(orgId, nodeId, request.query.getOrDefault("name", "")));
            case "users/actions/count":
                return count(usersUnder(orgId, nodeId, null).size());
            case "nodes/actions/count": {
                int n = 0;
                for (ObjectNode child : mNodes.values()) {
                    n += child.path("org_id").asLong() == orgId && child.path("parent_id").asLong() == nodeId ? 1 : 0;
                }
                return count(n);
            }
            default:
                return null;
        }
    }

    private boolean isUnder(long orgId, ObjectNode node, long ancestor) {
        for (ObjectNode n = node; n != null; n = mNodes.get(orgId + "/" + n.path("parent_id").asLong())) {
            if (n.path("parent_id").asLong() == ancestor) {
                return true;
            }
            if (n.path("parent_id").asLong() == 0) {
                return false;
            }
        }
        return false;
    }

    /** The users placed in the node (nodeId -1: anywhere in the organisation) whose nick or user name holds name. */
    private java.util.List<JsonNode> usersUnder(long orgId, long nodeId, String name) {
        java.util.List<JsonNode> users = new java.util.ArrayList<>();
        for (ObjectNode account : mAccounts.values()) {
            ObjectNode place = mPlaces.get(account.path("user_id").asLong());
            if (place != null && place.path("org_id").asLong() == orgId
                    && (nodeId < 0 || place.path("node_id").asLong() == nodeId)
                    && (name == null || account.path("nick_name").asText().contains(name)
                    || account.path("user_name").asText().contains(name))) {
                users.add(publicUser(account));
            }
        }
        users.sort(java.util.Comparator.comparingLong(u -> u.path("user_id").asLong()));
        return users;
    }

    private ObjectNode nodeAnswer(ObjectNode org, ObjectNode node) {
        ObjectNode answer = node.deepCopy();
        long orgId = org.path("org_id").asLong();
        answer.put("node_full_name", fullName(org, node.path("node_id").asLong()));
        answer.put("user_amount", usersUnder(orgId, node.path("node_id").asLong(), null).size());
        return answer;
    }

    /** A page of items by $offset and $limit (a negative or absent limit: all from the offset). */
    private static LocalBackend.Response page(LocalBackend.Request request, java.util.List<JsonNode> all) {
        int offset = (int) Math.max(0, toLong(request.query.getOrDefault("$offset", "0")));
        long limit = request.query.containsKey("$limit") ? toLong(request.query.get("$limit")) : -1;
        com.fasterxml.jackson.databind.node.ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = offset; i < all.size() && (limit <= 0 || items.size() < limit); i++) {
            items.add(all.get(i));
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", items);
        body.put("count", all.size());
        return new LocalBackend.Response(200, body);
    }

    private static LocalBackend.Response count(int n) {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("count", n);
        return new LocalBackend.Response(200, body);
    }

    private static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private LocalBackend.Response signOut(String accessToken) {
        return mTokens.remove(accessToken) == null
                ? LocalBackend.error(404, "UC/AUTH_INVALID_TOKEN", "token not found")
                : new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private ObjectNode now() {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("server_time", format(new Date()));
        return body;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date);
    }
}
