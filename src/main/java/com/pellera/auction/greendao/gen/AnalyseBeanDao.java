/*
 * Maps AnalyseBean objects to rows of the ANALYSE_BEAN SQLite table through greenDAO's
 * AbstractDao. Properties, createTable, both bindValues methods and both readEntity methods share
 * one column order: act_id, stay_time, ctime, uid, imei, link_id. Writes bind fields as 1-based
 * parameters in that order, and reads take them from the cursor at offset plus a 0-based index.
 * The key type is Void and the table has no primary key column, so the key methods return null or
 * false.
 */
package com.pellera.auction.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ANALYSE_BEAN".
*/
public class AnalyseBeanDao extends AbstractDao<AnalyseBean, Void> {

    public static final String TABLENAME = "ANALYSE_BEAN";

    /**
     * Properties of entity AnalyseBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records its position in the shared column order, Java type, field name, a
         * false primary-key flag and column name, and that position must match createTable and
         * readEntity.
         */
        public final static Property Act_id = new Property(0, int.class, "act_id", false, "ACT_ID");
        public final static Property Stay_time = new Property(1, long.class, "stay_time", false, "STAY_TIME");
        public final static Property Ctime = new Property(2, long.class, "ctime", false, "CTIME");
        public final static Property Uid = new Property(3, int.class, "uid", false, "UID");
        public final static Property Imei = new Property(4, String.class, "imei", false, "IMEI");
        public final static Property Link_id = new Property(5, int.class, "link_id", false, "LINK_ID");
    }


    public AnalyseBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AnalyseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so an existing table is
        // left as it is and no error is raised.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only IMEI allows NULL, and every other column holds a Java primitive and is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYSE_BEAN\" (" + //
                "\"ACT_ID\" INTEGER NOT NULL ," + // 0: act_id
                "\"STAY_TIME\" INTEGER NOT NULL ," + // 1: stay_time
                "\"CTIME\" INTEGER NOT NULL ," + // 2: ctime
                "\"UID\" INTEGER NOT NULL ," + // 3: uid
                "\"IMEI\" TEXT," + // 4: imei
                "\"LINK_ID\" INTEGER NOT NULL );"); // 5: link_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYSE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnalyseBean entity) {
        // Clearing matters when the statement is reused, because a null imei then leaves parameter
        // 5 unbound, which SQLite reads as NULL, and the previous entity's value is not carried
        // over.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAct_id());
        stmt.bindLong(2, entity.getStay_time());
        stmt.bindLong(3, entity.getCtime());
        stmt.bindLong(4, entity.getUid());
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(5, imei);
        }
        // Column i of the shared order binds at parameter i+1, so LINK_ID at position 5 binds as
        // parameter 6.
        stmt.bindLong(6, entity.getLink_id());
    }

    /**
     * Binds the same way as the Database overload but to a raw SQLiteStatement, so both overloads
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AnalyseBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAct_id());
        stmt.bindLong(2, entity.getStay_time());
        stmt.bindLong(3, entity.getCtime());
        stmt.bindLong(4, entity.getUid());
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(5, imei);
        }
        stmt.bindLong(6, entity.getLink_id());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public AnalyseBean readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's six columns start, so imei is column
        // 4 with offset 0 and column 7 with offset 3.
        AnalyseBean entity = new AnalyseBean( //
            cursor.getInt(offset + 0), // act_id
            cursor.getLong(offset + 1), // stay_time
            cursor.getLong(offset + 2), // ctime
            cursor.getInt(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imei
            cursor.getInt(offset + 5) // link_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnalyseBean entity, int offset) {
        entity.setAct_id(cursor.getInt(offset + 0));
        entity.setStay_time(cursor.getLong(offset + 1));
        entity.setCtime(cursor.getLong(offset + 2));
        entity.setUid(cursor.getInt(offset + 3));
        // The isNull check keeps a NULL IMEI as null in the entity.
        entity.setImei(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLink_id(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(AnalyseBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(AnalyseBean entity) {
        // With a Void key type no entity has a key, so this returns null and hasKey returns false.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AnalyseBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
