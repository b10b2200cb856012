// Part of the Firebase Realtime Database stand-in: the in-process tree the references read and
// write. Nodes are String, Long, Double, Boolean or a sorted map of child nodes; an empty map is no
// node. Child and single-value listeners are called on the main thread, as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

final class TreeStore {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** Firebase's child order: keys that are integers first, by value, then the others by text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long na = asIndex(a);
            Long nb = asIndex(b);
            if (na != null && nb != null) {
                return na.compareTo(nb);
            }
            if (na != null) {
                return -1;
            }
            if (nb != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private Object root;
    private final Map<ChildEventListener, String[]> childListeners = new IdentityHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private long lastPushTime = -1;
    private final int[] lastRandomChars = new int[12];

    // ---- reading and writing ----

    synchronized Object read(String[] path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    void write(String[] path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Map<ChildEventListener, Object> before = new IdentityHashMap<>();
            for (Map.Entry<ChildEventListener, String[]> entry : childListeners.entrySet()) {
                before.put(entry.getKey(), read(entry.getValue()));
            }
            root = put(root, path, 0, value);
            for (Map.Entry<ChildEventListener, String[]> entry : childListeners.entrySet()) {
                collectChildEvents(entry.getKey(), before.get(entry.getKey()), read(entry.getValue()), events);
            }
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    private static Object put(Object node, String[] path, int depth, Object value) {
        if (depth == path.length) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }
        }
        Object child = put(map.get(path[depth]), path, depth + 1, value);
        if (child == null) {
            map.remove(path[depth]);
        } else {
            map.put(path[depth], child);
        }
        return map.isEmpty() ? null : map;
    }

    void readOnce(String[] path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(path.length == 0 ? null : path[path.length - 1], read(path));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    void addChildListener(String[] path, ChildEventListener listener) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            childListeners.put(listener, path);
            collectChildEvents(listener, null, read(path), events);
        }
        for (Runnable event : events) {
            mainHandler.post(event);
        }
    }

