/*
 * Builds the QQ SDK share Bundle for multi-image shares, with images stored under list-valued
 * keys. buildBundle picks a request type and media from the share type, then moves the single
 * image string it stored into an ArrayList. localImageOnly records whether the last image share
 * had no target URL, and while it is set putImageBundle adds only local files.
 */
package com.oblatia.framework.share.sdk.qq;

import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.ShareContent;
import com.oblatia.framework.share.sdk.media.QuavolixImage;
import com.oblatia.framework.share.sdk.media.QuavolixMusic;
import com.oblatia.framework.share.sdk.media.MeetyouediaObject;

import java.util.ArrayList;

public class QqMultiImageShareParams extends QqShareParams {
    /**
     * Reflects only the latest buildBundle; false before the first call.
     */
    private boolean localImageOnly = false;

    public QqMultiImageShareParams(ShareContent content) {
        super(content);
    }

    @Override
    public String getDefaultTitle() {
        return super.getDefaultTitle();
    }

    @Override
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        String summary = getText();
        // For share types 4 and 5 this initial 2 is what gets sent; types 1 to 3 pick 1 or 3, and
        // any other type picks 1.
        int req_type = 2;
        // Reset on every build so a value from an earlier image share can't reach an audio or
        // default build.
        this.localImageOnly = false;
        switch (getShareType()) {
            case 1:
                // Type 1 checks for empty here, as types 2 and 3 do. So an empty
                // target URL counts as local-only for types 1, 2 and 3.
                if (TextUtils.isEmpty(getTargetUrl())) {
                    // Must be set before putImageBundle, which reads it to skip URL images.
                    this.localImageOnly = true;
                    req_type = 3;
                    putImageBundle(bundle);
                    break;
                } else {
                    req_type = 1;
                    putImageBundle(bundle);
                    break;
                }
            case 2:
            case 3:
                if (!TextUtils.isEmpty(getTargetUrl())) {
                    req_type = 1;
                } else {
                    this.localImageOnly = true;
                    req_type = 3;
                }
                putImageBundle(bundle);
                break;
            case 4:
            case 5:
                putAudioParams(bundle);
                break;
            // Unknown share types add no image or audio, only summary, title and target URL.
            default:
                req_type = 1;
                break;
        }
        bundle.putString("summary", summary);
        // one list collects both the image url and the local path and is stored under both keys
        ArrayList<String> imageLocalPaths = new ArrayList();
        String imageUrl = bundle.getString("imageUrl");
        bundle.remove("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            imageLocalPaths.add(imageUrl);
        }
        bundle.putStringArrayList("imageUrl", imageLocalPaths);
        String imageLocalPath = bundle.getString("imageLocalUrl");
        bundle.remove("imageLocalUrl");
        if (!TextUtils.isEmpty(imageLocalPath)) {
            imageLocalPaths.add(imageLocalPath);
        }
        bundle.putStringArrayList("imageLocalUrl", imageLocalPaths);
        bundle.putInt("req_type", req_type);
        // Falls back to getDefaultTitle when the title is null or empty.
        bundle.putString("title", !TextUtils.isEmpty(getTitle()) ? getTitle() : getDefaultTitle());
        bundle.putString("targetUrl", getTargetUrl());
        return bundle;
    }

    /**
     * Thumbnail choice, where the first match wins: the music's thumb URL, then its thumb image,
     * then the content image. Video is used the same way only when there is no music. The chosen
     * media's URL goes under audio_url.
     */
    private void putAudioParams(Bundle bundle) {
        String imgUri;
        MeetyouediaObject media = null;
        QuavolixImage image = null;
        QuavolixMusic content = getMusic();
        if (content != null) {
            media = getMusic();
            image = getMusic().getMusicThumb();
            imgUri = getMusic().getThumbUrl();
        } else if (getVideo() != null) {
            media = getVideo();
            image = getVideo().getVideoThumb();
            imgUri = getVideo().getThumbUrl();
        } else {
            imgUri = null;
        }
        if (imgUri != null) {
            bundle.putString("imageUrl", imgUri);
        } else if (image != null) {
            if (image.isUrlMedia()) {
                bundle.putString("imageUrl", image.toUrl());
            } else {
                bundle.putString("imageLocalUrl", image.asFile().toString());
            }
        } else if (getImage() != null) {
            if (getImage().isUrlMedia()) {
                bundle.putString("imageUrl", getImage().toUrl());
            } else {
                bundle.putString("imageLocalUrl", getImage().asFile().toString());
            }
        }
        bundle.putString("audio_url", media.toUrl());
    }

    private void putImageBundle(Bundle bundle) {
        if (this.localImageOnly) {
            // With no target URL only a file-backed image is added; a URL-only image adds nothing.
            if (getImage() != null && getImage().asFile() != null) {
                bundle.putString("imageLocalUrl", getImage().asFile().toString());
            }
        } else if (getImage() != null) {
            if (getImage().isUrlMedia()) {
                bundle.putString("imageUrl", getImage().toUrl());
            } else {
                bundle.putString("imageLocalUrl", getImage().asFile().toString());
            }
        }
    }

    public boolean isLocalImageOnly() {
        return this.localImageOnly;
    }
}
