/*
 * Fetches a URL with a plain HTTP GET and returns the whole body as one UTF-8 string, or throws
 * IOException.
 */
package bratalio.com.googlomessenger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Serverdən JSON siyahını mətn kimi alır (HTTP GET)
public class JsonParser {

    public String getJSON(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status of 400 or above becomes an IOException that names the code and the URL,
            // so callers never receive an error page as data.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, copying only the n bytes that each
            // read filled.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on every exception.
            connection.disconnect();
        }
    }
}
