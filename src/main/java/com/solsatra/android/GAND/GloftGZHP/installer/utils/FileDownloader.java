/*
 * Downloads a list of files over HTTP on its own thread, writing each under destDir or, for .so
 * files, under the game's libs path. run walks the list in order: it builds a relative path from
 * each item's folder and name, opens a stream through open starting at the size already on disk,
 * and appends the body through openOutput. cancel stops the loop through the volatile workerThread
 * field, and completed, failed and finished report the outcome to callers that poll them.
 */
package com.solsatra.android.GAND.GloftGZHP.installer.utils;

import com.solsatra.android.GAND.GloftGZHP.installer.GameInstaller;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Vector;

public class FileDownloader extends Thread {
    private final int timeoutMillis;
    private final int bufferSize;
    private long currentBytes;
    private long completedBytes;
    private String destDir;
    private Vector<DownloadItem> files;
    private FileOutputStream output;
    private HttpClient client;
    private boolean completed;
    private boolean cancelled;
    private boolean failed;
    private DataInputStream input;
    private int spareCounter;
    private int spareValue;
    private long totalSize;
    /**
     * Set to the running thread at the start of run and cleared by cancel; the loops test it after
     * each chunk and each file, so clearing it stops the work from another thread.
     */
    private volatile Thread workerThread;
    private int fileIndex;
    private String baseUrl;
    /**
     * Set true when run reaches its end, after success or failure; the early return for a
     * downloader that is already completed, failed or cancelled leaves it unchanged.
     */
    public boolean finished;
    private byte[] buffer;

    public FileDownloader(String baseUrl, String destDir, Vector<DownloadItem> files, long totalSize) {
        super();
        this.timeoutMillis = 3000;
        this.bufferSize = 32768;
        this.workerThread = null;
        this.output = null;
        this.client = null;
        this.completed = false;
        this.cancelled = false;
        this.failed = false;
        this.completedBytes = 0;
        this.currentBytes = 0;
        this.fileIndex = 0;
        this.buffer = null;
        this.spareCounter = 0;
        this.spareValue = 0;
        this.finished = false;
        this.baseUrl = baseUrl;
        this.destDir = destDir;
        this.files = files;
        this.totalSize = totalSize;
    }

    /**
     * Compares canonical paths, so "..", symbolic links and doubled separators are resolved first;
     * the added trailing separator keeps a sibling such as /data/game2 from passing as inside
     * /data/game.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Creates the parent directory and puts an empty .nomedia file in it, which keeps the Android
     * media scanner from indexing it. A path ending in "/" only gets the directory and returns
     * null; any failure registers error 564 and returns null.
     */
    private FileOutputStream openOutput(String path) {
        FileOutputStream stream;
        try {
            File outFile = new File(path);
            String dirName;

            if (path.endsWith("/")) {
                dirName = path;
            } else {
                dirName = outFile.getParent();
            }

            if (dirName != null) {
                File dir = new File(dirName);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File nomedia = new File(dirName + "/.nomedia");
                if (!nomedia.exists()) {
                    nomedia.createNewFile();
                }
            }

            if (!path.endsWith("/")) {
                // Append mode lets a resumed request continue the partial file whose length was
                // passed to open as the offset.
                stream = new FileOutputStream(outFile, true);
            } else {
                stream = null;
            }
        } catch (Exception e) {
            GameInstaller.addErrorNumber(564);
            stream = null;
        }
        return stream;
    }

