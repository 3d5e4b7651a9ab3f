/*
 * Downloads a URL into the app's external files directory on a background thread and reports
 * percent progress, then either a file name and path or an error, to a DownloadCallback.
 * doInBackground streams the body to disk, and for names ending in .zip or .rar it runs unzip,
 * which sets filePath. The result string picks the callback in onPostExecute: "done" means
 * success, and anything else is passed on as error text. The listener is null-checked at each use,
 * so events arriving while it is unset are dropped.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import callbacks.DownloadCallback;

public class DownloadTask extends AsyncTask<String, String, String> {
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final String url;
    /**
     * Content length reported by the server, or -1 when unknown, in which case no progress is
     * published.
     */
    public int totalBytes;

    public DownloadCallback listener;
    public InputStream inputStream;
    public File outputFile;

    public String logTag = "DownloadHelper";
    /**
     * Path reported on success: the downloaded file, or the last extracted archive entry; it is
     * null after a failed unzip.
     */
    public String filePath;
    public String fileName;

    public DownloadTask(final Context context, final String url) {
        this.context = context;
        this.url = url;
        // The task starts here, before setListener can be called on the new object.
        this.execute();
    }

        public final void prepareFile(){
            // Takes the text after the last '/', e.g. ".../files/pack.zip" gives pack.zip, as the
            // local file name.
            String fileNameFromUrl = url.substring(url.lastIndexOf("/") + 1);
            outputFile = new File(context.getExternalFilesDir(null), fileNameFromUrl);
            fileName = outputFile.getName();
        }

    @Override
    public String doInBackground(String... strings) {
        try {
            URL uri = new URL(url);
            URLConnection urlConnection = uri.openConnection();

            urlConnection.connect();

            // The body itself is read through a separate openStream call on the same URL.
            totalBytes = urlConnection.getContentLength();
            inputStream = new BufferedInputStream(uri.openStream());

            prepareFile();

            OutputStream outputStream = new FileOutputStream(
                    outputFile.getAbsolutePath());

            byte[] buffer = new byte[1024];
            long downloadedBytes = 0;
            int newBytes;

            while ((newBytes = inputStream.read(buffer)) != -1) {
                downloadedBytes += newBytes;
                // Long arithmetic keeps the product from overflowing; e.g. 512 of 2048 bytes
                // publishes "25", which onProgressUpdate parses back to an int.
                if (totalBytes > 0) publishProgress((int) (downloadedBytes * 100 / totalBytes) + "");
                outputStream.write(buffer, 0, newBytes);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();

            if (fileName.endsWith(".zip") || fileName.endsWith(".rar")) {
                unzip(outputFile.getAbsolutePath());
                // unzip leaves filePath null when no entry was written or when it hit an
                // IOException.
                if (filePath == null) return "failed : nothing unpacked from " + fileName;
            } else {
                filePath = outputFile.getAbsolutePath();
            }
        } catch (Exception e) {
            return "failed : " + e.getMessage();
        }

        return "done";
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result.startsWith("done")) {
            if (listener != null) {
                listener.onDownloaded(fileName, filePath);
            }
        } else {
            if (listener != null) {
                listener.onError(result);
            }
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        if (listener != null) {
            // The total size is formatted again on each update, e.g. 1536 bytes shown as "1.5 kB".
            listener.onProgress(StoreUtil.formatSize(totalBytes), Integer.parseInt(values[0]));
        }
    }

    public final void unzip(String zipFilePath) {
        final int BUFFER_SIZE = 1024;

        try {
            inputStream = new FileInputStream(zipFilePath);
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] data = new byte[BUFFER_SIZE];
                int count;

                File baseDir = context.getExternalFilesDir(null);
                File destinationFile = new File(baseDir, zipEntry.getName());

                // Only entries whose canonical path stays inside the base directory are written;
                // names that resolve elsewhere, such as through "..", are skipped.
                if (destinationFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                    if (zipEntry.isDirectory()) continue;
                    destinationFile.getParentFile().mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(destinationFile);

                    while ((count = zipInputStream.read(data)) != -1) {
                        out.write(data, 0, count);

                        // Each chunk is written out as soon as it is read, so the buffer never
                        // holds more than 1024 bytes.
                        fileOutputStream.write(out.toByteArray());

                        out.reset();
                    }

                    fileOutputStream.close();

                    zipInputStream.closeEntry();

                    // This is overwritten for every written entry, so the last one in the archive
                    // becomes the reported path.
                    filePath = outputFile.getParentFile() + "/" + zipEntry.getName();

                    // Deletion is attempted after each written entry; after the first success
                    // exists() is false, and any failure is ignored.
                    try {
                        File zipFile = new File(zipFilePath);
                        if (zipFile.exists()) zipFile.delete();
                    } catch (Exception ignored) {
                    }
                }
            }

            zipInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        }
    }

    public void setListener(final DownloadCallback listener) {
        this.listener = listener;
    }
}
