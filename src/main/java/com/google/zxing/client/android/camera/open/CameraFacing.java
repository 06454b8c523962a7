package com.google.zxing.client.android.camera.open;

public enum CameraFacing {
    /**
     * Direction camera faces relative to device screen.
     *
     * 后置镜头
     */
    BACK,

    /**
     * Direction camera faces relative to device screen.
     *
     * 前置镜头
     */
    FRONT
}
