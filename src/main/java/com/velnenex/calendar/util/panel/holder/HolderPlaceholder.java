/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.velnenex.calendar.util.panel.holder;

public class HolderPlaceholder {
}
