/*
 * execute runs with the host passed in and may throw any exception.
 */
package app.core;

/** A request a provider host runs on its executor. */
public interface RequestSpec {
    Object execute(ProviderHost host) throws Exception;
}
