// Stand-in for the ksoap2 client, which no reachable registry serves: written from this app's callers, only the members they use.
package org.ksoap2;

/** Base envelope type: callers only pass its SOAP version constant. */
public class SoapEnvelope {
    public static final int VER11 = 110;

    /** The SOAP version this envelope was made for. */
    protected final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
