/*
 * Keeps the app's shared session state in static fields and routes messages from the cloud
 * connection and the panel driver to the right screens. _process_globals must run first, because
 * it creates the timer, the service map, the serializer and every 1-based sync array (size N+1,
 * filled with ""). JSON from the cloud driver arrives in _clouddriverdata_newdata. There,
 * GetUserServices fills _userservices with "//"-joined records, and the other commands forward
 * values to screens, but only to those that are not paused. _check_and_connect_to_panel splits one
 * record and either opens selectservice or upgradeservice, or calls _checksyncandopenscreen. That
 * method loads the cached panel data from SQL into _starter._m1driver and opens the start screen
 * the user picked. _parsesyncdata, _savesyncdata and _loadsyncdatafromdatabase form the sync
 * chain: JSON to the arrays, the arrays to the database, and the database to the driver buffers.
 */
package m1.touch.cloud;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.object.B4XEncryption;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.util.Arrays;

/**
 * Static-only module: every method takes the caller's BA and picks processBA when it is set, so
 * calls from activities and services both reach the process context.
 */
public class appglobals {

	/**
	 * Sole instance whose module fields (_starter, _database, _selectservice and so on) the static
	 * methods read; this class only reads them, so they must be set before any method here runs.
	 */
	private static appglobals mostCurrent = new appglobals();
	
	 public Common __c = null;
public static String _encodedappname = "";
public static int _retrylimit = 0;
public static boolean _isdebugmode = false;
public static boolean _isloggedin = false;
public static boolean _isnotificationsenabled = false;
public static String _ws_protocol = "";
public static boolean _isinitialized = false;
public static Timer _connectionchecktimer = null;
/**
 * Keyed by account ID; each value is "name//type//status//accountId//expiryDays//expiryDate", so
 * after Regex.Split the index 2 is the status, 3 the account and 4 the days.
 */
public static Map _userservices = null;
public static String _service_name = "";
public static String _service_type = "";
public static String _service_active = "";
public static String _service_id = "";
public static SaxParser _xmlparser = null;
public static String _sync_accountid = "";
/**
 * Each sync array is allocated with one extra slot by _process_globals and used from index 1, so
 * zone n lives at _sync_zones[n] and slot 0 stays "".
 */
public static String[] _sync_zones = null;
public static String[] _sync_areas = null;
public static String[] _sync_user = null;
public static String[] _sync_keypad = null;
public static String[] _sync_output = null;
public static String[] _sync_task = null;
public static String[] _sync_telephone = null;
public static String[] _sync_light = null;
public static String[] _sync_alarmduration = null;
public static String[] _sync_custom = null;
public static String[] _sync_counter = null;
public static String[] _sync_thermostat = null;
public static String[] _sync_f1_kp = null;
public static String[] _sync_f2_kp = null;
public static String[] _sync_f3_kp = null;
public static String[] _sync_f4_kp = null;
public static String[] _sync_f5_kp = null;
public static String[] _sync_f6_kp = null;
public static String[] _sync_audiozone = null;
public static String[] _sync_audiosource = null;
public static String _usercode = "";
/**
 * Empty means no panel is selected: _sendmqttcommand sends nothing then, and _handlemqttmessage
 * only accepts messages whose prefix equals this value.
 */
public static String _currentcloudid = "";
/**
 * Set for any service status in _check_and_connect_to_panel, and by GetExpiry replies, before any
 * renew screen opens.
 */
public static String _current_cloudidrenew = "";
public static String _currentservicename = "";
public static String _database_username = "";
public static String _database_password = "";
public static String _database_default_panel_accountid = "";
public static String _autologinsetting = "";
public static boolean _isstarted = false;
public static String _encryptionsetting1 = "";
public static String _encryptionsetting2 = "";
public static String _encryptionkey = "";
public static StringUtils _stringutils = null;
public static int _accountexpirydays = 0;
public static boolean _ismqttready = false;
public static boolean _isprocessingpayments = false;
public static int _mqtt_port = 0;
public static String _mqtt_protocol = "";
public static String _mqtt_ip = "";
public static String _lastmessage = "";
public static B4XSerializator _serializer = null;
/**
 * Re-entry guard for _check_and_connect_to_panel; within this class only _process_globals sets it
 * back to false.
 */
public static boolean _isconnectingtopanel = false;
public static String _firebasetoken = "";
public static String _buildnum = "";
public static boolean _purchasepending = false;
public static boolean _renewinprogress = false;
/**
 * Module references reached through mostCurrent; the screens are used both as StartActivity
 * targets and as CallSub targets.
 */
public main _main = null;
public starter _starter = null;
public m1keypad _m1keypad = null;
public selectservice _selectservice = null;
public m1temps _m1temps = null;
public m1tempscontrol _m1tempscontrol = null;
public myaccount _myaccount = null;
public register _register = null;
public appmore _appmore = null;
public appsetting _appsetting = null;
public changemenuicons _changemenuicons = null;
public connectionlost _connectionlost = null;
public db _database = null;
public downloadservice _downloadservice = null;
public elkrpmode _elkrpmode = null;
public firebasemessaging _firebasemessaging = null;
public firebasemessaging_old _firebasemessaging_old = null;
public httputils2service _httputils2service = null;
public inapppurchase _inapppurchase = null;
public m1eventlog _m1eventlog = null;
public m1light _m1light = null;
public m1lightcontrol _m1lightcontrol = null;
public m1output _m1output = null;
public m1outputcontrol _m1outputcontrol = null;
public m1tasks _m1tasks = null;
public m1zone _m1zone = null;
public m1zonecontrol _m1zonecontrol = null;
public panelsettings _panelsettings = null;
public privacy_policy_page _privacy_policy_page = null;
public upgradeservice _upgradeservice = null;

/**
 * A code module has no instance to hand out, so any caller that needs one gets a RuntimeException
 * instead.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Stores one record per account; a second call with the same _accid replaces the first. No field
 * may contain "//", or the positional reads of split index 2, 3 and 4 elsewhere would shift.
 */
public static String  _addusersubservice(BA _ba,String _servcename,String _servcetyp,String _servcestati,String _accid,String _expirydays,String _expirydate) throws Exception{
_userservices.Put((Object)(_accid),(Object)(_servcename+"//"+_servcetyp+"//"+_servcestati+"//"+_accid+"//"+_expirydays+"//"+_expirydate));
return "";
}
public static String  _addfirebasenotification(BA _ba,String _m1account,String _topic,String _notificationname) throws Exception{
// Records the subscription in the local database first, so it exists locally even if the cloud
// send that follows does not arrive.
mostCurrent._database._insertfirebase(_ba,_m1account,_topic,_notificationname);
mostCurrent._starter._clouddriver._sendrawtext("{"+("\"Command\": \"AddFirebaseNotification\", \"Account\":\""+_m1account+"\", \"Value\":\""+_topic+"\", \"Sound\":\""+_notificationname+"\",\"token\":\""+Common.SmartStringFormatter("",(Object)(_firebasetoken))+"\"")+"}");
return "";
}
public static String  _logout(BA _ba) throws Exception{
// Clears the started flag first, then removes the account from the cloud driver while
// _currentcloudid still holds it, and only then blanks the id.
_isstarted = false;
mostCurrent._starter._clouddriver._removeaccount(_currentcloudid);
_currentcloudid = "";
Common.LogImpl("","AppLogout remove CurrentCloudID",0);
// Both the websocket and the MQTT client are closed before the driver is re-initialized, so no
// reply for the old session reaches the new driver object.
mostCurrent._starter._clouddriver._ws.Close();
mostCurrent._starter._mqttclient.Close();
// Re-initializing with the event name "CloudDriverData" routes the driver's NewData events back to
// _clouddriverdata_newdata in this module.
mostCurrent._starter._clouddriver._initialize(_ba.processBA == null ? _ba : _ba.processBA,"AppGlobals","CloudDriverData");
mostCurrent._starter._clouddriver._loggedin = false;
// Blanking the stored credentials together with the DisableAutoLogin call means main will not sign
// the user straight back in when it starts.
mostCurrent._database._setglobalvalue(_ba,"username","");
mostCurrent._database._setglobalvalue(_ba,"password","");
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._main.getObject(),"DisableAutoLogin");
Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._main.getObject());
return "";
}
/**
 * Reopens the last used panel on its own: "extra5" holds the last account ID and "extra6" the
 * allow flag. The panel connects only if the flag is set, the service is known, it has days left
 * and its status reads "active" in any letter case.
 */
public static String  _autoselectservice(BA _ba) throws Exception{
String _accountid = "";
String _allowlastpanel = "";
String[] _msg_string = null;
int _expirydate2 = 0;
_accountid = mostCurrent._database._getglobalvalue(_ba,"extra5");
_allowlastpanel = mostCurrent._database._getglobalvalue(_ba,"extra6");
Common.LogImpl("","allow_last_panel = "+_allowlastpanel,0);
// An empty or "0" flag also forgets the saved account, so a later call with the flag turned on
// finds nothing to reopen until a panel is chosen again.
if (_allowlastpanel.equals("") || _allowlastpanel.equals("0")) { 
Common.LogImpl("","dont allow auto select",0);
mostCurrent._database._setglobalvalue(_ba,"extra5","");
Common.LogImpl("","** Show SelectService Screen **",0);
 }else {
// An account that is missing from _userservices falls through to the final return and does
// nothing, which leaves the user on whatever screen is current.
if (_userservices.ContainsKey((Object)(_accountid))) { 
_msg_string = Regex.Split("//",BA.ObjectToString(_userservices.Get((Object)(_accountid))));
// Split index 4 is the expiry-days field; "30" gives 30, "2.9" is truncated to 2, and text that is
// not a number throws out of this method.
_expirydate2 = (int)(Double.parseDouble(_msg_string[4]));
Common.LogImpl("","ExpiryDate2 = "+BA.NumberToString(_expirydate2),0);
if (_expirydate2<=0) { 
Common.LogImpl("","** Show SelectService Screen **",0);
return "";
 }
Common.LogImpl("","msg_string(2).ToLowerCase = "+_msg_string[2].toLowerCase(),0);
if ((_msg_string[2].toLowerCase()).equals("active")) { 
if (_expirydate2<=0) { 
Common.LogImpl("","** Show SelectService Screen **",0);
return "";
 }else {
_check_and_connect_to_panel(_ba,_accountid);
 }
 }
 }
 }
return "";
}
/**
 * Opens a chosen service by the status held in its record. Statuses are compared in lower case. An
 * active service with more than 5 days goes on to the sync check; 1 to 5 days, pending and
 * connection problems reopen selectservice; expired accounts reach selectservice or upgradeservice
 * according to the days left.
 */
public static String  _check_and_connect_to_panel(BA _ba,String _accountid) throws Exception{
String[] _msg_string = null;
int _expirydate2 = 0;
if (_isconnectingtopanel) { 
return "";
 }
// Set before any branch and never reset by this method, so every later call returns at once until
// something outside it clears the flag.
_isconnectingtopanel = true;
Common.LogImpl("","Check_And_Connect_to_panel",Colors.Red);
if (_userservices.ContainsKey((Object)(_accountid))) { 
_msg_string = Regex.Split("//",BA.ObjectToString(_userservices.Get((Object)(_accountid))));
Common.LogImpl("",BA.ObjectToString(_userservices.Get((Object)(_accountid))),Colors.Blue);
// Split index 3 is the account ID; it is kept for renewal whatever the status turns out to be.
_current_cloudidrenew = _msg_string[3];
if ((_msg_string[2].toLowerCase()).equals("active")) { 
_currentcloudid = _msg_string[3];
_currentservicename = _msg_string[0].trim();
// Saving "extra5" here is what lets _autoselectservice reopen this panel on the next start.
mostCurrent._database._setglobalvalue(_ba,"extra5",_accountid);
try { 
_expirydate2 = (int)(Double.parseDouble(_msg_string[4]));
_accountexpirydays = (int)(Double.parseDouble(_msg_string[4]));
// With 2 to 5 days, or exactly 1, selectservice opens instead of the panel: "4" and "1" both stop
// here, while "10", "0" or a negative count continue to the sync check below.
if (_expirydate2>=2 && _expirydate2<=5) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }else if(_expirydate2==1) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
 }
Common.LogImpl("","CheckSync",Colors.Blue);
_checksyncandopenscreen(_ba);
return "";
 }else if (_msg_string[2].toLowerCase().equals("connection pending") || _msg_string[2].toLowerCase().equals("pending")) {
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
 }else if (_msg_string[2].toLowerCase().equals("connection issue")) {
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }else if (_msg_string[2].toLowerCase().equals("account expired") || _msg_string[2].toLowerCase().equals("expired")) {
if (Double.parseDouble(_msg_string[4])<=0.0) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
 }
if (Double.parseDouble(_msg_string[4])>=1.0) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }
_current_cloudidrenew = _msg_string[3];
// upgradeservice is started before _remainingdays is written; the write happens on this thread at
// once, while the activity start is queued.
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._upgradeservice.getObject());
try { 
// Truncates the day count, so "-3.5" becomes -3; a value that does not parse leaves _remainingdays
// unchanged and is only recorded.
mostCurrent._upgradeservice._remainingdays = (int)(Double.parseDouble(_msg_string[4]));
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
 }
