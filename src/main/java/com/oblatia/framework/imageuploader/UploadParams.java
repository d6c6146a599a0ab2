/*
 * Holds the options for one upload request, created only through UploadParamsBuilder, whose values
 * the private constructor copies in full. Setters stay public, and OssImageUploader changes a
 * built object by setting IMAGE as media type when neither a media type nor a numeric value was
 * given. The media type and its numeric value are read together by
 * OssImageUploader.resolveMediaType, where an explicit type wins over a non-zero value. The
 * uploader type defaults to OSS in both classes.
 */
package com.oblatia.framework.imageuploader;

/**
 * Describe : 图片上传参数类
 */
public class UploadParams {

    private static final String TAG = "UploadParams";

    /**
     * 上传文件夹
     */
    private String folder;

    /**
     * 是否需要水印
     */
    private boolean watermark;

    /**
     * 是否需要压缩
     */
    private boolean compress;
    /**
     * 超时时间
     */
    private long timeout;

    /**
     * 媒体类型
     */
    private ImageUploaderMediaType mediaType;

    /**
     * 媒体类型的数值，mediaType 为空时使用
     */
    private int quality;


    /**
     * 上传器类型
     */
    private int uploaderType = ImageupLoaderType.OSS.value();

    /**
     * 是否需要异步执行
     */
    private boolean async = false;


    /**
     * 是否需要覆盖
     */
    private boolean overwrite = false;

    /**
     * 是否需要生成缩略图
     */
    private boolean thumbnail = false;

    /**
     * 上传成功后是否删除原文件
     */
    private boolean deleteSource;

    /**
     * Carried for the callers that set them (the web view's photo upload and its package type);
     * the uploaders here do not read them.
     */
    private int uploadLimit;
    /**
     * Like uploadLimit, set only through the builder; this class has no setters for them.
     */
    private boolean enable;
    private int packageType;
    private boolean showTips;

    /**
     * The only way to create an instance; a new builder starts with OSS as uploader type and every
     * other option zero, false or null.
     */
    public static UploadParamsBuilder builder() {
        return new UploadParamsBuilder();
    }

    /**
     * A change after build matters to resolveMediaType only while the media type is null.
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Read by resolveMediaType despite the deprecated setter; a non-null value takes precedence
     * over quality.
     */
    public ImageUploaderMediaType getMediaType() {
        return mediaType;
    }

    /**
     * Zero means unset, and resolveMediaType then falls back to the media type or to IMAGE.
     */
    public int getQuality() {
        return quality;
    }

    public int getUploaderType() {
        return uploaderType;
    }

