package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The growth service of the "me" tab (part homework, cmp://com.nd.pbl.pblcomponent/me, served by
 * com.nd.pbl.pblcomponent.base.LifeComponent) on the local backend.
 *
 * Reads, under {userBase}/v0.8/{org}/data/...?uid=U:
 *   cardv2     the head card: {"User": {level, cexp, gap, gold, rflowers}, "items": [...]}
 *   userBasic  {level, exp, gold, rflowers}
 *   funcs      the function grid: what was PUT to {userBase}/v0.8/{org}/data/funcs, else an empty grid
 *   dynamicv2  the dynamic section: what was PUT there, else no sections
 *   mascot     the mascot messages: what was PUT there, else none
 *   sign       the month's signs (&month=yyyyMM, default this month): today, days signed, button state
 * Writes:
 *   POST {userBase}/v0.9/app/{org}/c/trigger/event/{event}  doSign signs today (+5 exp once a day),
 *        doSignFill signs params.signFillDate (yyyyMMdd), addDailyCompletion +1 exp; the answer
 *        carries result.reward_desc
 *   POST {signBase}/v0.1/signs, {signBase}/v0.1/signs/actions/fill (sign_date yyyyMMdd)
 * Level is 1 + exp / 100. A user is the request's uid; a POST (which carries no uid) belongs to the
 * user whose GETs came with the same Authorization id, else to the last user seen.
 */
public final class PblBackend {

    private final LocalBackend mBackend;
    private final Map<String, ObjectNode> mUsers = new ConcurrentHashMap<>();
    private final Map<String, String> mTokenUser = new ConcurrentHashMap<>();
    private volatile String mLastUser = "0";

    private PblBackend(LocalBackend backend) {
        mBackend = backend;
    }

    /**
     * @param userBase the path of the configured userHost on the local backend, e.g. "/svc13.example"
     * @param signBase the path of the configured signHost, e.g. "/svc11.example"
     */
    public static void install(LocalBackend backend, String userBase, String signBase) {
        PblBackend pbl = new PblBackend(backend);
        backend.route("GET", userBase + "/v0.8/*", pbl::read);
        backend.route("POST", userBase + "/v0.9/app/*", pbl::trigger);
        backend.route("POST", signBase + "/v0.1/signs", r -> pbl.sign(r, null));
        backend.route("POST", signBase + "/v0.1/signs/actions/fill", r -> pbl.sign(r, r.body == null ? null : r.body.path("sign_date").asText(null)));
    }

    private String userOf(LocalBackend.Request request) {
        String token = request.authId();
        String uid = request.query.get("uid");
        if (uid != null && uid.matches("\\d+") && !"0".equals(uid)) {
            if (token != null) {
                mTokenUser.put(token, uid);
            }
            mLastUser = uid;
            return uid;
        }
        if (token != null && mTokenUser.containsKey(token)) {
            return mTokenUser.get(token);
        }
        return mLastUser;
    }

    private ObjectNode user(String uid) {
        ObjectNode user = mUsers.get(uid);
        if (user == null) {
            user = LocalBackend.JSON.createObjectNode();
            user.put("exp", 0);
            user.put("gold", 0);
            user.put("rflowers", 0);
            user.putArray("signs");
            mUsers.put(uid, user);
        }
        return user;
    }

    private static int level(ObjectNode user) {
        return 1 + user.path("exp").asInt() / 100;
    }

