/*
 * Stand-in for the vivo push SDK, which no registry serves.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
