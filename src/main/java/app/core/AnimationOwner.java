/*
 * Holds the controller given at construction; animation code reports its running state through
 * setAnimating.
 */
package app.core;

/** Owns an animation; its controller is told when the animation stops. */
public class AnimationOwner {
    public final Controller controller;

    public AnimationOwner(Controller controller) {
        this.controller = controller;
    }

    /** Whether the owner's view is animating. */
    public interface Controller {
        /**
         * true while the animation runs, false once it stops.
         */
        void setAnimating(boolean animating);
    }
}
