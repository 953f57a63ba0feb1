package data.mapper

import c6.n_2
import java.nio.ByteBuffer

class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(model: ByteArray, options: n_2): ByteBuffer {
        // Wraps the same array without copying, so changes are shared.
        return ByteBuffer.wrap(model)
    }
}
