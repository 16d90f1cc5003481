package app.core;

import java.util.LinkedHashMap;

/** A map kept in insertion order. */
public class CompactMap extends LinkedHashMap {
}
