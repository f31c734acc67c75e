/*
 * Pairs a text label with an integer index and has no behaviour of its own.
 */
package com.selritra.service.logic;

public class ConfigItem{
    public String label;
    public int index;
}
