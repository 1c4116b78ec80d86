// Stand-in for the runtime's JavaObject: plain reflection. Nested classes may be named with dots;
// a boxed value matches a primitive parameter; a null argument array means no arguments.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeStatic(String className) throws ClassNotFoundException {
        ConvertToWrapper(this, classFor(className));
    }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        for (Constructor<?> c : classFor(className).getConstructors())
            if (fits(c.getParameterTypes(), args)) {
                ConvertToWrapper(this, c.newInstance(args));
                return;
            }
        throw new NoSuchMethodException(className + ".<init>");
    }

    /**
     * This stub ignores ba and always wraps BA.activity, whereas the real JavaObject wraps the
     * context of the calling module, so called from a service it gives that service.
     */
    public void InitializeContext(BA ba) {
        ConvertToWrapper(this, BA.activity);
    }

    /** On an object of InitializeStatic, calls a static method of its class. */
    public Object RunMethod(String name, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        for (Method m : targetClass().getMethods())
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
                return m.invoke(getObject(), args);
        throw new NoSuchMethodException(targetClass().getName() + "." + name);
    }

    public Object GetField(String name) throws Exception {
        return targetClass().getField(name).get(getObject());
    }

    private Class<?> targetClass() {
        return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
    }

    private static Class<?> classFor(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int dot = name.lastIndexOf('.');
            if (dot < 0)
                throw e;
            return classFor(name.substring(0, dot) + "$" + name.substring(dot + 1));
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++)
            if (args[i] != null && !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]))
                return false;
        return true;
    }
}
