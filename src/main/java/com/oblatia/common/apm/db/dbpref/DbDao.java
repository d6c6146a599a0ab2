/*
 * Declares the Room queries for the DbBean table: read all rows or those with given ids, count
 * rows, insert one or many, delete one by id and clear the table; DbDaoImpl carries them out.
 */
package com.oblatia.common.apm.db.dbpref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface DbDao extends BaseDao {
    @Query("SELECT * FROM DbBean")
    List<DbBean> getAll();

    @Query("SELECT count(1) FROM DbBean")
    int getCount();

    @Insert
    void insertAll(DbBean... users);

    @Insert
    void insert(DbBean dbBean);

    @Delete
    void delete(DbBean user);

    @Query("SELECT * FROM DbBean WHERE id IN (:ids)")
    List<DbBean> loadByIds(int[] ids);

    @Query("DELETE FROM DbBean")
    void deleteAll();
}
