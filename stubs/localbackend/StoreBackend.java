package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The order service of the store (part store, cmp://com.nd.social.socialshop/..., served by
 * com.nd.android.store.StoreComponent) on the local backend. Goods, tags, categories, addresses
 * and the rest are plain stored paths of the generic store; orders are worked out here:
 *
 *   POST {base}/orders            body {items: [{goods_id, sku_id, quantity, gift_receiver?}],
 *                                 address_id, pay_channel, goods_amount, shipfee, amount, remark,
 *                                 pickup_type}: makes an unpaid order (status 0) with the goods
 *                                 filled in from what is stored at {base}/goods/{goods_id};
 *                                 answers {order_id, charge}
 *   GET  {base}/orders/my         ?offset&limit&filter: {count, items} of the orders made, newest first
 *   GET  {base}/orders/{id}       the order
 *   GET  {base}/orders/{id}/pay_state  {pay_state: 0} (unpaid) unless a test called markPaid(id)
 *
 * Payment is never made by the app's own code here: the billing stand-in answers unpaid, and only
 * a test's own call of markPaid changes that (the order then reads status 1, paid).
 */
public final class StoreBackend {

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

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
        backend.route("POST", base + "/orders", store::create);
        backend.route("GET", base + "/orders/*", store::read);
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
            Object[] ids = mOrders.keySet().stream().sorted((a, b) -> Long.compare(Long.parseLong(b), Long.parseLong(a))).toArray();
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
