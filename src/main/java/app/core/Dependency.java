/*
 * Value object naming a component key plus two int codes. The type code prints as required for 1,
 * optional for 0 and set for anything else. The injection code prints as direct for 0, provider
 * for 1 and deferred for 2. Equality and hashing use all three fields.
 */
package app.core;

public final class Dependency {
    public final ComponentKey<?> anInterface;
    public final int type;
    public final int injection;

    /**
     * The argument order differs from the main constructor: type and injection come first and the
     * class last, which is wrapped with ComponentKey.of.
     */
    public Dependency(int type, int injection, Class cls) {
        this(ComponentKey.of(cls), type, injection);
    }

    public static Dependency required(Class<?> cls) {
        return new Dependency(1, 0, cls);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency dependency = (Dependency) obj;
        return this.anInterface.equals(dependency.anInterface) && this.type == dependency.type && this.injection == dependency.injection;
    }

    @Override
    public final int hashCode() {
        // Folds the three fields with xor and multiplication by 1000003, and int overflow just
        // wraps; because it uses the same fields as equals, equal dependencies hash alike.
        return ((((this.anInterface.hashCode() ^ 1000003) * 1000003) ^ this.type) * 1000003) ^ this.injection;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Dependency{anInterface=").append(this.anInterface).append(", type=");
        builder.append(this.type == 1 ? "required" : this.type == 0 ? "optional" : "set");
        builder.append(", injection=");
        int injection = this.injection;
        String name = "direct";
        // An injection value outside 0 to 2 throws AssertionError here, so toString fails for such
        // a dependency while equals and hashCode still work.
        if (injection != 0) {
            if (injection == 1) {
                name = "provider";
            } else if (injection != 2) {
                throw new AssertionError(Texts.concat(injection, "Unsupported injection: "));
            } else {
                name = "deferred";
            }
        }
        return Util.concat(builder, name, "}");
    }

    public Dependency(ComponentKey<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
