/*
 * Provides a B4A picker wheel: a ScrollView holding one panel of equal-height labels, one per
 * value, with an empty step above the first label and below the last. Each Initialize variant
 * builds a string array and hands it to Init, which sizes the panel and lays out labels through
 * PutLabels; the Update methods and style setters rebuild the labels the same way. While the user
 * scrolls, MyWheelView snaps the offset to the nearest step in newposition and starts the timer,
 * whose tick event lets the host call ReadWheel to settle the scroll and get values[newposition /
 * wheelstep]. In cyclic mode the array carries the last value in front and the first at the back,
 * and scrolling near either end jumps to the matching real entry.
 */
package meldevo.libs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

@BA.Author("Example Author")
@BA.Version(1.1f)
@BA.ShortName("WheelView")
public class WheelView extends ViewWrapper<ScrollView> {
	/**
	 * ScrollView that turns each scroll offset into newposition; ba and eventName stay null unless
	 * innerInitialize finds a handler, and then no ScrollChanged event is raised.
	 */
	public class MyWheelView extends ScrollView   {
		public int id;
		public BA ba;
		public String eventName;
		public MyWheelView(Context c) {
			super(c);
		}
		
		@Override
		protected void onScrollChanged(int x, int y, int oldx, int oldy) {
			super.onScrollChanged(x, y, oldx, oldy);
			if(cyclic) {
				// near either end, jump to the matching entry at the other end
				if (y > Height - wheelstep * 3.4) {
					// Example: five padded values at step 50 give Height 350, so any y above 180
					// jumps to 50, index 1, the real first value.
					newposition = wheelstep;
					super.smoothScrollTo(0, newposition);
				} else if (y < wheelstep * 0.6) {
					// Same sizes: y below 30 lands on 350 - 180 = 170, which ReadWheel reads as
					// index 170 / 50 = 3, the real last value.
					newposition = Height - (int) (wheelstep * 3.6);
					super.smoothScrollTo(0, newposition);
				} else {
					// Rounds to the nearest step: at step 50, y 74 gives floor(1.98) = 1 and so
					// 50, while y 75 gives 2 and so 100.
					newposition = (int) (wheelstep * Math.floor(y / (double) wheelstep + 0.5));
				}
			} else {
				newposition = (int) (wheelstep * Math.floor(y / (double) wheelstep + 0.5));
			}
	        if (ba != null)
	            ba.raiseEvent(this, eventName + "_ScrollChanged", y);
	        timer.setEnabled(true);
		}
		
	}

	PanelWrapper panel = new PanelWrapper();
	LabelWrapper label = new LabelWrapper();
	int textsize = 24, textcolor = Colors.Black, lblcolor = Colors.White, lblgravity = Gravity.CENTER;
	/**
	 * Height stays (values.length + 2) * wheelstep, the two extra steps being the empty slots.
	 */
	private int wheelstep, Height, newposition;
	boolean cyclic;
	private String[] values = new String[2];
	Timer timer = new Timer();
	long delay = 700;
	
	/**
	 * Builds lnum..rnum inclusive; cyclic 1..3 gives [3,1,2,3,1], while rnum below lnum gives a
	 * negative array size and throws.
	 */
	public void Initialize(BA ba, int step, int lnum, int rnum, boolean cycle, String EventName) {
		if(cycle) {
			String[] values = new String[rnum - lnum + 3];
			for(int i=1; i<values.length; i++) {
				values[i] = Integer.toString(lnum + i - 1);
			}
			values[0] = Integer.toString(rnum);
			values[values.length - 1] = Integer.toString(lnum);
			Init(ba, step, values, cycle, EventName);
		} else {
			String[] values = new String[rnum - lnum + 1];
			for(int i=0; i<values.length; i++) {
				values[i] = Integer.toString(lnum + i);
			}
			Init(ba, step, values, cycle, EventName);
		}
	}
	/**
	 * Cyclic mode needs at least one item, since it reads the items at size - 1 and 0.
	 */
	public void Initialize1(BA ba, int step, List allvalues, boolean cycle, String EventName) {
		if(cycle) {
			String[] values = new String[allvalues.getSize() + 2];
			for(int i=1; i<values.length - 1; i++) {
				values[i] = allvalues.Get(i - 1).toString();
			}
			values[0] = allvalues.Get(allvalues.getSize() - 1).toString();
			values[values.length - 1] = allvalues.Get(0).toString();
			Init(ba, step, values, cycle, EventName);
		} else {
			String[] values = new String[allvalues.getSize()];
			for(int i=0; i<values.length; i++) {
				values[i] = allvalues.Get(i).toString();
			}
			Init(ba, step, values, cycle, EventName);
		}
	}
	/**
	 * Copies the caller's array, so later changes to it do not reach the wheel.
	 */
	public void Initialize2(BA ba, int step, String[] allvalues, boolean cycle, String EventName) {
		if(cycle) {
			String[] values = new String[allvalues.length + 2];
			for(int i=1; i<values.length - 1; i++) {
				values[i] = allvalues[i - 1];
			}
			values[0] = allvalues[allvalues.length - 1];
			values[values.length - 1] = allvalues[0];
			Init(ba, step, values, cycle, EventName);
		} else {
			String[] values = new String[allvalues.length];
			for(int i=0; i<values.length; i++) {
				values[i] = allvalues[i];
			}
			Init(ba, step, values, cycle, EventName);
		}
	}
	
