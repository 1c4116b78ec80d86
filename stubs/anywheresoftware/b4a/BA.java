// Stand-in for the runtime's BA: a module's event dispatch (its subs by reflection, WaitFor) and
// the value conversions that generated code uses.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static Activity activity;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public final Object target;
    public HashMap<String, Method> htSubs;
    public final HashMap<String, ResumableSub> waitFor = new HashMap<>();

    /**
     * This stub ignores parent and className, while the runtime's BA keeps both.
     */
    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.target = target;
        this.htSubs = htSubs;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(Locale.ROOT), m);
    }

    /**
     * This stub always returns false; the runtime returns true when the app runs in rapid debug
     * mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    /** A sub waiting in WaitFor for the event takes it; else the target's sub of that name runs. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
        // allowDuringPause is ignored here, so events run even while the activity is paused; the
        // runtime drops such events unless they are allowed during pause.
        event = event.toLowerCase(Locale.ROOT);
        try {
            ResumableSub waiting = waitFor.remove(event);
            if (waiting != null) {
                waiting.resume(this, params);
                return null;
            }
            senderHolder.set(sender);
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(event, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs.get(event);
            if (m != null)
                return m.invoke(target, params);
            if (throwIfMissing)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Raises the event later, from the main thread's queue. */
    public void raiseEventFromUI(Object sender, String event, Object... params) {
        new Handler(Looper.getMainLooper()).post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static String NumberToString(double d) {
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
