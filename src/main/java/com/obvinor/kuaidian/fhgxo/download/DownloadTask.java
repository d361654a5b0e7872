/*
 * Downloads one URL into a side file whose path is the target's path plus a suffix, then renames
 * it onto the target once the stream reaches its end, tracking progress and a numeric state that
 * the TaskManager singleton follows. The HttpRequest reports back through onHttpResult. On result
 * 200 in state 1 or 2, writeStream copies the body in a loop that runs only while state stays 2,
 * so setting any other state stops the copy. Failures go to onError, which builds a fresh request
 * through retry up to maxRetries times and then sets state 5. In mode 1, applyHeaders sends the
 * length of the file from getFileLength, and writeStream appends after the side file's existing
 * bytes.
 */
package com.obvinor.kuaidian.fhgxo.download;

import android.content.Context;

import com.obvinor.kuaidian.fhgxo.codec.DebugLog;
import com.obvinor.kuaidian.fhgxo.codec.XorCipher;
import com.obvinor.kuaidian.fhgxo.http.HttpRequest;
import com.obvinor.kuaidian.fhgxo.http.NetworkRequest;
import com.obvinor.kuaidian.fhgxo.http.RequestParams;
import com.obvinor.kuaidian.fhgxo.http.StatusListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

public class DownloadTask implements StatusListener {
    private File file;
    /**
     * Kept as an int: applyHeaders narrows the long file length with a cast, and writeStream adds
     * each chunk size.
     */
    private int downloadedLength;
    /**
     * -1 means not yet known; getTotalLength fills it in from the response headers.
     */
    private int totalLength;
    private TaskListener listener;
    private NetworkRequest response;
    /**
     * Volatile, so a write from another thread is seen by writeStream's loop, which rereads it
     * before every chunk.
     */
    private volatile int state;
    private String etag;
    private TaskManager manager;
    private int mode;
    private String url;
    private String checksum;
    private int retryCount;
    private Object tag;
    /**
     * 3 retries when DebugLog.enabled is set, 30 otherwise.
     */
    private int maxRetries = DebugLog.enabled ? 3 : 30;
    private BufferedInputStream inputStream;
    private String headerValue;

    /**
     * Rebuilds a task from a stored record, each task field from the record field of the same
     * name, so a change on either side must keep this mapping in step.
     */
    DownloadTask(Context context, TaskRecord record) {
        // Unlike the public constructor this does not call start, so the request built here has no
        // listener and no headers until retry replaces it.
        RequestParams params = new RequestParams(record.url);
        response = new HttpRequest(context, params);
        manager = TaskManager.getInstance();
        url = record.url;
        file = new File(record.path);
        downloadedLength = record.downloadedLength;
        totalLength = record.totalLength;
        state = record.state;
        headerValue = record.headerValue;
        etag = record.etag;
        mode = record.mode;
        checksum = record.checksum;
    }

    /**
     * Begins in state 0 with an unknown total; start only prepares the request, and the transfer
     * begins once startIfIdle hands the task to the manager.
     */
    public DownloadTask(String url, File targetFile, int mode) {
        file = targetFile;
        this.url = url;
        RequestParams params = new RequestParams(url);
        response = new HttpRequest(TaskManager.getInstance().context, params);
        totalLength = -1;
        state = 0;
        this.mode = mode;
        start();
    }

    public String getChecksum() {
        return checksum;
    }

