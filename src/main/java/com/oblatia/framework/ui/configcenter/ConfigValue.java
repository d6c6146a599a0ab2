/*
 * Carries one config result of one of six types. Each constructor sets a single field and leaves
 * the rest at Java defaults, so a reader must call the getter that matches the task that built it.
 * The setters let a holder change any field afterward.
 */
package com.oblatia.framework.ui.configcenter;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds a config value delivered to {@link OnConfigCenterCallback}.
 */
public final class ConfigValue {
  private int intValue;
  private float floatValue;
  private double doubleValue;
  @Nullable private String stringValue;
  @Nullable private JSONObject objectValue;
  @Nullable private JSONArray arrayValue;

  /**
   * The no-argument form leaves every field at its default: 0 for the numbers and null for the
   * references.
   */
  public ConfigValue() {
    super();  }

  public ConfigValue(int value) {
    this.intValue = value;
  }

  public ConfigValue(float value) {
    this.floatValue = value;
  }

  public ConfigValue(double value) {
    this.doubleValue = value;
  }

  /**
   * A bare null argument is ambiguous among the String, JSONObject and JSONArray constructors and
   * will not compile, so callers cast it, for example (String) null.
   */
  public ConfigValue(@Nullable String value) {
    this.stringValue = value;
  }

  public ConfigValue(@Nullable JSONObject value) {
    this.objectValue = value;
  }

  public ConfigValue(@Nullable JSONArray value) {
    this.arrayValue = value;
  }

  @Nullable
  public final String getStringValue() {
    return this.stringValue;
  }

  public final void setStringValue(@Nullable String value) {
    this.stringValue = value;
  }

  @Nullable
  public final JSONObject getObjectValue() {
    return this.objectValue;
  }

  public final void setObjectValue(@Nullable JSONObject value) {
    this.objectValue = value;
  }

  @Nullable
  public final JSONArray getArrayValue() {
    return this.arrayValue;
  }

  public final void setArrayValue(@Nullable JSONArray value) {
    this.arrayValue = value;
  }

  public final int getIntValue() {
    return this.intValue;
  }

  public final void setIntValue(int value) {
    this.intValue = value;
  }

  public final float getFloatValue() {
    return this.floatValue;
  }

  public final void setFloatValue(float value) {
    this.floatValue = value;
  }

  public final double getDoubleValue() {
    return this.doubleValue;
  }

  public final void setDoubleValue(double value) {
    this.doubleValue = value;
  }
}