return "";
 }else if (_msg_string[2].equals("active") || _msg_string[2].equals("Active")) {
_currentcloudid = _msg_string[3];
_currentservicename = _msg_string[0].trim();
try { 
_expirydate2 = (int)(Double.parseDouble(_msg_string[4]));
_accountexpirydays = (int)(Double.parseDouble(_msg_string[4]));
if (_expirydate2>=2 && _expirydate2<=5) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }else if(_expirydate2==1) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
 }
_checksyncandopenscreen(_ba);
 }else if (_msg_string[2].equals("connection pending") || _msg_string[2].equals("Connection Pending")) {
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }else if (_msg_string[2].equals("pending")) {
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }else if (_msg_string[2].equals("Connection Issue")) {
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }else if (_msg_string[2].equals("Account Expired") || _msg_string[2].equals("Expired")) {
if (Double.parseDouble(_msg_string[4])<=0.0) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
 }
if (Double.parseDouble(_msg_string[4])>=1.0) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
try { 
mostCurrent._upgradeservice._remainingdays = (int)(Double.parseDouble(_msg_string[4]));
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
 }
return "";
 }else {
// Any status text not matched above, including an empty one, sends the user back to selectservice.
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject());
return "";
 }
 }
return "";
}
/**
 * Binds the cloud driver to _currentcloudid, makes sure an accounts row exists, and then decides
 * from LastSyncTime. When the row has a sync time, cached data is loaded and the start screen
 * opens; when it has none, the user is sent to selectservice, because no sync has been done.
 */
public static String  _checksyncandopenscreen(BA _ba) throws Exception{
String _lastsynctime = "";
Common.LogImpl("","CheckSync",0);
Common.LogImpl("","AppGlobals.CurrentCloudID = "+_currentcloudid,0);
mostCurrent._starter._clouddriver._setaccount(_currentcloudid);
mostCurrent._database._setglobalvalue(_ba,"extra5",_currentcloudid);
Common.LogImpl("","DB.isAccountInDatabase(AppGlobals.CurrentCloudID) = "+BA.ObjectToString(mostCurrent._database._accountexists(_ba,_currentcloudid)),0);
// A blank row is inserted for unknown accounts so that the LastSyncTime query below always has a
// row to read.
if (!mostCurrent._database._accountexists(_ba,_currentcloudid)) { 
Common.LogImpl("","Blank account created",Colors.Red);
mostCurrent._database._insertaccount(_ba,_currentcloudid);
 }
_lastsynctime = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT LastSyncTime FROM accounts WHERE M1Account=?",new String[]{_currentcloudid});
if (!_lastsynctime.equals("")) { 
// An empty hour text means the driver has no panel time yet, so a checksum command is sent through
// the cloud to ask for it.
if (mostCurrent._starter._m1driver._date_time_hour_text.equals("")) { 
Common.LogImpl("","Get Time from M1",0);
_sendmqttcommand(_ba,mostCurrent._starter._m1driver._m1_checksum(""));
 }
// Flags and cached names are loaded before any screen starts, so the first screen reads filled
// driver buffers.
_loadsystemflags(_ba);
_loadsyncdatafromdatabase(_ba);
// The menu value "icon1" picks the start screen; each test reads the value again, and because the
// strings differ at most one activity starts. An unknown value starts none, although the data has
// already been loaded.
if (mostCurrent._database._getmenuvalue(_ba,"icon1").equals("keypad")) { 
Common.LogImpl("","** Show M1 Keypad screen **",0);
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1keypad.getObject());
 }
if (mostCurrent._database._getmenuvalue(_ba,"icon1").equals("zones")) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1zone.getObject());
 }
if (mostCurrent._database._getmenuvalue(_ba,"icon1").equals("outputs")) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1output.getObject());
 }
if (mostCurrent._database._getmenuvalue(_ba,"icon1").equals("lights")) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1light.getObject());
 }
if (mostCurrent._database._getmenuvalue(_ba,"icon1").equals("tasks")) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1tasks.getObject());
 }
if (mostCurrent._database._getmenuvalue(_ba,"icon1").equals("temps")) { 
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1temps.getObject());
 }
if (mostCurrent._database._getmenuvalue(_ba,"icon1").equals("events")) { 
Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._m1eventlog.getObject());
 }
 }else if(_lastsynctime.equals("")) { 
Common.LogImpl("","Sync not yet done",Colors.Red);
Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._selectservice.getObject());
 }
return "";
}
public static String  _clearusersubservices(BA _ba) throws Exception{
try { 
// The map is initialized only if needed before clearing, so this is also safe to call before the
// first GetUserServices reply; any failure is logged and not thrown.
if (!_userservices.IsInitialized()) { 
_userservices.Initialize();
 }
_userservices.Clear();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(_ba).getMessage(),0);
 }
return "";
}
public static String  _clouddriverconnection_newdata(BA _ba,String _value) throws Exception{
switch (BA.switchObjectToInt((_value),"loss connection")) {
case 0:
break;
}
;
return "";
}
/**
 * Runs the resumable handler at once on the process BA; it keeps running until its first Sleep, if
 * it reaches one.
 */
public static void  _clouddriverdata_newdata(BA _ba,String _value) throws Exception{
ResumableSub_CloudDriverData_NewData rsub = new ResumableSub_CloudDriverData_NewData(null,_ba,_value);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
}
/**
 * Handler for one JSON message from the cloud, written as a B4A resumable sub: state picks the
 * next block, and Sleep stores this object and returns until the framework calls resume again.
 * That is why every working value is a field. Each command test falls through to the next test
 * when it does not match, and most handled commands end with a return.
 */
