// Stand-in for Fotoapparat (io.fotoapparat), not served here: the error a camera reports.
package io.fotoapparat.exception.camera

class CameraException(message: String) : RuntimeException(message)
