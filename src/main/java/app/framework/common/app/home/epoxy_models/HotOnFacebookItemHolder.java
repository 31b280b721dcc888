/*
 * Holds one HotOnFacebookItem in a final field that the constructor sets once.
 */
package app.framework.common.app.home.epoxy_models;

public final class HotOnFacebookItemHolder {

	public final HotOnFacebookItem item;

	public HotOnFacebookItemHolder(HotOnFacebookItem item) {
		this.item = item;
	}
}
