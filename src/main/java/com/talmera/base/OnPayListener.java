/*
 * Purchase outcome from Helper.pay; an unknown product fails with status -1 and "product err".
 */
package com.talmera.base;

public interface OnPayListener {
    void onPaySuccess();

    void onPayCanceled();

    void onPayFailure(int status, String description);
}
