package app.core;

/** A failed passkey or credential creation; type names the platform's failure kind. */
public class PasskeyException extends TypedException {
    public PasskeyException(String type, String message) {
        super(type, message);
    }
}
