package com.velnenex.period.base.model;

import java.io.Serializable;

/**
 * A tool tip (topic) that is handed to the share-my-talk screen.
 */
public class ToolsTipModel implements Serializable {
}
