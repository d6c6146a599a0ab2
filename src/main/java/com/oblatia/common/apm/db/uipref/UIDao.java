package com.oblatia.common.apm.db.uipref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

/**
 * Queries here must stay in step with the SQL in UIDaoImpl, which implements this interface.
 */
@Dao
public interface UIDao extends BaseDao {
    @Query("SELECT * FROM UIBean")
    List<UIBean> getAll();

    @Query("SELECT count(1) FROM UIBean")
    int getCount();

    @Insert
    void insertAll(UIBean... beans);

    @Insert
    void insert(UIBean bean);

    @Delete
    void delete(UIBean bean);

    @Query("DELETE FROM UIBean")
    void deleteAll();
}
