package com.quavolix.frescopainter;

/**
 * An image view that the Fresco image painter draws into.
 */
public interface IFrescoImageView {
}
