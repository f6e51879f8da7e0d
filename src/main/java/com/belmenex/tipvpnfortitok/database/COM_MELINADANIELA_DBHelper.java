package com.belmenex.tipvpnfortitok.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmenex.tipvpnfortitok.model.COM_MELINADANIELA_Server;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored VPN servers, one table. A server is good when its ping is at most 100 ms and its
 * speed at least 10 Mbit/s.
 */
public class COM_MELINADANIELA_DBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "servers";
    /**
     * Ping is in ms and speed in bit/s, so 10000000 is 10 Mbit/s.
     */
    private static final String GOOD = "ping <= 100 AND speed >= 10000000";

    public COM_MELINADANIELA_DBHelper(Context context) {
        super(context, "servers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order is what query reads by index 0 to 5. Adding or moving a column shifts
        // those reads.
        db.execSQL("CREATE TABLE " + TABLE + " (hostName TEXT, ip TEXT, ping INTEGER, speed INTEGER,"
                + " countryLong TEXT, countryShort TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces every stored server with the given list. */
    public void replaceServers(List<COM_MELINADANIELA_Server> servers) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction, so a failure midway rolls back the delete too and the old list stays.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (COM_MELINADANIELA_Server server : servers) {
                ContentValues values = new ContentValues();
                values.put("hostName", server.getHostName());
                values.put("ip", server.getIpAddress());
                values.put("ping", server.getPing());
                values.put("speed", server.getSpeed());
                values.put("countryLong", server.getCountryLong());
                values.put("countryShort", server.getCountryShort());
                db.insert(TABLE, null, values);
            }
            // Without this mark, endTransaction rolls everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** One server of each country, ordered by country name; a new list on each call. */
    public List<COM_MELINADANIELA_Server> getUniqueCountries() {
        // SELECT * with GROUP BY takes bare columns from one row of each group. Which server of a
        // country comes back is not fixed, only that each countryLong appears once.
        return query("SELECT * FROM " + TABLE + " GROUP BY countryLong ORDER BY countryLong");
    }

    /** The servers whose country short code is the given one. */
    public List<COM_MELINADANIELA_Server> getServersByCountryCode(String countryShort) {
        return query("SELECT * FROM " + TABLE + " WHERE countryShort = ?", countryShort);
    }

    /** A random good server of the country, or of any country when it is null; null when none. */
    public COM_MELINADANIELA_Server getGoodRandomServer(String countryLong) {
        // GOOD is a constant joined into the SQL. The country goes in as a bound argument.
        List<COM_MELINADANIELA_Server> servers = countryLong == null
                ? query("SELECT * FROM " + TABLE + " WHERE " + GOOD + " ORDER BY RANDOM() LIMIT 1")
                : query("SELECT * FROM " + TABLE + " WHERE " + GOOD
                        + " AND countryLong = ? ORDER BY RANDOM() LIMIT 1", countryLong);
        return servers.isEmpty() ? null : servers.get(0);
    }

    private List<COM_MELINADANIELA_Server> query(String sql, String... args) {
        List<COM_MELINADANIELA_Server> servers = new ArrayList<>();
        // The cursor is closed by try-with-resources, also when reading throws.
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                // Indexes follow the table's column order: hostName, ip, ping, speed, countryLong,
                // countryShort.
                servers.add(new COM_MELINADANIELA_Server(c.getString(0), c.getString(1), c.getInt(2),
                        c.getLong(3), c.getString(4), c.getString(5)));
            }
        }
        return servers;
    }
}
