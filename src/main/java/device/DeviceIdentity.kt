package device

/** The install id once read from (or written to) its file; ReaderUtils locks on this class. */
object DeviceIdentity {
    @JvmStatic
    var identity: String? = null
}
