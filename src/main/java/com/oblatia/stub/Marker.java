package com.oblatia.stub;

/**
 * Marker class
 */
public class Marker {
}
