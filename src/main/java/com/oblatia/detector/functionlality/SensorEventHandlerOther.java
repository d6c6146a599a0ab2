package com.oblatia.detector.functionlality;

/**
 * The SensorEventHandler that SensorEventOtherClosure hands events to.
 */
public class SensorEventHandlerOther extends SensorEventHandler {
}
