// Replacement for xUtils 2's DbUtils, written for this app: a small ORM over android.database.sqlite.
// One table per entity class, named after the full class name with '.' replaced by '_'. Columns are
// the non-static, non-transient fields (own and inherited) of type int, long, short, float, double,
// boolean (stored 0/1), their boxed forms, and String; other fields are not stored. A field named "id"
// or "_id" of integer type is the INTEGER PRIMARY KEY AUTOINCREMENT key: 0 (or null) lets SQLite
// assign it on save, and the assigned value is written back into the object. A table is created the
// first time its class is used. Values always go in as ? parameters.
package com.lidroid.xutils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class DbUtils {
	private static final String TAG = "DbUtils";
	private static final String DEFAULT_DB_NAME = "xutils.db";
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private final Set<Class<?>> createdTables = new HashSet<Class<?>>();
	private boolean allowTransaction;
	private boolean debug;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return create(context, DEFAULT_DB_NAME);
	}

	/** One instance per database name, shared by every caller. */
	public static synchronized DbUtils create(Context context, String dbName) {
		DbUtils db = INSTANCES.get(dbName);
		if (db == null) {
			db = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			INSTANCES.put(dbName, db);
		}
		return db;
	}

	/** saveAll runs in one transaction when allowed. */
	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	/** Logs each SQL statement. */
	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public void save(Object entity) throws DbException {
		try {
			insert(entity);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			if (allowTransaction) {
				database.beginTransaction();
			}
			try {
				for (Object entity : entities) {
					insert(entity);
				}
				if (allowTransaction) {
					database.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					database.endTransaction();
				}
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		delete(entityType, null);
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		try {
			createTableIfNeeded(entityType);
			String sql = "DELETE FROM " + quote(tableName(entityType));
			Object[] args = new Object[0];
			if (whereBuilder != null) {
				sql += " WHERE " + whereBuilder.getSql();
				args = whereBuilder.getArgs().toArray();
			}
			log(sql);
			database.execSQL(sql, args);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> type = (Class<T>) selector.getEntityType();
		List<T> result = new ArrayList<T>();
		try {
			createTableIfNeeded(type);
			String sql = "SELECT * FROM " + quote(tableName(type));
			String[] args = null;
			WhereBuilder where = selector.getWhere();
			if (where != null) {
				sql += " WHERE " + where.getSql();
				List<Object> values = where.getArgs();
				args = new String[values.size()];
				for (int i = 0; i < args.length; i++) {
					args[i] = values.get(i) == null ? null : String.valueOf(values.get(i));
				}
			}
			log(sql);
			List<Field> fields = columns(type);
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			Cursor c = database.rawQuery(sql, args);
			try {
				while (c.moveToNext()) {
					T entity = ctor.newInstance();
					for (Field f : fields) {
						int index = c.getColumnIndex(f.getName());
						if (index >= 0) {
							readColumn(c, index, f, entity);
						}
					}
					result.add(entity);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return result;
	}

	// ---- internals ----

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static String tableName(Class<?> type) {
		return type.getName().replace('.', '_').replace('$', '_');
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class;
	}

	private static boolean isReal(Class<?> t) {
		return t == float.class || t == Float.class || t == double.class || t == Double.class;
	}

	private static boolean isBoolean(Class<?> t) {
		return t == boolean.class || t == Boolean.class;
	}

	private static boolean isIdField(Field f) {
		return ("id".equals(f.getName()) || "_id".equals(f.getName())) && isInteger(f.getType());
	}

	/** The stored fields, own class first, then superclasses. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		Set<String> names = new HashSet<String>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
					continue;
				}
				Class<?> t = f.getType();
				if (!(isInteger(t) || isReal(t) || isBoolean(t) || t == String.class)) {
					continue;
				}
				if (names.add(f.getName())) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private synchronized void createTableIfNeeded(Class<?> type) {
		if (createdTables.contains(type)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(type))).append(" (");
		boolean first = true;
		for (Field f : columns(type)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			Class<?> t = f.getType();
			sql.append(quote(f.getName())).append(' ');
			if (isIdField(f)) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else if (isInteger(t) || isBoolean(t)) {
				sql.append("INTEGER");
			} else if (isReal(t)) {
				sql.append("REAL");
			} else {
				sql.append("TEXT");
			}
		}
		sql.append(')');
		log(sql.toString());
		database.execSQL(sql.toString());
		createdTables.add(type);
	}

	private void insert(Object entity) {
		Class<?> type = entity.getClass();
		createTableIfNeeded(type);
		List<Field> fields = columns(type);
		List<Field> used = new ArrayList<Field>();
		Field idField = null;
		try {
			for (Field f : fields) {
				if (isIdField(f)) {
					Object id = f.get(entity);
					if (id == null || ((Number) id).longValue() == 0) {
						idField = f; // let SQLite assign it
						continue;
					}
				}
				used.add(f);
			}
			StringBuilder cols = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			for (Field f : used) {
				if (cols.length() > 0) {
					cols.append(", ");
					marks.append(", ");
				}
				cols.append(quote(f.getName()));
				marks.append('?');
			}
			String sql = used.isEmpty()
					? "INSERT INTO " + quote(tableName(type)) + " DEFAULT VALUES"
					: "INSERT INTO " + quote(tableName(type)) + " (" + cols + ") VALUES (" + marks + ")";
			log(sql);
			SQLiteStatement st = database.compileStatement(sql);
			try {
				for (int i = 0; i < used.size(); i++) {
					bind(st, i + 1, used.get(i).get(entity));
				}
				long rowId = st.executeInsert();
				if (rowId == -1) {
					throw new android.database.SQLException("insert failed: " + sql);
				}
				if (idField != null) {
					Class<?> t = idField.getType();
					if (t == int.class || t == Integer.class) {
						idField.set(entity, (int) rowId);
					} else if (t == short.class || t == Short.class) {
						idField.set(entity, (short) rowId);
					} else {
						idField.set(entity, rowId);
					}
				}
			} finally {
				st.close();
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void bind(SQLiteStatement st, int index, Object value) {
		if (value == null) {
			st.bindNull(index);
		} else if (value instanceof Boolean) {
			st.bindLong(index, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Float || value instanceof Double) {
			st.bindDouble(index, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			st.bindLong(index, ((Number) value).longValue());
		} else {
			st.bindString(index, value.toString());
		}
	}

	private static void readColumn(Cursor c, int index, Field f, Object entity) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (c.isNull(index)) {
			if (!t.isPrimitive()) {
				f.set(entity, null);
			}
			return;
		}
		if (t == int.class || t == Integer.class) {
			f.set(entity, c.getInt(index));
		} else if (t == long.class || t == Long.class) {
			f.set(entity, c.getLong(index));
		} else if (t == short.class || t == Short.class) {
			f.set(entity, c.getShort(index));
		} else if (t == float.class || t == Float.class) {
			f.set(entity, c.getFloat(index));
		} else if (t == double.class || t == Double.class) {
			f.set(entity, c.getDouble(index));
		} else if (isBoolean(t)) {
			f.set(entity, c.getInt(index) != 0);
		} else {
			f.set(entity, c.getString(index));
		}
	}
}
