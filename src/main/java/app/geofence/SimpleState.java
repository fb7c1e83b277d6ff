package app.geofence;

/**
 * Three singleton states. The int argument is ignored and only routes construction to the private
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
     * the only StateOne the private constructor allows.
     */
    public static final class StateOne extends SimpleState {
      public  static  final StateOne INSTANCE = new StateOne();

        private StateOne() {
            super(0);
        }
    }


    public static final class StateTwo extends SimpleState {
        public static final StateTwo INSTANCE = new StateTwo();

        private StateTwo() {
            super(0);
        }
    }

    public static final class StateThree extends SimpleState {
        public static final StateThree INSTANCE = new StateThree();

        private StateThree() {
            super(0);
        }
    }


}
