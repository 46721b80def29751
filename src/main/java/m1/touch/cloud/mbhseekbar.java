/*
 * Implements a horizontal slider that is drawn by hand. A transparent background panel holds a
 * track line, a round knob panel slides along it, and an optional label sits inside the knob.
 * _initialize must run before anything else: it calls innerInitialize, which resets every field
 * through _class_globals, then builds the views and paints three knob images that _enable,
 * _disable and the touch handler swap in. Dragging on the background moves the knob and redraws
 * the filled part of the track and the label. On release the value is snapped to _step, placed
 * again through _setvalue, and passed as text to the event sub named at initialization.
 */
package m1.touch.cloud;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import com.AB.ABExtDrawing.ABExtDrawing;

public class mbhseekbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table, static so it is loaded only for the first instance and then shared by
     * every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA context is created once per instance, so a second initialize call keeps the first
        // context but still resets all globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "m1.touch.cloud.mbhseekbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, which sets every view and canvas field to a fresh
        // object and puts _step back to 1.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mbhseekbar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbbackground = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbbtn = null;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
public String _meventname = "";
public Object _ecallback = null;
public anywheresoftware.b4a.objects.LabelWrapper _label = null;
public double _defvalue = 0;
public boolean _haslbl = false;
public ABExtDrawing.ABPaint _p = null;
public ABExtDrawing _d = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs_disabled = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs_normal = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs_pressed = null;
public int _darkcolor = 0;
public int _lightcolor = 0;
/**
 * Knob radius in pixels, half the bar height, set in _initialize. It is also the inset at both
 * ends of the track line, so the line runs from knob centre at the far left to knob centre at the
 * far right.
 */
public double _r = 0;
/**
 * Canvas bound to the background panel; _redraw_background clears and repaints it in full.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvsbg = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rectbg = null;
public int _maximum = 0;
/**
 * Snap size applied to the value on touch release; it is only ever set to 1 here, which makes the
 * snap a plain rounding.
 */
public int _step = 0;
public m1.touch.cloud.main _mainactivity = null;
public m1.touch.cloud.appglobals _appglobals = null;
public m1.touch.cloud.starter _starter = null;
public m1.touch.cloud.m1keypad _m1keypad = null;
public m1.touch.cloud.selectservice _selectservice = null;
public m1.touch.cloud.m1temps _m1temps = null;
public m1.touch.cloud.m1tempscontrol _m1tempscontrol = null;
public m1.touch.cloud.myaccount _myaccount = null;
public m1.touch.cloud.register _register = null;
public m1.touch.cloud.appmore _appmore = null;
public m1.touch.cloud.appsetting _appsetting = null;
public m1.touch.cloud.changemenuicons _changemenuicons = null;
public m1.touch.cloud.connectionlost _connectionlost = null;
public m1.touch.cloud.db _database = null;
public m1.touch.cloud.downloadservice _downloadservice = null;
public m1.touch.cloud.elkrpmode _elkrpmode = null;
public m1.touch.cloud.firebasemessaging _firebasemessaging = null;
public m1.touch.cloud.firebasemessaging_old _firebasemessaging_old = null;
public m1.touch.cloud.httputils2service _httputils2service = null;
public m1.touch.cloud.inapppurchase _inapppurchase = null;
public m1.touch.cloud.m1eventlog _m1eventlog = null;
public m1.touch.cloud.m1light _m1light = null;
public m1.touch.cloud.m1lightcontrol _m1lightcontrol = null;
public m1.touch.cloud.m1output _m1output = null;
public m1.touch.cloud.m1outputcontrol _m1outputcontrol = null;
public m1.touch.cloud.m1tasks _m1tasks = null;
public m1.touch.cloud.m1zone _m1zone = null;
public m1.touch.cloud.m1zonecontrol _m1zonecontrol = null;
public m1.touch.cloud.panelsettings _panelsettings = null;
public m1.touch.cloud.privacy_policy_page _privacy_policy_page = null;
public m1.touch.cloud.upgradeservice _upgradeservice = null;

