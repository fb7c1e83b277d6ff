/*
 * Base for video list actions. FinishDownloadVideoList, SetUpProgressBar, ShowErrorDialog and
 * UpdateProgressBar extend it through the int constructor, and PrepareRequestVideoList is its
 * nested singleton.
 */
package app.videolist;

public abstract class VideoListAction {

    public VideoListAction(int marker) {
        this();
    }

    protected VideoListAction() {
        super();
    }

    public static final class PrepareRequestVideoList extends VideoListAction {
        public static final PrepareRequestVideoList INSTANCE = new PrepareRequestVideoList();
        private PrepareRequestVideoList() {
            super(0);
        }

        @Override
        public final boolean equals(Object other) {
            // Any PrepareRequestVideoList is equal, and given the private constructor that can
            // only be INSTANCE.
            return this == other || other instanceof PrepareRequestVideoList;
        }

       @Override
       public final int hashCode() {
            return 1126556206;
        }

       @Override
       public final String toString() {
            return "PrepareRequestVideoList";
        }
    }
}