public static class ResumableSub_CloudDriverData_NewData extends BA.ResumableSub {
public ResumableSub_CloudDriverData_NewData(appglobals parent,BA _ba,String _value) {
this.parent = parent;
this._ba = _ba;
this._value = _value;
}
appglobals parent;
BA _ba;
String _value;
JSONParser _parser = null;
Map _root = null;
String _command = "";
int _numofservices = 0;
List _userservice = null;
/**
 * Iteration state for the UserService list is kept in fields so the loop survives between state
 * steps.
 */
BA.IterableList group19;
int index19;
int groupLen19;
Map _coluserservice = null;
String _accountid = "";
String _servicename = "";
String _servicestatus = "";
String _expirydate = "";
String _expirydate1 = "";
int _expdate = 0;
String _last = "";
String _pass = "";
String _timezone = "";
String _location = "";
String _user = "";
String _first = "";
String _value_to_return = "";
String _message = "";
String _result = "";
String _promodays = "";
String _account = "";
String _paymentsuccess = "";
String _expiry = "";
String _message1 = "";
String _servicepaneltype = "";
int _i = 0;
/**
 * Bounds of the logging loop in the NewService branch: step142 is 1 and limit142 is the map size
 * minus one.
 */
int step142;
int limit142;
String _topic = "";
String _status = "";
String _panelname = "";
String _m1account = "";
String _successful = "";
String _filename = "";
String _m1accoount = "";
String _expirydays = "";

/**
 * The catch at the bottom sends an exception to catchState when that is non-zero (only the
 * GetExpiry parse sets one) and otherwise rethrows it to the caller.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

// Any incoming data disables the connection check timer, which keeps its tick from declaring the
// connection lost; newlines are removed and the text is trimmed so the brace test sees the real
// first and last characters.
case 0:
state = 1;
appglobals._connectionchecktimer.setEnabled(false);
_value = _value.replace("\n","");
_value = _value.trim();
break;

// Only text that starts with "{" and ends with "}" is parsed; anything else jumps to state 237 and
// ends the sub with no effect.
case 1:
state = 237;
if (_value.startsWith("{") && _value.endsWith("}")) { 
state = 3;
}
break;

// Every branch below reads fields from _root; Command picks which branch handles the message.
case 3:
state = 4;
_parser = new JSONParser();
_parser.Initialize(_value);
_root = new Map();
_root = _parser.NextObject();
_command = BA.ObjectToString(_root.Get((Object)("Command")));
break;

case 4:
state = 24;
if (_command.equals("GetUserServices")) { 
state = 6;
}
break;

// The old service list is discarded before NumOfServices is read, so a reply with zero services
// leaves the map empty.
case 6:
state = 7;
appglobals._userservices.Clear();
_numofservices = (int)(BA.ObjectToNumber(_root.Get((Object)("NumOfServices"))));
break;

case 7:
state = 20;
if (_numofservices==0) { 
state = 9;
}else {
state = 11;
}
break;

// With zero services the user lands on selectservice and the sub ends; the map stays empty.
case 9:
state = 20;
Common.LogImpl("","No services to show",0);
Common.LogImpl("","** Show SelectService Screen **",0);
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject());
return;

// UserService is wrapped as a B4A List of raw maps; each item is wrapped as a Map in state 238
// before its fields are read.
case 11:
state = 12;
_userservice = new List();
_userservice = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_root.Get((Object)("UserService"))));
break;

case 12:
state = 19;
_coluserservice = new Map();
group19 = _userservice;
index19 = 0;
groupLen19 = group19.getSize();
state = 238;
break;

// Expiry must parse as a number: "15" gives 15, "3.8" gives 3, and text that does not parse throws
// out of resume because no catch state is active here.
case 14:
state = 15;
_accountid = BA.ObjectToString(_coluserservice.Get((Object)("AccountID")));
_servicename = BA.ObjectToString(_coluserservice.Get((Object)("ServiceName")));
_servicestatus = BA.ObjectToString(_coluserservice.Get((Object)("ServiceStatus")));
_expirydate = BA.ObjectToString(_coluserservice.Get((Object)("Expiry")));
_expirydate1 = BA.ObjectToString(_coluserservice.Get((Object)("ExpiryDate")));
_expdate = 0;
_expdate = (int) (Double.parseDouble(_expirydate));
break;

// A day count of 0 or less rewrites the status to "Account Expired", whatever the server sent,
// which _check_and_connect_to_panel then handles as expired.
case 15:
state = 18;
if (_expdate<=0) { 
state = 17;
}
break;

case 17:
state = 18;
_servicestatus = "Account Expired";
break;

// The type slot is always stored as "", so split index 1 of these records is empty.
case 18:
state = 239;
appglobals._addusersubservice(_ba,_servicename,"",_servicestatus,_accountid,_expirydate,_expirydate1);
break;

case 19:
state = 20;
break;

// UpdateServices is queued only while selectservice is visible; selectservice is started
// afterwards in any case.
case 20:
state = 23;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject())) { 
state = 22;
}
break;

case 22:
state = 23;
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject(),"UpdateServices");
break;

case 23:
state = 24;
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject());
return;

case 24:
state = 27;
if (_command.equals("GetName")) { 
state = 26;
}
break;

// GetName replies carry the full panel data: a checksum command is sent first, then _parsesyncdata
// stores the data and reloads the driver buffers. With no return here, the later command tests
// still run and simply fail to match.
case 26:
state = 27;
Common.LogImpl("","GetName",0);
appglobals._sendmqttcommand(_ba,appglobals.mostCurrent._starter._m1driver._m1_checksum(""));
appglobals._parsesyncdata(_ba,_value);
break;

case 27:
state = 54;
if (_command.equals("GetAllStatus")) { 
state = 29;
}
break;

// After the status is parsed into the driver, four notifications go only to screens that are not
// paused: keypad SystemStatusUpdate, temps DisplayItems, tempscontrol UpdateStatus and keypad
// UpdateStatus.
case 29:
state = 30;
appglobals._sendmqttcommand(_ba,appglobals.mostCurrent._starter._m1driver._m1_checksum(""));
appglobals._parsestatusupdate(_ba,_value);
break;

case 30:
state = 35;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1keypad.getObject())) { 
state = 32;
}
break;

case 32:
state = 35;
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1keypad.getObject(),"SystemStatusUpdate");
break;

case 35:
state = 36;
break;

case 36:
state = 41;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1temps.getObject())) { 
state = 38;
}
break;

case 38:
state = 41;
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1temps.getObject(),"DisplayItems");
break;

case 41:
state = 42;
break;

case 42:
state = 47;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1tempscontrol.getObject())) { 
state = 44;
}
break;

case 44:
state = 47;
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1tempscontrol.getObject(),"UpdateStatus");
break;

case 47:
state = 48;
break;

case 48:
state = 53;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1keypad.getObject())) { 
state = 50;
}
break;

case 50:
state = 53;
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1keypad.getObject(),"UpdateStatus");
break;

case 53:
state = 54;
break;

case 54:
state = 57;
if (_command.equals("GetTemps")) { 
state = 56;
}
break;

// _parsetempsupdate runs its own Command check before it writes anything.
case 56:
state = 57;
appglobals._parsetempsupdate(_ba,_value);
break;

case 57:
state = 70;
if (_command.equals("GetUserAccount")) { 
state = 59;
}
break;

// Packs the account fields as "first//last//pass//user//location//timezone" for myaccount's
// Display.
case 59:
state = 60;
_last = BA.ObjectToString(_root.Get((Object)("last")));
_pass = BA.ObjectToString(_root.Get((Object)("pass")));
_timezone = BA.ObjectToString(_root.Get((Object)("timezone")));
_location = BA.ObjectToString(_root.Get((Object)("location")));
_user = BA.ObjectToString(_root.Get((Object)("user")));
_first = BA.ObjectToString(_root.Get((Object)("first")));
_value_to_return = Common.SmartStringFormatter("",(Object)(_first))+"//"+Common.SmartStringFormatter("",(Object)(_last))+"//"+Common.SmartStringFormatter("",(Object)(_pass))+"//"+Common.SmartStringFormatter("",(Object)(_user))+"//"+Common.SmartStringFormatter("",(Object)(_location))+"//"+Common.SmartStringFormatter("",(Object)(_timezone));
break;

// A visible myaccount screen gets the data; otherwise the reply serves as a check on the password.
case 60:
state = 69;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._myaccount.getObject())) { 
state = 62;
}else {
state = 64;
}
break;

case 62:
state = 69;
Common.CallSubDelayed2(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._myaccount.getObject(),"Display",(Object)(_value_to_return));
break;

case 64:
state = 65;
break;

// A password that differs from the one the cloud driver logged in with shows a toast and then logs
// out, which sends the user to main with the saved credentials cleared.
case 65:
state = 68;
if (!appglobals.mostCurrent._starter._clouddriver._password.equals(_pass)) { 
state = 67;
}
break;

case 67:
state = 68;
Common.ToastMessageShow(BA.ObjectToCharSequence("Your password was changed by another app, and you will now be logged out. Please login with the new login details.\n\nIf you belive this is incorrect, then please click the forgot password feature to reset your password"),true);
appglobals._logout(_ba);
break;

case 68:
state = 69;
break;

case 69:
state = 70;
return;

case 70:
state = 79;
if (_command.equals("SaveMyAccount")) { 
state = 72;
}
break;

case 72:
state = 73;
break;

case 73:
state = 78;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._myaccount.getObject())) { 
state = 75;
}
break;

// CallSubNew calls SaveComplete at once rather than queuing it, and only when myaccount is not
// paused.
case 75:
state = 78;
Common.CallSubNew(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._myaccount.getObject(),"SaveComplete");
break;

case 78:
state = 79;
return;

case 79:
state = 88;
if (_command.equals("ActivateCheckAccount")) { 
state = 81;
}
break;

case 81:
state = 82;
_message = BA.ObjectToString(_root.Get((Object)("Message")));
break;

case 82:
state = 87;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject())) { 
state = 84;
}
break;

case 84:
state = 87;
Common.CallSubDelayed3(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject(),"AccountCheck",(Object)(_command),(Object)(_message));
break;

case 87:
state = 88;
return;

// CheckPromoCode sends the same PromoResult to both selectservice and upgradeservice, each only
// when not paused. Only the result "fail" counts as failure, with "0" days; any other result is a
// pass carrying the Days value.
case 88:
state = 121;
if ((_command.equals("CheckPromoCode"))) { 
state = 90;
}
break;

case 90:
state = 91;
_result = BA.ObjectToString(_root.Get((Object)("result")));
break;

case 91:
state = 120;
if (_result.equals("fail")) { 
state = 93;
}else {
state = 107;
}
break;

case 93:
state = 94;
Common.LogImpl("","fail",0);
break;

case 94:
state = 99;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject())) { 
state = 96;
}
break;

case 96:
state = 99;
Common.CallSubDelayed3(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject(),"PromoResult",(Object)("fail"),(Object)("0"));
break;

case 99:
state = 100;
break;

case 100:
state = 105;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject())) { 
state = 102;
}
break;

case 102:
state = 105;
Common.CallSubDelayed3(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject(),"PromoResult",(Object)("fail"),(Object)("0"));
break;

case 105:
state = 120;
break;

case 107:
state = 108;
Common.LogImpl("","pass",0);
_promodays = BA.ObjectToString(_root.Get((Object)("Days")));
break;

case 108:
state = 113;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject())) { 
state = 110;
}
break;

case 110:
state = 113;
Common.CallSubDelayed3(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject(),"PromoResult",(Object)("pass"),(Object)(_promodays));
break;

case 113:
state = 114;
break;

case 114:
state = 119;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject())) { 
state = 116;
}
break;

case 116:
state = 119;
Common.CallSubDelayed3(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject(),"PromoResult",(Object)("pass"),(Object)(_promodays));
break;

case 119:
state = 120;
break;

case 120:
state = 121;
return;

case 121:
state = 130;
if ((_command.equals("AppPayment"))) { 
state = 123;
}
break;

// Waits 500 ms (state 240 then goes to 124) before CloudPayment is sent to selectservice with the
// account and the success value.
case 123:
state = 124;
Common.LogImpl("",_value,0);
_account = BA.ObjectToString(_root.Get((Object)("Account")));
_paymentsuccess = BA.ObjectToString(_root.Get((Object)("PaymentSuccess")));
Common.Sleep(_ba,this,500);
state = 240;
return;

case 124:
state = 129;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject())) { 
state = 126;
}
break;

case 126:
state = 129;
Common.CallSubDelayed3(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject(),"CloudPayment",(Object)(_account),(Object)(_paymentsuccess));
break;

case 129:
state = 130;
return;

case 130:
state = 139;
if ((_command.equals("StartCloudM1Sync"))) { 
state = 132;
}
break;

// Acts only when the sync notice is for the panel in use; it then drops that account from the
// driver, clears _currentcloudid and returns the user to selectservice.
case 132:
state = 133;
_account = BA.ObjectToString(_root.Get((Object)("Value")));
break;

case 133:
state = 138;
if (!_account.equals(appglobals._currentcloudid)) { 
state = 135;
}
break;

case 135:
state = 138;
return;

case 138:
state = 139;
appglobals.mostCurrent._starter._clouddriver._removeaccount(appglobals._currentcloudid);
appglobals._currentcloudid = "";
Common.LogImpl("","** Show SelectService Screen **",0);
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject());
return;

case 139:
state = 142;
if ((_command.equals("UpdateExpiry"))) { 
state = 141;
}
break;

// The fields read here are not passed on; selectservice gets UpdateExpiry and the current account
// is dropped just as for StartCloudM1Sync.
case 141:
state = 142;
_account = BA.ObjectToString(_root.Get((Object)("Account")));
_expiry = BA.ObjectToString(_root.Get((Object)("Expiry")));
_expirydate = BA.ObjectToString(_root.Get((Object)("ExpiryDate")));
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject(),"UpdateExpiry");
appglobals.mostCurrent._starter._clouddriver._removeaccount(appglobals._currentcloudid);
appglobals._currentcloudid = "";
Common.LogImpl("","** Show SelectService Screen **",0);
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject());
return;

case 142:
state = 149;
if ((_command.equals("ExtendM1Account"))) { 
state = 144;
}
break;

case 144:
state = 145;
_account = BA.ObjectToString(_root.Get((Object)("Account")));
_message1 = BA.ObjectToString(_root.Get((Object)("message")));
break;

// Only an empty message triggers a fresh service list through _getuserservices; a non-empty
// message ends this branch and the command tests carry on.
case 145:
state = 148;
if ((_message1).equals("")) { 
state = 147;
}
break;

case 147:
state = 148;
appglobals._getuserservices(_ba);
break;

case 148:
state = 149;
break;

case 149:
state = 156;
if ((_command.equals("NewService"))) { 
state = 151;
}
break;

// NewService waits 1 s, then state 241 asks the cloud for GetUserServices and moves straight to
// state 152, which logs each entry of the map as it stands at that moment.
case 151:
state = 152;
Common.LogImpl("",_value,0);
_account = BA.ObjectToString(_root.Get((Object)("Account")));
_servicename = BA.ObjectToString(_root.Get((Object)("Name")));
_servicepaneltype = BA.ObjectToString(_root.Get((Object)("PanelType")));
_servicestatus = BA.ObjectToString(_root.Get((Object)("Status")));
Common.LogImpl("","ServicePanelType - "+_servicepaneltype,0);
Common.LogImpl("","ServiceStatus - "+_servicestatus,0);
Common.LogImpl("","Account - "+_account,0);
Common.Sleep(_ba,this,1000);
state = 241;
return;

case 152:
state = 155;
step142 = 1;
limit142 = (int) (appglobals._userservices.getSize()-1);
_i = 0;
state = 242;
break;

case 154:
state = 243;
Common.LogImpl("","UserServices GetValueAt "+BA.NumberToString(_i)+" = "+BA.ObjectToString(appglobals._userservices.GetValueAt(_i)),0);
break;

case 155:
state = 156;
Common.LogImpl("","userservices.size = "+BA.NumberToString(appglobals._userservices.getSize()),0);
return;

case 156:
state = 159;
if ((_command.equals("RemoveFirebaseNotification"))) { 
state = 158;
}
break;

// Unsubscribing is passed by module name to FirebaseMessaging through CallSubDelayed2, which
// queues the call until that module can run it.
case 158:
state = 159;
_topic = BA.ObjectToString(_root.Get((Object)("Topic")));
Common.CallSubDelayed2(_ba.processBA == null ? _ba : _ba.processBA,"FirebaseMessaging","UnSubscribeFirebaseTopic",(Object)(_topic));
_topic = BA.ObjectToString(_root.Get((Object)("Topic")));
return;

case 159:
state = 162;
if ((_command.equals("AddFirebaseNotification"))) { 
state = 161;
}
break;

case 161:
state = 162;
_topic = BA.ObjectToString(_root.Get((Object)("Topic")));
Common.CallSubDelayed2(_ba.processBA == null ? _ba : _ba.processBA,"firebaseMessaging","SubscribeFirebase",(Object)(_topic));
return;

case 162:
state = 171;
if ((_command.equals("M1AccountStatus"))) { 
state = 164;
}
break;

case 164:
state = 165;
_account = BA.ObjectToString(_root.Get((Object)("Account")));
_status = BA.ObjectToString(_root.Get((Object)("Status")));
break;

// Panel status updates go only to a visible selectservice; a paused screen gets nothing.
case 165:
state = 170;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject())) { 
state = 167;
}
break;

case 167:
state = 170;
Common.CallSubDelayed3(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._selectservice.getObject(),"UpdatePanelStatus",(Object)(_account),(Object)(_status));
break;

case 170:
state = 171;
return;

case 171:
state = 180;
if ((_command.equals("GetPanelSettings"))) { 
state = 173;
}
break;

case 173:
state = 174;
Common.LogImpl("",_value,0);
_panelname = BA.ObjectToString(_root.Get((Object)("PanelName")));
_timezone = BA.ObjectToString(_root.Get((Object)("Timezone")));
break;

case 174:
state = 179;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._panelsettings.getObject())) { 
state = 176;
}
break;

case 176:
state = 179;
Common.CallSubDelayed3(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._panelsettings.getObject(),"Display",(Object)(_panelname),(Object)(_timezone));
break;

case 179:
state = 180;
return;

case 180:
state = 191;
if ((_command.equals("SavePanelSettings"))) { 
state = 182;
}
break;

case 182:
state = 183;
Common.LogImpl("",_value,0);
_m1account = BA.ObjectToString(_root.Get((Object)("M1Account")));
_successful = BA.ObjectToString(_root.Get((Object)("Value")));
break;

// Only the exact value "Successful" calls SaveComplete on panelsettings; any other value ends the
// sub silently.
case 183:
state = 190;
if (_successful.equals("Successful")) { 
state = 185;
}
break;

case 185:
state = 186;
break;

case 186:
state = 189;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._panelsettings.getObject())) { 
state = 188;
}
break;

case 188:
state = 189;
Common.CallSubNew(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._panelsettings.getObject(),"SaveComplete");
break;

case 189:
state = 190;
break;

case 190:
state = 191;
return;

case 191:
state = 213;
if ((_command.equals("RenewPayment"))) { 
state = 193;
}
break;

case 193:
state = 194;
Common.LogImpl("",_value,0);
_paymentsuccess = BA.ObjectToString(_root.Get((Object)("PaymentSuccess")));
break;

// "True" calls PaymentDone, "False" calls PaymentFail, and only when upgradeservice is not paused;
// any other value leads to neither call.
case 194:
state = 203;
if (_paymentsuccess.equals("True")) { 
state = 196;
}
break;

case 196:
state = 197;
break;

case 197:
state = 202;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject())) { 
state = 199;
}
break;

case 199:
state = 202;
Common.CallSubNew(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject(),"PaymentDone");
break;

case 202:
state = 203;
return;

case 203:
state = 212;
if (_paymentsuccess.equals("False")) { 
state = 205;
}
break;

case 205:
state = 206;
break;

case 206:
state = 211;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject())) { 
state = 208;
}
break;

case 208:
state = 211;
Common.CallSubNew(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject(),"PaymentFail");
break;

case 211:
state = 212;
return;

case 212:
state = 213;
break;

case 213:
state = 216;
if ((_command.equals("GetEventLog"))) { 
state = 215;
}
break;

// The File value is handed to m1eventlog's DownloadFile whether or not that screen is paused.
case 215:
state = 216;
_filename = BA.ObjectToString(_root.Get((Object)("File")));
Common.CallSubDelayed2(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._m1eventlog.getObject(),"DownloadFile",(Object)(_filename));
return;

case 216:
state = 229;
if ((_command.equals("GetExpiry"))) { 
state = 218;
}
break;

case 218:
state = 219;
Common.LogImpl("",_value,0);
break;

// The expiry fields are read only while upgradeservice is visible; a paused screen keeps its old
// values.
case 219:
state = 228;
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject())) { 
state = 221;
}
break;

case 221:
state = 222;
_m1accoount = BA.ObjectToString(_root.Get((Object)("AccountID")));
_expirydays = BA.ObjectToString(_root.Get((Object)("Days")));
_expirydate = BA.ObjectToString(_root.Get((Object)("Expiry")));
appglobals._current_cloudidrenew = _m1accoount;
Common.LogImpl("","ExpiryDays = '"+_expirydays+"'",0);
break;

// Sets catchState 226 around the day parse, so that a failure there lands in state 226 instead of
// ending the sub.
case 222:
state = 227;
catchState = 226;
state = 224;
break;

case 224:
state = 227;
catchState = 226;
appglobals.mostCurrent._upgradeservice._remainingdays = (int)(Double.parseDouble(_expirydays));
break;

// A Days value that does not parse becomes 0 remaining days: "12.9" gives 12, while "" fails and
// gives 0.
case 226:
state = 227;
catchState = 0;
appglobals.mostCurrent._upgradeservice._remainingdays = (int)(Double.parseDouble("0"));
break;

// The Expiry text is stored in upgradeservice's _servicename before Display is called directly.
case 227:
state = 228;
catchState = 0;
appglobals.mostCurrent._upgradeservice._servicename = _expirydate;
Common.CallSubNew(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._upgradeservice.getObject(),"Display");
break;

case 228:
state = 229;
return;

case 229:
state = 236;
if ((_command.equals("SetAccount"))) { 
state = 231;
}
break;

case 231:
state = 232;
break;

// SetAccount starts a first sync only for accounts with no LastSyncTime: the keypad-area mapping
// is cleared and GetName is sent, and the reply comes back through the GetName branch above.
case 232:
state = 235;
if (appglobals.mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT LastSyncTime FROM accounts WHERE M1Account=?",new String[]{appglobals._currentcloudid}).equals("")) { 
state = 234;
}
break;

case 234:
state = 235;
_command = "";
appglobals.mostCurrent._database._setkeypadareamapping(_ba,"");
_command = ("{\"Command\": \"GetName\", \"Value\": \""+appglobals._currentcloudid+"\"}");
appglobals.mostCurrent._starter._clouddriver._sendrawtext(_command);
break;

case 235:
state = 236;
break;

case 236:
state = 237;
return;

case 237:
state = -1;
break;

case 238:
state = 19;
if (index19 < groupLen19) {
state = 14;
_coluserservice = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group19.Get(index19)));
}
break;

case 239:
state = 238;
index19++;
break;

case 240:
state = 124;
break;

case 241:
state = 152;
appglobals.mostCurrent._starter._clouddriver._sendrawtext("{\"Command\": \"GetUserServices\", \"Value\":\"ELKM1\"}");
break;

// Counting loop from 0 to limit142 inclusive; with 3 services it logs the values at indexes 0, 1
// and 2.
case 242:
state = 155;
if (step142 > 0 && _i <= limit142 || step142 < 0 && _i >= limit142) state = 154;
break;

case 243:
state = 242;
_i = _i + 0 + step142;
break;

default:
break;
        }
    } catch (Exception e) {
        // catchState 0 means no local handler applies, so the exception leaves resume.
        if (catchState == 0) {
            throw e;
        }
        state = catchState;
        (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    }
    }
}
}
/**
 * Runs when the connection check timer fires, which happens only when no cloud data disabled it
 * first.
 */
public static void  _connectionchecktimer_tick(BA _ba) throws Exception{
ResumableSub_ConnectionCheckTimer_Tick rsub = new ResumableSub_ConnectionCheckTimer_Tick(null,_ba);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
}
/**
 * Marks the connection as lost. After Sleep(0) it makes sure the module is initialized, opens
 * connectionlost and stops the timer; any exception in those steps is logged through state 5 and
 * the sub then ends.
 */
public static class ResumableSub_ConnectionCheckTimer_Tick extends BA.ResumableSub {
public ResumableSub_ConnectionCheckTimer_Tick(appglobals parent,BA _ba) {
this.parent = parent;
this._ba = _ba;
}
appglobals parent;
BA _ba;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("","Connection Failed",0);
break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
// Sleep(0) gives way to the message queue once before acting, so anything already queued runs
// first.
Common.Sleep(_ba,this,0);
this.state = 7;
return;

case 5:
this.state = 6;
this.catchState = 0;
Common.LogImpl("",Common.LastException(_ba).getMessage(),0);
break;

case 6:
this.state = -1;
this.catchState = 0;
break;

case 7:
this.state = 6;
// _initialize does nothing if it has already run, so this only fills in the setup when it never
// happened.
appglobals._initialize(_ba);
Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,appglobals.mostCurrent._connectionlost.getObject());
appglobals._connectionchecktimer.setEnabled(false);
break;

default:
break;
        }
    } catch (Exception e) {
        if (catchState == 0) {
            throw e;
        }
        this.state = catchState;
        (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
    }
    }
}
}
/**
 * Encrypts the command text and wraps it in main's _mqttmsg type; B4XSerializator then turns it
 * into the byte payload that _processpayments publishes.
 */
