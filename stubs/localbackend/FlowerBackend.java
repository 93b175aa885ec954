package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The flower service of the backpack system (part social: com.nd.android.flower, configured as the
 * component's backpack_url) on the local backend, not the real service. A flower is an item of the bag that
 * {@link BackpackBackend} keeps on the same base (its item type in item group 4); a send takes the flowers from
 * the bag and counts them for the receiver:
 *
 *   POST {base}/c/flower/send/nogami/{item_type_id}/to/{dest_uid}/{amount}  (and .../send/{..}/to/{..}/{..})
 *        body {accept_language, platform, addition?, award?}: the sender is the signed-in caller; answers
 *        {gamification:{status:0}, is_birth:false, day_receive_limit: what the receiver can still get today}.
 *        Refused with 400 PACK/INVALID_ARGUMENT (amount 0 or less), 400 PACK/FLOWER_AMOUNT_EXCEED_DAY_LIMIT
 *        (the receiver would get more today than the limit held under {base}/m/configs/DAY_PER_RECEIVE_FLOWER_COUNT
 *        {value}, which is PUT there) or 400 PACK/FLOWER_NOT_ENOUGH (the bag holds fewer flowers of the type).
 *   POST {base}/c/flower/batch/{item_type_id} body {items:[{uid, amount}], ..}: the rebate ("一键回赠"), a send to
 *        each uid at once; the bag must hold them all; answers {items} as sent. Refused as a send is.
 *   GET  {base}/c/flower/{item_type_id}/receivedCount?target_uid=..: {amount} the user has received
 *   GET  {base}/c/flower/{item_type_id}/validCount?target_uid=..: {day_receive_limit, flower_count, is_birth,
 *        sended_count, valid_count} of the user today
 * Other GETs under {base}/c/flower and the configs fall through to the generic store.
 */
public final class FlowerBackend {

    private static final String DAY_LIMIT = "/m/configs/DAY_PER_RECEIVE_FLOWER_COUNT";

    private final LocalBackend mBackend;
    private final String mBase;
    /** Flowers received by uid and item type ("uid/type"), in all and on the day of mDay. */
    private final Map<String, Integer> mReceived = new ConcurrentHashMap<>();
    private final Map<String, Integer> mReceivedToday = new ConcurrentHashMap<>();
    /** Flowers sent today by "uid/type". */
    private final Map<String, Integer> mSentToday = new ConcurrentHashMap<>();
    private LocalDate mDay = LocalDate.now();

    private FlowerBackend(LocalBackend backend, String base) {
        mBackend = backend;
        mBase = base;
    }

    /** @param base the path of the configured backpack_url on the local backend, e.g. "/svc44.example/v0.3" */
    public static void install(LocalBackend backend, String base) {
        FlowerBackend f = new FlowerBackend(backend, base);
        backend.route("POST", base + "/c/flower/send/*", f::send);
        backend.route("POST", base + "/c/flower/batch/*", f::batch);
        backend.route("GET", base + "/c/flower/*", f::count);
    }

    private synchronized LocalBackend.Response send(LocalBackend.Request request) {
        String[] parts = request.path.substring((mBase + "/c/flower/send/").length()).replaceFirst("^nogami/", "").split("/");
        if (parts.length != 4 || !parts[1].equals("to")) {
            return LocalBackend.error(400, "PACK/INVALID_ARGUMENT", "send/{item_type_id}/to/{dest_uid}/{amount}");
        }
        long type = number(parts[0], -1);
        String to = parts[2];
        int amount = (int) number(parts[3], 0);
        if (amount <= 0 || type <= 0) {
            return LocalBackend.error(400, "PACK/INVALID_ARGUMENT", "item_type_id and an amount above 0 required");
        }
        newDay();
        int limit = dayLimit();
        int today = mReceivedToday.getOrDefault(to + "/" + type, 0);
        if (overDayLimit(to, type, amount, limit)) {
            return dayLimitRefusal(limit);
        }
        if (!BackpackBackend.take(type, amount)) {
            return LocalBackend.error(400, "PACK/FLOWER_NOT_ENOUGH", "the bag holds fewer than " + amount + " flowers");
        }
        count(caller(request), to, type, amount);
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.putObject("gamification").put("status", 0);
        answer.put("is_birth", false);
        answer.put("day_receive_limit", limit > 0 ? limit - today - amount : -1);
        return new LocalBackend.Response(200, answer);
    }

    private synchronized LocalBackend.Response batch(LocalBackend.Request request) {
        long type = number(request.path.substring((mBase + "/c/flower/batch/").length()), -1);
        JsonNode items = request.body == null ? null : request.body.path("items");
        int total = 0;
        newDay();
        int limit = dayLimit();
        for (int i = 0; items != null && i < items.size(); i++) {
            int amount = items.get(i).path("amount").asInt(0);
            String to = items.get(i).path("uid").asText("");
            if (amount <= 0 || to.isEmpty()) {
                return LocalBackend.error(400, "PACK/INVALID_ARGUMENT", "items of uid and an amount above 0 required");
            }
            if (overDayLimit(to, type, amount, limit)) {
                return dayLimitRefusal(limit);
            }
            total += amount;
        }
        if (type <= 0 || total == 0) {
            return LocalBackend.error(400, "PACK/INVALID_ARGUMENT", "item_type_id and items required");
        }
        if (!BackpackBackend.take(type, total)) {
            return LocalBackend.error(400, "PACK/FLOWER_NOT_ENOUGH", "the bag holds fewer than " + total + " flowers");
        }
        for (JsonNode item : items) {
            count(caller(request), item.path("uid").asText(), type, item.path("amount").asInt());
        }
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.set("items", items);
        return new LocalBackend.Response(200, answer);
    }

    /** Whether the user would receive more flowers of the type today than the day limit (none when 0 or less). */
    private boolean overDayLimit(String to, long type, int amount, int limit) {
        return limit > 0 && mReceivedToday.getOrDefault(to + "/" + type, 0) + amount > limit;
    }

    private static LocalBackend.Response dayLimitRefusal(int limit) {
        return LocalBackend.error(400, "PACK/FLOWER_AMOUNT_EXCEED_DAY_LIMIT", "a user receives at most " + limit + " flowers a day");
    }

    /** Counts flowers given by one user to another. */
    private void count(String from, String to, long type, int amount) {
        mReceived.merge(to + "/" + type, amount, Integer::sum);
        mReceivedToday.merge(to + "/" + type, amount, Integer::sum);
        mSentToday.merge(from + "/" + type, amount, Integer::sum);
    }

    private synchronized LocalBackend.Response count(LocalBackend.Request request) {
        String[] parts = request.path.substring((mBase + "/c/flower/").length()).split("/");
        if (parts.length != 2 || !(parts[1].equals("receivedCount") || parts[1].equals("validCount"))) {
            return null;
        }
        String uid = request.query.get("target_uid");
        String key = uid + "/" + number(parts[0], -1);
        newDay();
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        if (parts[1].equals("receivedCount")) {
            answer.put("amount", mReceived.getOrDefault(key, 0));
            return new LocalBackend.Response(200, answer);
        }
        int limit = dayLimit();
        int today = mReceivedToday.getOrDefault(key, 0);
        answer.put("day_receive_limit", limit);
        answer.put("flower_count", today);
        answer.put("is_birth", false);
        answer.put("sended_count", mSentToday.getOrDefault(key, 0));
        answer.put("valid_count", limit > 0 ? Math.max(0, limit - today) : -1);
        return new LocalBackend.Response(200, answer);
    }

    /** The day's counts start again on a new day. */
    private void newDay() {
        if (!LocalDate.now().equals(mDay)) {
            mDay = LocalDate.now();
            mReceivedToday.clear();
            mSentToday.clear();
        }
    }

    /** The limit of flowers a user receives a day, as held in the configs; 0 or less: none. */
    private int dayLimit() {
        JsonNode config = mBackend.stored(mBase + DAY_LIMIT);
        return config == null ? 0 : config.path("value").asInt(0);
    }

    /** The signed-in user that sends the request, or "0". */
    private static String caller(LocalBackend.Request request) {
        String uid = UcSignIn.userOf(request.authId());
        return uid == null ? "0" : uid;
    }

    private static long number(String value, long def) {
        try {
            return value == null || value.isEmpty() ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
