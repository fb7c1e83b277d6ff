/*
 * Video list action carrying two ints, title and body, equal to another only when both match.
 */
package app.videolist;

public final class ShowErrorDialog extends VideoListAction {
    public final int title;
    public final int body;

    public ShowErrorDialog(int title, int body) {
        super(0);
        this.title = title;
        this.body = body;
    }

 @Override
 public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ShowErrorDialog)) {
                return false;
            }

            ShowErrorDialog that = (ShowErrorDialog)other;
            if (this.title != that.title) {
                return false;
            }

            if (this.body != that.body) {
                return false;
            }
        }

        return true;
    }

@Override
public final int hashCode() {
        // Mixes the two ints as title*31+body, so title 2 and body 5 give 67. Swapping them to
        // title 5 and body 2 gives 157, so the order matters.
        return this.title * 31 + this.body;
    }

@Override
public final String toString() {
        return "ShowErrorDialog(title=" + this.title + ", body=" + this.body + ")";
    }
}
