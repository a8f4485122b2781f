/*
 * Plain stand-in for the Instabug bug-report SDK (not served here): user attributes are kept in
 * memory and nothing is reported.
 */
package com.instabug.library;

import java.util.HashMap;
import java.util.Map;

public class Instabug {
    private static final Map<String, String> attributes = new HashMap<>();

    public static void setUserAttribute(String key, String value) {
        attributes.put(key, value);
    }
}
