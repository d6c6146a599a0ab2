package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * Parent of the models stored through ORMLite in the record database (CalendarOrmHelper); each
 * subclass declares its own table and columns.
 */
public abstract class BaseOrmliteModel implements Serializable {
}
