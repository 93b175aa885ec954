package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay service of the e-learning pay component (part hy-elearning, component
 * com.nd.sdp.component.ele-pay-component) on the local backend.
 *
 * Gateway (elepaycomponent_gateway_host, e.g. "/svc97.example"):
 *   POST {gateway}/v1/orders  body {unit_id, context_id, pay_source}: makes an unpaid order (status 0)
 *        for the unit and answers {order_id, account_id, voucher, name, description, picture_url,
 *        display_amount}. The unit's name, description, cover and price come from what was PUT to
 *        {gateway}/v1/units/{unit_id} ({name, description, picture_url, display_amount}); else the
 *        unit id and "0".
 *   GET  {gateway}/v1/orders/{order_id}: the order as stored (generic store); it stays unpaid until a
 *        test PATCHes {"status": 1} (with "pay_time") onto it.
 * Service (elepaycomponent_service_host, e.g. "/svc98.example"):
 *   GET  {service}/v1/users/me/orders?page=P&size=S: the paid orders (status 1), newest first,
 *        as {items: [{order_id, order_no, name, display_amount, pay_time, status}], total}.
 */
public final class ElearningPayBackend {

    private final LocalBackend mBackend;
    private final String mGatewayBase;
    private final List<String> mOrderIds = new ArrayList<>();

    private ElearningPayBackend(LocalBackend backend, String gatewayBase) {
        mBackend = backend;
        mGatewayBase = gatewayBase;
    }

    public static void install(LocalBackend backend, String gatewayBase, String serviceBase) {
        ElearningPayBackend pay = new ElearningPayBackend(backend, gatewayBase);
        backend.route("POST", gatewayBase + "/v1/orders", pay::createOrder);
        backend.route("GET", serviceBase + "/v1/users/me/orders", pay::paidOrders);
    }

    private LocalBackend.Response createOrder(LocalBackend.Request request) {
        JsonNode body = request.body == null ? LocalBackend.JSON.createObjectNode() : request.body;
        String unitId = body.path("unit_id").asText("");
        if (unitId.isEmpty()) {
            return LocalBackend.error(400, "ELEARNING_PAY/INVALID_ARGUMENT", "unit_id is required");
        }
        JsonNode unit = mBackend.stored(mGatewayBase + "/v1/units/" + unitId);
        long id = mBackend.nextId();
        String orderId = "order-" + id;
        ObjectNode order = LocalBackend.JSON.createObjectNode();
        order.put("order_id", orderId);
        order.put("order_no", String.valueOf(100000 + id));
        order.put("unit_id", unitId);
        order.put("context_id", body.path("context_id").asText(""));
        order.put("pay_source", body.path("pay_source").asInt(0));
        order.put("account_id", "ele-pay-component");
        order.put("name", unit == null ? unitId : unit.path("name").asText(unitId));
        order.put("description", unit == null ? "" : unit.path("description").asText(""));
        order.put("picture_url", unit == null ? "" : unit.path("picture_url").asText(""));
        order.put("display_amount", unit == null ? "0" : unit.path("display_amount").asText("0"));
        order.put("voucher", "{\"order_id\":\"" + orderId + "\",\"amount\":\"" + order.path("display_amount").asText() + "\"}");
        order.put("status", 0);
        synchronized (mOrderIds) {
            mOrderIds.add(orderId);
        }
        mBackend.store(mGatewayBase + "/v1/orders/" + orderId, order);
        return new LocalBackend.Response(201, order);
    }

    private LocalBackend.Response paidOrders(LocalBackend.Request request) {
        int page = parse(request.query.get("page"), 0);
        int size = parse(request.query.get("size"), 20);
        List<JsonNode> paid = new ArrayList<>();
        synchronized (mOrderIds) {
            for (int i = mOrderIds.size() - 1; i >= 0; i--) {
                JsonNode order = mBackend.stored(mGatewayBase + "/v1/orders/" + mOrderIds.get(i));
                if (order != null && order.path("status").asInt() == 1) {
                    paid.add(order);
                }
            }
        }
        ArrayNode items = LocalBackend.JSON.createArrayNode();
        for (int i = page * size; i < Math.min(paid.size(), (page + 1) * size); i++) {
            JsonNode order = paid.get(i);
            ObjectNode item = LocalBackend.JSON.createObjectNode();
            item.put("order_id", order.path("order_id").asText());
            item.put("order_no", order.path("order_no").asText());
            item.put("name", order.path("name").asText());
            item.put("display_amount", order.path("display_amount").asText());
            item.put("pay_time", order.path("pay_time").asText(""));
            item.put("status", 1);
            items.add(item);
        }
        ObjectNode result = LocalBackend.JSON.createObjectNode();
        result.set("items", items);
        result.put("total", paid.size());
        return new LocalBackend.Response(200, result);
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