public static byte[]  _encodemqttmessage(BA _ba,String _command) throws Exception{
main._mqttmsg _theid = null;
_theid = new main._mqttmsg();
_theid.Initialize();
_theid.message = _encryptmessage(_ba,_command);
return _serializer.ConvertObjectToBytes((Object)(_theid));
}
/**
 * Reverses _encryptmessage: Base64 decode, decrypt with _encryptionkey, then UTF-8 decode. Any
 * failure is logged and returns "", so callers cannot tell a failure from an empty plaintext.
 */
public static String  _decryptmessage(BA _ba,String _message) throws Exception{
byte[] _b = null;
try { 
_b = new B4XEncryption().Decrypt(_stringutils.DecodeBase64(_message),_encryptionkey);
return Common.BytesToString(_b,0,_b.length,"utf8");
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
Common.LogImpl("",Common.LastException(_ba).getMessage(),0);
return "";
 }
}
/**
 * Encrypts the UTF-8 bytes with _encryptionkey as the password and returns Base64 text, so the
 * result can travel inside JSON or serialized strings.
 */
public static String  _encryptmessage(BA _ba,String _message) throws Exception{
B4XEncryption _b = null;
_b = new B4XEncryption();
return _stringutils.EncodeBase64(_b.Encrypt(_message.getBytes("utf8"),_encryptionkey));
}
public static String  _get_house_code(BA _ba,String _command) throws Exception{
if (Double.parseDouble(_command)>=1 && Double.parseDouble(_command)<=16) { 
return "";
 }
if (Double.parseDouble(_command)>=17 && Double.parseDouble(_command)<=32) { 
return "";
 }
if (Double.parseDouble(_command)>=33 && Double.parseDouble(_command)<=48) { 
return "";
 }
if (Double.parseDouble(_command)>=49 && Double.parseDouble(_command)<=64) { 
return "";
 }
if (Double.parseDouble(_command)>=65 && Double.parseDouble(_command)<=80) { 
return "";
 }
if (Double.parseDouble(_command)>=81 && Double.parseDouble(_command)<=96) { 
return "";
 }
if (Double.parseDouble(_command)>=97 && Double.parseDouble(_command)<=112) { 
return "";
 }
if (Double.parseDouble(_command)>=113 && Double.parseDouble(_command)<=128) { 
return "";
 }
if (Double.parseDouble(_command)>=129 && Double.parseDouble(_command)<=144) { 
return "";
 }
if (Double.parseDouble(_command)>=145 && Double.parseDouble(_command)<=160) { 
return "";
 }
if (Double.parseDouble(_command)>=161 && Double.parseDouble(_command)<=176) { 
return "";
 }
if (Double.parseDouble(_command)>=177 && Double.parseDouble(_command)<=192) { 
return "";
 }
if (Double.parseDouble(_command)>=193 && Double.parseDouble(_command)<=208) { 
return "";
 }
if (Double.parseDouble(_command)>=209 && Double.parseDouble(_command)<=224) { 
return "";
 }
if (Double.parseDouble(_command)>=225 && Double.parseDouble(_command)<=240) { 
return "";
 }
if (Double.parseDouble(_command)>=241 && Double.parseDouble(_command)<=256) { 
return "";
 }
return "";
}
/**
 * Maps a number from 1 to 256 to its place within its block of 16 by subtracting the block's start
 * minus one. For example, 37 falls in 33–48 and gives 37-32 = 5, and 256 gives 16. Values outside
 * 1–256 return "", and text that does not parse throws.
 */
public static String  _get_unit_code(BA _ba,String _command) throws Exception{
double _t = 0;
if (Double.parseDouble(_command)>=1 && Double.parseDouble(_command)<=16) { 
// The first block casts to int before formatting, so "7.6" gives "7", while later blocks keep
// fractions: "20.5" gives 4.5.
return BA.NumberToString((int)(Double.parseDouble(_command)));
 }
if (Double.parseDouble(_command)>=17 && Double.parseDouble(_command)<=32) { 
_t = Double.parseDouble(_command)-16;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=33 && Double.parseDouble(_command)<=48) { 
_t = Double.parseDouble(_command)-32;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=49 && Double.parseDouble(_command)<=64) { 
_t = Double.parseDouble(_command)-48;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=65 && Double.parseDouble(_command)<=80) { 
_t = Double.parseDouble(_command)-64;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=81 && Double.parseDouble(_command)<=96) { 
_t = Double.parseDouble(_command)-80;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=97 && Double.parseDouble(_command)<=112) { 
_t = Double.parseDouble(_command)-96;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=113 && Double.parseDouble(_command)<=128) { 
_t = Double.parseDouble(_command)-112;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=129 && Double.parseDouble(_command)<=144) { 
_t = Double.parseDouble(_command)-128;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=145 && Double.parseDouble(_command)<=160) { 
_t = Double.parseDouble(_command)-144;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=161 && Double.parseDouble(_command)<=176) { 
_t = Double.parseDouble(_command)-160;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=177 && Double.parseDouble(_command)<=192) { 
_t = Double.parseDouble(_command)-176;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=193 && Double.parseDouble(_command)<=208) { 
_t = Double.parseDouble(_command)-192;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=209 && Double.parseDouble(_command)<=224) { 
_t = Double.parseDouble(_command)-208;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=225 && Double.parseDouble(_command)<=240) { 
_t = Double.parseDouble(_command)-224;
return BA.NumberToString(_t);
 }
if (Double.parseDouble(_command)>=241 && Double.parseDouble(_command)<=256) { 
_t = Double.parseDouble(_command)-240;
return BA.NumberToString(_t);
 }
return "";
}
/**
 * Copies a status JSON into the driver's status arrays. It proceeds only when the Status value
 * reads as empty; otherwise it returns without changing anything.
 */
