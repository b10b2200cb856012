package com.solretix.shared.cs.http;

/** How PostRequestTask writes its body: JOSE as raw bytes, JSON as text. */
public enum PayloadType {
    JOSE,
    JSON
}
