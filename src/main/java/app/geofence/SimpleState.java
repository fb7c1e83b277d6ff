package app.geofence;

/**
 * Three singleton states of a list load: Loading, Empty and Failure. The int argument is ignored and only routes construction to the private
 * constructor.
 */
public abstract class SimpleState {
    public SimpleState(int marker) {
        this();
    }

    private SimpleState() {

    }


    /**
     * There is no equals override, so comparison is by identity. That holds because INSTANCE is
     * the only Loading the private constructor allows.
     */
    public static final class Loading extends SimpleState {
      public  static  final Loading INSTANCE = new Loading();

        private Loading() {
            super(0);
        }
    }


    public static final class Empty extends SimpleState {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
            super(0);
        }
    }

    public static final class Failure extends SimpleState {
        public static final Failure INSTANCE = new Failure();

        private Failure() {
            super(0);
        }
    }


}
