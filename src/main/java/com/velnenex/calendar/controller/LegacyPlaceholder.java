/*
 * Declares an empty deprecated class with no fields or methods.
 */
package com.velnenex.calendar.controller;

import android.annotation.SuppressLint;

@Deprecated
@SuppressLint("SimpleDateFormat")
public class LegacyPlaceholder {
}
