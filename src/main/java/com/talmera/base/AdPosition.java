/*
 * Two vertical banner placements; AdsTest expects TOP to give the container top-center gravity.
 */
package com.talmera.base;

public enum AdPosition {
    TOP,
    BOTTOM
}
