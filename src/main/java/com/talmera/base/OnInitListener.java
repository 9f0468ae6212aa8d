/*
 * Init outcome from Helper; StartTest shows success comes once, and at once for late listeners.
 */
package com.talmera.base;

public interface OnInitListener {
    void onInitSuccess();

    void onInitFailure(int status, String description);
}
