/*
 * Stand-in for the YYB SDK's notice entry type: not the real SDK; no code here reads a notice, so
 * it holds nothing.
 */
package com.tencent.agsdk.api;

public class NoticeInfo {
}
