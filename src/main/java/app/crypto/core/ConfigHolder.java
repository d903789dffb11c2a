/*
 * Lazily created singleton exposing a read-only ready flag that starts as false.
 */
package app.crypto.core;

public class ConfigHolder {
    private boolean ready = false;

    private ConfigHolder() {

    }

    public static ConfigHolder getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isReady() {
        return ready;
    }


    /**
     * Holder idiom: the JVM initializes this nested class, and so the instance, thread-safely on
     * the first getInstance call.
     */
    private static class InstanceHolder {
        private static final ConfigHolder instance = new ConfigHolder();
    }
}
