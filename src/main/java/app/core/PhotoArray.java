package app.core;

import org.json.JSONArray;

/** The photos a gallery pick gives the page (Capacitor's JSArray). */
public final class PhotoArray extends JSONArray {
}
