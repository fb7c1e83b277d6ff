/*
 * Fixed arrays of attribute resource ids, one per styleable group, exposed as constants. The
 * private constructor keeps the class from being instantiated.
 */
package res.styleable;

/**
 * Styleable attribute id arrays.
 */
public final class StyleableAttrs {
    private StyleableAttrs() {}

    public static final int[] layoutAttrs = {2130903651, 2130904256};

    public static final int[] appBarAttrs = {2130903163, 2130903503, 2130903625, 2130904122, 2130904137, 2130904363};

    public static final int[] imageAttrs = {2130903670};

    public static final int[] colorAttrs = {2130903191, 2130903202, 2130903673, 2130903822, 2130904187};
    public static final int[] badgeAttrs = {2130904352};
    public static final int[] buttonAttrs = {2130903100, 2130904374};
    public static final int[] chipAttrs = {2130903672};

    /**
     * Only their order tells entries apart within an array, so reordering or inserting an id
     * shifts the position of every later one.
     */
    public static final int[] cardAttrs = {16843104, 16843366, 2130903644, 2130903668, 2130903674, 2130903679, 2130903680,
            2130904367};
    public static final int[] fabAttrs = {2130904101, 2130904102};
    public static final int[] dialogAttrs = {2130904079, 2130904080, 2130904211, 2130904364};
}
