/*
 * A single `Runnable` type that picks one of many unrelated actions by an integer `kind`, using
 * three untyped slots whose meaning changes with each branch. Constructors fix the slot order or
 * the kind, and `run` casts the slots as that branch expects. One branch chains back into the
 * class: it runs a `Callable` off-thread, then posts a new instance of kind 1 to a `Handler` so
 * the consumer gets the result there. Another branch reposts itself on each animation frame until
 * its scroller stops. Kind 14 assumes a caller waits on the shared `AtomicReference` monitor.
 */
package app.sort

import android.app.job.JobParameters
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.Consumer
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken

import app.framework.common.app.login.CountDownListener

import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.e1_2
import com.google.android.gms.common.api.internal.f1_2
import com.google.android.gms.internal.measurement.zzad
import com.google.android.gms.internal.measurement.zzb
import com.google.android.gms.internal.measurement.zzbz
import com.google.android.gms.internal.measurement.zzc
import com.google.android.gms.internal.measurement.zzdd
import com.google.android.gms.internal.measurement.zzfj
import com.google.android.gms.internal.measurement.zzfn
import com.google.android.gms.measurement.internal.a3_2
import com.google.android.gms.measurement.internal.f0_2
import com.google.android.gms.measurement.internal.i1_2
import com.google.android.gms.measurement.internal.o3_2
import com.google.android.gms.measurement.internal.p1_2
import com.google.android.gms.measurement.internal.p2_2
import com.google.android.gms.measurement.internal.s0_2
import com.google.android.gms.measurement.internal.t3_2
import com.google.android.gms.measurement.internal.zzac
import com.google.android.gms.measurement.internal.zzba
import com.google.android.gms.measurement.internal.zzbf
import com.google.android.gms.measurement.internal.zzin.zza
import com.google.android.gms.measurement.internal.zzn
import com.google.android.gms.measurement.internal.zzno
import com.google.android.material.appbar.AppBarLayout
import com.google.common.reflect.w_2

import g6.n_2

import io.reactivex.internal.disposables.SequentialDisposable

import net.jalvovia.exchange.c0_2
import net.jalvovia.exchange.e0_2

import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import n8.k1_2

import o5.m_2

class TaskRunnable: Runnable {
	
	/**
	 * Values 0 to 20 select a named branch. Any other value falls to the `else` branch, which
	 * assumes `target` is a `SequentialDisposable`.
	 */
	var kind: Int
	/**
	 * Each branch casts `target`, `argument` and `extra` to its own types. A kind paired with the
	 * wrong objects fails only when `run` executes, with a `ClassCastException`.
	 */
	val target: Any?
	val argument: Any?
	val extra: Any?
	
	constructor(extra: Any?, kind: Int, target: Any?, argument: Any?) {
		this.kind = kind
		this.extra = extra
		this.target = target
		this.argument = argument
	}
	
	/**
	 * Takes the same slots with `kind` last. Overload resolution depends on where the `Int` sits,
	 * so swapping arguments silently picks the other constructor.
	 */
	constructor(target: Any?, argument: Any?, extra: Any?, kind: Int) {
		this.kind = kind
		this.target = target
		this.argument = argument
		this.extra = extra
	}
	
	/**
	 * Fixes the kind at 3, so `run` later calls `target.h(argument, extra)`.
	 */
	constructor(target: Processor, argument: StartStopToken, extra: w_2?) {
		this.kind = 3
		this.target = target
		this.argument = argument
		this.extra = extra
	}
	
	/**
	 * Delegates to the first constructor as `extra = handler`, `kind = 20`, `target = report`,
	 * `argument = completion`. This matches the casts in the kind 20 branch.
	 */
	constructor(handler: q8.c_2, report: com.google.firebase.crashlytics.internal.common.a, completion: y6.i_2): this(handler, 20, report, completion)
	
	/**
	 * Kind 0: if the holder's `d` field is null, the typeface is dropped without error.
	 */
	private fun applyTypeface() {
		val holder = target as i8.c_2
		val typeface = argument as Typeface
		val callback = holder.d as c0.b_2?
		callback?.g(typeface)
	}
	
