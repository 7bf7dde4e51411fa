package com.b2c1919.app.widget.webview;

/**
 * Which way a view's content last scrolled: UP when it moved up (the scroll position grew), DOWN
 * when it moved down, STOP when it did not move.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
