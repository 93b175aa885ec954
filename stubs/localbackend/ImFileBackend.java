package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BinaryNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The services behind im-sdk's file transfer in a conversation, on the local backend:
 * <ul>
 * <li>the IM conversation file service (IM_CONV_FILE_URL, {v} e.g. /svc68.example/v0.2):
 * POST {v}/conv/{cid}/files/actions/get_token {type, path, params, biz} hands out a content service token
 * {token, policy, date_time, expire_at} for that conversation's file path; the files that the app registers
 * (POST {v}/conv/{cid}/files {name, dentry_id, biz}) are kept by the generic store;</li>
 * <li>the content service (ContentBaseUrl, {c} e.g. /svc5.example/v0.1):
 * POST {c}/upload?serviceName&amp;token&amp;policy&amp;date takes a file in chunks (multipart fields file, name,
 * path, md5, scope, chunks, chunk, chunkSize, size, pos); a chunk before the last answers {size, pos}, the last
 * one the new dentry {dentry_id, path, name, scope, uid, service_id, parent_id, inode_id, inode {md5, size},
 * create_at, update_at}, service_id being the UUID of the service's name. The md5 is the one worked out from the bytes received; one that differs from
 * the md5 field sent is refused (400 CS/MD5_NOT_MATCH). A token it did not hand out, or one for another path, is
 * refused (403 CS/SIGNATURE_INVALID); instead of a token a request may give the session (?session=) that a service
 * opened for a folder ({@link #openSession}), for files in that folder. POST {c}/dentries/actions/quick?token..
 * {path, name, md5} makes a dentry of a file the service holds with that md5 (else 400 CS/DENTRY_NOT_FOUND). GET
 * {c}/dentries/{dentry_id} answers a dentry it made (others fall through to the generic store); GET
 * {c}/dentries?path&amp;session&amp;$limit&amp;$orderby=updateAt desc|asc the dentries {items} in that folder, when
 * the session is for it (else 403 CS/SESSION_INVALID); a dentry's uid is the user its token was handed to; the
 * download host (ContentDownBaseUrl, {d} e.g. /svc6.example/v0.1): GET {d}/download?dentryId= answers the bytes of
 * that dentry's file (404 CS/DENTRY_NOT_FOUND for a dentry it did not make);</li>
 * <li>the IM entity group service (ENTITY_GROUP_URL, {e} e.g. /svc63.example/v0.2/api): GET {e}/group_p2p?convid=
 * answers {total, items} of the person-to-person groups kept (POST {e}/group_p2p {gid, convid, member1,
 * member2}, as the IM server makes them) whose convid is the one asked, or the one of the two accounts that a
 * convid "uid1_uid2" names; GET {e}/groups?convid= answers the same.
 * POST {e}/groups/{gid}/content/session opens, for a member of such a group, a session for the group's file folder
 * {session, file_path, img_path, audio_path, video_path}, the folders /{IM_CHAT_SERVICE}/{gid}/{file|img|audio|video}
 * where the app uploads a conversation's files (404 IM/GROUP_NOT_FOUND, 403 IM/FORBIDDEN for others).</li>
 * </ul>
 */
public final class ImFileBackend {

    private final LocalBackend mBackend;
    /** token -> the path (dir/name) that it lets the holder write */
    private final Map<String, String> mTokens = new LinkedHashMap<>();
    /** token -> the signed-in user it was handed to, who becomes the uploader (uid) of its files */
    private final Map<String, String> mHolders = new LinkedHashMap<>();
    /** token + path -> the chunks received so far */
    private final Map<String, ByteArrayOutputStream> mParts = new LinkedHashMap<>();
    private final Map<String, ObjectNode> mDentries = new LinkedHashMap<>();
    /** md5 -> the bytes of a file received */
    private final Map<String, byte[]> mFiles = new LinkedHashMap<>();
    private final Map<String, ObjectNode> mP2p = new LinkedHashMap<>();
    /** session -> the folder whose files it lets the holder write */
    private static final Map<String, String> SESSIONS = new java.util.concurrent.ConcurrentHashMap<>();

    /** the content service's service of the conversation files (IM_CHAT_SERVICE) */
    private final String mChatService;

    private ImFileBackend(LocalBackend backend, String chatService) {
        mBackend = backend;
        mChatService = chatService;
    }

    public static void install(LocalBackend backend, String content, String download, String convFiles, String entityGroups,
            String chatService) {
        ImFileBackend f = new ImFileBackend(backend, chatService);
        backend.route("POST", convFiles + "/conv/*", r -> r.path.endsWith("/files/actions/get_token") ? f.token(r) : null);
        backend.route("POST", content + "/upload", f::upload);
        backend.route("POST", content + "/dentries/actions/quick", f::quick);
        backend.route("GET", content + "/dentries/*", f::dentry);
        backend.route("GET", download + "/download", f::download);
        backend.route("POST", entityGroups + "/group_p2p", f::addP2p);
        backend.route("GET", entityGroups + "/group_p2p", f::p2p);
        backend.route("GET", entityGroups + "/groups", f::p2p);
        backend.route("POST", entityGroups + "/groups/*",
                r -> r.path.endsWith("/content/session") ? f.session(r) : null);
        backend.route("GET", content + "/dentries", f::list);
    }

    /** A service (e.g. the cloud album's upload session) opens a session for writing files into a folder. */
    public static void openSession(String session, String folder) {
        SESSIONS.put(session, folder);
    }

    /** Whether the request's token is for that path (folder/name), or its session for that folder. */
    private boolean allowed(LocalBackend.Request request, String folder, String name) {
        String token = request.query.get("token");
        String session = request.query.get("session");
        return token != null ? (folder + "/" + name).equals(mTokens.get(token)) : session != null && folder.equals(SESSIONS.get(session));
    }

    private synchronized LocalBackend.Response token(LocalBackend.Request request) {
        String path = request.body == null ? "" : request.body.path("path").asText("");
        if (path.isEmpty()) {
            return LocalBackend.error(400, "IM/INVALID_ARGUMENT", "path is required");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, path);
        mHolders.put(token, UcSignIn.userOf(request.authId()));
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("token", token);
        body.put("policy", "write:" + path);
        body.put("date_time", String.valueOf(System.currentTimeMillis()));
        body.put("expire_at", String.valueOf(System.currentTimeMillis() + 3600_000L));
        return new LocalBackend.Response(200, body);
    }

    private synchronized LocalBackend.Response upload(LocalBackend.Request request) {
        Map<String, byte[]> fields = multipart(request);
        String path = text(fields, "path") + "/" + text(fields, "name");
        if (!allowed(request, text(fields, "path"), text(fields, "name"))) {
            return LocalBackend.error(403, "CS/SIGNATURE_INVALID", "no token for " + path);
        }
        byte[] file = fields.get("file");
        if (file == null) {
            return LocalBackend.error(400, "CS/INVALID_ARGUMENT", "no file");
        }
        String key = request.query.getOrDefault("token", request.query.get("session")) + ":" + path;
        int chunk = intOf(text(fields, "chunk"), 0);
        int chunks = intOf(text(fields, "chunks"), 1);
        ByteArrayOutputStream received = chunk == 0 ? new ByteArrayOutputStream() : mParts.get(key);
        if (received == null) {
            return LocalBackend.error(400, "CS/INVALID_ARGUMENT", "chunk " + chunk + " before chunk 0");
        }
        received.write(file, 0, file.length);
        mParts.put(key, received);
        if (chunk + 1 < chunks) {
            ObjectNode body = LocalBackend.JSON.createObjectNode();
            body.put("size", intOf(text(fields, "size"), 0));
            body.put("pos", received.size());
            return new LocalBackend.Response(200, body);
        }
        mParts.remove(key);
        byte[] whole = received.toByteArray();
        String md5 = md5(whole);
        String sent = text(fields, "md5");
        if (!sent.isEmpty() && !sent.equalsIgnoreCase(md5)) {
            return LocalBackend.error(400, "CS/MD5_NOT_MATCH", "received " + md5 + ", md5 says " + sent);
        }
        mFiles.put(md5, whole);
        return new LocalBackend.Response(201, newDentry(request.query.get("serviceName"), text(fields, "path"),
                text(fields, "name"), intOf(text(fields, "scope"), 0), md5, whole.length,
                mHolders.get(request.query.get("token"))));
    }

    private synchronized LocalBackend.Response quick(LocalBackend.Request request) {
        JsonNode body = request.body;
        String path = body == null ? "" : body.path("path").asText("") + "/" + body.path("name").asText("");
        if (body == null || !allowed(request, body.path("path").asText(""), body.path("name").asText(""))) {
            return LocalBackend.error(403, "CS/SIGNATURE_INVALID", "no token for " + path);
        }
        for (ObjectNode held : mDentries.values()) {
            if (held.path("inode").path("md5").asText().equalsIgnoreCase(body.path("md5").asText())) {
                return new LocalBackend.Response(201, newDentry(request.query.get("serviceName"),
                        body.path("path").asText(), body.path("name").asText(), body.path("scope").asInt(0),
                        held.path("inode").path("md5").asText(), held.path("inode").path("size").asLong(),
                        mHolders.get(request.query.get("token"))));
            }
        }
        return LocalBackend.error(400, "CS/DENTRY_NOT_FOUND", "no file with md5 " + body.path("md5").asText());
    }

    private ObjectNode newDentry(String service, String path, String name, int scope, String md5, long size, String uid) {
        ObjectNode dentry = LocalBackend.JSON.createObjectNode();
        String id = UUID.randomUUID().toString();
        dentry.put("dentry_id", id);
        // the service's id, the same for every upload to it
        dentry.put("service_id", UUID.nameUUIDFromBytes(String.valueOf(service).getBytes(StandardCharsets.UTF_8)).toString());
        dentry.put("path", path);
        dentry.put("name", name);
        dentry.put("scope", scope);
        if (uid != null) {
            dentry.put("uid", Long.parseLong(uid));
        }
        dentry.put("type", 0);
        dentry.put("parent_id", UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)).toString());
        dentry.put("create_at", System.currentTimeMillis());
        dentry.put("update_at", dentry.path("create_at").asLong());
        dentry.put("inode_id", UUID.nameUUIDFromBytes(md5.getBytes(StandardCharsets.UTF_8)).toString());
        ObjectNode inode = dentry.putObject("inode");
        inode.put("md5", md5);
        inode.put("size", size);
        mDentries.put(id, dentry);
        return dentry;
    }

    /** The dentries in the folder (?path) that the request's session is for, by update time ($orderby), $limit. */
    private synchronized LocalBackend.Response list(LocalBackend.Request request) {
        String path = String.valueOf(request.query.get("path"));
        if (!path.equals(SESSIONS.get(String.valueOf(request.query.get("session"))))) {
            return LocalBackend.error(403, "CS/SESSION_INVALID", "no session for " + path);
        }
        java.util.List<ObjectNode> found = new java.util.ArrayList<>();
        for (ObjectNode dentry : mDentries.values()) {
            if (dentry.path("path").asText().equals(path)) {
                found.add(dentry);
            }
        }
        boolean ascending = String.valueOf(request.query.get("$orderby")).endsWith("asc");
        found.sort((a, b) -> Long.compare(a.path("update_at").asLong(), b.path("update_at").asLong())
                * (ascending ? 1 : -1));
        int limit = Math.min(found.size(), intOf(request.query.get("$limit"), found.size()));
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.putArray("items").addAll(found.subList(0, limit));
        return new LocalBackend.Response(200, body);
    }

    /** POST {e}/groups/{gid}/content/session: a session for the files of a person-to-person group kept here. */
    private synchronized LocalBackend.Response session(LocalBackend.Request request) {
        String gid = request.path.split("/")[request.path.split("/").length - 3];
        for (ObjectNode group : mP2p.values()) {
            if (group.path("gid").asText().equals(gid)) {
                String me = UcSignIn.userOf(request.authId());
                if (!group.path("member1").asText().equals(me) && !group.path("member2").asText().equals(me)) {
                    return LocalBackend.error(403, "IM/FORBIDDEN", "not a member of " + gid);
                }
                String folder = "/" + mChatService + "/" + gid + "/";
                ObjectNode body = LocalBackend.JSON.createObjectNode();
                body.put("session", UUID.randomUUID().toString());
                body.put("file_path", folder + "file");
                body.put("img_path", folder + "img");
                body.put("audio_path", folder + "audio");
                body.put("video_path", folder + "video");
                openSession(body.path("session").asText(), folder + "file");
                return new LocalBackend.Response(200, body);
            }
        }
        return LocalBackend.error(404, "IM/GROUP_NOT_FOUND", "no group " + gid);
    }

    private synchronized LocalBackend.Response dentry(LocalBackend.Request request) {
        ObjectNode dentry = mDentries.get(request.path.substring(request.path.lastIndexOf('/') + 1));
        return dentry == null ? null : new LocalBackend.Response(200, dentry);
    }

    private synchronized LocalBackend.Response download(LocalBackend.Request request) {
        ObjectNode dentry = mDentries.get(String.valueOf(request.query.get("dentryId")));
        return dentry == null ? LocalBackend.error(404, "CS/DENTRY_NOT_FOUND", "no dentry " + request.query.get("dentryId"))
                : new LocalBackend.Response(200, BinaryNode.valueOf(mFiles.get(dentry.path("inode").path("md5").asText())));
    }

    private synchronized LocalBackend.Response addP2p(LocalBackend.Request request) {
        if (request.body == null || request.body.path("convid").asText("").isEmpty()) {
            return LocalBackend.error(400, "IM/INVALID_ARGUMENT", "convid is required");
        }
        ObjectNode group = ((ObjectNode) request.body).deepCopy();
        if (!group.has("gid")) {
            group.put("gid", mBackend.nextId() + 80000);
        }
        mP2p.put(group.path("convid").asText(), group);
        return new LocalBackend.Response(201, group);
    }

    private synchronized LocalBackend.Response p2p(LocalBackend.Request request) {
        String convid = String.valueOf(request.query.get("convid"));
        ObjectNode group = mP2p.get(convid);
        if (group == null && convid.matches("\\d+_\\d+")) {
            // the IM server's person-to-person conversation of two accounts named in its id (LocalImServer)
            group = LocalBackend.JSON.createObjectNode().put("convid", convid)
                    .put("member1", convid.split("_")[0]).put("member2", convid.split("_")[1]);
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        ArrayNode items = body.putArray("items");
        if (group != null) {
            items.add(group);
        }
        body.put("total", items.size());
        return new LocalBackend.Response(200, body);
    }

    /** The fields of a multipart/form-data body by name (a file field's content as sent). */
    private static Map<String, byte[]> multipart(LocalBackend.Request request) {
        Map<String, byte[]> fields = new LinkedHashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0 || request.raw == null) {
            return fields;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = request.raw;
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(raw, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headersEnd + 4;
                int to = Math.max(from, next - 2); // the CRLF before the boundary
                byte[] value = new byte[to - from];
                System.arraycopy(raw, from, value, 0, value.length);
                fields.put(name, value);
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String text(Map<String, byte[]> fields, String name) {
        byte[] value = fields.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    private static int intOf(String text, int defaultValue) {
        try {
            return text == null || text.isEmpty() ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