	@Suppress("UNCHECKED_CAST")
	override fun run() {
		when (kind) {
			0  -> applyTypeface()
			1  -> (target as Consumer<Any?>).accept(argument)
			2  -> {
				// Any `Exception` from `call` is turned into `null`. The consumer therefore cannot
				// tell a failure from a `Callable` that returned `null`.
				val result = try {
					(target as Callable<*>).call()
				} catch (cause: Exception) {
					null
				}
				val consumer = argument as Consumer<Any?>
				val replyTo = extra as Handler
				// Posting to `replyTo` runs the consumer on that `Handler`'s thread rather than
				// the one that did the work.
				replyTo.post(TaskRunnable(this, 1, consumer, result))
			}
			3  -> (target as Processor).h(argument as StartStopToken, extra as w_2?)
			4  -> {
				val util = target as j3.c_2
				val callback = argument as j3.l_2
				val billingResult = extra as j3.a
				val adapter = util.h
				val result = e0_2.m
				val columns = c0_2.a(24, 4, result)
				(adapter as w_2).I(columns)
				// The same value `e0_2.m` is passed first to `c0_2.a` and then to `callback.f`,
				// together with the billing result's `c`.
				callback.f(result, billingResult.c)
			}
			5  -> {
				val message = argument as CloudMessage
				val intent = message.c
				val id = intent.getStringExtra("google.message_id")
				// Kind 5: the id is read from `"google.message_id"`, falling back to
				// `"message_id"`. When both are empty, `k1_2.h(null)` replaces the request and
				// nothing is sent.
				val task = if (TextUtils.isEmpty(id ?: intent.getStringExtra("message_id"))) {
					k1_2.h(null)
				} else {
					val data = Bundle()
					val messageId = message.c.getStringExtra("google.message_id")
					data.putString("google.message_id", messageId ?: message.c.getStringExtra("message_id"))
					// The product id is put only when the extra exists, so `getIntExtra`'s default
					// of 0 never reaches the bundle.
					var productId: Int? = null
					if (message.c.hasExtra("google.product_id")) {
						productId = message.c.getIntExtra("google.product_id", 0)
					}
					if (productId != null) {
						data.putInt("google.product_id", productId)
					}
					data.putBoolean("supports_message_handled", true)
					val manager = n_2.a(target as Context)
					// The increment happens under `manager`'s lock and yields the old value. For
					// example, `d = 0` gives request id 0 and leaves `d` at 1, so concurrent runs
					// get distinct ids.
					val requestId = synchronized(manager) {
						manager.d++
					}
					manager.b(g6.l_2(requestId, 2, data, 0))
				}
				// The latch listener is attached on both paths, including the empty-id one.
				task.b(g6.g_2.c, CountDownListener(extra as CountDownLatch, 0))
			}
			6  -> {
				// Kind 6 replays callbacks cumulatively up to stage `d`. For example, `d = 3`
				// calls `c` (with the bundle stored under `argument`, or `null` when `e` is null),
				// then `f`, then `d`, but not `g`.
				if ((extra as e1_2).d > 0) {
					(target as LifecycleCallback).c((extra as e1_2).e?.run {
						getBundle(argument as String?)
					})
				}
				if ((extra as e1_2).d >= 2) {
					(target as LifecycleCallback).f()
				}
				if ((extra as e1_2).d >= 3) {
					(target as LifecycleCallback).d()
				}
				if ((extra as e1_2).d >= 4) {
					(target as LifecycleCallback).g()
				}
				if ((extra as e1_2).d >= 5) {
					(target as LifecycleCallback).javaClass
				}
			}
			7  -> {
				// Same staged replay as kind 6, reading the stage from `f1_2.e` and the bundles
				// from `f`.
				if ((extra as f1_2).e > 0) {
					(target as LifecycleCallback).c((extra as f1_2).f?.run {
						getBundle(argument as String?)
					})
				}
				if ((extra as f1_2).e >= 2) {
					(target as LifecycleCallback).f()
				}
				if ((extra as f1_2).e >= 3) {
					(target as LifecycleCallback).d()
				}
				if ((extra as f1_2).e >= 4) {
					(target as LifecycleCallback).g()
				}
				if ((extra as f1_2).e >= 5) {
					(target as LifecycleCallback).javaClass
				}
			}
			8  -> {
				val context = extra as x4.c_2
				val listener = context.e as s0_2
				val packageName = context.d as String?
				val client = target as zzbz?
				val service = listener.a
				val scheduler = service.v
				// `e1_2.d` is called on each component before it is used here.
				com.google.android.gms.measurement.internal.e1_2.d(scheduler)
				scheduler.t()
				val log = service.u
				// A missing client is only logged. Otherwise the request bundle carries just the
				// package name, and a null reply or any exception is logged rather than
				// propagated.
				if (client != null) {
					val installReferrerParams = Bundle()
					
					installReferrerParams.putString("package_name", packageName)
					try {
						if (client.zza(installReferrerParams) == null) {
							com.google.android.gms.measurement.internal.e1_2.d(log)
							log.p.b("Install Referrer Service returned a null response")
						}
					} catch (cause: Exception) {
						com.google.android.gms.measurement.internal.e1_2.d(log)
						val message = cause.message
						log.p.c("Exception occurred while retrieving the Install Referrer", message)
					}
				} else {
					com.google.android.gms.measurement.internal.e1_2.d(log)
					log.v.b("Attempting to use Install Referrer Service while it is not initialized")
				}
				
				val scheduler2 = listener.a.v
				com.google.android.gms.measurement.internal.e1_2.d(scheduler2)
				scheduler2.t()
				throw IllegalStateException("Unexpected call on client side")
			}
			9  -> {
				// Kind 9 stores the default event parameters for app id `name`, replacing the
				// stored row.
				val service = target as i1_2
				val name = argument as String
				val params = extra as Bundle?
				val store = service.f.e
				o3_2.o(store)
				store.t()
				store.x()
				val measurement = store.d as com.google.android.gms.measurement.internal.e1_2
				m_2.i(name)
				m_2.i("dep")
				TextUtils.isEmpty("")
				// Null or empty params become an empty bundle. Otherwise the params are copied, so
				// removing keys below never alters the caller's bundle.
				val event = if (params != null && !params.isEmpty) {
					val filtered = Bundle(params)
					val iterator = filtered.keySet().iterator()
					// Iterating with an explicit iterator lets `remove` drop keys mid-loop. Null
					// keys, and keys for which `m0` returns null, are logged and removed.
					// Surviving keys are written back with `M`.
					while (iterator.hasNext()) {
						val key = iterator.next()
						if (key == null) {
							val log = measurement.u
							com.google.android.gms.measurement.internal.e1_2.d(log)
							log.p.b("Param name can't be null")
							iterator.remove()
							continue
						}
						val utils = measurement.x
						com.google.android.gms.measurement.internal.e1_2.c(utils)
						val value = utils.m0(filtered.get(key), key)
						if (value == null) {
							val log = measurement.u
							com.google.android.gms.measurement.internal.e1_2.d(log)
							val keyName = measurement.y.f(key)
							log.v.c("Param value can't be null", keyName)
							iterator.remove()
							continue
						}
						val utils2 = measurement.x
						com.google.android.gms.measurement.internal.e1_2.c(utils2)
						utils2.M(filtered, key, value)
					}
					zzba(filtered)
				} else {
					zzba(Bundle())
				}
				
				val converter = store.u()
				// Every surviving key becomes one entry in the builder, after `zza(0L)`. The
				// builder is then serialized, and the byte count is logged.
				val paramsBuilder = zzfn.zze.zze().zza(0L)
				val eventParams = event.c
				for (key in eventParams.keySet()) {
					val keyBuilder = zzfn.zzg.zze().zza(key)
					val value = eventParams.get(key)
					m_2.m(value)
					converter.R(keyBuilder, value)
					paramsBuilder.zza(keyBuilder)
				}
				val params1 = (paramsBuilder.zzag() as zzfn.zze).zzbx()
				
				val log = store.zzj()
				val appIdLabel = store.q().c(name)
				val size = params1.size
				log.E.d("Saving default event parameters, appId, data size", appIdLabel, size)
				
				val values = ContentValues().apply {
					put("app_id", name)
					put("parameters", params1)
				}
				try {
					// Conflict algorithm 5 is `SQLiteDatabase.CONFLICT_REPLACE`, so a row that
					// collides on a unique constraint is replaced. A result of -1 and a
					// `SQLiteException` are both only logged.
					val withOnConflict = store.A().insertWithOnConflict("default_event_params", null, values, 5)
					if (withOnConflict == -1L) {
						store.zzj().p.c("Failed to insert default event parameters (got -1). appId", f0_2.x(name))
					}
				} catch (e: SQLiteException) {
					val errorLog = store.zzj()
					errorLog.p.d("Error storing default event parameters. appId", f0_2.x(name), e)
				}
			}
			10 -> {
				val service = extra as i1_2
				// `W` runs first, then the call depends on whether `target.e.a()` is null: null
				// goes to `l`, non-null to `E`.
				service.f.W()
				if ((target as zzac).e.a() == null) {
					service.f.l(target as zzac, argument as zzn?)
				} else {
					service.f.E(target as zzac, argument as zzn?)
				}
			}
			11 -> {
				val service = extra as i1_2
				var event = target as zzbf
				// A `"_cmp"` event whose `"_cis"` param is `"referrer broadcast"` or `"referrer
				// API"` is logged and replaced by `"_cmpx"` with the same params and fields.
				// `name` is read afterwards, so it sees the new name.
				if ("_cmp" == event.c) {
					val eventParams = event.d
					if (eventParams != null) {
						val params1 = eventParams.c
						if (params1.size() != 0) {
							val string = params1.getString("_cis")
							if ("referrer broadcast" == string || "referrer API" == string) {
								service.f.zzj().y.c("Event has been filtered ", event.toString())
								event = zzbf("_cmpx", event.d, event.e, event.f)
							}
						}
					}
				}
				val name = event.c
				val analytics = service.f
				val model = argument as zzn
				val store = analytics.c
				val converter = analytics.p
				o3_2.o(store)
				val appId = model.c
				// The evaluator path runs only for a non-empty app id whose config exists in
				// `store.u` with a nonzero `zza()`. Otherwise control reaches the final
				// `service.E`.
				if (!TextUtils.isEmpty(appId)) {
					val config = store.u.getOrDefault(appId, null) as zzfj.zzd?
					if (config != null && config.zza() != 0) {
						val configAppId = model.c
						analytics.zzj().E.c("EES config found for", configAppId)
						
						val configStore = analytics.c
						o3_2.o(configStore)
						var evaluator: zzb? = null
						if (!TextUtils.isEmpty(configAppId)) {
							evaluator = configStore.w[configAppId] as zzb?
						}
						// Without a loaded evaluator, the unchanged event is forwarded and the
						// branch ends.
						if (evaluator == null) {
							analytics.zzj().E.c("EES not loaded for", configAppId)
							service.E(event, model)
							return
						}
						var applied = false
						// If `zza` throws `zzc`, the error is logged and `applied` stays false.
						// The original event is then forwarded just as when the evaluator declines
						// it.
						try {
							o3_2.o(converter)
							val hasTrigged = t3_2.M(event.d.b(), true)
							val key = k1_2.M(name, p1_2.c, p1_2.a)
							val sort = key ?: name
							val sourceItem = zzad(sort, event.f, hasTrigged)
							applied = evaluator.zza(sourceItem)
						} catch (cause: zzc) {
							analytics.zzj().p.d("EES error. appId, eventName", model.d, name)
						}
						if (!applied) {
							analytics.zzj().E.c("EES was not applied to event", name)
							service.E(event, model)
							return
						}
						// An edited event is forwarded instead of the original, never alongside
						// it. Each created event is forwarded afterwards.
						if (evaluator.zzd()) {
							analytics.zzj().E.c("EES edited event", name)
							o3_2.o(converter)
							val reference = t3_2.H(evaluator.zza().zzb())
							service.E(
								reference,
								model
							)
						} else {
							service.E(event, model)
						}
						if (evaluator.zzc()) {
							val container = evaluator.zza().zzc()
							for (partListener in container) {
								val log = analytics.zzj()
								val createdName = partListener.zzb()
								log.E.c("EES logging created event", createdName)
								o3_2.o(converter)
								val reference = t3_2.H(partListener)
								service.E(
									reference,
									model
								)
							}
						}
						// Returning here keeps the fallback below from forwarding the event a
						// second time.
						return
					}
				}
				// No EES config for this app
				service.E(event, model)
			}
			12 -> {
				val service = extra as i1_2
				service.f.W()
				// `W` runs before the event and string are passed to `n`.
				service.f.n(target as zzbf?, argument as String?)
			}
			13 -> {
				val service = extra as i1_2
				service.f.W()
				// `W` runs first. If `target.a()` is null, only the target's `d` goes to `u`;
				// otherwise the whole target goes to `p`.
				if ((target as zzno).a() == null) {
					service.f.u((target as zzno).d, argument as zzn?)
				} else {
					service.f.p(target as zzno, argument as zzn?)
				}
			}
			14 ->
				synchronized(target as AtomicReference<Any?>) {
					try {
						if ((extra as p2_2).r().F().i(zza.ANALYTICS_STORAGE)) {
							val client = (extra as p2_2).g
							if (client == null) {
								(extra as p2_2).zzj().p.b("Failed to get app instance id")
								return@synchronized
							}
							// The result is stored in the shared reference before it is read back.
							// A non-null id is then passed to both `a0` and `u.d`.
							m_2.m(argument as zzn?)
							(target as AtomicReference<Any?>).set(client.k(argument as zzn?))
							val result = (target as AtomicReference<Any?>).get() as String?
							if (result != null) {
								(extra as p2_2).w().a0(result)
								(extra as p2_2).r().u.d(result)
							}
							(extra as p2_2).O()
						} else {
							(extra as p2_2).zzj().x.b("Analytics storage consent denied; will not get app instance id")
							(extra as p2_2).w().a0(null)
							(extra as p2_2).r().u.d(null)
							(target as AtomicReference<Any?>).set(null)
						}
					} catch (cause: RemoteException) {
						(extra as p2_2).zzj().p.c("Failed to get app instance id", cause)
					} finally {
						@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
						(target as java.lang.Object).notify()
					}
				}
			15 -> {
				// Starting at null means the listener gets null when consent is denied, the client
				// is missing, or the call throws.
				var result: String? = null
				try {
					if ((extra as p2_2).r().F().i(zza.ANALYTICS_STORAGE)) {
						val client = (extra as p2_2).g
						if (client == null) {
							(extra as p2_2).zzj().p.b("Failed to get app instance id")
							return
						}
						m_2.m(target as zzn?)
						result = client.k(target as zzn?)
						if (result != null) {
							(extra as p2_2).w().a0(result)
							(extra as p2_2).r().u.d(result)
						}
						(extra as p2_2).O()
					} else {
						(extra as p2_2).zzj().x.b("Analytics storage consent denied; will not get app instance id")
						(extra as p2_2).w().a0(null)
						(extra as p2_2).r().u.d(null)
					}
				} catch (cause: RemoteException) {
					(extra as p2_2).zzj().p.c("Failed to get app instance id", cause)
				} finally {
					// The listener receives the result on every path
					(extra as p2_2).s().W(result, argument as zzdd?)
				}
			}
			16 -> {
				// Kind 16: the bundle is sent only when a client exists, and a `RemoteException`
				// from the send is logged, not thrown.
				val client = (extra as p2_2).g
				if (client == null) {
					(extra as p2_2).zzj().p.b("Failed to send default event parameters to service")
				} else {
					try {
						m_2.m(target as zzn?)
						client.b_3(argument as Bundle?, target as zzn?)
					} catch (cause: RemoteException) {
						(extra as p2_2).zzj().p.c("Failed to send default event parameters to service", cause)
					}
				}
			}
			17 -> {
				val jobService = target as com.google.android.gms.measurement.internal.g_2
				val log = argument as f0_2
				// Kind 17 logs the processed upload, then passes the job parameters to `b` on the
				// job service's `d`.
				val parameters = extra as JobParameters?
				log.E.b("AppMeasurementJobService processed last upload request.")
				(jobService.d as a3_2).b(parameters)
			}
			18 -> {
				// While the scroller is still running, the offset is applied at `currY` and the
				// task reposts itself for the next animation frame. When scrolling ends, `G` runs,
				// followed by `g` if `layout.x` is set. A null view or scroller ends the loop
				// without reposting.
				if ((argument as View?) != null) {
					val scroller = (extra as b7.h_2).d
					if (scroller != null) {
						if (scroller.computeScrollOffset()) {
							val header = extra as b7.h_2
							header.A(target as CoordinatorLayout, argument as View, header.d.currY)
							(argument as View).postOnAnimation(this@TaskRunnable)
						} else {
							val behavior = extra as AppBarLayout.BaseBehavior<AppBarLayout>
							val parent = target as CoordinatorLayout
							val layout = argument as AppBarLayout
							behavior.G(parent, layout)
							if (layout.x) {
								layout.g(layout.h(AppBarLayout.BaseBehavior.D(parent)))
							}
						}
					}
				}
			}
			19 -> {
				(extra as c7.a).b(target as View?, argument as FrameLayout?)
				throw NullPointerException()
			}
			20 -> {
				val handler = extra as q8.c_2
				handler.b(
					target as com.google.firebase.crashlytics.internal.common.a,
					argument as y6.i_2
				)
				(handler.i.e as AtomicInteger).set(0)
				// The base delay is 60000 ms divided by the field `a`. With `a = 1`, `b = 2` and
				// `a() = 3`, the timeout is 2^3 × 60000 = 480000 ms, below the 3600000 ms cap.
				val base = 60 * 1000.toDouble() / handler.a
				val attempts = handler.a().toDouble()
				val timeout = Math.min(3600 * 1000.toDouble(), Math.pow(handler.b.toDouble(), attempts) * base)
				val format = "%.2f"
				String.format(Locale.US, format, timeout / 1000.0)
				val reportId = (target as com.google.firebase.crashlytics.internal.common.a).b
				try {
					// Sleeps on the running thread. The value is truncated to whole milliseconds,
					// and an interrupt just ends the wait early.
					Thread.sleep(timeout.toLong())
				} catch (cause: InterruptedException) {
					// Do nothing
				}
			}
			else -> (target as SequentialDisposable).replace((extra as io.reactivex.internal.schedulers.g_2).a(argument as Runnable?))
		}
	}
}