public static String  _parsestatusupdate(BA _ba,String _msgstring) throws Exception{
JSONParser _parser = null;
Map _root = null;
_parser = new JSONParser();
_parser.Initialize(_msgstring);
_root = new Map();
_root = _parser.NextObject();
if (!BA.ObjectToString(_root.Get((Object)("Status"))).equals("")) { 
return "";
 }
String _thermostat01 = BA.ObjectToString(_root.Get((Object)("thermostat1")));
String _thermostat02 = BA.ObjectToString(_root.Get((Object)("thermostat2")));
String _thermostat03 = BA.ObjectToString(_root.Get((Object)("thermostat3")));
String _thermostat04 = BA.ObjectToString(_root.Get((Object)("thermostat4")));
String _thermostat05 = BA.ObjectToString(_root.Get((Object)("thermostat5")));
String _thermostat06 = BA.ObjectToString(_root.Get((Object)("thermostat6")));
String _areas = BA.ObjectToString(_root.Get((Object)("areas")));
String _zone15 = BA.ObjectToString(_root.Get((Object)("zone15")));
String _zone16 = BA.ObjectToString(_root.Get((Object)("zone16")));
String _temperaturetype = BA.ObjectToString(_root.Get((Object)("temptype")));
String _zone13 = BA.ObjectToString(_root.Get((Object)("zone13")));
String _zone14 = BA.ObjectToString(_root.Get((Object)("zone14")));
String _zone11 = BA.ObjectToString(_root.Get((Object)("zone11")));
String _zone12 = BA.ObjectToString(_root.Get((Object)("zone12")));
String _zone10 = BA.ObjectToString(_root.Get((Object)("zone10")));
String _userlen = BA.ObjectToString(_root.Get((Object)("userlength")));
String _zone07 = BA.ObjectToString(_root.Get((Object)("zone7")));
String _thermostat16 = BA.ObjectToString(_root.Get((Object)("thermostat16")));
String _zone06 = BA.ObjectToString(_root.Get((Object)("zone6")));
String _zone05 = BA.ObjectToString(_root.Get((Object)("zone5")));
String _zone04 = BA.ObjectToString(_root.Get((Object)("zone4")));
String _thermostat12 = BA.ObjectToString(_root.Get((Object)("thermostat12")));
String _thermostat13 = BA.ObjectToString(_root.Get((Object)("thermostat13")));
String _zone09 = BA.ObjectToString(_root.Get((Object)("zone9")));
String _thermostat14 = BA.ObjectToString(_root.Get((Object)("thermostat14")));
String _zone08 = BA.ObjectToString(_root.Get((Object)("zone8")));
String _thermostat15 = BA.ObjectToString(_root.Get((Object)("thermostat15")));
String _thermostat10 = BA.ObjectToString(_root.Get((Object)("thermostat10")));
String _thermostat11 = BA.ObjectToString(_root.Get((Object)("thermostat11")));
String _keypad02 = BA.ObjectToString(_root.Get((Object)("")));
String _zone03 = BA.ObjectToString(_root.Get((Object)("zone3")));
String _keypad01 = BA.ObjectToString(_root.Get((Object)("")));
String _zone02 = BA.ObjectToString(_root.Get((Object)("zone2")));
String _keypad04 = BA.ObjectToString(_root.Get((Object)("")));
String _zone01 = BA.ObjectToString(_root.Get((Object)("zone1")));
String _keypad03 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad06 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad05 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad08 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad07 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad12 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad09 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad13 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad10 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad11 = BA.ObjectToString(_root.Get((Object)("")));
String _keypad16 = BA.ObjectToString(_root.Get((Object)("")));
String _thermostat07 = BA.ObjectToString(_root.Get((Object)("thermostat7")));
String _thermostat08 = BA.ObjectToString(_root.Get((Object)("thermostat8")));
String _keypad14 = BA.ObjectToString(_root.Get((Object)("")));
String _thermostat09 = BA.ObjectToString(_root.Get((Object)("thermostat9")));
String _keypad15 = BA.ObjectToString(_root.Get((Object)("")));
String _ascommand = BA.ObjectToString(_root.Get((Object)("ascommand")));
// User length, temperature unit and the ascommand string are passed to the driver before the
// per-item arrays are filled.
mostCurrent._starter._m1driver.userLength = _userlen;
mostCurrent._starter._m1driver.temperatureUnit = _temperaturetype;
mostCurrent._starter._m1driver._as_command(_ascommand);
Common.LogImpl("","areas = "+_areas,0);
// "areas" must be at least 8 characters, one per area: with "12000000", area 1 gets "1" and area 2
// gets "2". A shorter string throws StringIndexOutOfBoundsException after the earlier assignments
// have been made.
for (int _i = 1; _i <= 8; _i++) {
mostCurrent._starter._m1driver._status_area[_i] = _areas.substring(_i-1,_i);
}
// Lights 1–256 come from keys "light1" to "light256"; a missing key is stored as whatever
// BA.ObjectToString returns for it.
for (int _j = 1; _j <= 256; _j++) {
mostCurrent._starter._m1driver._status_light[_j] = BA.ObjectToString(_root.Get((Object)("light"+BA.NumberToString(_j))));
}
// Thermostat, keypad and zone temperature slots 1–16 are written in place, so every slot is
// replaced on each status update.
mostCurrent._starter._m1driver._status_thermostat[1] = _thermostat01;
mostCurrent._starter._m1driver._status_thermostat[2] = _thermostat02;
mostCurrent._starter._m1driver._status_thermostat[3] = _thermostat03;
mostCurrent._starter._m1driver._status_thermostat[4] = _thermostat04;
mostCurrent._starter._m1driver._status_thermostat[5] = _thermostat05;
mostCurrent._starter._m1driver._status_thermostat[6] = _thermostat06;
mostCurrent._starter._m1driver._status_thermostat[7] = _thermostat07;
mostCurrent._starter._m1driver._status_thermostat[8] = _thermostat08;
mostCurrent._starter._m1driver._status_thermostat[9] = _thermostat09;
mostCurrent._starter._m1driver._status_thermostat[10] = _thermostat10;
mostCurrent._starter._m1driver._status_thermostat[11] = _thermostat11;
mostCurrent._starter._m1driver._status_thermostat[12] = _thermostat12;
mostCurrent._starter._m1driver._status_thermostat[13] = _thermostat13;
mostCurrent._starter._m1driver._status_thermostat[14] = _thermostat14;
mostCurrent._starter._m1driver._status_thermostat[15] = _thermostat15;
mostCurrent._starter._m1driver._status_thermostat[16] = _thermostat16;
mostCurrent._starter._m1driver._status_keypadtemperature[1] = _keypad01;
mostCurrent._starter._m1driver._status_keypadtemperature[2] = _keypad02;
mostCurrent._starter._m1driver._status_keypadtemperature[3] = _keypad03;
mostCurrent._starter._m1driver._status_keypadtemperature[4] = _keypad04;
mostCurrent._starter._m1driver._status_keypadtemperature[5] = _keypad05;
mostCurrent._starter._m1driver._status_keypadtemperature[6] = _keypad06;
mostCurrent._starter._m1driver._status_keypadtemperature[7] = _keypad07;
mostCurrent._starter._m1driver._status_keypadtemperature[8] = _keypad08;
mostCurrent._starter._m1driver._status_keypadtemperature[9] = _keypad09;
mostCurrent._starter._m1driver._status_keypadtemperature[10] = _keypad10;
mostCurrent._starter._m1driver._status_keypadtemperature[11] = _keypad11;
mostCurrent._starter._m1driver._status_keypadtemperature[12] = _keypad12;
mostCurrent._starter._m1driver._status_keypadtemperature[13] = _keypad13;
mostCurrent._starter._m1driver._status_keypadtemperature[14] = _keypad14;
mostCurrent._starter._m1driver._status_keypadtemperature[15] = _keypad15;
mostCurrent._starter._m1driver._status_keypadtemperature[16] = _keypad16;
mostCurrent._starter._m1driver._status_zonetemperature[1] = _zone01;
mostCurrent._starter._m1driver._status_zonetemperature[2] = _zone02;
mostCurrent._starter._m1driver._status_zonetemperature[3] = _zone03;
mostCurrent._starter._m1driver._status_zonetemperature[4] = _zone04;
mostCurrent._starter._m1driver._status_zonetemperature[5] = _zone05;
mostCurrent._starter._m1driver._status_zonetemperature[6] = _zone06;
mostCurrent._starter._m1driver._status_zonetemperature[7] = _zone07;
mostCurrent._starter._m1driver._status_zonetemperature[8] = _zone08;
mostCurrent._starter._m1driver._status_zonetemperature[9] = _zone09;
mostCurrent._starter._m1driver._status_zonetemperature[10] = _zone10;
mostCurrent._starter._m1driver._status_zonetemperature[11] = _zone11;
mostCurrent._starter._m1driver._status_zonetemperature[12] = _zone12;
mostCurrent._starter._m1driver._status_zonetemperature[13] = _zone13;
mostCurrent._starter._m1driver._status_zonetemperature[14] = _zone14;
mostCurrent._starter._m1driver._status_zonetemperature[15] = _zone15;
mostCurrent._starter._m1driver._status_zonetemperature[16] = _zone16;
return "";
}
/**
 * Diagonal in inches, using 160 dp per inch. For example, 1920 × 1080 px at scale 3 gives 4.0 in
 * and 2.25 in, and sqrt(16 + 5.0625) ≈ 4.59.
 */
public static float  _getscreensizeinches(BA _ba) throws Exception{
LayoutValues _lv = null;
_lv = Common.GetDeviceLayoutValues(_ba);
return (float) (Common.Sqrt(Common.Power((double)(_lv.Height/(double)_lv.Scale/(double)160),2)+Common.Power((double)(_lv.Width/(double)_lv.Scale/(double)160),2)));
}
/**
 * Fills the sync arrays from keys of the form name plus index, each loop bound matching its
 * array's size minus one. It then calls _savesyncdata, which writes the values to the database and
 * reloads the driver buffers.
 */
public static String  _parsesyncdata(BA _ba,String _msgstring) throws Exception{
JSONParser _parser = null;
Map _map = null;
int _i = 0;
int _a = 0;
int _j = 0;
int _u = 0;
int _k = 0;
int _l = 0;
int _m = 0;
int _counter = 0;
int _t = 0;
int _af1 = 0;
int _af2 = 0;
int _af3 = 0;
int _af4 = 0;
int _af5 = 0;
int _af6 = 0;
int _az = 0;
int _as = 0;
_parser = new JSONParser();
_parser.Initialize(_msgstring);
_map = new Map();
_map = _parser.NextObject();
// AccountID decides which database rows _savesyncdata writes, apart from _currentcloudid.
_sync_accountid = BA.ObjectToString(_map.Get((Object)("AccountID")));
for (_i = 1; _i <= 208; _i++) {
_sync_zones[_i] = BA.ObjectToString(_map.Get((Object)("zone"+BA.NumberToString(_i))));
}
for (_a = 1; _a <= 8; _a++) {
_sync_areas[_a] = BA.ObjectToString(_map.Get((Object)("area"+BA.NumberToString(_a))));
}
for (_j = 1; _j <= 199; _j++) {
_sync_user[_j] = BA.ObjectToString(_map.Get((Object)("user"+BA.NumberToString(_j))));
}
for (_u = 1; _u <= 16; _u++) {
_sync_keypad[_u] = BA.ObjectToString(_map.Get((Object)("keypad"+BA.NumberToString(_u))));
}
for (_k = 1; _k <= 208; _k++) {
_sync_output[_k] = BA.ObjectToString(_map.Get((Object)("output"+BA.NumberToString(_k))));
}
for (_l = 1; _l <= 32; _l++) {
_sync_task[_l] = BA.ObjectToString(_map.Get((Object)("task"+BA.NumberToString(_l))));
}
for (_m = 1; _m <= 8; _m++) {
_sync_telephone[_m] = BA.ObjectToString(_map.Get((Object)("telephone"+BA.NumberToString(_m))));
}
for (_counter = 1; _counter <= 256; _counter++) {
_sync_light[_counter] = BA.ObjectToString(_map.Get((Object)("light"+BA.NumberToString(_counter))));
}
for (_t = 1; _t <= 12; _t++) {
_sync_alarmduration[_t] = BA.ObjectToString(_map.Get((Object)("alarmduration"+BA.NumberToString(_t))));
}
for (_t = 1; _t <= 20; _t++) {
_sync_custom[_t] = BA.ObjectToString(_map.Get((Object)("custom"+BA.NumberToString(_t))));
}
for (_t = 1; _t <= 64; _t++) {
_sync_counter[_t] = BA.ObjectToString(_map.Get((Object)("counter"+BA.NumberToString(_t))));
}
for (_t = 1; _t <= 16; _t++) {
_sync_thermostat[_t] = BA.ObjectToString(_map.Get((Object)("thermostat"+BA.NumberToString(_t))));
}
for (_af1 = 1; _af1 <= 16; _af1++) {
_sync_f1_kp[_af1] = BA.ObjectToString(_map.Get((Object)(""+BA.NumberToString(_af1))));
}
for (_af2 = 1; _af2 <= 16; _af2++) {
_sync_f2_kp[_af2] = BA.ObjectToString(_map.Get((Object)(""+BA.NumberToString(_af2))));
}
for (_af3 = 1; _af3 <= 16; _af3++) {
_sync_f3_kp[_af3] = BA.ObjectToString(_map.Get((Object)(""+BA.NumberToString(_af3))));
}
for (_af4 = 1; _af4 <= 16; _af4++) {
_sync_f4_kp[_af4] = BA.ObjectToString(_map.Get((Object)(""+BA.NumberToString(_af4))));
}
for (_af5 = 1; _af5 <= 16; _af5++) {
_sync_f5_kp[_af5] = BA.ObjectToString(_map.Get((Object)(""+BA.NumberToString(_af5))));
}
for (_af6 = 1; _af6 <= 16; _af6++) {
_sync_f6_kp[_af6] = BA.ObjectToString(_map.Get((Object)(""+BA.NumberToString(_af6))));
}
for (_az = 1; _az <= 18; _az++) {
_sync_audiozone[_az] = BA.ObjectToString(_map.Get((Object)("audiozone"+BA.NumberToString(_az))));
}
for (_as = 1; _as <= 12; _as++) {
_sync_audiosource[_as] = BA.ObjectToString(_map.Get((Object)("audiosource"+BA.NumberToString(_as))));
}
_savesyncdata(_ba);
return "";
}
/**
 * Handles a GetTemps reply. Unlike _parsestatusupdate it reads capitalised keys ("Zone1",
 * "TempType") and writes only when the message's own Command is "GetTemps". Otherwise the driver
 * is left untouched.
 */
