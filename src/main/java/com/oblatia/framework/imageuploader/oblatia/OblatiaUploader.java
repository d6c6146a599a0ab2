package com.oblatia.framework.imageuploader.oblatia;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uploads one file in parts through {@link OblatiaUploadManager}: start (the upload id), the
 * parts (PartUploadTask, five at a time, each retried up to three times), then merge, which gives
 * the file's URL. The upload id and the parts already sent are kept under the file's MD5, so an
 * upload that failed half way resumes with the parts still missing. Blocks: call it off the main
 * thread. Progress: 0.1 after start, then each part's share of 0.8, then 1.
 */
public class OblatiaUploader {

    static final long PART_SIZE = 1024 * 1024;
    private static final long PART_WAIT_MINUTES = 10;

    final OblatiaUploadManager manager;
    final String logTag = "OblatiaUploader";
    volatile boolean cancelled;
    volatile int uploadedCount;
    volatile int retryCount;
    private String errorMessage = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OblatiaUploader(BizHttpProtocol protocol) {
        this.manager = new OblatiaUploadManager(protocol);
    }

    /**
     * The URL of the uploaded file, or null with {@link #getErrorMessage()} filled.
     */
    public String upload(UploadOptions options) {
        cancelled = false;
        uploadedCount = 0;
        retryCount = 0;
        errorMessage = "";
        if (options == null || StringUtils.isEmpty(options.getObjectKey())) {
            errorMessage = "upload options empty";
            return null;
        }
        File file = new File(options.getObjectKey());
        if (!file.isFile()) {
            errorMessage = "file not found: " + options.getObjectKey();
            return null;
        }
        OblatiaUploaderProgressListener listener = options.getProgressListener();
        try {
            String name = StringUtils.isEmpty(options.getFilePath()) ? file.getName() : options.getFilePath();
            long size = file.length();
            String md5 = md5Hex(file);
            String contentType = contentTypeOf(name);
            int partCount = (int) Math.max(1, (size + PART_SIZE - 1) / PART_SIZE);
            String partKey = md5;

            String uploadId = manager.getStoredString(partKey);
            if (StringUtils.isEmpty(uploadId)) {
                UploadRecord record = new UploadRecord();
                record.setBucket(name);
                record.setPartCount(options.getRetryCount());
                record.setPartSize(PART_SIZE);
                record.setUploadedParts(partCount);
                record.setTimestamp(size);
                record.setChecksum(contentType);
                record.setLocation(md5);
                OssCredentials credentials = manager.fetchUploadInfo(options, record);
                if (credentials == null || StringUtils.isEmpty(credentials.getSecretKey())) {
                    errorMessage = credentials == null ? manager.getErrorMessage() : "no upload_id";
                    return null;
                }
                uploadId = credentials.getSecretKey();
                manager.clearUploadedParts(partKey);
                manager.saveStoredValue(partKey, uploadId);
            }
            notifyProgress(listener, 0.1F);

            float weight = 0.8F / partCount;
            Map<Integer, Boolean> uploadRecords = new ConcurrentHashMap<>();
            List<String> uploadedIds = Collections.synchronizedList(new ArrayList<String>());
            List<Integer> pending = new ArrayList<>();
            for (int index = 0; index < partCount; index++) {
                if (manager.isPartUploaded(partKey, index)) {
                    uploadRecords.put(index, true);
                    uploadedIds.add("" + index);
                    uploadedCount++;
                } else {
                    pending.add(index);
                }
            }
            final CountDownLatch latch = new CountDownLatch(pending.size());
            final String partUploadId = uploadId;
            for (final int index : pending) {
                manager.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UploadFileInfo part = readPart(file, index, size);
                            part.setPath(contentType);
                            part.setToken(partUploadId);
                            part.setCode(index);
                            new PartUploadTask(OblatiaUploader.this, options, part, partKey,
                                    uploadRecords, index, uploadedIds, listener, weight).run();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            latch.countDown();
                        }
                    }
                });
            }
            if (!latch.await(PART_WAIT_MINUTES, TimeUnit.MINUTES)) {
                errorMessage = "parts timed out";
                return null;
            }
            boolean allSent = true;
            for (int index = 0; index < partCount; index++) {
                Boolean sent = uploadRecords.get(index);
                if (sent != null && sent) {
                    manager.markPartUploaded(partKey, index);
                } else {
                    allSent = false;
                }
            }
            if (cancelled || !allSent) {
                errorMessage = "二、分片上传失败 " + uploadedIds.size() + "/" + partCount;
                return null;
            }

            UploadStatus status = new UploadStatus();
            status.setObjectKey(uploadId);
            status.setStatus(options.getRetryCount());
            status.setUploadId(name);
            status.setUploadedBytes(size);
            status.setLocation(contentType);
            status.setMessage(md5);
            String url = manager.requestMerge(options, status);
            if (StringUtils.isEmpty(url)) {
                errorMessage = "三、合并分片失败 " + (manager.getLastResult() != null ? manager.getLastResult().getErrorMessage() : "");
                return null;
            }
            manager.clearUploadedParts(partKey);
            notifyProgress(listener, 1F);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "upload error " + e.getMessage();
            return null;
        }
    }

    /**
     * Posts the progress to the main thread.
     */
    void notifyProgress(OblatiaUploaderProgressListener listener, float progress) {
        if (listener == null) {
            return;
        }
        LogUtils.logDebugFormatted(logTag, "progress " + progress);
        mainHandler.post(new ProgressNotifier(this, listener, Math.min(progress, 1F)));
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The part retries of the last upload.
     */
    public int getOffset() {
        return retryCount;
    }

    private static UploadFileInfo readPart(File file, int index, long size) throws Exception {
        long start = index * PART_SIZE;
        int length = (int) Math.min(PART_SIZE, size - start);
        byte[] data = new byte[Math.max(length, 0)];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(start);
            in.readFully(data);
        } finally {
            in.close();
        }
        UploadFileInfo part = new UploadFileInfo();
        part.setData(data);
        part.setSize(data.length);
        part.setUrl(Base64.encodeToString(MessageDigest.getInstance("MD5").digest(data), Base64.NO_WRAP));
        return part;
    }

    private static String md5Hex(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String contentTypeOf(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".gif")) {
            return "image/gif";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
