package com.oblatia.detector.functionlality;

/**
 * The SensorEventHandler that SensorEventAltClosure hands events to.
 */
public class SensorEventHandlerAlt extends SensorEventHandler {
}