    public void setDeleteSource(boolean deleteSource) {
        this.deleteSource = deleteSource;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public boolean isCompress() {
        return compress;
    }

    public boolean isAsync() {
        return this.async;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public boolean isDeleteSource() {
        return deleteSource;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    /**
     * Uses the setters for eleven options and assigns the last four fields directly; nothing is
     * validated, so a zero timeout or null folder is kept as given.
     */
    private UploadParams(UploadParamsBuilder uploadParamsBuilder) {
        setCompress(uploadParamsBuilder.compress);
        setWatermark(uploadParamsBuilder.watermark);
        setUploaderType(uploadParamsBuilder.uploaderType);
        setAsync(uploadParamsBuilder.async);
        setOverwrite(uploadParamsBuilder.overwrite);
        setTimeout(uploadParamsBuilder.timeout);
        setThumbnail(uploadParamsBuilder.thumbnail);
        setFolder(uploadParamsBuilder.folder);
        setMediaType(uploadParamsBuilder.mediaType);
        setQuality(uploadParamsBuilder.quality);
        setDeleteSource(uploadParamsBuilder.deleteSource);
        uploadLimit = uploadParamsBuilder.uploadLimit;
        enable = uploadParamsBuilder.enable;
        packageType = uploadParamsBuilder.packageType;
        showTips = uploadParamsBuilder.showTips;
    }

    public int getUploadLimit() {
        return uploadLimit;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getPackageType() {
        return packageType;
    }

    /**
     * do not use this field cause of the Deprecated logic
     */
    @Deprecated
    public void setMediaType(ImageUploaderMediaType mediaType) {
        // Still written by OssImageUploader to fill in IMAGE when the caller gave neither a type
        // nor a value.
        this.mediaType = mediaType;
    }

    public void setUploaderType(int uploaderType) {
        this.uploaderType = uploaderType;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }


    public String getFolder() {
        return folder;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }


    /**
     * Mutable builder whose methods return itself for chaining. setUploaderType and setMediaType
     * delegate to their with* forms, and setSync writes the same field as withAsync, so the last
     * call wins.
     */
    public static final class UploadParamsBuilder {
        private boolean compress;
        private boolean watermark;
        private String folder;
        private boolean async;
        private boolean overwrite;
        private ImageUploaderMediaType mediaType;
        private long timeout;
        private int quality;
        /**
         * Matches the default on UploadParams, so an untouched builder yields the OSS uploader
         * type.
         */
        private int uploaderType = ImageupLoaderType.OSS.value();
        private boolean thumbnail;
        private boolean deleteSource;
        private int uploadLimit;
        private boolean enable;
        private int packageType;
        private boolean showTips;

        /**
         * Private, so builders come only from UploadParams.builder().
         */
        private UploadParamsBuilder() {
        }

        public UploadParamsBuilder setUploaderType(int uploaderType) {
            return withUploaderType(uploaderType);
        }

        public UploadParamsBuilder setMediaType(ImageUploaderMediaType mediaType) {
            return withMediaType(mediaType);
        }

        /**
         * A synchronous upload is one that is not async.
         */
        public UploadParamsBuilder setSync(boolean sync) {
            // setSync(true) stores async false and overrides any earlier withAsync call.
            return withAsync(!sync);
        }

        public UploadParamsBuilder setUploadLimit(int uploadLimit) {
            this.uploadLimit = uploadLimit;
            return this;
        }

        public UploadParamsBuilder setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public UploadParamsBuilder setPackageType(int packageType) {
            this.packageType = packageType;
            return this;
        }

        public UploadParamsBuilder setShowTips(boolean showTips) {
            this.showTips = showTips;
            return this;
        }

        /**
         * Each call creates a new object from the current values; later builder changes do not
         * alter objects already built.
         */
        public UploadParams build() {
            return new UploadParams(this);
        }


        public UploadParamsBuilder withCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public UploadParamsBuilder withAsync(boolean async) {
            this.async = async;
            return this;
        }

        public UploadParamsBuilder withWatermark(boolean watermark) {
            this.watermark = watermark;
            return this;
        }

        public UploadParamsBuilder withDeleteSource(boolean deleteSource) {
            this.deleteSource = deleteSource;
            return this;
        }

        public UploadParamsBuilder withOverwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public UploadParamsBuilder withTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public UploadParamsBuilder withUploaderType(int uploaderType) {
            this.uploaderType = uploaderType;
            return this;
        }


        public UploadParamsBuilder withThumbnail(boolean thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public UploadParamsBuilder withFolder(String folder) {
            this.folder = folder;
            return this;
        }

        /**
         * 该方法已经失效
         *
         * @param mediaType 自动内判断
         * @return UploadParamsBuilder 对象
         */
        @Deprecated
        public UploadParamsBuilder withMediaType(ImageUploaderMediaType mediaType) {
            // The value is still copied into UploadParams and read by resolveMediaType ahead of
            // quality.
            this.mediaType = mediaType;
            return this;
        }

        /**
         * Used as the numeric media type when no media type is set; 0 leaves the choice to the
         * type or to IMAGE.
         */
        public UploadParamsBuilder withQuality(int quality) {
            this.quality = quality;
            return this;
        }
    }
}
