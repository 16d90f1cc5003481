package app.core;

/** Something that loads its content again. */
public interface Reloadable {
    void reload();
}
