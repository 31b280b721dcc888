package app.model2

/**
 * The result of a WeChat pay order; it carries no data.
 */
class WechatOrder
