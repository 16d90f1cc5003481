package app.core;

/** Takes the Health data service's permission token ("" when there is none). */
public interface PermissionTokenCallback {
    void onToken(String token);
}
