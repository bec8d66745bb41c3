/*
 * Holds one global registry mapping class keys to service objects; init() must run before any
 * register or get call, and calling it again replaces the registry with an empty one.
 */
package com.galrovel.hairdash.utilities.services;

import com.badlogic.gdx.utils.ObjectMap;

public class ServiceProvider {

    private static ServiceProvider INSTANCE;

    private final ObjectMap<Class<?>, Object> services;

    public static ServiceProvider init() {
        INSTANCE = new ServiceProvider();
        return INSTANCE;
    }

    public static ServiceProvider getINSTANCE() {
        return INSTANCE;
    }

    {
        services = new ObjectMap<Class<?>, Object>();
    }

    public void register(Object service) {
        register(service, false);
    }

    public void register(Object service, boolean eraseOld) {
        // Keys by the concrete runtime class, so get() with an interface type finds it only
        // through registerInterface.
        registerInterface(service.getClass(), service, eraseOld);
    }

    public void registerInterface(Class<?> clazz, Object service) {
        registerInterface(clazz, service, false);
    }

    public void registerInterface(Class<?> clazz, Object service, boolean eraseOld) {
        if (! eraseOld && services.containsKey(clazz)) {
            throw new IllegalStateException("Services already registered: " + clazz);
        }

        services.put(clazz, service);
    }

    public static <T> T get(Class<T> clazz) {
        // The cast is unchecked; a missing key reads as null and is reported below.
        T t = (T) INSTANCE.services.get(clazz);

        if (t == null) {
            throw new IllegalStateException("No services instance registered for the class: " + clazz);
        }

        return t;
    }
}
