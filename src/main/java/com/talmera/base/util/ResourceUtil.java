/*
 * Keeps the Context given to init and resolves names through Resources.getIdentifier; init must
 * run first, or a lookup throws NullPointerException.
 */
package com.talmera.base.util;

import android.content.Context;

/**
 * Looks up the application's resources by names of the form "R.type.name".
 */
public class ResourceUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * Returns 0 when the resource does not exist.
     */
    public static int getResourceId(String name) {
        // "R.drawable.app_icon" splits into R, drawable and app_icon; fewer than three parts
        // throws ArrayIndexOutOfBoundsException.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
