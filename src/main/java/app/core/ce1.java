package app.core;

/** How a WorkManager operation ended (its Operation.State): a is success, ce1.a.a_2 a failure. */
public abstract class ce1 {
    public static final ce1 a = new Success();

    private static final class Success extends ce1 {
        @Override
        public String toString() {
            return "SUCCESS";
        }
    }

    /** The failed states. */
    public abstract static class a extends ce1 {
        /** Failed with b. */
        public static final class a_2 extends a {
            public final Throwable b;

            public a_2(Throwable b) {
                this.b = b;
            }

            @Override
            public String toString() {
                return "FAILURE (" + b.getMessage() + ")";
            }
        }
    }
}
