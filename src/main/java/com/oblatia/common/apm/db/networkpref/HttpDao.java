/*
 * Room DAO for the HttpBean table: insert single or many beans, read every row, count, clear the
 * table, delete one bean by id, or fetch rows for a list of ids.
 */
package com.oblatia.common.apm.db.networkpref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface HttpDao extends BaseDao {
    @Insert
    void insert(HttpBean bean);

    @Insert
    void insertAll(HttpBean... bean);

    @Query("SELECT * FROM HttpBean")
    List<HttpBean> getAll();

    @Query("SELECT count(1) FROM HttpBean")
    int getCount();

    @Query("DELETE FROM HttpBean")
    void deleteAll();

    @Delete
    void delete(HttpBean bean);

    @Query("SELECT * FROM HttpBean WHERE id IN (:ids)")
    List<HttpBean> queryByIds(int[] ids);

}
