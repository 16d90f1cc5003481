/*
 * Immutable value for a bottom tab holding a label, a url and an optional icon; the constructor
 * passes label and url to RuntimeChecks.checkParameter, while icon is stored without a check.
 * equals, hashCode and toString all use the three fields, so tabs with equal strings compare equal
 * and hash alike.
 */
package app.core;

public final class BottomTab {
    public final String label;
    public final String url;
    public final String icon;

    public BottomTab(String label, String url, String icon) {
        RuntimeChecks.checkParameter(label, "label");
        RuntimeChecks.checkParameter(url, "url");
        this.label = label;
        this.url = url;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BottomTab)) {
            return false;
        }
        BottomTab that = (BottomTab) other;
        if (!RuntimeChecks.equal(this.label, that.label)) {
            return false;
        }
        if (!RuntimeChecks.equal(this.url, that.url)) {
            return false;
        }
        if (!RuntimeChecks.equal(this.icon, that.icon)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int partial = DataClassHash.hashWith(this.label.hashCode() * 31, 31, this.url);
        // A null icon adds 0, so the hash is then just the label and url part; label is
        // dereferenced above without the null test used for icon.
        return (this.icon == null ? 0 : this.icon.hashCode()) + partial;
    }

    @Override
    public final String toString() {
        return Registry.finish(DataClassHash.concat("BottomTab(label=", this.label, ", url=", this.url, ", icon="), this.icon, ")");
    }
}
