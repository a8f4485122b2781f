/*
 * Plain stand-in for Google Fit's Field (not served here).
 */
package com.google.android.gms.fitness.data;

public class Field {
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_CALORIES = new Field("calories");
    private final String name;

    private Field(String name) {
        this.name = name;
    }
}
