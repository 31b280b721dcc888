package app.model2

/**
 * 用户vip信息
 * @param isOpen 是否已开通vip
 * @param desc 会员描述
 * @param expiryTime 过期时间
 * @param memberH5 会员入口跳转地址
 * @param memberPrivilegeH5 会员权益跳转地址
 * @param memberDesc 会员入口描述
 * @param vipPausedStatus 会员暂停状态
 * @param vipLevel 会员等级
 * @param pausedAutoResumeTime 暂停自动恢复时间
 */
data class VipInfo constructor(
    val isOpen: Boolean,
    val desc: String,
    val expiryTime: Long,
    val memberH5: String,
    val memberPrivilegeH5:String,
    val memberDesc: String,
    val vipPausedStatus: Int,
    val vipLevel: Int,
    val pausedAutoResumeTime: Long
) {
    // The screens read these under other names.
    val isVip: Boolean get() = isOpen
    val vipDesc: String get() = desc
    val expireTime: Long get() = expiryTime
    val vipExpiry: Long get() = expiryTime
    val vipStatus: Int get() = vipPausedStatus
}