public static String  _parsetempsupdate(BA _ba,String _msgstring) throws Exception{
JSONParser _parser = null;
Map _root = null;
String _thermostat01 = "";
String _thermostat02 = "";
String _thermostat03 = "";
String _thermostat04 = "";
String _thermostat05 = "";
String _thermostat06 = "";
String _zone10 = "";
String _zone14 = "";
String _zone13 = "";
String _zone12 = "";
String _zone11 = "";
String _keypad05 = "";
String _keypad04 = "";
String _zone16 = "";
String _keypad07 = "";
String _zone15 = "";
String _keypad06 = "";
String _keypad09 = "";
String _keypad08 = "";
String _keypad01 = "";
String _keypad03 = "";
String _keypad02 = "";
String _keypad12 = "";
String _keypad11 = "";
String _keypad14 = "";
String _keypad13 = "";
String _keypad10 = "";
String _keypad16 = "";
String _keypad15 = "";
String _zone04 = "";
String _zone05 = "";
String _zone06 = "";
String _zone07 = "";
String _temptype = "";
String _zone08 = "";
String _zone09 = "";
String _zone01 = "";
String _zone02 = "";
String _zone03 = "";
String _thermostat16 = "";
String _thermostat12 = "";
String _thermostat13 = "";
String _thermostat14 = "";
String _thermostat15 = "";
String _thermostat10 = "";
String _thermostat11 = "";
String _command = "";
String _thermostat07 = "";
String _thermostat08 = "";
String _thermostat09 = "";
_parser = new JSONParser();
_parser.Initialize(_msgstring);
_root = new Map();
_root = _parser.NextObject();
_thermostat01 = BA.ObjectToString(_root.Get((Object)("thermostat1")));
_thermostat02 = BA.ObjectToString(_root.Get((Object)("thermostat2")));
_thermostat03 = BA.ObjectToString(_root.Get((Object)("thermostat3")));
_thermostat04 = BA.ObjectToString(_root.Get((Object)("thermostat4")));
_thermostat05 = BA.ObjectToString(_root.Get((Object)("thermostat5")));
_thermostat06 = BA.ObjectToString(_root.Get((Object)("thermostat6")));
_zone10 = BA.ObjectToString(_root.Get((Object)("Zone10")));
_zone14 = BA.ObjectToString(_root.Get((Object)("Zone14")));
_zone13 = BA.ObjectToString(_root.Get((Object)("Zone13")));
_zone12 = BA.ObjectToString(_root.Get((Object)("Zone12")));
_zone11 = BA.ObjectToString(_root.Get((Object)("Zone11")));
_keypad05 = BA.ObjectToString(_root.Get((Object)("keypad5")));
_keypad04 = BA.ObjectToString(_root.Get((Object)("keypad4")));
_zone16 = BA.ObjectToString(_root.Get((Object)("Zone16")));
_keypad07 = BA.ObjectToString(_root.Get((Object)("keypad7")));
_zone15 = BA.ObjectToString(_root.Get((Object)("Zone15")));
_keypad06 = BA.ObjectToString(_root.Get((Object)("keypad6")));
_keypad09 = BA.ObjectToString(_root.Get((Object)("keypad9")));
_keypad08 = BA.ObjectToString(_root.Get((Object)("keypad8")));
_keypad01 = BA.ObjectToString(_root.Get((Object)("keypad1")));
_keypad03 = BA.ObjectToString(_root.Get((Object)("keypad3")));
_keypad02 = BA.ObjectToString(_root.Get((Object)("keypad2")));
_keypad12 = BA.ObjectToString(_root.Get((Object)("keypad12")));
_keypad11 = BA.ObjectToString(_root.Get((Object)("keypad11")));
_keypad14 = BA.ObjectToString(_root.Get((Object)("keypad14")));
_keypad13 = BA.ObjectToString(_root.Get((Object)("keypad13")));
_keypad10 = BA.ObjectToString(_root.Get((Object)("keypad10")));
_keypad16 = BA.ObjectToString(_root.Get((Object)("keypad16")));
_keypad15 = BA.ObjectToString(_root.Get((Object)("keypad15")));
_zone04 = BA.ObjectToString(_root.Get((Object)("Zone4")));
_zone05 = BA.ObjectToString(_root.Get((Object)("Zone5")));
_zone06 = BA.ObjectToString(_root.Get((Object)("Zone6")));
_zone07 = BA.ObjectToString(_root.Get((Object)("Zone7")));
_temptype = BA.ObjectToString(_root.Get((Object)("TempType")));
_zone08 = BA.ObjectToString(_root.Get((Object)("Zone8")));
_zone09 = BA.ObjectToString(_root.Get((Object)("Zone9")));
_zone01 = BA.ObjectToString(_root.Get((Object)("Zone1")));
_zone02 = BA.ObjectToString(_root.Get((Object)("Zone2")));
_zone03 = BA.ObjectToString(_root.Get((Object)("Zone3")));
_thermostat16 = BA.ObjectToString(_root.Get((Object)("thermostat16")));
_thermostat12 = BA.ObjectToString(_root.Get((Object)("thermostat12")));
_thermostat13 = BA.ObjectToString(_root.Get((Object)("thermostat13")));
_thermostat14 = BA.ObjectToString(_root.Get((Object)("thermostat14")));
_thermostat15 = BA.ObjectToString(_root.Get((Object)("thermostat15")));
_thermostat10 = BA.ObjectToString(_root.Get((Object)("thermostat10")));
_thermostat11 = BA.ObjectToString(_root.Get((Object)("thermostat11")));
_command = BA.ObjectToString(_root.Get((Object)("Command")));
_thermostat07 = BA.ObjectToString(_root.Get((Object)("thermostat7")));
_thermostat08 = BA.ObjectToString(_root.Get((Object)("thermostat8")));
_thermostat09 = BA.ObjectToString(_root.Get((Object)("thermostat9")));
if (_command.equals("GetTemps")) { 
mostCurrent._starter._m1driver.temperatureUnit = _temptype;
mostCurrent._starter._m1driver._status_thermostat[1] = _thermostat01;
mostCurrent._starter._m1driver._status_thermostat[2] = _thermostat02;
mostCurrent._starter._m1driver._status_thermostat[3] = _thermostat03;
mostCurrent._starter._m1driver._status_thermostat[4] = _thermostat04;
mostCurrent._starter._m1driver._status_thermostat[5] = _thermostat05;
mostCurrent._starter._m1driver._status_thermostat[6] = _thermostat06;
mostCurrent._starter._m1driver._status_thermostat[7] = _thermostat07;
mostCurrent._starter._m1driver._status_thermostat[8] = _thermostat08;
mostCurrent._starter._m1driver._status_thermostat[9] = _thermostat09;
mostCurrent._starter._m1driver._status_thermostat[10] = _thermostat10;
mostCurrent._starter._m1driver._status_thermostat[11] = _thermostat11;
mostCurrent._starter._m1driver._status_thermostat[12] = _thermostat12;
mostCurrent._starter._m1driver._status_thermostat[13] = _thermostat13;
mostCurrent._starter._m1driver._status_thermostat[14] = _thermostat14;
mostCurrent._starter._m1driver._status_thermostat[15] = _thermostat15;
mostCurrent._starter._m1driver._status_thermostat[16] = _thermostat16;
mostCurrent._starter._m1driver._status_keypadtemperature[1] = _keypad01;
mostCurrent._starter._m1driver._status_keypadtemperature[2] = _keypad02;
mostCurrent._starter._m1driver._status_keypadtemperature[3] = _keypad03;
mostCurrent._starter._m1driver._status_keypadtemperature[4] = _keypad04;
mostCurrent._starter._m1driver._status_keypadtemperature[5] = _keypad05;
mostCurrent._starter._m1driver._status_keypadtemperature[6] = _keypad06;
mostCurrent._starter._m1driver._status_keypadtemperature[7] = _keypad07;
mostCurrent._starter._m1driver._status_keypadtemperature[8] = _keypad08;
mostCurrent._starter._m1driver._status_keypadtemperature[9] = _keypad09;
mostCurrent._starter._m1driver._status_keypadtemperature[10] = _keypad10;
mostCurrent._starter._m1driver._status_keypadtemperature[11] = _keypad11;
mostCurrent._starter._m1driver._status_keypadtemperature[12] = _keypad12;
mostCurrent._starter._m1driver._status_keypadtemperature[13] = _keypad13;
mostCurrent._starter._m1driver._status_keypadtemperature[14] = _keypad14;
mostCurrent._starter._m1driver._status_keypadtemperature[15] = _keypad15;
mostCurrent._starter._m1driver._status_keypadtemperature[16] = _keypad16;
mostCurrent._starter._m1driver._status_zonetemperature[1] = _zone01;
mostCurrent._starter._m1driver._status_zonetemperature[2] = _zone02;
mostCurrent._starter._m1driver._status_zonetemperature[3] = _zone03;
mostCurrent._starter._m1driver._status_zonetemperature[4] = _zone04;
mostCurrent._starter._m1driver._status_zonetemperature[5] = _zone05;
mostCurrent._starter._m1driver._status_zonetemperature[6] = _zone06;
mostCurrent._starter._m1driver._status_zonetemperature[7] = _zone07;
mostCurrent._starter._m1driver._status_zonetemperature[8] = _zone08;
mostCurrent._starter._m1driver._status_zonetemperature[9] = _zone09;
mostCurrent._starter._m1driver._status_zonetemperature[10] = _zone10;
mostCurrent._starter._m1driver._status_zonetemperature[11] = _zone11;
mostCurrent._starter._m1driver._status_zonetemperature[12] = _zone12;
mostCurrent._starter._m1driver._status_zonetemperature[13] = _zone13;
mostCurrent._starter._m1driver._status_zonetemperature[14] = _zone14;
mostCurrent._starter._m1driver._status_zonetemperature[15] = _zone15;
mostCurrent._starter._m1driver._status_zonetemperature[16] = _zone16;
 }
return "";
}
/**
 * Sets the global DateTime format to MM/dd/yyyy as a side effect, so later DateTime.Date calls
 * anywhere in the process use it too.
 */
public static String  _getcurrentdate(BA _ba) throws Exception{
long _now = DateTime.getNow();
DateTime.setDateFormat("MM/dd/yyyy");
return DateTime.Date(_now);
}
/**
 * Refreshes the service list: the map is emptied, the sub waits 500 ms, then GetUserServices is
 * sent, and the reply refills the map through the GetUserServices branch of the cloud handler.
 */
public static void  _getuserservices(BA _ba) throws Exception{
ResumableSub_GetUserServices rsub = new ResumableSub_GetUserServices(null,_ba);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
}
/**
 * Two-step resumable sub: state 0 clears the services and sleeps, and state 1 sends the request
 * when the framework resumes it.
 */
public static class ResumableSub_GetUserServices extends BA.ResumableSub {
public ResumableSub_GetUserServices(appglobals parent,BA _ba) {
this.parent = parent;
this._ba = _ba;
}
appglobals parent;
BA _ba;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_clearusersubservices(_ba);
Common.Sleep(_ba,this,500);
this.state = 1;
return;

case 1:
this.state = -1;
appglobals.mostCurrent._starter._clouddriver._sendrawtext("{\"Command\": \"GetUserServices\", \"Value\":\"ELKM1\"}");
break;

default:
break;
            }
        }
    }
}
/**
 * One-time setup, guarded by _isinitialized. It needs _process_globals to have created
 * _connectionchecktimer. It also needs _starter and _database to be set.
 */
public static String  _initialize(BA _ba) throws Exception{
if (_isinitialized) { 
return "";
 }
// The timer fires every 3000 ms into _connectionchecktimer_tick but starts disabled; it counts
// only once something enables it.
_connectionchecktimer.Initialize(_ba.processBA == null ? _ba : _ba.processBA,"ConnectionCheckTimer",(long) (3000));
_connectionchecktimer.setEnabled(false);
mostCurrent._database._initialize(_ba);
// Credentials and the autologin setting are read from the database after _database is initialized,
// since the reads use that database.
_database_username = mostCurrent._database._getglobalvalue(_ba,"username");
_database_password = mostCurrent._database._getglobalvalue(_ba,"password");
_autologinsetting = mostCurrent._database._getglobalvalue(_ba,"autologin");
// The event name "M1DriverData" sends the driver's events to _m1driverdata_newdata.
mostCurrent._starter._m1driver._initialize(_ba.processBA != null ? _ba.processBA : _ba,"AppGlobals","M1DriverData");
_isinitialized = true;
return "";
}
/**
 * Loads the cached names for _currentcloudid into the driver buffers, one single-value query per
 * column. That is 1 + 208×3 + 256 + 32 + 16×2 + 16×6 + 199 + 8 = 1248 queries. A live status
 * request follows, and then the screens are told the sync is done.
 */
