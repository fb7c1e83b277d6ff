/*
 * Three HTTP verbs, Post, Put and Delete, each a nested final class with a single shared INSTANCE.
 * Each has only a private constructor, so INSTANCE is the only object of its kind. Its equals
 * therefore reduces to an identity or type check, each hashCode is a fixed constant, and toString
 * gives the verb in capitals.
 */
package app.geofence;

public abstract class HttpMethod {
    /**
     * The int argument is ignored and only routes construction to the private no-argument
     * constructor.
     */
    public HttpMethod(int marker) {
        this();
    }

    private HttpMethod() {}

    public static final class Post extends HttpMethod {
        public static final Post INSTANCE = new Post();



        private Post() {
            super(0);
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                // Any Post equals any other Post, which matches INSTANCE being the only one.
                if (!(other instanceof Post)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant is enough because every Post is equal to every other.
            return 855945151;
        }

        @Override
        public final String toString() {
            return "POST";
        }
    }

    public static final class Put extends HttpMethod {
        public static final Put INSTANCE = new Put();

        private Put() {
            super(0);
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Put)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public final int hashCode() {
            return 1967273968;
        }

        @Override
        public final String toString() {
            return "PUT";
        }
    }

    public static final class Delete extends HttpMethod {
        public static final Delete INSTANCE = new Delete();

        private Delete() {
            super(0);
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof Delete)) {
                    return false;
                }
                // Reached only when other is a different Delete object, and it gives the same
                // result as the identity case.
                return true;
            }

            return true;
        }

        @Override
        public final int hashCode() {
            return 1871531274;
        }

        @Override
        public final String toString() {
            return "DELETE";
        }
    }
}
