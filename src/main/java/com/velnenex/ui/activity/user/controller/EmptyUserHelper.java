/*
 * Declares a package-private class with no declared members.
 */
package com.velnenex.ui.activity.user.controller;

class EmptyUserHelper {
}
