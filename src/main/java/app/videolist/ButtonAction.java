/*
 * Abstract base for button states, with ButtonEnabled and ButtonDisabled nested as singletons and
 * DownloadButton as the variant that carries data. Neither singleton overrides equals, so they
 * compare by identity.
 */
package app.videolist;

public abstract class ButtonAction {

    public ButtonAction(int marker) {
        this();
    }

    protected ButtonAction() {
        super();
    }

    public static final class ButtonEnabled extends ButtonAction {
        public static final ButtonEnabled INSTANCE = new ButtonEnabled();
         private ButtonEnabled() {
            super(0);
        }


    }

    public static final class ButtonDisabled extends ButtonAction {
        public static final ButtonDisabled INSTANCE = new ButtonDisabled();
         private ButtonDisabled() {
            super(0);
        }

    }
}
