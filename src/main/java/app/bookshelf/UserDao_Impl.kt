/*
 * A user record store and two unrelated jobs share one class through six untyped fields, and each
 * method casts them to the types it needs. The database constructor fills the fields with a
 * database and statement helpers, which the user insert, clear, update and signed-in-user query
 * use. The two build methods read the same fields as event properties and first check that the
 * required ones are set. startRpc fills a Bundle through setDefaultAttributes, which reads the
 * fields as app, metadata, installations and heartbeat sources, then sends it. A cast throws
 * ClassCastException when a field holds a different type.
 */
package app.bookshelf

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.room.b0_2
import androidx.room.g0_2
import androidx.room.h_2
import androidx.room.m0_2
import app.callbacks.ResultHandler
import app.concurrent.TaskExecutor
import app.continuations.RpcContinuation
import app.framework.common.app.payment.log.StringUtils
import app.heartbeat.HeartBeatController
import app.heartbeat.HeartBeatStorage
import app.inject.InstanceSource
import app.installations.InstallationToken
import app.messaging.AppMetadata
import app.model.UserEntity
import app.report.PendingResults
import app.report.ReportEvent
import app.report.ReportEventApp
import app.report.ReportEventDetails
import app.report.ReportEventDevice
import app.report.ReportEventExtras
import app.rpc.MessengerConnection
import app.rpc.ResultMapper
import app.rpc.RpcClient
import app.rpc.RpcExecutor
import app.rpc.RpcRequest
import app.tasks.PendingResult
import app.transport.EncodedPayload
import app.transport.TransportEvent
import app.util.ViewFinder
import com.google.firebase.heartbeatinfo.HeartBeatInfo
import com.elritix.data.database.AppDatabase
import kotlin.jvm.internal.n_2
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ExecutionException

/**
 * The no-argument constructor leaves every field null, so both build methods would report all of
 * their required properties as missing until the fields are assigned.
 */
class UserDao_Impl() {
    /**
     * Read as the database by the store methods, as the Long timestamp in buildReportEvent, as the
     * String transportName in buildTransportEvent and as the app object in setDefaultAttributes;
     * both build methods require it to be non-null.
     */
    @JvmField
    var __db: Any? = null

    /**
     * Used as the insert adapter by insertUser, as the String type in ReportEvent, as the Int?
     * second TransportEvent argument (not null-checked there) and as AppMetadata in
     * setDefaultAttributes.
     */
    @JvmField
    var insertAdapter: Any? = null

    /**
     * Used as the app in ReportEvent, as the encodedPayload (set through setEncodedPayload) in
     * TransportEvent and as the RpcClient in startRpc.
     */
    @JvmField
    var entityAdapter: Any? = null

    /**
     * Used as the update adapter by updateUser, as the device in ReportEvent, as eventMillis in
     * TransportEvent and as the user-agent InstanceSource in setDefaultAttributes.
     */
    @JvmField
    var updateAdapter: Any? = null

    /**
     * Used as the delete statement by clearAllUser, as the optional extras of ReportEvent, as the
     * required uptimeMillis of TransportEvent and as the heartbeat InstanceSource.
     */
    @JvmField
    var clearStatement: Any? = null

    /**
     * Used as the optional details of ReportEvent, as the autoMetadata map by addMetadata and
     * buildTransportEvent, and as the installations object in setDefaultAttributes.
     */
    @JvmField
    var userStatement: Any? = null

    /**
     * entityAdapter and updateAdapter are both UserEntityAdapter built from the same database and
     * differ only in the second argument; clearStatement and userStatement follow the same pattern
     * with UserStatement.
     */
    constructor(database: AppDatabase) : this() {
        this.__db = database
        // The insert helper also gets this dao, unlike the other four helpers, which get only the
        // database.
        insertAdapter = androidx.work.impl.model.b_2(this, database, 19)
        entityAdapter = UserEntityAdapter(database, 0)
        updateAdapter = UserEntityAdapter(database, 1)
        clearStatement = UserStatement(database, 0)
        userStatement = UserStatement(database, 1)
    }

