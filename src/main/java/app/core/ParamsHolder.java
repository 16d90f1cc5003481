/*
 * A mutable slot shared by the code that fills the parameters and the code that reads them.
 */
package app.core;

import org.json.JSONObject;

/** The app parameters the push backend answered; null until they arrive. */
public final class ParamsHolder {
    public JSONObject params;
}
