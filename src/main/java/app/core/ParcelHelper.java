package app.core;

/** ParcelUtils under the name the proxies use. */
public final class ParcelHelper extends ParcelUtils {
}
