package localbackend;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The app box's app list service on the local backend (part contacts-files, the "apps" tab
 * cmp://com.nd.social.appbox/appboxList). An app list is set with PUT {base}/applists/{platform}
 * (body: {"categories": [{"category_name": .., "items": [{"id", "name", "icon", "type",
 * "address", ...}]}]}) and read back by the page with GET; a platform with no list set yet gets an
 * empty list for the request's platform, language and role, so the page shows "no apps" rather
 * than an error.
 */
public final class AppboxBackend {

    private AppboxBackend() {
    }

    /** @param base the service's path on the local backend, e.g. "/svc87.example/v0.1" */
    public static void install(LocalBackend backend, String base) {
        backend.route("GET", base + "/applists/*", request -> {
            if (backend.stored(request.path) != null) {
                return null;
            }
            String platform = request.path.substring(request.path.lastIndexOf('/') + 1);
            ObjectNode list = LocalBackend.JSON.createObjectNode();
            list.put("platform", platform);
            String language = request.headers.get("accept-language");
            list.put("locale", language == null ? "" : language.split(",")[0].trim());
            ArrayNode roles = list.putArray("role_ids");
            String role = request.query.get("code");
            if (role != null && !role.isEmpty()) {
                roles.add(role);
            }
            list.putArray("categories");
            return new LocalBackend.Response(200, list);
        });
    }
}
