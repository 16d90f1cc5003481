/*
 * One shared instance answers every flag query with a constant: the long getters give 0 and the
 * boolean getters give false. Source.get hands out that same instance.
 */
package app.core;

/**
 * Play services configuration flags as compiled in: no flag service runs here, so every flag
 * reads its default (numbers 0, switches off). ProviderHolderA to F each supply them.
 */
public final class FlagDefaults {
    static final FlagDefaults INSTANCE = new FlagDefaults();

    /** Supplies the flags. */
    public static final class Source {
        public FlagDefaults get() {
            // Always returns the same INSTANCE, which has no fields to change.
            return INSTANCE;
        }
    }

    public long F() { return 0L; }
    public long o() { return 0L; }
    public long S() { return 0L; }
    public long g() { return 0L; }
    public long b() { return 0L; }
    public boolean h() { return false; }
    public boolean J() { return false; }
    public boolean M() { return false; }
    public boolean D() { return false; }
    public boolean m() { return false; }
    public boolean H() { return false; }
    public boolean E() { return false; }
    public boolean c() { return false; }
}