    private LocalBackend.Response read(LocalBackend.Request request) {
        if (mBackend.stored(request.path) != null) {
            return null; // set with PUT: the generic store answers
        }
        String uid = userOf(request);
        ObjectNode user = user(uid);
        String what = request.path.substring(request.path.lastIndexOf('/') + 1);
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        switch (what) {
            case "cardv2":
            case "card": {
                ObjectNode u = body.putObject("User");
                int exp = user.path("exp").asInt();
                u.put("level", String.valueOf(level(user)));
                u.put("cexp", String.valueOf(exp % 100));
                u.put("gap", String.valueOf(100 - exp % 100));
                u.put("gold", user.path("gold").asText());
                u.put("rflowers", user.path("rflowers").asText());
                ArrayNode items = body.putArray("items");
                items.addObject().put("code", "flower").put("value", user.path("rflowers").asText());
                items.addObject().put("code", "gold").put("value", user.path("gold").asText());
                return new LocalBackend.Response(200, body);
            }
            case "userBasic":
                body.put("level", level(user));
                body.put("exp", user.path("exp").asInt());
                body.put("gold", user.path("gold").asText());
                body.put("rflowers", user.path("rflowers").asText());
                return new LocalBackend.Response(200, body);
            case "funcs":
            case "otherPersonFuncs": {
                body.putArray("funcs");
                ObjectNode layout = body.putObject("layoutInfo");
                layout.put("funcColNum", 4);
                layout.put("funcRowNum", 2);
                return new LocalBackend.Response(200, body);
            }
            case "dynamicv2":
                body.putArray("Dynamic");
                return new LocalBackend.Response(200, body);
            case "mascot":
                body.putArray("mascots");
                return new LocalBackend.Response(200, body);
            case "sign":
                return new LocalBackend.Response(200, month(user, request.query.get("month")));
            default:
                return null;
        }
    }

    private ObjectNode month(ObjectNode user, String month) {
        Date now = new Date();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String yyyymm = month != null && month.matches("\\d{6}") ? month : today.substring(0, 6);
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("today", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        TreeSet<String> signed = new TreeSet<>();
        for (JsonNode d : user.path("signs")) {
            signed.add(d.asText());
        }
        ObjectNode signs = body.putObject("signs");
        signs.put("status", signed.contains(today) ? "1" : "0");
        signs.put("date", today);
        ArrayNode days = body.putArray("days");
        for (String d : signed) {
            if (d.startsWith(yyyymm)) {
                days.addObject().put("day", Integer.parseInt(d.substring(6))).put("status", "sign");
            }
        }
        body.putArray("infoList");
        return body;
    }

    private synchronized String signDay(ObjectNode user, String day) {
        ArrayNode signs = (ArrayNode) user.get("signs");
        for (JsonNode d : signs) {
            if (d.asText().equals(day)) {
                return null;
            }
        }
        signs.add(day);
        user.put("exp", user.path("exp").asInt() + 5);
        return "签到成功，经验 +5";
    }

    private LocalBackend.Response sign(LocalBackend.Request request, String day) {
        ObjectNode user = user(userOf(request));
        String date = day != null && day.matches("\\d{8}") ? day : new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String desc = signDay(user, date);
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("sign_date", date);
        body.put("signed", desc != null);
        if (desc != null) {
            body.put("reward_desc", desc);
        }
        return new LocalBackend.Response(desc != null ? 201 : 200, body);
    }

    private LocalBackend.Response trigger(LocalBackend.Request request) {
        int i = request.path.indexOf("/c/trigger/event/");
        if (i < 0) {
            return null;
        }
        String event = request.path.substring(i + "/c/trigger/event/".length());
        ObjectNode user = user(userOf(request));
        JsonNode params = request.body == null ? null : request.body.path("params");
        String desc = null;
        switch (event) {
            case "doSign":
                desc = signDay(user, new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
                break;
            case "doSignFill": {
                String day = params == null ? "" : params.path("signFillDate").asText("");
                if (!day.matches("\\d{8}")) {
                    return LocalBackend.error(400, "PBL/INVALID_ARGUMENT", "signFillDate must be yyyyMMdd");
                }
                desc = signDay(user, day);
                break;
            }
            case "addDailyCompletion":
                synchronized (this) {
                    user.put("exp", user.path("exp").asInt() + 1);
                }
                desc = "经验 +1";
                break;
            default:
                break;
        }
        ArrayNode events = user.withArray("events");
        ObjectNode record = events.addObject();
        record.put("event", event);
        record.put("time", Calendar.getInstance().getTimeInMillis());
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        ObjectNode result = body.putObject("result");
        result.put("event", event);
        if (desc != null) {
            result.put("reward_desc", desc);
        }
        return new LocalBackend.Response(200, body);
    }
}
