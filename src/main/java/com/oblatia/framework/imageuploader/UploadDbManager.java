/*
 * Stores UnUploadPicModel rows in the "qiniu-upload-image.db" database, version 1, through a DAO
 * from DaoFactory, and gives ImageUploader save, update, query and delete calls. Write methods
 * return false only when the DAO throws; with no DAO they do nothing and still return true. Query
 * methods return null when there is no DAO.
 */
package com.oblatia.framework.imageuploader;

import android.content.Context;

import com.oblatia.framework.common.DaoFactory;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.database.sqlite.QueryBuilder;

import java.util.List;

/**
 * 保存信息到数据库中
 */

public class UploadDbManager {

    private Context context;
    private BaseDAO dao;
    private static final String DB_TAG = "ImageUploaderDBManager";

    public UploadDbManager(Context context) {
        this.context = context;
        // The DAO is opened once per manager, and ImageUploader builds a new manager on each
        // setup.
        dao = new DaoFactory(context, "qiniu-upload-image.db", 1).getDao();
    }

    /**
     * Also returns true when the model is null and nothing is written.
     */
    public boolean updateModel(UnUploadPicModel model, String... columns) {
        try {
            if (dao != null && model != null) {
                dao.update(model, columns);
            }
            return true;

        } catch (Exception e) {
            //出现异常则表示未更新成功
            e.printStackTrace();
        }
        return false;
    }

    public boolean saveAll(List<UnUploadPicModel> models) {
        try {
            if (dao != null && models != null) {
                dao.insertOrUpdateAll(models);
            }
            return true;

        } catch (Exception e) {
            //出现异常则表示未更新成功
            e.printStackTrace();
        }
        return false;
    }

    public List<UnUploadPicModel> queryPending() {
        if (dao != null) {
            // Selects rows whose status is "0", the value retryUnUploaded gives every row.
            return dao.query(UnUploadPicModel.class, QueryBuilder.from(UnUploadPicModel.class).where("status", "=", "0"));
        }
        return null;
    }

    public boolean deleteAll() {
        try {
            if (dao != null) {
                dao.deleteAll(UnUploadPicModel.class);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean saveModel(UnUploadPicModel model) {
        try {
            if (dao != null && model != null) {
                dao.insertOrUpdate(model);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteModel(UnUploadPicModel unUploadPicModel) {
        try {
            if (dao != null) {
                dao.delete(unUploadPicModel);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<UnUploadPicModel> queryAll() {
        if (dao != null) {
            return dao.queryAll(UnUploadPicModel.class);
        }
        return null;
    }

    /**
     * Unlike saveAll, this passes the list to the DAO without a null check and uses plain insert
     * rather than insert-or-update.
     */
    public boolean insertAll(List<UnUploadPicModel> models) {
        try {
            if (dao != null) {
                dao.insertAll(models);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
