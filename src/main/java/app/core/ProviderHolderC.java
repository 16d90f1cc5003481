/*
 * One shared FlagDefaults.Source, created when the class initializes; the private constructor
 * forbids instances.
 */
package app.core;

/** A Play services flag provider (under a short name): its flags at their defaults (FlagDefaults). */
public final class ProviderHolderC {
    public static final FlagDefaults.Source s = new FlagDefaults.Source();

    private ProviderHolderC() {
    }
}
