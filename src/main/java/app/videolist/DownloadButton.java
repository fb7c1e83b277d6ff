/*
 * Button state carrying a routeId, with equals, hashCode and toString all based on that one long.
 */
package app.videolist;

public final class DownloadButton extends ButtonAction {

    public final long routeId;

    public DownloadButton(long routeId) {
        super(0);
        this.routeId = routeId;
    }


    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof DownloadButton)) {
                return false;
            }

            DownloadButton that = (DownloadButton)other;
            if (this.routeId != that.routeId) {
                return false;
            }
        }

        return true;
    }


    @Override
    public final int hashCode() {
        // Long.hashCode folds the 64 bits into an int by XOR of the high and low halves, so
        // routeId 5 hashes to 5.
        return Long.hashCode(this.routeId);
    }

    @Override
    public final String toString() {
        return "DOWNLOAD_BUTTON(routeId=" + this.routeId + ")";
    }
}
