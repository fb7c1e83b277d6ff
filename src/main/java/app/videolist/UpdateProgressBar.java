/*
 * Video list action carrying newIndex and listSize, with equality, hashing and printing over both
 * fields in that order.
 */
package app.videolist;

public final class UpdateProgressBar extends VideoListAction {
    public final int newIndex;
    public final int listSize;

      public UpdateProgressBar(int newIndex, int listSize) {
        super(0);
        this.newIndex = newIndex;
        this.listSize = listSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof UpdateProgressBar)) {
                return false;
            }

            UpdateProgressBar that = (UpdateProgressBar)other;
            if (this.newIndex != that.newIndex) {
                return false;
            }

            if (this.listSize != that.listSize) {
                return false;
            }
        }

        return true;
    }


    @Override
    public final int hashCode() {
        // Computes newIndex*31+listSize, so newIndex 2 of a 10-item list gives 72. Equal objects
        // share both fields, so they always get the same hash.
        return this.newIndex * 31 + this.listSize;
    }


    @Override
    public final String toString() {
        return "UpdateProgressBar(newIndex=" + this.newIndex + ", listSize=" + this.listSize + ")";
    }
}
