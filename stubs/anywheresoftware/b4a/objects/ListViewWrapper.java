// Stand-in for the runtime's ListViewWrapper: single-line items styled like getSingleLineLayout().Label.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    public static class SingleLineLayout {
        public final LabelWrapper Label = new LabelWrapper();
    }

    private final SingleLineLayout singleLine = new SingleLineLayout();
    private final ArrayList<CharSequence> items = new ArrayList<>();
    private ArrayAdapter<CharSequence> adapter;

    /** Item clicks raise eventName_itemclick(position, value). */
    @Override
    public void innerInitialize(BA ba, String eventName) {
        AbsObjectWrapper.ConvertToWrapper(singleLine.Label, new TextView(getObject().getContext()));
        adapter = new ArrayAdapter<CharSequence>(getObject().getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView t = (TextView) super.getView(position, convertView, parent);
                // In this stub only the text color and size of the single-line label reach the
                // items, while the runtime's list applies the label's other settings too.
                t.setTextColor(singleLine.Label.getObject().getTextColors());
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, singleLine.Label.getObject().getTextSize());
                return t;
            }
        };
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent2(this, false, eventName + "_itemclick", false, position, items.get(position)));
    }

    public SingleLineLayout getSingleLineLayout() {
        return singleLine;
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void AddSingleLine(CharSequence text) {
        items.add(text);
        adapter.notifyDataSetChanged();
    }
}
