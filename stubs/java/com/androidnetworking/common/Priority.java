// Part of the small replacement for the download library: requests run in the order they start.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
