package app.core;

/** A credential request whose response is a ResponsePayload. */
public final class ResponseController extends Controller {
}
