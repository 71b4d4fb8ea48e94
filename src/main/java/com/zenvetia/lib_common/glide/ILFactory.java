/*
 * Creates a GlideLoader on first use with double-checked locking, then returns that one instance;
 * the field is never reset.
 */
package com.zenvetia.lib_common.glide;

/**
 * The app's image loader.
 */
public final class ILFactory {

    private static ILoader loader;

    private ILFactory() {
    }

    public static ILoader getLoader() {
        if (loader == null) {
            synchronized (ILFactory.class) {
                if (loader == null) {
                    loader = new GlideLoader();
                }
            }
        }
        return loader;
    }
}
