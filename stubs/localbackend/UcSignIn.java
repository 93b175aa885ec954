package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the UC sign-in service, not the real one: the session, token and user endpoints that the
 * account client calls. An account is made by its first sign-in and keeps the password hash it was sent;
 * a later sign-in with another hash is refused with UC/PASSWORD_NOT_CORRECT. Tokens are random and kept.
 */
public final class UcSignIn {

    private final LocalBackend mBackend;
    private final Map<String, ObjectNode> mAccounts = new ConcurrentHashMap<>();
    private final Map<String, ObjectNode> mTokens = new ConcurrentHashMap<>();

    private UcSignIn(LocalBackend backend) {
        mBackend = backend;
    }

    /** Serves the sign-in endpoints under base, the path of the configured UC address (e.g. /host/v0.93). */
    public static void install(LocalBackend backend, String base) {
        UcSignIn uc = new UcSignIn(backend);
        backend.route("POST", base + "/session", r -> uc.session());
        backend.route("POST", base + "/tokens", uc::signIn);
        backend.route("GET", base + "/users/*", uc::user);
        backend.route("GET", base + "/server/time", r -> new LocalBackend.Response(200, uc.now()));
        backend.route("DELETE", base + "/tokens/*", r -> uc.signOut(r.path.substring(r.path.lastIndexOf('/') + 1)));
    }

    private LocalBackend.Response session() {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("session_id", UUID.randomUUID().toString());
        body.put("session_key", "");
        body.put("is_normal", true);
        return new LocalBackend.Response(201, body);
    }

    private synchronized LocalBackend.Response signIn(LocalBackend.Request request) {
        JsonNode body = request.body;
        String login = body == null ? "" : body.path("login_name").asText("");
        String password = body == null ? "" : body.path("password").asText("");
        if (login.isEmpty() || password.isEmpty()) {
            return LocalBackend.error(400, "UC/INVALID_ARGUMENT", "login_name and password are required");
        }
        ObjectNode account = mAccounts.get(login);
        if (account == null) {
            account = LocalBackend.JSON.createObjectNode();
            account.put("user_id", mBackend.nextId() + 100000);
            account.put("user_name", login);
            account.put("nick_name", login);
            account.put("password", password);
            account.set("realm_exinfo", LocalBackend.JSON.createObjectNode());
            mAccounts.put(login, account);
        } else if (!account.path("password").asText().equals(password)) {
            return LocalBackend.error(400, "UC/PASSWORD_NOT_CORRECT", "password is not correct");
        }
        ObjectNode token = now();
        token.put("user_id", account.path("user_id").asLong());
        token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        token.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        token.put("mac_key", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        token.put("mac_algorithm", "hmac-sha-256");
        token.put("expires_at", format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        mTokens.put(token.path("access_token").asText(), token);
        return new LocalBackend.Response(201, token);
    }

    private LocalBackend.Response user(LocalBackend.Request request) {
        String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        for (ObjectNode account : mAccounts.values()) {
            if (account.path("user_id").asText().equals(id)) {
                ObjectNode user = account.deepCopy();
                user.remove("password");
                return new LocalBackend.Response(200, user);
            }
        }
        return LocalBackend.error(404, "UC/USER_NOT_FOUND", "user " + id + " not found");
    }

    private LocalBackend.Response signOut(String accessToken) {
        return mTokens.remove(accessToken) == null
                ? LocalBackend.error(404, "UC/AUTH_INVALID_TOKEN", "token not found")
                : new LocalBackend.Response(200, LocalBackend.JSON.createObjectNode());
    }

    private ObjectNode now() {
        ObjectNode body = LocalBackend.JSON.createObjectNode();
        body.put("server_time", format(new Date()));
        return body;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date);
    }
}