public static String  _loadsyncdatafromdatabase(BA _ba) throws Exception{
int _i = 0;
int _l = 0;
int _p = 0;
int _u = 0;
int _a = 0;
_usercode = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT usercode FROM accounts WHERE M1Account=?",new String[]{_currentcloudid});
for (_i = 1; _i <= 208; _i++) {
// Zones, outputs and zone definitions share the bound of 208, so all three are read in one loop.
mostCurrent._starter._m1driver._zonebuffer[_i] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT zone"+BA.NumberToString(_i)+" FROM zones WHERE M1Account=?",new String[]{_currentcloudid});
mostCurrent._starter._m1driver.outputNames[_i] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT output"+BA.NumberToString(_i)+" FROM outputs WHERE M1Account=?",new String[]{_currentcloudid});
mostCurrent._starter._m1driver._status_zonetype[_i] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT definition"+BA.NumberToString(_i)+" FROM definitions WHERE M1Account=?",new String[]{_currentcloudid});
}
for (_l = 1; _l <= 256; _l++) {
mostCurrent._starter._m1driver._lightbuffer[_l] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT light"+BA.NumberToString(_l)+" FROM lights WHERE M1Account=?",new String[]{_currentcloudid});
}
for (_p = 1; _p <= 32; _p++) {
mostCurrent._starter._m1driver._taskbuffer[_p] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT task"+BA.NumberToString(_p)+" FROM tasks WHERE M1Account=?",new String[]{_currentcloudid});
}
for (_u = 1; _u <= 16; _u++) {
mostCurrent._starter._m1driver.thermostatNames[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT thermostat"+BA.NumberToString(_u)+" FROM thermostats WHERE M1Account=?",new String[]{_currentcloudid});
mostCurrent._starter._m1driver._keypadbuffer[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT keypad"+BA.NumberToString(_u)+" FROM keypads WHERE M1Account=?",new String[]{_currentcloudid});
}
for (_u = 1; _u <= 16; _u++) {
mostCurrent._starter._m1driver._f1_key[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT f1key"+BA.NumberToString(_u)+" FROM F1KEYS WHERE M1Account=?",new String[]{_currentcloudid});
mostCurrent._starter._m1driver._f2_key[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT f2key"+BA.NumberToString(_u)+" FROM F2KEYS WHERE M1Account=?",new String[]{_currentcloudid});
mostCurrent._starter._m1driver._f3_key[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT f3key"+BA.NumberToString(_u)+" FROM F3KEYS WHERE M1Account=?",new String[]{_currentcloudid});
mostCurrent._starter._m1driver._f4_key[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT f4key"+BA.NumberToString(_u)+" FROM F4KEYS WHERE M1Account=?",new String[]{_currentcloudid});
mostCurrent._starter._m1driver._f5_key[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT f5key"+BA.NumberToString(_u)+" FROM F5KEYS WHERE M1Account=?",new String[]{_currentcloudid});
mostCurrent._starter._m1driver._f6_key[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT f6key"+BA.NumberToString(_u)+" FROM F6KEYS WHERE M1Account=?",new String[]{_currentcloudid});
if (mostCurrent._starter._m1driver._f1_key[_u].equals("")) { 
mostCurrent._starter._m1driver._f1_key[_u] = "";}
if (mostCurrent._starter._m1driver._f2_key[_u].equals("")) { 
mostCurrent._starter._m1driver._f2_key[_u] = "";}
if (mostCurrent._starter._m1driver._f3_key[_u].equals("")) { 
mostCurrent._starter._m1driver._f3_key[_u] = "";}
if (mostCurrent._starter._m1driver._f4_key[_u].equals("")) { 
mostCurrent._starter._m1driver._f4_key[_u] = "";}
if (mostCurrent._starter._m1driver._f5_key[_u].equals("")) { 
mostCurrent._starter._m1driver._f5_key[_u] = "";}
if (mostCurrent._starter._m1driver._f6_key[_u].equals("")) { 
mostCurrent._starter._m1driver._f6_key[_u] = "";}
}
for (_u = 1; _u <= 199; _u++) {
mostCurrent._starter._m1driver._userbuffer[_u] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT user"+BA.NumberToString(_u)+" FROM users WHERE M1Account=?",new String[]{_currentcloudid});
}
for (_a = 1; _a <= 8; _a++) {
mostCurrent._starter._m1driver._areabuffer[_a] = mostCurrent._database._database_app.ExecQuerySingleResult2("SELECT area"+BA.NumberToString(_a)+" FROM areas WHERE M1Account=?",new String[]{_currentcloudid});
}
// Asks the cloud for live status once the names are in place; the reply comes back through the
// GetAllStatus branch.
mostCurrent._starter._clouddriver._sendrawtext("{"+("\"Command\": \"GetAllStatus\", \"Value\":\""+_currentcloudid+"\"")+"}");
// selectservice gets SetSyncProcessToDone at once; the keypad's ShowSync(false) is queued, and
// each happens only when that screen is not paused.
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject())) { 
Common.CallSubNew(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._selectservice.getObject(),"SetSyncProcessToDone");
 }
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1keypad.getObject())) { 
Common.CallSubDelayed2(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._m1keypad.getObject(),"ShowSync",(Object)(false));
 }
return "";
}
/**
 * Splits the stored keypad-area mapping into one character per keypad 1–16. A shorter string
 * throws partway through, and the error is swallowed: with 10 characters, slots 1–10 are set and
 * 11–16 keep their old values.
 */
public static String  _loadsystemflags(BA _ba) throws Exception{
String _keypadareamapping = "";
int _indx = 0;
try { 
_keypadareamapping = mostCurrent._database._getkeypadareamapping(_ba);
for (_indx = 1; _indx <= 16; _indx++) {
mostCurrent._starter._m1driver._keypad_assigned_areas[_indx] = _keypadareamapping.substring(_indx-1,_indx);
}
 } 
       catch (Exception e) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
 }
return "";
}
/**
 * Reacts to driver events by name. Each value is tested separately and the strings differ, so one
 * event reaches at most one block; an unknown name does nothing.
 */
public static String  _m1driverdata_newdata(BA _ba,String _value) throws Exception{
// RPConnected opens elkrpmode only when it is paused, i.e. not already showing.
if ((_value).equals("RPConnected")) { 
if (Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._elkrpmode.getObject())) { 
Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._elkrpmode.getObject());
return "";
 }
 }
// RPDisconnected moves from a visible elkrpmode back to the keypad; when elkrpmode is not showing,
// nothing changes.
if ((_value).equals("RPDisconnected")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._elkrpmode.getObject())) { 
Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._m1keypad.getObject());
return "";
 }
 }
if ((_value).equals("ZoneUpdate")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1zone.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1zone.getObject(),"DisplayItems");
 }
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1zonecontrol.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1zonecontrol.getObject(),"UpdateStatus");
 }
 }
if ((_value).equals("ZoneVoltageUpdate")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1zonecontrol.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1zonecontrol.getObject(),"UpdateStatus");
 }
 }
if ((_value).equals("OutputUpdate")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1output.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1output.getObject(),"DisplayItems");
 }
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1outputcontrol.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1outputcontrol.getObject(),"DisplayStatus");
 }
 }
if ((_value).equals("LightUpdate")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1light.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1light.getObject(),"DisplayItems");
 }
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1lightcontrol.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1lightcontrol.getObject(),"DisplayStatus");
 }
 }
if ((_value).equals("TempsUpdate")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1temps.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1temps.getObject(),"DisplayItems");
 }
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1tempscontrol.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1tempscontrol.getObject(),"UpdateStatus");
 }
 }
if ((_value).equals("ShowArmStatus")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1keypad.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1keypad.getObject(),"SystemStatusUpdate");
 }
 }
if ((_value).equals("KeypadUpdateStatus") || (_value).equals("KA_command_done")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1keypad.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1keypad.getObject(),"UpdateStatus");
 }
 }
if ((_value).equals("EventLogUpdate")) { 
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1eventlog.getObject())) { 
Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1eventlog.getObject(),"EventLogUpdate");
 }
 }
// The driver cannot fetch temperatures itself here, so a GetTemps request goes to the cloud for
// the current account.
if ((_value).equals("RequestTemps")) { 
mostCurrent._starter._clouddriver._sendrawtext("{"+("\"Command\": \"GetTemps\", \"Value\":\""+Common.SmartStringFormatter("",(Object)(_currentcloudid))+"\"")+"}");
 }
// Zone definitions changed in the driver are saved to the definitions table for the current
// account.
if ((_value).equals("SAVE_ZD_Command")) { 
_save_definitions(_ba);
 }
return "";
}
/**
 * Must run before anything else in this module: it creates the timer, the service map, the
 * serializer and the string utilities, and allocates each sync array with size N+1, filled with
 * "".
 */
public static String  _process_globals() throws Exception{
_encodedappname = main._xorwithpackagekey(new byte[]{},50941);
_retrylimit = 8;
_isdebugmode = false;
_isloggedin = false;
_isnotificationsenabled = true;
_ws_protocol = main._xorwithpackagekey(new byte[]{},728485);
_isinitialized = false;
_connectionchecktimer = new Timer();
_userservices = new Map();
_service_name = "";
_service_type = "";
_service_active = "";
_service_id = "";
_xmlparser = new SaxParser();
_sync_accountid = "";
// Size 209 holds zones 1–208 at their own index, matching the 208-step loops in _parsesyncdata and
// _savesyncdata.
_sync_zones = new String[209];
Arrays.fill(_sync_zones,"");
_sync_areas = new String[9];
Arrays.fill(_sync_areas,"");
_sync_user = new String[200];
Arrays.fill(_sync_user,"");
_sync_keypad = new String[17];
Arrays.fill(_sync_keypad,"");
_sync_output = new String[209];
Arrays.fill(_sync_output,"");
_sync_task = new String[33];
Arrays.fill(_sync_task,"");
_sync_telephone = new String[9];
Arrays.fill(_sync_telephone,"");
_sync_light = new String[257];
Arrays.fill(_sync_light,"");
_sync_alarmduration = new String[13];
Arrays.fill(_sync_alarmduration,"");
_sync_custom = new String[21];
Arrays.fill(_sync_custom,"");
_sync_counter = new String[65];
Arrays.fill(_sync_counter,"");
_sync_thermostat = new String[17];
Arrays.fill(_sync_thermostat,"");
_sync_f1_kp = new String[17];
Arrays.fill(_sync_f1_kp,"");
_sync_f2_kp = new String[17];
Arrays.fill(_sync_f2_kp,"");
_sync_f3_kp = new String[17];
Arrays.fill(_sync_f3_kp,"");
_sync_f4_kp = new String[17];
Arrays.fill(_sync_f4_kp,"");
_sync_f5_kp = new String[17];
Arrays.fill(_sync_f5_kp,"");
_sync_f6_kp = new String[17];
Arrays.fill(_sync_f6_kp,"");
_sync_audiozone = new String[19];
Arrays.fill(_sync_audiozone,"");
_sync_audiosource = new String[13];
Arrays.fill(_sync_audiosource,"");
_usercode = "";
_currentcloudid = "";
_current_cloudidrenew = "";
_currentservicename = "";
_database_username = "";
_database_password = "";
_database_default_panel_accountid = "";
_autologinsetting = "";
// Starts as true; _logout is the place in this module that sets it false.
_isstarted = true;
_encryptionsetting1 = main._xorwithpackagekey(new byte[]{},550747);
_encryptionsetting2 = main._xorwithpackagekey(new byte[]{},269809);
_encryptionkey = main._xorwithpackagekey(new byte[]{},314612);
_stringutils = new StringUtils();
_accountexpirydays = 0;
_ismqttready = false;
_isprocessingpayments = false;
String _mqttport = main._xorwithpackagekey(new byte[]{},812992);
// The port stays 0 unless the stored text is non-empty; "1883.0" style values are truncated to an
// int, and text that does not parse throws.
if (!_mqttport.equals("")) { _mqtt_port = (int)(Double.parseDouble(_mqttport)); }
_mqtt_protocol = main._xorwithpackagekey(new byte[]{},573160);
_mqtt_ip = main._xorwithpackagekey(new byte[]{},964101);
_lastmessage = "";
_serializer = new B4XSerializator();
_isconnectingtopanel = false;
_firebasetoken = "";
_buildnum = "";
_purchasepending = false;
_renewinprogress = false;
return "";
}
/**
 * Accepts "accountId//payload" and passes the payload to the driver only when the prefix is the
 * current account: with current "123", "123//ABC" calls parseCommand("ABC"), while "456//ABC" is
 * ignored.
 */
public static String  _handlemqttmessage(BA _ba,String _data) throws Exception{
String[] _splitdata = null;
_splitdata = Regex.Split("//",_data);
if (_splitdata[0].equals(_currentcloudid)) { 
mostCurrent._starter._m1driver.parseCommand(_splitdata[1]);
 }
return "";
}
/**
 * Sends the locally queued payments over MQTT and then refreshes the service list.
 */
public static void  _processpayments(BA _ba) throws Exception{
ResumableSub_ProcessPayments rsub = new ResumableSub_ProcessPayments(null,_ba);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
}
/**
 * Payment sender. It first makes sure MQTT is up: when the client is uninitialized or
 * disconnected, it initializes, waits 2 s and starts a fresh copy of itself, so the checks repeat
 * until a connection exists. Each payment row is then published, with 1.5 s between rows.
 */
