/*
 * Deletes all rows of a named table and reads the stored login date into ConstantsValue.logindate,
 * both through the shared Splash.db handle, which must already be open.
 */
package torraren.jalnasamparkapp.utils;

import android.database.Cursor;
import android.util.Log;

import torraren.jalnasamparkapp.other_screen.Splash;

public class SQLOperation {

    public static void SyncMaster() {
        GetAppInfo();
    }

    public static void DeleteTable(String TableName) {
        Log.d("Delete Table Name ", TableName);
        Cursor c1 = Splash.db.rawQuery("DELETE FROM " + TableName, null);
        // Stepping the cursor is what makes SQLite run the DELETE; closing it releases it.
        while (c1.moveToNext()) {
        }
        c1.close();
    }

    public static void GetAppInfo() {
        Cursor cc = Splash.db.rawQuery("SELECT * FROM AppInfo", null);
        // An empty table yields the marker "N"; otherwise the last row's column 1 (logindate in
        // the AppInfo schema) wins.
        if (cc.getCount() == 0) {
            ConstantsValue.logindate = "N";
        } else {
            while (cc.moveToNext()) {
                ConstantsValue.logindate = cc.getString(1);
            }
        }
        cc.close();
    }

}
