/*
 * Builds Android notifications in steps. _initialize sets the channel id, name and importance, and
 * the setters store icons, an expanded text style and sound, vibration and light choices in
 * fields. _build reads all of these at once to register a NotificationChannel and produce the
 * Notification. Settings stay on the instance between builds, so one configured builder can serve
 * several notifications. _initialize must come first, because it runs innerInitialize, which
 * resets every field through class_globals.
 */
package m1.touch.cloud;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Notification builder: collects the channel, icons, text style and sound settings, then _build
 * makes the android.app.Notification (creating its channel) and returns it wrapped for Notify.
 */
public class nb6 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table from sub name to method, loaded by reflection for the first instance and then shared
     * by every later instance of this class.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is made once per instance; a second _initialize reuses it but still
        // reruns class_globals below, restoring every default.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "m1.touch.cloud.nb6");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called directly by reflection, otherwise it is raised as
        // an event; either path runs the same reset.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", nb6.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _channelid = "";
public String _channelname = "";
public int _importance = 0;
public Bitmap _largeicon = null;
public Bitmap _smallicon = null;
public Notification.Style _style = null;
public boolean _sound = false;
public boolean _vibrate = false;
public boolean _lights = false;
public Uri _sounduri = null;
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
/**
 * Defaults are default importance, no icons or style, and sound, vibration and lights all on, so
 * an untouched builder gets a normal audible channel.
 */
public String  _class_globals() throws Exception{
_channelid = "";
_channelname = "";
_importance = NotificationManager.IMPORTANCE_DEFAULT;
_largeicon = null;
_smallicon = null;
_style = null;
_sound = __c.True;
_vibrate = __c.True;
_lights = __c.True;
_sounduri = null;
return "";
}
// _importancelevel is "HIGH", "DEFAULT", "LOW" or "MIN".
public nb6  _initialize(BA _ba,String _id,String _name,String _importancelevel) throws Exception{
innerInitialize(_ba);
_channelid = _id;
_channelname = _name;
// Matching is exact and case sensitive, so "high" or any unknown text falls through to
// IMPORTANCE_DEFAULT; a null level throws NullPointerException.
if (_importancelevel.equals("HIGH")) { 
_importance = NotificationManager.IMPORTANCE_HIGH;}
else if (_importancelevel.equals("LOW")) { 
_importance = NotificationManager.IMPORTANCE_LOW;}
else if (_importancelevel.equals("MIN")) { 
_importance = NotificationManager.IMPORTANCE_MIN;}
else {
_importance = NotificationManager.IMPORTANCE_DEFAULT;};
return this;
}
// The large picture shown beside the text; it is also the status bar icon when no small icon is set.
public String  _icon(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_largeicon = (Bitmap)(_bmp.getObject());
return "";
}
public String  _smallicon(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
_smallicon = (Bitmap)(_bmp.getObject());
return "";
}
// Expanded, the notification shows _title, the _summary line and the whole _text.
public String  _bigtextstyle(Object _title,Object _summary,String _text) throws Exception{
_style = new Notification.BigTextStyle().setBigContentTitle(BA.ObjectToCharSequence(_title)).setSummaryText(BA.ObjectToCharSequence(_summary)).bigText(_text);
return "";
}
// Sets the expanded title, summary line and text, as _bigtextstyle does.
public String  _title2(Object _title,Object _summary,String _text) throws Exception{
return _bigtextstyle(_title,_summary,_text);
}
// _playsound is the default notification sound; a sound given to _setsound4 plays either way.
public String  _setsound3(boolean _playsound,boolean _vibration,boolean _light) throws Exception{
_sound = _playsound;
_vibrate = _vibration;
_lights = _light;
return "";
}
public String  _setsound4(Object _uri) throws Exception{
// Null clears the custom sound so the _setsound3 choice applies again; an object that is not a Uri
// fails the cast.
_sounduri = (Uri)(_uri);
return "";
}
// A heads-up notification: the channel gets high importance.
public NotificationWrapper  _createhighnotification(String _title,String _body,String _tag,Object _module) throws Exception{
// The field stays HIGH afterwards, so later _build calls on this instance keep high importance
// until _initialize runs again.
_importance = NotificationManager.IMPORTANCE_HIGH;
return _build(_title,_body,_tag,_module);
}
// A tap on the notification starts _module (an activity or a service) with _tag as the intent's
// "Notification_Tag" extra.
public NotificationWrapper  _build(String _title,String _body,String _tag,Object _module) throws Exception{
Context _ctx = BA.applicationContext;
// NotificationChannel needs Android 8.0 (API 26) or later. Android keeps the sound, vibration and
// importance of a channel id that already exists, so these settings take effect only when the id
// is first created.
NotificationChannel _channel = new NotificationChannel(_channelid,_channelname,_importance);
// A custom URI wins; failing that, _sound false makes the channel silent; otherwise the channel
// keeps the system default sound.
if (_sounduri!=null) { 
_channel.setSound(_sounduri,new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());}
else if (!_sound) { 
_channel.setSound(null,null);};
_channel.enableVibration(_vibrate);
_channel.enableLights(_lights);
_ctx.getSystemService(NotificationManager.class).createNotificationChannel(_channel);
Notification.Builder _nb = new Notification.Builder(_ctx,_channelid);
// The small bitmap, else the large bitmap, else the platform info icon, so a small icon, which
// Android requires, is always set.
if (_smallicon!=null || _largeicon!=null) { 
_nb.setSmallIcon(Icon.createWithBitmap((_smallicon!=null) ? _smallicon : _largeicon));}
else {
_nb.setSmallIcon(android.R.drawable.ic_dialog_info);};
if (_largeicon!=null) { 
_nb.setLargeIcon(_largeicon);};
if (_style!=null) { 
_nb.setStyle(_style);};
_nb.setContentTitle(_title).setContentText(_body).setAutoCancel(__c.True);
Class<?> _target = (Class<?>)(_module);
Intent _in = new Intent(_ctx,_target);
_in.putExtra("Notification_Tag",_tag);
int _flags = PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE;
// Request code 0 with FLAG_UPDATE_CURRENT makes notifications aimed at the same class share one
// PendingIntent, so the newest build replaces its Notification_Tag extra. FLAG_IMMUTABLE is the
// mutability flag that Android 12 and later require.
_nb.setContentIntent(Activity.class.isAssignableFrom(_target) ? PendingIntent.getActivity(_ctx,0,_in,_flags) : PendingIntent.getService(_ctx,0,_in,_flags));
return (NotificationWrapper)(AbsObjectWrapper.ConvertToWrapper(new NotificationWrapper(), _nb.build()));
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
