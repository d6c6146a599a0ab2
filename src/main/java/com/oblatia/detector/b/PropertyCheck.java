package com.oblatia.detector.b;

/**
 * A system property looked at by the emulator check: with a null seek_value any non-empty value
 * matches, otherwise the value must contain seek_value.
 */
public class PropertyCheck {
    public String name;
    public String seek_value;

    public PropertyCheck(String name, String seek_value) {
        this.name = name;
        this.seek_value = seek_value;
    }
}