public String  _class_globals() throws Exception{
_mbbackground = new anywheresoftware.b4a.objects.PanelWrapper();
_mbbtn = new anywheresoftware.b4a.objects.PanelWrapper();
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_meventname = "";
_ecallback = new Object();
_label = new anywheresoftware.b4a.objects.LabelWrapper();
_defvalue = 0;
_haslbl = false;
_p = new ABExtDrawing.ABPaint();
_d = new ABExtDrawing();
_cvs_disabled = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs_normal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs_pressed = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_darkcolor = 0;
_lightcolor = 0;
_r = 0;
_cvsbg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_rectbg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_maximum = 0;
_step = (int) (1);
return "";
}
public String  _setlabelstyle(int _c,int _s,anywheresoftware.b4a.keywords.constants.TypefaceWrapper _t) throws Exception{
// Without a label the style is ignored, because _label was never added to a view.
if (_haslbl) { 
_label.setTypeface((android.graphics.Typeface)(_t.getObject()));
_label.setTextColor(_c);
_label.setTextSize((float) (_s));
 };
return "";
}
public String  _disable() throws Exception{
// The disabled image is a mostly transparent grey disc with a small light dot; the track is
// redrawn without its light fill.
_mbbtn.SetBackgroundImageNew((android.graphics.Bitmap)(_cvs_disabled.getBitmap().getObject()));
_redraw_background(__c.False);
_mbbackground.setEnabled(__c.False);
if (_haslbl) { 
_label.setVisible(__c.False);};
return "";
}
public String  _enable() throws Exception{
// _cvs_normal was initialized on the knob view itself, so this puts back the image painted during
// _initialize.
_mbbtn.SetBackgroundImageNew((android.graphics.Bitmap)(_cvs_normal.getBitmap().getObject()));
_redraw_background(__c.True);
_mbbackground.setEnabled(__c.True);
if (_haslbl) { 
_label.setVisible(__c.True);};
return "";
}
/**
 * Builds the bar inside the activity. _maximum is set to the maximum passed in, and all
 * position-to-value scaling divides by it, so the maximum must be non-zero.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activityname,Object _eventcallback,String _eventname,int _left,int _top,int _width,int _height,double _pwidth,int _colordark,int _colorlight,boolean _withlbl,int _value,int _maxvalue) throws Exception{
// Must come first: it resets all globals, so the fields assigned below would otherwise be wiped.
innerInitialize(_ba);
ABExtDrawing _drawing = null;
ABExtDrawing.ABPaint _paint = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpdisabled = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmppressed = null;
_activity = _activityname;
_meventname = _eventname;
_ecallback = _eventcallback;
_haslbl = _withlbl;
_maximum = _maxvalue;
_darkcolor = _colordark;
_lightcolor = _colorlight;
// the knob is a circle as wide as the bar is high
_r = _height/(double)2;
_mbbackground.Initialize(ba,"mbBackground");
_mbbackground.setColor((int) (0));
_mbbackground.setTag((Object)("mbhs"));
// The panel has no size until it is added, so the rect and canvas that follow read its width and
// height only after this call.
_activity.AddView((android.view.View)(_mbbackground.getObject()),_left,_top,_width,_height);
_rectbg.Initialize((int) (0),(int) (0),_mbbackground.getWidth(),_mbbackground.getHeight());
_cvsbg.Initialize((android.view.View)(_mbbackground.getObject()));
_p.Initialize();
_p.SetAntiAlias(__c.True);
_p.SetStyle((int) (2));
_p.SetStrokeWidth((float) (_pwidth));
_p.SetAlpha((int) (145));
_p.SetColor(_darkcolor);
_d.drawLine(_cvsbg,(float) (_r),(float) (_r),(float) (_mbbackground.getWidth()-_r),(float) (_r),_p);
_mbbtn.Initialize(ba,"mbBtn");
_mbbtn.setColor((int) (0));
// The knob is a square, height by height, starting at the left end of the track, which is value 0.
_mbbackground.AddView((android.view.View)(_mbbtn.getObject()),(int) (0),(int) (0),_height,_height);
_drawing = new ABExtDrawing();
_paint = new ABExtDrawing.ABPaint();
_paint.Initialize();
_paint.SetAntiAlias(__c.True);
_bmpdisabled = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Disabled knob image: a translucent grey full disc plus a solid light dot of radius height/9.
_bmpdisabled.InitializeMutable(_height,_height);
_cvs_disabled.Initialize2((android.graphics.Bitmap)(_bmpdisabled.getObject()));
_paint.SetStyle((int) (0));
_paint.SetColor(__c.Colors.RGB((int) (136),(int) (136),(int) (136)));
_paint.SetAlpha((int) (77));
_drawing.drawCircle(_cvs_disabled,(float) (_r),(float) (_r),(float) (_r),_paint);
_paint.SetColor(_colorlight);
_paint.SetAlpha((int) (255));
_drawing.drawCircle(_cvs_disabled,(float) (_r),(float) (_r),(float) (_height/(double)9),_paint);
_bmppressed = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Pressed knob image: a translucent light disc with a 2 dip ring drawn just inside its edge, plus
// a solid centre dot when there is no label.
_bmppressed.InitializeMutable(_height,_height);
_cvs_pressed.Initialize2((android.graphics.Bitmap)(_bmppressed.getObject()));
_paint.SetStyle((int) (0));
_paint.SetColor(_colorlight);
// 154 is about 60% of 255
_paint.SetAlpha((int) (154));
_drawing.drawCircle(_cvs_pressed,(float) (_r),(float) (_r),(float) (_r),_paint);
_paint.SetStyle((int) (2));
_paint.SetStrokeWidth(__c.DipToCurrent((int) (2)));
_drawing.drawCircle(_cvs_pressed,(float) (_r),(float) (_r),(float) (_r-__c.DipToCurrent((int) (2))),_paint);
if (__c.Not(_haslbl)) { 
_paint.SetAlpha((int) (255));
_paint.SetStyle((int) (0));
_drawing.drawCircle(_cvs_pressed,(float) (_r),(float) (_r),(float) (_height/(double)6),_paint);
 };
// Normal knob image, drawn straight onto the knob view's own background.
_cvs_normal.Initialize((android.view.View)(_mbbtn.getObject()));
_paint.SetStyle((int) (0));
_paint.SetColor(_colorlight);
_paint.SetAlpha((int) (154));
_drawing.drawCircle(_cvs_normal,(float) (_r),(float) (_r),(float) (_r),_paint);
if (__c.Not(_haslbl)) { 
_paint.SetAlpha((int) (255));
_drawing.drawCircle(_cvs_normal,(float) (_r),(float) (_r),(float) (_height/(double)6),_paint);
 };
_activity.Invalidate();
// The label covers the whole knob, is centred, and starts as white 14-size default type; _setvalue
// below replaces its text.
if (_haslbl) { 
_label.Initialize(ba,"");
_mbbtn.AddView((android.view.View)(_label.getObject()),(int) (0),(int) (0),_mbbtn.getWidth(),_mbbtn.getHeight());
_label.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
_setlabelstyle(__c.Colors.White,(int) (14),(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), __c.Typeface.DEFAULT)));
_label.setText(BA.ObjectToCharSequence(_getvaluetext()));
 };
// Places the knob at the starting value and redraws the track fill.
_setvalue(_value);
return null;
}
public String  _mbbackground_touch(int _action,float _x,float _y) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _parent = null;
// Centres the knob under the finger; the two checks that follow clamp it so the knob stays fully
// inside the background.
_mbbtn.setLeft((int) ((_x-(_r))));
_parent = new anywheresoftware.b4a.agraham.reflection.Reflection();
_parent.Target = __c.Sender(ba);
// keep the scrolling container from taking over the drag
_parent.RunMethod2("requestDisallowInterceptTouchEvent",BA.ObjectToString(__c.True),"java.lang.boolean");
if (_mbbtn.getLeft()<0) { 
_mbbtn.setLeft((int) (0));};
if (_mbbtn.getLeft()+_mbbtn.getWidth()>_mbbackground.getWidth()) { 
_mbbtn.setLeft((int) (_mbbackground.getWidth()-_mbbtn.getWidth()));};
_redraw_background(__c.True);
if (_haslbl) { 
// Only the exact values 0 and 100 turn into OFF and ON, whatever _maximum is.
_label.setText(BA.ObjectToCharSequence(_getvaluetext()+"%"));
if ((_getvaluetext()).equals("0")) { 
_label.setText(BA.ObjectToCharSequence("OFF"));};
if ((_getvaluetext()).equals("100")) { 
_label.setText(BA.ObjectToCharSequence("ON"));};
 };
// 0 = down, 1 = up, 3 = cancel
switch (BA.switchObjectToInt(_action,0,1,3)) {
case 0:
_mbbtn.SetBackgroundImageNew((android.graphics.Bitmap)(_cvs_pressed.getBitmap().getObject()));
 break;
case 1:
 case 2:
_mbbtn.SetBackgroundImageNew((android.graphics.Bitmap)(_cvs_normal.getBitmap().getObject()));
// Snaps to the nearest multiple of _step; with _step 5, a value of 42 gives Round(8.4)*5 = 40.
// _setvalue then moves the knob to the snapped value.
_setvalue((int) ((__c.Round(Double.parseDouble(_getvaluetext())/(double)_step)*_step)));
// The callback fires only on release or cancel, and only if the object has a sub with that name;
// it receives the value as a string.
if (__c.SubExists(ba,_ecallback,_meventname)) { 
__c.CallSubNew2(ba,_ecallback,_meventname,(Object)(_getvaluetext()));};
 break;
}
;
return "";
}
public String  _redraw_background(boolean _enabled) throws Exception{
// Fills the whole panel with transparent paint so that earlier fills do not build up.
_cvsbg.DrawRect(_rectbg.getObject(),__c.Colors.Transparent,__c.True,(float) (0));
_mbbackground.Invalidate();
_p.SetColor(_darkcolor);
_p.SetAlpha((int) (145));
// The dark track always spans the full length, at the same alpha as in _initialize.
_d.drawLine(_cvsbg,(float) (_r),(float) (_r),(float) (_mbbackground.getWidth()-_r),(float) (_r),_p);
if (_enabled) { 
_p.SetColor(_lightcolor);
_p.SetAlpha((int) (255));
if (_haslbl) { 
// With a label, the light fill stops at the knob's left edge and is skipped while that edge is
// still within one radius of the start. Without a label, it runs to the knob centre.
if (_mbbtn.getLeft()>_r) { 
_d.drawLine(_cvsbg,(float) (_r),(float) (_r),_mbbtn.getLeft(),(float) (_r),_p);};
 }else {
_d.drawLine(_cvsbg,(float) (_r),(float) (_r),(float) (_mbbtn.getLeft()+_r),(float) (_r),_p);
 };
 };
return "";
}
public String  _getvaluetext() throws Exception{
// knob position scaled to the range 0..maximum
return BA.NumberToString(__c.Round(_mbbtn.getLeft()/((double)(_mbbackground.getWidth()-_mbbtn.getWidth())/(double)_maximum)));
}
public String  _setvalue(int _value) throws Exception{
// This inverts _getvaluetext: with the same sizes, a value of 40 puts the left edge at
// Round(2.5*40) = 100. Values above _maximum are not clamped here.
_mbbtn.setLeft((int) (__c.Round(((double)(_mbbackground.getWidth()-_mbbtn.getWidth())/(double)_maximum)*_value)));
_redraw_background(__c.True);
if (_haslbl) { 
// The label text comes from the requested value, not from the knob position, so it can differ
// slightly from _getvaluetext after rounding.
if (_value==0) { 
_label.setText(BA.ObjectToCharSequence("OFF"));
 }else if(_value==100) { 
_label.setText(BA.ObjectToCharSequence("ON"));
 }else {
_label.setText(BA.ObjectToCharSequence(BA.NumberToString(_value)+"%"));
 };
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for Sender lookups, then reports that no sub is handled by name here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
