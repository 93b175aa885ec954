package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The net disk's folder tree on the local backend (part contacts-files, page
 * cmp://com.nd.social.netdisk/netdisk_main). Folders and files live in memory as entries
 * {id, name, parent_id, is_dir, dentry_id, md5, size, file_type, create_time, update_time};
 * parent_id 0 is the root.
 * <ul>
 * <li>GET {base}/api/files?parent_id=&amp;$order=name|update_time&amp;$sort=asc|desc&amp;$offset=&amp;$limit=
 * answers {"items": [...], "total": n} for the folder's children;</li>
 * <li>POST {base}/api/dirs {parent_id, name} makes a folder; POST {base}/api/files {object_id,
 * parent_id, name} puts a file of the content service (object_id) into a folder;</li>
 * <li>PATCH {base}/api/(dirs|files)/{id} {name} renames; PATCH .../{id}/actions/move {parent_id}
 * moves; DELETE {base}/api/(dirs|files)/{id} removes (a folder with everything in it).</li>
 * </ul>
 */
public final class NetdiskBackend {

    private final LocalBackend backend;
    private final Map<Long, ObjectNode> entries = new ConcurrentHashMap<>();

    private NetdiskBackend(LocalBackend backend) {
        this.backend = backend;
    }

    /** @param base the service's path on the local backend, e.g. "/svc50.example/v1.0" */
    public static NetdiskBackend install(LocalBackend backend, String base) {
        NetdiskBackend disk = new NetdiskBackend(backend);
        backend.route("GET", base + "/api/files", disk::list);
        backend.route("POST", base + "/api/dirs", request -> disk.create(request, true));
        backend.route("POST", base + "/api/files", request -> disk.create(request, false));
        backend.route("PATCH", base + "/api/dirs/*", disk::patch);
        backend.route("PATCH", base + "/api/files/*", disk::patch);
        backend.route("DELETE", base + "/api/dirs/*", disk::delete);
        backend.route("DELETE", base + "/api/files/*", disk::delete);
        return disk;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    private static long longOf(String text, long defaultValue) {
        try {
            return text == null ? defaultValue : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The id in a path such as .../api/files/12 or .../api/files/12/actions/move. */
    private static long idOf(String path) {
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            if ((parts[i].equals("files") || parts[i].equals("dirs")) && i > 0 && parts[i - 1].equals("api")) {
                return longOf(parts[i + 1], -1);
            }
        }
        return -1;
    }

    private LocalBackend.Response list(LocalBackend.Request request) {
        long parentId = longOf(request.query.get("parent_id"), 0);
        final String order = request.query.get("$order");
        final boolean desc = "desc".equalsIgnoreCase(request.query.get("$sort"));
        List<ObjectNode> children = new ArrayList<>();
        for (ObjectNode entry : entries.values()) {
            if (entry.path("parent_id").asLong() == parentId) {
                children.add(entry);
            }
        }
        final String key = "name".equals(order) ? "name" : "update_time";
        Collections.sort(children, new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode a, ObjectNode b) {
                int c = a.path(key).asText().compareTo(b.path(key).asText());
                if (c == 0) {
                    c = Long.compare(a.path("id").asLong(), b.path("id").asLong());
                }
                return desc ? -c : c;
            }
        });
        int offset = (int) Math.max(0, longOf(request.query.get("$offset"), 0));
        int limit = (int) longOf(request.query.get("$limit"), children.size());
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        ArrayNode items = result.putArray("items");
        for (int i = offset; i < children.size() && i < offset + limit; i++) {
            items.add(children.get(i));
        }
        result.put("total", children.size());
        return new LocalBackend.Response(200, result);
    }

    private LocalBackend.Response create(LocalBackend.Request request, boolean dir) {
        JsonNode body = request.body;
        if (body == null || !body.hasNonNull("name")) {
            return LocalBackend.error(400, "NETDISK/INVALID_ARGUMENT", "name is required");
        }
        long parentId = body.path("parent_id").asLong(0);
        if (parentId != 0 && !entries.containsKey(parentId)) {
            return LocalBackend.error(404, "NETDISK/DIR_NOT_FOUND", "no folder " + parentId);
        }
        ObjectNode entry = LocalBackend.JSON.createObjectNode();
        long id = backend.nextId();
        String time = now();
        entry.put("id", id);
        entry.put("name", body.path("name").asText());
        entry.put("parent_id", parentId);
        entry.put("is_dir", dir ? 1 : 0);
        entry.put("create_time", time);
        entry.put("update_time", time);
        if (!dir) {
            String objectId = body.path("object_id").asText("");
            entry.put("dentry_id", objectId);
            entry.put("md5", objectId);
            entry.put("size", body.path("size").asLong(0));
            String name = entry.path("name").asText();
            int dot = name.lastIndexOf('.');
            entry.put("file_type", dot >= 0 ? name.substring(dot + 1) : "");
        }
        entries.put(id, entry);
        return new LocalBackend.Response(201, entry);
    }

    private LocalBackend.Response patch(LocalBackend.Request request) {
        ObjectNode entry = entries.get(idOf(request.path));
        if (entry == null) {
            return LocalBackend.error(404, "NETDISK/NOT_FOUND", "no entry at " + request.path);
        }
        JsonNode body = request.body;
        if (body != null && request.path.endsWith("/actions/move")) {
            long target = body.path("parent_id").asLong(0);
            if (target != 0 && !entries.containsKey(target)) {
                return LocalBackend.error(404, "NETDISK/DIR_NOT_FOUND", "no folder " + target);
            }
            entry.put("parent_id", target);
        } else if (body != null && body.hasNonNull("name")) {
            entry.put("name", body.path("name").asText());
        }
        entry.put("update_time", now());
        return new LocalBackend.Response(200, entry);
    }

    private LocalBackend.Response delete(LocalBackend.Request request) {
        long id = idOf(request.path);
        ObjectNode entry = entries.get(id);
        if (entry == null) {
            return LocalBackend.error(404, "NETDISK/NOT_FOUND", "no entry at " + request.path);
        }
        remove(id);
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        result.put("id", id);
        return new LocalBackend.Response(200, result);
    }

    private void remove(long id) {
        entries.remove(id);
        for (ObjectNode child : new ArrayList<>(entries.values())) {
            if (child.path("parent_id").asLong() == id) {
                remove(child.path("id").asLong());
            }
        }
    }
}
