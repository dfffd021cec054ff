// Stand-in for the IntelliJ Platform class com.intellij.openapi.components.ServiceManager.
package com.intellij.openapi.components;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The services of plugin.xml, made on first request (one per project, or one for the application) with the largest
 * constructor whose parameters are Project or types with a static getInstance(Project) or getInstance().
 */
public class ServiceManager {
    private static final Set<String> registered = new HashSet<>();
    private static final Map<List<Object>, Object> services = new HashMap<>();

    /** Stand-in only: the launcher registers each serviceImplementation. */
    public static synchronized void register(String implementationClass) {
        registered.add(implementationClass);
    }

    public static <T> T getService(Project project, Class<T> serviceClass) {
        return get(project, serviceClass);
    }

    public static <T> T getService(Class<T> serviceClass) {
        return get(null, serviceClass);
    }

    private static synchronized <T> T get(Project project, Class<T> cls) {
        if (!registered.contains(cls.getName())) return null;
        List<Object> key = Arrays.asList(project, cls);
        // A service made here is never disposed or dropped, even after its project closes, unlike
        // the IDE, which disposes services with their project or application.
        if (!services.containsKey(key)) services.put(key, create(project, cls));
        return cls.cast(services.get(key));
    }

    private static Object create(Project project, Class<?> cls) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                if ((best == null || c.getParameterCount() > best.getParameterCount())
                        && Arrays.stream(c.getParameterTypes()).allMatch(t -> t == Project.class || factory(t) != null)) best = c;
            }
            Object[] args = new Object[best.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Method f = factory(best.getParameterTypes()[i]);
                args[i] = f == null ? project : f.getParameterCount() == 0 ? f.invoke(null) : f.invoke(null, project);
            }
            best.setAccessible(true);
            return best.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method factory(Class<?> type) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals("getInstance") && Modifier.isStatic(m.getModifiers())
                    && (m.getParameterCount() == 0 || Arrays.equals(m.getParameterTypes(), new Class<?>[] {Project.class}))) return m;
        }
        return null;
    }
}
