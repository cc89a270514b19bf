// Stand-in for Fotoapparat (io.fotoapparat), not served here: the camera configurations the app passes.
package io.fotoapparat.configuration

import io.fotoapparat.parameter.Flash

class CameraConfiguration {
    companion object {
        @JvmStatic
        fun standard() = CameraConfiguration()
    }
}

class UpdateConfiguration internal constructor(val flash: ((Iterable<Flash>) -> Flash?)?) {
    class Builder {
        private var flash: ((Iterable<Flash>) -> Flash?)? = null
        fun flash(selector: (Iterable<Flash>) -> Flash?) = apply { flash = selector }
        fun build() = UpdateConfiguration(flash)
    }
}
