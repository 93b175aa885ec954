package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The order service of the store (part store, cmp://com.nd.social.socialshop/..., served by
 * com.nd.android.store.StoreComponent) on the local backend. Goods and tags are sent to the generic
 * store (POST {base}/goods {name, tag: "tagId[,tagId]", category?, hot?, sku: [{id, price: [{currency,
 * new_price}]}], thumbnail?}, POST {base}/tags {name}; GET {base}/goods/{id} reads one back); the lists
 * that the app reads are worked out here:
 *
 *   GET  {base}/tags/c            {count, items: [{id, name}]} of the tags sent
 *   GET  {base}/goods/android[/tag/{tagId} | /{categoryId}]  ?offset&limit&filter&orderby: {count,
 *                                 is_end, version, items} of the goods sent that carry the tag (tag 0:
 *                                 every goods) or the category; filter "name like X" keeps the goods
 *                                 whose name holds X; orderby "hot" puts the hottest first
 *
 * Addresses and the rest are plain stored paths; orders are worked out here:
 *
 *   POST {base}/orders            body {items: [{goods_id, sku_id, quantity, gift_receiver?}],
 *                                 address_id, pay_channel, goods_amount, shipfee, amount, remark,
 *                                 pickup_type}: makes an unpaid order (status 0) with the goods
 *                                 filled in from what is stored at {base}/goods/{goods_id};
 *                                 answers {order_id, charge}
 *   POST {base}/orders/virtual_currency  the same, for goods paid in virtual currency
 *   GET  {base}/orders/my         ?offset&limit&filter: {count, items} of the orders made, newest first;
 *                                 filter "status eq N" keeps the orders in that state
 *   DELETE {base}/orders/{id}     the buyer cancels an unpaid order: it reads status 5 (closed) from then
 *                                 on; a paid or closed order is refused with 409 STORE/ORDER_STATUS_ERROR
 *   DELETE {base}/orders/seller/{id}  the seller cancels the order, by the same rule
 *   GET  {base}/orders/{id}       the order
 *   GET  {base}/orders/{id}/pay_state  {pay_state: 0} (unpaid) unless a test called markPaid(id)
 *
 * Payment is never made by the app's own code here: the billing stand-in answers unpaid, and only
 * a test's own call of markPaid changes that (the order then reads status 1, paid).
 */
public final class StoreBackend {

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final Pattern STATUS_FILTER = Pattern.compile("status\\s+eq\\s+(\\d+)");
    private static final Pattern NAME_FILTER = Pattern.compile("name\\s+like\\s+(.*)");

    private final LocalBackend mBackend;
    private final String mBase;
    private final Map<String, ObjectNode> mOrders = new ConcurrentHashMap<>();

    private StoreBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    /**
     * @param base the path of the configured socialshop_host_url on the local backend, e.g.
     *             "/svc43.example/v0.3"
     */
    public static void install(LocalBackend backend, String base) {
        StoreBackend store = new StoreBackend(backend, base);
        backend.route("GET", base + "/tags/c", store::tags);
        backend.route("GET", base + "/goods/android*", store::goods);
        backend.route("POST", base + "/orders", store::create);
        backend.route("POST", base + "/orders/virtual_currency", store::create);
        backend.route("GET", base + "/orders/*", store::read);
        backend.route("DELETE", base + "/orders/*", store::cancel);
    }

    /** A test's own call: the order counts as paid from now on. */
    public static void markPaid(String orderId) {
        PAID.add(orderId);
    }

