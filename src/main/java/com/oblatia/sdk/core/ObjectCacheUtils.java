package com.oblatia.sdk.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves a Serializable object to a file of the app's files folder and reads it back.
 */
public class ObjectCacheUtils {

    public static boolean saveObject(Context context, Object object, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The object saved under the name; null when there is none or it can't be read. */
    public static Object readObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