	private void Init(BA ba, int step, String[] thevalues, boolean cycle, String EventName) {
		values = thevalues;
		cyclic = cycle;
		// Must run before addView, because it calls innerInitialize, which creates the MyWheelView
		// that getObject returns.
		super.Initialize(ba, EventName);
		wheelstep = step;
		int mynum = values.length;
		Height = (mynum + 2) * wheelstep;
		panel.Initialize(ba, "");
		panel.setColor(lblcolor);
		// Width -1 matches the parent; the height fits every label plus one empty step above and
		// below.
		getObject().addView((View)panel.getObject(), -1, Height);
		PutLabels(mynum);
		timer.Initialize(ba, EventName, delay);
		timer.setEnabled(false);
	}
	
	private void PutLabels(int mynum) {
		// Label i goes at top (i + 1) * wheelstep, leaving the first step empty; each pass
		// reinitializes the shared label field, so it ends on the last label added.
		panel.getObject().removeAllViews();
		for(int i=0; i<mynum; i++) {
			label.Initialize(ba, "");
			label.setText(values[i]);
			label.setTextColor(textcolor);
			label.setColor(lblcolor);
			label.setTextSize(textsize);
			label.setGravity(lblgravity);
			panel.AddView((View)label.getObject(), 0, (i + 1) * wheelstep, panel.getWidth(), wheelstep);
		}
	}
	
	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObj) {
		if (keepOldObj == false)
			setObject(new MyWheelView(ba.context));
		super.innerInitialize(ba, eventName, true);
		// Wiring happens if either a ScrollChanged or a Tick handler exists; with neither,
		// onScrollChanged raises nothing.
		if (ba.subExists(eventName + "_ScrollChanged") && getObject() instanceof MyWheelView) {
			MyWheelView s = (MyWheelView)getObject();
			s.ba = ba;
			s.eventName = eventName;
		}
		if (ba.subExists(eventName + "_Tick") && getObject() instanceof MyWheelView) {
			MyWheelView s = (MyWheelView)getObject();
			s.ba = ba;
			s.eventName = eventName;
		}
	}
	
	public void FullScroll(boolean updown) {
		// true scrolls to the bottom, false to the top.
		getObject().fullScroll(updown ? View.FOCUS_DOWN : View.FOCUS_UP);
	}

	public int getScrollPosition() {
		return getObject().getScrollY();
	}

	public void setScrollPosition(int yposition) {
		getObject().smoothScrollTo(0, yposition);
	}
	
	public void SetToValue(int value) {
		// value is an index into the stored array, not a shown value; in cyclic mode index 1 is
		// the first real entry.
		getObject().smoothScrollTo(0, value * wheelstep);
	}
	
	public void UpdateList(List allvalues) {
		// Starts at 2 for the two empty steps, so Height matches Init's (length + 2) * wheelstep.
		int mynum = 2;
		String[] values;
		if(cyclic) {
			values = new String[allvalues.getSize() + 2];
			for(int i=1; i<values.length - 1; i++) {
				values[i] = allvalues.Get(i - 1).toString();
			}
			values[0] = allvalues.Get(allvalues.getSize() - 1).toString();
			values[values.length - 1] = allvalues.Get(0).toString();
			this.values = values;
			mynum = mynum + values.length;
		} else {
			values = new String[allvalues.getSize()];
			for(int i=0; i<values.length; i++) {
				values[i] = allvalues.Get(i).toString();
			}
			this.values = values;
			mynum = mynum + allvalues.getSize();
		}
		Height = mynum * wheelstep;
		panel.setHeight(Height);
		PutLabels(mynum - 2);
	}
	
	public void UpdateValues(String[] allvalues) {
		int mynum = 2;
		String[] values;
		if(cyclic) {
			values = new String[allvalues.length + 2];
			for(int i=1; i<values.length - 1; i++) {
				values[i] = allvalues[i - 1];
			}
			values[0] = allvalues[allvalues.length - 1];
			values[values.length - 1] = allvalues[0];
			this.values = values;
			mynum = mynum + values.length;
		} else {
			values = new String[allvalues.length];
			for(int i=0; i<values.length; i++) {
				values[i] = allvalues[i];
			}
			this.values = values;
			mynum = mynum + allvalues.length;
		}
		Height = mynum * wheelstep;
		panel.setHeight(Height);
		PutLabels(mynum - 2);
	}
	
	public void setTextSize(int tsize) {
		textsize = tsize;
		// Each style setter rebuilds all labels so the new setting reaches every one.
		PutLabels(values.length);
	}
	
	public int getTextSize() {
		// Reads from the label field, which holds the last label PutLabels created.
		return (int)label.getTextSize();
	}
	
	public void setTextColor(int tcolor) {
		textcolor = tcolor;
		PutLabels(values.length);
	}
	
	public int getTextColor() {
		return label.getTextColor();
	}
	
	@Override
	public void setColor(int color) {
		lblcolor = color;
		panel.setColor(color);
		PutLabels(values.length);
	}
	
	public void setGravity(int gravity) {
		lblgravity = gravity;
		PutLabels(values.length);
	}
	
	public void setDelay(long delaytime) {
		delay = delaytime;
		// Only the interval changes; whether the timer is running is left as it is.
		timer.setInterval(delay);
	}
	
	public String ReadWheel() {
		// Scrolls to the snapped offset so the wheel rests on the value returned; before any
		// scroll newposition is 0 and values[0] comes back.
		setScrollPosition(newposition);
		timer.setEnabled(false);
		return values[newposition / wheelstep];
	}
	
}