    synchronized void removeChildListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }

    private synchronized boolean isRegistered(ChildEventListener listener) {
        return childListeners.containsKey(listener);
    }

    /** Compares the children of one location before and after a write. */
    private void collectChildEvents(final ChildEventListener listener, Object before, Object after, List<Runnable> events) {
        Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new HashMap<>();
        Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : new HashMap<>();
        for (Map.Entry<?, ?> entry : old.entrySet()) {
            if (!now.containsKey(entry.getKey())) {
                final DataSnapshot removed = new DataSnapshot((String) entry.getKey(), entry.getValue());
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (isRegistered(listener)) {
                            listener.onChildRemoved(removed);
                        }
                    }
                });
            }
        }
        String previousKey = null;
        for (Map.Entry<?, ?> entry : now.entrySet()) {
            final String key = (String) entry.getKey();
            final String previous = previousKey;
            final DataSnapshot snapshot = new DataSnapshot(key, entry.getValue());
            if (!old.containsKey(key)) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (isRegistered(listener)) {
                            listener.onChildAdded(snapshot, previous);
                        }
                    }
                });
            } else if (!Objects.equals(old.get(key), entry.getValue())) {
                events.add(new Runnable() {
                    @Override
                    public void run() {
                        if (isRegistered(listener)) {
                            listener.onChildChanged(snapshot, previous);
                        }
                    }
                });
            }
            previousKey = key;
        }
    }

    /** A push key: 8 characters of the time in ms, then 12 random ones, ordered by creation time. */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = lastRandomChars.length - 1;
            while (i >= 0 && lastRandomChars[i] == PUSH_CHARS.length() - 1) {
                lastRandomChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandomChars[i]++;
            }
        } else {
            for (int i = 0; i < lastRandomChars.length; i++) {
                lastRandomChars[i] = random.nextInt(PUSH_CHARS.length());
            }
        }
        lastPushTime = now;
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % PUSH_CHARS.length()));
            time /= PUSH_CHARS.length();
        }
        for (int i = 0; i < lastRandomChars.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(key);
    }

    // ---- conversions between app objects and stored nodes ----

    private static Long asIndex(String key) {
        if (key.isEmpty() || key.length() > 10 || !key.matches("-?[0-9]+") || (key.length() > 1 && key.startsWith("0"))) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? value : null;
    }

    /** Turns a value the app writes (boxed values, maps, lists, arrays, plain objects) into a node. */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15 ? (Object) (long) d : (Object) d;
        }
        // Firebase throws for Short, Byte and any Number type other than int, long, float and
        // double; this stub stores every Number as a long.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            // Firebase refuses arrays and asks for Lists; this stub stores an array like a list,
            // under keys 0, 1, 2 and so on.
            List<Object> items = value instanceof Collection ? new ArrayList<Object>((Collection<?>) value) : arrayToList(value);
            for (int i = 0; i < items.size(); i++) {
                putChild(map, String.valueOf(i), items.get(i));
            }
        } else {
            // Firebase honours @Exclude and @PropertyName; this stub reads no annotations, so each
            // public instance field and getter is written under its own name.
            for (Field field : value.getClass().getFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    try {
                        putChild(map, field.getName(), field.get(value));
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
            for (Method method : value.getClass().getMethods()) {
                String name = beanName(method);
                if (name != null && !map.containsKey(name)) {
                    try {
                        putChild(map, name, method.invoke(value));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) {
            map.put(key, plain);
        }
    }

    private static List<Object> arrayToList(Object array) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
            items.add(java.lang.reflect.Array.get(array, i));
        }
        return items;
    }

    private static String beanName(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3 && method.getReturnType() != void.class) {
            name = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class) {
            name = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** A node as the app reads it: a HashMap, or an ArrayList when the keys are 0..n-1. */
    static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        // Firebase returns a list when all keys are integers and more than half of 0..max are
        // present, filling gaps with null; here only keys exactly 0..n-1 give a list, so keys 0,
        // 1, 3 give a HashMap.
        boolean isList = true;
        int i = 0;
        for (Object key : map.keySet()) {
            if (!String.valueOf(i++).equals(key)) {
                isList = false;
                break;
            }
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (Object child : map.values()) {
                list.add(toJava(child));
            }
            return list;
        }
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put((String) entry.getKey(), toJava(entry.getValue()));
        }
        return result;
    }

    /** Converts a read value to the class the app asks for: boxed values, collections or a plain object. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type.isInstance(value)) {
            return (T) value;
        }
        // Firebase throws when a non-String value is read as a String; this stub turns it into
        // text, so a Long 5 gives "5".
        if (type == String.class) {
            return (T) String.valueOf(value);
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class || type == long.class) return (T) Long.valueOf(n.longValue());
            // Firebase throws for a value outside int range; intValue here truncates it instead,
            // so 4294967297 gives 1.
            if (type == Integer.class || type == int.class) return (T) Integer.valueOf(n.intValue());
            if (type == Double.class || type == double.class) return (T) Double.valueOf(n.doubleValue());
            if (type == Float.class || type == float.class) return (T) Float.valueOf(n.floatValue());
            if (type == Short.class || type == short.class) return (T) Short.valueOf(n.shortValue());
        }
        if ((type == Boolean.class || type == boolean.class) && value instanceof Boolean) {
            return (T) value;
        }
        if (type.isEnum() && value instanceof String) {
            return (T) Enum.valueOf((Class<Enum>) type.asSubclass(Enum.class), (String) value);
        }
        if (value instanceof List && Map.class.isAssignableFrom(type)) {
            HashMap<String, Object> map = new HashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
            return (T) map;
        }
        if (value instanceof Map && List.class.isAssignableFrom(type)) {
            return (T) new ArrayList<Object>(((Map<?, ?>) value).values());
        }
        if (value instanceof Map) {
            try {
                T object = type.getDeclaredConstructor().newInstance();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    setProperty(object, (String) entry.getKey(), entry.getValue());
                }
                return object;
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Class " + type.getName() + " has no usable no-argument constructor", e);
            }
        }
        throw new DatabaseException("Can't convert " + value.getClass().getSimpleName() + " to " + type.getName(), null);
    }

    private static void setProperty(Object object, String name, Object value) {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                try {
                    // Firebase lets a failed conversion throw; this stub swallows it and tries a
                    // public field, then leaves the property at its default.
                    method.invoke(object, convert(value, method.getParameterTypes()[0]));
                    return;
                } catch (Exception ignored) {
                }
            }
        }
        try {
            Field field = object.getClass().getField(name);
            if (!Modifier.isStatic(field.getModifiers())) {
                field.set(object, convert(value, field.getType()));
            }
        } catch (Exception ignored) {
        }
    }

    /** The exception Firebase throws when a value can't be converted. */
    static final class DatabaseException extends RuntimeException {
        /**
         * Firebase's DatabaseException is a public class of this package; this one is nested and
         * package-private, so app code can't catch it by that name.
         */
        DatabaseException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
