// Stand-in for the runtime's ViewWrapper: the base of the view wrappers.
package anywheresoftware.b4a.objects;

import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Hands the view's clicks on to the sub eventName_click, where the module has one. */
    public void innerInitialize(BA ba, String eventName) {
        if (ba.htSubs.containsKey(eventName + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent2(this, false, eventName + "_click", false));
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }
}
