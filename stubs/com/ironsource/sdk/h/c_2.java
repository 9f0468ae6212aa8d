// Stand-in for the ironSource SDK's internal item, which is not served: an item known by its name.
package com.ironsource.sdk.h;

public class c_2 {
    private final String name;

    public c_2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
