// Stand-in for the ksoap2 client, which no reachable registry serves: written from this app's callers, only the members they use.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** An operation call: its namespace, its name and its named arguments in order. */
public class SoapObject {
    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<>();
    final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }
}
