package com.oblatia.message.db;

import com.oblatia.framework.common.DaoFactory;
import com.oblatia.message.MessageController;
import com.oblatia.sdk.common.database.BaseDAO;

/**
 * The DAO of the message module's table database (news replies), db file "message_table.db".
 */
public class MessageDaoFactory {
    private static final String DB_NAME = "message_table.db";
    private static final int DB_VERSION = 1;

    private BaseDAO baseDao;

    private MessageDaoFactory() {
    }

    private static class Holder {
        static MessageDaoFactory instance = new MessageDaoFactory();
    }

    public static MessageDaoFactory getInstance() {
        return Holder.instance;
    }

    public synchronized BaseDAO getBaseDao() {
        if (baseDao == null) {
            baseDao = new DaoFactory(MessageController.getInstance().getContext(), DB_NAME, DB_VERSION).getDao();
        }
        return baseDao;
    }
}
