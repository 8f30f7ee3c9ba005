// Replacement for xUtils 2's WhereBuilder, written for this app: one "column op ?" condition for
// DbUtils.delete; the value is bound as a parameter.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	private WhereBuilder() {
	}

	/** op is a SQL comparison operator such as "=", "<>", "<", ">", "like". */
	public static WhereBuilder b(String columnName, String op, Object value) {
		WhereBuilder w = new WhereBuilder();
		w.sql.append(columnName).append(' ').append(op).append(" ?");
		w.args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
		return w;
	}

	/** Used by DbUtils: the condition with ? placeholders. */
	public String getSql() {
		return sql.toString();
	}

	/** Used by DbUtils: the values for the placeholders, in order. */
	public List<Object> getArgs() {
		return args;
	}
}
