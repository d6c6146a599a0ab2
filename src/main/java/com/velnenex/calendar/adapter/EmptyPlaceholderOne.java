/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velnenex.calendar.adapter;

class EmptyPlaceholderOne {
}
