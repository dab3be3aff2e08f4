/*
 * Callback with two actions: open a photo and turn on the camera.
 */
package interfaces;

public interface PhtotosListener {
    void openPhoto();

    void turnOnCamera();
}
