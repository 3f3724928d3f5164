package com.garreto.localdatabase.person.model

/**
 * FROM_ANDROID is a compile-time constant, inlined where used, including LogoutBody's default.
 */
object PersonConstants {
    /**
     *  from return Android = 7
     */
    const val FROM_ANDROID = 7
}
