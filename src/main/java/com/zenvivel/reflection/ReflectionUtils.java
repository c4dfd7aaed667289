/*
 * Lookup helpers that turn reflection failures into null, so callers test one value instead of
 * catching exceptions.
 */
package com.zenvivel.reflection;

import java.lang.reflect.Method;

final class ReflectionUtils {

    /** The class, or null when loader does not have it. */
    static Class<?> loadClassNoThrow(ClassLoader loader, String name) {
        try {
            // initialize is false, so loading never runs the class's static initializers.
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** The declared method, made accessible, or null when cls is null or lacks it. */
    static Method findMethodNoThrow(Class<?> cls, String name, Class<?>[] types) {
        if (cls == null) {
            return null;
        }
        try {
            // getDeclaredMethod finds only methods declared on cls itself, not inherited ones.
            Method m = cls.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }
}
