/*
 * Declares an empty package-private class with no members.
 */
package com.velnenex.framework.biz.ui.traveler;

class TravelerStub {
}
