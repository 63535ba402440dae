// Stand-in for CameraKit's CameraKitEventCallback, because CameraKit is not served here.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
