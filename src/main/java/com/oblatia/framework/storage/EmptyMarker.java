/*
 * Declares an empty package-private class with no members.
 */
package com.oblatia.framework.storage;

class EmptyMarker { }
