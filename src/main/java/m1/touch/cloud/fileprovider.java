package m1.touch.cloud;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/**
 * Shares files with other apps and the system (a notification's sound): files copied into
 * _sharedfolder are handed out as content:// uris of the nested provider, which the manifest
 * registers with authority "<package>.provider" and grantUriPermissions.
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table from sub name to Method, filled by loadHtSubs for the first instance and handed to
     * every later BA, so the class is scanned only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba stays set after the first call, so a second initialize keeps the same BA and only
        // runs class_globals again below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "m1.touch.cloud.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection instead of through the event.
        // Either way _sharedfolder is reset to empty, so it holds a path only once _initialize has
        // finished.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _sharedfolder = "";
public main _main = null;
public appglobals _appglobals = null;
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
public String  _class_globals() throws Exception{
_sharedfolder = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
java.io.File _folder = new java.io.File(BA.applicationContext.getFilesDir(),"shared");
// mkdirs returns false when the folder already exists, and that result is ignored, so every
// initialize ends up using the same folder.
_folder.mkdirs();
_sharedfolder = _folder.getAbsolutePath();
return "";
}
// The content:// uri of the file _name in the shared folder.
public Object  _geturi(String _name) throws Exception{
return new Uri.Builder().scheme("content").authority(BA.applicationContext.getPackageName()+".provider").appendPath(_name).build();
}
// Makes the file the intent's data and lets the receiver of the intent read it.
public String  _setfileuriasintentdata(IntentWrapper _intent,String _name) throws Exception{
Intent _in = (Intent)(_intent.getObject());
_in.setData((Uri)(_geturi(_name)));
// Without this flag the receiving app could not open the uri. The grant covers this intent's data
// uri.
_in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
/** Serves the files of the shared folder, read only. */
public static class provider extends ContentProvider {
@Override
public boolean onCreate() {
return true;
}
@Override
public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
java.io.File _folder = new java.io.File(getContext().getFilesDir(),"shared");
// The requested mode is ignored and files always open read only. A missing file surfaces as
// FileNotFoundException from ParcelFileDescriptor.open.
return ParcelFileDescriptor.open(new java.io.File(_folder,uri.getLastPathSegment()),ParcelFileDescriptor.MODE_READ_ONLY);
}
@Override
public String getType(Uri uri) {
// No MIME type is reported, so callers of getType always get null.
return null;
}
@Override
public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
return null;
}
@Override
public Uri insert(Uri uri, ContentValues values) {
return null;
}
@Override
public int delete(Uri uri, String selection, String[] selectionArgs) {
return 0;
}
@Override
public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
return 0;
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub name as not found here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
