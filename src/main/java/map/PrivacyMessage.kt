/*
 * Carries three privacy consent flags, all fixed at true, which MapController.updatePrivacy
 * receives together with a Context.
 */
package map

class PrivacyMessage {
    val isContains: Boolean = true
    val isShow: Boolean = true
    val isAgree: Boolean = true

    override fun toString(): String {
        return "PrivacyMessage(isContains=$isContains, isShow=$isShow, isAgree=$isAgree)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivacyMessage) return false

        if (isContains != other.isContains) return false
        if (isShow != other.isShow) return false
        if (isAgree != other.isAgree) return false

        return true
    }

    override fun hashCode(): Int {
        // Booleans hash as 1 or 0, so with all three flags true the result is (1*31+1)*31+1 = 993.
        var result = if (isContains) 1 else 0
        result = 31 * result + (if (isShow) 1 else 0)
        result = 31 * result + (if (isAgree) 1 else 0)
        return result
    }
}
