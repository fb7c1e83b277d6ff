/*
 * Video list action holding one int, listSize, which alone drives equals, hashCode and toString.
 */
package app.videolist;

public final class SetUpProgressBar extends VideoListAction {
    public final int listSize;

    public SetUpProgressBar(int listSize) {
        super(0);
        this.listSize = listSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SetUpProgressBar)) {
                return false;
            }

            SetUpProgressBar that = (SetUpProgressBar)other;
            if (this.listSize != that.listSize) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Returning listSize itself gives equal objects the same hash, so SetUpProgressBar(4)
        // hashes to 4.
        return this.listSize;
    }


    @Override
    public final String toString() {
        return "SetUpProgressBar(listSize=" + this.listSize + ")";
    }
}
