/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnenex.ui.legacy;

public class LegacyPlaceholder {
}
