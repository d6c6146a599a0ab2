/*
 * Background task that AddressController starts when the region database file is missing; when the
 * task finishes, it opens the file into the controller's database field. onExcute returns whether
 * the copy ended in a successful rename, and onFinish opens the database read-only only when that
 * result is true.
 */
package com.velnenex.account.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.account.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class AddressDbCopyTask implements ThreadUtil.ITasker {

    final AddressController controller;
    final File file;
    final Context context;

    AddressDbCopyTask(AddressController controller, File file, Context context) {
        this.controller = controller;
        this.file = file;
        this.context = context;
    }

    @Override
    public Object onExcute() {

        try {
            LogUtils.logInfoFormatted(controller.TAG, "地址文件不存在，进行拷贝");
            // Copies the bundled raw resource byte for byte into a side file, renamed to the
            // database file once whole, so a broken-off copy is made again on the next start.
            File part = new File(file.getPath() + ".part");
            // try-with-resources closes both streams even if a read or write throws, before the
            // catch returns false.
            try (InputStream is = context.getResources().openRawResource(R.raw.china_address);
                 FileOutputStream fos = new FileOutputStream(part)) {
            // Copies in 1024-byte chunks; read returns -1 at end of stream, and only the count
            // actually read is written each time.
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            LogUtils.logInfoFormatted(controller.TAG, "拷贝成功");
            // Closed explicitly before the rename so all bytes are in the side file first; the
            // second close from try-with-resources has no further effect on a FileOutputStream.
            fos.close();
            // renameTo returns false when the rename fails, and onFinish then treats the copy as
            // not done.
            return part.renameTo(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public void onFinish(Object data) {
        // Unboxes the result of onExcute; each of its return paths yields a boolean value.
        boolean copied = (boolean) data;
        if (copied)
            controller.database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
    }
}
