package app.framework.common.app.login

import group.deny.app.util.Marker

/**
 * The listener of a RichTextParser: what a tapped link in the text opens (LinkClickableSpan reads
 * it). kind 0: service terms from a LoginFragment, 1: feedback from a PaymentFooter, any other: the
 * privacy policy from a PrivacyAgreementDialog; target is that host.
 */
class LinkTarget(val kind: Int, val target: Any) : Marker
