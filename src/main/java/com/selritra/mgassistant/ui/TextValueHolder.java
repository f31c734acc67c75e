/*
 * Mutable pair of a text, empty by default, and an int code.
 */
package com.selritra.mgassistant.ui;

public class TextValueHolder {

	public String text = "";
	
	public int code ;
	
}