public static class ResumableSub_ProcessPayments extends BA.ResumableSub {
public ResumableSub_ProcessPayments(appglobals parent,BA _ba) {
this.parent = parent;
this._ba = _ba;
}
appglobals parent;
BA _ba;
SQL.ResultSetWrapper _rs = null;
String _payment_account = "";
String _payment_numdays = "";
String _payment_panelname = "";
String _payment_productidentifier = "";
String _payment_transactionidentifier = "";
String _payment_paymenttype = "";
String _payment_username = "";
String _platform = "";
String _payment_topic = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Marks payments as in progress; it is cleared in state 30, which is also reached directly when
// MQTT is still not connected at state 7.
appglobals._isprocessingpayments = true;
break;

case 1:
this.state = 4;
if (!appglobals.mostCurrent._starter._mqttclient.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
appglobals.mostCurrent._starter._mqttinitialize();
Common.Sleep(_ba,this,2000);
this.state = 31;
return;

case 4:
this.state = 7;
if (!appglobals.mostCurrent._starter._mqttclient.getConnected()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
appglobals.mostCurrent._starter._mqttinitialize();
Common.Sleep(_ba,this,2000);
this.state = 32;
return;

case 7:
this.state = 30;
if (appglobals.mostCurrent._starter._mqttclient.getConnected()) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// Rows come from _database._getpayments; each pass through state 10 reads the next row until
// NextRow returns false.
_rs = new SQL.ResultSetWrapper();
_rs = appglobals.mostCurrent._database._getpayments(_ba);
break;

case 10:
this.state = 29;
if (_rs.NextRow()) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_payment_account = _rs.GetString("account");
_payment_numdays = _rs.GetString("NumDays");
_payment_panelname = _rs.GetString("PanelName");
_payment_productidentifier = _rs.GetString("ProductIdentifier");
_payment_transactionidentifier = _rs.GetString("TransactionIdentifier");
_payment_paymenttype = _rs.GetString("PaymentType");
_payment_username = _rs.GetString("username");
_platform = "android";
_payment_topic = "";
break;

// PaymentType picks the topic: "renew" publishes to ExtendM1Account, "RegisterM1Account" to
// RegisterM1Account, and any other type leaves the topic "".
case 13:
this.state = 18;
if (_payment_paymenttype.equals("renew")) { 
this.state = 15;
}
break;

case 15:
this.state = 18;
_payment_topic = "ExtendM1Account";
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 24;
if (_payment_paymenttype.equals("RegisterM1Account")) { 
this.state = 21;
}
break;

case 21:
this.state = 24;
_payment_topic = "RegisterM1Account";
break;

case 24:
this.state = 25;
break;

// ProductIdentifier "promo" changes the platform label from "android" to "Android-Promo".
case 25:
this.state = 28;
if (_payment_productidentifier.equals("promo")) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
_platform = "Android-Promo";
break;

case 28:
this.state = 10;
Common.LogImpl("","send Payment - payment_PaymentType: "+_payment_paymenttype+" payment_ProductIdentifier:"+_payment_productidentifier+" payment_TransactionIdentifier: "+_payment_transactionidentifier,Colors.Red);
// The JSON is encrypted and serialized by _encodemqttmessage and published with QoS 0 and no
// retain; the 1.5 s sleep then moves on to state 33 and back to the next row.
appglobals.mostCurrent._starter._mqttclient.Publish2(_payment_topic,appglobals._encodemqttmessage(_ba,"{\"Command\": \""+Common.SmartStringFormatter("",(Object)(_payment_topic))+"\",\"useraccount\":\""+Common.SmartStringFormatter("",(Object)(_payment_username))+"\", \"M1Account\":\""+Common.SmartStringFormatter("",(Object)(_payment_account))+"\",\"NumDays\":\""+Common.SmartStringFormatter("",(Object)(_payment_numdays))+"\",\"PanelName\":\""+Common.SmartStringFormatter("",(Object)(_payment_panelname))+"\",\"ProductIdentifier\":\""+Common.SmartStringFormatter("",(Object)(_payment_productidentifier))+"\",\"TransactionIdentifier\":\""+Common.SmartStringFormatter("",(Object)(_payment_transactionidentifier))+"\",\"Platform\":\""+Common.SmartStringFormatter("",(Object)(_platform))+"\",\"AppIDTopic\":\""+Common.SmartStringFormatter("",(Object)(appglobals.mostCurrent._starter._mqtt_appid))+"\"}"),0,false);
Common.Sleep(_ba,this,1500);
this.state = 33;
return;

case 29:
this.state = 30;
_rs.Close();
break;

// After all rows are sent, the flag is cleared and _getuserservices fetches the list again.
case 30:
this.state = -1;
appglobals._isprocessingpayments = false;
appglobals._getuserservices(_ba);
break;

// States 31 and 32 end this run after starting a new one, so only the new run continues the work.
case 31:
this.state = 4;
appglobals._processpayments(_ba);
return;

case 32:
this.state = 7;
appglobals._processpayments(_ba);
return;

case 33:
this.state = 10;
break;

default:
break;
            }
        }
    }
}
/**
 * Removes a push topic in three places: the local database row, the local FirebaseMessaging
 * subscription (queued by module name) and the cloud, which is sent the device token.
 */
public static String  _removefirebasenotification(BA _ba,String _m1account,String _topic) throws Exception{
Common.LogImpl("","** Remove firebase **",0);
Common.LogImpl("","topic = "+_topic,0);
mostCurrent._database._deletefirebasetopic(_ba,_m1account,_topic);
Common.CallSubDelayed2(_ba.processBA != null ? _ba.processBA : _ba,"FirebaseMessaging","UnSubscribeFirebaseTopic",(Object)(_topic));
mostCurrent._starter._clouddriver._sendrawtext("{"+("\"Command\": \"RemoveFirebaseNotification\", \"Account\":\""+_m1account+"\", \"Value\":\""+_topic+"\",\"token\":\""+Common.SmartStringFormatter("",(Object)(_firebasetoken))+"\"")+"}");
return "";
}
/**
 * Writes zone definitions 1–208 from the driver's _status_zonetype to the definitions row of
 * _currentcloudid.
 */
public static String  _save_definitions(BA _ba) throws Exception{
int _i = 0;
for (_i = 1; _i <= 208; _i++) {
mostCurrent._database._updatevalue(_ba,mostCurrent._starter._m1driver._status_zonetype[_i],"definitions","definition"+BA.NumberToString(_i),_currentcloudid);
}
return "";
}
/**
 * Stores the sync arrays in the database inside one transaction, then reloads the driver buffers.
 * Rows are written under _sync_accountid, while the reload and the definitions write use
 * _currentcloudid; the two match only when the synced account is the current one.
 */
public static String  _savesyncdata(BA _ba) throws Exception{
int _y = 0;
int _s = 0;
int _g = 0;
int _v = 0;
int _x = 0;
int _q = 0;
int _r = 0;
// The account row is created first, since each _updatevalue call updates a column of an existing
// row.
if (!mostCurrent._database._accountexists(_ba,_sync_accountid)) { 
mostCurrent._database._insertaccount(_ba,_sync_accountid);
 }
mostCurrent._database._database_app.BeginTransaction();
for (_y = 1; _y <= 208; _y++) {
mostCurrent._database._updatevalue(_ba,_sync_zones[_y],"zones","zone"+BA.NumberToString(_y),_sync_accountid);
mostCurrent._database._updatevalue(_ba,_sync_output[_y],"outputs","output"+BA.NumberToString(_y),_sync_accountid);
}
for (_s = 1; _s <= 199; _s++) {
mostCurrent._database._updatevalue(_ba,_sync_user[_s],"users","user"+BA.NumberToString(_s),_sync_accountid);
}
for (_g = 1; _g <= 256; _g++) {
mostCurrent._database._updatevalue(_ba,_sync_light[_g],"lights","light"+BA.NumberToString(_g),_sync_accountid);
}
for (_v = 1; _v <= 32; _v++) {
mostCurrent._database._updatevalue(_ba,_sync_task[_v],"tasks","task"+BA.NumberToString(_v),_sync_accountid);
}
for (_x = 1; _x <= 16; _x++) {
mostCurrent._database._updatevalue(_ba,_sync_thermostat[_x],"thermostats","thermostat"+BA.NumberToString(_x),_sync_accountid);
mostCurrent._database._updatevalue(_ba,_sync_keypad[_x],"keypads","keypad"+BA.NumberToString(_x),_sync_accountid);
}
for (_q = 1; _q <= 8; _q++) {
mostCurrent._database._updatevalue(_ba,_sync_areas[_q],"areas","area"+BA.NumberToString(_q),_sync_accountid);
}
// Only function-key slots 1 to 6 of each of the six key arrays are written.
for (_r = 1; _r <= 6; _r++) {
mostCurrent._database._updatevalue(_ba,_sync_f1_kp[_r],"F1KEYS","f1key"+BA.NumberToString(_r),_sync_accountid);
mostCurrent._database._updatevalue(_ba,_sync_f2_kp[_r],"F2KEYS","f2key"+BA.NumberToString(_r),_sync_accountid);
mostCurrent._database._updatevalue(_ba,_sync_f3_kp[_r],"F3KEYS","f3key"+BA.NumberToString(_r),_sync_accountid);
mostCurrent._database._updatevalue(_ba,_sync_f4_kp[_r],"F4KEYS","f4key"+BA.NumberToString(_r),_sync_accountid);
mostCurrent._database._updatevalue(_ba,_sync_f5_kp[_r],"F5KEYS","f5key"+BA.NumberToString(_r),_sync_accountid);
mostCurrent._database._updatevalue(_ba,_sync_f6_kp[_r],"F6KEYS","f6key"+BA.NumberToString(_r),_sync_accountid);
}
// Definitions go in the same transaction, taken from the driver's current zone types rather than
// from the sync arrays.
_save_definitions(_ba);
// TransactionSuccessful before EndTransaction commits everything; without it, SQLite discards the
// writes.
mostCurrent._database._database_app.TransactionSuccessful();
mostCurrent._database._database_app.EndTransaction();
_loadsyncdatafromdatabase(_ba);
return "";
}
/**
 * Sends the command through the cloud driver as "send//<account>//<command>"; with account "123"
 * and command "ABC" the text is "send//123//ABC". It does nothing while no account is selected.
 */
public static String  _sendmqttcommand(BA _ba,String _command) throws Exception{
if (_currentcloudid.equals("")) { 
return "";}
mostCurrent._starter._clouddriver._sendrawtext(("send//"+_currentcloudid+"//"+_command));
return "";
}
/**
 * Looks up both animation ids by name as static int fields through reflection, then calls
 * overridePendingTransition on the caller's activity; a name that does not resolve makes the
 * lookup throw.
 */
public static String  _overridetransition(BA _ba,String _enterani,String _exitani) throws Exception{
Reflection _r = null;
String _packagename = "";
int _enteranimation = 0;
int _exitanimation = 0;
_r = new Reflection();
_packagename = BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
_enteranimation = (int)(BA.ObjectToNumber(_r.GetStaticField(_packagename+"",_enterani)));
_exitanimation = (int)(BA.ObjectToNumber(_r.GetStaticField(_packagename+"",_exitani)));
_r.Target = _r.GetActivity(_ba.processBA != null ? _ba.processBA : _ba);
_r.RunMethod4("overridePendingTransition",new Object[]{(Object)(_enteranimation),(Object)(_exitanimation)},new String[]{"java.lang.int","java.lang.int"});
return "";
}
/**
 * Colors the status bar of the caller's window; it needs the API 21 window methods, so older
 * devices get no change.
 */
public static String  _setstatusbarcolor(BA _ba,int _color) throws Exception{
JavaObject _jo = null;
JavaObject _window = null;
if (Phone.getSdkVersion()>=21) { 
_jo = new JavaObject();
_jo.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
_window = _jo.RunMethodJO("getWindow",(Object[])(Common.Null));
// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on, FLAG_TRANSLUCENT_STATUS off
_window.RunMethod("addFlags",new Object[]{(Object)(Integer.MIN_VALUE)});
_window.RunMethod("clearFlags",new Object[]{(Object)(67108864)});
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(_color)});
 }
return "";
}
/**
 * Shows the keypad's sync indicator, then asks the cloud for GetName. The reply runs
 * _parsesyncdata, which saves and reloads the data, and _loadsyncdatafromdatabase later hides the
 * indicator again.
 */
public static String  _requestaccountname(BA _ba) throws Exception{
String _getname = "";
if (!Common.IsPaused(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._m1keypad.getObject())) { 
Common.CallSubDelayed2(_ba.processBA != null ? _ba.processBA : _ba,mostCurrent._m1keypad.getObject(),"ShowSync",(Object)(true));
 }
_getname = ("{\"Command\": \"GetName\", \"Value\": \""+_currentcloudid+"\"}");
mostCurrent._starter._clouddriver._sendrawtext(_getname);
return "";
}
}
