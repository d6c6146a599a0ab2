/*
 * Declares the Room operations on the PatchBean table; PatchDaoImpl runs them with the same SQL.
 */
package com.oblatia.common.apm.db.patchpref;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.oblatia.common.apm.db.BaseDao;

import java.util.List;

@Dao
public interface PatchDao extends BaseDao {
  @Insert
  void insertAll(PatchBean... beans);
  
  @Insert
  void insert(PatchBean bean);
  
  @Query("SELECT * FROM PatchBean")
  List<PatchBean> getAll();
  
  @Query("SELECT count(1) FROM PatchBean")
  int getCount();
  
  @Delete
  void delete(PatchBean bean);
  
  @Query("DELETE FROM PatchBean")
  void deleteAll();
  
  /**
   * Room expands :ids into one placeholder per array element, as getByIds() in PatchDaoImpl does
   * by hand.
   */
  @Query("SELECT * FROM PatchBean WHERE id IN (:ids)")
  List<PatchBean> getByIds(int[] ids);
}
