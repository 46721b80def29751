/*
 * Parses status frames from an alarm panel link and keeps the panel's latest zone, area, output,
 * light, keypad, thermostat, temperature and clock state in public per-item string arrays.
 * parseCommand checks a frame's hex length prefix, then offers the frame to every handler. Each
 * handler acts only when the two letters after the length match its code. A matching handler
 * writes its slice of the frame into the status arrays and calls notifyUpdate with a tag, which
 * hands the tag to appglobals._m1driverdata_newdata. When a later piece of state is still empty,
 * several handlers also send framed requests through appglobals._sendmqttcommand, so early replies
 * pull in the time, keypad areas, keypad flags and thermostats in turn. _initialize must run
 * before any frame is parsed, because it fills the arrays and sets up the two one-second timers
 * that advance the clock and count down area timers.
 */
package m1.touch.cloud;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class m1driver
  extends B4AClass.ImplB4AClass
  implements BA.SubDelegator
{
  /**
   * Sub table loaded by the first instance in innerInitialize and reused by every later instance
   * instead of being loaded again.
   */
  private static HashMap<String, Method> htSubs;
  public Common __c = null;
  public String _callbackevent = "";
  public Object _callbacktarget = null;
  public Map _pendingmap = null;
  /**
   * Each buffer and status array is sized by _class_globals with one extra slot, so a frame's item
   * number indexes it directly; zone 208, for example, lands in slot 208 of a 209-slot array.
   */
  public String[] _zonebuffer = null;
  public String[] _areabuffer = null;
  public String[] _userbuffer = null;
  public String[] _keypadbuffer = null;
  public String[] _zonetempbuffer = null;
  public String[] _taskbuffer = null;
  public String[] _lightbuffer = null;
  public String[] _alarmbuffer = null;
  public String[] _custombuffer = null;
  public String[] _counterbuffer = null;
  public String[] _keypad_flag_buffer = null;
  public String[] _f1_key = null;
  public String[] _f2_key = null;
  public String[] _f3_key = null;
  public String[] _f4_key = null;
  public String[] _f5_key = null;
  public String[] _f6_key = null;
  /**
   * _ld_command appends each event-log frame it keeps here, in arrival order.
   */
  public List _pending_events_list = null;
  /**
   * _ld_command keeps and follows event-log frames only while this is true; the shown code only
   * ever sets it to false.
   */
  public boolean _event_log_active = false;
  public String[] _status_zone = null;
  public String[] _status_zonebypass = null;
  public String[] _status_zonevoltage = null;
  public String[] _status_zonetemperature = null;
  public String[] _status_keypadtemperature = null;
  public String[] _status_zonetype = null;
  public String[] _status_area = null;
  /**
   * Per-area countdown in seconds for areas 1-8. _as_command loads it from the frame's timer
   * field, and _areatimer_tick lowers it by one each second unless it is exactly -1.
   */
  public int[] _status_areatimer = null;
  public String[] _status_armready = null;
  public String[] _status_areaalarm = null;
  public String[] _status_user = null;
  /**
   * Single character taken from position 20 of a UA frame.
   */
  public String _status_areacodereq = "";
  public String[] _status_keypad = null;
  public String[] _status_output = null;
  public String[] _status_task = null;
  public String[] _status_light = null;
  public String[] _status_alarm = null;
  public String[] _status_custom = null;
  public String[] _status_counter = null;
  public String[] _status_thermostat = null;
  public String[] _status_thermostat_mode = null;
  public String[] _status_thermostat_hold = null;
  public String[] _status_thermostat_fan = null;
  public String[] _status_thermostat_heat_point = null;
  public String[] _status_thermostat_cool_point = null;
  /**
   * Single character taken from position 22 of a UA frame.
   */
  public String _status_thermostat_status = "";
  public String[] _status_f1_key = null;
  public String[] _status_f2_key = null;
  public String[] _status_f3_key = null;
  public String[] _status_f4_key = null;
  public String[] _status_f5_key = null;
  public String[] _status_f6_key = null;
  /**
   * Keypad flags 1-8 from a KF frame; _ka_command treats an empty slot 1 as not yet received and
   * requests the flags.
   */
  public String[] _keypad_flags = null;
  /**
   * Area character for keypads 1-16 from a KA frame; _rr_command and _kf_command request KA again
   * while these look unset.
   */
  public String[] _keypad_assigned_areas = null;
  /**
   * Clock fields as text copied from RR or XK frames; _m1timedatetimer_tick advances them between
   * frames and does nothing while seconds, minutes or hour is empty.
   */
  public String _date_time_seconds_text = "";
  public String _date_time_minutes_text = "";
  public String _date_time_hour_text = "";
  public String _date_time_day_text = "";
  public String _date_time_month_text = "";
  public String _date_time_year_text = "";
  public String _date_time_weekday_text = "";
  public String _date_time_ampm_text = "";
  /**
   * Driven once a second after _initialize; it is left disabled until an RR or XK frame supplies a
   * time.
   */
  public Timer _m1_time_date_timer = null;
  public Timer _area_timer = null;
  public String _last_m1_tx_command = "";
  /**
   * Set from the state character of RP frames by _rp_command.
   */
  public boolean _rp_connected = false;
  public String temperatureUnit = "";
  public String[] thermostatNames = null;
  public String[] outputNames = null;
  public String userLength = "";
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
  public db _db = null;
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
   * Creates this instance's BA once, reusing the shared sub table after the first load. It then
   * runs _class_globals, so every array and collection exists before _initialize touches them.
   */
  private void innerInitialize(BA parentBA)
    throws Exception
  {
    if (this.ba == null)
    {
      this.ba = new BA(parentBA, this, htSubs, "m1.touch.cloud.m1driver");
      if (htSubs == null)
      {
        this.ba.loadHtSubs(getClass());
        htSubs = this.ba.htSubs;
      }
    }
    // In shell mode the globals sub is called by reflection; otherwise it is raised through BA as
    // the class_globals event.
    if (BA.isShellModeRuntimeCheck(this.ba)) {
      getClass().getMethod("_class_globals", new Class[] { m1driver.class }).invoke(this, new Object[] { null });
    } else {
      this.ba.raiseEvent2(null, true, "class_globals", false, new Object[0]);
    }
  }
  
  /**
   * Runs every second from AreaTimer once _initialize enables it. Only an exact -1 is skipped; any
   * other count, including 0, drops by one each tick, so a count of 30 loaded by _as_command
   * reaches 0 after 30 ticks.
   */
  public String _areatimer_tick()
    throws Exception
  {
    for (int i = 1; i <= 8; i++)
    {
      if (this._status_areatimer[i] != -1) {
        this._status_areatimer[i] -= 1;
      }
    }
    return "";
  }
  
  /**
   * AS frame layout after the length and code: eight arm-state characters at 4-11, eight arm-ready
   * characters at 12-19, eight alarm characters at 20-27 and a two-digit hex timer at 28-29.
   * Exceptions from short or malformed frames are caught and logged here, unlike in most other
   * handlers.
   */
  public String _as_command(String frame)
    throws Exception
  {
    try
    {
      // Checked before any substring call, so an empty frame returns quietly instead of being
      // logged as an exception.
      if (frame.equals("")) {
        return "";
      }
      if (frame.substring(2, 4).equals("AS"))
      {
        for (int i = 1; i <= 8; i++)
        {
          // Area i reads the i-th character of each block; area 1 uses positions 4, 12 and 20, and
          // area 8 uses 11, 19 and 27.
          this._status_area[i] = frame.substring(i + 3, i + 4);
          this._status_armready[i] = frame.substring(i + 11, i + 12);
          this._status_areaalarm[i] = frame.substring(i + 19, i + 20);
          // The same hex field is read for every area, so "1E" gives 30 seconds to each area that
          // qualifies.
          int seconds = Bit.ParseInt(frame.substring(28, 30), 16);
          // The timer is loaded only for an area whose arm state is not "0" and whose arm-ready
          // code is "3"; every other area keeps its previous count.
          if ((!this._status_area[i].equals("0")) && (this._status_armready[i].equals("3"))) {
            this._status_areatimer[i] = seconds;
          }
        }
        notifyUpdate("ShowArmStatus");
        // No clock has been received yet, so the panel's time is requested with a framed rr00. Its
        // RR reply fills the hour, which stops this request from repeating.
        if (this._date_time_hour_text.equals("")) {
          appglobals._sendmqttcommand(getActivityBA(), starter._m1driver._m1_checksum("rr00"));
        }
      }
    }
    catch (Exception e)
    {
      this.ba.setLastException(e);
      Common.LogImpl("322675486", Common.LastException(getActivityBA()).getMessage(), 0);
    }
    return "";
  }
  
  /**
   * Returns the Windows-1252 bytes of the text as hex, two digits per byte, or an empty string if
   * the encoding step throws.
   */
  public String toHex(String text)
    throws Exception
  {
    try
    {
      return new ByteConverter().HexFromBytes(text.getBytes("Windows-1252"));
    }
    catch (Exception e)
    {
      this.ba.setLastException(e);
    }
    return "";
  }
  
  /**
   * CC frame: a three-digit output number at 4-6 and one state character at 7. A number outside
   * 0-208 is ignored, while a non-numeric number throws out of parseCommand.
   */
  public String _cc_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("CC"))
    {
      int i = (int)Double.parseDouble(frame.substring(4, 7));
      if (!isIndexIn(this._status_output, i)) {
        return "";
      }
      this._status_output[i] = frame.substring(7, 8);
      notifyUpdate("OutputUpdate");
    }
    return "";
  }
  
  /**
   * Allocates the buffers and status arrays, most with one slot more than their item count: 208
   * zones and outputs, 8 areas, 16 keypads and thermostats, 32 tasks, 256 lights, 12 alarms, 20
   * customs and 64 counters. innerInitialize runs this before _initialize gives the arrays their
   * starting values.
   */
  public String _class_globals()
    throws Exception
  {
    this._callbackevent = "";
    this._callbacktarget = new Object();
    this._pendingmap = new Map();
    this._zonebuffer = new String[209];
    Arrays.fill(this._zonebuffer, "");
    this._areabuffer = new String[9];
    Arrays.fill(this._areabuffer, "");
    this._userbuffer = new String[204];
    Arrays.fill(this._userbuffer, "");
    this._keypadbuffer = new String[17];
    Arrays.fill(this._keypadbuffer, "");
    this._zonetempbuffer = new String[209];
    Arrays.fill(this._zonetempbuffer, "");
    this._taskbuffer = new String[33];
    Arrays.fill(this._taskbuffer, "");
    this._lightbuffer = new String[257];
    Arrays.fill(this._lightbuffer, "");
    this._alarmbuffer = new String[13];
    Arrays.fill(this._alarmbuffer, "");
    this._custombuffer = new String[21];
    Arrays.fill(this._custombuffer, "");
    this._counterbuffer = new String[65];
    Arrays.fill(this._counterbuffer, "");
    this._keypad_flag_buffer = new String[17];
    Arrays.fill(this._keypad_flag_buffer, "");
    this._f1_key = new String[17];
    Arrays.fill(this._f1_key, "");
    this._f2_key = new String[17];
    Arrays.fill(this._f2_key, "");
    this._f3_key = new String[17];
    Arrays.fill(this._f3_key, "");
    this._f4_key = new String[17];
    Arrays.fill(this._f4_key, "");
    this._f5_key = new String[17];
    Arrays.fill(this._f5_key, "");
    this._f6_key = new String[17];
    Arrays.fill(this._f6_key, "");
    this._pending_events_list = new List();
    this._event_log_active = false;
    this._status_zone = new String[209];
    Arrays.fill(this._status_zone, "");
    this._status_zonebypass = new String[209];
    Arrays.fill(this._status_zonebypass, "");
    this._status_zonevoltage = new String[209];
    Arrays.fill(this._status_zonevoltage, "");
    this._status_zonetemperature = new String[17];
    Arrays.fill(this._status_zonetemperature, "");
    this._status_keypadtemperature = new String[17];
    Arrays.fill(this._status_keypadtemperature, "");
    this._status_zonetype = new String[209];
    Arrays.fill(this._status_zonetype, "");
    this._status_area = new String[9];
    Arrays.fill(this._status_area, "");
    // Every area count starts at 0 here, and _areatimer_tick begins lowering these once AreaTimer
    // runs.
    this._status_areatimer = new int[9];
    this._status_armready = new String[9];
    Arrays.fill(this._status_armready, "");
    this._status_areaalarm = new String[9];
    Arrays.fill(this._status_areaalarm, "");
    this._status_user = new String[200];
    Arrays.fill(this._status_user, "");
    this._status_areacodereq = "";
    this._status_keypad = new String[17];
    Arrays.fill(this._status_keypad, "");
    this._status_output = new String[209];
    Arrays.fill(this._status_output, "");
    this._status_task = new String[33];
    Arrays.fill(this._status_task, "");
    this._status_light = new String[257];
    Arrays.fill(this._status_light, "");
    this._status_alarm = new String[13];
    Arrays.fill(this._status_alarm, "");
    this._status_custom = new String[21];
    Arrays.fill(this._status_custom, "");
    this._status_counter = new String[65];
    Arrays.fill(this._status_counter, "");
    this._status_thermostat = new String[17];
    Arrays.fill(this._status_thermostat, "");
    this._status_thermostat_mode = new String[17];
    Arrays.fill(this._status_thermostat_mode, "");
    this._status_thermostat_hold = new String[17];
    Arrays.fill(this._status_thermostat_hold, "");
    this._status_thermostat_fan = new String[17];
    Arrays.fill(this._status_thermostat_fan, "");
    this._status_thermostat_heat_point = new String[17];
    Arrays.fill(this._status_thermostat_heat_point, "");
    this._status_thermostat_cool_point = new String[17];
    Arrays.fill(this._status_thermostat_cool_point, "");
    this._status_thermostat_status = "";
    this._status_f1_key = new String[17];
    Arrays.fill(this._status_f1_key, "");
    this._status_f2_key = new String[17];
    Arrays.fill(this._status_f2_key, "");
    this._status_f3_key = new String[17];
    Arrays.fill(this._status_f3_key, "");
    this._status_f4_key = new String[17];
    Arrays.fill(this._status_f4_key, "");
    this._status_f5_key = new String[17];
    Arrays.fill(this._status_f5_key, "");
    this._status_f6_key = new String[17];
    Arrays.fill(this._status_f6_key, "");
    this._keypad_flags = new String[9];
    Arrays.fill(this._keypad_flags, "");
    this._keypad_assigned_areas = new String[17];
    Arrays.fill(this._keypad_assigned_areas, "");
    this._date_time_seconds_text = "";
    this._date_time_minutes_text = "";
    this._date_time_hour_text = "";
    this._date_time_day_text = "";
    this._date_time_month_text = "";
    this._date_time_year_text = "";
    this._date_time_weekday_text = "";
    this._date_time_ampm_text = "";
    // Timers are only created here; _initialize gives them their event names and one-second
    // intervals.
    this._m1_time_date_timer = new Timer();
    this._area_timer = new Timer();
    this._last_m1_tx_command = "";
    this._rp_connected = false;
    this.thermostatNames = new String[17];
    Arrays.fill(this.thermostatNames, "");
    this.outputNames = new String[209];
    Arrays.fill(this.outputNames, "");
    return "";
  }
  
  /**
   * Empties the pending map and blanks the raw buffers, leaving the status arrays to resetStatus.
   * _pendingmap must already be initialized, which _initialize does just before calling this.
   */
  public String clearBuffers()
    throws Exception
  {
    this._pendingmap.Clear();
    for (int i = 0; i <= 208; i++)
    {
      this._zonebuffer[i] = "";
      this._zonetempbuffer[i] = "";
    }
    for (int i = 0; i <= 8; i++) {
      this._areabuffer[i] = "";
    }
    // Blanks entries 0-199 of the 204-slot user buffer.
    for (int i = 0; i <= 199; i++) {
      this._userbuffer[i] = "";
    }
    for (int i = 0; i <= 32; i++) {
      this._taskbuffer[i] = "";
    }
    for (int i = 0; i <= 256; i++) {
      this._lightbuffer[i] = "";
    }
    for (int i = 0; i <= 12; i++) {
      this._alarmbuffer[i] = "";
    }
    for (int i = 0; i <= 20; i++) {
      this._custombuffer[i] = "";
    }
    for (int i = 0; i <= 64; i++) {
      this._counterbuffer[i] = "";
    }
    for (int j = 0; j <= 16; j++)
    {
      this._keypadbuffer[j] = "";
      this._keypad_flag_buffer[j] = "";
      this._f1_key[j] = "";
      this._f2_key[j] = "";
      this._f3_key[j] = "";
      this._f4_key[j] = "";
      this._f5_key[j] = "";
      this._f6_key[j] = "";
    }
    return "";
  }
  
  /**
   * Puts status arrays back to their start values: zone, output and light entries become "-", and
   * the rest become empty text. Area timers, keypad flags, the two single-value UA fields and
   * thermostat mode, hold, fan and set points keep their values.
   */
  public String resetStatus()
    throws Exception
  {
    for (int i = 0; i <= 208; i++)
    {
      this._status_zone[i] = "-";
      this._status_zonebypass[i] = "";
      this._status_zonevoltage[i] = "";
      this._status_zonetype[i] = "";
      this._status_output[i] = "-";
    }
    for (int i = 0; i <= 8; i++)
    {
      this._status_area[i] = "";
      this._status_armready[i] = "";
      this._status_areaalarm[i] = "";
    }
    for (int i = 0; i <= 199; i++) {
      this._status_user[i] = "";
    }
    for (int i = 0; i <= 32; i++) {
      this._status_task[i] = "";
    }
    for (int j = 0; j <= 256; j++) {
      this._status_light[j] = "-";
    }
    for (int j = 0; j <= 12; j++) {
      this._status_alarm[j] = "";
    }
    for (int j = 0; j <= 20; j++) {
      this._status_custom[j] = "";
    }
    for (int j = 0; j <= 64; j++) {
      this._status_counter[j] = "";
    }
    for (int j = 0; j <= 16; j++)
    {
      this._status_keypad[j] = "";
      this._status_thermostat[j] = "";
      this._status_zonetemperature[j] = "";
      this._status_keypadtemperature[j] = "";
      this._status_f1_key[j] = "";
      this._status_f2_key[j] = "";
      this._status_f3_key[j] = "";
      this._status_f4_key[j] = "";
      this._status_f5_key[j] = "";
      this._status_f6_key[j] = "";
    }
    return "";
  }
  
  /**
   * CS frame: one state character per output, with output i at position i+3, so outputs 1-208 span
   * positions 4-211. A frame shorter than 212 characters throws part way through, after the
   * earlier outputs have already been written.
   */
  public String _cs_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("CS"))
    {
      for (int i = 1; i <= 208; i++)
      {
        this._status_output[i] = frame.substring(i + 3, i + 4);
      }
      notifyUpdate("OutputUpdate");
    }
    return "";
  }
  
  /**
   * Every handler reports a change through this one call, passing a tag such as "ZoneUpdate"
   * together with the activity BA. The return value is always empty.
   */
  public String notifyUpdate(String value)
    throws Exception
  {
    appglobals._m1driverdata_newdata(getActivityBA(), value);
    return "";
  }
  
  /**
   * Bounds check applied before an item number taken from a frame is used as an index. Zone 209
   * against a 209-slot array fails this check, and the handler then returns without writing or
   * notifying.
   */
  private static boolean isIndexIn(String[] array, int index)
  {
    return (index >= 0) && (index < array.length);
  }
  
  // Reads the Windows-1252 byte of the character as a hex number and returns its decimal value.
  public int _getdecimal_from_character(String character)
    throws Exception
  {
    // Windows-1252 gives one byte per character, so the hex is two digits; ":" becomes "3A".
    String hex = new ByteConverter().HexFromBytes(character.getBytes("Windows-1252"));
    long value = 0L;
    for (int k = hex.length() - 1; k >= 0; k--)
    {
      String digit = hex.substring(k, k + 1).toUpperCase();
      if (Common.Not("0123456789ABCDEF".contains(digit))) {
        return 0;
      }
      int i;
      // Letters A-F sort after "9"; subtracting 55 from their character code turns "A" (65) into
      // 10.
      if (digit.compareTo("9") > 0) {
        i = Common.Asc(BA.ObjectToChar(digit)) - 55;
      } else {
        i = (int)Double.parseDouble(digit);
      }
      // Each digit is weighted by 16 to the power of its distance from the right end, so "3A"
      // gives 10 + 3*16 = 58.
      value = (long)(value + i * Common.Power(16.0D, hex.length() - 1 - k));
    }
    return (int)value;
  }
  
  /**
   * Converts hex text to a number with the same right-to-left weighting. "1F" gives 15 + 1*16 =
   * 31, and "0b" is upper-cased to give 11. Any non-hex character makes the whole result 0, and a
   * thrown error is logged and also gives 0.
   */
  public long hexToLong(String hex)
    throws Exception
  {
    try
    {
      long value = 0L;
      for (int k = hex.length() - 1; k >= 0; k--)
      {
        String digit = hex.substring(k, k + 1).toUpperCase();
        if (Common.Not("0123456789ABCDEF".contains(digit))) {
          return 0L;
        }
        int i;
        if (digit.compareTo("9") > 0) {
          i = Common.Asc(BA.ObjectToChar(digit)) - 55;
        } else {
          i = (int)Double.parseDouble(digit);
        }
        value = (long)(value + i * Common.Power(16.0D, hex.length() - 1 - k));
      }
      return value;
    }
    catch (Exception e)
    {
      this.ba.setLastException(e);
      Common.LogImpl("324117271", "error: HexToLong", 0);
    }
    return 0L;
  }
  
  /**
   * Drops frames whose length prefix does not check out, then passes the frame to every handler in
   * turn. Each handler compares positions 2-3 with its own code, so only the matching handler
   * changes state. Only _as_command catches its own exceptions, so a throw from any other handler
   * leaves parseCommand and skips the handlers after it.
   */
  public String parseCommand(String frame)
    throws Exception
  {
    if (!isValidFrame(frame)) {
      return "";
    }
    _as_command(frame);
    _rr_command(frame);
    _ua_command(frame);
    _xk_command(frame);
    _zs_command(frame);
    _zb_command(frame);
    _zc_command(frame);
    _zd_command(frame);
    _zv_command(frame);
    _cc_command(frame);
    _cs_command(frame);
    _ps_command(frame);
    _pc_command(frame);
    _st_command(frame);
    _tr_command(frame);
    _kc_command(frame);
    _ka_command(frame);
    _kf_command(frame);
    _ld_command(frame);
    _lw_command(frame);
    _rp_command(frame);
    return "";
  }
  
  /**
   * Must be the first call on the object. innerInitialize builds the arrays, _pendingmap is
   * initialized before clearBuffers clears it, and resetStatus then marks zones, outputs and
   * lights with "-". The clock timer is set to one second but stays disabled until an RR or XK
   * frame supplies a time, while the area timer starts counting at once.
   */
  public String _initialize(BA parentBA, Object callbackTarget, String callbackEvent)
    throws Exception
  {
    innerInitialize(parentBA);
    this._callbackevent = callbackEvent;
    this._callbacktarget = callbackTarget;
    this._pendingmap.Initialize();
    clearBuffers();
    resetStatus();
    this._m1_time_date_timer.Initialize(this.ba, "M1TimeDateTimer", 1000L);
    this._m1_time_date_timer.setEnabled(false);
    this._date_time_seconds_text = "";
    this._date_time_minutes_text = "";
    this._date_time_hour_text = "";
    this._date_time_day_text = "";
    this._date_time_month_text = "";
    this._date_time_year_text = "";
    this._date_time_weekday_text = "";
    this._date_time_ampm_text = "";
    this._last_m1_tx_command = "";
    this._pending_events_list.Initialize();
    this._event_log_active = false;
    // Blanked so that _rr_command sees keypad 1's area as unset and requests a KA frame.
    for (int i = 1; i <= 16; i++) {
      this._keypad_assigned_areas[i] = "";
    }
    this._area_timer.Initialize(this.ba, "AreaTimer", 1000L);
    this._area_timer.setEnabled(true);
    return "";
  }
  
  /**
   * KA frame: one area character for each keypad 1-16, at positions 4-19. The 16 characters are
   * also joined into one mapping string, such as "1111222200000000", and stored through
   * db._setkeypadareamapping.
   */
  public String _ka_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("KA"))
    {
      Common.LogImpl("323134215", "KA Command = " + frame, 0);
      String mapping = "";
      for (int i = 1; i <= 16; i++)
      {
        this._keypad_assigned_areas[i] = frame.substring(i + 3, i + 4);
        Common.LogImpl("323134220", "KeypadAssignedArea(" + BA.NumberToString(i) + ") = " + this._keypad_assigned_areas[i], 0);
        mapping = mapping + frame.substring(i + 3, i + 4);
      }
      Common.LogImpl("323134225", "mapping = " + mapping, 0);
      db._setkeypadareamapping(getActivityBA(), mapping);
      notifyUpdate("KA_command_done");
      // Keypad flags have not been received yet, so a framed kf01000 request follows.
      if (this._keypad_flags[1].equals("")) {
        appglobals._sendmqttcommand(getActivityBA(), this._m1_checksum("kf01000"));
      }
    }
    return "";
  }
  
  /**
   * KC frame: a two-digit keypad number at 4-5 and the six function-key states at 8-13; positions
   * 6-7 are not read. isValidFrame lets frames starting "19KC" through without a length check.
   */
  public String _kc_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("KC"))
    {
      int i = (int)Double.parseDouble(frame.substring(4, 6));
      if (!isIndexIn(this._status_f1_key, i)) {
        return "";
      }
      this._status_f1_key[i] = frame.substring(8, 9);
      this._status_f2_key[i] = frame.substring(9, 10);
      this._status_f3_key[i] = frame.substring(10, 11);
      this._status_f4_key[i] = frame.substring(11, 12);
      this._status_f5_key[i] = frame.substring(12, 13);
      this._status_f6_key[i] = frame.substring(13, 14);
      notifyUpdate("KeypadUpdateStatus");
    }
    return "";
  }
  
  /**
   * KF frame: eight flag characters at positions 7-14 go to _keypad_flags slots 1-8.
   */
  public String _kf_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("KF"))
    {
      this._keypad_flags[1] = frame.substring(7, 8);
      this._keypad_flags[2] = frame.substring(8, 9);
      this._keypad_flags[3] = frame.substring(9, 10);
      this._keypad_flags[4] = frame.substring(10, 11);
      this._keypad_flags[5] = frame.substring(11, 12);
      this._keypad_flags[6] = frame.substring(12, 13);
      this._keypad_flags[7] = frame.substring(13, 14);
      this._keypad_flags[8] = frame.substring(14, 15);
      notifyUpdate("KeypadUpdateStatus");
      // Keypad 2's area being empty or "0" is treated as unknown, so KA is requested again.
      if ((this._keypad_assigned_areas[2].equals("")) || (this._keypad_assigned_areas[2].equals("0"))) {
        appglobals._sendmqttcommand(getActivityBA(), starter._m1driver._m1_checksum("ka00"));
      }
    }
    return "";
  }
  
  /**
   * Walks the event log one entry at a time. Each LD reply is stored and the next event number is
   * requested, until the log gate is off or the field at 8-10 reads "512" or "000".
   */
  public String _ld_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("LD"))
    {
      Common.LogImpl("322544389", frame, 0);
      Common.LogImpl("322544390", "event num = " + frame.substring(20, 23), 0);
      // Next event number, zero-padded to three digits
      String next = BA.NumberToString(Double.parseDouble(frame.substring(20, 23)) + 1.0D);
      if (next.length() == 1) {
        next = "00" + next;
      }
      if (next.length() == 2) {
        next = "0" + next;
      }
      // The next number is worked out first, but nothing is stored or sent while the log is
      // inactive.
      if (!this._event_log_active) {
        return "";
      }
      // Either end marker notifies EventLogUpdate without storing the frame or asking for another
      // entry.
      if (frame.substring(8, 11).equals("512"))
      {
        notifyUpdate("EventLogUpdate");
        return "";
      }
      if (frame.substring(8, 11).equals("000"))
      {
        notifyUpdate("EventLogUpdate");
        return "";
      }
      // Stores the frame and asks for the next event, for example "ld04200" framed by
      // _m1_checksum.
      this._pending_events_list.Add(frame);
      Common.LogImpl("322544413", "SEND LD = " + starter._m1driver._m1_checksum("ld" + next + "00"), 0);
      appglobals._sendmqttcommand(getActivityBA(), starter._m1driver._m1_checksum("ld" + next + "00"));
    }
    return "";
  }
  
  /**
   * LW frame: sixteen three-character keypad temperatures at 4-51, then sixteen zone temperatures
   * at 52-99. Both are stored as raw text with no conversion.
   */
  public String _lw_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("LW"))
    {
      this._status_keypadtemperature[1] = frame.substring(4, 7);
      this._status_keypadtemperature[2] = frame.substring(7, 10);
      this._status_keypadtemperature[3] = frame.substring(10, 13);
      this._status_keypadtemperature[4] = frame.substring(13, 16);
      this._status_keypadtemperature[5] = frame.substring(16, 19);
      this._status_keypadtemperature[6] = frame.substring(19, 22);
      this._status_keypadtemperature[7] = frame.substring(22, 25);
      this._status_keypadtemperature[8] = frame.substring(25, 28);
      this._status_keypadtemperature[9] = frame.substring(28, 31);
      this._status_keypadtemperature[10] = frame.substring(31, 34);
      this._status_keypadtemperature[11] = frame.substring(34, 37);
      this._status_keypadtemperature[12] = frame.substring(37, 40);
      this._status_keypadtemperature[13] = frame.substring(40, 43);
      this._status_keypadtemperature[14] = frame.substring(43, 46);
      this._status_keypadtemperature[15] = frame.substring(46, 49);
      this._status_keypadtemperature[16] = frame.substring(49, 52);
      this._status_zonetemperature[1] = frame.substring(52, 55);
      this._status_zonetemperature[2] = frame.substring(55, 58);
      this._status_zonetemperature[3] = frame.substring(58, 61);
      this._status_zonetemperature[4] = frame.substring(61, 64);
      this._status_zonetemperature[5] = frame.substring(64, 67);
      this._status_zonetemperature[6] = frame.substring(67, 70);
      this._status_zonetemperature[7] = frame.substring(70, 73);
      this._status_zonetemperature[8] = frame.substring(73, 76);
      this._status_zonetemperature[9] = frame.substring(76, 79);
      this._status_zonetemperature[10] = frame.substring(79, 82);
      this._status_zonetemperature[11] = frame.substring(82, 85);
      this._status_zonetemperature[12] = frame.substring(85, 88);
      this._status_zonetemperature[13] = frame.substring(88, 91);
      this._status_zonetemperature[14] = frame.substring(91, 94);
      this._status_zonetemperature[15] = frame.substring(94, 97);
      this._status_zonetemperature[16] = frame.substring(97, 100);
      notifyUpdate("TempsUpdate");
    }
    return "";
  }
  
  // Prefixes the hex length and appends the two's complement of the character sum.
  public String _m1_checksum(String body)
    throws Exception
  {
    ByteConverter converter = new ByteConverter();
    StringBuilderWrapper frame = new StringBuilderWrapper();
    frame.Initialize();
    // The length byte counts the body plus the two checksum characters, which matches the check in
    // isValidFrame; body "rr00" gives 6, written as "06".
    frame.Append(converter.HexFromBytes(new byte[] { (byte)(body.length() + 2) }));
    frame.Append(body);
    String prefixed = frame.ToString();
    int sum = 0;
    for (int i = 0; i < prefixed.length(); i++) {
      sum += Common.Asc(prefixed.charAt(i));
    }
    // For "06rr00" the character codes sum to 48+54+114+114+48+48 = 426, and 426 % 256 = 170. The
    // low byte of -170 is 86, appended as "56", which gives "06rr0056".
    int remainder = sum % 256;
    frame.Append(converter.HexFromBytes(new byte[] { (byte)Bit.And(Bit.Not(remainder) + 1, 255) }));
    return frame.ToString();
  }
  
  /**
   * Frames starting with "80CR" or "19KC" pass without a length check. Any other frame passes only
   * when its first two characters, read as hex, equal the number of characters after them;
   * "06rr0056" declares 6 and has 8 - 2 = 6. Frames under four characters throw in substring and
   * return false.
   */
  public boolean isValidFrame(String frame)
    throws Exception
  {
    try
    {
      int length = (int)hexToLong(frame.substring(0, 2));
      if (frame.substring(0, 4).equals("80CR")) {
        return true;
      }
      if (frame.substring(0, 4).equals("19KC")) {
        return true;
      }
      return length == frame.length() - 2;
    }
    catch (Exception e)
    {
      this.ba.setLastException(e);
      Common.LogImpl("324051728", "Error M1Filter", 0);
    }
    return false;
  }
  
  /**
   * Runs each second once an RR or XK frame enables M1TimeDateTimer, and advances the stored clock
   * until the next frame overwrites it. After the first tick, seconds are stored without padding,
   * so "07" becomes "8". At "60" the seconds return to "00" and the minutes advance as two digits.
   * Hour "24" resets the time to 00:00:00 and passes the framed rr00 text to notifyUpdate; day,
   * month and year are not advanced.
   */
  public String _m1timedatetimer_tick()
    throws Exception
  {
    if (this._date_time_seconds_text.equals("")) {
      return "";
    }
    if (this._date_time_minutes_text.equals("")) {
      return "";
    }
    if (this._date_time_hour_text.equals("")) {
      return "";
    }
    this._date_time_seconds_text = BA.NumberToString(Double.parseDouble(this._date_time_seconds_text) + 1.0D);
    if (this._date_time_seconds_text.equals("60"))
    {
      this._date_time_seconds_text = "00";
      this._date_time_minutes_text = Common.NumberFormat(Double.parseDouble(this._date_time_minutes_text) + Double.parseDouble("1"), 2, 2);
      notifyUpdate("ShowTimeDate");
    }
    if (this._date_time_minutes_text.equals("60"))
    {
      this._date_time_minutes_text = "00";
      this._date_time_hour_text = Common.NumberFormat(Double.parseDouble(this._date_time_hour_text) + Double.parseDouble("1"), 2, 2);
      notifyUpdate("ShowTimeDate");
    }
    if (this._date_time_hour_text.equals("24"))
    {
      this._date_time_hour_text = "00";
      this._date_time_minutes_text = "00";
      this._date_time_seconds_text = "00";
      notifyUpdate(_m1_checksum("rr00"));
    }
    return "";
  }
  
  /**
   * PC frame: a bank letter at 4, a two-digit unit at 5-6 and a two-character level at 7-8.
   */
  public String _pc_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("PC"))
    {
      // Light bank letter gives the base light number
      String light = "";
      if (frame.substring(4, 5).equals("A")) {
        light = "0";
      }
      if (frame.substring(4, 5).equals("B")) {
        light = "16";
      }
      if (frame.substring(4, 5).equals("C")) {
        light = "32";
      }
      if (frame.substring(4, 5).equals("D")) {
        light = "48";
      }
      if (frame.substring(4, 5).equals("E")) {
        light = "64";
      }
      if (frame.substring(4, 5).equals("F")) {
        light = "80";
      }
      if (frame.substring(4, 5).equals("G")) {
        light = "96";
      }
      if (frame.substring(4, 5).equals("H")) {
        light = "112";
      }
      if (frame.substring(4, 5).equals("I")) {
        light = "128";
      }
      if (frame.substring(4, 5).equals("J")) {
        light = "144";
      }
      if (frame.substring(4, 5).equals("K")) {
        light = "160";
      }
      if (frame.substring(4, 5).equals("L")) {
        light = "176";
      }
      if (frame.substring(4, 5).equals("M")) {
        light = "192";
      }
      if (frame.substring(4, 5).equals("N")) {
        light = "208";
      }
      if (frame.substring(4, 5).equals("O")) {
        light = "224";
      }
      if (frame.substring(4, 5).equals("P")) {
        light = "240";
      }
      // Bank letter A-P plus the two-digit unit gives the light number, e.g. "C05" = 32 + 5 = 37.
      // A letter outside A-P leaves light empty, and parseDouble throws. Sums above 256 (up to 240
      // + 99) are dropped by isIndexIn.
      double bank = Double.parseDouble(light);
      double unit = Double.parseDouble(frame.substring(5, 7));
      light = BA.NumberToString(bank + unit);
      if (!isIndexIn(this._status_light, (int)Double.parseDouble(light))) {
        return "";
      }
      // Level "00" is stored as OFF and "01" as ON; any other level keeps its two characters, such
      // as "50".
      if (frame.substring(7, 9).equals("00")) {
        this._status_light[(int)Double.parseDouble(light)] = "OFF";
      }
      if (frame.substring(7, 9).equals("01")) {
        this._status_light[(int)Double.parseDouble(light)] = "ON";
      }
      if ((!frame.substring(7, 9).equals("00")) && (!frame.substring(7, 9).equals("01"))) {
        this._status_light[(int)Double.parseDouble(light)] = frame.substring(7, 9);
      }
      notifyUpdate("LightUpdate");
    }
    return "";
  }
  
  /**
   * PS frame: the character at 4 picks a bank of 64 lights, from "0" for lights 1-64 up to "3" for
   * lights 193-256. Positions 5-68 hold one state per light. Each state is its character code
   * minus 48, so "5" gives 5 and ":" gives 10, except that "0" and "1" become OFF and ON.
   * LightUpdate is sent even when the bank character matches none of the four.
   */
  public String _ps_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("PS"))
    {
      if (frame.substring(4, 5).equals("0")) {
        for (int i = 1; i <= 64; i++)
        {
          String state = frame.substring(i + 4, i + 5);
          String level = BA.NumberToString(_getdecimal_from_character(state) - 48);
          if (state.equals("0")) {
            level = "OFF";
          }
          if (state.equals("1")) {
            level = "ON";
          }
          this._status_light[i] = level;
        }
      }
      if (frame.substring(4, 5).equals("1")) {
        for (int i = 65; i <= 128; i++)
        {
          // Subtracting the bank's base keeps the read positions at 5-68; light 65 reads position
          // 5.
          String state = frame.substring(i + 4 - 64, i + 5 - 64);
          String level = BA.NumberToString(_getdecimal_from_character(state) - 48);
          if (state.equals("0")) {
            level = "OFF";
          }
          if (state.equals("1")) {
            level = "ON";
          }
          this._status_light[i] = level;
        }
      }
      if (frame.substring(4, 5).equals("2")) {
        for (int i = 129; i <= 192; i++)
        {
          String state = frame.substring(i + 4 - 128, i + 5 - 128);
          String level = BA.NumberToString(_getdecimal_from_character(state) - 48);
          if (state.equals("0")) {
            level = "OFF";
          }
          if (state.equals("1")) {
            level = "ON";
          }
          this._status_light[i] = level;
        }
      }
      if (frame.substring(4, 5).equals("3")) {
        for (int i = 193; i <= 256; i++)
        {
          String state = frame.substring(i + 4 - 192, i + 5 - 192);
          String level = BA.NumberToString(_getdecimal_from_character(state) - 48);
          if (state.equals("0")) {
            level = "OFF";
          }
          if (state.equals("1")) {
            level = "ON";
          }
          this._status_light[i] = level;
        }
      }
      notifyUpdate("LightUpdate");
    }
    return "";
  }
  
  /**
   * RP frame: a state character at position 5. "0" and "1" notify first and set the flag
   * afterwards, so code run during the notification still sees the old flag. "2" clears the flag
   * without a notification, and any other value changes nothing.
   */
  public String _rp_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("RP"))
    {
      String state = frame.substring(5, 6);
      if (state.equals("0"))
      {
        notifyUpdate("RPDisconnected");
        this._rp_connected = false;
      }
      if (state.equals("1"))
      {
        notifyUpdate("RPConnected");
        this._rp_connected = true;
      }
      if (state.equals("2")) {
        this._rp_connected = false;
      }
    }
    return "";
  }
  
  /**
   * RR frame layout: seconds 4-5, minutes 6-7, hour 8-9, day 11-12, month 13-14, year 15-16,
   * weekday 18 and an AM/PM character at 19; positions 10 and 17 are not read. Storing the hour
   * here also stops _as_command from requesting the time again.
   */
  public String _rr_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("RR"))
    {
      this._date_time_seconds_text = frame.substring(4, 6);
      this._date_time_minutes_text = frame.substring(6, 8);
      this._date_time_hour_text = frame.substring(8, 10);
      this._date_time_day_text = frame.substring(11, 13);
      this._date_time_month_text = frame.substring(13, 15);
      this._date_time_year_text = frame.substring(15, 17);
      this._date_time_weekday_text = frame.substring(18, 19);
      this._date_time_ampm_text = frame.substring(19, 20);
      this._m1_time_date_timer.setEnabled(true);
      notifyUpdate("ShowTimeDate");
      // Keypad 1's area still empty, or keypad 2's area still "0", leads to a framed ka00 request.
      if ((this._keypad_assigned_areas[1].equals("")) || (this._keypad_assigned_areas[2].equals("0"))) {
        appglobals._sendmqttcommand(getActivityBA(), starter._m1driver._m1_checksum("ka00"));
      }
    }
    return "";
  }
  
  /**
   * Handles ST frames only when the character at 4 is "2". A two-digit thermostat number at 5-6
   * selects the slot, and the three characters at 7-9 are stored as its reading.
   */
  public String _st_command(String frame)
    throws Exception
  {
    if ((frame.substring(2, 4).equals("ST")) && (frame.substring(4, 5).equals("2")))
    {
      int i = (int)Double.parseDouble(Common.NumberFormat(Double.parseDouble(frame.substring(5, 7)), 1, 2));
      if (!isIndexIn(this._status_thermostat, i)) {
        return "";
      }
      this._status_thermostat[i] = frame.substring(7, 10);
      notifyUpdate("TempsUpdate");
    }
    return "";
  }
  
  /**
   * TR frame: a two-digit thermostat number at 4-5, then mode at 6, hold at 7, fan at 8, current
   * reading at 9-10, heat set point at 11-12 and cool set point at 13-14.
   */
  public String _tr_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("TR"))
    {
      int i = (int)Double.parseDouble(Common.NumberFormat(Double.parseDouble(frame.substring(4, 6)), 1, 2));
      if (!isIndexIn(this._status_thermostat, i)) {
        return "";
      }
      this._status_thermostat[i] = frame.substring(9, 11);
      this._status_thermostat_cool_point[i] = frame.substring(13, 15);
      this._status_thermostat_heat_point[i] = frame.substring(11, 13);
      this._status_thermostat_fan[i] = frame.substring(8, 9);
      this._status_thermostat_hold[i] = frame.substring(7, 8);
      this._status_thermostat_mode[i] = frame.substring(6, 7);
      notifyUpdate("TempsUpdate");
    }
    return "";
  }
  
  /**
   * UA frame: only the characters at positions 20 and 22 are kept. While zone temperature 1 is
   * still empty, a RequestTemps notification follows UA_command_done.
   */
  public String _ua_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("UA"))
    {
      this._status_areacodereq = frame.substring(20, 21);
      this._status_thermostat_status = frame.substring(22, 23);
      notifyUpdate("UA_command_done");
      if (this._status_zonetemperature[1].equals("")) {
        notifyUpdate("RequestTemps");
      }
    }
    return "";
  }
  
  /**
   * XK frames share the RR clock layout and also start the clock timer, but they never send a KA
   * request.
   */
  public String _xk_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("XK"))
    {
      this._date_time_seconds_text = frame.substring(4, 6);
      this._date_time_minutes_text = frame.substring(6, 8);
      this._date_time_hour_text = frame.substring(8, 10);
      this._date_time_day_text = frame.substring(11, 13);
      this._date_time_month_text = frame.substring(13, 15);
      this._date_time_year_text = frame.substring(15, 17);
      this._date_time_weekday_text = frame.substring(18, 19);
      this._date_time_ampm_text = frame.substring(19, 20);
      this._m1_time_date_timer.setEnabled(true);
      notifyUpdate("ShowTimeDate");
    }
    return "";
  }
  
  /**
   * ZB frame: a three-digit zone number at 4-6 and a bypass character at 7; zones outside the
   * array are ignored.
   */
  public String _zb_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("ZB"))
    {
      int i = (int)Double.parseDouble(frame.substring(4, 7));
      if (!isIndexIn(this._status_zonebypass, i)) {
        return "";
      }
      this._status_zonebypass[i] = frame.substring(7, 8);
      notifyUpdate("ZoneUpdate");
    }
    return "";
  }
  
  /**
   * ZC frame: a three-digit zone number at 4-6 and one state character at 7.
   */
  public String _zc_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("ZC"))
    {
      String zone = frame.substring(4, 7);
      // Strip leading zeros from the zone number
      while (zone.startsWith("0")) {
        zone = zone.substring(1);
      }
      // Zone "000" strips to an empty string, which parseDouble rejects with an exception that
      // leaves parseCommand.
      int i = (int)Double.parseDouble(zone);
      if (!isIndexIn(this._status_zone, i)) {
        return "";
      }
      this._status_zone[i] = frame.substring(7, 8);
      notifyUpdate("ZoneUpdate");
    }
    return "";
  }
  
  /**
   * ZD frame: one type character per zone at positions 4-211, each mapped to a label. A character
   * outside the mapped set leaves that zone's previous label. After all zones, SAVE_ZD_Command is
   * notified, and while thermostat 1 has no reading a framed st00100 request is sent.
   */
  public String _zd_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("ZD"))
    {
      for (int i = 1; i <= 208; i++)
      {
        String type = frame.substring(i + 3, i + 4);
        if (type.equals("0")) {
          this._status_zonetype[i] = "Disabled";
        }
        if (type.equals("1")) {
          this._status_zonetype[i] = "Burglar Entry/Exit 1";
        }
        if (type.equals("2")) {
          this._status_zonetype[i] = "Burglar Entry/Exit 2";
        }
        if (type.equals("3")) {
          this._status_zonetype[i] = "Burglar Perimeter Instant";
        }
        if (type.equals("4")) {
          this._status_zonetype[i] = "Burglar Interior";
        }
        if (type.equals("5")) {
          this._status_zonetype[i] = "Burglar Interior Follower";
        }
        if (type.equals("6")) {
          this._status_zonetype[i] = "Burglar Interior Night";
        }
        if (type.equals("7")) {
          this._status_zonetype[i] = "Burglar Interior Night Delay";
        }
        if (type.equals("8")) {
          this._status_zonetype[i] = "Burglar 24 Hour ";
        }
        if (type.equals("9")) {
          this._status_zonetype[i] = "Burglar Box Tamper";
        }
        // Type codes past "9" continue through the characters that follow it in ASCII, ":" to "@",
        // and then the letters A-T.
        if (type.equals(":")) {
          this._status_zonetype[i] = "Fire Alarm";
        }
        if (type.equals(";")) {
          this._status_zonetype[i] = "Fire Verified";
        }
        if (type.equals("<")) {
          this._status_zonetype[i] = "Fire Supervisory";
        }
        if (type.equals("=")) {
          this._status_zonetype[i] = "Aux Alarm 1";
        }
        if (type.equals(">")) {
          this._status_zonetype[i] = "Aux Alarm 2";
        }
        if (type.equals("?")) {
          this._status_zonetype[i] = "Keyfob";
        }
        if (type.equals("@")) {
          this._status_zonetype[i] = "Non Alarm";
        }
        if (type.equals("A")) {
          this._status_zonetype[i] = "Carbon Monoxide";
        }
        if (type.equals("B")) {
          this._status_zonetype[i] = "Emergency Alarm";
        }
        if (type.equals("C")) {
          this._status_zonetype[i] = "Freeze Alarm";
        }
        if (type.equals("D")) {
          this._status_zonetype[i] = "Gas Alarm";
        }
        if (type.equals("E")) {
          this._status_zonetype[i] = "Heat Alarm";
        }
        if (type.equals("F")) {
          this._status_zonetype[i] = "Medical Alarm";
        }
        if (type.equals("G")) {
          this._status_zonetype[i] = "Police Alarm";
        }
        if (type.equals("H")) {
          this._status_zonetype[i] = "Police No Indication";
        }
        if (type.equals("I")) {
          this._status_zonetype[i] = "Water Alarm";
        }
        if (type.equals("J")) {
          this._status_zonetype[i] = "Key Momerntary Arm / Disarm";
        }
        if (type.equals("K")) {
          this._status_zonetype[i] = "Key Momentary Arm Away";
        }
        if (type.equals("L")) {
          this._status_zonetype[i] = "Key Momentary Arm Stay";
        }
        if (type.equals("M")) {
          this._status_zonetype[i] = "Key Momentary Arm Disarm";
        }
        if (type.equals("N")) {
          this._status_zonetype[i] = "Key On/Off";
        }
        if (type.equals("O")) {
          this._status_zonetype[i] = "Mute Audibles";
        }
        if (type.equals("P")) {
          this._status_zonetype[i] = "Power Supervisory";
        }
        if (type.equals("Q")) {
          this._status_zonetype[i] = "Temperature";
        }
        if (type.equals("R")) {
          this._status_zonetype[i] = "Analog Zone";
        }
        if (type.equals("S")) {
          this._status_zonetype[i] = "Phone Key";
        }
        if (type.equals("T")) {
          this._status_zonetype[i] = "Intercom Key";
        }
      }
      notifyUpdate("SAVE_ZD_Command");
      if (this._status_thermostat[1].equals("")) {
        appglobals._sendmqttcommand(getActivityBA(), starter._m1driver._m1_checksum("st00100"));
      }
    }
    return "";
  }
  
  /**
   * ZS frame: one status character per zone at positions 4-211, with zone i at position i+3.
   */
  public String _zs_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("ZS"))
    {
      for (int i = 1; i <= 208; i++)
      {
        this._status_zone[i] = frame.substring(i + 3, i + 4);
      }
      notifyUpdate("ZoneUpdate");
    }
    return "";
  }
  
  /**
   * ZV frame: a three-digit zone number at 4-6 and a voltage in tenths at 7-9, so "125" is stored
   * as "12.5v".
   */
  public String _zv_command(String frame)
    throws Exception
  {
    if (frame.substring(2, 4).equals("ZV"))
    {
      String volts = BA.NumberToString(Double.parseDouble(frame.substring(7, 10)) / 10.0D);
      int i = (int)Double.parseDouble(Common.NumberFormat(Double.parseDouble(frame.substring(4, 7)), 1, 3));
      if (!isIndexIn(this._status_zonevoltage, i)) {
        return "";
      }
      this._status_zonevoltage[i] = volts + "v";
      notifyUpdate("ZoneVoltageUpdate");
    }
    return "";
  }
  
  /**
   * Records the sender and reports every sub name as not found, so this method itself dispatches
   * no call.
   */
  @Override
  public Object callSub(String sub, Object sender, Object[] args)
    throws Exception
  {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
  }
}
