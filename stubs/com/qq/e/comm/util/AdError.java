// Stand-in for the GDT ad SDK (not served by any registry): why no ad came.
package com.qq.e.comm.util;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
