package com.belvalix.mujeres.cristianas.virtuosas.reflexiones;

/** The largest bitmap size seen on a hardware-accelerated canvas; 0 until one is drawn. */
public final class TextureLimits {
    public static int maxWidth;
    public static int maxHeight;

    private TextureLimits() {
    }
}
