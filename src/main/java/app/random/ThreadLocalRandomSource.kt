/*
 * Adapts `ThreadLocalRandom` to Kotlin's `Random` API by extending the internal
 * `AbstractPlatformRandom`, which the file-level suppression makes reachable. The `Int`
 * constructor ignores its argument, so no seed ever takes effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomSource() : AbstractPlatformRandom() {
	constructor(ignored: Int) : this()

	/**
	 * Each access fetches the calling thread's generator, so one instance can be shared across
	 * threads without sharing generator state.
	 */
	public override val impl: Random get() = ThreadLocalRandom.current()
	public override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
	public override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
	public override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
	public override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
