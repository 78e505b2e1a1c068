/*
 * Serializable type that declares no fields or methods of its own.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

public class FlightLineShiftDetail implements Serializable {
}
