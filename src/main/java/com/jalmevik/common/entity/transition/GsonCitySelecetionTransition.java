/*
 * Declares an empty class that implements Serializable, with no fields or methods.
 */
package com.jalmevik.common.entity.transition;

import java.io.Serializable;

public class GsonCitySelecetionTransition implements Serializable {

}
