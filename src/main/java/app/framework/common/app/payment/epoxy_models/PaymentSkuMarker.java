package app.framework.common.app.payment.epoxy_models;

/**
 * Declares no members, so it can serve only as a type tag.
 */
public interface PaymentSkuMarker {
}
