/*
 * Keeps the app's local SQLite database, M1Cloud.db in the internal files directory, behind one
 * shared static SQL handle, and offers small read and write helpers over it. _process_globals must
 * run before _initialize. _initialize either opens the existing file and adds the payment table if
 * it is absent, or creates the file and builds the whole schema through _createtables. Most tables
 * are wide rows of TEXT columns: global and menu hold one seeded settings row, and per-account
 * tables get one row per account from _insertaccount, matched later by the M1Account column.
 * Firebase topic rows are stored, checked and queued for subscription through firebaseMessaging,
 * and payment rows are stored and looked up by transaction identifier.
 */
package m1.touch.cloud;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.sql.SQL;

/**
 * All state is static; the BA argument each method takes is either passed on or used to pick the
 * process context for queued calls and stored exceptions.
 */
public class db {
/**
 * Methods reach the appGlobals and firebaseMessaging modules through this instance rather than
 * through static fields.
 */
private static db current = new db();
  /**
   * The single database handle shared by every method; it is null until _process_globals runs and
   * is unopened until _initialize or _resetdatabase opens it.
   */
  public static SQL _database_app = null;
  public anywheresoftware.b4a.keywords.Common common = null;
  /**
   * Calling this always throws, so the module cannot be handed out as an object.
   */
  public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
  }
/**
 * Of these module references, only appGlobals and firebaseMessaging are used in this file, both
 * through current.
 */
public m1.touch.cloud.main mainModule = null;
public m1.touch.cloud.appglobals appGlobals = null;
public m1.touch.cloud.starter starterModule = null;
public m1.touch.cloud.m1keypad keypad = null;
public m1.touch.cloud.selectservice selectService = null;
public m1.touch.cloud.m1temps temps = null;
public m1.touch.cloud.m1tempscontrol tempsControl = null;
public m1.touch.cloud.myaccount myAccount = null;
public m1.touch.cloud.register register = null;
public m1.touch.cloud.appmore appMore = null;
public m1.touch.cloud.appsetting appSetting = null;
public m1.touch.cloud.changemenuicons changeMenuIcons = null;
public m1.touch.cloud.connectionlost connectionLost = null;
public m1.touch.cloud.downloadservice downloadService = null;
public m1.touch.cloud.elkrpmode elkRpMode = null;
public m1.touch.cloud.firebasemessaging firebaseMessaging = null;
public m1.touch.cloud.firebasemessaging_old _firebasemessaging_old = null;
public m1.touch.cloud.httputils2service httpUtils2Service = null;
public m1.touch.cloud.inapppurchase inAppPurchase = null;
public m1.touch.cloud.m1eventlog eventLog = null;
public m1.touch.cloud.m1light light = null;
public m1.touch.cloud.m1lightcontrol lightControl = null;
public m1.touch.cloud.m1output output = null;
public m1.touch.cloud.m1outputcontrol outputControl = null;
public m1.touch.cloud.m1tasks tasks = null;
public m1.touch.cloud.m1zone zone = null;
public m1.touch.cloud.m1zonecontrol zoneControl = null;
public m1.touch.cloud.panelsettings panelSettings = null;
public m1.touch.cloud.privacy_policy_page _privacy_policy_page = null;
public m1.touch.cloud.upgradeservice upgradeService = null;
/**
 * Creates the SQL wrapper without opening it; _initialize calls IsInitialized on it, so this must
 * run first or that call would hit null.
 */
public static String  _process_globals() throws Exception{
_database_app = new SQL();
return "";
}
/**
 * Opens the database once per process: if the handle is already open, nothing happens, so repeated
 * calls are harmless.
 */
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
if (_database_app.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"M1Cloud.db")) { 
// An existing file is opened with create set to false, and the schema is assumed to be there
// already.
_database_app.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"M1Cloud.db",anywheresoftware.b4a.keywords.Common.False);
// Only the payment table is ensured on this path; its IF NOT EXISTS clause lets this run on every
// open without failing when the table is present.
_createpaymenttable(_ba);
return "";
 };
// Reached only when the file is absent, because the branch above returns; create set to true makes
// a new file, which then gets the full schema.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"M1Cloud.db")==anywheresoftware.b4a.keywords.Common.False) { 
_database_app.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"M1Cloud.db",anywheresoftware.b4a.keywords.Common.True);
_createtables(_ba);
 };
 };
return "";
}
/**
 * Reopens the handle with create allowed and runs the full schema build; it does not itself delete
 * the file or drop any table.
 */
