// Stand-in for NeoForge's event bus: calls the static @SubscribeEvent methods that fit an event.
package net.neoforged.bus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private final List<Method> handlers = new ArrayList<>();

    /**
     * Parameter counts go unchecked, unlike NeoForge.
     */
    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())) handlers.add(m);
        }
    }

    public void post(Object event) throws ReflectiveOperationException {
        for (Method m : handlers) if (m.getParameterTypes()[0].isInstance(event)) m.invoke(null, event);
    }
}
