// Stand-in for Fotoapparat (io.fotoapparat), not served here: the camera parameters the app selects.
package io.fotoapparat.parameter

enum class ScaleType { CenterCrop, CenterInside }

enum class LensPosition { BACK, FRONT }

enum class Flash { OFF, TORCH }

enum class FocusMode { AUTO, FIXED }

class Resolution(val width: Int, val height: Int)
