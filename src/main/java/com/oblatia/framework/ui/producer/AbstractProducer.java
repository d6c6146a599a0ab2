package com.oblatia.framework.ui.producer;

import org.greenrobot.eventbus.EventBus;

/**
 * One step of a resource pipeline (download, unzip, patch ...): it works on what it is given and
 * hands the result on to the next producer, or reports the end (or a failure) to the listener.
 */
public abstract class AbstractProducer {

    /**
     * Told where the pipeline's result is, or why it failed.
     */
    public interface ProducerListener {
        void onError(String url, Exception e);

        void onFinish(String path);
    }

    protected ProducerListener listener;
    /** The producer this one delegates its work to. */
    protected AbstractProducer producer;
    /** The producer that takes this one's result. */
    protected AbstractProducer nextProducer;
    public String key;
    protected String url;
    protected String cachePath;
    protected String dirPath;
    /** The module a module producer fetches, its storage folder and its config file. */
    protected String moduleName;
    protected String cacheDir;
    protected String configPath;
    protected boolean unzip = true;
    protected boolean deleteTempFile;

    public void setUnzip(boolean unzip) {
        this.unzip = unzip;
    }

    public void setDeleteTempFile(boolean deleteTempFile) {
        this.deleteTempFile = deleteTempFile;
    }

    /**
     * Works on the data; by default it is handed to the next producer.
     */
    public void produce(Object data) {
        if (nextProducer != null) {
            nextProducer.produce(data);
        }
    }

    /**
     * Starts the chain with this producer.
     */
    public void start(Object data) {
        produce(data);
    }

    /**
     * Uses what is already there, or fetches it first.
     */
    public void produceOrDownload(Object data) {
        produce(data);
    }

    public void release() {
        if (producer != null) {
            producer.release();
        }
        if (nextProducer != null) {
            nextProducer.release();
        }
        listener = null;
    }

    public void cancel() {
        release();
    }

    public void destroy() {
        release();
    }

    public void onSuccess(String path) {
        notifyFinish(path);
    }

    public void onFailure(Exception e) {
        notifyError(e);
    }

    public void onFinish(String path) {
        notifyFinish(path);
    }

    public void onException(Exception e) {
        notifyError(e);
    }

    protected void notifyFinish(String path) {
        if (listener != null) {
            listener.onFinish(path);
        }
    }

    protected void notifyError(Exception e) {
        if (listener != null) {
            listener.onError(url != null ? url : key, e);
        }
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