public static String  _resetdatabase(anywheresoftware.b4a.BA _ba) throws Exception{
_database_app.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"M1Cloud.db",anywheresoftware.b4a.keywords.Common.True);
_createtables(_ba);
return "";
}
/**
 * Builds every table as a CREATE statement string and runs each one on its own, with no
 * transaction, so a failure partway leaves the earlier tables in place. It ends with the payment
 * table and a log line.
 */
public static String  _createtables(anywheresoftware.b4a.BA _ba) throws Exception{
String _s = "";
int _i = 0;
// global has ten named columns; the loop below appends the extras before the statement is closed.
_s = "CREATE TABLE global (db_version TEXT, default_panel_accountID TEXT, autologin TEXT, username TEXT, password TEXT, server_ip TEXT, server_port TEXT, debug TEXT, app_log TEXT, connection_timeout TEXT";
{
final int step4 = 1;
final int limit4 = (int) (100);
_i = (int) (1) ;
            // With step 1 this generated loop condition reduces to i <= limit, so i runs 1..100
            // and appends ", extra1 TEXT" through ", extra100 TEXT", giving 110 columns in all.
            for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_s = _s+", extra"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// The seed row must match the 110 columns: ten literals (db_version '1.0.0', autologin 'no', the
// rest empty) plus 100 empty strings from the loop.
_s = "INSERT INTO global VALUES('1.0.0','','no','','','','','','',''";
{
final int step10 = 1;
final int limit10 = (int) (100);
_i = (int) (1) ;
            for (;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// menu gets six icon columns plus 100 extras, 106 in total.
_s = "CREATE TABLE menu (icon1 TEXT, icon2 TEXT, icon3 TEXT, icon4 TEXT, icon5 TEXT, icon6 TEXT";
{
final int step14 = 1;
final int limit14 = (int) (100);
_i = (int) (1) ;
            for (;(step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14) ;_i = ((int)(0 + _i + step14))  ) {
_s = _s+", extra"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// Default menu puts keypad, zones, outputs and lights in slots 1 to 4 and leaves icon5 and icon6
// empty; _getmenuvalue and _setmenuicons read and write this single row.
_s = "INSERT INTO menu VALUES('keypad','zones','outputs','lights','',''";
{
final int step20 = 1;
final int limit20 = (int) (100);
_i = (int) (1) ;
            for (;(step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20) ;_i = ((int)(0 + _i + step20))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// accounts holds 3 named columns plus 50 extras; no row is seeded here, because rows come from
// _insertaccount.
_s = "CREATE TABLE accounts (M1Account TEXT, LastSyncTime TEXT, usercode TEXT";
{
final int step24 = 1;
final int limit24 = (int) (50);
_i = (int) (1) ;
            for (;(step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24) ;_i = ((int)(0 + _i + step24))  ) {
_s = _s+", extra"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// From here, each per-account table is M1Account followed by numbered columns, for example zones
// with zone1..zone208, or 209 columns; _insertaccount must supply exactly that many values per
// table.
_s = "CREATE TABLE zones (M1Account TEXT";
{
final int step29 = 1;
final int limit29 = (int) (208);
_i = (int) (1) ;
            for (;(step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29) ;_i = ((int)(0 + _i + step29))  ) {
_s = _s+", zone"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE users (M1Account TEXT";
{
final int step34 = 1;
final int limit34 = (int) (199);
_i = (int) (1) ;
            for (;(step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34) ;_i = ((int)(0 + _i + step34))  ) {
_s = _s+", user"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// areas keeps a KeypadAreaMapping column before area1..area8, so it has 10 columns.
_s = "CREATE TABLE areas (M1Account TEXT, KeypadAreaMapping TEXT";
{
final int step39 = 1;
final int limit39 = (int) (8);
_i = (int) (1) ;
            for (;(step39 > 0 && _i <= limit39) || (step39 < 0 && _i >= limit39) ;_i = ((int)(0 + _i + step39))  ) {
_s = _s+", area"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE keypads (M1Account TEXT";
{
final int step44 = 1;
final int limit44 = (int) (16);
_i = (int) (1) ;
            for (;(step44 > 0 && _i <= limit44) || (step44 < 0 && _i >= limit44) ;_i = ((int)(0 + _i + step44))  ) {
_s = _s+", keypad"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE outputs (M1Account TEXT";
{
final int step49 = 1;
final int limit49 = (int) (208);
_i = (int) (1) ;
            for (;(step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49) ;_i = ((int)(0 + _i + step49))  ) {
_s = _s+", output"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE tasks (M1Account TEXT";
{
final int step54 = 1;
final int limit54 = (int) (32);
_i = (int) (1) ;
            for (;(step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54) ;_i = ((int)(0 + _i + step54))  ) {
_s = _s+", task"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// lights is the widest table, with 256 numbered columns plus M1Account.
_s = "CREATE TABLE lights (M1Account TEXT";
{
final int step59 = 1;
final int limit59 = (int) (256);
_i = (int) (1) ;
            for (;(step59 > 0 && _i <= limit59) || (step59 < 0 && _i >= limit59) ;_i = ((int)(0 + _i + step59))  ) {
_s = _s+", light"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE customs (M1Account TEXT";
{
final int step64 = 1;
final int limit64 = (int) (20);
_i = (int) (1) ;
            for (;(step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64) ;_i = ((int)(0 + _i + step64))  ) {
_s = _s+", custom"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE counters (M1Account TEXT";
{
final int step69 = 1;
final int limit69 = (int) (64);
_i = (int) (1) ;
            for (;(step69 > 0 && _i <= limit69) || (step69 < 0 && _i >= limit69) ;_i = ((int)(0 + _i + step69))  ) {
_s = _s+", counter"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE thermostats (M1Account TEXT";
{
final int step74 = 1;
final int limit74 = (int) (16);
_i = (int) (1) ;
            for (;(step74 > 0 && _i <= limit74) || (step74 < 0 && _i >= limit74) ;_i = ((int)(0 + _i + step74))  ) {
_s = _s+", thermostat"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE alarms (M1Account TEXT";
{
final int step79 = 1;
final int limit79 = (int) (12);
_i = (int) (1) ;
            for (;(step79 > 0 && _i <= limit79) || (step79 < 0 && _i >= limit79) ;_i = ((int)(0 + _i + step79))  ) {
_s = _s+", alarm"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE temperature_sensors (M1Account TEXT";
{
final int step84 = 1;
final int limit84 = (int) (16);
_i = (int) (1) ;
            for (;(step84 > 0 && _i <= limit84) || (step84 < 0 && _i >= limit84) ;_i = ((int)(0 + _i + step84))  ) {
_s = _s+", temperature_sensor"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// F1KEYS through F6KEYS share one shape: M1Account plus sixteen numbered key columns each.
_s = "CREATE TABLE F1KEYS (M1Account TEXT";
{
final int step89 = 1;
final int limit89 = (int) (16);
_i = (int) (1) ;
            for (;(step89 > 0 && _i <= limit89) || (step89 < 0 && _i >= limit89) ;_i = ((int)(0 + _i + step89))  ) {
_s = _s+", f1key"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE F2KEYS (M1Account TEXT";
{
final int step94 = 1;
final int limit94 = (int) (16);
_i = (int) (1) ;
            for (;(step94 > 0 && _i <= limit94) || (step94 < 0 && _i >= limit94) ;_i = ((int)(0 + _i + step94))  ) {
_s = _s+", f2key"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE F3KEYS (M1Account TEXT";
{
final int step99 = 1;
final int limit99 = (int) (16);
_i = (int) (1) ;
            for (;(step99 > 0 && _i <= limit99) || (step99 < 0 && _i >= limit99) ;_i = ((int)(0 + _i + step99))  ) {
_s = _s+", f3key"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE F4KEYS (M1Account TEXT";
{
final int step104 = 1;
final int limit104 = (int) (16);
_i = (int) (1) ;
            for (;(step104 > 0 && _i <= limit104) || (step104 < 0 && _i >= limit104) ;_i = ((int)(0 + _i + step104))  ) {
_s = _s+", f4key"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE F5KEYS (M1Account TEXT";
{
final int step109 = 1;
final int limit109 = (int) (16);
_i = (int) (1) ;
            for (;(step109 > 0 && _i <= limit109) || (step109 < 0 && _i >= limit109) ;_i = ((int)(0 + _i + step109))  ) {
_s = _s+", f5key"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
_s = "CREATE TABLE F6KEYS (M1Account TEXT";
{
final int step114 = 1;
final int limit114 = (int) (16);
_i = (int) (1) ;
            for (;(step114 > 0 && _i <= limit114) || (step114 < 0 && _i >= limit114) ;_i = ((int)(0 + _i + step114))  ) {
_s = _s+", f6key"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// definitions has 208 numbered columns, the same count as zones and outputs.
_s = "CREATE TABLE definitions (M1Account TEXT";
{
final int step119 = 1;
final int limit119 = (int) (208);
_i = (int) (1) ;
            for (;(step119 > 0 && _i <= limit119) || (step119 < 0 && _i >= limit119) ;_i = ((int)(0 + _i + step119))  ) {
_s = _s+", definition"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// firebase has three named columns (account, topic, sound) plus 50 extras, so _insertfirebase
// supplies 53 values.
_s = "CREATE TABLE firebase (M1Account TEXT, topic TEXT, sound TEXT ";
{
final int step124 = 1;
final int limit124 = (int) (50);
_i = (int) (1) ;
            for (;(step124 > 0 && _i <= limit124) || (step124 < 0 && _i >= limit124) ;_i = ((int)(0 + _i + step124))  ) {
_s = _s+", extra"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
// The payment table is created last through the same method _initialize uses for existing files,
// so both paths produce the same payment layout.
_createpaymenttable(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("336700422","CreateAppDatabase Complete",0);
return "";
}
/**
 * It does not check _accountexists, so calling it twice for one account adds a second row to each
 * table. It writes nothing to global, menu, firebase or payment, and the inserts run one by one
 * outside a transaction.
 */
public static String  _insertaccount(anywheresoftware.b4a.BA _ba,String _m1account) throws Exception{
String _s = "";
int _i = 0;
// every per-account table gets one empty row bound to the account
anywheresoftware.b4a.objects.collections.List _args = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_m1account});
_s = "";
// accounts row: the bound account, an empty LastSyncTime and usercode, then 50 empty extras,
// making 53 values.
_s = "INSERT INTO accounts VALUES(?,'', ''";
{
final int step3 = 1;
final int limit3 = (int) (50);
_i = (int) (1) ;
            for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
// The one-element argument list is reused for every insert below, since each statement has exactly
// one placeholder, the leading M1Account value.
_database_app.ExecNonQuery2(_s,_args);
// KeypadAreaMapping starts as a string of sixteen '0' characters, followed by eight empty area
// values, making 10 columns with the account.
_s = "INSERT INTO areas VALUES(?, '0000000000000000'";
{
final int step8 = 1;
final int limit8 = (int) (8);
_i = (int) (1) ;
            for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
// One placeholder plus 208 empty strings equals the 209 zones columns; each block below follows
// the same pattern with its own table's count.
_s = "INSERT INTO zones VALUES(?";
{
final int step13 = 1;
final int limit13 = (int) (208);
_i = (int) (1) ;
            for (;(step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13) ;_i = ((int)(0 + _i + step13))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO users VALUES(?";
{
final int step18 = 1;
final int limit18 = (int) (199);
_i = (int) (1) ;
            for (;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ;_i = ((int)(0 + _i + step18))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO keypads VALUES(?";
{
final int step23 = 1;
final int limit23 = (int) (16);
_i = (int) (1) ;
            for (;(step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23) ;_i = ((int)(0 + _i + step23))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO outputs VALUES(?";
{
final int step28 = 1;
final int limit28 = (int) (208);
_i = (int) (1) ;
            for (;(step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28) ;_i = ((int)(0 + _i + step28))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO tasks VALUES(?";
{
final int step33 = 1;
final int limit33 = (int) (32);
_i = (int) (1) ;
            for (;(step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33) ;_i = ((int)(0 + _i + step33))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
// The lights row needs 256 empty values to match the table.
_s = "INSERT INTO lights VALUES(?";
{
final int step38 = 1;
final int limit38 = (int) (256);
_i = (int) (1) ;
            for (;(step38 > 0 && _i <= limit38) || (step38 < 0 && _i >= limit38) ;_i = ((int)(0 + _i + step38))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO customs VALUES(?";
{
final int step43 = 1;
final int limit43 = (int) (20);
_i = (int) (1) ;
            for (;(step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43) ;_i = ((int)(0 + _i + step43))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO counters VALUES(?";
{
final int step48 = 1;
final int limit48 = (int) (64);
_i = (int) (1) ;
            for (;(step48 > 0 && _i <= limit48) || (step48 < 0 && _i >= limit48) ;_i = ((int)(0 + _i + step48))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO alarms VALUES(?";
{
final int step53 = 1;
final int limit53 = (int) (12);
_i = (int) (1) ;
            for (;(step53 > 0 && _i <= limit53) || (step53 < 0 && _i >= limit53) ;_i = ((int)(0 + _i + step53))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO thermostats VALUES(?";
{
final int step58 = 1;
final int limit58 = (int) (16);
_i = (int) (1) ;
            for (;(step58 > 0 && _i <= limit58) || (step58 < 0 && _i >= limit58) ;_i = ((int)(0 + _i + step58))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO temperature_sensors VALUES(?";
{
final int step63 = 1;
final int limit63 = (int) (16);
_i = (int) (1) ;
            for (;(step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63) ;_i = ((int)(0 + _i + step63))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO F1KEYS VALUES(?";
{
final int step68 = 1;
final int limit68 = (int) (16);
_i = (int) (1) ;
            for (;(step68 > 0 && _i <= limit68) || (step68 < 0 && _i >= limit68) ;_i = ((int)(0 + _i + step68))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO F2KEYS VALUES(?";
{
final int step73 = 1;
final int limit73 = (int) (16);
_i = (int) (1) ;
            for (;(step73 > 0 && _i <= limit73) || (step73 < 0 && _i >= limit73) ;_i = ((int)(0 + _i + step73))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO F3KEYS VALUES(?";
{
final int step78 = 1;
final int limit78 = (int) (16);
_i = (int) (1) ;
            for (;(step78 > 0 && _i <= limit78) || (step78 < 0 && _i >= limit78) ;_i = ((int)(0 + _i + step78))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO F4KEYS VALUES(?";
{
final int step83 = 1;
final int limit83 = (int) (16);
_i = (int) (1) ;
            for (;(step83 > 0 && _i <= limit83) || (step83 < 0 && _i >= limit83) ;_i = ((int)(0 + _i + step83))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO F5KEYS VALUES(?";
{
final int step88 = 1;
final int limit88 = (int) (16);
_i = (int) (1) ;
            for (;(step88 > 0 && _i <= limit88) || (step88 < 0 && _i >= limit88) ;_i = ((int)(0 + _i + step88))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
_s = "INSERT INTO F6KEYS VALUES(?";
{
final int step93 = 1;
final int limit93 = (int) (16);
_i = (int) (1) ;
            for (;(step93 > 0 && _i <= limit93) || (step93 < 0 && _i >= limit93) ;_i = ((int)(0 + _i + step93))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
// definitions is the last table filled; the thermostats, temperature_sensors and F-key rows above
// all use sixteen values each.
_s = "INSERT INTO definitions VALUES(?";
{
final int step97 = 1;
final int limit97 = (int) (208);
_i = (int) (1) ;
            for (;(step97 > 0 && _i <= limit97) || (step97 < 0 && _i >= limit97) ;_i = ((int)(0 + _i + step97))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,_args);
return "";
}
/**
 * Stamps the account's LastSyncTime with whatever appGlobals' _getcurrentdate returns; if the
 * account has no row, the UPDATE changes nothing and raises no error.
 */
public static String  _updatelastsynctime(anywheresoftware.b4a.BA _ba,String _m1account) throws Exception{
_database_app.ExecNonQuery2("UPDATE 'accounts' SET 'LastSyncTime' = ? WHERE M1Account=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{current.appGlobals._getcurrentdate(_ba),_m1account}));
return "";
}
/**
 * Queues a SubscribeFirebase call for each stored topic, upper-cased, and then one more for each
 * distinct account value found in the firebase table.
 */
public static String  _subscribefirebase(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _uniquem1accounts = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _resultsss = null;
int _i = 0;
_uniquem1accounts = new anywheresoftware.b4a.objects.collections.Map();
_uniquem1accounts.Initialize();
_resultsss = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Reads every firebase row regardless of account.
_resultsss = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _database_app.ExecQuery("SELECT * FROM firebase"));
while (_resultsss.NextRow()) {
anywheresoftware.b4a.keywords.Common.LogImpl("337027847","Subscribe to topic: "+_resultsss.GetString("topic").toUpperCase(),0);
// CallSubDelayed2 only queues the call on the message queue, so the subscription runs after this
// method returns; processBA is used when this context has one.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_ba.processBA==null ? _ba : _ba.processBA,current.firebaseMessaging.getObject(),"SubscribeFirebase",_resultsss.GetString("topic").toUpperCase());
// The map is used as a set: keys are account values, so each account is queued once in the second
// loop.
if (_uniquem1accounts.ContainsKey((Object)(_resultsss.GetString("M1Account").toUpperCase()))) {
 }
else {
_uniquem1accounts.Put((Object)(_resultsss.GetString("M1Account")),(Object)(_resultsss.GetString("M1Account")));
 };
 }
;
_resultsss.Close();
{
final int step22 = 1;
// limit is size minus 1; an empty table gives -1, so the loop body never runs.
final int limit22 = (int) (_uniquem1accounts.getSize()-1);
_i = (int) (0) ;
            for (;(step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22) ;_i = ((int)(0 + _i + step22))  ) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_ba.processBA==null ? _ba : _ba.processBA,current.firebaseMessaging.getObject(),"SubscribeFirebase",_uniquem1accounts.GetKeyAt(_i));
 }
};
return "";
}
/**
 * Collects the topics stored for the current cloud account and writes each one to the log between
 * start and end markers.
 */
public static String  _unsubscribefirebase(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _uniquem1accounts = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rss = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("336962305","UnSubscribeFirebase - start",0);
_uniquem1accounts = new anywheresoftware.b4a.objects.collections.Map();
_uniquem1accounts.Initialize();
_rss = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rss = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _database_app.ExecQuery("SELECT * FROM firebase"));
while (_rss.NextRow()) {
// Both sides are upper-cased, so the account match ignores case.
if (_rss.GetString("M1Account").toUpperCase().equals(current.appGlobals._currentcloudid.toUpperCase())) {
// Keyed by topic, so a topic stored twice for the account appears once.
_uniquem1accounts.Put((Object)(_rss.GetString("topic")),(Object)(_rss.GetString("M1Account")));
 };
 }
;
_rss.Close();
{
final int step11 = 1;
final int limit11 = (int) (_uniquem1accounts.getSize()-1);
_i = (int) (0) ;
            for (;(step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11) ;_i = ((int)(0 + _i + step11))  ) {
anywheresoftware.b4a.keywords.Common.LogImpl("336962318",anywheresoftware.b4a.BA.ObjectToString(_uniquem1accounts.GetKeyAt(_i)),0);
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("336962322","UnSubscribeFirebase - end",0);
return "";
}
/**
 * Removes every row matching both the account and the topic; if none match, nothing changes and no
 * error is raised.
 */
public static String  _deletefirebasetopic(anywheresoftware.b4a.BA _ba,String _m1account,String _firebasetopic) throws Exception{
String _statement = "";
_statement = "DELETE FROM firebase WHERE M1Account=? AND topic=?";
_database_app.ExecNonQuery2(_statement,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_m1account,_firebasetopic}));
return "";
}
/**
 * Adds a topic row with its sound file in the third column and 50 empty extras; there is no
 * duplicate check, which _hasfirebasetopic can provide beforehand.
 */
public static String  _insertfirebase(anywheresoftware.b4a.BA _ba,String _m1account,String _firebasetopic,String _soundfile) throws Exception{
String _s = "";
int _i = 0;
_s = "INSERT INTO firebase VALUES(?, ?,?";
{
final int step3 = 1;
final int limit3 = (int) (50);
_i = (int) (1) ;
            for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
_database_app.ExecNonQuery2(_s,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_m1account,_firebasetopic,_soundfile}));
if (true) return "";
return "";
}
/**
 * Reports whether a payment with this transaction identifier is stored; the lookup uses only the
 * transaction identifier.
 */
public static boolean  _haspayment(anywheresoftware.b4a.BA _ba,String _m1account,String _transactionid) throws Exception{
String _s = "";
_s = "";
// ExecQuerySingleResult2 returns the first column of the first row, so any match yields the
// non-empty identifier.
_s = _database_app.ExecQuerySingleResult2("SELECT TransactionIdentifier FROM payment WHERE TransactionIdentifier=?",new String[]{String.valueOf(_transactionid)});
// no matching row yields null
if (_s == null || (_s).equals("")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * count(*) comes back as text, so it is compared with "0"; any other count, including 2 for a
 * duplicated topic, returns true.
 */
public static boolean  _hasfirebasetopic(anywheresoftware.b4a.BA _ba,String _m1account,String _topic) throws Exception{
String _s = "";
_s = "";
_s = _database_app.ExecQuerySingleResult2("SELECT count(*) FROM firebase WHERE M1Account=? AND topic=?",new String[]{String.valueOf(_m1account),String.valueOf(_topic)});
if ((_s).equals(BA.NumberToString(0))) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Failures are caught, stored as the last exception on the process context and logged, so callers
 * never see an exception from this delete.
 */
public static String  _deletepayment(anywheresoftware.b4a.BA _ba,String _transactionid) throws Exception{
String _s = "";
try {
_s = "DELETE FROM payment WHERE TransactionIdentifier=?";
_database_app.ExecNonQuery2(_s,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_transactionid}));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("336438022",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}
/**
 * Stores one payment row: 8 named columns plus 10 empty extras, 18 values to match
 * _createpaymenttable.
 */
public static String  _insertpayment(anywheresoftware.b4a.BA _ba,String _username,String _account,String _paymenttype,String _productidentifier,String _numdays,String _panelname,String _transactionid) throws Exception{
String _s = "";
int _i = 0;
// The timestamp is DateTime.Now in milliseconds, written as a number string straight into the SQL
// text rather than bound; the remaining seven values are placeholders.
_s = "INSERT INTO payment VALUES('"+anywheresoftware.b4a.BA.NumberToString(DateTime.getNow())+"', ? , ?,?,?,?, ?,?";
anywheresoftware.b4a.keywords.Common.LogImpl("336503556",_s,0);
{
final int step5 = 1;
final int limit5 = (int) (10);
_i = (int) (1) ;
            for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_s = _s+",''";
 }
};
_s = _s+")";
// The argument order follows the column order after timestamp: username, account, NumDays,
// PanelName, ProductIdentifier, TransactionIdentifier, PaymentType.
_database_app.ExecNonQuery2(_s,anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_username,_account,_numdays,_panelname,_productidentifier,_transactionid,_paymenttype}));
if (true) return "";
return "";
}
/**
 * Returns an open cursor over every payment row; this method does not close it, so the caller
 * must.
 */
public static anywheresoftware.b4a.sql.SQL.ResultSetWrapper  _getpayments(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_r = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _database_app.ExecQuery("SELECT * FROM `payment`"));
if (true) return _r;
return null;
}
/**
 * Reads connection_timeout from global; if there are several rows, the last row read wins.
 */
public static String  _getconnectiontimeout(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rr = null;
String _r = "";
_rr = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_r = "";
_rr = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _database_app.ExecQuery("SELECT * FROM `global`"));
while (_rr.NextRow()) {
_r = _rr.GetString("connection_timeout");
 }
;
_rr.Close();
// An empty value, or no rows at all, falls back to "8".
if ((_r).equals("")) { 
_r = "8";};
if (true) return _r;
return "";
}
/**
 * Returns global's extra2 column, or "1" when it holds the empty string seeded by _createtables.
 */
public static String  _getextra2(anywheresoftware.b4a.BA _ba) throws Exception{
String _r = "";
_r = "";
_r = _database_app.ExecQuerySingleResult("SELECT extra2 FROM `global`");
if ((_r).equals("")) { 
if (true) return "1";
 }else {
if (true) return _r;
 };
return "";
}
/**
 * Reads KeypadAreaMapping from the first areas row returned, with no account filter.
 */
public static String  _getkeypadareamapping(anywheresoftware.b4a.BA _ba) throws Exception{
String _r = "";
_r = "";
_r = _database_app.ExecQuerySingleResult("SELECT KeypadAreaMapping FROM areas");
if (true) return _r;
return "";
}
/**
 * The item name goes into the SQL text as a column name, so it must be an existing menu column
 * such as icon3, or the query fails.
 */
public static String  _getmenuvalue(anywheresoftware.b4a.BA _ba,String _itemname) throws Exception{
String _r = "";
_r = "";
_r = _database_app.ExecQuerySingleResult("SELECT "+_itemname+" FROM menu");
if (true) return _r;
return "";
}
/**
 * Same column-name rule as _getmenuvalue, applied to the single global row, for example
 * "autologin" gives "no" on a fresh database.
 */
public static String  _getglobalvalue(anywheresoftware.b4a.BA _ba,String _itemname) throws Exception{
String _r = "";
_r = "";
_r = _database_app.ExecQuerySingleResult("SELECT "+_itemname+" FROM global");
if (true) return _r;
return "";
}
/**
 * Uses the same count-against-"0" test as _hasfirebasetopic, on the accounts table.
 */
public static boolean  _accountexists(anywheresoftware.b4a.BA _ba,String _m1account) throws Exception{
String _s = "";
_s = "";
_s = _database_app.ExecQuerySingleResult2("SELECT count(*) FROM accounts WHERE M1Account=?",new String[]{String.valueOf(_m1account)});
if ((_s).equals(BA.NumberToString(0))) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Table and field names are spliced into the SQL text, while the value, with its quotes removed,
 * and the account are bound. For example, a value of a'b for zones.zone1 stores ab in zone1 of
 * every row for that account.
 */
public static String  _updatevalue(anywheresoftware.b4a.BA _ba,String _newvalue,String _tablename,String _fieldname,String _wherevalue) throws Exception{
_database_app.ExecNonQuery2("UPDATE '"+_tablename+"' SET '"+_fieldname+"' = ? WHERE M1Account=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_stripquotes(_ba,_newvalue),_wherevalue}));
return "";
}
/**
 * Returns usercode from the last matching accounts row, or "" when the account has no row.
 */
public static String  _getusercode(anywheresoftware.b4a.BA _ba,String _m1account) throws Exception{
String _r = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rr = null;
_r = "";
_rr = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rr = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(_rr, _database_app.ExecQuery2("SELECT * FROM accounts WHERE M1Account=?",new String[]{String.valueOf(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_m1account)))}));
while (_rr.NextRow()) {
_r = _rr.GetString("usercode");
 }
;
_rr.Close();
if (true) return _r;
return "";
}
/**
 * There is no WHERE clause, so every global row is updated; _createtables seeds only one.
 */
public static String  _setglobalvalue(anywheresoftware.b4a.BA _ba,String _itemname,String _value) throws Exception{
_database_app.ExecNonQuery2("UPDATE 'global' SET '"+_itemname+"' = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_value}));
return "";
}
/**
 * The four updates share one transaction and commit together; icon5 and icon6 are left unchanged.
 */
public static String  _setmenuicons(anywheresoftware.b4a.BA _ba,String _icon1,String _icon2,String _icon3,String _icon4) throws Exception{
_database_app.BeginTransaction();
_database_app.ExecNonQuery2("UPDATE 'menu' SET 'icon1' = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_icon1}));
_database_app.ExecNonQuery2("UPDATE 'menu' SET 'icon2' = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_icon2}));
_database_app.ExecNonQuery2("UPDATE 'menu' SET 'icon3' = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_icon3}));
_database_app.ExecNonQuery2("UPDATE 'menu' SET 'icon4' = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_icon4}));
_database_app.TransactionSuccessful();
_database_app.EndTransaction();
return "";
}
/**
 * There is no account filter, so every areas row, for every account, gets the new mapping.
 */
public static String  _setkeypadareamapping(anywheresoftware.b4a.BA _ba,String _newvalue) throws Exception{
_database_app.ExecNonQuery2("UPDATE 'areas' SET 'KeypadAreaMapping' = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_newvalue}));
return "";
}
/**
 * Unlike _updatevalue, the user code is bound as given, without _stripquotes.
 */
public static String  _updateusercode(anywheresoftware.b4a.BA _ba,String _usercode,String _m1account) throws Exception{
_database_app.ExecNonQuery2("UPDATE 'accounts' SET 'usercode' = ? WHERE M1Account=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_usercode,_m1account}));
return "";
}
/**
 * Removes every single and double quote character; for example, a'b"c becomes abc, and a string
 * without quotes comes back unchanged.
 */
public static String  _stripquotes(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
if (_s.contains("'")) { 
_s = _s.replace("'","");};
if (_s.contains("\"")) { 
_s = _s.replace("\"","");};
if (true) return _s;
return "";
}
/**
 * 8 named columns plus extra1..extra10 give 18 columns; IF NOT EXISTS makes repeated calls from
 * _initialize and _createtables leave an existing table alone.
 */
public static String  _createpaymenttable(anywheresoftware.b4a.BA _ba) throws Exception{
String _s = "";
int _i = 0;
_s = "CREATE TABLE If Not EXISTS payment (timestamp TEXT, username TEXT, account TEXT, NumDays TEXT,  PanelName TEXT, ProductIdentifier TEXT, TransactionIdentifier TEXT, PaymentType TEXT";
{
final int step4 = 1;
final int limit4 = (int) (10);
_i = (int) (1) ;
            for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
_s = _s+", extra"+BA.NumberToString(_i)+" TEXT";
 }
};
_s = _s+")";
_database_app.ExecNonQuery(_s);
return "";
}
}
