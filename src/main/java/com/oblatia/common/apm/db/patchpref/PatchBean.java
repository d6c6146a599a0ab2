/*
 * Holds one row of the PatchBean Room table: url, version, md5, status, error and currentTime,
 * plus the id it inherits. toValues() flattens these into an array.
 */
package com.oblatia.common.apm.db.patchpref;

import androidx.room.Entity;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.db.MetricsBaseBean;

import java.util.ArrayList;

@Entity
@Proguard
public class PatchBean extends MetricsBaseBean {
    /**
     * Text fields start as "" rather than null, but rows read back by PatchDaoImpl can set them to
     * null.
     */
    public String url = "";
    public String version = "";
    public String md5 = "";
    public int status;
    public String error = "";
    public long currentTime;

    @Override
    protected void clearData() {

    }

    @Override
    public Object[] toValues() {
        ArrayList values = new ArrayList();

        // clearData() is empty here, so this call changes no field before the values are
        // collected.
        clearData();

        // Six values in declaration order, without the inherited id; status and currentTime are
        // boxed to Integer and Long.
        values.add(url);
        values.add(version);
        values.add(md5);
        values.add(status);
        values.add(error);
        values.add(currentTime);
        Object[] strs = new Object[values.size()];
        values.toArray(strs);
        return strs;
    }

    @Override
    public String toString() {
        return "热补丁" +
                "{" +
                "url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", status=" + status +
                ", error='" + error + '\'' +
                ", currentTime='" + currentTime + '\'' +
                '}';
    }
}
