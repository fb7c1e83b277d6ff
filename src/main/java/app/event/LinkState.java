/*
 * Link-flow states, each a nested singleton subclass exposed as INSTANCE whose toString gives an
 * upper-case tag such as SHOW_CONFIRM_PLATE. Three states compare equal to any instance of their
 * own class and return a fixed hash, while StartSelfLink keeps Object's reference equality.
 */
package app.event;

public abstract class LinkState {
    protected LinkState() {
    }

    /**
     * The int is discarded; this constructor only forwards to the no-arg one, so the 0 each
     * subclass passes has no effect.
     */
    public LinkState(int i) {
        this();
    }

    public static final class ShowConfirmPlate extends LinkState {
        public static final ShowConfirmPlate INSTANCE = new ShowConfirmPlate();

        private ShowConfirmPlate() {
            super(0);
        }

        @Override
        public final boolean equals(Object obj) {
            // Equal to any ShowConfirmPlate; since the constructor is private and only INSTANCE is
            // built, this agrees with identity, and instanceof rejects null.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ShowConfirmPlate)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Fixed constant, consistent with equals treating all instances of this class alike.
            return -307505687;
        }

        @Override
        public final String toString() {
            return "SHOW_CONFIRM_PLATE";
        }
    }

    public static final class SelfLinkUpdate extends LinkState {
        public static final SelfLinkUpdate INSTANCE = new SelfLinkUpdate();

        private SelfLinkUpdate() {
            super(0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SelfLinkUpdate)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1592553294;
        }

        @Override
        public final String toString() {
            return "SELFLINK_UPDATE";
        }
    }

    public static final class SelfLinkCompleted extends LinkState {
        public static final SelfLinkCompleted INSTANCE = new SelfLinkCompleted();

        private SelfLinkCompleted() {
            super(0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SelfLinkCompleted)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 2092759430;
        }

        @Override
        public final String toString() {
            return "SELFLINK_COMPLETED";
        }
    }

    public static final class StartSelfLink extends LinkState {
        public static final StartSelfLink INSTANCE = new StartSelfLink();

        private StartSelfLink() {
            super(0);
        }

        /**
         * No equals or hashCode override, so comparison uses Object's reference identity, which
         * gives the same result as the other states because only INSTANCE is built.
         */
        @Override
        public final String toString() {
            return "START_SELFLINK";
        }
    }
}
