package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lottery service (part store: com.nd.android.u.tast.lottery, configured lottery_url) on the local
 * backend, not the real service. It keeps the jackpots it is sent, draws from them and keeps the draws:
 *
 *   POST {base}/c/jackpots          body {lotterytype, items: [{cate_id, cate_name, rank, imgfile_id?,
 *                                   prizes: [{prize_id, prize_name, amount}]}]}: a jackpot (a turn), answered with
 *                                   its turnid; amount is the stock of the prize
 *   GET  {base}/c/jackpots          ?lotterytype: {count, items} of the turns of that lottery type, newest first,
 *                                   each with its categories (no stock); unclaimed_count 0 (prizes are not claimed here)
 *   GET  {base}/c/jackpots/{turnid}/prizes: {count, items: [{rank, count, items: prizes}]} by rank
 *   POST {base}/c/jackpots/{turnid}/lottery  body {lottery_type?}: the caller's draw. It spends one ticket, an
 *                                   item of the turn's lottery type in the backpack (400 LOTTERY/TICKET_NOT_ENOUGH
 *                                   when none is held), draws one prize at random among those in stock, weighted by
 *                                   stock (400 LOTTERY/PRIZE_EMPTY when none is left, the ticket kept), takes it from
 *                                   the stock and answers the record {id, cate_id, prize_id, prize_name, rank,
 *                                   imgfile_id, flag}
 *   GET  {base}/c/plogs/marquee     ?turnid: {count, items} of the turn's draws, newest first
 *   GET  {base}/c/plogs             ?turnid&uid&$offset&$limit: {count, items} of the draws, newest first
 *
 * A draw is the caller's, the user of the UC token that signs it (401 LOTTERY/UNAUTHORIZED without one); the
 * lists are open.
 */
public final class LotteryBackend {

    private final String mBase;
    private final LocalBackend mBackend;
    private final Map<Long, ObjectNode> mTurns = new ConcurrentHashMap<>();
    private final List<ObjectNode> mLogs = new ArrayList<>();
    private final Random mRandom = new SecureRandom();

    private LotteryBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    /** @param base the path of the configured lottery_url on the local backend, e.g. "/svc45.example/v0.2" */
    public static void install(LocalBackend backend, String base) {
        LotteryBackend lottery = new LotteryBackend(backend, base);
        backend.route("POST", base + "/c/jackpots", lottery::addTurn);
        backend.route("GET", base + "/c/jackpots", lottery::turns);
        backend.route("GET", base + "/c/jackpots/*", lottery::prizes);
        backend.route("POST", base + "/c/jackpots/*", lottery::draw);
        backend.route("GET", base + "/c/plogs/marquee", r -> lottery.logs(r, false));
        backend.route("GET", base + "/c/plogs", r -> lottery.logs(r, true));
    }

    private LocalBackend.Response addTurn(LocalBackend.Request request) {
        if (!(request.body instanceof ObjectNode) || !request.body.path("lotterytype").canConvertToInt()
                || !request.body.path("items").isArray() || request.body.path("items").size() == 0) {
            return LocalBackend.error(400, "LOTTERY/INVALID_ARGUMENT", "lotterytype and items required");
        }
        ObjectNode turn = ((ObjectNode) request.body).deepCopy();
        long id = mBackend.nextId();
        turn.put("turnid", id);
        mTurns.put(id, turn);
        return new LocalBackend.Response(201, turn);
    }

    private LocalBackend.Response turns(LocalBackend.Request request) {
        int type = (int) number(request.query.get("lotterytype"), -1);
        ObjectNode list = LocalBackend.JSON.createObjectNode();
        ArrayNode items = list.putArray("items");
        mTurns.values().stream().sorted((a, b) -> Long.compare(b.path("turnid").asLong(), a.path("turnid").asLong()))
                .filter(t -> type < 0 || t.path("lotterytype").asInt() == type)
                .forEach(t -> {
                    ObjectNode shown = t.deepCopy();
                    for (JsonNode cate : shown.path("items")) {
                        ((ObjectNode) cate).remove("prizes");
                    }
                    shown.put("unclaimed_count", 0);
                    items.add(shown);
                });
        list.put("count", items.size());
        return new LocalBackend.Response(200, list);
    }