    private void closeStreams() {
        try {
            if (this.output != null) {
                this.output.close();
            }
            if (this.input != null) {
                this.input.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * Only clears the worker reference and sets flags; the running loop notices after its current
     * chunk, then closes the file before run ends.
     */
    public void cancel() {
        workerThread = null;
        completed = false;
        cancelled = true;
    }

    /**
     * Replaces any previous client and asks the new one for url from byte offset. A timeout calls
     * onTimeout and registers 561. In every failure the client is closed, the thread sleeps 3 s,
     * error 560 is registered, failed is set and a new exception is thrown. On success the stream
     * is wrapped and the 32 KB buffer is allocated.
     */
    public void open(String url, long offset) throws Exception {
        try {
            if (this.client != null) {
                this.client.close();
            }
            this.client = new HttpClient();

            InputStream stream = null;
            try {
                if (url == "") {
                    stream = this.client.openStream(this.baseUrl, offset, 0);
                } else {
                    stream = this.client.openStream(url, offset, 0);
                }

            } catch (SocketTimeoutException e) {
                client.onTimeout();
                GameInstaller.addErrorNumber(561);
                stream = null;
            } catch (Exception e) {
                GameInstaller.addErrorNumber(560);
                stream = null;
            }

            if (stream == null) {
                this.client.close();
                try {
                    Thread.sleep(3000);
                } catch (Exception e) {}
            }

            if (stream == null) {
                throw new Exception();
            }

            this.input = new DataInputStream(stream);
            if (this.input != null) {
                this.buffer = new byte[this.bufferSize];
                return;
            }

            throw new Exception();
        } catch (SocketTimeoutException e) {
            GameInstaller.addErrorNumber(561);
            this.client.onTimeout();
            this.failed = true;
        } catch (Exception e) {
            this.failed = true;
            GameInstaller.addErrorNumber(560);
            throw new Exception();
        }
    }

    public void onIdle() {
    }

    public boolean isFailed() {
        return this.failed;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    /**
     * Counts only bytes received since run started; bytes already on disk from an earlier attempt
     * are not included.
     */
    public long getBytesDownloaded() {
        return this.completedBytes + this.currentBytes;
    }

    public void resetCounters() {
        this.currentBytes = 0;
        this.completedBytes = 0;
    }

    @Override
    public void run() {
        this.workerThread = Thread.currentThread();
        this.completedBytes = 0;
        this.currentBytes = 0;
        try {
            if (this.completed || this.failed || this.cancelled) {
                return;
            }

            while (workerThread != null && fileIndex < files.size()) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
                DownloadItem item = this.files.elementAt(this.fileIndex);
                // Turns a Windows-style folder into a forward-slash path; for example, folder
                // .\data\sub and file a.pak give data/sub/a.pak.
                String relativePath = item.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/") + "/" + item.getFileName();
                // native libraries are stored in the libs folder
                String fileDir = this.destDir;
                if (relativePath.endsWith(".so")) {
                    fileDir = GameInstaller.LIBS_PATH;
                    GameInstaller.addNativeLib(item.getFileName());
                }

                String localFull = fileDir + "/" + relativePath;
                // Checked before any network or disk work, so a folder or name with ".." that
                // leads outside fileDir ends the whole run as a failure.
                if (!isInside(new File(fileDir + "/"), new File(localFull))) {
                    throw new Exception();
                }
                File local = new File(localFull.replace("//", "/"));
                // resume from the size already on disk
                this.open(this.baseUrl + "/" + relativePath, local.exists() ? local.length() : 0);
                this.output = this.openOutput(localFull);
                if (localFull.endsWith(".so")) {
                    new File(fileDir).createNewFile();
                    GameInstaller.makeLibExecutable(fileDir);
                }

                while (true) {
                    // Each chunk is written and counted before the cancel check, so no data that
                    // was read is dropped from the file.
                    int bytesRead = this.input.read(this.buffer, 0, this.bufferSize);
                    if (bytesRead <= -1) {
                        break;
                    }

                    this.output.write(this.buffer, 0, bytesRead);
                    this.currentBytes = this.currentBytes + bytesRead;
                    if (workerThread != null) {
                        continue;
                    }

                    completed = false;
                    cancelled = true;
                    break;
                }
                if (this.output != null) {
                    this.output.close();
                }
                this.input.close();
                // Moves the file's bytes into completedBytes so getBytesDownloaded stays
                // continuous; for example, 100 KB done plus 40 KB of the current file reads as 140
                // KB both before and after this step.
                this.completedBytes = this.completedBytes + this.currentBytes;
                this.currentBytes = 0;
                this.fileIndex++;
            }

            this.buffer = null;
            // completed is set only when no cancel happened, that is, when every file was read to
            // the end of its stream.
            if (workerThread != null) {
                this.completed = true;
            }

            if (this.client != null) {
                this.client.close();
                this.client = null;
            }
        } catch (SocketTimeoutException e) {
            // A timeout while reading registers 562 instead and reports it to the client.
            GameInstaller.addErrorNumber(562);
            this.client.onTimeout();
            this.failed = true;
            this.closeStreams();
        } catch (Exception e) {
            // Any other failure, such as a rejected path, a failed open or an I/O error, registers
            // 563 on top of any code open added, closes the streams and the client, and leaves the
            // remaining files untouched.
            GameInstaller.addErrorNumber(563);
            this.failed = true;
            this.closeStreams();
            this.buffer = null;
            if (this.client != null) {
                this.client.close();
                this.client = null;
            }
        }
        this.finished = true;
    }
}
