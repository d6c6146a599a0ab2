/*
 * Room data access for the WebViewBean table: read all rows, count them, fetch by ids, delete all
 * or one, and insert one or several beans.
 */
package com.oblatia.common.apm.db.webperf;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface WebViewDao extends BaseDao {
    @Query("SELECT * FROM WebViewBean")
    List<WebViewBean> getAll();

    @Query("SELECT count(1) FROM WebViewBean")
    int getCount();

    /**
     * Each id in the array is bound into the IN list.
     */
    @Query("SELECT * FROM WebViewBean WHERE id IN (:ids)")
    List<WebViewBean> findByIds(int[] ids);

    @Query("DELETE FROM WebViewBean")
    void deleteAll();

    @Delete
    void delete(WebViewBean user);

    @Insert
    void insertAll(WebViewBean... users);

    @Insert
    void insert(WebViewBean user);
}
