package com.oblatia.framework.ui.mock;

/**
 * Posted on the EventBus after the mock location values have been saved.
 */
public class MockLocationChangedEvent {
}
