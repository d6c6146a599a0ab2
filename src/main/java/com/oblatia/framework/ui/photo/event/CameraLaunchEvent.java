package com.oblatia.framework.ui.photo.event;

/**
 * Posted when the picker opens the system camera.
 */
public class CameraLaunchEvent {
}
