/*
 * Stand-in for the analytics SDK's online-settings listener: not the real SDK. The settings a
 * listener takes: report mode a(int), send policy and interval a(int, long), latent window b(int),
 * encrypt mode c(int).
 */
package com.umeng.analytics.onlineconfig;

public interface c {
    void a(int mode);

    void a(int policy, long value);

    void b(int latentWindow);

    void c(int encryptMode);
}
