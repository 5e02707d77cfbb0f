/*
 * One SQLiteOpenHelper is held statically for the application context. getColumns lists an
 * object's public non-static fields of the supported types, and getValue turns their values into
 * bindable values. getSome uses both to build an equality filter, and saveOrUpdate uses them to
 * write a row. query does the reverse, setting the same fields from cursor columns by name through
 * reflection.
 */
package com.welrimex.library.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.welrimex.library.R;
import com.welrimex.library.commons.BlankObj;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * Stores a BlankObj in the table named after its class. The columns are its public Integer,
 * Double, String and Boolean fields of the same names; a field holding a stored object is written
 * as its id. The database runs res/raw/database.sql when it is first created.
 */
public class BlankDao {

	/**
	 * This records which application context built the helper, so a different one causes a
	 * rebuild.
	 */
	private static Context helperContext;
	private static SQLiteOpenHelper helper;

	public static SQLiteDatabase getDatabase(Context context) {
		// Only the application context is stored, so the static helper does not keep an Activity.
		final Context application = context.getApplicationContext();
		if (helper == null || helperContext != application) {
			helperContext = application;
			// With version 1 and an empty onUpgrade, onCreate runs only when the database file
			// does not exist yet, so changes to the script reach new installs only.
			helper = new SQLiteOpenHelper(application, "database.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// The \A delimiter makes next() return the whole resource as one string.
					String script = new Scanner(application.getResources().openRawResource(R.raw.database), "UTF-8").useDelimiter("\\A").next();
					// Statements must end with a semicolon at the end of a line. A semicolon
					// elsewhere on a line does not split, and empty pieces are skipped.
					for (String sql : script.split(";\\s*\\n")) {
						if (!sql.trim().isEmpty()) {
							db.execSQL(sql);
						}
					}
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		// The first call creates the database file, which runs onCreate.
		return helper.getWritableDatabase();
	}

	/**
	 * The rows whose columns equal the filter's non-null fields, by id.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BlankObj> List<T> getSome(T filter) {
		List<String> where = new ArrayList<String>();
		List<String> args = new ArrayList<String>();
		// where and args grow in the same iteration, so each placeholder stays paired with its
		// argument whatever order getFields returns.
		for (Field field : getColumns(filter.getClass())) {
			Object value = getValue(field, filter);
			if (value != null) {
				where.add(field.getName() + " = ?");
				// Values are bound as strings, with a Boolean already turned into 1 or 0 and a
				// stored object into its id.
				args.add(value.toString());
			}
		}
		// For example, a Team filter with only id 5 set gives SELECT * FROM Team WHERE id = ?
		// ORDER BY id with the argument 5. Ordering by id is what lets get(0) callers take the
		// lowest id.
		String sql = "SELECT * FROM " + filter.getClass().getSimpleName()
				+ (where.isEmpty() ? "" : " WHERE " + TextUtils.join(" AND ", where)) + " ORDER BY id";
		return query(filter.context, (Class<T>) filter.getClass(), sql, args.toArray(new String[0]));
	}

	/**
	 * Builds an object of the given class from each row, setting the fields named as the columns.
	 */
	public static <T> List<T> query(Context context, Class<T> type, String sql, String... args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = getDatabase(context).rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				// Each class read this way needs a public constructor that takes a Context.
				T object = type.getConstructor(Context.class).newInstance(context);
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// A column with no public field of that name is skipped, and a null cell
					// leaves the field unset.
					Field field = getField(type, cursor.getColumnName(i));
					if (field == null || cursor.isNull(i)) {
						continue;
					}
					Class<?> fieldType = field.getType();
					if (fieldType == Integer.class) {
						field.set(object, cursor.getInt(i));
					} else if (fieldType == Double.class) {
						field.set(object, cursor.getDouble(i));
					} else if (fieldType == String.class) {
						field.set(object, cursor.getString(i));
					} else if (fieldType == Boolean.class) {
						// Booleans are stored as integers, and any nonzero value reads as true.
						field.set(object, cursor.getInt(i) != 0);
					} else if (BlankObj.class.isAssignableFrom(fieldType)) {
						// The nested object gets only its id, and its other fields stay null until
						// it is loaded separately.
						BlankObj stored = (BlankObj) fieldType.getConstructor(Context.class).newInstance(context);
						stored.id = cursor.getInt(i);
						field.set(object, stored);
					}
				}
				list.add(object);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			// The cursor is closed on every path, including after a reflection failure has been
			// rethrown as a RuntimeException.
			cursor.close();
		}
		return list;
	}

	/**
	 * Inserts an object without id, and sets its id, or updates the row of its id.
	 */
	public static void saveOrUpdate(BlankObj object) {
		// The same column list supplies both the names and the bound values, so placeholder i + 1
		// holds column i.
		List<Field> columns = getColumns(object.getClass());
		List<String> names = new ArrayList<String>();
		for (Field field : columns) {
			names.add(field.getName());
		}
		String table = object.getClass().getSimpleName();
		String sql;
		if (object.id == null) {
			// id, a public Integer of BlankObj, is one of the columns, so the insert binds it as
			// null.
			sql = "INSERT INTO " + table + " (" + TextUtils.join(", ", names) + ") VALUES ("
					+ TextUtils.join(", ", Collections.nCopies(names.size(), "?")) + ")";
		} else {
			// For example, the columns a and b give UPDATE T SET a = ?, b = ? WHERE id = ?, and
			// the id is bound at position 3.
			sql = "UPDATE " + table + " SET " + TextUtils.join(" = ?, ", names) + " = ? WHERE id = ?";
		}
		SQLiteStatement statement = getDatabase(object.context).compileStatement(sql);
		try {
			for (int i = 0; i < columns.size(); i++) {
				DatabaseUtils.bindObjectToProgram(statement, i + 1, getValue(columns.get(i), object));
			}
			if (object.id == null) {
				// executeInsert returns the new row id, which is narrowed to int.
				object.id = (int) statement.executeInsert();
			} else {
				statement.bindLong(columns.size() + 1, object.id);
				statement.executeUpdateDelete();
			}
		} finally {
			statement.close();
		}
	}

	public static void saveOrUpdateAll(List<? extends BlankObj> list) {
		// Each object is written by its own statement with no enclosing transaction, so if a save
		// throws, the objects before it stay stored.
		for (BlankObj object : list) {
			saveOrUpdate(object);
		}
	}

	private static List<Field> getColumns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		// getFields returns public fields, including inherited ones such as id. Context fields are
		// left out by their type, and private caches are never seen.
		for (Field field : type.getFields()) {
			Class<?> fieldType = field.getType();
			if (!Modifier.isStatic(field.getModifiers()) && (fieldType == Integer.class || fieldType == Double.class
					|| fieldType == String.class || fieldType == Boolean.class || BlankObj.class.isAssignableFrom(fieldType))) {
				columns.add(field);
			}
		}
		return columns;
	}

	private static Field getField(Class<?> type, String name) {
		try {
			// Only public fields are found, which matches what getColumns writes.
			return type.getField(name);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private static Object getValue(Field field, Object object) {
		try {
			Object value = field.get(object);
			if (value instanceof Boolean) {
				// Turning Boolean into 1 or 0 and a stored object into its id serves both the
				// getSome filters and the saveOrUpdate bindings. An unsaved object gives a null
				// id.
				return ((Boolean) value ? 1 : 0);
			}
			if (value instanceof BlankObj) {
				return ((BlankObj) value).id;
			}
			return value;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
