package app.order.ui

/** Where LaunchMiniProgramAction sends the driver: the WeChat mini program. */
enum class ServiceChannel { MINI_PROGRAM }

/** The mini program's edition: release, test (development) or preview. */
enum class MiniProgramType { RELEASE, TEST, PREVIEW }
