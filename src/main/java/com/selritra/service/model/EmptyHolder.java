/*
 * A type with no fields and no behaviour beyond its public no-argument constructor.
 */
package com.selritra.service.model;

public class EmptyHolder {
    public EmptyHolder() {
    }
}
