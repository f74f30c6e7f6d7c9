// Stand-in for Fabric API's Event: keeps the registered listeners; invoker() calls them all for the host.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** {@code fanOut} builds the invoker from the live listener list. */
    public Event(Function<List<T>, T> fanOut) { invoker = fanOut.apply(listeners); }
    public void register(T listener) { listeners.add(listener); }
    public T invoker() { return invoker; }
}
