package com.rensano.common.base.hook;

// 标记接口
public interface Marker {
}
