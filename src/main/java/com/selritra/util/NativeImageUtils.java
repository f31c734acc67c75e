/*
 * Loads the ImageTool native library and declares its pixel-array gray conversion.
 */
package com.selritra.util;

public class NativeImageUtils {
    static {
        System.loadLibrary("ImageTool");
    }
    public static native int[] ImageToGray(int []pArr, int w,int h);
}
