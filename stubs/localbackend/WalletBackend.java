package localbackend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wallet service (part store: com.nd.sdp.star.wallet, configured wallet_host) on the local backend, not
 * the real service. It keeps each user's balance per currency channel (CHANNEL_EMONEY, CHANNEL_EMONEY_RMB,
 * CHANNEL_GOLD, ...) and answers the signed-in caller (the UC token that signs the request) with their own:
 *
 *   GET  {base}/v0.1/{org}/wallet/balances       {count, items: [{code, balance, unit}]} of the caller, by code;
 *                                                401 WALLET/UNAUTHORIZED when no signed-in token signs it
 *   POST {base}/v0.1/{org}/wallet/users/{user_id}/credits  body {code, amount}: the operator's credit (or debit,
 *                                                a negative amount) of a user's channel; a result below zero is
 *                                                refused with 400 WALLET/BALANCE_NOT_ENOUGH; answers the balance
 *
 * {org} is the organisation name of the signed-in user (empty when the user is in none); balances are the user's.
 */
public final class WalletBackend {

    private final String mBase;
    /** user_id -> code -> balance */
    private final Map<String, Map<String, BigDecimal>> mBalances = new ConcurrentHashMap<>();

    private WalletBackend(String base) {
        mBase = base;
    }

    /** @param base the path of the configured wallet_host on the local backend, e.g. "/svc3.example" */
    public static void install(LocalBackend backend, String base) {
        WalletBackend wallet = new WalletBackend(base);
        backend.route("GET", base + "/v0.1/*", wallet::get);
        backend.route("POST", base + "/v0.1/*", wallet::post);
    }

    /** The part of the path after /v0.1/{org}/wallet/, or null for another path. */
    private String walletPath(LocalBackend.Request request) {
        String rest = request.path.substring((mBase + "/v0.1/").length());
        int at = rest.indexOf("wallet/");
        return at < 0 || (at > 0 && rest.charAt(at - 1) != '/') ? null : rest.substring(at + "wallet/".length());
    }

    private LocalBackend.Response get(LocalBackend.Request request) {
        if (!"balances".equals(walletPath(request))) {
            return null;
        }
        String user = UcSignIn.userOf(request.authId());
        if (user == null) {
            return LocalBackend.error(401, "WALLET/UNAUTHORIZED", "no signed-in user");
        }
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        ArrayNode items = body.putArray("items");
        Map<String, BigDecimal> held = mBalances.getOrDefault(user, new TreeMap<>());
        synchronized (held) {
            for (Map.Entry<String, BigDecimal> e : held.entrySet()) {
                ObjectNode item = items.addObject();
                item.put("code", e.getKey());
                item.put("balance", e.getValue().toPlainString());
                item.put("unit", e.getKey().equals("CHANNEL_EMONEY_RMB") ? "CNY" : "");
            }
        }
        body.put("count", items.size());
        return new LocalBackend.Response(200, body);
    }

    private LocalBackend.Response post(LocalBackend.Request request) {
        String path = walletPath(request);
        String[] parts = path == null ? new String[0] : path.split("/");
        if (parts.length != 3 || !parts[0].equals("users") || !parts[2].equals("credits")) {
            return null;
        }
        String code = request.body == null ? "" : request.body.path("code").asText("");
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.body.path("amount").asText());
        } catch (RuntimeException e) {
            return LocalBackend.error(400, "WALLET/INVALID_ARGUMENT", "code and a numeric amount required");
        }
        if (code.isEmpty()) {
            return LocalBackend.error(400, "WALLET/INVALID_ARGUMENT", "code and a numeric amount required");
        }
        Map<String, BigDecimal> held = mBalances.computeIfAbsent(parts[1], u -> new TreeMap<>());
        synchronized (held) {
            BigDecimal next = held.getOrDefault(code, BigDecimal.ZERO).add(amount);
            if (next.signum() < 0) {
                return LocalBackend.error(400, "WALLET/BALANCE_NOT_ENOUGH", "the balance of " + code + " is "
                        + held.getOrDefault(code, BigDecimal.ZERO).toPlainString());
            }
            held.put(code, next);
            ObjectNode body = LocalBackend.JSON.createObjectNode();
            body.put("code", code);
            body.put("balance", next.toPlainString());
            return new LocalBackend.Response(200, body);
        }
    }
}
