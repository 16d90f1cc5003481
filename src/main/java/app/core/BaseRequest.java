/*
 * Plain holder of an Owner and a name, both fixed at construction.
 */
package app.core;

/** A request made by an owner, under a name. */
public class BaseRequest {
    public final Owner owner;
    public final String name;

    public BaseRequest(Owner owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
