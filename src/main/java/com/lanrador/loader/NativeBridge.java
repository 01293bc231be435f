package com.lanrador.loader;

/**
 * Once bound the classes' native method bodies from a library that is not part of this project.
 * Every body is now written in Java, so there is nothing left to bind and both calls do nothing.
 */
public final class NativeBridge {
    public static void classesab0(int id) {
    }

    public static void registerNatives(int id) {
    }
}
