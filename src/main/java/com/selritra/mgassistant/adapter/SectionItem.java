package com.selritra.mgassistant.adapter;

/**
 * A row of a sectioned list. Rows with the same sectionKey that follow each other form one
 * section, titled with the key.
 */
public class SectionItem {
    public String sectionKey;
}
