package app.core;

/** The owner of requests and selections. */
public class Owner {
}
