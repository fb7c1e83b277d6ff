/*
 * Base for dialog states. ErrorState is its one nested singleton, equal to any ErrorState, hashing
 * to a constant and printing as ERROR.
 */
package app.videolist;

public abstract class DialogState {

    public DialogState(int marker) {
        this();
    }

    protected DialogState() {
        super();
    }

    public static final class ErrorState extends DialogState {
        /**
         * This is the only instance because the constructor is private, so a plain == check
         * against it works.
         */
        public static final ErrorState INSTANCE = new ErrorState();

        private ErrorState() {
            super(0);
        }

        @Override
        public final boolean equals(Object other) {
            return this == other || other instanceof ErrorState;
        }

        @Override
        public final int hashCode() {
            return -493637236;
        }

       @Override
       public final String toString() {
            return "ERROR";
        }
    }
}
