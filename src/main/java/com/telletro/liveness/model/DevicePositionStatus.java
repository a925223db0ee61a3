/*
 * Device position states: valid horizontal, general invalid, plus three numbered up and down
 * invalid steps.
 */
package com.telletro.liveness.model;

public enum DevicePositionStatus {
    VALID_POSITION_HORIZONTAL,
    INVALID_POSITION,
    INVALID_POSITION_UP_1,
    INVALID_POSITION_UP_2,
    INVALID_POSITION_UP_3,
    INVALID_POSITION_DOWN_1,
    INVALID_POSITION_DOWN_2,
    INVALID_POSITION_DOWN_3
}
