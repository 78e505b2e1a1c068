package com.jalmevik.library.boat.entity.transition;

import java.io.Serializable;

/**
 * 界面传递对象
 */

public class GsonCitySelecetionTransition implements Serializable {
}
