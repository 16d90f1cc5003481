package app.core;

/** How a locale is written as a language tag (BCP 47, as Locale.toLanguageTag gives). */
public enum TagFormat {
    BCP47
}
