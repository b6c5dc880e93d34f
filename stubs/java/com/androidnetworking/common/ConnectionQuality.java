// Part of the small replacement for the download library, which samples no bandwidth: it always
// reports UNKNOWN.
package com.androidnetworking.common;

public enum ConnectionQuality {
    POOR, MODERATE, GOOD, EXCELLENT, UNKNOWN
}
