/*
 * Keeps its builder typed as Object, so code that reads the settings must cast it to
 * JsonDataEncoderBuilder.
 */
package app.core;

/** The JSON data encoder; builder holds its settings. */
public final class JsonDataEncoder {
    public final Object builder;

    public JsonDataEncoder(JsonDataEncoderBuilder builder) {
        this.builder = builder;
    }
}
