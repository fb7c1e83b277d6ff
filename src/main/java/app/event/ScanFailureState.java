/*
 * Scan failure state with one singleton subclass, ScanFailure, whose toString returns ERROR, which
 * equals any ScanFailure and returns a fixed hash.
 */
package app.event;

public abstract class ScanFailureState {
    protected ScanFailureState() {
    }

    public ScanFailureState(int i) {
        this();
    }

    public final static class ScanFailure extends ScanFailureState {
        public static final ScanFailure INSTANCE;

        static {
            // Built once in the static initializer when ScanFailure first loads; with a private
            // constructor, no code outside the class can create another.
            ScanFailure instance = new ScanFailure();
            INSTANCE = instance;
        }

        private ScanFailure() {
            super(0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ScanFailure)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 808335098;
        }

        @Override
        public final String toString() {
            return "ERROR";
        }
    }
}
