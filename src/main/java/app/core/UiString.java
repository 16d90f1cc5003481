/*
 * Holds each user-facing string of the app as an enum constant with its English text. Callers that
 * need placeholders filled go through text, while get, getText and resolve all return the text
 * with no arguments. Texts are fixed in code, so there is no lookup by locale.
 */
package app.core;

/** The app's UI texts. A text with %s takes arguments through text(args). */
public enum UiString {
    /**
     * ordinal() follows this declaration order, so moving or inserting a constant changes the
     * ordinals and the compareTo order of the constants after it.
     */
    ALARM("Alarm"),
    ALARMS_CHANNEL("Alarms"),
    /**
     * Takes one argument for its %s; asked for with no arguments, the %s shows as it is.
     */
    BATTERY_MESSAGE("To keep %s working in the background, turn off battery optimization for it."),
    BATTERY_SAMSUNG("On Samsung devices, also add %s to Never sleeping apps in the battery settings."),
    BATTERY_TITLE("Battery optimization"),
    BT_NO_DEVICES("No devices found"),
    BT_SELECT_DEVICE("Select a device"),
    BT_SEARCHING("Looking for devices…"),
    BT_SCAN_AGAIN("Scan again"),
    CALL("Call"),
    CANCEL("Cancel"),
    CANNOT_SHARE_FILE("This file cannot be shared"),
    CONTACT_EMAIL("Email: %s"),
    CONTACT_PHONE("Phone: %s"),
    DISMISS("Dismiss"),
    DOWNLOAD("Download"),
    DOWNLOAD_FAILED("Download failed"),
    DOWNLOAD_FAILED_NAMED("Download failed: %s"),
    FOLDER_PICKER_UNAVAILABLE("No folder picker is available"),
    FULLSCREEN_OFF("Full screen off"),
    FULLSCREEN_ON("Full screen on"),
    IMAGE("Image"),
    IMAGE_LOAD_FAILED("Could not load the image"),
    IMAGE_LOAD_FAILED_REASON("Could not load the image: %s"),
    LOADING_IMAGE("Loading image..."),
    LOADING_PDF("Loading PDF..."),
    MENU_ABOUT("About"),
    MENU_CONTACT("Contact"),
    MENU_PRIVACY("Privacy policy"),
    NFC_FORMATTED_WRITTEN("Tag formatted and written"),
    NFC_LOCKED("Tag locked"),
    NFC_READY_LOCK("Hold a tag near the device to lock it"),
    NFC_WRITTEN("Tag written"),
    NO_BROWSER("No browser found to open the link"),
    NOT_NOW("Not now"),
    NOT_WEB_ADDRESS("Not a web address"),
    OK("OK"),
    OPEN_SETTINGS("Open settings"),
    PAYMENT_PENDING("Payment pending"),
    PDF_FILE("PDF file"),
    PDF_LOAD_FAILED("Could not open the PDF: %s"),
    PURCHASE_UNAVAILABLE("Purchase is not available"),
    SAVE("Save"),
    SEND_EMAIL("Send email"),
    SHARE("Share"),
    SHARE_IMAGE("Share image"),
    SHARE_VIA("Share via"),
    SNOOZE("Snooze"),
    THIS_APP_LOWER("this app"),
    UPDATE("Update"),
    VERSION("Version %s"),
    VIEW("View"),
    WEBVIEW_UPDATE_MESSAGE("This app needs a newer Android System WebView. Update it to continue."),
    WEBVIEW_UPDATE_TITLE("Update WebView"),
    NEXT("Next"),
    OPEN("Open"),
    REMINDER("Reminder"),
    REMINDERS_CHANNEL("Reminders"),
    GEOFENCE_CHANNEL("Places"),
    /**
     * text("Home") gives "Entered Home"; through get the %s would stay in the text unreplaced.
     */
    GEOFENCE_ENTERED("Entered %s"),
    GEOFENCE_EXITED("Left %s"),
    EXACT_ALARM_TITLE("Alarms & reminders"),
    EXACT_ALARM_MESSAGE("To ring reminders on time, allow %s to set alarms and reminders."),
    ADS_CONSENT_TITLE("Ads and your data"),
    ADS_CONSENT_MESSAGE("%s shows ads. May it use data about you to choose them?"),
    ALLOW("Allow"),
    EXIT("Exit"),
    EXIT_QUESTION("Leave the app?"),
    NO_CONNECTION("No internet connection"),
    PAGE_LOAD_FAILED("The page could not be loaded"),
    REMOVE_ADS("Remove ads"),
    RETRY("Retry"),
    REWARD_MESSAGE("Watch a short ad to get your reward?"),
    REWARD_TITLE("Reward"),
    WATCH("Watch"),
    SKIP("Skip"),
    MENU_RELOAD("Reload");

    private final String value;

    UiString(String value) {
        // Each constant stores its text once, when the enum class initialises.
        this.value = value;
    }

    /** The text, formatted with args when there are any. */
    public String text(Object... args) {
        // Empty args skip String.format, so % signs stay literal. With args, extra ones are
        // ignored and too few throw MissingFormatArgumentException, and formatting uses the
        // default locale.
        return args.length == 0 ? value : String.format(value, args);
    }

    /**
     * get, getText and resolve are aliases for text(), so a placeholder text such as VERSION comes
     * back with its %s unreplaced.
     */
    public String get() {
        return text();
    }

    public String getText() {
        return text();
    }

    public String resolve() {
        return text();
    }
}
