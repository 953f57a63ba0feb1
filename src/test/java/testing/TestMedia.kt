package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/** Media the player can really load, and a main looper driven beside the player's real threads. */
object TestMedia {
  /** A mono 8 kHz 16-bit WAV of silence. */
  fun wav(seconds: Int): ByteArray {
    val dataSize = 8000 * 2 * seconds
    return ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN).apply {
      put("RIFF".toByteArray()); putInt(36 + dataSize); put("WAVEfmt ".toByteArray())
      putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
      put("data".toByteArray()); putInt(dataSize)
    }.array()
  }

  /**
   * Silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 26 ms each). No decoder of it is installed
   * here, so the player plays it on its own clock, which the main looper's time drives.
   */
  fun mp3(seconds: Int): ByteArray {
    val frame = ByteArray(417).apply { this[0] = 0xFF.toByte(); this[1] = 0xFB.toByte(); this[2] = 0x90.toByte(); this[3] = 0x64 }
    return ByteArray(frame.size * (seconds * 44100 / 1152 + 1)) { frame[it % frame.size] }
  }

  /** Runs the main looper in 50 ms steps until the condition holds or the real time runs out. */
  fun runMainLooperUntil(timeoutMs: Long = 10_000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
      if (condition()) return true
      Thread.sleep(10)
    }
    return condition()
  }
}
