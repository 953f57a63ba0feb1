/*
 * Checks small library pieces that need no Android runtime: a lookup keyed by longs, speed-menu
 * labels and selection, the messages of two exceptions, and the commands that drive a player
 * engine. The engine is a reflective proxy that records the name of each method called on it, so
 * the commands are checked by call order alone.
 */
package library

import app.collect.longmap.LongSparseMap
import app.collect.longmap.emptyLongSparseMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import player.playback.PlayerCommands
import player.playback.PlayerEngine
import serialization.UnknownFieldException
import ui.speedmenu.SpeedOption
import validation.ValidationException
import java.lang.reflect.Proxy

class LooseLibraryTest {
  @Test
  fun longSparseMapFindsSortedKeysByBinarySearch() {
    // Keys are handed in ascending order and include a negative key and Long.MAX_VALUE, so both
    // extremes of the range are covered.
    val map = LongSparseMap(5, longArrayOf(-7, 10, 20, 30, Long.MAX_VALUE), arrayOf("m", "a", "b", "c", "z"))

    assertEquals(listOf("m", "a", "b", "c", "z"), listOf(-7L, 10L, 20L, 30L, Long.MAX_VALUE).map { map.get(it) })
    // Absent keys below, between and above the stored ones, Long.MIN_VALUE among them, each give
    // null.
    listOf(Long.MIN_VALUE, 0L, 15L, 25L, 31L).forEach { assertNull(map.get(it)) }
    assertNull(emptyLongSparseMap.get(0))
  }

  @Test
  fun speedOptionLabelsAndSelection() {
    val normal = SpeedOption(1.0f, 2)
    val slow = SpeedOption(0.25f, 0)

    // Speed 1.0 is labelled Normal, while other speeds print the float with an x, so 2.0 keeps its
    // trailing .0.
    assertEquals("Normal", normal.label)
    assertEquals("0.25x", slow.label)
    assertEquals("2.0x", SpeedOption(2.0f, 5).label)
    normal.isSelected = true
    assertTrue(normal.isSelected && !slow.isSelected)
  }

  @Test
  fun unknownFieldExceptionNamesTheIndex() {
    val exception = UnknownFieldException(3)

    assertEquals("An unknown field for index 3", exception.message)
    assertTrue(exception is IllegalArgumentException)
    val invalid = ValidationException(2, "can't get rendition when video is null")
    assertEquals("can't get rendition when video is null" to 2, invalid.message to invalid.code)
  }

  @Test
  fun playerCommandsStopAndResumeTheEngineHandedIn() {
    val calls = mutableListOf<String>()
    // The handler answers null for every method, which only suits methods returning void or an
    // object, since a null for a primitive return makes the proxy throw.
    val engine = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerEngine::class.java)) { _, method, _ ->
      calls += method.name
      null
    } as PlayerEngine

    PlayerCommands.stopCommand(engine)
    PlayerCommands.resumeCommand(engine)

    assertEquals(listOf("stop", "resume"), calls)
  }
}
