package com.solretix.shared.cs.enums;

/** The kind of failure PostRequestTask reports to handleException. */
public enum ErrorType {
    IO_EXCEPTION,
    MALFORMED_URL_EXCEPTION,
    PROTOCOL_EXCEPTION,
    /**
     * SocketTimeoutException is an IOException subclass; it is reported apart.
     */
    SOCKET_TIMEOUT_EXCEPTION
}
