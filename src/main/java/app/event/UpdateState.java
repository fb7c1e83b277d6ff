/*
 * States of an update flow (ready, error and sending a file), each a singleton subclass exposed
 * through INSTANCE and built in a static initializer. Each equals returns true for any instance of
 * the same subclass, and hashCode returns a fixed constant per subclass, so the two stay
 * consistent; toString yields READY_UPDATE, ERROR_UPDATE or SEND_FILE.
 */
package app.event;

public abstract class UpdateState {
    protected UpdateState() {
    }

    /**
     * The argument is unused; every subclass passes 0 and this only delegates to the protected
     * no-arg constructor.
     */
    public UpdateState(int i) {
        this();
    }

    public final static class ReadyUpdate extends UpdateState {
        public static final ReadyUpdate INSTANCE;

        static {
            ReadyUpdate instance = new ReadyUpdate();
            INSTANCE = instance;
        }

        private ReadyUpdate() {
            super(0);
        }

        @Override
        public final boolean equals(Object obj) {
            // The identity check is a fast path; the instanceof test decides the rest and also
            // returns false for null.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ReadyUpdate)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -2032787749;
        }

        @Override
        public final String toString() {
            return "READY_UPDATE";
        }
    }

    public final static class ErrorUpdate extends UpdateState {
        public static final ErrorUpdate INSTANCE;

        static {
            ErrorUpdate instance = new ErrorUpdate();
            INSTANCE = instance;
        }

        private ErrorUpdate() {
            super(0);
        }

        @Override
        public final boolean equals(Object obj) {
            // Same class-based equality as ReadyUpdate, so null and other UpdateState subclasses
            // compare unequal.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ErrorUpdate)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1930877654;
        }

        @Override
        public final String toString() {
            return "ERROR_UPDATE";
        }
    }

    public final static class SendFile extends UpdateState {
        public static final SendFile INSTANCE;

        static {
            SendFile instance = new SendFile();
            INSTANCE = instance;
        }

        private SendFile() {
            super(0);
        }

        @Override
        public final boolean equals(Object obj) {
            // Same class-based equality as the other updates; SendFile instances match each other
            // and nothing else.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SendFile)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -201960515;
        }

        @Override
        public final String toString() {
            return "SEND_FILE";
        }
    }
}
