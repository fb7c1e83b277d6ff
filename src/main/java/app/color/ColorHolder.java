/*
 * Holds one shared ColorState built from the DEFAULT entry of DefaultColorState.
 */
package app.color;

import app.state.ColorState;

public abstract class ColorHolder {
    public static final ColorState defaultState = new ColorState(DefaultColorState.DEFAULT);

}
