// Replacement for xUtils 2's DbException, written for this app: thrown by DbUtils when SQLite or
// reflection fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(String msg) {
		super(msg);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
