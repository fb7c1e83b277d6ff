/*
 * Converts colors between packed ARGB ints and CAM16 appearance values. fromInt takes sRGB through
 * linearization, XYZ, cone adaptation and compression to get hue, chroma and lightness J. toArgb
 * reverses those steps for the viewing conditions it is given. fromJch builds an instance straight
 * from J, C and hue. fromInt and fromJch both use ViewingConditions.DEFAULT, so a round trip
 * matches only when toArgb is passed that same object.
 */
package app.color.cam16;

import android.graphics.Color;

import app.color.ColorConverter;

public final class Cam16Color {
    /**
     * Hue in degrees; fromInt keeps it in [0, 360), while fromJch stores whatever it is passed.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Holds 1.7·J/(0.007·J+1) rather than a separate term; e.g. J = 50 gives 85/1.35 ≈ 62.96.
     */
    public final float brightness;
    /**
     * This field and yellowness hold M*·cos(hue) and M*·sin(hue), where M* is the log-compressed
     * colorfulness.
     */
    public final float redness;
    public final float yellowness;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float redness, float yellowness) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.redness = redness;
        this.yellowness = yellowness;
    }

    /**
     * The alpha channel of arg is ignored; only red, green and blue feed the model.
     */
    public static Cam16Color fromInt(int arg) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float redL = Cam16Matrices.linearized(Color.red(arg));
        float greenL = Cam16Matrices.linearized(Color.green(arg));
        float blueL = Cam16Matrices.linearized(Color.blue(arg));
        // Linear RGB is multiplied by the sRGB-to-XYZ matrix, one matrix row per output component.
        float[][] srgbToXyz = Cam16Matrices.SRGB_TO_XYZ;
        float[] xRow = srgbToXyz[0];
        float x = xRow[0] * redL + xRow[1] * greenL + xRow[2] * blueL;
        float[] yRow = srgbToXyz[1];
        float y = yRow[0] * redL + yRow[1] * greenL + yRow[2] * blueL;
        float[] zRow = srgbToXyz[2];
        float z = zRow[0] * redL + zRow[1] * greenL + zRow[2] * blueL;
        // XYZ is moved into cone space by CAT16, then each channel is scaled by rgbD from the
        // viewing conditions.
        float[][] xyzToCone = Cam16Matrices.CAT16;
        float[] rRow = xyzToCone[0];
        float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCone[1];
        float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCone[2];
        float bC = bRow[0] * x + bRow[1] * y + bRow[2] * z;
        float[] rgbD = viewingConditions.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = viewingConditions.fl;
        // The power is taken of the magnitude and signum is reapplied below, so negative cone
        // responses stay negative after compression.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double bADouble = bA;
        // These are the opponent red-green and yellow-blue axes; their atan2 gives the hue angle.
        float redGreen = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0F;
        float yellowBlue = (float) (rA + gA - bADouble * 2.0) / 9.0F;
        float gATwenty = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gATwenty)) / 20.0F;
        float p2 = (rA * 40.0F + gATwenty + bA) / 20.0F;
        float hue = (float) Math.atan2(yellowBlue, redGreen) * 180.0F / 3.1415927F;
        // atan2 gives degrees in (-180, 180], so a negative hue is shifted up; e.g. -30 becomes
        // 330.
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float ac = p2 * viewingConditions.nbb;
        float aw = viewingConditions.aw;
        float c = viewingConditions.c;
        // J is this color's achromatic response divided by the white's (aw), raised to c·z and
        // times 100; a color matching white gives 100.
        float j = (float) Math.pow(ac / aw, viewingConditions.z * c) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlusFour = aw + 4.0F;
        // Hues under 20.14 are taken as hue+360 for the eccentricity cosine; e.g. 10 becomes 370.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.nc * viewingConditions.ncb
                * (float) Math.sqrt(yellowBlue * yellowBlue + redGreen * redGreen) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = viewingConditions.flRoot * chroma;
        Math.sqrt(alpha * c / awPlusFour);
        // 43.85965 is 1/0.0228, so M* = ln(1 + 0.0228·M)/0.0228 with M the colorfulness.
        float mstar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        double hueRad = hueRadians;
        float astar = mstar * (float) Math.cos(hueRad);
        float bstar = mstar * (float) Math.sin(hueRad);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Stores J, C and hue (in degrees) as given, with no range check or hue wrap. Only the derived
     * fields are computed, using the same formulas as fromInt.
     */
    public static Cam16Color fromJch(float j, float c, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float surroundC = viewingConditions.c;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlusFour = viewingConditions.aw + 4.0F;
        float colorfulness = viewingConditions.flRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * viewingConditions.c / awPlusFour);
        float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, c, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Inverts fromInt for the given conditions. Chroma and J give t, and hue gives the opponent
     * axes. Compression, adaptation and CAT16 are then undone before XYZ goes to ColorConverter.
     */
    public final int toArgb(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // This guards J = 0, where chroma / sqrt(J/100) would divide by zero. Zero chroma gives
        // alpha 0 either way, so t = 0 and both opponent axes vanish for a neutral color.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        // The exponent 1.111… is 1/0.9, which undoes the pow(t, 0.9) in fromInt.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.1111111111111112);
        double hueRadians = this.hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Raising J/100 to 1/(c·z) undoes the J formula in fromInt and recovers the achromatic
        // response as a fraction of aw.
        float jRoot = (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float ac = viewingConditions.aw * jRoot;
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma scales the unit hue direction so the opponent axes reproduce the recovered t and
        // achromatic response p2.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float redGreen = hCos * gamma;
        float yellowBlue = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        float rA = (288.0F * yellowBlue + (451.0F * redGreen + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * redGreen - 261.0F * yellowBlue) / 1403.0F;
        float bA = (p2Scaled - redGreen * 220.0F - yellowBlue * 6300.0F) / 1403.0F;
        // Above |rA| = 400 the denominator goes negative and max clamps the base to 0; at exactly
        // 400 the division yields infinity. The 2.380952… power is 1/0.42 and reverses the forward
        // compression.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSignum = Math.signum(rA);
        float flScale = 100.0F / viewingConditions.fl;
        float rC = rSignum * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD undoes the per-channel adaptation scaling applied in fromInt.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] coneToXyz = Cam16Matrices.CAT16_INVERSE;
        float[] xRow = coneToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = coneToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = coneToXyz[2];
        float z = zRow[0] * rF + zRow[1] * gF + zRow[2] * bF;
        return ColorConverter.xyzToArgb(x, y, z);
    }
}
