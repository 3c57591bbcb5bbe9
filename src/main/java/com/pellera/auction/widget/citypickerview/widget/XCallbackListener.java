/*
 * Callers use call, which passes its varargs unchanged to callback.
 */
package com.pellera.auction.widget.citypickerview.widget;

public abstract class XCallbackListener {
    public void call(Object... args) {
        callback(args);
    }

    protected abstract void callback(Object... args);
}
