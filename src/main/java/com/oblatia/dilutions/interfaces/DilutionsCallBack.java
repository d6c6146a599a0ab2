/*
 * Callback interface that receives one DilutionsResult carrying a value of type T.
 */
package com.oblatia.dilutions.interfaces;

import com.oblatia.dilutions.data.DilutionsResult;

public interface DilutionsCallBack<T> {

    void onResult(DilutionsResult<T> result);

}
