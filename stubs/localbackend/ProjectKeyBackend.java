package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * The e-learning project key service on the local backend, not the real one, with the role look-ups that
 * com.nd.hy.android.frame.ElearningConfigs makes. It makes an RSA key pair of its own when installed and puts
 * its public key (Base64 X.509) in the setting app.projectkey, which RSAUtil reads; it sends each project's key
 * "projectId:clientId:appKey" as the service does: RSA/ECB/PKCS1Padding cipher text under its private key, Base64.
 * An organisation's project is made at its first look-up and kept.
 *
 * key service (eappkey_host, e.g. "/svc16.example"):
 *   GET /v1/project/uc_organizations/{org_id}   {items: [{project_id, client_id, package_key}]}
 *   GET /v1/projects/{project_id}/key, /v1/projects/{project_id}/roles/{role_id}/key   {id, secret_key}
 *       (404 for a project it has not made)
 * recommend (erecommend_host): GET /v1/users/{uid}/extinfos/{name}   the object PUT there; else {param_name}
 * admin (admin_host):          GET /v1/users/{uid}/roles   the object PUT there; else {items: []}
 */
public final class ProjectKeyBackend {

    private static final Pattern KEY = Pattern.compile(".*/v1/projects/([^/]+)(/roles/[^/]+)?/key");

    private final LocalBackend mBackend;
    private final String mBase;
    private final KeyPair mKeys;

    private ProjectKeyBackend(LocalBackend backend, String base) throws GeneralSecurityException {
        mBackend = backend;
        mBase = base;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        mKeys = generator.generateKeyPair();
        System.setProperty(com.nd.hy.android.frame.RSAUtil.SETTING, Base64.getEncoder().encodeToString(mKeys.getPublic().getEncoded()));
    }

    /**
     * @param base          the path of eappkey_host, e.g. "/svc16.example"
     * @param recommendBase the path of erecommend_host, e.g. "/svc33.example"
     * @param adminBase     the path of admin_host, e.g. "/svc115.example"
     */
    public static void install(LocalBackend backend, String base, String recommendBase, String adminBase)
            throws GeneralSecurityException {
        ProjectKeyBackend keys = new ProjectKeyBackend(backend, base);
        backend.route("GET", base + "/v1/project/uc_organizations/*", keys::organizationProjects);
        backend.route("GET", base + "/v1/projects/*", keys::projectKey);
        backend.route("GET", recommendBase + "/v1/users/*", r -> r.path.contains("/extinfos/")
                ? keys.storedOr(r.path, "param_name", r.path.substring(r.path.lastIndexOf('/') + 1)) : null);
        backend.route("GET", adminBase + "/v1/users/*", r -> r.path.endsWith("/roles")
                ? keys.storedOr(r.path, "items", LocalBackend.JSON.createArrayNode()) : null);
    }

    private synchronized LocalBackend.Response organizationProjects(LocalBackend.Request request) throws java.io.IOException {
        String org = request.path.substring(request.path.lastIndexOf('/') + 1);
        JsonNode project = mBackend.stored(mBase + "/v1/project/uc_organizations/" + org);
        if (project == null) {
            ObjectNode made = LocalBackend.JSON.createObjectNode();
            made.put("project_id", mBackend.nextId());
            made.put("client_id", mBackend.nextId());
            made.put("app_key", UUID.randomUUID().toString());
            mBackend.store(mBase + "/v1/project/uc_organizations/" + org, made);
            mBackend.store(mBase + "/v1/projects/" + made.path("project_id").asText(), made);
            project = made;
        }
        ObjectNode item = LocalBackend.JSON.createObjectNode();
        item.put("project_id", project.path("project_id").asLong());
        item.put("client_id", project.path("client_id").asLong());
        item.put("package_key", secret(project));
        ObjectNode answer = LocalBackend.JSON.createObjectNode();
        answer.set("items", LocalBackend.JSON.createArrayNode().add(item));
        return new LocalBackend.Response(200, answer);
    }

    private LocalBackend.Response projectKey(LocalBackend.Request request) throws java.io.IOException {
        Matcher m = KEY.matcher(request.path);
        JsonNode project = m.matches() ? mBackend.stored(mBase + "/v1/projects/" + m.group(1)) : null;
        if (project == null) {
            return m.matches() ? LocalBackend.error(404, "ELEARNING/PROJECT_NOT_FOUND", m.group(1)) : null;
        }
        ObjectNode key = LocalBackend.JSON.createObjectNode();
        key.put("id", project.path("project_id").asLong());
        key.put("secret_key", secret(project));
        return new LocalBackend.Response(200, key);
    }

    /** The project's "projectId:clientId:appKey" encrypted with the private key, Base64. */
    private String secret(JsonNode project) throws java.io.IOException {
        String plain = project.path("project_id").asText() + ":" + project.path("client_id").asText() + ":"
                + project.path("app_key").asText();
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, mKeys.getPrivate());
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new java.io.IOException(e);
        }
    }

    private LocalBackend.Response storedOr(String path, String field, Object value) {
        JsonNode stored = mBackend.stored(path);
        ObjectNode fallback = LocalBackend.JSON.createObjectNode();
        fallback.set(field, LocalBackend.JSON.valueToTree(value));
        return new LocalBackend.Response(200, stored instanceof ObjectNode ? stored : fallback);
    }
}
