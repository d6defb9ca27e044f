package com.garbevio.share.android.net;

/** Marker that a caller hands to a loader with setSSLVerifier; the loader only keeps it. */
public interface SSLVerifier {
}
