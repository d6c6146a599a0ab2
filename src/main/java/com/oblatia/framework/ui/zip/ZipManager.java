package com.oblatia.framework.ui.zip;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a file into a folder on the caller's thread and posts a {@link ZipEvent} with the result.
 */
public class ZipManager {

    private static final ZipManager INSTANCE = new ZipManager();

    public static ZipManager getInstance() {
        return INSTANCE;
    }

    public void unZip(String key, File zipFile, String targetPath) {
        File out = new File(targetPath);
        boolean success = false;
        try {
            if (!out.exists()) {
                out.mkdirs();
            }
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
            try {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = in.getNextEntry()) != null) {
                    File file = new File(out, entry.getName());
                    String outPath = out.getCanonicalPath();
                    String filePath = file.getCanonicalPath();
                    if (!filePath.equals(outPath) && !filePath.startsWith(outPath + File.separator)) {
                        throw new IOException("Entry outside target folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(file);
                    try {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                }
                success = true;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new ZipEvent(key, out, success));
    }
}
