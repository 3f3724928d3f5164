package com.garreto.driver.main

/** Which app this build is: the driver's. */
enum class AppMode {
    DRIVER
}
