/*
 * Video list action carrying a list size and a route id, equal to another only when both fields
 * match.
 */
package app.videolist;

public final class FinishDownloadVideoList extends VideoListAction {
    public final int listSize;
    public final long routeId;

    public FinishDownloadVideoList(int listSize, long routeId) {
        super(0);
        this.listSize = listSize;
        this.routeId = routeId;
    }


    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof FinishDownloadVideoList)) {
                return false;
            }

            FinishDownloadVideoList that = (FinishDownloadVideoList)other;
            if (this.listSize != that.listSize) {
                return false;
            }

            if (this.routeId != that.routeId) {
                return false;
            }
        }

        return true;
    }


    @Override
    public final int hashCode() {
        // Combines both fields with the usual 31 multiplier, so listSize 3 and routeId 7 give
        // 3*31+7 = 100. Int overflow wraps silently, which does no harm for a hash.
        return this.listSize * 31 + Long.hashCode(this.routeId);
    }


   @Override
   public final String toString() {
        return "FinishDownloadVideoList(listSize=" + this.listSize + ", routeId=" + this.routeId + ")";
    }


}
