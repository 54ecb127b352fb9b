// Stand-in for the iFlytek MSC SDK's ErrorCode.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The recognizer heard no speech. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
