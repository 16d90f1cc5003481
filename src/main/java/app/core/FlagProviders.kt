/*
 * Four flag-set interfaces, each with a holder object whose supplier builds a default reader:
 * ProviderA answers 0L and the others answer null.
 */
package app.core

// Flag sets read through suppliers. No flag service runs here, so each supplier holds the set's
// defaults: a flag that was never delivered reads as unset (0, or null).

/** A flag set read as a number. */
interface ProviderA {
    fun numericValue(): Number
}

/** A flag set read as one value. */
interface Store {
    fun value(): Any?
}

/** A flag set read as one value. */
interface ConfigProvider {
    fun value(): Any?
}

/** A flag set read as one value. */
interface ProviderD {
    fun value(): Any?
}

object ProviderAFlags {
    @JvmField
    var supplier: Supplier = Supplier { object : ProviderA { override fun numericValue(): Number = 0L } }
}

object StoreFlags {
    @JvmField
    var supplier: Supplier = Supplier { object : Store { override fun value(): Any? = null } }
}

object ConfigProviderFlags {
    @JvmField
    var supplier: Supplier = Supplier { object : ConfigProvider { override fun value(): Any? = null } }
}

object ProviderDFlags {
    @JvmField
    var supplier: Supplier = Supplier { object : ProviderD { override fun value(): Any? = null } }
}
