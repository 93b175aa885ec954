package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The collections ("favorites", cmp://com.nd.social.collection/...) and cloud album
 * (cmp://com.nd.social.cloudalbum/...) services of the part albums-collections on the local backend.
 *
 * Collections service, under {c} (the component's COLLECTIONS_ENVKEY, e.g. /svc113.example/v0.1):
 *   POST   {c}/favorites                 keeps the favorite sent: new fav_id (increasing number, as text),
 *                                        create_time / update_time now, tags [] when none, score = the first
 *                                        letter of the title (A-Z, else "#")
 *   GET    {c}/favorites                 the favorites, filtered by tag, type (content_type), keyword (in title
 *                                        or content.text), source, source_id; $orderby "score ..." sorts by score
 *                                        then newest, otherwise newest first; $offset (0), $limit (20);
 *                                        answers {"total": n, "items": [...]}
 *   GET    {c}/favorites/{id}            one favorite; DELETE {c}/favorites/{id,id,...} removes them
 *   POST   {c}/favorites/{ids}/tags      {"tags": [...]} adds tags; PATCH {"add": [...], "remove": [...]};
 *                                        ids may be several joined with ','; both answer the (first) favorite
 *   GET    {c}/tags                      every tag in use: {"total": n, "items": ["tag", ...]} (keyword filters)
 *   POST   {c}/sources                   {"source_ids": [...]}: per id {"source_id", "fav_id" (0 when not
 *                                        favorited), "count"}
 *   GET    {c}/session                   an upload session {"session": uuid, "path": "/collections", "expire_at"}, which
 *                                        the content service stand-in (ImFileBackend) takes for that folder
 * Cloud album service, under {a} (CLOUDALBUM_ENVKEY, e.g. /svc46.example/v0.1); the owner is the query u
 * ("123" user, "G:1" group, "O:1" org; none = "me"):
 *   GET    {a}/session                   an upload session, as the collections' one
 *   POST   {a}/albums                    a new album of the owner: album_id (uuid), principal_id, create_time,
 *                                        category 0 when none
 *   GET    {a}/albums                    the owner's albums (category, catalog_id filter), $offset/$limit:
 *                                        {"items", "total"}
 *   GET / PATCH / DELETE {a}/albums/{id} one album (PATCH merges the body; DELETE also drops its photos)
 *   POST   {a}/photos                    a new photo (album_id in the body): photo_id, principal_id, create_time
 *   GET    {a}/photos, {a}/photos/exts   the photos of album_id (exts: each as {"photo": ...}), newest first
 *   GET    {a}/timeline                  the owner's photos, newest first, as {"photo": ...}; offset_id pages
 *                                        after that photo; $limit (20)
 *   GET / POST {a}/photos/{id}/comments  the comments / a new comment (comment_id, author = the owner uri
 *                                        of the request, create_time); DELETE .../comments/{cid} removes one
 *   GET / POST {a}/photos/{id}/likes     the likers {"items": [{"photo_id", "uri"}]} / {"action": 1 like, 0 undo}
 *   PATCH  {a}/photos                    {"photo_ids": [...]} deletes those photos
 *   PATCH  {a}/photos/interactions, {a}/albums/interactions   {"items": []} (nothing counted)
 *   GET    {a}/tasks/selfie              {"status": 0} (no task)
 *   GET    {a}/pilot/albums/present      {"items": []} (no pilot albums)
 */
public final class AlbumsBackend {

    private final LocalBackend mBackend;
    private final List<ObjectNode> mFavorites = new ArrayList<>();
    private long mNextFavId = 1;
    private final List<ObjectNode> mAlbums = new ArrayList<>();
    private final List<ObjectNode> mPhotos = new ArrayList<>();
    private final Map<String, ArrayNode> mComments = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> mLikes = new ConcurrentHashMap<>();

    private AlbumsBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param collectionsBase the path of COLLECTIONS_ENVKEY, e.g. "/svc113.example/v0.1"
     * @param cloudalbumBase  the path of CLOUDALBUM_ENVKEY, e.g. "/svc46.example/v0.1"
     */
    public static void install(LocalBackend backend, String collectionsBase, String cloudalbumBase) {
        AlbumsBackend b = new AlbumsBackend(backend);
        String c = collectionsBase;
        backend.route("POST", c + "/favorites", b::addFavorite);
        backend.route("GET", c + "/favorites", b::listFavorites);
        backend.route("GET", c + "/favorites/*", b::oneFavorite);
        backend.route("DELETE", c + "/favorites/*", b::deleteFavorite);
        backend.route("POST", c + "/favorites/*", b::tagFavorite);
        backend.route("PATCH", c + "/favorites/*", b::tagFavorite);
        backend.route("GET", c + "/tags", b::tags);
        backend.route("POST", c + "/sources", b::sources);
        backend.route("GET", c + "/session", b::session);
        String a = cloudalbumBase;
        backend.route("GET", a + "/session", b::session);
        backend.route("POST", a + "/albums", b::createAlbum);
        backend.route("GET", a + "/albums", b::listAlbums);
        backend.route("GET", a + "/albums/*", b::oneAlbum);
        backend.route("PATCH", a + "/albums/*", b::patchAlbum);
        backend.route("DELETE", a + "/albums/*", b::deleteAlbum);
        backend.route("POST", a + "/photos", b::createPhoto);
        backend.route("GET", a + "/photos", b::listPhotos);
        backend.route("GET", a + "/photos/exts", b::listPhotoExts);
        backend.route("GET", a + "/photos/*", b::photoChild);
        backend.route("POST", a + "/photos/*", b::photoChildPost);
        backend.route("DELETE", a + "/photos/*", b::photoChildDelete);
        backend.route("PATCH", a + "/photos", b::deletePhotos);
        backend.route("PATCH", a + "/photos/*", b::photoInteractions);
        backend.route("GET", a + "/timeline", b::timeline);
        backend.route("GET", a + "/tasks/selfie", b::selfie);
        backend.route("GET", a + "/pilot/albums/present", b::pilotAlbums);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }

    private static int intParam(LocalBackend.Request request, String name, int fallback) {
        String v = request.query.get(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static ObjectNode page(List<? extends JsonNode> all, int offset, int limit) {
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = Math.max(0, offset); i < all.size() && items.size() < limit; i++) {
            items.add(all.get(i));
        }
        ObjectNode page = LocalBackend.JSON.createObjectNode();
        page.put("total", all.size());
        page.set("items", items);
        return page;
    }

    // ======================= collections =======================

    private static String scoreOf(String title) {
        if (title == null || title.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(title.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private ObjectNode favorite(String favId) {
        for (ObjectNode f : mFavorites) {
            if (favId.equals(f.path("fav_id").asText())) {
                return f;
            }
        }
        return null;
    }

    private synchronized LocalBackend.Response addFavorite(LocalBackend.Request request) {
        ObjectNode item = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
        item.put("fav_id", String.valueOf(mNextFavId++));
        String time = now();
        item.put("create_time", time);
        item.put("update_time", time);
        if (!item.path("tags").isArray()) {
            item.set("tags", LocalBackend.JSON.createArrayNode());
        }
        item.put("score", scoreOf(item.path("title").asText("")));
        mFavorites.add(0, item);
        return new LocalBackend.Response(201, item);
    }

    private static boolean hasTag(ObjectNode f, String tag) {
        for (JsonNode t : f.path("tags")) {
            if (tag.equals(t.asText())) {
                return true;
            }
        }
        return false;
    }

    private synchronized LocalBackend.Response listFavorites(LocalBackend.Request request) {
        String tag = request.query.get("tag");
        String type = request.query.get("type");
        String keyword = request.query.get("keyword");
        String source = request.query.get("source");
        String sourceId = request.query.get("source_id");
        if (keyword != null && keyword.length() > 1 && keyword.startsWith("\"") && keyword.endsWith("\"")) {
            keyword = keyword.substring(1, keyword.length() - 1);
        }
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode f : mFavorites) {
            if (tag != null && !tag.isEmpty() && !hasTag(f, tag)) {
                continue;
            }
            if (type != null && !type.isEmpty() && !type.equals(f.path("content_type").asText())) {
                continue;
            }
            if (source != null && !source.isEmpty() && !source.equals(f.path("source").asText())) {
                continue;
            }
            if (sourceId != null && !sourceId.isEmpty() && !sourceId.equals(f.path("source_id").asText())) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty()) {
                String text = f.path("title").asText("") + "\n" + f.path("content").path("text").asText("");
                if (!text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                    continue;
                }
            }
            found.add(f);
        }
        String order = request.query.get("$orderby");
        if (order != null && order.startsWith("score")) {
            found.sort(Comparator.comparing((ObjectNode f) -> {
                String s = f.path("score").asText("#");
                return "#".equals(s) ? "\uffff" : s;
            }));
        }
        return new LocalBackend.Response(200, page(found, intParam(request, "$offset", 0), intParam(request, "$limit", 20)));
    }

    private synchronized LocalBackend.Response oneFavorite(LocalBackend.Request request) {
        ObjectNode f = favorite(lastSegment(request.path));
        return f == null ? LocalBackend.error(404, "COLLECTION/FAVORITE_NOT_FOUND", request.path)
                : new LocalBackend.Response(200, f);
    }

    /** The favorites named by a path segment: one id, or several joined with ','. */
    private List<ObjectNode> favorites(String ids) {
        List<ObjectNode> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            ObjectNode f = favorite(id.trim());
            if (f != null) {
                found.add(f);
            }
        }
        return found;
    }

    private synchronized LocalBackend.Response deleteFavorite(LocalBackend.Request request) {
        List<ObjectNode> found = favorites(lastSegment(request.path));
        if (found.isEmpty()) {
            return LocalBackend.error(404, "COLLECTION/FAVORITE_NOT_FOUND", request.path);
        }
        mFavorites.removeAll(found);
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    /**
     * POST {c}/favorites/{ids}/tags adds, PATCH {c}/favorites/{ids}/tags adds and removes; ids may be
     * several joined with ','. Answers the first favorite.
     */
    private synchronized LocalBackend.Response tagFavorite(LocalBackend.Request request) {
        if (!request.path.endsWith("/tags")) {
            return null;
        }
        String rest = request.path.substring(0, request.path.length() - "/tags".length());
        List<ObjectNode> found = favorites(lastSegment(rest));
        if (found.isEmpty()) {
            return LocalBackend.error(404, "COLLECTION/FAVORITE_NOT_FOUND", request.path);
        }
        JsonNode body = request.body == null ? LocalBackend.JSON.createObjectNode() : request.body;
        for (ObjectNode f : found) {
            Set<String> tags = new LinkedHashSet<>();
            for (JsonNode t : f.path("tags")) {
                tags.add(t.asText());
            }
            for (JsonNode t : body.path("POST".equals(request.method) ? "tags" : "add")) {
                if (!t.asText().isEmpty()) {
                    tags.add(t.asText());
                }
            }
            for (JsonNode t : body.path("remove")) {
                tags.remove(t.asText());
            }
            ArrayNode list = LocalBackend.JSON.createArrayNode();
            for (String t : tags) {
                list.add(t);
            }
            f.set("tags", list);
            f.put("update_time", now());
        }
        return new LocalBackend.Response(200, found.get(0));
    }

    private synchronized LocalBackend.Response tags(LocalBackend.Request request) {
        String keyword = request.query.get("keyword");
        Set<String> all = new LinkedHashSet<>();
        for (ObjectNode f : mFavorites) {
            for (JsonNode t : f.path("tags")) {
                if (keyword == null || keyword.isEmpty() || t.asText().contains(keyword)) {
                    all.add(t.asText());
                }
            }
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (String t : all) {
            items.add(t);
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("total", items.size());
        body.set("items", items);
        return new LocalBackend.Response(200, body);
    }

    private synchronized LocalBackend.Response sources(LocalBackend.Request request) {
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        JsonNode ids = request.body == null ? null : request.body.path("source_ids");
        if (ids != null) {
            for (JsonNode id : ids) {
                long favId = 0;
                long count = 0;
                for (ObjectNode f : mFavorites) {
                    if (id.asText().equals(f.path("source_id").asText())) {
                        count++;
                        if (favId == 0) {
                            favId = Long.parseLong(f.path("fav_id").asText("0"));
                        }
                    }
                }
                ObjectNode status = LocalBackend.JSON.createObjectNode();
                status.put("source_id", id.asText());
                status.put("fav_id", favId);
                status.put("count", count);
                items.add(status);
            }
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("total", items.size());
        body.set("items", items);
        return new LocalBackend.Response(200, body);
    }

    private LocalBackend.Response session(LocalBackend.Request request) {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("session", UUID.randomUUID().toString());
        body.put("path", "/collections");
        ImFileBackend.openSession(body.path("session").asText(), "/collections");
        body.put("expire_at", System.currentTimeMillis() + 3600_000L);
        return new LocalBackend.Response(200, body);
    }

    // ======================= cloud album =======================

    private static String owner(LocalBackend.Request request) {
        String u = request.query.get("u");
        return u == null || u.isEmpty() ? "me" : u;
    }

    private ObjectNode album(String albumId) {
        for (ObjectNode a : mAlbums) {
            if (albumId.equals(a.path("album_id").asText())) {
                return a;
            }
        }
        return null;
    }

    private synchronized LocalBackend.Response createAlbum(LocalBackend.Request request) {
        ObjectNode item = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
        item.put("album_id", UUID.randomUUID().toString());
        item.put("principal_id", owner(request));
        item.put("create_time", now());
        if (!item.has("category")) {
            item.put("category", 0);
        }
        mAlbums.add(item);
        return new LocalBackend.Response(201, item);
    }

    private synchronized LocalBackend.Response listAlbums(LocalBackend.Request request) {
        String owner = owner(request);
        String category = request.query.get("category");
        String catalog = request.query.get("catalog_id");
        String albumId = request.query.get("album_id");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode a : mAlbums) {
            if (!owner.equals(a.path("principal_id").asText())) {
                continue;
            }
            if (category != null && !category.isEmpty() && !category.equals(a.path("category").asText())) {
                continue;
            }
            if (catalog != null && !catalog.isEmpty() && !catalog.equals(a.path("catalog_id").asText())) {
                continue;
            }
            if (albumId != null && !albumId.isEmpty() && !albumId.equals(a.path("album_id").asText())) {
                continue;
            }
            found.add(a);
        }
        return new LocalBackend.Response(200, page(found, intParam(request, "$offset", 0), intParam(request, "$limit", 20)));
    }

    private synchronized LocalBackend.Response oneAlbum(LocalBackend.Request request) {
        String rest = request.path.substring(request.path.indexOf("/albums/") + "/albums/".length());
        if (rest.contains("/")) {
            // album interactions and the like: nothing is counted here
            ObjectNode empty = LocalBackend.JSON.createObjectNode();
            empty.set("items", LocalBackend.JSON.createArrayNode());
            empty.put("total", 0);
            return new LocalBackend.Response(200, empty);
        }
        ObjectNode a = album(rest);
        return a == null ? LocalBackend.error(404, "CLOUDALBUM/ALBUM_NOT_FOUND", request.path)
                : new LocalBackend.Response(200, a);
    }

    private synchronized LocalBackend.Response patchAlbum(LocalBackend.Request request) {
        if (request.path.endsWith("/albums/interactions")) {
            ObjectNode empty = LocalBackend.JSON.createObjectNode();
            empty.set("items", LocalBackend.JSON.createArrayNode());
            return new LocalBackend.Response(200, empty);
        }
        ObjectNode a = album(lastSegment(request.path));
        if (a == null) {
            return LocalBackend.error(404, "CLOUDALBUM/ALBUM_NOT_FOUND", request.path);
        }
        if (request.body instanceof ObjectNode) {
            ObjectNode changes = ((ObjectNode) request.body).deepCopy();
            changes.remove("album_id");
            a.setAll(changes);
        }
        return new LocalBackend.Response(200, a);
    }

    private synchronized LocalBackend.Response deleteAlbum(LocalBackend.Request request) {
        ObjectNode a = album(lastSegment(request.path));
        if (a == null) {
            return LocalBackend.error(404, "CLOUDALBUM/ALBUM_NOT_FOUND", request.path);
        }
        mAlbums.remove(a);
        String albumId = a.path("album_id").asText();
        for (Iterator<ObjectNode> it = mPhotos.iterator(); it.hasNext(); ) {
            if (albumId.equals(it.next().path("album_id").asText())) {
                it.remove();
            }
        }
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private synchronized LocalBackend.Response createPhoto(LocalBackend.Request request) {
        ObjectNode item = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
        if (!item.has("album_id") && request.query.get("album_id") != null) {
            item.put("album_id", request.query.get("album_id"));
        }
        item.put("photo_id", UUID.randomUUID().toString());
        item.put("principal_id", owner(request));
        item.put("create_time", now());
        mPhotos.add(0, item);
        return new LocalBackend.Response(201, item);
    }

    private List<ObjectNode> photosOf(LocalBackend.Request request) {
        String albumId = request.query.get("album_id");
        String photoId = request.query.get("photo_id");
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode p : mPhotos) {
            if (albumId != null && !albumId.isEmpty() && !albumId.equals(p.path("album_id").asText())) {
                continue;
            }
            if (photoId != null && !photoId.isEmpty() && !photoId.equals(p.path("photo_id").asText())) {
                continue;
            }
            found.add(p);
        }
        return found;
    }

    private static List<ObjectNode> asExts(List<ObjectNode> photos) {
        List<ObjectNode> exts = new ArrayList<>();
        for (ObjectNode p : photos) {
            ObjectNode ext = LocalBackend.JSON.createObjectNode();
            ext.set("photo", p);
            exts.add(ext);
        }
        return exts;
    }

    private synchronized LocalBackend.Response listPhotos(LocalBackend.Request request) {
        return new LocalBackend.Response(200, page(photosOf(request), intParam(request, "$offset", 0), intParam(request, "$limit", 20)));
    }

    private synchronized LocalBackend.Response listPhotoExts(LocalBackend.Request request) {
        return new LocalBackend.Response(200, page(asExts(photosOf(request)), intParam(request, "$offset", 0), intParam(request, "$limit", 20)));
    }

    private synchronized LocalBackend.Response timeline(LocalBackend.Request request) {
        String owner = owner(request);
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode p : mPhotos) {
            if (owner.equals(p.path("principal_id").asText())) {
                mine.add(p);
            }
        }
        int start = 0;
        String offsetId = request.query.get("offset_id");
        if (offsetId != null && !offsetId.isEmpty()) {
            for (int i = 0; i < mine.size(); i++) {
                if (offsetId.equals(mine.get(i).path("photo_id").asText())) {
                    start = i + 1;
                    break;
                }
            }
        }
        return new LocalBackend.Response(200, page(asExts(mine), start, intParam(request, "$limit", 20)));
    }

    /** {a}/photos/{id}/comments and {a}/photos/{id}/likes; null for anything else. */
    private synchronized LocalBackend.Response photoChild(LocalBackend.Request request) {
        String[] parts = request.path.substring(request.path.indexOf("/photos/") + "/photos/".length()).split("/");
        if (parts.length == 2 && "comments".equals(parts[1])) {
            ArrayNode comments = mComments.get(parts[0]);
            List<ObjectNode> list = new ArrayList<>();
            if (comments != null) {
                for (JsonNode c : comments) {
                    list.add((ObjectNode) c);
                }
            }
            return new LocalBackend.Response(200, page(list, intParam(request, "$offset", 0), intParam(request, "$limit", 20)));
        }
        if (parts.length == 2 && "likes".equals(parts[1])) {
            List<ObjectNode> list = new ArrayList<>();
            Set<String> likers = mLikes.get(parts[0]);
            if (likers != null) {
                for (String uri : likers) {
                    ObjectNode praise = LocalBackend.JSON.createObjectNode();
                    praise.put("photo_id", parts[0]);
                    praise.put("uri", uri);
                    list.add(praise);
                }
            }
            return new LocalBackend.Response(200, page(list, intParam(request, "$offset", 0), intParam(request, "$limit", 20)));
        }
        return null;
    }

    private synchronized LocalBackend.Response photoChildPost(LocalBackend.Request request) {
        String[] parts = request.path.substring(request.path.indexOf("/photos/") + "/photos/".length()).split("/");
        if (parts.length == 2 && "comments".equals(parts[1])) {
            ObjectNode comment = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                    : LocalBackend.JSON.createObjectNode();
            comment.put("comment_id", UUID.randomUUID().toString());
            comment.put("photo_id", parts[0]);
            comment.put("author", owner(request));
            comment.put("create_time", now());
            mComments.computeIfAbsent(parts[0], k -> LocalBackend.JSON.createArrayNode()).add(comment);
            return new LocalBackend.Response(201, comment);
        }
        if (parts.length == 2 && "likes".equals(parts[1])) {
            int action = request.body == null ? 1 : request.body.path("action").asInt(1);
            Set<String> likers = mLikes.computeIfAbsent(parts[0], k -> new LinkedHashSet<>());
            if (action == 1) {
                likers.add(owner(request));
            } else {
                likers.remove(owner(request));
            }
            ObjectNode body = LocalBackend.JSON.createObjectNode();
            body.put("action", action);
            return new LocalBackend.Response(200, body);
        }
        return null;
    }

    private synchronized LocalBackend.Response photoChildDelete(LocalBackend.Request request) {
        String[] parts = request.path.substring(request.path.indexOf("/photos/") + "/photos/".length()).split("/");
        if (parts.length == 3 && "comments".equals(parts[1])) {
            ArrayNode comments = mComments.get(parts[0]);
            if (comments != null) {
                for (int i = 0; i < comments.size(); i++) {
                    if (parts[2].equals(comments.get(i).path("comment_id").asText())) {
                        comments.remove(i);
                        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
                    }
                }
            }
            return LocalBackend.error(404, "CLOUDALBUM/COMMENT_NOT_FOUND", request.path);
        }
        return null;
    }

    private synchronized LocalBackend.Response deletePhotos(LocalBackend.Request request) {
        Set<String> ids = new LinkedHashSet<>();
        if (request.body != null) {
            for (JsonNode id : request.body.path("photo_ids")) {
                ids.add(id.asText());
            }
        }
        mPhotos.removeIf(p -> ids.contains(p.path("photo_id").asText()));
        return new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private LocalBackend.Response photoInteractions(LocalBackend.Request request) {
        if (!request.path.endsWith("/interactions")) {
            return null;
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", LocalBackend.JSON.createArrayNode());
        return new LocalBackend.Response(200, body);
    }

    private LocalBackend.Response selfie(LocalBackend.Request request) {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("status", 0);
        return new LocalBackend.Response(200, body);
    }

    private LocalBackend.Response pilotAlbums(LocalBackend.Request request) {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.set("items", LocalBackend.JSON.createArrayNode());
        return new LocalBackend.Response(200, body);
    }
}
