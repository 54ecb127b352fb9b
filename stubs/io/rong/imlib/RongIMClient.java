// Stand-in for RongCloud's RongIMClient: the callback, error and connection-status types of the IM
// client. The client itself (the in-process IM store) is io.rong.imkit.RongIM.
package io.rong.imlib;

public class RongIMClient {
    /**
     * Only four error codes exist here, while RongCloud's ErrorCode has many more, so other
     * failures can't be told apart.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), IPC_DISCONNECT(-2, "not connected"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"), PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, NETWORK_UNAVAILABLE, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }
}
