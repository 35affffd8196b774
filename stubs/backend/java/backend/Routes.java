package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Path to handler table. Paths without a leading "/" get the "/api/v1/" prefix. */
public class Routes {
    /** Returns the answer's data (a Map, List, String, number or null), or throws ApiError. */
    public interface Handler {
        Object handle(Request q);
    }

    final Map<String, Handler> map = new LinkedHashMap<>();

    public void on(String path, Handler h) {
        String p = path.startsWith("/") ? path : "/api/v1/" + path;
        if (map.put(p, h) != null) {
            throw new IllegalStateException("route registered twice: " + p);
        }
    }

    public Handler get(String path) {
        return map.get(path);
    }
}
