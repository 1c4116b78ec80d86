package com.cymetix.qrcodeetautres;

import anywheresoftware.b4a.BA;

/**
 * Runs once per process, before any activity: creates the table Liste in DBQRcode.db in the
 * internal folder when it is absent.
 */
public class starter extends android.app.Application {
@Override
public void onCreate() {
super.onCreate();
BA.applicationContext = this;
_service_create();
}
public static String  _service_create() {
anywheresoftware.b4a.sql.SQL _sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DBQRcode.db",anywheresoftware.b4a.keywords.Common.True);
_sql.ExecNonQuery2("CREATE TABLE IF NOT EXISTS Liste (URL TEXT)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{}));
_sql.Close();
return "";
}
}
