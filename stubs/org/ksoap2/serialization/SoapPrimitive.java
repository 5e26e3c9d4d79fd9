// Stand-in for the ksoap2 client, which no reachable registry serves: written from this app's callers, only the members they use.
package org.ksoap2.serialization;

/** A simple text value read from a SOAP answer. */
public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
