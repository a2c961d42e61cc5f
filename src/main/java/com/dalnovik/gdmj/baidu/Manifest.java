/*
 * Holds one custom permission name as a compile-time string constant for code to reference.
 */
package com.dalnovik.gdmj.baidu;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String baidu = "baidu.push.permission" +
                  ".WRITE_PUSHINFOPROVIDER.com.dalnovik.gdmj.baidu";
    }
}
