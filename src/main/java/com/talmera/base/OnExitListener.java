/*
 * Answer to Helper's exit dialog: the positive button calls onExitConfirm, the negative button
 * onExitCancel.
 */
package com.talmera.base;

public interface OnExitListener {
    void onExitConfirm();

    void onExitCancel();
}
