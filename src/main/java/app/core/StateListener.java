package app.core;

public interface StateListener<StateT> {
    void handleState(StateEvent state);
}
