package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The vote service of the part social (cmp://com.nd.social.vote/...) on the local backend, under
 * {v} = the component's vote_service_host path + "/v0.2" (e.g. /svc108.example/v0.2):
 *   POST {v}/votes                      creates a vote from the body (title, content, once_max,
 *                                       once_min, vote_limit, items_info [{name, image}], item_attr,
 *                                       start_line, dead_line (epoch ms), status): a new id, item ids
 *                                       (it_id), created_at, uid, item_attr ([] when not given).
 *                                       Without a status in the body the status is worked out on
 *                                       each answer from the times: 2 not started (before
 *                                       start_line), 5 ended (after dead_line), else 3 ongoing (the
 *                                       statuses of the app's vote list; 4 is paused)
 *   GET  {v}/votes                      all votes, newest first: {"items": [...], "count": n}
 *   GET  {v}/votes/user_votes           the votes the user has voted in
 *   GET  {v}/votes/{id}                 one vote (join_num and votes counted here)
 *   GET  {v}/votes/items_list/{id}      its items: {"count", "items", "vote_res" [{it_id, total_num}],
 *                                       "remain_num"}; paged by $offset/$limit
 *   POST {v}/votes/{id}                 votes for it_ids while the vote is ongoing (else 403
 *                                       VOTE/VOTE_CLOSED): each counts once per user; one ballot holds
 *                                       once_min to once_max items (400 VOTE/INVALID_ITEMS,
 *                                       403 VOTE/EXCEED_LIMIT), within the user's remaining votes
 *                                       (vote_limit.total, else once_max, else 1; 403 VOTE/EXCEED_LIMIT);
 *                                       answers the items list as above
 *   GET  {v}/votes/items_info/{it_id}   one item (vote_id query)
 *   GET  {v}/votes/items_attr/{attr}    the values of an item attribute: {"items": []}
 * The user is the one the request's Authorization id belongs to (the id as seen, or "0").
 */
public final class VoteBackend {


    private final LocalBackend mBackend;
    private final Map<String, ObjectNode> mVotes = new LinkedHashMap<>();
    /** vote id -> user -> item ids voted */
    private final Map<String, Map<String, List<Long>>> mBallots = new ConcurrentHashMap<>();
    /** the votes whose status their creator gave; the others' status follows their times */
    private final java.util.Set<String> mFixedStatus = new java.util.HashSet<>();
    private long mNextItemId = 1;

    private VoteBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param base the path of the configured vote_service_host plus "/v0.2", e.g. "/svc108.example/v0.2"
     */
    public static void install(LocalBackend backend, String base) {
        VoteBackend vote = new VoteBackend(backend);
        backend.route("POST", base + "/votes", vote::create);
        backend.route("GET", base + "/votes", vote::list);
        backend.route("GET", base + "/votes/user_votes", vote::userVotes);
        backend.route("GET", base + "/votes/items_list/*", vote::itemsList);
        backend.route("GET", base + "/votes/items_info/*", vote::itemInfo);
        backend.route("GET", base + "/votes/items_attr/*", vote::itemAttr);
        backend.route("GET", base + "/votes/*", vote::one);
        backend.route("POST", base + "/votes/*", vote::doVote);
    }

    private static String user(LocalBackend.Request request) {
        String id = request.authId();
        return id == null ? "0" : id;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static int intQuery(LocalBackend.Request request, String name, int def) {
        try {
            String v = request.query.get(name);
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private synchronized LocalBackend.Response create(LocalBackend.Request request) {
        ObjectNode vote = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy()
                : LocalBackend.JSON.createObjectNode();
        String id = String.valueOf(mBackend.nextId());
        vote.put("id", id);
        vote.put("created_at", System.currentTimeMillis());
        vote.put("updated_at", System.currentTimeMillis());
        if (vote.has("status")) {
            mFixedStatus.add(id);
        }
        ArrayNode items = vote.has("items_info") && vote.get("items_info").isArray()
                ? (ArrayNode) vote.get("items_info") : vote.putArray("items_info");
        if (!vote.path("item_attr").isArray()) {
            vote.putArray("item_attr");
        }
        ArrayNode itemIds = vote.putArray("vote_items");
        for (JsonNode item : items) {
            if (item instanceof ObjectNode) {
                long itemId = mNextItemId++;
                ((ObjectNode) item).put("it_id", itemId);
                itemIds.add(itemId);
            }
        }
        mVotes.put(id, vote);
        return new LocalBackend.Response(201, withCounts(vote));
    }

    private ObjectNode withCounts(ObjectNode vote) {
        ObjectNode copy = vote.deepCopy();
        copy.put("status", status(vote));
        Map<String, List<Long>> ballots = mBallots.get(vote.path("id").asText());
        int votes = 0;
        if (ballots != null) {
            for (List<Long> b : ballots.values()) {
                votes += b.size();
            }
        }
        copy.put("join_num", ballots == null ? 0 : ballots.size());
        copy.put("votes", votes);
        return copy;
    }

    private synchronized LocalBackend.Response list(LocalBackend.Request request) {
        List<ObjectNode> all = new ArrayList<>(mVotes.values());
        java.util.Collections.reverse(all);
        return page(request, all);
    }

    private synchronized LocalBackend.Response userVotes(LocalBackend.Request request) {
        String user = user(request);
        List<ObjectNode> mine = new ArrayList<>();
        for (ObjectNode vote : mVotes.values()) {
            Map<String, List<Long>> ballots = mBallots.get(vote.path("id").asText());
            if (ballots != null && ballots.containsKey(user)) {
                mine.add(vote);
            }
        }
        java.util.Collections.reverse(mine);
        return page(request, mine);
    }

    private LocalBackend.Response page(LocalBackend.Request request, List<ObjectNode> votes) {
        int offset = Math.max(0, intQuery(request, "$offset", 0));
        int limit = Math.max(1, intQuery(request, "$limit", 20));
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (int i = offset; i < votes.size() && i < offset + limit; i++) {
            items.add(withCounts(votes.get(i)));
        }
        answer.put("count", votes.size());
        return new LocalBackend.Response(200, answer);
    }

    private synchronized LocalBackend.Response one(LocalBackend.Request request) {
        ObjectNode vote = mVotes.get(last(request.path));
        return vote == null ? LocalBackend.error(404, "VOTE/NOT_FOUND", "vote not found")
                : new LocalBackend.Response(200, withCounts(vote));
    }

    /** 2 not started, 3 ongoing, 5 ended (from start_line and dead_line), or the status the creator gave. */
    private int status(ObjectNode vote) {
        if (mFixedStatus.contains(vote.path("id").asText())) {
            return vote.path("status").asInt();
        }
        long now = System.currentTimeMillis();
        long start = vote.path("start_line").asLong(0);
        long dead = vote.path("dead_line").asLong(0);
        if (start > 0 && now < start) {
            return 2;
        }
        return dead > 0 && now > dead ? 5 : 3;
    }

    private int allowance(ObjectNode vote) {
        int total = vote.path("vote_limit").path("total").asInt(0);
        if (total <= 0) {
            total = vote.path("once_max").asInt(0);
        }
        return total <= 0 ? 1 : total;
    }

    private ObjectNode itemList(ObjectNode vote, String user, int offset, int limit) {
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        JsonNode items = vote.path("items_info");
        answer.put("count", items.size());
        ArrayNode page = answer.putArray("items");
        ArrayNode res = answer.putArray("vote_res");
        Map<String, List<Long>> ballots = mBallots.get(vote.path("id").asText());
        Map<Long, Integer> tally = new HashMap<>();
        if (ballots != null) {
            for (List<Long> b : ballots.values()) {
                for (Long itemId : b) {
                    tally.put(itemId, tally.containsKey(itemId) ? tally.get(itemId) + 1 : 1);
                }
            }
        }
        List<Long> mine = ballots == null ? null : ballots.get(user);
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            ObjectNode item = ((ObjectNode) items.get(i)).deepCopy();
            long itemId = item.path("it_id").asLong();
            boolean voted = mine != null && mine.contains(itemId);
            item.put("deny_vote", voted);
            if (voted) {
                item.put("deny_reason", "voted");
            }
            page.add(item);
            ObjectNode r = res.addObject();
            r.put("it_id", itemId);
            Integer n = tally.get(itemId);
            r.put("total_num", n == null ? 0 : n);
        }
        answer.put("remain_num", Math.max(0, allowance(vote) - (mine == null ? 0 : mine.size())));
        return answer;
    }

    private synchronized LocalBackend.Response itemsList(LocalBackend.Request request) {
        ObjectNode vote = mVotes.get(last(request.path));
        if (vote == null) {
            return LocalBackend.error(404, "VOTE/NOT_FOUND", "vote not found");
        }
        return new LocalBackend.Response(200, itemList(vote, user(request),
                Math.max(0, intQuery(request, "$offset", 0)), Math.max(1, intQuery(request, "$limit", 20))));
    }

    private synchronized LocalBackend.Response doVote(LocalBackend.Request request) {
        ObjectNode vote = mVotes.get(last(request.path));
        if (vote == null) {
            return LocalBackend.error(404, "VOTE/NOT_FOUND", "vote not found");
        }
        if (status(vote) != 3) {
            return LocalBackend.error(403, "VOTE/VOTE_CLOSED", "the vote is not open");
        }
        String user = user(request);
        Map<String, List<Long>> ballots = mBallots.get(vote.path("id").asText());
        if (ballots == null) {
            ballots = new ConcurrentHashMap<>();
            mBallots.put(vote.path("id").asText(), ballots);
        }
        List<Long> mine = ballots.get(user);
        if (mine == null) {
            mine = new ArrayList<>();
        }
        List<Long> known = new ArrayList<>();
        for (JsonNode item : vote.path("items_info")) {
            known.add(item.path("it_id").asLong());
        }
        List<Long> wanted = new ArrayList<>();
        if (request.body != null) {
            for (JsonNode id : request.body.path("it_ids")) {
                long itemId = id.asLong();
                if (known.contains(itemId) && !mine.contains(itemId) && !wanted.contains(itemId)) {
                    wanted.add(itemId);
                }
            }
        }
        if (wanted.isEmpty()) {
            return LocalBackend.error(400, "VOTE/INVALID_ITEMS", "no valid item to vote for");
        }
        if (wanted.size() < vote.path("once_min").asInt(1)) {
            return LocalBackend.error(400, "VOTE/INVALID_ITEMS", "fewer items than once_min");
        }
        int onceMax = vote.path("once_max").asInt(0);
        if (onceMax > 0 && wanted.size() > onceMax || mine.size() + wanted.size() > allowance(vote)) {
            return LocalBackend.error(403, "VOTE/EXCEED_LIMIT", "more votes than allowed");
        }
        mine.addAll(wanted);
        ballots.put(user, mine);
        return new LocalBackend.Response(201, itemList(vote, user, 0, Integer.MAX_VALUE));
    }

    private synchronized LocalBackend.Response itemInfo(LocalBackend.Request request) {
        long itemId;
        try {
            itemId = Long.parseLong(last(request.path));
        } catch (NumberFormatException e) {
            return LocalBackend.error(400, "VOTE/INVALID_ITEM", "bad item id");
        }
        String voteId = request.query.get("vote_id");
        for (ObjectNode vote : mVotes.values()) {
            if (voteId != null && !voteId.equals(vote.path("id").asText())) {
                continue;
            }
            for (JsonNode item : vote.path("items_info")) {
                if (item.path("it_id").asLong() == itemId) {
                    return new LocalBackend.Response(200, item);
                }
            }
        }
        return LocalBackend.error(404, "VOTE/ITEM_NOT_FOUND", "item not found");
    }

    private LocalBackend.Response itemAttr(LocalBackend.Request request) {
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.putArray("items");
        answer.put("count", 0);
        return new LocalBackend.Response(200, answer);
    }
}