    private LocalBackend.Response prizes(LocalBackend.Request request) {
        String[] parts = request.path.substring((mBase + "/c/jackpots/").length()).split("/");
        if (parts.length != 2 || !parts[1].equals("prizes")) {
            return null;
        }
        ObjectNode turn = mTurns.get(number(parts[0], -1));
        if (turn == null) {
            return LocalBackend.error(404, "LOTTERY/TURN_NOT_FOUND", "no turn " + parts[0]);
        }
        Map<Integer, ObjectNode> byRank = new java.util.TreeMap<>();
        synchronized (turn) {
            for (JsonNode cate : turn.path("items")) {
                int rank = cate.path("rank").asInt();
                ObjectNode group = byRank.computeIfAbsent(rank, r -> {
                    ObjectNode g = LocalBackend.JSON.createObjectNode();
                    g.put("rank", r);
                    g.putArray("items");
                    return g;
                });
                for (JsonNode prize : cate.path("prizes")) {
                    ObjectNode p = prize(cate, prize);
                    ((ArrayNode) group.get("items")).add(p);
                    group.put("count", group.get("items").size());
                }
            }
        }
        ObjectNode list = LocalBackend.JSON.createObjectNode();
        list.putArray("items").addAll(new ArrayList<>(byRank.values()));
        list.put("count", byRank.size());
        return new LocalBackend.Response(200, list);
    }

    private LocalBackend.Response draw(LocalBackend.Request request) {
        String[] parts = request.path.substring((mBase + "/c/jackpots/").length()).split("/");
        if (parts.length != 2 || !parts[1].equals("lottery")) {
            return null;
        }
        String uid = caller(request);
        if (uid == null) {
            return unauthorized();
        }
        ObjectNode turn = mTurns.get(number(parts[0], -1));
        if (turn == null) {
            return LocalBackend.error(404, "LOTTERY/TURN_NOT_FOUND", "no turn " + parts[0]);
        }
        synchronized (turn) {
            List<JsonNode[]> stock = new ArrayList<>();
            int total = 0;
            for (JsonNode cate : turn.path("items")) {
                for (JsonNode prize : cate.path("prizes")) {
                    if (prize.path("amount").asInt() > 0) {
                        stock.add(new JsonNode[]{cate, prize});
                        total += prize.path("amount").asInt();
                    }
                }
            }
            if (total == 0) {
                return LocalBackend.error(400, "LOTTERY/PRIZE_EMPTY", "no prize is left in turn " + parts[0]);
            }
            if (!BackpackBackend.take(turn.path("lotterytype").asLong(), 1)) {
                return LocalBackend.error(400, "LOTTERY/TICKET_NOT_ENOUGH", "no lottery ticket in the backpack");
            }
            int pick = mRandom.nextInt(total);
            JsonNode[] won = stock.get(0);
            for (JsonNode[] entry : stock) {
                pick -= entry[1].path("amount").asInt();
                if (pick < 0) {
                    won = entry;
                    break;
                }
            }
            ((ObjectNode) won[1]).put("amount", won[1].path("amount").asInt() - 1);
            ObjectNode log = prize(won[0], won[1]);
            log.put("id", mBackend.nextId());
            log.put("uid", number(uid, 0));
            log.put("turn_id", turn.path("turnid").asLong());
            log.put("create_dt", System.currentTimeMillis());
            synchronized (mLogs) {
                mLogs.add(0, log);
            }
            return new LocalBackend.Response(201, log);
        }
    }

    private LocalBackend.Response logs(LocalBackend.Request request, boolean paged) {
        long turn = number(request.query.get("turnid"), 0);
        long uid = number(request.query.get("uid"), 0);
        List<JsonNode> found = new ArrayList<>();
        synchronized (mLogs) {
            for (ObjectNode log : mLogs) {
                if ((turn <= 0 || log.path("turn_id").asLong() == turn) && (uid <= 0 || log.path("uid").asLong() == uid)) {
                    found.add(log);
                }
            }
        }
        int offset = paged ? (int) number(request.query.get("$offset"), 0) : 0;
        int limit = (int) number(request.query.get("$limit"), paged ? 20 : 100);
        ObjectNode list = LocalBackend.JSON.createObjectNode();
        ArrayNode items = list.putArray("items");
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            items.add(found.get(i));
        }
        list.put("count", found.size());
        return new LocalBackend.Response(200, list);
    }

    /** The prize as the app reads it: the prize's fields with its category's id, name, rank and image. */
    private static ObjectNode prize(JsonNode cate, JsonNode prize) {
        ObjectNode p = LocalBackend.JSON.createObjectNode();
        p.put("cate_id", cate.path("cate_id").asLong());
        p.put("cate_name", cate.path("cate_name").asText());
        p.put("rank", cate.path("rank").asInt());
        p.put("prize_id", prize.path("prize_id").asLong());
        p.put("prize_name", prize.path("prize_name").asText());
        p.put("imgfile_id", prize.path("imgfile_id").asText(cate.path("imgfile_id").asText("")));
        p.put("flag", prize.path("flag").asInt(0));
        return p;
    }

    private static String caller(LocalBackend.Request request) {
        return UcSignIn.userOf(request.authId());
    }

    private static LocalBackend.Response unauthorized() {
        return LocalBackend.error(401, "LOTTERY/UNAUTHORIZED", "no signed-in user");
    }

    private static long number(String value, long def) {
        try {
            return value == null || value.isEmpty() ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
