// Stand-in for the ironSource SDK's internal error, which is not served.
package com.ironsource.sdk.g;

public class e_2 {
    private final String message;

    public e_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
