package com.oblatia.framemonitor;

/**
 * Configuration handed to a frame monitor with withConfig.
 */
public interface IConfig {
}
