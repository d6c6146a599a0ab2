package com.velnenex.framework.skin;

/**
 * Posted when the skin (or night mode) changes.
 */
public class SkinChangeEvent {
}
