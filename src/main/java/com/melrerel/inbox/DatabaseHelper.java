/*
 * Opens the SQLite inbox database through ORMLite and creates its messages table from the Message
 * class. The first open creates the table; a version change drops it and creates it anew, so
 * stored messages are lost. The message DAO is made once and then reused.
 */
package com.melrerel.inbox;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The inbox database: the messages table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "melrerel_inbox.db";
	private static final int DATABASE_VERSION = 1;
	private Dao<Message, Long> messageDao;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Message.class);
		} catch (SQLException e) {
			// The open-helper callbacks cannot throw SQLException, so a failing schema step is
			// rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag makes a missing table no error.
			TableUtils.dropTable(connectionSource, Message.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}

	public Dao<Message, Long> getMessageDao() {
		if (messageDao == null) {
			try {
				messageDao = getDao(Message.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return messageDao;
	}
}
