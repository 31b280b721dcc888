/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package app.framework.common.app.vip;

public abstract class VipBase {
}
