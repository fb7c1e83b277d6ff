/*
 * Base for connection actions. Its only nested variant, DestroyConnection, is a singleton with a
 * fixed hash and its plain name as its string.
 */
package app.videolist;

public abstract class ConnectionAction {

    public ConnectionAction(int marker) {
        this();
    }

    protected ConnectionAction() {
        super();
    }

    public static final class DestroyConnection extends ConnectionAction {
        public static final DestroyConnection INSTANCE = new DestroyConnection();
        private DestroyConnection() {
            super(0);
        }

        @Override
        public final boolean equals(Object other) {
            // The instanceof test already covers the identity case, since INSTANCE is the only
            // object the private constructor creates.
            return this == other || other instanceof DestroyConnection;
        }

        @Override
        public final int hashCode() {
            return -437859825;
        }

        @Override
        public final String toString() {
            return "DestroyConnection";
        }
    }
}
