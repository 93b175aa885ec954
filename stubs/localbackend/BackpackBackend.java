package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backpack service (part store: com.nd.android.backpacksystem, the lottery's tickets) on the local
 * backend, not the real service. It keeps the item types and the items it is sent and works out the
 * lists the app reads:
 *
 *   POST {base}/c/itemtypes     body {item_type_id, title, note?, icon_path?, ...}: keeps the type, stamped
 *                               with update_time (ms)
 *   GET  {base}/c/itemtypes     ?updatetime&$offset&$limit[&item_group_id]: {count, items} of the types
 *                               changed after updatetime
 *   POST {base}/c/items         body {item_type_id, amount, code?, expire_enable?, expire_time?}: an item
 *                               in the bag, answered with its item_id
 *   GET  {base}/c/items         ?item_type_id&expired&$offset&$limit: {count, items} of the items held
 *                               (amount > 0), of the type when item_type_id > 0, expired or not
 *   GET  {base}/c/items/{id}    the item; GET {base}/c/items/{typeId}/count: {count} held of the type
 *   POST {base}/c/items/give/{item_id}/to/{uid}/{amount}: takes amount from the item; more than it holds
 *                               is refused with 400 BACKPACK/ITEM_NOT_ENOUGH
 */
public final class BackpackBackend {

    private final String mBase;
    private final Map<Long, ObjectNode> mTypes = new ConcurrentHashMap<>();
    private final Map<Long, ObjectNode> mItems = new ConcurrentHashMap<>();
    private final LocalBackend mBackend;

    /** The backpack last installed, whose tickets the lottery takes (see {@link #take}). */
    private static volatile BackpackBackend sInstalled;

    private BackpackBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    /** @param base the path of the configured backpack_url on the local backend, e.g. "/svc44.example/v0.3" */
    public static void install(LocalBackend backend, String base) {
        BackpackBackend bp = new BackpackBackend(backend, base);
        sInstalled = bp;
        backend.route("POST", base + "/c/itemtypes", bp::addType);
        backend.route("GET", base + "/c/itemtypes", bp::types);
        backend.route("POST", base + "/c/items", bp::addItem);
        backend.route("GET", base + "/c/items", bp::items);
        backend.route("POST", base + "/c/items/give/*", bp::give);
        backend.route("GET", base + "/c/items/*", bp::item);
    }

    private LocalBackend.Response addType(LocalBackend.Request request) {
        if (!(request.body instanceof ObjectNode) || !request.body.path("item_type_id").canConvertToLong()) {
            return LocalBackend.error(400, "BACKPACK/INVALID_ARGUMENT", "item_type_id required");
        }
        ObjectNode type = ((ObjectNode) request.body).deepCopy();
        type.put("update_time", System.currentTimeMillis());
        mTypes.put(type.path("item_type_id").asLong(), type);
        return new LocalBackend.Response(201, type);
    }

    private LocalBackend.Response types(LocalBackend.Request request) {
        long since = number(request.query.get("updatetime"), 0);
        long group = number(request.query.get("item_group_id"), 0);
        List<JsonNode> found = new ArrayList<>();
        mTypes.values().stream().sorted((a, b) -> Long.compare(a.path("item_type_id").asLong(), b.path("item_type_id").asLong()))
                .filter(t -> t.path("update_time").asLong() > since)
                .filter(t -> group <= 0 || t.path("item_group_id").asLong() == group)
                .forEach(found::add);
        return page(found, request);
    }

    private LocalBackend.Response addItem(LocalBackend.Request request) {
        if (!(request.body instanceof ObjectNode) || !mTypes.containsKey(request.body.path("item_type_id").asLong())) {
            return LocalBackend.error(400, "BACKPACK/INVALID_ARGUMENT", "item_type_id of a known item type required");
        }
        ObjectNode item = ((ObjectNode) request.body).deepCopy();
        long id = mBackend.nextId();
        item.put("item_id", id);
        item.put("amount", request.body.path("amount").asInt(1));
        mItems.put(id, item);
        return new LocalBackend.Response(201, item);
    }

    private LocalBackend.Response items(LocalBackend.Request request) {
        long type = number(request.query.get("item_type_id"), 0);
        String expired = request.query.get("expired");
        long now = System.currentTimeMillis();
        List<JsonNode> found = new ArrayList<>();
        mItems.values().stream().sorted((a, b) -> Long.compare(a.path("item_id").asLong(), b.path("item_id").asLong()))
                .filter(i -> i.path("amount").asInt() > 0)
                .filter(i -> type <= 0 || i.path("item_type_id").asLong() == type)
                .filter(i -> expired == null || expired.isEmpty()
                        || Boolean.parseBoolean(expired) == isExpired(i, now))
                .forEach(found::add);
        return page(found, request);
    }

    private LocalBackend.Response item(LocalBackend.Request request) {
        String[] parts = request.path.substring((mBase + "/c/items/").length()).split("/");
        if (parts.length == 2 && parts[1].equals("count")) {
            long type = number(parts[0], -1);
            int count = mItems.values().stream().filter(i -> i.path("item_type_id").asLong() == type)
                    .mapToInt(i -> i.path("amount").asInt()).sum();
            ObjectNode body = LocalBackend.JSON.createObjectNode();
            body.put("count", count);
            return new LocalBackend.Response(200, body);
        }
        ObjectNode item = mItems.get(number(parts[0], -1));
        return item == null ? LocalBackend.error(404, "BACKPACK/ITEM_NOT_FOUND", "no item " + parts[0])
                : new LocalBackend.Response(200, item);
    }

    private LocalBackend.Response give(LocalBackend.Request request) {
        String[] parts = request.path.substring((mBase + "/c/items/give/").length()).split("/");
        if (parts.length != 4 || !parts[1].equals("to")) {
            return LocalBackend.error(400, "BACKPACK/INVALID_ARGUMENT", "give/{item_id}/to/{uid}/{amount}");
        }
        ObjectNode item = mItems.get(number(parts[0], -1));
        int amount = (int) number(parts[3], 0);
        if (item == null) {
            return LocalBackend.error(404, "BACKPACK/ITEM_NOT_FOUND", "no item " + parts[0]);
        }
        synchronized (item) {
            if (amount <= 0 || amount > item.path("amount").asInt()) {
                return LocalBackend.error(400, "BACKPACK/ITEM_NOT_ENOUGH", "the item holds " + item.path("amount").asInt());
            }
            item.put("amount", item.path("amount").asInt() - amount);
            return new LocalBackend.Response(200, item.deepCopy());
        }
    }

    /**
     * Takes amount items of the type from the bag of the installed backpack (unexpired items, oldest first), as
     * a service that spends them does (the lottery its tickets); false, taking nothing, when it holds fewer.
     */
    public static synchronized boolean take(long itemTypeId, int amount) {
        BackpackBackend bp = sInstalled;
        if (bp == null || amount <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        List<ObjectNode> held = new ArrayList<>();
        bp.mItems.values().stream().sorted((a, b) -> Long.compare(a.path("item_id").asLong(), b.path("item_id").asLong()))
                .filter(i -> i.path("item_type_id").asLong() == itemTypeId && !isExpired(i, now))
                .forEach(held::add);
        if (held.stream().mapToInt(i -> i.path("amount").asInt()).sum() < amount) {
            return false;
        }
        int left = amount;
        for (ObjectNode item : held) {
            synchronized (item) {
                int used = Math.min(left, item.path("amount").asInt());
                item.put("amount", item.path("amount").asInt() - used);
                left -= used;
            }
        }
        return true;
    }

    private static boolean isExpired(JsonNode item, long now) {
        return item.path("expire_enable").asBoolean(false) && item.path("expire_time").asLong(Long.MAX_VALUE) < now;
    }

    private static LocalBackend.Response page(List<JsonNode> found, LocalBackend.Request request) {
        int offset = (int) number(request.query.get("$offset"), 0);
        int limit = (int) number(request.query.get("$limit"), 20);
        ObjectNode list = LocalBackend.JSON.createObjectNode();
        ArrayNode items = list.putArray("items");
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            items.add(found.get(i));
        }
        list.put("count", found.size());
        return new LocalBackend.Response(200, list);
    }

    private static long number(String value, long def) {
        try {
            return value == null || value.isEmpty() ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
