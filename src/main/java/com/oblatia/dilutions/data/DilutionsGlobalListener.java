package com.oblatia.dilutions.data;

/**
 * Sees every URI the router handles. interceptUri true hands the URI to onUri instead of the
 * routes; interceptResult true stops a resolved route before it runs, onResult follows a route
 * that ran.
 */
public interface DilutionsGlobalListener {
    boolean interceptUri(String uri);

    boolean onUri(String uri);

    boolean interceptResult(DilutionsResult result);

    boolean onResult(DilutionsResult result);
}