    private LocalBackend.Response create(LocalBackend.Request request) {
        JsonNode body = request.body;
        if (body == null || !body.path("items").isArray() || body.path("items").size() == 0) {
            return LocalBackend.error(400, "STORE/INVALID_ARGUMENT", "items required");
        }
        String orderId = String.valueOf(mBackend.nextId());
        ObjectNode order = LocalBackend.JSON.createObjectNode();
        order.put("order_id", orderId);
        order.put("type", 0);
        order.put("status", 0);
        order.put("pickup_type", body.path("pickup_type").asInt(0));
        order.put("create_time", System.currentTimeMillis());
        order.put("ship_fee", body.path("shipfee").asDouble(0));
        order.put("remark", body.path("remark").asText(""));
        ArrayNode goods = order.putArray("goods");
        String currency = "CHANNEL_CASH";
        for (JsonNode item : body.path("items")) {
            ObjectNode line = goods.addObject();
            String goodsId = item.path("goods_id").asText();
            line.put("goods_id", goodsId);
            line.put("sku_id", item.path("sku_id").asText());
            line.put("quantity", item.path("quantity").asInt(1));
            if (item.hasNonNull("gift_receiver")) {
                line.put("gift_receiver", item.path("gift_receiver").asText());
            }
            JsonNode stored = mBackend.stored(mBase + "/goods/" + goodsId);
            if (stored != null) {
                line.put("goods_name", stored.path("name").asText(""));
                line.put("thumbnail", stored.path("thumbnail").asText(""));
                JsonNode price = stored.path("sku").path(0).path("price").path(0);
                if (price.hasNonNull("currency")) {
                    currency = price.path("currency").asText();
                }
                line.set("price", stored.path("sku").path(0).path("price"));
            }
        }
        ArrayNode total = order.putArray("total");
        ObjectNode amount = total.addObject();
        amount.put("currency", currency);
        amount.put("amount", body.path("amount").asDouble(0));
        amount.put("goods_amount", body.path("goods_amount").asDouble(0));
        ObjectNode pay = order.putObject("pay");
        pay.put("order_id", orderId);
        pay.put("pay_channel", body.path("pay_channel").asText(""));
        pay.put("amount", body.path("amount").asDouble(0));
        mOrders.put(orderId, order);

        ObjectNode charge = LocalBackend.JSON.createObjectNode();
        charge.put("order_id", orderId);
        charge.put("channel", body.path("pay_channel").asText(""));
        charge.put("amount", body.path("amount").asDouble(0));
        charge.put("currency", currency);
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        result.put("order_id", orderId);
        result.put("charge", charge.toString());
        return new LocalBackend.Response(201, result);
    }

    private LocalBackend.Response read(LocalBackend.Request request) {
        String rest = request.path.substring((mBase + "/orders/").length());
        if (rest.equals("my")) {
            int offset = parse(request.query.get("offset"), 0);
            int limit = parse(request.query.get("limit"), 20);
            ObjectNode list = LocalBackend.JSON.createObjectNode();
            ArrayNode items = list.putArray("items");
            Matcher status = STATUS_FILTER.matcher(String.valueOf(request.query.get("filter")));
            Integer wanted = status.find() ? Integer.valueOf(status.group(1)) : null;
            Object[] ids = mOrders.keySet().stream()
                    .filter(id -> wanted == null || withPayState(mOrders.get(id)).path("status").asInt() == wanted)
                    .sorted((a, b) -> Long.compare(Long.parseLong(b), Long.parseLong(a))).toArray();
            for (int i = offset; i < ids.length && i < offset + limit; i++) {
                items.add(withPayState(mOrders.get((String) ids[i])));
            }
            list.put("count", ids.length);
            list.put("is_end", offset + limit >= ids.length);
            return new LocalBackend.Response(200, list);
        }
        String[] parts = rest.split("/");
        ObjectNode order = mOrders.get(parts[0]);
        if (order == null) {
            return LocalBackend.error(404, "STORE/ORDER_NOT_FOUND", "no order " + parts[0]);
        }
        if (parts.length > 1 && parts[1].equals("pay_state")) {
            ObjectNode state = LocalBackend.JSON.createObjectNode();
            state.put("pay_state", PAID.contains(parts[0]) ? 1 : 0);
            return new LocalBackend.Response(200, state);
        }
        return new LocalBackend.Response(200, withPayState(order));
    }

