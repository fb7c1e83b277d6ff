/*
 * Callback reporting download progress as downloaded and total counts, then completion.
 */
package app.callback;

public interface ProgressListener {
    void onProgress(long downloaded, long total);
    void onComplete();
}