    /**
     * Does nothing when the state is unchanged. A change to 4 while manager.isPaused, or to 5
     * while manager.isFinished, calls reset instead of manager.update. For example, setState(4)
     * while paused runs reset, whose nested setState(0) updates the manager and tells the listener
     * 0. The manager then removes the task, and last the listener hears 4, although the state is
     * left at 0.
     */
    void setState(int newState) {
        if (DebugLog.enabled) {
            DebugLog.log(XorCipher.decodeUtf8(EncodedBytesAf.firstPart) + newState);
        }
        if (newState != state) {
            state = newState;

            // && binds tighter than ||, so each state is paired with its own manager check.
            if (newState == 4 && manager.isPaused() || newState == 5 && manager.isFinished()) {
                reset();
            } else {
                manager.update(this);
            }

            if (listener != null) {
                listener.onStateChanged(this, newState);
            }
        }
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHttpResult(NetworkRequest response, int resultCode) {
        switch (state) {
            case 1:
            case 2:
                switch (resultCode) {
                    // Result 200 starts the copy on the calling thread, so this call returns only
                    // after writeStream has finished.
                    case 200:
                        setState(2);
                        InputStream ins = response.getInputStream();
                        // A 409600-byte buffer over the response body.
                        inputStream = new BufferedInputStream(ins, 4 * 1024 * 100);
                        // Clearing the cached total first makes getTotalLength read this
                        // response's headers.
                        totalLength = -1;
                        totalLength = getTotalLength();

                        writeStream(inputStream);
                        return;
                    // -3 and -4 go to onError without cancelling, -2 is ignored, and every other
                    // code cancels the request before onError.
                    case -3:
                    case -4:
                        onError(response.getException());
                        return;
                    case -2:
                        return;
                    default:
                        response.cancel();
                        onError(response.getException());
                        break;
                }
        }

    }

    private void writeStream(InputStream inputStream) {
        RandomAccessFile raf = null;
        // The request is captured here because onError's retry replaces the response field, and
        // the finally block must cancel this one.
        NetworkRequest request = response;
        // 写入到文件
        try {
            File appFile = new File(file.getAbsolutePath() + XorCipher.decodeUtf8(EncodedBytesAg.secondPart));
            File dir = appFile.getParentFile();

            if (!dir.exists()) {
                dir.mkdirs();
            }

            raf = new RandomAccessFile(appFile, XorCipher.decodeUtf8(EncodedBytesAg.thirdPart));
            // In mode 1 a header must match the expected value ignoring case. Otherwise mode drops
            // to 0 and the exception reaches onError, so the retry's applyHeaders takes the
            // non-mode-1 branch and counts from 0.
            if (this.mode == 1) {
                String expected = XorCipher.decodeUtf8(EncodedStringsV.expectedValue);
                String temp = response.getHeaders().get(XorCipher.decodeUtf8(EncodedStringsV.headerKey));

                if (!(expected.equalsIgnoreCase(temp))) {
                    if (DebugLog.enabled)
                        DebugLog.log(XorCipher.decodeUtf8(EncodedStringsN.logMessage));

                    this.mode = 0;
                    throw new RuntimeException(XorCipher.decodeUtf8(EncodedStringsN.errorMessage));
                }
                // Without this header no seek is made, and writing starts at position 0 of the
                // existing side file.
                String offsetHeader = response.getHeaders().get(XorCipher.decodeUtf8(EncodedStringsV.offsetHeaderKey));
                if (offsetHeader != null) {
                    // the server's start offset must match what is already on disk
                    int from = Integer.valueOf(offsetHeader.substring(6).split(XorCipher.decodeUtf8(EncodedStringsV.separator))[0]);
                    if (from != raf.length()) {
                        throw new RuntimeException(XorCipher.decodeUtf8(EncodedStringsK.firstValue));
                    }
                    raf.seek(raf.length());
                }
            }

            if (DebugLog.enabled) {
                DebugLog.log(XorCipher.decodeUtf8(EncodedBytesAc.secondPart) + getDownloadedLength());
                DebugLog.log(XorCipher.decodeUtf8(EncodedBytesAc.thirdPart) + getTotalLength());
                DebugLog.log(XorCipher.decodeUtf8(EncodedBytesAc.fourthPart) + response.getParams().getUrl());
                DebugLog.log(XorCipher.decodeUtf8(EncodedBytesAc.fifthPart) + this.mode);
            }
            // Starts at 0, so a loop that never reads, because state was not 2, leaves no -1 and
            // skips the rename.
            int length = 0;
            // A 4096000-byte buffer.
            byte[] buffer = new byte[4096 * 1000];
            while (state == 2 && (length = inputStream.read(buffer)) != -1) {
                raf.write(buffer, 0, length);
                downloadedLength += length;
                if (listener != null) {
                    // Gets the size of this chunk only, not the running total.
                    listener.onProgressChanged(this, length);
                }
            }

            // Only a stream read to its end is renamed onto the target; after an early stop the
            // partial file stays for a resume.
            if (length == -1) {
                appFile.renameTo(file);
                setState(4);
            }
        } catch (Exception e) {
            // Every failure here, including the two RuntimeExceptions above, goes through onError
            // and so may retry.
            e.printStackTrace();
            onError(e);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (raf != null)
                    raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This write's request is cancelled on every exit path, including success, but not the
            // new request of a retry that onError started.
            request.cancel();
        }

    }

    /**
     * The post-increment allows maxRetries retries. With 30, counts 0 to 29 retry, and the 31st
     * failure resets the count and sets state 5.
     */
    private void onError(Exception e) {
        if (DebugLog.enabled) {
            DebugLog.log(XorCipher.decodeUtf8(EncodedBytesAc.seventhPart));
        }
        if (retryCount++ < maxRetries) {
            retry();
        } else {
            retryCount = 0;
            setState(5);
        }
    }

    /**
     * Registers this task for the request's results and adds the headers.
     */
    private void start() {
        response.setListener(this);
        applyHeaders();
        manager = TaskManager.getInstance();
    }

    /**
     * A new request for the same url. setState(1) runs before manager.resume, so the manager
     * already sees state 1.
     */
    private void retry() {
        response = new HttpRequest(TaskManager.getInstance().context,
                new RequestParams(url));
        applyHeaders();
        start();
        setState(1);
        manager.resume(this);
    }

    /**
     * Mode 1 sets downloadedLength to the file length so progress continues from it. A 5000-byte
     * file gives downloadedLength 5000 and an offset header value of prefix, 5000, suffix. Other
     * modes send the default header and restart at 0.
     */
    private void applyHeaders() {
        if (response != null) {
            response.getParams().addHeader(XorCipher.decodeUtf8(EncodedBytesAd.thirdPart), XorCipher.decodeUtf8(EncodedStringsP.firstValue));
            response.getParams().addHeader(XorCipher.decodeUtf8(EncodedStringsP.secondKey), XorCipher.decodeUtf8(EncodedStringsP.secondValue));
            response.getParams().addHeader("Charset", "UTF-8");
            if (this.mode == 1) {
                long offset = getFileLength();
                this.downloadedLength = (int) offset;
                String offsetValue = XorCipher.decodeUtf8(EncodedStringsP.offsetPrefix) + offset + XorCipher.decodeUtf8(EncodedStringsP.offsetSuffix);
                response.getParams().addHeader(XorCipher.decodeUtf8(EncodedStringsP.offsetKey), offsetValue);
            } else {
                response.getParams().addHeader(XorCipher.decodeUtf8(EncodedStringsP.defaultKey), XorCipher.decodeUtf8(EncodedStringsP.defaultValue));
                this.downloadedLength = 0;
            }
            response.getParams().addHeader(XorCipher.decodeUtf8(EncodedStringsP.thirdKey), XorCipher.decodeUtf8(EncodedStringsP.thirdValue));
            response.getParams().addHeader(XorCipher.decodeUtf8(EncodedStringsL.firstValue), XorCipher.decodeUtf8(EncodedStringsL.secondValue));
        }
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public NetworkRequest getResponse() {
        return response;
    }

    public File getFile() {
        return file;
    }

    /**
     * An existing target file jumps straight to state 4. Otherwise the task acts only from state
     * 0. It is added when the manager finds no equal task, or when the manager does not contain
     * this task, or the found task is in state 4 or 5. In any other case it does nothing.
     */
    public void startIfIdle() {
        if (exists()) {
            setState(4);
        } else {
            switch (state) {
                case 0:
                    DownloadTask existing = manager.find(this);
                    if (existing == null) {
                        this.downloadedLength = 0;
                        setState(1);
                        manager.add(this);
                    } else if (!manager.contains(this) || existing.state == 4 || existing.state == 5) {
                        if (file == null) {
                            return;
                        }
                        this.downloadedLength = 0;
                        setState(1);
                        manager.add(this);
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Only states 3 and 5 start a retry; every other state is ignored.
     */
    public void resume() {
        switch (state) {
            case 3:
            case 5:
                retry();
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof DownloadTask) {
            DownloadTask task = (DownloadTask) o;
            String url = getUrl();
            if (url != null && file != null) {
                equal = url.equals(task.getUrl()) && file.equals(task.getFile());
            }
        }
        return equal;
    }

    /**
     * setState(0) reports to manager.update before the task is removed.
     */
    public void reset() {
        setState(0);
        manager.remove(this);
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the cached value unless it is -1 and the response state is 200. The header value is
     * cut after the last separator. When no separator is present, lastIndexOf gives -1, so i is 0
     * and the whole trimmed value is parsed. A value that is not a number throws
     * NumberFormatException.
     */
    public int getTotalLength() {
        int length = totalLength;
        if (response == null) {
            return length;
        }

        if (totalLength == -1 && response.getState() == 200) {
            Map<String, String> headers = response.getHeaders();
            if (headers != null) {
                String contentLength = headers.get(XorCipher.decodeUtf8(EncodedBytesAa.firstPart));
                if (contentLength != null) {
                    int i = contentLength.lastIndexOf(XorCipher.decodeUtf8(EncodedBytesAa.secondPart)) + 1;
                    contentLength = contentLength.substring(i).trim();
                    length = Integer.valueOf(contentLength);
                    totalLength = length;
                }
            }
        }

        return length;
    }

    public int getDownloadedLength() {
        return downloadedLength;
    }

    /**
     * Read once from the headers of a response in state 200 and then kept.
     */
    public String getHeaderValue() {
        if (headerValue == null && response.getState() == 200) {
            Map<String, String> headers = response.getHeaders();
            if (headers != null) {
                headerValue = headers.get(XorCipher.decodeUtf8(EncodedBytesAa.thirdPart));
            }
        }
        return headerValue;
    }

    public String getEtag() {
        return etag;
    }

    public int getPriority() {
        return mode;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 0 when that file is absent or is not a regular file.
     */
    public long getFileLength() {
        File tmp = new File(this.file.getAbsoluteFile() + XorCipher.decodeUtf8(EncodedBytesAd.firstPart));
        if (tmp.exists() && tmp.isFile()) {
            return tmp.length();
        }

        return 0;
    }

    public boolean exists() {
        // false when no target file was set.
        return file != null ? file.exists() : false;
    }

    @Override
    public String toString() {
        // Joins url, file, state, downloaded and total lengths with one separator, between a
        // prefix and a suffix.
        return XorCipher.decodeUtf8(EncodedStringsS.prefix)
                + getUrl()
                + XorCipher.decodeUtf8(EncodedStringsS.separator)
                + file
                + XorCipher.decodeUtf8(EncodedStringsS.separator)
                + state
                + XorCipher.decodeUtf8(EncodedStringsS.separator)
                + downloadedLength
                + XorCipher.decodeUtf8(EncodedStringsS.separator)
                + totalLength
                + XorCipher.decodeUtf8(EncodedStringsS.suffix);
    }
}
