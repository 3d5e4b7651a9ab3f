/*
 * Three events, one per stage of a download: completion, progress updates and failure, each with
 * string details.
 */
package callbacks;

/**
 * DownloadTask's events: the file name and the unpacked path, the size text with the percent, or
 * the failure text.
 */
public interface DownloadCallback {
    void onDownloaded(String fileName, String filePath);

    void onProgress(String size, int percent);

    void onError(String result);
}
