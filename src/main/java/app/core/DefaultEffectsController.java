/*
 * Adds nothing to EffectsController; it only passes the container to the base constructor.
 */
package app.core;

/** The effects controller a fragment container uses unless it sets another. */
public final class DefaultEffectsController extends EffectsController {
    public DefaultEffectsController(android.view.ViewGroup container) {
        super(container);
    }
}
