// Stands in for the HTTP data-source factory.
package e0;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Default request headers, and the connection a player reads an address through. */
public final class d_2 {
    private volatile Map<String, String> headers = Collections.emptyMap();

    /** Replaces the default request headers. */
    public d_2 g(Map map) {
        headers = Collections.unmodifiableMap(new LinkedHashMap<String, String>(map));
        return this;
    }

    /** A connection to url carrying the default headers (not yet connected). */
    public HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }
}
