package com.oblatia.sdk.common.database;

public class BaseDAO {
}
