// Stand-in for the ksoap2 client, which no reachable registry serves: written from this app's callers, only the members they use.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/** POSTs a SOAP 1.1 envelope over HTTP and reads the answer back into the envelope. */
public class HttpTransportSE {
    private final String url;
    /** Kept for callers; has no effect here. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        env.setResponse(null);
        byte[] body = env.toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String fault = null;
            if (in != null) {
                try (InputStream is = in) {
                    fault = parse(is, env);
                } catch (XmlPullParserException ex) {
                    if (status < 400) {
                        throw ex; // an error page need not be XML; the status is reported below
                    }
                }
            }
            if (fault != null) {
                throw new IOException("SOAP Fault: " + fault);
            }
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url);
            }
        } finally {
            conn.disconnect();
        }
    }

    /** Stores the first Body child's text in the envelope; returns the fault text if the answer is a Fault. */
    private static String parse(InputStream answer, SoapSerializationEnvelope env) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(answer, null);
        int bodyDepth = -1;
        for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e != XmlPullParser.START_TAG) {
                continue;
            }
            if (bodyDepth < 0 && "Body".equals(p.getName())) {
                bodyDepth = p.getDepth();
            } else if (bodyDepth > 0 && p.getDepth() == bodyDepth + 1) {
                if ("Fault".equals(p.getName())) {
                    return faultString(p);
                }
                // The operation's answer element: its first child element holds the value.
                int depth = p.getDepth();
                for (e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e == XmlPullParser.END_TAG && p.getDepth() == depth) {
                        return null;
                    }
                    if (e == XmlPullParser.START_TAG && p.getDepth() == depth + 1) {
                        env.setResponse(new SoapPrimitive(text(p)));
                        return null;
                    }
                }
                return null;
            }
        }
        return null;
    }

    private static String faultString(XmlPullParser p) throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        String result = "";
        for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
            if (e == XmlPullParser.END_TAG && p.getDepth() == depth) {
                break;
            }
            if (e == XmlPullParser.START_TAG && "faultstring".equals(p.getName())) {
                result = text(p);
            }
        }
        return result;
    }

    /** All text inside the current element (parser ends on its END_TAG). */
    private static String text(XmlPullParser p) throws XmlPullParserException, IOException {
        int depth = p.getDepth();
        StringBuilder sb = new StringBuilder();
        for (int e = p.next(); !(e == XmlPullParser.END_TAG && p.getDepth() == depth); e = p.next()) {
            if (e == XmlPullParser.TEXT) {
                sb.append(p.getText());
            } else if (e == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        return sb.toString();
    }
}
