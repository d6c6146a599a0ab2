package com.oblatia.common.new_apm.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Queries here must stay in step with the SQL in ApmDao_Impl, which implements this interface.
 */
@Dao
public interface ApmDao {
    @Insert
    void insert(ApmEvent event);

    @Query("SELECT * FROM ApmEvent")
    List<ApmEvent> getAll();

    @Query("SELECT count(1) FROM ApmEvent")
    int getCount();

    @Delete
    void delete(ApmEvent event);
}
