package app.core;

/** The service a context component is built for. */
public interface TargetService {
}
