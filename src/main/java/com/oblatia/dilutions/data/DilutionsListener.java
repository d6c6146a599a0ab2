package com.oblatia.dilutions.data;

/**
 * Told the outcome of one route call.
 */
public interface DilutionsListener {
    void onResult(DilutionsResult result);
}
