// Stand-in for the runtime's AbsObjectWrapper: a wrapper holds the object it stands for.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
        ((AbsObjectWrapper<Object>) wrapper).object = object;
        return wrapper;
    }

    public T getObject() {
        return object;
    }
}