    private LocalBackend.Response cancel(LocalBackend.Request request) {
        String id = request.path.substring((mBase + "/orders/").length()).replaceFirst("^seller/", "");
        ObjectNode order = mOrders.get(id);
        if (order == null) {
            return LocalBackend.error(404, "STORE/ORDER_NOT_FOUND", "no order " + id);
        }
        synchronized (order) {
            if (PAID.contains(id) || order.path("status").asInt() != 0) {
                return LocalBackend.error(409, "STORE/ORDER_STATUS_ERROR", "only an unpaid order can be cancelled");
            }
            order.put("status", 5);
        }
        return new LocalBackend.Response(200, order.deepCopy());
    }

    private LocalBackend.Response tags(LocalBackend.Request request) {
        ObjectNode list = LocalBackend.JSON.createObjectNode();
        ArrayNode items = list.putArray("items");
        for (JsonNode tag : sent(mBase + "/tags")) {
            ObjectNode item = items.addObject();
            item.set("id", tag.path("id"));
            item.put("name", tag.path("name").asText(""));
        }
        list.put("count", items.size());
        list.put("is_end", true);
        return new LocalBackend.Response(200, list);
    }

    private LocalBackend.Response goods(LocalBackend.Request request) {
        String rest = request.path.substring((mBase + "/goods/android").length());
        String tag = null;
        String category = null;
        if (rest.startsWith("/tag/")) {
            tag = rest.substring("/tag/".length());
        } else if (rest.startsWith("/") && rest.length() > 1) {
            category = rest.substring(1);
        } else if (!rest.isEmpty()) {
            return null;
        }
        Matcher like = NAME_FILTER.matcher(String.valueOf(request.query.get("filter")));
        String name = like.find() ? like.group(1).trim().toLowerCase(java.util.Locale.ROOT) : null;
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode goods : sent(mBase + "/goods")) {
            if (tag != null && !tag.equals("0")
                    && !Arrays.asList(goods.path("tag").asText("").split("\\s*,\\s*")).contains(tag)) {
                continue;
            }
            if (category != null && !goods.path("category").asText("").equals(category)) {
                continue;
            }
            if (name != null && !goods.path("name").asText("").toLowerCase(java.util.Locale.ROOT).contains(name)) {
                continue;
            }
            found.add(goods);
        }
        if ("hot".equals(request.query.get("orderby"))) {
            found.sort((a, b) -> Integer.compare(b.path("hot").asInt(), a.path("hot").asInt()));
        }
        int offset = parse(request.query.get("offset"), 0);
        int limit = parse(request.query.get("limit"), 20);
        ObjectNode list = LocalBackend.JSON.createObjectNode();
        ArrayNode items = list.putArray("items");
        StringBuilder version = new StringBuilder();
        for (int i = 0; i < found.size(); i++) {
            version.append(found.get(i).path("id").asText()).append(',');
            if (i >= offset && i < offset + limit) {
                items.add(found.get(i));
            }
        }
        list.put("count", found.size());
        list.put("is_end", offset + limit >= found.size());
        list.put("version", Integer.toHexString(version.toString().hashCode()));
        return new LocalBackend.Response(200, list);
    }

    /** What was sent to a collection of the generic store, each item as it now reads under its own path. */
    private List<JsonNode> sent(String collection) {
        List<JsonNode> items = new ArrayList<>();
        JsonNode list = mBackend.stored(collection);
        if (list instanceof ArrayNode) {
            for (JsonNode item : list) {
                JsonNode current = mBackend.stored(collection + "/" + item.path("id").asText());
                if (current != null) {
                    items.add(current);
                }
            }
        }
        return items;
    }

    private static ObjectNode withPayState(ObjectNode order) {
        ObjectNode copy = order.deepCopy();
        if (PAID.contains(order.path("order_id").asText())) {
            copy.put("status", 1);
        }
        return copy;
    }

    private static int parse(String value, int def) {
        try {
            return value == null ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
