/*
 * Holds a purchase query's product type; the builder's a() makes a new om1 from whatever its field
 * a holds at that moment, null included.
 */
package app.core;

/** A purchase query's parameters (Play Billing's QueryPurchasesParams under a short name). */
public final class om1 {
    public final String productType;

    om1(String productType) {
        this.productType = productType;
    }

    /** Its builder: the product type (a), then a(). */
    public static final class a {
        public String a;

        public om1 a() {
            return new om1(a);
        }
    }
}
