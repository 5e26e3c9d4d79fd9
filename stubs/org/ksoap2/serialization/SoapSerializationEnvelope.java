// Stand-in for the ksoap2 client, which no reachable registry serves: written from this app's callers, only the members they use.
package org.ksoap2.serialization;

import java.io.IOException;
import org.ksoap2.SoapEnvelope;

/** Holds the outgoing call and, after HttpTransportSE.call, the answer's value. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Kept for callers; properties are always written in the operation's namespace. */
    public boolean dotNet;

    private Object bodyOut;
    private SoapPrimitive response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the answer's first Body element, or null when there was none. */
    public Object getResponse() throws IOException {
        return response;
    }

    /** Writes the SOAP 1.1 request document. */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
          .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"")
          .append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
          .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject op = (SoapObject) bodyOut;
            sb.append('<').append(op.name).append(" xmlns=\"").append(escape(op.namespace)).append("\">");
            for (int i = 0; i < op.propertyNames.size(); i++) {
                String n = op.propertyNames.get(i);
                Object v = op.propertyValues.get(i);
                if (v == null) {
                    sb.append('<').append(n).append(" xsi:nil=\"true\"/>");
                } else {
                    sb.append('<').append(n).append('>').append(escape(v.toString()))
                      .append("</").append(n).append('>');
                }
            }
            sb.append("</").append(op.name).append('>');
        }
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    /** Set by the transport from the parsed answer. */
    public void setResponse(SoapPrimitive response) {
        this.response = response;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
