// Stand-in for the runtime's B4XViewWrapper: any view, and the loading of a layout.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.Locale;

public class B4XViewWrapper extends ViewWrapper<View> {
    public static class XUI {
    }

    /** Loads the layout into this panel and binds each view with an id to the module's field _id. */
    public void LoadLayout(String name, BA ba) throws Exception {
        Context c = getObject().getContext();
        LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name.toLowerCase(Locale.ROOT), "layout",
                c.getPackageName()), (ViewGroup) getObject());
        bind(getObject(), ba);
    }

    private static void bind(View v, BA ba) throws Exception {
        if (v.getId() != View.NO_ID) {
            String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(Locale.ROOT);
            ViewWrapper<?> w = (ViewWrapper<?>) ba.target.getClass().getField("_" + name).get(ba.target);
            AbsObjectWrapper.ConvertToWrapper(w, v).innerInitialize(ba, name);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                bind(((ViewGroup) v).getChildAt(i), ba);
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    public String getText() {
        return ((TextView) getObject()).getText().toString();
    }
}
