/*
 * Lists the store product ids; GameScripts buys the first one, and PayTest expects one PayPoint
 * per entry.
 */
package app.config.store;

/**
 * The game's in-app product ids, as entered in the store.
 */
public class RemoteConfig {
    public static String[] productIds = {
            "galaxypirates.gems_small",
            "galaxypirates.gems_large",
            "galaxypirates.remove_ads"
    };
}
