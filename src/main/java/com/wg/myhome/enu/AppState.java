/*
 * Three-value state, GOOD, BAD or NO_DATA, with no extra fields.
 */
package com.wg.myhome.enu;

public enum AppState {
    GOOD, BAD, NO_DATA
}
