/*
 * Holds the single menu resource ID: package byte 0x7f, type byte 0x0d, entry 0.
 */
package com.selritra.mgassistant;

public final class R$menu {
    public static final int main = 0x7f0d0000;
}