    companion object {
        // Clears the user table before inserting the given user.
        @JvmStatic
        fun insertUser(dao: UserDao_Impl, user: UserEntity) {
            // The clear runs its own complete b, c, p, k sequence and finishes before this
            // insert's sequence begins. If f throws afterwards, the table stays empty.
            dao.clearAllUser()
            (dao.__db as b0_2).b()
            (dao.__db as b0_2).c()
            // p is reached only when f returns normally, while k runs in the finally block whether
            // or not the insert threw.
            try {
                (dao.insertAdapter as h_2).f(user)
                (dao.__db as b0_2).p()
            } finally {
                (dao.__db as b0_2).k()
            }
        }
    }

    /**
     * userStatement is treated as the mutable autoMetadata map. Null keys and values are passed
     * through as they are, and a repeated key replaces the earlier value.
     */
    fun addMetadata(key: String?, value: String?) {
        @Suppress("UNCHECKED_CAST")
        val metadata = userStatement as MutableMap<String?, String?>?
        if (metadata == null) {
            throw IllegalStateException("Property \"autoMetadata\" has not been set")
        }
        metadata.put(key, value)
    }

    /**
     * The name of every missing required field is collected into one message so that the caller
     * sees all of them at once. For example, with __db and updateAdapter null the message is
     * "Missing required properties: timestamp device". clearStatement and userStatement are not
     * checked and may be null.
     */
    fun buildReportEvent(): ReportEvent {
        var missing: String
        if (__db == null) {
            missing = " timestamp"
        } else {
            missing = ""
        }
        if (insertAdapter == null) {
            missing = missing + " type"
        }
        if (entityAdapter == null) {
            missing = StringUtils.concatStrings(missing, " app")
        }
        if (updateAdapter == null) {
            missing = StringUtils.concatStrings(missing, " device")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return ReportEvent(
            __db as Long?,
            insertAdapter as String?,
            entityAdapter as ReportEventApp?,
            updateAdapter as ReportEventDevice?,
            clearStatement as ReportEventExtras?,
            userStatement as ReportEventDetails?
        )
    }

    /**
     * insertAdapter is not checked and may stay null. For example, when only userStatement is
     * unset the message is "Missing required properties: autoMetadata".
     */
    fun buildTransportEvent(): TransportEvent {
        var missing: String
        if (__db == null) {
            missing = " transportName"
        } else {
            missing = ""
        }
        if (entityAdapter == null) {
            missing = missing + " encodedPayload"
        }
        if (updateAdapter == null) {
            missing = StringUtils.concatStrings(missing, " eventMillis")
        }
        if (clearStatement == null) {
            missing = StringUtils.concatStrings(missing, " uptimeMillis")
        }
        if (userStatement == null) {
            missing = StringUtils.concatStrings(missing, " autoMetadata")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        @Suppress("UNCHECKED_CAST")
        return TransportEvent(
            __db as String?,
            insertAdapter as Int?,
            entityAdapter as EncodedPayload?,
            updateAdapter as Long?,
            clearStatement as Long?,
            userStatement as Map<String, String>?
        )
    }

    /**
     * The statement comes from clearStatement's a and is handed back through d in the outer
     * finally block, even if execute or the sequence around it throws.
     */
    fun clearAllUser() {
        (__db as b0_2).b()
        val _stmt = (clearStatement as m0_2).a()
        try {
            (__db as b0_2).c()
            try {
                // p is called only after execute returns normally, and k in the inner finally
                // block runs in either case.
                _stmt.execute()
                (__db as b0_2).p()
            } finally {
                (__db as b0_2).k()
            }
        } finally {
            (clearStatement as m0_2).d(_stmt)
        }
    }

    /**
     * Returns the new chained result rather than the given one, with a ResultHandler bound to this
     * dao running on a TaskExecutor.
     */
    fun withResultHandler(result: PendingResult): PendingResult {
        return result.continueWith(TaskExecutor(17), ResultHandler(this, 28))
    }

    /**
     * Uses the same query as UserDao.getCurrentUser and reads only the first row. Because SQLite
     * sorts NULL below every value, descending order places the token-holding row with the largest
     * lastLoginTime first.
     */
    fun findLoggedInUser(): UserEntity? {
        val _sql: String = "select * from user where token is not NULL order by lastLoginTime desc"
        val _statement: g0_2 = g0_2.a(0, _sql)
        (__db as b0_2).b()
        val _cursor: Cursor = n_2.k(__db as b0_2, _statement, false)
        try {
            // Columns are looked up by name once before any row is read, so the mapping does not
            // depend on the table's column order.
            val _cursorIndexOfUid: Int = ViewFinder.columnIndex(_cursor, "uid")
            val _cursorIndexOfNick: Int = ViewFinder.columnIndex(_cursor, "nick")
            val _cursorIndexOfAvatar: Int = ViewFinder.columnIndex(_cursor, "avatar")
            val _cursorIndexOfMobile: Int = ViewFinder.columnIndex(_cursor, "mobile")
            val _cursorIndexOfEmail: Int = ViewFinder.columnIndex(_cursor, "email")
            val _cursorIndexOfEmailVerify: Int = ViewFinder.columnIndex(_cursor, "email_verify")
            val _cursorIndexOfRegTime: Int = ViewFinder.columnIndex(_cursor, "regTime")
            val _cursorIndexOfVipLevel: Int = ViewFinder.columnIndex(_cursor, "vipLevel")
            val _cursorIndexOfVipTime: Int = ViewFinder.columnIndex(_cursor, "vipTime")
            val _cursorIndexOfVipExpiredTime: Int = ViewFinder.columnIndex(_cursor, "vipExpiredTime")
            val _cursorIndexOfCoin: Int = ViewFinder.columnIndex(_cursor, "coin")
            val _cursorIndexOfPremium: Int = ViewFinder.columnIndex(_cursor, "premium")
            val _cursorIndexOfDedicatedPremium: Int = ViewFinder.columnIndex(_cursor, "dedicated_premium")
            val _cursorIndexOfCheckedIn: Int = ViewFinder.columnIndex(_cursor, "checkedIn")
            val _cursorIndexOfVipState: Int = ViewFinder.columnIndex(_cursor, "vipState")
            val _cursorIndexOfLastLoginType: Int = ViewFinder.columnIndex(_cursor, "lastLoginType")
            val _cursorIndexOfToken: Int = ViewFinder.columnIndex(_cursor, "token")
            val _cursorIndexOfLastLoginTime: Int = ViewFinder.columnIndex(_cursor, "lastLoginTime")
            val _cursorIndexOfFollowAuthorNumber: Int = ViewFinder.columnIndex(_cursor, "followAuthorNumber")
            val _cursorIndexOfUserIdentity: Int = ViewFinder.columnIndex(_cursor, "user_identity")
            val _cursorIndexOfUserShortStory: Int = ViewFinder.columnIndex(_cursor, "user_short_story")
            val _result: UserEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUid: Int
                _tmpUid = _cursor.getInt(_cursorIndexOfUid)
                val _tmpNick: String?
                _tmpNick = _cursor.getString(_cursorIndexOfNick)
                val _tmpAvatar: String?
                _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar)
                val _tmpMobile: String?
                _tmpMobile = _cursor.getString(_cursorIndexOfMobile)
                val _tmpEmail: String?
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail)
                val _tmpEmailVerify: Int
                _tmpEmailVerify = _cursor.getInt(_cursorIndexOfEmailVerify)
                val _tmpRegTime: Long
                _tmpRegTime = _cursor.getLong(_cursorIndexOfRegTime)
                val _tmpVipLevel: Int
                _tmpVipLevel = _cursor.getInt(_cursorIndexOfVipLevel)
                val _tmpVipTime: Long
                _tmpVipTime = _cursor.getLong(_cursorIndexOfVipTime)
                val _tmpVipExpiredTime: Long
                _tmpVipExpiredTime = _cursor.getLong(_cursorIndexOfVipExpiredTime)
                val _tmpCoin: Int
                _tmpCoin = _cursor.getInt(_cursorIndexOfCoin)
                val _tmpPremium: Int
                _tmpPremium = _cursor.getInt(_cursorIndexOfPremium)
                val _tmpDedicatedPremium: Int
                _tmpDedicatedPremium = _cursor.getInt(_cursorIndexOfDedicatedPremium)
                val _tmpCheckedIn: Boolean
                // Flag columns hold integers, and any nonzero value maps to true.
                _tmpCheckedIn = _cursor.getInt(_cursorIndexOfCheckedIn) != 0
                val _tmpVipState: Boolean
                _tmpVipState = _cursor.getInt(_cursorIndexOfVipState) != 0
                val _tmpLastLoginType: Int
                _tmpLastLoginType = _cursor.getInt(_cursorIndexOfLastLoginType)
                val _tmpToken: String?
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken)
                }
                val _tmpLastLoginTime: Long?
                if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
                    _tmpLastLoginTime = null
                } else {
                    _tmpLastLoginTime = _cursor.getLong(_cursorIndexOfLastLoginTime)
                }
                val _tmpFollowAuthorNumber: Int
                _tmpFollowAuthorNumber = _cursor.getInt(_cursorIndexOfFollowAuthorNumber)
                val _tmpUserIdentity: Int
                _tmpUserIdentity = _cursor.getInt(_cursorIndexOfUserIdentity)
                val _tmpUserShortStory: Boolean
                _tmpUserShortStory = _cursor.getInt(_cursorIndexOfUserShortStory) != 0
                _result = UserEntity(_tmpUid,_tmpNick,_tmpAvatar,_tmpMobile,_tmpEmail,_tmpEmailVerify,_tmpRegTime,_tmpVipLevel,_tmpVipTime,_tmpVipExpiredTime,_tmpCoin,_tmpPremium,_tmpDedicatedPremium,_tmpCheckedIn,_tmpVipState,_tmpLastLoginType,_tmpToken,_tmpLastLoginTime,_tmpFollowAuthorNumber,_tmpUserIdentity,_tmpUserShortStory)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closing in the finally block releases the cursor even when a column read throws.
            _cursor.close()
            _statement.B()
        }
    }

    /**
     * "subtype" receives the same sender value as "sender". ExecutionException or
     * InterruptedException from the "appid" wait propagates to the caller, while the same failures
     * from the token wait are swallowed.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun setDefaultAttributes(sender: String?, scope: String?, bundle: Bundle) {
        bundle.putString("scope", scope)
        bundle.putString("sender", sender)
        bundle.putString("subtype", sender)
        val firebaseApp = __db as com.google.firebase.h_2
        firebaseApp.a()
        bundle.putString("gmp_app_id", firebaseApp.c.b)
        val metadata = insertAdapter as AppMetadata
        // The version code is looked up under the metadata lock only while it is 0, and a found
        // code is cached. If the package is missing it stays 0, "gmsv" becomes "0", and the next
        // call tries again.
        val gmsVersionCode = synchronized(metadata) {
            if (metadata.gmsVersionCode == 0) {
                var packageInfo: PackageInfo?
                try {
                    packageInfo = (metadata.context as Context).packageManager.getPackageInfo("com.google.android.gms", 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.toString()
                    packageInfo = null
                }
                if (packageInfo != null) {
                    metadata.gmsVersionCode = packageInfo.versionCode
                }
            }
            metadata.gmsVersionCode
        }
        bundle.putString("gmsv", Integer.toString(gmsVersionCode))
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT))
        bundle.putString("app_ver", (insertAdapter as AppMetadata).appVersionCode())
        val versionMetadata = insertAdapter as AppMetadata
        // The version name is loaded lazily under the same lock, so concurrent callers load it at
        // most once after it becomes non-null.
        val versionName = synchronized(versionMetadata) {
            if (versionMetadata.versionName == null) {
                versionMetadata.loadVersionInfo()
            }
            versionMetadata.versionName as String?
        }
        bundle.putString("app_ver_name", versionName)
        val namedApp = __db as com.google.firebase.h_2
        namedApp.a()
        val appName = namedApp.b
        // This default is sent when SHA-1 is unavailable.
        var nameHash = "[HASH-ERROR]"
        try {
            // The app name's bytes are hashed with SHA-1 and the digest is Base64-encoded with the
            // flag value 11.
            nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.toByteArray()), 11)
        } catch (e: NoSuchAlgorithmException) {
            // the placeholder hash is sent instead
        }
        bundle.putString("firebase-app-name-hash", nameHash)
        try {
            val token = (PendingResults.await((userStatement as com.google.firebase.installations.a).d()) as InstallationToken).token
            // An empty or null token leaves the auth key out rather than sending an empty value.
            if (!TextUtils.isEmpty(token)) {
                bundle.putString("Goog-Firebase-Installations-Auth", token)
            }
        } catch (e: ExecutionException) {
            // the request goes out without the auth token
        } catch (e: InterruptedException) {
            // the request goes out without the auth token
        }
        bundle.putString("appid", PendingResults.await((userStatement as com.google.firebase.installations.a).c()) as String?)
        bundle.putString("cliv", "fcm-24.0.0")
        // Heartbeat keys are added only when both sources return non-null objects.
        val heartBeatSource = (clearStatement as InstanceSource).get()
        val userAgentSource = (updateAdapter as InstanceSource).get() as app.useragent.UserAgentSource?
        if (heartBeatSource != null && userAgentSource != null) {
            val controller = heartBeatSource as HeartBeatController
            // The controller lock is held for the whole decision, and the storage lock is taken
            // separately for the check and for the record. A recorded date yields GLOBAL,
            // otherwise the result is NONE.
            val beat: HeartBeatInfo.HeartBeat = synchronized(controller) {
                val currentTimeMillis = System.currentTimeMillis()
                val storage = controller.storageSource.get() as HeartBeatStorage
                val shouldRecord = synchronized(storage) {
                    storage.shouldRecordHeartBeat(currentTimeMillis)
                }
                if (shouldRecord) {
                    synchronized(storage) {
                        val date = storage.formatDate(System.currentTimeMillis())
                        // commit writes the preference synchronously before onDateRecorded is
                        // notified.
                        storage.preferences.edit().putString("last-used-date", date).commit()
                        storage.onDateRecorded(date)
                    }
                    HeartBeatInfo.HeartBeat.GLOBAL
                } else {
                    HeartBeatInfo.HeartBeat.NONE
                }
            }
            // With NONE neither "Firebase-Client-Log-Type" nor the user agent is added.
            if (beat != HeartBeatInfo.HeartBeat.NONE) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(beat.code))
                bundle.putString("Firebase-Client", userAgentSource.userAgent())
            }
        }
    }

    /**
     * Rejecting null here means that buildTransportEvent's encodedPayload check passes after any
     * successful call.
     */
    fun setEncodedPayload(payload: EncodedPayload?) {
        if (payload == null) {
            throw NullPointerException("Null encodedPayload")
        }
        entityAdapter = payload
    }

    /**
     * Attribute failures are returned as failed results instead of thrown, so callers handle every
     * outcome through the PendingResult.
     */
    fun startRpc(sender: String?, scope: String?, bundle: Bundle): PendingResult {
        try {
            setDefaultAttributes(sender, scope, bundle)
        } catch (e: InterruptedException) {
            return PendingResults.forFailure(e)
        } catch (e: ExecutionException) {
            return PendingResults.forFailure(e)
        }
        val client = entityAdapter as RpcClient
        val serviceInfo = client.serviceInfo
        val versionCode = serviceInfo.versionCode()
        val executor = RpcExecutor.DEFAULT
        val result: PendingResult
        // Below version 12000000 the request goes through the client itself.
        if (versionCode < 12000000) {
            // A nonzero service state sends through the client and chains RpcContinuation. A zero
            // state fails at once with an IOException carrying "MISSING_INSTANCEID_SERVICE".
            result = if (serviceInfo.serviceState() != 0) client.send(bundle).continueWithTask(executor, RpcContinuation(client, bundle, 0))
                    else PendingResults.forFailure(IOException("MISSING_INSTANCEID_SERVICE"))
        } else {
            val connection = MessengerConnection.getInstance(client.context)
            // The post-increment runs under the connection lock, so concurrent callers get
            // distinct IDs. For example, with a counter of 5 this request uses 5 and the counter
            // becomes 6.
            val requestId = synchronized(connection) {
                connection.nextRequestId++
            }
            result = connection.send(RpcRequest(requestId, 1, bundle, 1)).continueWith(executor, ResultMapper.DEFAULT)
        }
        return result
    }

    /**
     * The statement is obtained with a, bound to the user by e, executed and handed back by d in
     * the inner finally block. p runs only when all of that succeeds, and k runs in the outer
     * finally block.
     */
    fun updateUser(user: UserEntity?) {
        (__db as b0_2).b()
        (__db as b0_2).c()
        try {
            val adapter = updateAdapter as h_2
            val _stmt = adapter.a()
            try {
                adapter.e(_stmt, user)
                _stmt.execute()
            } finally {
                adapter.d(_stmt)
            }
            (__db as b0_2).p()
        } finally {
            (__db as b0_2).k()
        }
    }
}
