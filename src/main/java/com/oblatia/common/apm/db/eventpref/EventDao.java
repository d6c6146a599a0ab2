/*
 * Declares the Room queries for the EventBean table: read all rows or those with given ids, count
 * rows, insert one or many, delete one by id and clear the table; EventDaoImpl carries them out.
 */
package com.oblatia.common.apm.db.eventpref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao public interface EventDao extends BaseDao{
    @Query("SELECT * FROM EventBean")
    List<EventBean> getAll();

    @Query("SELECT count(1) FROM EventBean")
    int getCount();

    @Insert
    void insertAll(EventBean... users);

    @Insert
    void insert(EventBean eventBean);

    @Delete
    void delete(EventBean user);

    @Query("SELECT * FROM EventBean WHERE id IN (:ids)")
    List<EventBean> loadByIds(int[] ids);

    @Query("DELETE FROM EventBean")
    void deleteAll();
}
