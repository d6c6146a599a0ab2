/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velnenex.calendar.view.wheel.abs;

class WheelAbsStub {
}
