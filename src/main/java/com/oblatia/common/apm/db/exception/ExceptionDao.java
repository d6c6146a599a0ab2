/*
 * Room DAO for the ExceptionBean table: insert one or many beans, delete by entity, read every
 * row, count rows, clear the table, or fetch rows by id; ExceptionDaoImpl supplies the bodies.
 */
package com.oblatia.common.apm.db.exception;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface ExceptionDao extends BaseDao {
    @Insert
    void insert(ExceptionBean bean);
    @Insert
    void insertAll(ExceptionBean... exceptionBeans);

    /**
     * Rows are matched only by primary key id, as the bound DELETE ... WHERE id = ? shows.
     */
    @Delete
    void delete(ExceptionBean exceptionBean);

    @Query("SELECT * FROM ExceptionBean")
    List<ExceptionBean> getAll();

    @Query("SELECT count(1) FROM ExceptionBean")
    int getCount();

    @Query("DELETE FROM ExceptionBean")
    void deleteAll();

    @Query("SELECT * FROM ExceptionBean WHERE id IN (:ids)")
    List<ExceptionBean> queryByIds(int[] ids);

}
