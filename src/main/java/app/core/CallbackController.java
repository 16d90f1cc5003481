package app.core;

/** A credential request whose response is a CallbackPayload. */
public final class CallbackController extends Controller {
}
