// Stand-in for the outside list view library the app uses (not served by any registry): a plain
// vertical list, a ScrollView holding a vertical LinearLayout of row panels. Each row's layout is
// built once by the module's layout-creator sub (layoutName, panel) and filled on every
// RefreshContent by its content-filler sub (itemID, layoutName, panel, position). A tap on a row
// raises <event>_itemclick(itemID, position, panel).
package flm.b4a.ultimatelistview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class UltimateListViewWrapper extends ViewWrapper<ScrollView> {
    private static class RowLayout {
        String creator, filler;
        int height;
    }

    private static class Item {
        String layout;
        long id;
    }

    private final HashMap<String, RowLayout> layouts = new HashMap<String, RowLayout>();
    private final ArrayList<Item> items = new ArrayList<Item>();
    private final ArrayList<String> rowLayouts = new ArrayList<String>();
    private Drawable pressed;

    /** Only the BA and the event name are used of the arguments. */
    public void Initialize(BA ba, byte ignored1, int ignored2, String ignored3, String eventName) {
        Initialize(ba, eventName);
    }

    @Override
    protected ScrollView createView(BA ba) {
        ScrollView sv = new ScrollView(ba.context);
        LinearLayout rows = new LinearLayout(ba.context);
        rows.setOrientation(LinearLayout.VERTICAL);
        sv.addView(rows, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return sv;
    }

    private LinearLayout rows() {
        return (LinearLayout) getObject().getChildAt(0);
    }

    public void setPressedDrawable(Drawable drawable) {
        pressed = drawable;
    }

    /**
     * The divider flag is ignored in this stub, so rows are stacked with no divider line, whereas
     * the library draws a divider between rows when it is set.
     */
    public void AddLayout(String name, String creatorSub, String fillerSub, int height, boolean divider) {
        RowLayout l = new RowLayout();
        l.creator = creatorSub;
        l.filler = fillerSub;
        l.height = height;
        layouts.put(name, l);
    }

    public void BulkAddItems(int count, String layoutName, int firstId) {
        for (int i = 0; i < count; i++) {
            Item item = new Item();
            item.layout = layoutName;
            item.id = firstId + i;
            items.add(item);
        }
    }

    public void ClearContent(BA ba) {
        items.clear();
        rowLayouts.clear();
        rows().removeAllViews();
    }

    public String GetItemLayoutName(int position) {
        return items.get(position).layout;
    }

    /** Builds the rows still missing (or whose layout changed) and fills every row. */
    public void RefreshContent() {
        LinearLayout rows = rows();
        for (int p = 0; p < items.size(); p++) {
            final Item item = items.get(p);
            RowLayout layout = layouts.get(item.layout);
            if (p < rowLayouts.size() && !rowLayouts.get(p).equals(item.layout)) {
                rows.removeViews(p, rows.getChildCount() - p);
                rowLayouts.subList(p, rowLayouts.size()).clear();
            }
            if (p == rowLayouts.size()) {
                final PanelWrapper row = new PanelWrapper();
                row.Initialize(ba, "");
                if (pressed != null) {
                    StateListDrawable states = new StateListDrawable();
                    states.addState(new int[] {android.R.attr.state_pressed}, pressed.getConstantState().newDrawable());
                    row.getObject().setBackground(states);
                }
                final int position = p;
                row.getObject().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ba.raiseEvent(getObject(), eventName + "_itemclick", items.get(position).id, position, row);
                    }
                });
                rows.addView(row.getObject(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout.height));
                rowLayouts.add(item.layout);
                ba.raiseEvent(getObject(), layout.creator, item.layout, row);
            }
            PanelWrapper panel = new PanelWrapper();
            panel.setObject((ViewGroup) rows.getChildAt(p));
            ba.raiseEvent(getObject(), layout.filler, item.id, item.layout, panel, p);
        }
        if (rows.getChildCount() > items.size()) {
            rows.removeViews(items.size(), rows.getChildCount() - items.size());
            rowLayouts.subList(items.size(), rowLayouts.size()).clear();
        }
    }
}
