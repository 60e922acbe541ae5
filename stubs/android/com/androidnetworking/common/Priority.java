/* Stand-in for Fast Android Networking's request priority (the app only asks for HIGH). */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
